/*
 * Creates the Store, has each Api class register its handlers by method name, and serves requests
 * on a fixed pool of four threads. handle answers /img/ with the placeholder PNG and /files/ from
 * the store's files map. Any other path is dispatched on its last segment, and the handler runs
 * while holding the store's lock, so no two handlers run at once. Answers are serialised with null
 * values kept, and {base} is replaced with the server's origin. Unknown methods and files get a
 * 404.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (Id_Index.asmx, Id_Login.asmx, Id_Lottery.asmx): a plain HTTP server on 127.0.0.1
 * that routes /<service>.asmx/<Method> to the methods below, keeps its state in memory (seeded from
 * stubs/server/data/*.json) and answers in the envelopes the app parses. Run alone: java stubserver.StubServer 8080.
 */
public class StubServer {

    public interface Method {
        Object call(Req req);
    }

    public final Store store;
    /** SMS codes that could not be sent: phone -> code. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    final Random random = new Random();
    private final Map<String, Method> methods = new HashMap<String, Method>();
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        store = new Store(Store.defaultDataDir());
        IndexApi.register(this);
        BrowseApi.register(this);
        AccountApi.register(this);
        OrderApi.register(this);
        ExchangeApi.register(this);
        WholesaleApi.register(this);
        MerchantApi.register(this);
        LotteryApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on " + s.origin());
    }

    public void on(String name, Method m) {
        methods.put(name, m);
    }

    /** The method served under this name, so that a test can serve another for a while and put it back. */
    public Method method(String name) {
        return methods.get(name);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String origin() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Makes, keeps and prints the SMS code for a phone. */
    public String newSmsCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        synchronized (smsCodes) {
            smsCodes.put(phone, code);
        }
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.startsWith("/img/")) {
            out = Placeholder.PNG;
            type = "image/png";
        } else if (path.startsWith("/files/")) {
            out = store.file(path);
            type = "application/octet-stream";
            if (out == null) {
                status = 404;
                out = new byte[0];
            }
        } else {
            Method m = methods.get(path.substring(path.lastIndexOf('/') + 1));
            if (m == null) {
                status = 404;
                out = "no such method".getBytes(StandardCharsets.UTF_8);
            } else {
                Req req = new Req(ex.getRequestURI().getRawQuery(), readBody(ex.getRequestBody()));
                Object answer;
                synchronized (store) {
                    answer = m.call(req);
                }
                String json = answer instanceof String ? (String) answer
                        : JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
                out = json.replace("{base}", origin()).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }
}
