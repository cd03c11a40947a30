/*
 * Drives the lottery screens under Robolectric against the server that ServerRule holds. Each test
 * opens activities with intents, clicks views and polls with ServerRule.waitFor until asynchronous
 * replies reach the screen. It then checks both the screen and the server's JSON store. The store,
 * reached through rule.server.store, is the shared state: tests edit its lotteries, lotteryOrders
 * and lotteryShares rows to set up a case, and read them back to confirm what a click changed. The
 * helpers lottery, payWindow and find shorten the lookups of a lottery row, the pay popup and a
 * nested ListView.
 */
package com.fenrivio.zytapp;

import static com.fenrivio.zytapp.ServerRule.open;
import static com.fenrivio.zytapp.ServerRule.pull;
import static com.fenrivio.zytapp.ServerRule.row;
import static com.fenrivio.zytapp.ServerRule.shows;
import static com.fenrivio.zytapp.ServerRule.started;
import static com.fenrivio.zytapp.ServerRule.text;
import static com.fenrivio.zytapp.ServerRule.to;
import static com.fenrivio.zytapp.ServerRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrivio.zytapp.lottery.project.activity.*;
import com.fenrivio.zytapp.lottery.project.fragment.FragmentMyOverLottery;
import com.fenrivio.zytapp.lottery.project.fragment.FragmentMySuccessLottery;
import com.fenrivio.zytapp.lottery.project.fragment.FragmentMyUnderwayLottery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.finalteam.galleryfinal.PickPhotoActivity;

