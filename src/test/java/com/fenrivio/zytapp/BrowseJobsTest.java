/*
 * Drives the update check and the browsing screens: the update offer, the home and category tabs,
 * product lists, search with paging, product detail and the web page screen. Navigation is checked
 * through the started Intent. This class's own next shadows the statically imported one: it
 * asserts the target class and returns the intent without opening that screen. Tests shape
 * responses by editing rule.server.store, or by swapping a server method's handler so a request
 * fails. They then wait for the screen to reflect the change. Opened screens run against the same
 * rule server as the store being edited.
 */
package com.fenrivio.zytapp;

import static com.fenrivio.zytapp.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvetor.zhj.mylibrary.headfootrecycleview.HeaderAndFooterRecyclerViewAdapter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.LoadingFooter;
import com.belvetor.zhj.mylibrary.headfootrecycleview.RecyclerViewStateUtils;
import com.belvetor.zhj.mylibrary.utils.FileUtils;
import com.fenrivio.zytapp.activity.*;
import com.fenrivio.zytapp.lottery.project.activity.LotteryProListActivity;
import com.fenrivio.zytapp.wholesale.ui.WholesaleCatagoryActivity;
import com.fenrivio.zytapp.zhuanba.ZhuanBaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import stubserver.Store;
import stubserver.StubServer;

