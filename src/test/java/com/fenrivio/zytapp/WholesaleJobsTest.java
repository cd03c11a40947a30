/*
 * Walks the points exchange and wholesale jobs screen by screen as logged-in users, then checks
 * the server's store after each step. Screens started for a result are opened from the intent the
 * caller started, and their result is handed back by hand through back. The pickup, addToCart and
 * dialogShows helpers are shared by several tests. Each test changes the store directly where a
 * case needs data the store lacks, such as a second rice product, a zero stock, a balance or a
 * coupon.
 */
package com.fenrivio.zytapp;

import static com.fenrivio.zytapp.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrivio.zytapp.activity.*;
import com.fenrivio.zytapp.wholesale.ui.*;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The points exchange and wholesale jobs (shared/JOBS.md E1, E2, F1 to F3) through their screens. */
@RunWith(RobolectricTestRunner.class)
public class WholesaleJobsTest {
    /**
     * Starts a fresh server for each test, so changes made to the store in one test never reach
     * the next.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /** Hands the result of a screen started for a result back to its caller. */
    private static void back(Activity to, Activity from) {
        // Passing the started screen's own intent as the request lets Robolectric match it to the
        // startActivityForResult call and deliver that request code to onActivityResult.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static boolean dialogShows(String s) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog can be null or already dismissed, and either case counts as not shown.
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), s) != null;
    }

    /** Picks the second pickup point on SelfgetActivity for the screen. */
    private static void pickup(Activity a) throws Exception {
        // Used both by the points pay screen and by SelectPayAndExpressActivity, since both open
        // SelfgetActivity for a result.
        click(a, R.id.tv_ziti);
        SelfgetActivity self = next(a, SelfgetActivity.class);
        row(self, "园区星湖街自提点").performClick();
        back(a, self);
    }

    private static void addToCart(int teamId, String title) throws Exception {
        WholesaleProductDetailActivity d = open(WholesaleProductDetailActivity.class, new Intent().putExtra("teamId", teamId));
        shows(d, title);
        click(d, R.id.bt_addcart);
        toast("加入购物车成功");
        // The toast wait compares only the latest toast's text, so without this reset the next add
        // would match the previous "加入购物车成功" at once.
        ShadowToast.reset();
    }

    @Test
    public void e1_redeemPoints() throws Exception {
        Store st = rule.server.store;
        rule.login(1);
        ASBHuanGouTabAcitvity mall = open(ASBHuanGouTabAcitvity.class, null);
        shows(mall, "食品饮料");
        row(mall, "竹纤维毛巾两条装").performClick();
        ASBProductDetailActivity detail = next(mall, ASBProductDetailActivity.class);
        shows(detail, "库存:20");
        click(detail, R.id.bt_lijigou);
        ASBProductPayActivity pay = next(detail, ASBProductPayActivity.class);
        shows(pay, "您的积分：500");
        shows(pay, "竹纤维毛巾两条装");
        click(pay, R.id.iv_add);
        // One press of iv_add takes the count from 1 to 2, so the cost shown is 200. That fits 100
        // points per item.
        assertEquals("200", text(pay, R.id.tv_score));
        pickup(pay);
        click(pay, R.id.bt_sure);
        waitFor("redeemed", () -> dialogShows("换购成功！"));
        // The balance drops from 500 to 300 (500 − 200), the stock from 20 to 18, and the new
        // order is read at index 1 of user 1's exchange orders, with a count of 2.
        assertEquals(300, st.user(1).getIntValue("User_LoveScore"));
        assertEquals(18, st.find("exchangeTeams", "ExchangeTeam_id", 1).getIntValue("ExchangeTeam_Stock"));
        assertEquals(2, st.where("exchangeOrders", "User_Id", 1).getJSONObject(1).getIntValue("ExchangeOrder_Count"));
        st.find("exchangeTeams", "ExchangeTeam_id", 1).put("ExchangeTeam_Stock", 0);
        // The stock is set to 0 in the store, so this second confirm must be refused with the
        // points left unchanged.
        click(pay, R.id.bt_sure);
        toast("库存不足");
        assertEquals(300, st.user(1).getIntValue("User_LoveScore"));

        // The mall screen stays open. Only the saved login changes, and the pay screen that opens
        // next must read user 2's 50 points.
        rule.login(2);
        row(mall, "不锈钢保温杯").findViewById(R.id.tv_buy).performClick();
        ASBProductPayActivity poor = next(mall, ASBProductPayActivity.class);
        shows(poor, "您的积分：50");
        shows(poor, "不锈钢保温杯");
        pickup(poor);
        click(poor, R.id.bt_sure);
        waitFor("too few points", () -> dialogShows("您的积分不足！"));
        assertEquals(50, st.user(2).getIntValue("User_LoveScore"));
        // Being refused for too few points leaves both the points and the order list untouched.
        assertTrue(st.where("exchangeOrders", "User_Id", 2).isEmpty());
    }

    @Test
    public void e2_markExchangeOrderUsed() throws Exception {
        rule.login(1);
        ASBBuyRecordTabAcitvity list = open(ASBBuyRecordTabAcitvity.class, null);
        row(list, "EX202405030001").findViewById(R.id.tv_use).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        JSONObject order = rule.server.store.find("exchangeOrders", "ExchangeOrder_No", "EX202405030001");
        // The store is polled until the order reaches status 2, because the change lands only when
        // the server's reply is handled.
        waitFor("used", () -> order.getIntValue("ExchangeOrder_Status") == 2);
        ASBBuyRecordTabAcitvity again = open(ASBBuyRecordTabAcitvity.class, null);
        View moved = row(again, "EX202405030001");
        // The reopened list must hide the use button on the order that was just marked used.
        assertEquals(View.GONE, moved.findViewById(R.id.tv_use).getVisibility());
    }

    @Test
    public void f1_wholesaleCategories() throws Exception {
        Store st = rule.server.store;
        // A second rice product, Team_Id 25 priced 210.0, gives the price sort two rice lines to
        // reorder.
        JSONObject other = (JSONObject) st.find("products", "Team_Id", 23).clone();
        other.put("Team_Id", 25);
        other.put("Team_Title", "泰国香米（批发）");
        other.put("Team_NowPrice", 210.0);
        st.list("products").add(other);
        rule.login(2);
        WholesaleCatagoryActivity cats = open(WholesaleCatagoryActivity.class, null);
        shows(cats, "粮油批发");
        AdapterView<?> grid = (AdapterView<?>) cats.findViewById(R.id.gv_category);
        grid.performItemClick(null, 1, 1);
        WholesaleProductCategoryTabActivity tabs = next(cats, WholesaleProductCategoryTabActivity.class);
        shows(tabs, "食用油");
        RecyclerView rv = (RecyclerView) row(tabs, "东北大米（批发）").getParent();
        shows(tabs, "泰国香米（批发）");
        // Before sorting, 东北大米 sits in the list's second child.
        assertTrue(find(rv.getChildAt(1), "东北大米") != null);
        click(tabs, R.id.tv_right);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_price).performClick();
        // After "price high" is picked in the popup, 泰国香米 must move into that second child.
        waitFor("price high first", () -> find(rv.getChildAt(1), "泰国香米") != null);
        assertEquals("价格高", text(tabs, R.id.tv_right));
        row(tabs, "东北大米（批发）").findViewById(R.id.iv_cart).performClick();
        waitFor("quick add", () -> st.where("carts", "User_Id", 2).size() == 1);
        // The quick add must make a wholesale line, with Cart_Type 2, for Team_Id 23.
        assertEquals(2, st.where("carts", "User_Id", 2).getJSONObject(0).getIntValue("Cart_Type"));
        assertEquals(23, st.where("carts", "User_Id", 2).getJSONObject(0).getIntValue("Team_Id"));
        row(tabs, "东北大米（批发）").performClick();
        assertEquals(23, next(tabs, WholesaleProductDetailActivity.class).getIntent().getIntExtra("teamId", 0));
    }

    @Test
    public void f2_wholesaleProduct() throws Exception {
        Store st = rule.server.store;
        rule.login(2);
        WholesaleProductDetailActivity d = open(WholesaleProductDetailActivity.class, new Intent().putExtra("teamId", 23));
        shows(d, "库存:200");
        click(d, R.id.rl_type);
        AdapterView<?> specs = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Picking the second spec in the dialog must show its name on the page and set the cart
        // line's TeamNormal_Id to 2302.
        specs.performItemClick(null, 1, 1);
        assertEquals("100斤/两袋", text(d, R.id.tv_select));
        click(d, R.id.ll_collect);
        toast("收藏成功");
        assertEquals(1, st.where("collects", "User_Id", 2).size());
        click(d, R.id.bt_addcart);
        toast("加入购物车成功");
        JSONObject line = st.where("carts", "User_Id", 2).getJSONObject(0);
        assertEquals(2302, line.getIntValue("TeamNormal_Id"));
        assertEquals(2, line.getIntValue("Cart_Type"));
    }

    @Test
    public void f3_wholesaleCartOrderAndPay() throws Exception {
        Store st = rule.server.store;
        JSONObject user = rule.login(2);
        // A balance of 100.0 is set on the user object the rule returns. The check at the end
        // reads that same object.
        user.put("User_Money", 100.0);
        // With this coupon added to the store, the confirm screen must still report "无可用".
        st.list("coupons").add(JSON.parseObject("{UserCoupons_Id:9,User_Id:2,UserCoupons_UseRange:101,UserCoupons_Full:100,UserCoupons_ValidTime:'2099-12-31'}"));
        addToCart(21, "红富士苹果（整箱批发）");
        addToCart(23, "东北大米（批发）");
        addToCart(22, "山东大白菜（批发）");
        addToCart(24, "花生油（批发）");
        CartActivity cart = open(CartActivity.class, new Intent().putExtra("from", 2));
        row(cart, "红富士苹果").findViewById(R.id.iv_add).performClick();
        // The test waits on the store rather than on the screen, so it passes only once the new
        // count has reached the server.
        waitFor("count 2", () -> st.find("carts", "Team_Id", 21).getIntValue("Cart_Count") == 2);
        // After tv_right, buy deletes the checked lines, as the wait below shows. The second
        // tv_right click returns buy to ordering.
        click(cart, R.id.tv_right);
        row(cart, "花生油").findViewById(R.id.pro_check).performClick();
        click(cart, R.id.buy);
        waitFor("deleted", () -> st.find("carts", "Team_Id", 24) == null && find(cart.getWindow().getDecorView(), "花生油") == null);
        click(cart, R.id.tv_right);
        for (String t : new String[]{"红富士苹果", "东北大米", "山东大白菜"}) {
            row(cart, t).findViewById(R.id.pro_check).performClick();
            // Idling after each check applies its change before the next row is looked up.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        click(cart, R.id.buy);
        WholesaleOrderDetailActivity confirm = next(cart, WholesaleOrderDetailActivity.class);
        assertEquals("无可用", text(confirm, R.id.tv_coupon));
        shows(confirm, "余额：￥100.0");
        assertEquals("确认订单", text(confirm, R.id.bt_sure));
        click(confirm, R.id.rl_select);
        SelectPayAndExpressActivity way = next(confirm, SelectPayAndExpressActivity.class);
        click(way, R.id.bt_shop);
        // Picking 园区星湖街自提点 is what sets TeamOrder_CarryShop_Id to 2 on the order.
        pickup(way);
        click(way, R.id.bt_sure);
        back(confirm, way);
        assertEquals("上门自提", text(confirm, R.id.tv_express));
        click(confirm, R.id.bt_sure);
        PayWholesaleActivity pay = next(confirm, PayWholesaleActivity.class);
        JSONObject order = st.where("orders", "User_Id", 2).getJSONObject(0);
        assertEquals(351.0, order.getDoubleValue("TeamOrder_Price"), 0.001);
        assertEquals(2, order.getIntValue("TeamOrder_CarryShop_Id"));
        assertEquals(2, order.getJSONArray("listTeamData").getJSONObject(0).getIntValue("TeamOrder_Type"));
        // Placing the order must empty user 2's cart.
        assertTrue(st.where("carts", "User_Id", 2).isEmpty());
        // Status 3 makes the pay button refuse with a toast. Status 1 is then restored so a real
        // payment can start.
        order.put("TeamOrder_Status", 3);
        click(pay, R.id.bt_pay);
        toast("该订单已支付或已关闭");
        order.put("TeamOrder_Status", 1);
        click(pay, R.id.bt_pay);
        // The result is set before the payment screen opens and cleared in the finally, so a
        // failure here cannot leave "success" for a later test.
        PaymentActivity.testResult = "success";
        try {
            back(pay, next(pay, PaymentActivity.class));
        } finally {
            PaymentActivity.testResult = null;
        }
        next(pay, PaySuccessActivity.class);
        assertEquals(2, order.getIntValue("TeamOrder_Status"));
        // Paying clears the whole 100.0 balance and moves the order to status 2.
        assertEquals(0.0, user.getDoubleValue("User_Money"), 0.001);
    }
}