/** A tall screen, so that every row of the short lists is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LotteryJobsTest {
    /**
     * JUnit builds a new test instance, and so a new ServerRule, for each test; every server and
     * store access in the tests goes through this field.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Looks up a lottery row by lotteryid in the store. Tests both read the returned object and
     * put fields into it, such as lotteryStatus or buyLimit, before a screen loads.
     */
    private JSONObject lottery(int id) {
        return rule.server.store.find("lotteries", "lotteryid", id);
    }

    @Test
    public void listOpensDetailByClass() throws Exception {
        // A row opens the paid detail or the free detail depending on the lottery. Lottery 1 goes
        // to LotteryProDetailActivity and lottery 3 to LotteryFreeProDetailActivity, each with its
        // lotteryid extra.
        LotteryProListActivity a = open(LotteryProListActivity.class, new Intent());
        row(a, "(第12期)无线蓝牙耳机").performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LotteryProDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("lotteryid", 0));
        row(a, "(第2期)洗衣液家庭装").performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(LotteryFreeProDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("lotteryid", 0));
        assertNull(ServerRule.find(a.getWindow().getDecorView(), "(第7期)"));
    }

    @Test
    public void buyEntriesTakesPointsAndDrawsWhenFull() throws Exception {
        // The returned object is user 1's store row. Its User_LoveScore starts at 500, as the
        // balance wait below shows, and is read again after each purchase.
        JSONObject user = rule.login(1);
        LotteryProDetailActivity a = open(LotteryProDetailActivity.class, to(LotteryProDetailActivity.class, "lotteryid", 1));
        shows(a, "剩余2");
        a.findViewById(R.id.bt_buy).performClick();
        // The buy button opens a PopupWindow; its content view is taken from the application
        // shadow and reused for the rest of the test.
        final View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The balance arrives asynchronously, so the test waits for it before buying.
        ServerRule.waitFor("points", () -> "500".equals(((TextView) pop.findViewById(R.id.tv_balance)).getText().toString()));
        ((EditText) pop.findViewById(R.id.et_count)).setText("2");
        // User 2 takes one entry straight through the server URL after the screen loaded with 2
        // left. The screen's count is now stale: asking for 2 must be refused with only 1 left,
        // and no points are spent.
        new URL(rule.server.origin() + "/Id_Lottery.asmx/AddLotteryFullOrderItem?userid=2&lotteryid=1&orderfrom=2&ordercount=1")
                .openStream().close();
        pop.findViewById(R.id.bt_buy).performClick();
        ServerRule.waitFor("refusal", () -> "剩余人次不足，仅剩1人次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500, user.getIntValue("User_LoveScore"));

        ((EditText) pop.findViewById(R.id.et_count)).setText("1");
        // Buying the last entry costs 10 points: 500 − 10 = 490. Filling the lottery makes the
        // server draw it, setting lotteryStatus to 2.
        pop.findViewById(R.id.bt_buy).performClick();
        LotteryPaySuccessActivity ok = open(LotteryPaySuccessActivity.class, started(a));
        assertEquals("10", text(ok, R.id.tv_price));
        assertEquals("1", text(ok, R.id.tv_count));
        assertNotNull(ServerRule.find(ok.getWindow().getDecorView(), "10000010"));
        assertEquals(490, user.getIntValue("User_LoveScore"));
        assertEquals(2, lottery(1).getIntValue("lotteryStatus"));
        // The draw picks one of the sold codes. If the winning number is user 1's code 10000010
        // the winner is user 1; otherwise it is the other buyer. The reopened detail must show
        // that name.
        final String winner = "10000010".equals(lottery(1).getString("Lottery_LuckNumber")) ? "小林" : "批发商老王";
        final LotteryProDetailActivity drawn = open(LotteryProDetailActivity.class, to(LotteryProDetailActivity.class, "lotteryid", 1));
        ServerRule.waitFor("winner", () -> winner.equals(text(drawn, R.id.tv_people)));
    }

    @Test
    public void payCountTakesBlankHugeAndNoStock() throws Exception {
        JSONObject user = rule.login(1);
        View pop = payWindow(open(LotteryProDetailActivity.class, to(LotteryProDetailActivity.class, "lotteryid", 1)));
        EditText count = pop.findViewById(R.id.et_count);
        count.getText().append("9999999999"); // typed past an int: the most there is
        // 2 is the remaining count the detail showed, so an over-long entry is clamped to it
        // instead of overflowing int.
        assertEquals("2", count.getText().toString());
        count.setText(""); // cleared, then buy: the count is back at 1 and nothing is bought
        pop.findViewById(R.id.bt_buy).performClick();
        assertEquals("1", count.getText().toString());
        assertEquals(500, user.getIntValue("User_LoveScore"));
        lottery(1).put("buyLimit", 0); // nothing to buy: the count stays at 0
        // A new detail screen is opened so that the edited buyLimit is read when it loads.
        count = payWindow(open(LotteryProDetailActivity.class, to(LotteryProDetailActivity.class, "lotteryid", 1))).findViewById(R.id.et_count);
        count.setText("3");
        // With buyLimit 0 any typed count is clamped to 0.
        assertEquals("0", count.getText().toString());
    }

    /** Opens the pay window of a loaded detail screen. */
    private static View payWindow(LotteryProDetailActivity a) throws Exception {
        // Waits for the loaded detail, which shows 2 left, before opening the popup, so the popup
        // is built from the lottery's numbers.
        shows(a, "剩余2");
        a.findViewById(R.id.bt_buy).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void waitingDetailReloadsOnceAtTheOpenTime() throws Exception {
        rule.login(1);
        // Status 3, with an open time 60 s ahead, puts the detail into its countdown state.
        lottery(1).put("lotteryStatus", 3);
        lottery(1).put("Lottery_OpenTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 60000)));
        ActivityController<LotteryProDetailActivity> c = Robolectric.buildActivity(LotteryProDetailActivity.class,
                to(LotteryProDetailActivity.class, "lotteryid", 1)).setup();
        final TextView time = c.get().findViewById(R.id.time);
        // The countdown reads 00:01:xx or 00:00:xx, depending on how much of the minute passed
        // before the first tick.
        ServerRule.waitFor("countdown", () -> time.getText().toString().matches("00:0[01]:\\d\\d"));
        // Cleared so the next wait proves that the second load wrote the countdown again.
        time.setText("");
        c.pause().resume(); // a second load with the open time still ahead
        ServerRule.waitFor("countdown again", () -> time.getText().toString().matches("00:0[01]:\\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // past the open time: one reload
        // detailLoads is the store's count of detail requests: the setup load, the resume load and
        // the reload at the open time make 3.
        ServerRule.waitFor("reload at the open time", () -> lottery(1).getIntValue("detailLoads") >= 3);
        // Gives any extra reload time to reach the server. The exact 3 then shows that two loads
        // with the time ahead still produce only one reload.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, lottery(1).getIntValue("detailLoads"));
    }

    @Test
    public void freeLotteryJoinsOnce() throws Exception {
        rule.login(1);
        LotteryFreeProDetailActivity a = open(LotteryFreeProDetailActivity.class, to(LotteryFreeProDetailActivity.class, "lotteryid", 3));
        ServerRule.waitFor("detail", () -> !text(a, R.id.tv_m_title).isEmpty()); // joining reads the loaded detail
        shows(a, "立即参与").performClick();
        LotteryPaySuccessActivity ok = open(LotteryPaySuccessActivity.class, started(a));
        assertNotNull(ServerRule.find(ok.getWindow().getDecorView(), "10000002"));
        assertEquals(2, lottery(3).getIntValue("jioncount"));
        // A second click is refused with a toast and jioncount stays at 2, so a user joins one
        // lottery once.
        a.findViewById(R.id.bt_buy).performClick();
        ServerRule.waitFor("refusal", () -> "您已参与过本期抽奖".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, lottery(3).getIntValue("jioncount"));
    }

    @Test
    public void mineShowsOwnAndWinnersLotteries() throws Exception {
        rule.login(1);
        // User 1's own page has the own-lottery title. Tapping the other user's name opens the
        // same activity for that user, and the title switches to the other-user wording.
        final LotteryMineActivity a = open(LotteryMineActivity.class, to(LotteryMineActivity.class, "userid", 1));
        ServerRule.waitFor("header", () -> "小林".equals(text(a, R.id.tv_name)));
        assertEquals("我的抽奖", text(a, R.id.tv_title));
        shows(a, "批发商老王").performClick();
        final LotteryMineActivity other = open(LotteryMineActivity.class, shadowOf(a).getNextStartedActivity());
        ServerRule.waitFor("other header", () -> "批发商老王".equals(text(other, R.id.tv_name)));
        assertEquals("TA的抽奖", text(other, R.id.tv_title));
        shows(other, "(第12期)无线蓝牙耳机");
        ((ViewPager) other.findViewById(R.id.pager)).setCurrentItem(2);
        // The third tab lists that user's won lotteries.
        shows(other, "(第7期)智能电饭煲");
    }

    @Test
    public void listsRefreshedToNoRowsShowTheEmptyView() throws Exception {
        LotteryMineActivity mine = open(LotteryMineActivity.class, to(LotteryMineActivity.class, "userid", 2));
        ((ViewPager) mine.findViewById(R.id.pager)).setCurrentItem(1); // all three tabs are made
        // Maps each list's root view to a row text that must show before the refresh and vanish
        // after it. The LinkedHashMap keeps the checks in insertion order.
        Map<View, String> lists = new LinkedHashMap<>();
        lists.put(open(LotteryProListActivity.class, new Intent()).getWindow().getDecorView(), "(第12期)");
        lists.put(open(LotteryCodeListActivity.class, to(LotteryCodeListActivity.class, "lotteryid", 1).putExtra("userid", 2))
                .getWindow().getDecorView(), "10000008");
        lists.put(open(LotteryParticipateCodesActivity.class, to(LotteryParticipateCodesActivity.class, "lotteryid", 1))
                .getWindow().getDecorView(), "20:03:41");
        // The three mine tabs are matched by fragment class, not pager position; fragments of any
        // other class map to null and are skipped.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            String row = f instanceof FragmentMyUnderwayLottery ? "(第12期)" : f instanceof FragmentMyOverLottery ? "第1期"
                    : f instanceof FragmentMySuccessLottery ? "(第7期)" : null;
            if (row != null) {
                lists.put(f.getView(), row);
            }
        }
        // Three activities plus three tabs; a smaller size means a tab was never created.
        assertEquals(6, lists.size());
        for (Map.Entry<View, String> list : lists.entrySet()) {
            shows(list.getKey(), list.getValue());
        }
        // the backend answers no rows as an empty page (results 0, retValue [])
        rule.server.store.data.put("lotteryNoneAsPage", true);
        rule.server.store.list("lotteries").clear();
        rule.server.store.list("lotteryOrders").clear();
        for (final Map.Entry<View, String> list : lists.entrySet()) {
            // Each list is refreshed in place. It must then show the empty text and drop its old
            // row; a list that keeps stale rows on an empty page fails the last wait.
            pull(list.getKey());
            shows(list.getKey(), "暂无数据");
            ServerRule.waitFor("old rows gone", () -> ServerRule.find(list.getKey(), list.getValue()) == null);
        }
        // A list opened fresh on the empty store shows the empty text on its first load too.
        shows(open(LotteryProListActivity.class, new Intent()), "暂无数据");
    }

    @Test
    public void winnerSharesTextAndPhoto() throws Exception {
        rule.login(1);
        LotteryEvaluateActivity a = open(LotteryEvaluateActivity.class, to(LotteryEvaluateActivity.class, "lotteryId", 5));
        // Submitting with no text is refused with a toast before anything is sent.
        a.findViewById(R.id.bt_sure).performClick();
        assertEquals("请填写评论！", ShadowToast.getTextOfLatestToast());
        AdapterView<?> grid = a.findViewById(R.id.gv_pic);
        // Tapping the first grid cell opens a dialog whose ListView holds the choices; choice 1
        // starts the photo picker.
        grid.performItemClick(null, 0, 0);
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        choices.performItemClick(null, 1, 1);
        PickPhotoActivity pick = open(PickPhotoActivity.class, shadowOf(a).getNextStartedActivity());
        // A real 8×8 PNG is written to the cache dir so the picker gets a decodable file. Its file
        // Uri is returned as the result of the activity the picker started.
        File photo = new File(a.getCacheDir(), "win.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) a.findViewById(R.id.evaluate_content)).setText("洗衣液收到了");
        a.findViewById(R.id.bt_sure).performClick();
        toast("晒单成功");
        assertTrue(a.isFinishing());
        JSONObject share = rule.server.store.find("lotteryShares", "Single_Lottery_Id", 5);
        assertEquals("洗衣液收到了", share.getString("Single_Content"));
        // The stored first image ends in .jpg although a PNG was picked. The second slot is the
        // empty string, since only one photo was added.
        assertTrue(share.getString("Single_Img1").endsWith(".jpg"));
        assertEquals("", share.getString("Single_Img2"));
        shows(open(LotteryEvaAndRecordsActivity.class, new Intent()), "洗衣液收到了");
        // A second share for lottery 5 is refused, and the screen stays open.
        LotteryEvaluateActivity again = open(LotteryEvaluateActivity.class, to(LotteryEvaluateActivity.class, "lotteryId", 5));
        ((EditText) again.findViewById(R.id.evaluate_content)).setText("再晒一次");
        again.findViewById(R.id.bt_sure).performClick();
        toast("您已晒过单了");
        assertFalse(again.isFinishing());
    }

    /**
     * Depth-first search for a ListView: children are searched before the view itself, so the
     * first match in child order wins. A view that is not a ViewGroup skips the loop, and the
     * result is null when nothing matches.
     */
    private static ListView find(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof ListView ? (ListView) v : null;
    }

    @Test
    public void codesParticipantsAndCalculation() throws Exception {
        // In lottery 1's participants list, tapping a row's code opens the code list for that
        // participant. The list must show their code and not another participant's.
        LotteryParticipateCodesActivity p = open(LotteryParticipateCodesActivity.class,
                to(LotteryParticipateCodesActivity.class, "lotteryid", 1).putExtra("title", "无线蓝牙耳机"));
        row(p, "2024-06-11 20:03:41").findViewById(R.id.tv_code).performClick();
        LotteryCodeListActivity codes = open(LotteryCodeListActivity.class, shadowOf(p).getNextStartedActivity());
        shows(codes, "10000008");
        assertNull(ServerRule.find(codes.getWindow().getDecorView(), "10000001"));

        final LotteryRuleDetailActivity rule4 = open(LotteryRuleDetailActivity.class, to(LotteryRuleDetailActivity.class, "lotteryid", 4));
        // Waits for the lucky code, which arrives with the rest of the calculation, then checks
        // the time sum, the code and the two record rows.
        ServerRule.waitFor("calculation", () -> "10000005".equals(text(rule4, R.id.tv_luck_code)));
        assertEquals("202058767", text(rule4, R.id.tv_time_sum));
        assertEquals("52817", text(rule4, R.id.tv_code));
        assertEquals(2, ((ListView) rule4.findViewById(R.id.lv_record)).getCount());
        assertEquals("计算规则", text(open(LotteryRuleActivity.class, new Intent()), R.id.tv_title));
    }

    @Test
    public void winnersAndSharesTabs() throws Exception {
        // The index extra picks the starting tab, here tab 1.
        LotteryEvaAndRecordsActivity a = open(LotteryEvaAndRecordsActivity.class, to(LotteryEvaAndRecordsActivity.class, "index", 1));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        // Tapping a winner's name opens that user's page with userid 1.
        row(a, "(第1期)洗衣液家庭装").findViewById(R.id.tv_people).performClick();
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("userid", 0));
        AdapterView<?> photos = row(a, "第一次中奖").findViewById(R.id.gv_pic);
        // Tapping the second photo of a share opens the viewer at that photo, counted from 1:
        // position 1 of 2 shows 2/2.
        photos.performItemClick(null, 1, 1);
        ShowImgViewPagerActivity show = open(ShowImgViewPagerActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("2/2", text(show, R.id.tv_index));
    }
}
