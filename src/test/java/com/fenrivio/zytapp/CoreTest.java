/*
 * Checks HttpRequest, the download service and the saved login against a JDK HttpServer on a free
 * local port. The handler records the last path and every decoded form field, taken from the query
 * on GET and from the body on POST. It answers {"code":0} with status 500 for paths ending in Fail
 * and 200 otherwise. Before each test the zytapp.server property is pointed at this server and
 * after each test it is cleared. Requests are expected to arrive there even though their URLs name
 * other hosts.
 */
package com.fenrivio.zytapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.belvetor.zhj.mylibrary.utils.FileUtils;
import com.fenrivio.zytapp.utils.ConfigUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import obtenix.DownloadCallback;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private HttpServer server;
    private String path;
    /**
     * Filled by the server's handler thread and read by the test after await returns.
     */
    private final Map<String, String> fields = new HashMap<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is then read back for the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                path = ex.getRequestURI().getPath();
                String form = ex.getRequestURI().getRawQuery();
                // On POST, the fields come from the body instead of the raw query.
                if ("POST".equals(ex.getRequestMethod())) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    InputStream in = ex.getRequestBody();
                    for (int b; (b = in.read()) != -1; ) {
                        body.write(b);
                    }
                    form = body.toString("UTF-8");
                }
                for (String pair : form.split("&")) {
                    // Splitting at the first = only keeps any = inside a decoded value, such as
                    // the one in the GET test's JSON.
                    String[] kv = pair.split("=", 2);
                    fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
                byte[] answer = "{\"code\":0}".getBytes("UTF-8");
                // Paths ending in Fail get status 500 with the same body, to exercise the failure
                // path.
                ex.sendResponseHeaders(path.endsWith("Fail") ? 500 : 200, answer.length);
                OutputStream out = ex.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        System.setProperty("zytapp.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("zytapp.server");
    }

    /**
     * Holds the callback's value. done records that a call arrived even when the value is null,
     * which the failure test relies on.
     */
    static class Result implements HttpRequestCallback<String> {
        boolean done;
        String value;

        @Override
        public void onResult(String result) {
            value = result;
            done = true;
        }

        /**
         * Polls for up to 10 seconds and idles the main looper on each turn so callbacks posted to
         * it can run. Fails if no callback arrived in that time.
         */
        String await() throws InterruptedException {
            long deadline = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
            assertEquals(true, done);
            return value;
        }
    }

    private HttpRequest http() {
        return HttpRequest.getInstance(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void getSendsRawQueryEncoded() throws Exception {
        Result r = new Result();
        // The query's JSON holds raw &, = and Chinese. The server must still decode param as the
        // whole JSON and pageIndex as 2, so the request has to encode the values.
        http().get("http://app.shop.example/Id_Index.asmx/GetUserInfo", "param={\"name\":\"a & b=c 中\",\"userid\":5}&pageIndex=2", r);
        assertEquals("{\"code\":0}", r.await());
        assertEquals("/Id_Index.asmx/GetUserInfo", path);
        assertEquals("{\"name\":\"a & b=c 中\",\"userid\":5}", fields.get("param"));
        assertEquals("2", fields.get("pageIndex"));
    }

    @Test
    public void postSendsFormFields() throws Exception {
        Result r = new Result();
        http().postForString("http://api.example/Id_Lottery.asmx/AddItem", new String[]{"param", "img1"},
                new String[]{"{\"a\":\"x&y z+1\"}", null}, r);
        assertEquals("{\"code\":0}", r.await());
        assertEquals("/Id_Lottery.asmx/AddItem", path);
        assertEquals("{\"a\":\"x&y z+1\"}", fields.get("param"));
        // A null value must arrive as an empty field.
        assertEquals("", fields.get("img1"));
    }

    @Test
    public void failuresGiveNull() throws Exception {
        Result r = new Result();
        http().get("http://app.example/Id_Index.asmx/Fail", "a=1", r);
        // A 500 status gives a null result.
        assertNull(r.await());
        // Binding and then closing a socket leaves a port with nothing listening, so the POST
        // cannot connect and also gives null.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("zytapp.server", "http://127.0.0.1:" + closed.getLocalPort());
        r = new Result();
        http().postForString("http://app.example/Id_Index.asmx/X", new String[]{"param"}, new String[]{"{}"}, r);
        assertNull(r.await());
    }

    @Test
    public void downloadCallsBackErrorWhenTheFileIsMissing() throws Exception {
        StubServer stub = new StubServer(0);
        System.setProperty("zytapp.server", stub.origin());
        final Object[] back = new Object[1];
        // The requested file does not exist on the StubServer, so the callback must get "error"
        // and no file may be left behind.
        MainApp.theApp.downloadService.start(RuntimeEnvironment.getApplication(), "http://app.store.example/files/none.apk",
                "none.apk", FileUtils.getFilePath(), new DownloadCallback() {
                    @Override
                    public void OnBackResult(Object result) {
                        back[0] = result;
                    }
                }, false);
        ServerRule.waitFor("the download's answer", () -> back[0] != null);
        stub.stop();
        assertEquals("error", back[0]);
        assertEquals(false, new File(FileUtils.getFilePath() + "none.apk").exists());
    }

    @Test
    public void savedLoginOutlastsRestart() {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        assertSame(app, MainApp.theApp);
        assertEquals(0, app.userid);
        // Saves user 42 through ConfigUtil; running onCreate again, as on a restart, must load it
        // back into MainApp.theApp.
        new ConfigUtil(app).saveLogin(42, "13800000000", 1);
        app.onCreate();
        assertEquals(42, MainApp.theApp.userid);
    }
}
