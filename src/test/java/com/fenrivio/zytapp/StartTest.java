/*
 * Launches the app's launcher screen and drives it, then opens every activity the manifest
 * declares. The first test checks the home, category and login tabs against names read from the
 * server's store, saves a PNG of the first screen and prints its texts. The second test logs in as
 * user 1 and builds each declared activity with one shared intent. Both reach the server only
 * through the rule, which starts a fresh one for each test.
 */
package com.fenrivio.zytapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenrivio.zytapp.activity.LoginActivity;
import com.fenrivio.zytapp.bean.CartProductBean;
import com.fenrivio.zytapp.bean.TeamOrderInfo;
import com.fenrivio.zytapp.lottery.project.bean.LotteryOrderNumberData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The start job (A1), as the README's start command runs it: a screenshot and the texts of the first screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * No login is saved here, so the third tab has to send the user to LoginActivity.
     */
    @Test
    public void startsOnHomeFilledFromServerAndSwitchesTabs() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent, so the test follows whichever activity the
        // manifest marks as the launcher.
        final Activity main = ServerRule.open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        final String menu = rule.server.store.list("homeMenus").getJSONObject(0).getString("HomePageType_Name");
        // The decor view is fetched again on each pass, because the home list fills only after the
        // menu reply arrives on the main looper.
        ServerRule.waitFor("the home menu", () -> shownTexts(main.getWindow().getDecorView()).contains(menu));
        View decor = main.getWindow().getDecorView();
        // The size comes from the laid-out decor view, and Bitmap.createBitmap throws on a width
        // or height of zero. NATIVE graphics mode is what makes draw write real pixels.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The path is relative to the working directory, so the target directory must already
        // exist or this throws.
        FileOutputStream out = new FileOutputStream("target/start.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Start screen texts: " + shownTexts(decor));

        final String category = rule.server.store.list("categories").getJSONObject(0).getString("Category_Name");
        main.findViewById(R.id.tab_rb_2).performClick();
        ServerRule.waitFor("the category tab", () -> shownTexts(main.getWindow().getDecorView()).contains(category));

        main.findViewById(R.id.tab_rb_3).performClick();
        // getNextStartedActivity returns null if nothing was started, and this line would then
        // fail with a NullPointerException rather than an assertion message.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back leaves the login attempt on the first tab, and the static MainActivity.index must
        // read 0 to match it.
        main.onBackPressed();
        assertTrue(((RadioButton) main.findViewById(R.id.tab_rb_1)).isChecked());
        assertEquals(0, MainActivity.index);
    }

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        rule.login(1);
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Each activity is built through create, start, resume and visible, so a crash anywhere in
        // those steps fails the test under that activity's name.
        for (ActivityInfo info : activities) {
            // Every screen gets the same full set of extras, so any screen that reads one of these
            // keys finds a value of the type it expects.
            Intent intent = new Intent().setClassName(app, info.name)
                    .putExtra("teamId", 1).putExtra("productId", 1).putExtra("id", 1).putExtra("title", "标题")
                    .putExtra("url", rule.server.origin() + "/files/notice.html").putExtra("index", 0)
                    .putExtra("userid", 1).putExtra("lotteryid", 1).putExtra("asb", 500)
                    .putExtra("toSettlementInfoStr", "{\"costInfo\":{\"totalPrice\":29.9,\"expressPrice\":0}}")
                    .putExtra("proList", new ArrayList<CartProductBean>()).putExtra("order", new TeamOrderInfo())
                    .putExtra("lotterynums", new ArrayList<LotteryOrderNumberData>())
                    .putStringArrayListExtra("imgs", new ArrayList<String>(Collections.singletonList(rule.server.origin() + "/img/a.png")));
            Activity a = ServerRule.open(Class.forName(info.name).asSubclass(Activity.class), intent);
            // The condition is always true, so this just idles the main looper once and runs the
            // screen's posted work before finish.
            ServerRule.waitFor(info.name, () -> true);
            a.finish();
        }
    }

    /**
     * Walks the tree depth first and returns the text of each visible text view whose text is not
     * empty. A hidden view stops the walk for its whole subtree. Unlike find, it returns every
     * match in order, not only the first.
     */
    static List<String> shownTexts(View v) {
        List<String> texts = new ArrayList<String>();
        if (v.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return texts;
    }
}
