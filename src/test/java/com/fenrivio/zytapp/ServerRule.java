package com.fenrivio.zytapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The stand-in server, fresh for each test and named by zytapp.server; the wait loop; the saved login; the screen helpers. */
public class ServerRule extends ExternalResource {
    public StubServer server;
    /** Allowed by the user at an earlier start, so MainActivity does not ask again. */
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void before() throws Throwable {
        server = new StubServer(0);
        System.setProperty("zytapp.server", server.origin());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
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

    public static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    public static Intent to(Class<?> c, String key, int value) {
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, value);
    }

    public static Intent started(final Activity a) throws Exception {
        waitFor("a started screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Opens the screen from started next, which must be c. */
    public static <T extends Activity> T next(Activity from, Class<T> c) throws Exception {
        Intent i = started(from);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    /** The first visible text view under v holding s. */
    public static TextView find(View v, String s) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        } else if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Waits until the screen (an activity, a dialog or a view) shows s. */
    public static TextView shows(Object screen, final String s) throws Exception {
        final View root = screen instanceof View ? (View) screen
                : (screen instanceof Activity ? ((Activity) screen).getWindow() : ((Dialog) screen).getWindow()).getDecorView();
        waitFor("text " + s, () -> find(root, s) != null);
        return find(root, s);
    }

    /** The row showing s: the list's child, or the product line inside a cart shop. */
    public static View row(Object screen, String s) throws Exception {
        View v = shows(screen, s);
        while (!(v.getParent() instanceof RecyclerView) && ((View) v.getParent()).getId() != R.id.ll_pro) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A pull to refresh; the header moves at once, as the paused clock runs no scroll. */
    public static void pull(View screen) {
        PtrFrameLayout ptr = screen.findViewById(R.id.rotate_header_list_view_frame);
        ptr.setDurationToCloseHeader(0);
        ptr.autoRefresh(true, 0);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    public static void toast(final String s) throws Exception {
        waitFor("toast " + s, () -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Types s into the box and presses enter. */
    public static void enter(EditText box, String s) {
        box.setText(s);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }
}
