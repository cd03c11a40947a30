/*
 * Drives the merchant screens under Robolectric against ServerRule's server: the category grid and
 * banner, the three merchant tabs and search, a category's list, a merchant's detail and the pay
 * screen. Location comes first in the list tests. here() runs MainActivity's permission flow so
 * that MainApp.theApp holds the device position before merchant distances are shown. Tabs are read
 * through their pager fragments with tab and titles, and waits poll until asynchronous replies are
 * laid out. The pay test checks both the order row the server stores and the charge handed to
 * PaymentActivity.
 */
package com.fenrivio.zytapp;

import static com.fenrivio.zytapp.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrivio.zytapp.zhuanba.*;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A tall screen, so that each tab shows all its merchants. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MerchantJobsTest {
    /**
     * A new test instance, and so a new ServerRule, is built for each test.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * A GPS_PROVIDER fix at the given point, timestamped now, for both the last known location and
     * the simulated move.
     */
    private static Location at(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** The device stands at the West Lake: MainActivity asks for the location, the user allows it, the device moves there. */
    private static void here() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The last known fix is set before the app asks, so granting the permission can read it at
        // once.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(31.23, 121.47));
        // Permission starts denied, so MainActivity must request it; LOCATION is the permission
        // array imported from ServerRule.
        shadowOf(app).denyPermissions(LOCATION);
        MainActivity main = open(MainActivity.class, new Intent());
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(asked));
        // Robolectric answers a permission request by starting the permission controller's
        // activity.
        assertEquals("the permission dialog", "org.robolectric.permissioncontroller", shadowOf(main).getNextStartedActivity().getPackage());
        assertEquals(0.0, MainApp.theApp.lat, 0);
        shadowOf(app).grantPermissions(asked);
        // Request code 1 with two grants, one per requested permission. After it, the app holds
        // the last known fix, 31.23.
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(31.23, MainApp.theApp.lat, 0.001);
        // A new fix then moves the device. Waiting on lon == 120.16 shows the app follows location
        // updates and not only the last known fix.
        gps.simulateLocation(at(30.25, 120.16));
        ServerRule.waitFor("the location", () -> MainApp.theApp.lon == 120.16);
    }

    /**
     * A FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>. A tab not
     * yet created gives a null fragment, and this then throws NullPointerException.
     */
    private static View tab(FragmentActivity a, int position) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    /** The merchant names a tab's list shows, top down. */
    private static List<String> titles(FragmentActivity a, int position) {
        // Only children the RecyclerView has laid out are read, so every row must fit on screen,
        // which the tall config provides. Rows without tv_title are skipped.
        RecyclerView rv = (RecyclerView) tab(a, position).findViewById(R.id.recyclerview);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = (TextView) rv.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void allianceFillsBannerCategoriesTabsAndSearch() throws Exception {
        here();
        final ZhuanBaActivity a = open(ZhuanBaActivity.class, new Intent());
        final GridView gv = (GridView) a.findViewById(R.id.gv_menu);
        // The four categories arrive asynchronously into the grid.
        ServerRule.waitFor("categories", () -> gv.getCount() == 4);
        ViewGroup banner = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ad_ll)).getChildAt(0);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // The second category, position 1, opens the child list with manager_Type_Id 2.
        gv.performItemClick(gv.getChildAt(1), 1, 1);
        Intent child = shadowOf(a).getNextStartedActivity();
        assertEquals(ZhuanBaChildActivity.class.getName(), child.getComponent().getClassName());
        assertEquals(2, child.getIntExtra("manager_Type_Id", 0));

        final List<String> nearby = Arrays.asList("悦容美发", "川味小馆", "鲜果超市", "老街咖啡", "星光影城");
        ServerRule.waitFor("nearby", () -> titles(a, 0).equals(nearby));
        // The first row's distance, 0.15km, is measured from the fix that here() set.
        assertEquals("0.15km", ((TextView) tab(a, 0).findViewById(R.id.tv_distance)).getText().toString());
        // Tab 1 already exists next to tab 0; tab 2 is created only after the pager is moved.
        ServerRule.waitFor("featured", () -> titles(a, 1).equals(Arrays.asList("悦容美发", "川味小馆", "星光影城")));
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(2);
        // The newest order is the exact reverse of the nearby order for these five merchants.
        ServerRule.waitFor("newest", () -> titles(a, 2).equals(Arrays.asList("星光影城", "老街咖啡", "鲜果超市", "川味小馆", "悦容美发")));

        EditText et = (EditText) a.findViewById(R.id.et_search);
        // Spaces around the keyword do not stop the match: the one merchant comes back.
        enter(et, " 咖啡 ");
        ServerRule.waitFor("search", () -> titles(a, 2).equals(Arrays.asList("老街咖啡")));
        enter(et, "火锅");
        final TextView empty = (TextView) tab(a, 2).findViewById(R.id.lib_empty_text);
        final RecyclerView rv = (RecyclerView) tab(a, 2).findViewById(R.id.recyclerview);
        // Also waits for layout to settle, so the RecyclerView has removed the previous search's
        // rows before they are counted.
        ServerRule.waitFor("empty view", () -> empty.isShown() && "暂无数据".equals(empty.getText().toString()) && !rv.isLayoutRequested());
        assertTrue("rows left from the last search", titles(a, 2).isEmpty());
    }

    @Test
    public void categoryListsItsMerchantsAndDetailDials() throws Exception {
        here();
        final ZhuanBaChildActivity c = open(ZhuanBaChildActivity.class, to(ZhuanBaChildActivity.class, "manager_Type_Id", 1));
        // The title and the two merchants of category 1 load separately, so each is awaited.
        ServerRule.waitFor("title", () -> "美食".equals(((TextView) c.findViewById(R.id.tv_title)).getText().toString()));
        ServerRule.waitFor("merchants", () -> titles(c, 0).equals(Arrays.asList("川味小馆", "老街咖啡")));
        ((RecyclerView) tab(c, 0).findViewById(R.id.recyclerview)).getChildAt(1).performClick();
        // Row 1 is the second merchant, whose id is 2.
        Intent i = shadowOf(c).getNextStartedActivity();
        assertEquals(2, i.getIntExtra("id", 0));

        final ZhuanBaDetailActivity d = open(ZhuanBaDetailActivity.class, i);
        ServerRule.waitFor("detail", () -> "老街咖啡".equals(((TextView) d.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("湖滨路8号", ((TextView) d.findViewById(R.id.tv_address)).getText().toString());
        // The detail shows the distance as a bare number, without the km suffix the list uses.
        assertEquals("6.76", ((TextView) d.findViewById(R.id.tv_distance)).getText().toString());
        d.findViewById(R.id.iv_call).performClick();
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: Uri of the stored phone only opens the dialer.
        assertEquals("tel:057188880002", dial.getDataString());

        // Merchant 4 has no phone: the click only toasts and starts nothing.
        final ZhuanBaDetailActivity noPhone = open(ZhuanBaDetailActivity.class, to(ZhuanBaDetailActivity.class, "id", 4));
        ServerRule.waitFor("detail 4", () -> "鲜果超市".equals(((TextView) noPhone.findViewById(R.id.tv_title)).getText().toString()));
        noPhone.findViewById(R.id.iv_call).performClick();
        assertEquals("没有可拨打的电话号码！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noPhone).getNextStartedActivity());
    }

    @Test
    public void payMakesOrderAndChargeAndTellsTheResult() throws Exception {
        rule.login(1);
        ZhuanBaPayActivity p = open(ZhuanBaPayActivity.class, to(ZhuanBaPayActivity.class, "id", 1));
        // Three refusals come first: a blank amount, zero and a lone dot. None of them creates an
        // order.
        p.findViewById(R.id.bt_pay).performClick();
        assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.et_price)).setText("0");
        p.findViewById(R.id.bt_pay).performClick();
        toast("消费金额有误");
        // Clears the toast record so the next check reads a new toast, not the one left by the
        // zero case.
        ShadowToast.reset();
        ((EditText) p.findViewById(R.id.et_price)).setText(".");
        p.findViewById(R.id.bt_pay).performClick();
        assertEquals("消费金额有误", ShadowToast.getTextOfLatestToast());
        JSONArray orders = rule.server.store.list("merchantOrders");
        assertTrue(orders.isEmpty());

        ((EditText) p.findViewById(R.id.et_price)).setText("25.5");
        // The total follows the typed amount without any click.
        assertEquals("￥25.5", ((TextView) p.findViewById(R.id.tv_order_price)).getText().toString());
        // rl_pay2 picks the wx channel that the charge is checked for below.
        p.findViewById(R.id.rl_pay2).performClick();
        p.findViewById(R.id.bt_pay).performClick();
        Intent pay = started(p);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        JSONObject order = orders.getJSONObject(0);
        assertEquals(25.5, order.getDoubleValue("mgrOrder_Price"), 0.001);
        assertEquals(1, order.getIntValue("mgrOrder_User_Id"));
        assertEquals(1, order.getIntValue("mgrOrder_Mgr_Id"));
        JSONObject charge = JSONObject.parseObject(pay.getStringExtra(PaymentActivity.EXTRA_CHARGE));
        // The amount is in hundredths: 25.5 × 100 = 2550.
        assertEquals(2550, charge.getIntValue("amount"));
        assertEquals("wx", charge.getString("channel"));
        assertEquals(order.getString("mgrOrder_OrderNo"), charge.getString("order_no"));

        // A cancel result toasts and leaves the order unpaid at status 1. Paying again starts a
        // new payment; a success result toasts and finishes the screen.
        shadowOf(p).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order.getIntValue("mgrOrder_Status"));
        p.findViewById(R.id.bt_pay).performClick();
        shadowOf(p).receiveResult(started(p), Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
    }
}