/** The update and browsing jobs (shared/JOBS.md A2, B1 to B6) through their screens. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Each call takes one intent off the activity's queue. If nothing was started, getComponent
     * fails; a different target fails the assert.
     */
    private static Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Several dialogs may have been shown, so only a still-showing one titled 温馨提示 counts as the
     * update offer. Returns null while there is none.
     */
    private static AlertDialog offer() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && "温馨提示".equals(shadowOf(d).getTitle())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void a2_update() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.rl_setting_check_version).performClick();
        // At the store's starting version, the manual check reports that nothing is newer.
        waitFor("nothing newer", () -> find(settings.getWindow().getDecorView(), "当前已是最新版本") != null);

        // Raising the server's AppVersion to 2 makes MainActivity offer an update as it opens.
        rule.server.store.data.getJSONObject("appVersion").put("AppVersion", 2);
        // External storage is marked mounted so that the download has a place to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity declined = open(MainActivity.class, new Intent());
        waitFor("update offered", () -> offer() != null);
        // Declining the offer must finish MainActivity.
        offer().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("left", declined::isFinishing);
        open(MainActivity.class, new Intent());
        waitFor("update offered", () -> offer() != null);
        // Accepting downloads the package as zuyuantang.apk under FileUtils' path, and its bytes
        // must be exactly the text the server serves for version 2.
        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("下载完成!");
        File apk = new File(FileUtils.getFilePath() + "zuyuantang.apk");
        assertEquals("zytapp update package 2", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

    }

    @Test
    public void b1_home() throws Exception {
        rule.login(2);
        // Blanks the value of the eighth menu item, the one that must still open
        // ProductDetailActivity in the loop below.
        rule.server.store.list("homeMenus").getJSONObject(7).put("HomePageType_Value", "");
        MainActivity main = open(MainActivity.class, new Intent());
        // The home tab is the fragment tagged "0".
        View home = main.getSupportFragmentManager().findFragmentByTag("0").getView();
        AdapterView<?> menu = home.findViewById(R.id.grid_title);
        waitFor("home filled", () -> menu.getCount() == 8);
        // The banner pager is the first child of ll_ad's first child and must have two pages.
        ViewGroup banner = (ViewGroup) ((ViewGroup) home.findViewById(R.id.ll_ad)).getChildAt(0);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("搜索商品/店铺", ((TextView) home.findViewById(R.id.main_search)).getText().toString());
        assertEquals(3, ((AdapterView<?>) home.findViewById(R.id.gv_lottery)).getCount());
        assertEquals(3, ((AdapterView<?>) home.findViewById(R.id.gv_qianggou)).getCount());
        assertEquals(2, ((AdapterView<?>) home.findViewById(R.id.list_tuijian)).getCount());
        Class<?>[] opens = {SignActivity.class, SpecialProductActivity.class, WebViewActivity.class, WholesaleCatagoryActivity.class,
                ZhuanBaActivity.class, LotteryProListActivity.class, ASBHuanGouTabAcitvity.class, ProductDetailActivity.class};
        // Each of the eight menu items, clicked in order, must start the class at the same index.
        // Because next consumes each intent, every click is checked on its own.
        for (int i = 0; i < opens.length; i++) {
            menu.performItemClick(null, i, i);
            next(main, opens[i]);
        }
        home.findViewById(R.id.tv_more).performClick();
        next(main, DayDiscountProductActivity.class);

        // After switching to user 1, the fourth menu item (the wholesale entry that opened for
        // user 2) gives a refusal toast and starts nothing.
        rule.login(1);
        menu.performItemClick(null, 3, 3);
        assertEquals("对不起，您不是合作商户，无法使用此功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void b2_categoryTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_rb_2).performClick();
        // Waits for 3 categories and 2 projects, since both lists load from the server.
        waitFor("categories", () -> ((AdapterView<?>) main.findViewById(R.id.gv_category)).getCount() == 3
                && ((AdapterView<?>) main.findViewById(R.id.lv_project)).getCount() == 2);
        ((AdapterView<?>) main.findViewById(R.id.gv_category)).performItemClick(null, 2, 2);
        // The category at position 2 opens the product list titled 粮油副食 with cid 3.
        Intent list = next(main, SpecialProductActivity.class);
        assertEquals("粮油副食", list.getStringExtra("title"));
        assertEquals(3, list.getIntExtra("cid", 0));
        ((AdapterView<?>) main.findViewById(R.id.lv_project)).performItemClick(null, 0, 0);
        // The first project opens the list with cid 11.
        assertEquals(11, next(main, SpecialProductActivity.class).getIntExtra("cid", 0));
    }

    @Test
    public void b3_productLists() throws Exception {
        SpecialProductActivity special = open(SpecialProductActivity.class, new Intent().putExtra("title", "家庭常备").putExtra("cid", 12));
        assertEquals("家庭常备", text(special, R.id.tv_title));
        row(special, "五常稻花香大米");
        row(special, "压榨花生油").performClick();
        // The oil row carries team id 8, and the apple must not appear in the cid 12 list.
        assertEquals(8, next(special, ProductDetailActivity.class).getIntExtra("teamId", 0));
        assertNull(find(special.getWindow().getDecorView(), "烟台红富士苹果"));

        DayDiscountProductActivity day = open(DayDiscountProductActivity.class, new Intent());
        row(day, "赣南脐橙").performClick();
        assertEquals(3, next(day, ProductDetailActivity.class).getIntExtra("teamId", 0));
    }

    @Test
    public void b4_search() throws Exception {
        SearchActivity search = open(SearchActivity.class, new Intent());
        // Waits for the 3 hot keywords from the server.
        waitFor("hot keywords", () -> ((AdapterView<?>) search.findViewById(R.id.hot_search_keys)).getCount() == 3);
        EditText box = search.findViewById(R.id.main_search);
        // A blank keyword is refused with a toast and starts nothing.
        enter(box, " ");
        assertEquals("请输入您要搜索关键词", ShadowToast.getTextOfLatestToast());
        enter(box, "苹果");
        // A real keyword starts SearchProductActivity with it in the key extra; the intent is kept
        // to open that screen later.
        Intent results = next(search, SearchProductActivity.class);
        assertEquals("苹果", results.getStringExtra("key"));
        SearchActivity again = open(SearchActivity.class, new Intent());
        assertEquals(2, ((AdapterView<?>) again.findViewById(R.id.my_search_keys)).getCount());
        find(again.getWindow().getDecorView(), "清空浏览记录").performClick();
        // Clearing the history must empty saved key slot 1 in ConfigUtil.
        assertEquals("", MainApp.theApp.configUtil.getKey(1));

        SearchProductActivity found = open(SearchProductActivity.class, results);
        row(found, "烟台红富士苹果");
        // A guest tapping a cart icon is sent to login.
        row(found, "冻干苹果脆片").findViewById(R.id.iv_cart).performClick();
        next(found, LoginActivity.class);
        rule.login(1);
        // After login, the same tap must add normal item 601 to user 1's cart.
        row(found, "冻干苹果脆片").findViewById(R.id.iv_cart).performClick();
        Store st = rule.server.store;
        waitFor("in the cart", () -> st.find("carts", "TeamNormal_Id", 601) != null);
        assertEquals(1, st.find("carts", "TeamNormal_Id", 601).getIntValue("User_Id"));

        JSONObject apple = st.find("products", "Team_Id", 1);
        // Ten clones of product 1 with team ids 900 to 909 make 12 matches for 苹果. The first page
        // holds 10, and page 2 must bring the total to 12.
        for (int i = 0; i < 10; i++) {
            st.list("products").add(((JSONObject) apple.clone()).fluentPut("Team_Id", 900 + i));
        }
        SearchProductActivity paged = open(SearchProductActivity.class, results);
        RecyclerView rv = paged.findViewById(R.id.recyclerview);
        waitFor("page 1", () -> ((HeaderAndFooterRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter().getItemCount() == 10);
        // The real handler is saved and replaced with one answering "busy", so the page 2 request
        // fails.
        StubServer.Method served = rule.server.method("GetSearchShopTeamList");
        rule.server.on("GetSearchShopTeamList", req -> "busy");
        // Scrolling to the last row and waiting for layout to finish leaves the list at its end.
        rv.scrollToPosition(9);
        waitFor("at the end", () -> !rv.isLayoutRequested());
        // setScrollState is private, so reflection is used to drive a drag followed by idle.
        // Coming to idle at the end is what starts the next page load.
        Method scrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        scrollState.setAccessible(true);
        scrollState.invoke(rv, RecyclerView.SCROLL_STATE_DRAGGING);
        scrollState.invoke(rv, RecyclerView.SCROLL_STATE_IDLE);
        // A failed page must reset the footer to Normal and must not show the empty layout over
        // the rows already loaded.
        waitFor("page 2 failed", () -> RecyclerViewStateUtils.getFooterViewState(rv) == LoadingFooter.State.Normal);
        assertEquals(View.GONE, paged.findViewById(R.id.empty_layout).getVisibility());
        // With the saved handler back, the same drag-then-idle gesture loads page 2.
        rule.server.on("GetSearchShopTeamList", served);
        scrollState.invoke(rv, RecyclerView.SCROLL_STATE_DRAGGING);
        scrollState.invoke(rv, RecyclerView.SCROLL_STATE_IDLE);
        waitFor("page 2", () -> ((HeaderAndFooterRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter().getItemCount() == 12);

        // A keyword with no matches shows the empty text.
        SearchProductActivity none = open(SearchProductActivity.class, new Intent().putExtra("key", "榴莲"));
        waitFor("empty view", () -> find(none.getWindow().getDecorView(), "暂无数据") != null);
    }

    @Test
    public void b5_productDetail() throws Exception {
        Store st = rule.server.store;
        ProductDetailActivity guest = open(ProductDetailActivity.class, new Intent().putExtra("teamId", 1));
        waitFor("product", () -> text(guest, R.id.pro_name).equals("烟台红富士苹果"));
        guest.findViewById(R.id.bt_addcart).performClick();
        // A guest adding to the cart is sent to login.
        next(guest, LoginActivity.class);

        rule.login(2);
        ProductDetailActivity d = open(ProductDetailActivity.class, new Intent().putExtra("teamId", 1));
        waitFor("product", () -> text(d, R.id.pro_curprice).equals("￥29.9"));
        // Opening the detail as user 2 must record a browse entry for team 1.
        assertEquals(1, st.where("browses", "User_Id", 2).getJSONObject(0).getIntValue("Team_Id"));
        d.findViewById(R.id.rl_type).performClick();
        ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 1, 1);
        assertEquals("￥55.0", text(d, R.id.pro_curprice));
        assertEquals("10斤装", text(d, R.id.tv_select));
        d.findViewById(R.id.ll_collect).performClick();
        toast("收藏成功");
        assertEquals(1, st.where("collects", "User_Id", 2).getJSONObject(0).getIntValue("Team_Id"));
        ImageView heart = d.findViewById(R.id.iv_collection);
        // After collecting, the heart must be drawn from icon_collect.
        assertEquals(R.mipmap.icon_collect, shadowOf(heart.getDrawable()).getCreatedFromResId());
        d.findViewById(R.id.bt_addcart).performClick();
        toast("加入购物车成功");
        // The cart line must use the chosen spec's normal item id 102 and its price 55.0.
        JSONObject line = st.where("carts", "User_Id", 2).getJSONObject(0);
        assertEquals(102, line.getIntValue("TeamNormal_Id"));
        assertEquals(55.0, line.getDoubleValue("Team_NowPrice"), 0.001);
    }

    @Test
    public void b6_webPage() {
        String url = rule.server.origin() + "/files/notice.html";
        // Type 2 loads the given URL into the web view under the given title.
        WebViewActivity page = open(WebViewActivity.class, new Intent().putExtra("title", "平台公告").putExtra("url", url).putExtra("type", 2));
        assertEquals("平台公告", text(page, R.id.tv_title));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Type 1 shows the prodetail HTML through loadDataWithBaseURL under a fixed title.
        WebViewActivity html = open(WebViewActivity.class, new Intent().putExtra("prodetail", "<p>无线蓝牙耳机</p>").putExtra("type", 1));
        assertEquals("商品详情", text(html, R.id.tv_title));
        WebView w = html.findViewById(R.id.webview);
        assertTrue(shadowOf(w).getLastLoadDataWithBaseURL().data.contains("<p>无线蓝牙耳机</p>"));
    }
}
