package com.fenrivio.zytapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The stand-in server, fresh for each test and named by zytapp.server; the wait loop; the saved login. */
public class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer(0);
        System.setProperty("zytapp.server", server.origin());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("zytapp.server");
    }

    /** Runs the paused main looper until the condition holds, for 10 s at most. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Boolean ok;
            try {
                ok = condition.call();
            } catch (RuntimeException e) {
                ok = false;
            }
            if (Boolean.TRUE.equals(ok)) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Logs the user in as LoginActivity leaves it: the saved login and MainApp's userid. */
    public JSONObject login(int userId) {
        JSONObject user = server.store.user(userId);
        MainApp.theApp.configUtil.saveLogin(userId, user.getString("User_Phone"), user.getIntValue("User_Type"));
        MainApp.theApp.userid = userId;
        return user;
    }
}
