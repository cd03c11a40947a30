/*
 * Walks the cart, order, payment, my-orders and logistics screens under Robolectric, checking both
 * what each screen shows and the rows ServerRule's store holds afterwards. Screens are chained the
 * way the app chains them. next waits for and checks the activity a click started, start opens it,
 * and back hands a finished screen's result to the screen that opened it.
 * PaymentActivity.testResult is static state that picks the payment outcome: null gave a cancel
 * and "success" a success. A test sets it, and the @After hook resets it.
 */
package com.fenrivio.zytapp;

import static com.fenrivio.zytapp.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvetor.zhj.mylibrary.utils.DateUtil;
import com.fenrivio.zytapp.activity.*;
import com.fenrivio.zytapp.bean.TeamOrderInfo;
import com.fenrivio.zytapp.fragment.FragmentMyCartMulti;
import com.fenrivio.zytapp.bean.UserDiscountCard;
import com.pingplusplus.android.PaymentActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cart, order and payment jobs (shared/JOBS.md D1 to D5) through their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * A new test instance, and so a new ServerRule, is built for each test.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void unpaid() {
        // The field is static, so without this reset the success set in d3 would carry into later
        // tests.
        PaymentActivity.testResult = null;
    }

    private static Intent next(Class<?> c) throws Exception {
        // Waits because a start may follow an asynchronous reply. Peeking leaves the intent queued
        // for the get that follows, and the application's queue catches starts from any activity.
        waitFor("start of " + c.getSimpleName(), () -> shadowOf(rt()).peekNextStartedActivity() != null);
        Intent i = shadowOf(rt()).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static android.app.Application rt() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T start(Class<T> c) throws Exception {
        return open(c, next(c));
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private static void back(Activity from, Activity to) {
        // Fails unless the screen called finish; its result code and data are then delivered as if
        // the system returned them.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private JSONObject lastOrder() {
        JSONArray orders = rule.server.store.list("orders");
        // The newest order is the list's last entry; an empty list makes the index −1 and throws.
        return orders.getJSONObject(orders.size() - 1);
    }

    /** Opens the cart, ticks these products and settles them: the order screen the cart opens. */
    private static OrderDetailActivity settle(String... products) throws Exception {
        // Each ticked product's check box is clicked in turn; buy then starts the order screen,
        // which is opened and returned.
        CartActivity a = open(CartActivity.class, null);
        for (String p : products) {
            row(a, p).findViewById(R.id.pro_check).performClick();
        }
        click(a, R.id.buy);
        return start(OrderDetailActivity.class);
    }

    @Test
    public void d1_cart() throws Exception {
        rule.login(1);
        MainActivity main = open(MainActivity.class, null);
        // The cart tab of MainActivity refuses to buy while nothing is ticked.
        click(main, R.id.tab_rb_3);
        row(main, "鲜果自营店");
        click(main, R.id.buy);
        waitFor("refusal", () -> "请选择需要的产品!".equals(ShadowToast.getTextOfLatestToast()));
        CartActivity a = open(CartActivity.class, null);
        // tv_right switches the cart into a mode where buy deletes the ticked rows; it is toggled
        // back before the real purchase.
        click(a, R.id.tv_right);
        row(a, "海南香蕉").findViewById(R.id.pro_check).performClick();
        click(a, R.id.buy);
        waitFor("deleted", () -> find(a.getWindow().getDecorView(), "海南香蕉") == null);
        assertNull(rule.server.store.find("carts", "Cart_Id", 2));
        click(a, R.id.tv_right);
        row(a, "烟台红富士苹果").findViewById(R.id.pro_check).performClick();
        // One more apple makes 3 at 29.9 each: 89.7.
        row(a, "烟台红富士苹果").findViewById(R.id.iv_add).performClick();
        waitFor("new total", () -> "￥89.7".equals(text(a, R.id.total_price)));
        assertEquals(3, rule.server.store.find("carts", "Cart_Id", 1).getIntValue("Cart_Count"));
        click(a, R.id.buy);
        OrderDetailActivity o = start(OrderDetailActivity.class);
        assertEquals("1", o.getIntent().getStringExtra("strCartId"));
        // The order adds 8.0 to the 89.7 of goods: 97.7.
        assertEquals("实付款  ￥97.7", text(o, R.id.tv_realpay));
        // Recreating the cart must not stack a second FragmentMyCartMulti on the restored one.
        CartActivity again = Robolectric.buildActivity(CartActivity.class, null).setup().recreate().get();
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentMyCartMulti).count());
    }

    /** The balance answers after a coupon is chosen; delivery is chosen with no address on file; pickup points run out. */
    @Test
    public void d2_lateBalanceNoAddressNoPickup() throws Exception {
        // Balance 95 and no address on file for user 1.
        rule.login(1).put("User_Money", 95.0);
        rule.server.store.list("addresses").removeIf(a -> ((JSONObject) a).getIntValue("UserAddress_User_Id") == 1);
        CartActivity cart = open(CartActivity.class, null);
        row(cart, "每日坚果礼盒").findViewById(R.id.pro_check).performClick();
        click(cart, R.id.buy);
        Intent toOrder = next(OrderDetailActivity.class);
        OrderDetailActivity o;
        synchronized (rule.server.store) { // the balance reply waits until the coupon is chosen
            o = open(OrderDetailActivity.class, toOrder);
            click(o, R.id.rl_coupon);
            // The coupon row is turned into the bean a coupon screen returns and delivered as that
            // result while the balance reply is still held.
            UserDiscountCard c = rule.server.store.find("coupons", "UserCoupons_Id", 1).toJavaObject(UserDiscountCard.class);
            shadowOf(o).receiveResult(shadowOf(o).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("coupon", c));
        }
        waitFor("balance", () -> "余额：￥95.0".equals(text(o, R.id.tv_balance)));
        assertEquals("确定支付", text(o, R.id.bt_sure));
        click(o, R.id.rl_select);
        // Distribution 1 chooses delivery, which needs an address; with none on file the sure
        // button refuses.
        shadowOf(o).receiveResult(shadowOf(o).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("teamOrder_Distribution", 1));
        click(o, R.id.bt_sure);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        SelfgetActivity sg = open(SelfgetActivity.class, null);
        row(sg, "园区星湖街自提点");
        // Clearing the pickup points and refreshing must drop the one listed before.
        rule.server.store.list("carryShops").clear();
        pull(sg.getWindow().getDecorView());
        waitFor("no pickup points", () -> find(sg.getWindow().getDecorView(), "园区星湖街自提点") == null);
    }

    @Test
    public void d2_orderPaidFromBalance() throws Exception {
        rule.login(1);
        OrderDetailActivity o = settle("每日坚果礼盒");
        waitFor("balance", () -> "余额：￥100.0".equals(text(o, R.id.tv_balance)));
        assertEquals("确定支付", text(o, R.id.bt_sure));
        click(o, R.id.address_rl);
        AddressMangeActivity ad = start(AddressMangeActivity.class);
        row(ad, "林先生").performClick();
        back(ad, o);
        assertEquals("林先生", text(o, R.id.name));
        click(o, R.id.rl_coupon);
        MyCouponListActivity c = start(MyCouponListActivity.class);
        row(c, "新人优惠券").performClick();
        back(c, o);
        // The coupon brings the total to 89.0; paying that from 100 leaves the 11.0 checked at the
        // end.
        assertEquals("实付款  ￥89.0", text(o, R.id.tv_realpay));
        click(o, R.id.rl_select);
        SelectPayAndExpressActivity sp = start(SelectPayAndExpressActivity.class);
        // bt_shop and tv_ziti choose pickup, which opens the pickup point list.
        click(sp, R.id.bt_shop);
        click(sp, R.id.tv_ziti);
        SelfgetActivity sg = start(SelfgetActivity.class);
        row(sg, "园区星湖街自提点").performClick();
        back(sg, sp);
        click(sp, R.id.tv_time);
        View wheel = sp.findViewById(R.id.lib_options1);
        // A drag of −100000 px flings the wheel to its last option; the date asserted below is 30
        // days ahead.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            wheel.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : -100000, 0));
        }
        click(sp, R.id.lib_btn_submit);
        click(sp, R.id.bt_sure);
        back(sp, o);
        String day = DateUtil.getAfterDate("yyyy-MM-dd", 30);
        assertEquals("上门自提", text(o, R.id.tv_express));
        assertTrue(text(o, R.id.tv_time).startsWith(day));
        click(o, R.id.bt_sure);
        next(PaySuccessActivity.class);
        JSONObject order = lastOrder();
        // Status 2 marks the order paid from the balance; the used coupon and the settled cart row
        // are removed.
        assertEquals(2, order.getIntValue("TeamOrder_Status"));
        assertEquals(2, order.getIntValue("TeamOrder_CarryShop_Id"));
        assertTrue(order.getString("TeamOrder_PickTime").startsWith(day));
        assertEquals(11.0, rule.server.store.user(1).getDoubleValue("User_Money"), 0.001);
        assertNull(rule.server.store.find("coupons", "UserCoupons_Id", 1));
        assertNull(rule.server.store.find("carts", "Cart_Id", 3));
    }

    @Test
    public void d3_payOnline() throws Exception {
        // Balance 50; the two fruits settle to 37.6 on the pay screen.
        rule.login(1).put("User_Money", 50.0);
        OrderDetailActivity o = settle("烟台红富士苹果", "海南香蕉");
        waitFor("balance", () -> "余额：￥50.0".equals(text(o, R.id.tv_balance)));
        assertEquals("确认订单", text(o, R.id.bt_sure));
        click(o, R.id.bt_sure);
        PayActivity p = start(PayActivity.class);
        assertEquals("￥37.6", text(p, R.id.tv_order_price));
        // Status 3 makes the pay button refuse; status 1 lets payment start.
        lastOrder().put("TeamOrder_Status", 3);
        click(p, R.id.bt_pay);
        toast("该订单已支付或已关闭");
        lastOrder().put("TeamOrder_Status", 1);
        click(p, R.id.bt_pay);
        // testResult is still null, so the payment returns a cancel and the order stays at status
        // 1.
        back(start(PaymentActivity.class), p);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1, lastOrder().getIntValue("TeamOrder_Status"));
        // With "success" the next payment succeeds: the order becomes status 2 and user 1's
        // balance reads 0.
        PaymentActivity.testResult = "success";
        click(p, R.id.bt_pay);
        back(start(PaymentActivity.class), p);
        PaySuccessActivity s = start(PaySuccessActivity.class);
        assertEquals(2, lastOrder().getIntValue("TeamOrder_Status"));
        assertEquals(0.0, rule.server.store.user(1).getDoubleValue("User_Money"), 0.001);
        // The success screen's two buttons open the order list and the main screen.
        click(s, R.id.iv_dingdan);
        next(MyOrderListTabAcitvity.class);
        click(s, R.id.iv_buy);
        next(MainActivity.class);
    }

    @Test
    public void d4_myOrders() throws Exception {
        rule.login(1);
        FragmentActivity a = open(MyOrderListTabAcitvity.class, null);
        // Index 0 stays null; pages 1 to 3 are found by pager tag, so those tabs must already
        // exist.
        View[] pages = new View[4];
        for (int i = 1; i < 4; i++) {
            pages[i] = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
        }
        // The unpaid order's second button opens payment with its pay price, 23.9.
        row(pages[1], "SO202405100003").findViewById(R.id.bt_two).performClick();
        assertEquals(23.9f, ((TeamOrderInfo) next(PayActivity.class).getSerializableExtra("order")).getTeamOrder_PayPrice(), 0.001);
        assertNull(find(pages[1], "SO202405080002"));
        row(pages[2], "SO202405080002").findViewById(R.id.bt_two).performClick();
        confirm();
        // Confirming receipt moves the order to status 5, and the page shows it as completed.
        waitFor("received", () -> find(pages[2], "交易完成") != null);
        assertEquals(5, rule.server.store.find("orders", "TeamOrder_OrderNo", "SO202405080002").getIntValue("TeamOrder_Status"));
        // The first button on page 3 deletes the order after confirmation, from both the page and
        // the store.
        row(pages[3], "SO202405010001").findViewById(R.id.bt_one).performClick();
        confirm();
        waitFor("deleted", () -> find(pages[3], "SO202405010001") == null);
        assertNull(rule.server.store.find("orders", "TeamOrder_OrderNo", "SO202405010001"));
        // With the store emptied, a refresh must drop the completed row.
        rule.server.store.list("orders").clear();
        pull(pages[2]);
        waitFor("emptied", () -> find(pages[2], "交易完成") == null);
    }

    @Test
    public void d5_logistics() {
        // The logistics screen opens without extras and lists ten entries.
        LogisticsActivity a = open(LogisticsActivity.class, null);
        assertEquals("查看物流", text(a, R.id.tv_title));
        assertEquals(10, ((RecyclerView) a.findViewById(R.id.rv_logistics)).getAdapter().getItemCount());
    }
}
