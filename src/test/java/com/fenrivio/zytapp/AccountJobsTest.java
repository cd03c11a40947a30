package com.fenrivio.zytapp;

import static com.fenrivio.zytapp.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrivio.zytapp.activity.*;
import com.fenrivio.zytapp.bean.AddressBean;
import com.fenrivio.zytapp.bean.UserDiscountCard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubServer;

/** The account jobs (shared/JOBS.md C1 to C14) through their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void toast(final String text) throws Exception {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The visible text view under v whose text contains s, or null. */
    private static TextView find(View v, String s) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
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

    private static void shows(final Activity a, final String s) throws Exception {
        waitFor("text " + s, () -> find(a.getWindow().getDecorView(), s) != null);
    }

    /** The list row that shows s. */
    private static View row(Activity a, String s) throws Exception {
        shows(a, s);
        View v = find(a.getWindow().getDecorView(), s);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String sms(StubServer s, String phone) throws Exception {
        waitFor("sms code", () -> s.smsCodes.containsKey(phone));
        return s.smsCodes.get(phone);
    }

    private static LoginActivity passwordLogin(String phone, String pwd) {
        LoginActivity a = open(LoginActivity.class, null);
        click(a, R.id.bt_right);
        type(a, R.id.et_icon_phone, phone);
        type(a, R.id.et_icon_password, pwd);
        click(a, R.id.bt_login2);
        return a;
    }

    @Test
    public void c1_passwordLogin() throws Exception {
        LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.et_icon_phone, "13800000001");
        assertFalse(a.findViewById(R.id.bt_login2).isEnabled());
        passwordLogin("13800000001", "000000");
        toast("密码错误");
        assertEquals(0, MainApp.theApp.userid);
        final LoginActivity ok = passwordLogin("13800000001", "123456");
        waitFor("login", ok::isFinishing);
        assertEquals(1, MainApp.theApp.userid);
        assertEquals(1, MainApp.theApp.configUtil.getUserid());
    }

    @Test
    public void c2_smsLogin() throws Exception {
        final LoginActivity a = open(LoginActivity.class, null);
        type(a, R.id.et_phone, "13800000002");
        click(a, R.id.bt_send);
        String code = sms(rule.server, "13800000002");
        type(a, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        click(a, R.id.bt_login);
        toast("验证码错误");
        type(a, R.id.et_code, code);
        click(a, R.id.bt_login);
        waitFor("login", a::isFinishing);
        assertEquals(2, MainApp.theApp.userid);
    }

    @Test
    public void c3_inviterAfterLogin() throws Exception {
        final LoginActivity a = passwordLogin("13800000003", "123456");
        waitFor("invite dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_invite_code)).setText("9999");
        d.findViewById(R.id.bt_ok).performClick();
        toast("邀请码不存在");
        final LoginActivity b = passwordLogin("13800000003", "123456");
        waitFor("invite dialog", () -> ShadowDialog.getLatestDialog() != d);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_invite_code)).setText("8001");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        waitFor("finish", b::isFinishing);
        JSONObject u = rule.server.store.user(3);
        assertEquals(1, u.getIntValue("User_InviterId"));
        assertEquals("Y", u.getString("User_Enable"));
    }

    @Test
    public void c4_register() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_right);
        RegisterActivityStepOne one = next(login, RegisterActivityStepOne.class);
        type(one, R.id.et_phone, "13800000001");
        click(one, R.id.bt_send);
        toast("该手机号已注册");
        type(one, R.id.et_phone, "13900000009");
        click(one, R.id.bt_send);
        String code = sms(rule.server, "13900000009");
        type(one, R.id.et_code, code + "1");
        click(one, R.id.bt_sure);
        toast("验证码错误");
        type(one, R.id.et_code, code);
        click(one, R.id.bt_sure);
        waitFor("step two", () -> shadowOf(one).peekNextStartedActivity() != null);
        final RegisterActivityStepTwo two = next(one, RegisterActivityStepTwo.class);
        type(two, R.id.et_pwd, "abc123");
        click(two, R.id.bt_sure);
        toast("请输入推荐码！");
        type(two, R.id.et_code, "8001");
        click(two, R.id.bt_sure);
        waitFor("registered", two::isFinishing);
        JSONObject u = rule.server.store.find("users", "User_Phone", "13900000009");
        assertEquals(u.getIntValue("User_Id"), MainApp.theApp.userid);
        assertEquals(1, u.getIntValue("User_InviterId"));
        final LoginActivity again = passwordLogin("13900000009", "abc123");
        waitFor("login", again::isFinishing);
    }

    @Test
    public void c5_resetPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_forget);
        final ResetPasswordActivity one = next(login, ResetPasswordActivity.class);
        type(one, R.id.et_phone, "13800000001");
        click(one, R.id.bt_send);
        type(one, R.id.et_code, sms(rule.server, "13800000001"));
        click(one, R.id.bt_sure);
        waitFor("step two", () -> shadowOf(one).peekNextStartedActivity() != null);
        final ResetPasswordActivityStepTwo two = next(one, ResetPasswordActivityStepTwo.class);
        type(two, R.id.et_pwd, "654321");
        click(two, R.id.bt_sure);
        waitFor("reset", two::isFinishing);
        MainApp.theApp.userid = 0;
        passwordLogin("13800000001", "123456");
        toast("密码错误");
        final LoginActivity b = passwordLogin("13800000001", "654321");
        waitFor("login", b::isFinishing);
        assertEquals(1, MainApp.theApp.userid);
    }

    private ActivityController<MainActivity> myCenter() throws Exception {
        rule.login(1);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup();
        shows(c.get(), "关注的商品");
        return c;
    }

    @Test
    public void c6_myCenter() throws Exception {
        JSONObject order = new JSONObject();
        order.put("User_Id", 1);
        order.put("TeamOrder_Status", 1);
        rule.server.store.list("orders").add(order);
        ActivityController<MainActivity> c = myCenter();
        MainActivity m = c.get();
        shows(m, "小林");
        assertEquals("1", ((TextView) m.findViewById(R.id.tv_unpay)).getText().toString());
        assertEquals("500", ((TextView) m.findViewById(R.id.tv_asb)).getText().toString());
        shows(m, "2\n关注的商品");
        click(m, R.id.rl_asb);
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(500, i.getIntExtra("asb", 0));
        assertEquals(8001, i.getIntExtra("User_spreaderId", 0));
        click(m, R.id.tv_manage);
        assertEquals("小林", shadowOf(m).getNextStartedActivity().getStringExtra("username"));
    }

    @Test
    public void c7_avatarAndNickname() throws Exception {
        ActivityController<MainActivity> c = myCenter();
        MainActivity m = c.get();
        click(m, R.id.tv_manage);
        final AccountManageActivity acc = next(m, AccountManageActivity.class);
        click(acc, R.id.rl_name);
        Intent toName = shadowOf(acc).peekNextStartedActivity();
        final ModifyNameActivity name = next(acc, ModifyNameActivity.class);
        type(name, R.id.et_name, "林林");
        click(name, R.id.tv_right);
        waitFor("renamed", name::isFinishing);
        shadowOf(acc).receiveResult(toName, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("林林", ((TextView) acc.findViewById(R.id.tv_name)).getText().toString());

        click(acc, R.id.rl_photo);
        ListView items = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").getParent();
        items.performItemClick(null, 1, 1);
        Activity pick = next(acc, cn.finalteam.galleryfinal.PickPhotoActivity.class);
        File f = new File(pick.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        final JSONObject u = rule.server.store.user(1);
        waitFor("avatar stored", () -> u.getString("User_AvatarData") != null);
        toast("头像修改成功");
        c.pause().resume();
        shows(m, "林林");
    }

    @Test
    public void c8_logout() throws Exception {
        rule.login(1);
        SettingsActivity a = open(SettingsActivity.class, null);
        click(a, R.id.back_login);
        assertEquals(0, MainApp.theApp.userid);
        assertEquals(0, MainApp.theApp.configUtil.getUserid());
        next(a, LoginActivity.class);
    }

    @Test
    public void c9_addresses() throws Exception {
        rule.login(1);
        AddressMangeActivity a = open(AddressMangeActivity.class, null);
        row(a, "林先生").findViewById(R.id.iv_set).performClick();
        waitFor("default", () -> "Y".equals(rule.server.store.find("addresses", "UserAddress_Id", 2).getString("UserAddress_State")));
        assertEquals("N", rule.server.store.find("addresses", "UserAddress_Id", 1).getString("UserAddress_State"));
        row(a, "林小姐").findViewById(R.id.tv_delete).performClick();
        confirm();
        waitFor("deleted", () -> rule.server.store.find("addresses", "UserAddress_Id", 1) == null);
        waitFor("row gone", () -> find(a.getWindow().getDecorView(), "林小姐") == null);
        click(a, R.id.btn_create);
        final CreateAddressActivity c = next(a, CreateAddressActivity.class);
        type(c, R.id.et_name, "张三");
        type(c, R.id.et_phone, "13811112222");
        type(c, R.id.et_area, "北京市朝阳区");
        type(c, R.id.et_detail, "建国路1号");
        click(c, R.id.bt_save);
        waitFor("created", c::isFinishing);
        assertEquals("张三", rule.server.store.find("addresses", "UserAddress_Id", 4).getString("UserAddress_Name"));
        row(a, "林先生").findViewById(R.id.tv_edit).performClick();
        final CreateAddressActivity e = next(a, CreateAddressActivity.class);
        type(e, R.id.et_detail, "星湖街1号");
        click(e, R.id.bt_save);
        waitFor("edited", e::isFinishing);
        assertEquals("星湖街1号", rule.server.store.find("addresses", "UserAddress_Id", 2).getString("UserAddress_AddDetail"));

        AddressMangeActivity pick = open(AddressMangeActivity.class, new Intent().putExtra("from", 1));
        row(pick, "张三").performClick();
        assertTrue(pick.isFinishing());
        assertEquals(4, ((AddressBean) shadowOf(pick).getResultIntent().getSerializableExtra("address")).getUserAddress_Id());
    }

    @Test
    public void c10_coupons() throws Exception {
        rule.login(1);
        MyCouponListActivity a = open(MyCouponListActivity.class, null);
        shows(a, "新人优惠券");
        shows(a, "满减优惠券");
        ArrayList<UserDiscountCard> mine = new ArrayList<>(com.alibaba.fastjson.JSON.parseArray(
                rule.server.store.where("coupons", "User_Id", 1).toJSONString(), UserDiscountCard.class));
        MyCouponListActivity pick = open(MyCouponListActivity.class, new Intent().putExtra("from", 10007).putExtra("couponlist", mine));
        row(pick, "满减优惠券").performClick();
        assertEquals(30, ((UserDiscountCard) shadowOf(pick).getResultIntent().getSerializableExtra("coupon")).getUserCoupons_Reduce());
    }

    @Test
    public void c11_points() throws Exception {
        rule.login(1);
        MyASBActivity a = open(MyASBActivity.class, new Intent().putExtra("asb", 500).putExtra("User_spreaderId", 8001));
        assertEquals("500", ((TextView) a.findViewById(R.id.tv_asb)).getText().toString());
        click(a, R.id.tv_asb_info);
        MyASBInfoActivity info = next(a, MyASBInfoActivity.class);
        shows(info, "积分换购");
        shows(info, "+600");
        click(a, R.id.tv_my_extension);
        MyExtensionActivity ext = next(a, MyExtensionActivity.class);
        shows(ext, "批发商老王");
        assertEquals("8001", ((TextView) ext.findViewById(R.id.tv_code)).getText().toString());
        click(ext, R.id.tv_code);
        ClipboardManager cm = (ClipboardManager) ext.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("8001", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void c12_favouritesAndHistory() throws Exception {
        rule.login(1);
        MyAttentionTabAcitvity a = open(MyAttentionTabAcitvity.class, new Intent().putExtra("index", 0));
        row(a, "烟台红富士苹果").performLongClick();
        confirm();
        waitFor("collect deleted", () -> rule.server.store.find("collects", "Collect_Id", 2) == null);
        waitFor("row gone", () -> find(a.getWindow().getDecorView(), "烟台红富士苹果") == null);
        shows(a, "赣南脐橙");
        MyAttentionTabAcitvity b = open(MyAttentionTabAcitvity.class, new Intent().putExtra("index", 1));
        row(b, "海南香蕉").performLongClick();
        confirm();
        waitFor("browse deleted", () -> rule.server.store.find("browses", "UserBrowseLog_Id", 2) == null);
        shows(b, "每日坚果礼盒");
    }

    @Test
    public void c13_checkIn() throws Exception {
        rule.login(1);
        SignActivity a = open(SignActivity.class, null);
        shows(a, "已连续签到0天");
        click(a, R.id.bt_sign);
        toast("签到成功，获得10爱心豆");
        shows(a, "我的爱心豆：510");
        assertFalse(a.findViewById(R.id.bt_sign).isEnabled());
        assertEquals(510, rule.server.store.user(1).getIntValue("User_LoveScore"));
        SignActivity again = open(SignActivity.class, null);
        shows(again, "已连续签到1天");
        assertFalse(again.findViewById(R.id.bt_sign).isEnabled());
    }

    @Test
    public void c14_groupCodes() throws Exception {
        ActivityController<MainActivity> c = myCenter();
        MainActivity m = c.get();
        click(m, R.id.tv_my_quan);
        shows(next(m, MyGroupCodeListActivity.class), "暂无数据");
    }
}
