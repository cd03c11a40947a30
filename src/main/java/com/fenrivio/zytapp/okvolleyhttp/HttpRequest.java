/*
 * Sends form POSTs and GET requests through one shared OkHttpClient and passes each result to a
 * callback on the main thread. Both request methods first pass the url through toServer, build an
 * OkHttp request and hand it to send, which enqueues the call; deliver then posts the body of a
 * 2xx answer, or null for a network error, a non-2xx status or an unreadable body, through a
 * main-looper Handler. getInstance creates the one shared instance on the first call.
 */
package com.fenrivio.zytapp.okvolleyhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests on OkHttp. The callback gets the body of a 2xx answer, or null on any failure, on the
 * main thread.
 */
public class HttpRequest {
    private static HttpRequest instance;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper so every callback runs on the UI thread, whichever OkHttp thread
     * finished the call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so two threads calling at once cannot both see null and create two instances;
     * each call after the first returns the same object.
     */
    public static synchronized HttpRequest getInstance(Context context, boolean flag) {
        if (instance == null) {
            instance = new HttpRequest();
        }
        return instance;
    }

    /**
     * With the system property zytapp.server set (e.g. http://127.0.0.1:8080), the url goes to that
     * origin keeping its path and query; unset, it is returned as written.
     */
    public static String toServer(String url) {
        String server = System.getProperty("zytapp.server");
        HttpUrl u = HttpUrl.parse(url);
        // A url that HttpUrl cannot parse, such as one without an http or https scheme, also comes
        // back unchanged.
        if (server == null || server.isEmpty() || u == null) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException when the property is not a valid http or
        // https URL, and the exception reaches the caller.
        HttpUrl s = HttpUrl.get(server);
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
    }

    /**
     * 表单提交，keys与values一一对应
     */
    public void postForString(String url, String[] keys, String[] values, HttpRequestCallback<String> callback) {
        FormBody.Builder body = new FormBody.Builder();
        // Loops over keys, so values must be at least as long as keys; a null value is sent as an
        // empty field rather than dropped.
        for (int i = 0; i < keys.length; i++) {
            body.add(keys[i], values[i] == null ? "" : values[i]);
        }
        send(new Request.Builder().url(toServer(url)).post(body.build()), callback);
    }

    /**
     * @param query 未编码的参数串，如 param={json} 或 a=1&b=2
     */
    public void get(String url, String query, HttpRequestCallback<String> callback) {
        // The URL must be a valid http or https URL after toServer, or HttpUrl.get throws before
        // any request is made.
        HttpUrl.Builder builder = HttpUrl.get(toServer(url)).newBuilder();
        // '&' splits fields only outside JSON values
        int depth = 0, start = 0;
        boolean inString = false;
        // Scans once, tracking bracket depth and whether it is inside a quoted string; for
        // param={"a":"x&y"}&b=2 the first '&' is inside quotes and the braces, so it yields the
        // fields param={"a":"x&y"} and b=2.
        for (int i = 0; i < query.length(); i++) {
            char c = query.charAt(i);
            if (inString) {
                if (c == '\\') {
                    // Skips the character after a backslash, so an escaped quote does not end the
                    // string.
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
            } else if (c == '&' && depth == 0) {
                addField(builder, query.substring(start, i));
                start = i + 1;
            }
        }
        // Adds the text after the last split, or the whole query if none was found; an empty
        // remainder is dropped by addField.
        addField(builder, query.substring(start));
        send(new Request.Builder().url(builder.build()), callback);
    }

    private static void addField(HttpUrl.Builder builder, String field) {
        // Splits at the first '=', so "a=b=c" becomes key "a" with value "b=c" and a bare "flag"
        // becomes key "flag" with an empty value; addQueryParameter does the percent-encoding,
        // which is why the query comes in unencoded.
        int eq = field.indexOf('=');
        if (field.isEmpty()) {
            return;
        } else if (eq < 0) {
            builder.addQueryParameter(field, "");
        } else {
            builder.addQueryParameter(field.substring(0, eq), field.substring(eq + 1));
        }
    }

    private void send(Request.Builder request, final HttpRequestCallback<String> callback) {
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection or I/O failure is reported the same way as a bad status, as a null
                // result.
                deliver(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                try {
                    // A non-2xx status leaves body null, so callers cannot tell an error page from
                    // a network failure.
                    if (response.isSuccessful()) {
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    body = null;
                } finally {
                    // Closing in finally frees the connection whether the body was read, skipped
                    // or failed mid-read.
                    response.close();
                }
                deliver(callback, body);
            }
        });
    }

    /**
     * Posts rather than calling directly so the callback can touch views; it runs later, after
     * this method returns.
     */
    private void deliver(final HttpRequestCallback<String> callback, final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
