/*
 * Drives the account screens under Robolectric against the server held by ServerRule, covering
 * login by password and by SMS code, inviter entry, registration, password reset, the personal
 * centre, avatar and nickname, logout, addresses, coupons, points, favourites, history, check-in
 * and group codes. Each test opens screens with the statically imported ServerRule helpers and
 * works them through ui. It then waits until the server's store or the activity reaches an
 * expected state, and asserts on the store, on MainApp.theApp or on the started intents. Tests
 * that need a signed-in user call rule.login first. The assertions depend on the store's starting
 * data: users 1 and 3, code 8001, addresses and coupons.
 */
package com.fenrivio.zytapp;

import static com.fenrivio.zytapp.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.*;
import com.fenrivio.zytapp.activity.*;
import com.fenrivio.zytapp.bean.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.ArrayList;

/** The account jobs (shared/JOBS.md C1 to C14) through their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * JUnit makes a new instance of the test class for every test method, and so a new ServerRule
     * for each test.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /** Works the screen: an id followed by a text types it into that field, an id alone clicks that view. */
    private static void ui(Activity a, Object... steps) {
        // Steps are read left to right, and an id followed by a String uses up both. For (a, id1,
        // "x", id2) the loop sets id1's text to "x" and then clicks id2.
        for (int i = 0; i < steps.length; i++) {
            // Every step the loop lands on must be an Integer view id; a String in that place
            // fails the cast.
            View v = a.findViewById((Integer) steps[i]);
            if (i + 1 < steps.length && steps[i + 1] instanceof String) {
                ((EditText) v).setText((String) steps[++i]);
            } else {
                v.performClick();
            }
        }
    }

    /**
     * The code exists only after the screen's send request has reached the server, so this polls
     * the server's smsCodes map before reading it. Callers make a wrong code by appending "0".
     */
    private String sms(final String phone) throws Exception {
        waitFor("sms code", () -> rule.server.smsCodes.containsKey(phone));
        return rule.server.smsCodes.get(phone);
    }

    /**
     * Opens a new login screen each time, clicks bt_right before filling in the phone and
     * password, and returns the activity. The caller then either expects an error toast or waits
     * on that activity's isFinishing.
     */
    private static LoginActivity passwordLogin(String phone, String pwd) {
        LoginActivity a = open(LoginActivity.class, null);
        ui(a, R.id.bt_right, R.id.et_icon_phone, phone, R.id.et_icon_password, pwd, R.id.bt_login2);
        return a;
    }

    @Test
    public void c1_passwordLogin() throws Exception {
        LoginActivity a = open(LoginActivity.class, null);
        ui(a, R.id.et_icon_phone, "13800000001");
        // With only the phone typed, the password login button must stay disabled.
        assertFalse(a.findViewById(R.id.bt_login2).isEnabled());
        // The wrong password 000000 gives a toast and leaves this screen open, so the successful
        // try below uses another new screen.
        passwordLogin("13800000001", "000000");
        toast("密码错误");
        // The method reference is bound to the activity returned by this second passwordLogin, so
        // waitFor polls that screen until a successful login finishes it.
        waitFor("login", passwordLogin("13800000001", "123456")::isFinishing);
        // Phone 13800000001 is user 1. Login must set that id both in memory and in ConfigUtil's
        // saved settings.
        assertEquals(1, MainApp.theApp.userid);
        assertEquals(1, MainApp.theApp.configUtil.getUserid());
    }

    @Test
    public void c2_smsLogin() throws Exception {
        LoginActivity a = open(LoginActivity.class, null);
        ui(a, R.id.et_phone, "13800000002", R.id.bt_send);
        String code = sms("13800000002");
        // Appending "0" makes a wrong code, which must be refused before the real code is typed
        // into the same screen.
        ui(a, R.id.et_code, code + "0", R.id.bt_login);
        toast("验证码错误");
        ui(a, R.id.et_code, code, R.id.bt_login);
        waitFor("login", a::isFinishing);
        assertEquals(2, MainApp.theApp.userid);
    }

    /** User 3 has no inviter yet: a password login asks for one. */
    private static Dialog inviteDialog(String code) throws Exception {
        // User 3's login does not finish the screen; a dialog with an invite-code field appears
        // instead.
        passwordLogin("13800000003", "123456");
        // The latest dialog may not yet be the invite one, so the wait checks for its field rather
        // than for any dialog.
        waitFor("invite dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.et_invite_code) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_invite_code)).setText(code);
        d.findViewById(R.id.bt_ok).performClick();
        return d;
    }

    @Test
    public void c3_inviterAfterLogin() throws Exception {
        // An unknown code gets a toast. The second call logs in again to get a new dialog for the
        // valid code.
        inviteDialog("9999");
        toast("邀请码不存在");
        inviteDialog("8001");
        // Code 8001 must resolve to inviter user 1, and after that the server has user 3 marked
        // enabled with "Y".
        waitFor("submitted", () -> rule.server.store.user(3).getIntValue("User_InviterId") == 1);
        assertEquals("Y", rule.server.store.user(3).getString("User_Enable"));
    }

    @Test
    public void c4_register() throws Exception {
        // When a phone extra is given, the send button starts out enabled.
        RegisterActivityStepOne given = open(RegisterActivityStepOne.class, new Intent().putExtra("phone", "13900000009"));
        assertTrue(given.findViewById(R.id.bt_send).isEnabled());
        LoginActivity login = open(LoginActivity.class, null);
        ui(login, R.id.tv_right);
        RegisterActivityStepOne one = next(login, RegisterActivityStepOne.class);
        // 13800000001 already belongs to user 1, so sending a code to it is refused.
        ui(one, R.id.et_phone, "13800000001", R.id.bt_send);
        toast("该手机号已注册");
        ui(one, R.id.et_phone, "13900000009", R.id.bt_send);
        String code = sms("13900000009");
        ui(one, R.id.et_code, code + "0", R.id.bt_sure);
        toast("验证码错误");
        ui(one, R.id.et_code, code, R.id.bt_sure);
        RegisterActivityStepTwo two = next(one, RegisterActivityStepTwo.class);
        // Step two refuses a password without a referral code. Adding 8001 completes the
        // registration and finishes the screen.
        ui(two, R.id.et_pwd, "abc123", R.id.bt_sure);
        toast("请输入推荐码！");
        ui(two, R.id.et_code, "8001", R.id.bt_sure);
        waitFor("registered", two::isFinishing);
        // The new user is looked up by phone. Its id must be the app's current user, so
        // registering also logs in, and its inviter must be user 1.
        JSONObject u = rule.server.store.find("users", "User_Phone", "13900000009");
        assertEquals(u.getIntValue("User_Id"), MainApp.theApp.userid);
        assertEquals(1, u.getIntValue("User_InviterId"));
        // The password chosen in step two must work for a later login.
        waitFor("login", passwordLogin("13900000009", "abc123")::isFinishing);
    }

    @Test
    public void c5_resetPassword() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        ui(login, R.id.tv_forget);
        ResetPasswordActivity one = next(login, ResetPasswordActivity.class);
        ui(one, R.id.et_phone, "13800000001", R.id.bt_send);
        ui(one, R.id.et_code, sms("13800000001"), R.id.bt_sure);
        ResetPasswordActivityStepTwo two = next(one, ResetPasswordActivityStepTwo.class);
        ui(two, R.id.et_pwd, "654321", R.id.bt_sure);
        waitFor("reset", two::isFinishing);
        // After the reset the old password 123456 is refused, and only 654321 logs in.
        passwordLogin("13800000001", "123456");
        toast("密码错误");
        waitFor("login", passwordLogin("13800000001", "654321")::isFinishing);
    }

    /**
     * Logs in user 1 and runs MainActivity at tab index 3 through setup. It then waits for the
     * nickname 小林, which shows that the user's info has loaded.
     */
    private ActivityController<MainActivity> myCenter() throws Exception {
        rule.login(1);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup();
        shows(c.get(), "小林");
        return c;
    }

    @Test
    public void c6_myCenter() throws Exception {
        // Leaves exactly one order for user 1 with status 1, which must later show as "1" in
        // tv_unpay.
        rule.server.store.list("orders").clear();
        rule.server.store.list("orders").add(JSON.parseObject("{User_Id:1,TeamOrder_Status:1}"));
        rule.login(1);
        synchronized (rule.server.store) { // taps before the user's info is back, then the screen is left before it comes
            ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup();
            ui(early.get(), R.id.tv_manage, R.id.rl_asb, R.id.tv_extension);
            // None of the three taps may start an activity while the user's info is missing.
            assertNull(shadowOf(early.get()).getNextStartedActivity());
            // The early screen is destroyed while the store is still locked, so its replies can
            // only arrive after it is gone.
            early.pause().stop().destroy();
        }
        MainActivity m = myCenter().get();
        assertEquals("1", text(m, R.id.tv_unpay));
        shows(m, "2\n关注的商品");
        ui(m, R.id.rl_asb);
        Intent i = shadowOf(m).getNextStartedActivity();
        // The points screen receives the balance 500 and the spreader id 8001 as extras, the same
        // values c11 passes in by hand.
        assertEquals(500, i.getIntExtra("asb", 0));
        assertEquals(8001, i.getIntExtra("User_spreaderId", 0));
    }

    @Test
    public void c7_avatarAndNickname() throws Exception {
        ActivityController<MainActivity> c = myCenter();
        ui(c.get(), R.id.tv_manage);
        AccountManageActivity acc = next(c.get(), AccountManageActivity.class);
        ui(acc, R.id.rl_name);
        // The intent is peeked rather than taken, so next can still consume it. It is kept to
        // deliver the rename result back to the account screen.
        Intent toName = shadowOf(acc).peekNextStartedActivity();
        ModifyNameActivity name = next(acc, ModifyNameActivity.class);
        ui(name, R.id.et_name, "林林", R.id.tv_right);
        waitFor("renamed", name::isFinishing);
        // Robolectric does not return activity results on its own, so the rename screen's result
        // intent is delivered by hand.
        shadowOf(acc).receiveResult(toName, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("林林", text(acc, R.id.tv_name));
        ui(acc, R.id.rl_name);
        // Opening the rename screen again must pass the new name as the username extra.
        assertEquals("林林", started(acc).getStringExtra("username"));

        ui(acc, R.id.rl_photo);
        ((ListView) shows(ShadowDialog.getLatestDialog(), "相册").getParent()).performItemClick(null, 1, 1);
        // Clicking position 1 of the dialog's list, found as the parent of the 相册 item, starts the
        // gallery library's PickPhotoActivity.
        Activity pick = next(acc, cn.finalteam.galleryfinal.PickPhotoActivity.class);
        // A real 40x40 PNG is written to the cache dir so that the upload has image bytes to send.
        File f = new File(pick.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file URI is returned as the result of whatever the picker started, as if a photo had
        // been chosen.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        toast("头像修改成功");
        assertFalse(rule.server.store.user(1).getString("User_AvatarData").isEmpty());
        // Pausing and resuming the main screen makes it reload, after which it must show the new
        // nickname.
        c.pause().resume();
        shows(c.get(), "林林");
    }

    @Test
    public void c8_logout() throws Exception {
        rule.login(1);
        SettingsActivity a = open(SettingsActivity.class, null);
        ui(a, R.id.back_login);
        // Logout must clear the user id both in memory and in saved config, then start the login
        // screen.
        assertEquals(0, MainApp.theApp.userid);
        assertEquals(0, MainApp.theApp.configUtil.getUserid());
        next(a, LoginActivity.class);
    }

    /**
     * Returns null once the address is gone from the store, which the delete wait relies on.
     */
    private JSONObject address(int id) {
        return rule.server.store.find("addresses", "UserAddress_Id", id);
    }

    @Test
    public void c9_addresses() throws Exception {
        rule.login(1);
        ActivityController<AddressMangeActivity> list = Robolectric.buildActivity(AddressMangeActivity.class, null).setup();
        final AddressMangeActivity a = list.get();
        // Making address 2 (林先生) the default must set it to "Y" and turn the previous default,
        // address 1, to "N".
        row(a, "林先生").findViewById(R.id.iv_set).performClick();
        waitFor("default", () -> "Y".equals(address(2).getString("UserAddress_State")));
        assertEquals("N", address(1).getString("UserAddress_State"));
        row(a, "林小姐").findViewById(R.id.tv_delete).performClick();
        confirm();
        // Waits until both the store and the list have dropped the row.
        waitFor("deleted", () -> address(1) == null && find(a.getWindow().getDecorView(), "林小姐") == null);
        ui(a, R.id.btn_create);
        CreateAddressActivity c = next(a, CreateAddressActivity.class);
        ui(c, R.id.et_name, "张三", R.id.et_phone, "13811112222", R.id.et_area, "北京市朝阳区", R.id.et_detail, "建国路1号", R.id.bt_save);
        waitFor("created", c::isFinishing);
        // The server gives the new address id 4, which the picking check at the end uses again.
        assertEquals("张三", address(4).getString("UserAddress_Name"));
        // Running the list through stop, restart and resume makes it reload, as it would when
        // returning from the form.
        list.pause().stop().restart().resume();
        shows(a, "张三");
        row(a, "林先生").findViewById(R.id.tv_edit).performClick();
        CreateAddressActivity e = next(a, CreateAddressActivity.class);
        ui(e, R.id.et_detail, "星湖街1号", R.id.bt_save);
        waitFor("edited", e::isFinishing);
        list.pause().stop().restart().resume();
        shows(a, "星湖街1号");

        // With from=1 the list works as a picker: clicking a row finishes with the chosen
        // AddressBean as the result.
        AddressMangeActivity pick = open(AddressMangeActivity.class, new Intent().putExtra("from", 1));
        row(pick, "张三").performClick();
        assertEquals(4, ((AddressBean) shadowOf(pick).getResultIntent().getSerializableExtra("address")).getUserAddress_Id());
    }

    @Test
    public void c10_coupons() throws Exception {
        rule.login(1);
        MyCouponListActivity a = open(MyCouponListActivity.class, null);
        shows(a, "新人优惠券");
        // User 1's coupons are turned from the store's JSON into UserDiscountCard beans. They are
        // passed in couponlist with from=10007 so the list is shown for picking.
        ArrayList<UserDiscountCard> mine = new ArrayList<>(JSON.parseArray(
                rule.server.store.where("coupons", "User_Id", 1).toJSONString(), UserDiscountCard.class));
        MyCouponListActivity pick = open(MyCouponListActivity.class, new Intent().putExtra("from", 10007).putExtra("couponlist", mine));
        row(pick, "满减优惠券").performClick();
        // The picked full-reduction coupon must carry a reduction of 30.
        assertEquals(30, ((UserDiscountCard) shadowOf(pick).getResultIntent().getSerializableExtra("coupon")).getUserCoupons_Reduce());
    }

    @Test
    public void c11_points() throws Exception {
        rule.login(1);
        MyASBActivity a = open(MyASBActivity.class, new Intent().putExtra("asb", 500).putExtra("User_spreaderId", 8001));
        assertEquals("500", text(a, R.id.tv_asb));
        ui(a, R.id.tv_asb_info);
        MyASBInfoActivity info = next(a, MyASBInfoActivity.class);
        // The info screen lists the +600 entry.
        shows(info, "+600");
        // The points screen is still open below the info screen, so its extension view can still
        // be clicked.
        ui(a, R.id.tv_my_extension);
        MyExtensionActivity ext = next(a, MyExtensionActivity.class);
        shows(ext, "批发商老王");
        ui(ext, R.id.tv_code);
        ClipboardManager cm = (ClipboardManager) ext.getSystemService(Activity.CLIPBOARD_SERVICE);
        // Clicking the code must put 8001 on the clipboard.
        assertEquals("8001", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void c12_favouritesAndHistory() throws Exception {
        rule.login(1);
        final MyAttentionTabAcitvity a = open(MyAttentionTabAcitvity.class, new Intent().putExtra("index", 0));
        // Index 0 is the favourites tab. A long press asks for confirmation before deleting.
        row(a, "烟台红富士苹果").performLongClick();
        confirm();
        // Collect 2 is the apple entry; it must leave both the store and the screen, while the
        // orange stays.
        waitFor("collect deleted", () -> rule.server.store.find("collects", "Collect_Id", 2) == null
                && find(a.getWindow().getDecorView(), "烟台红富士苹果") == null);
        shows(a, "赣南脐橙");
        MyAttentionTabAcitvity b = open(MyAttentionTabAcitvity.class, new Intent().putExtra("index", 1));
        row(b, "海南香蕉").performLongClick();
        confirm();
        // On the history tab (index 1), the same gesture deletes browse entry 2 and keeps the
        // other one.
        waitFor("browse deleted", () -> rule.server.store.find("browses", "UserBrowseLog_Id", 2) == null);
        shows(b, "每日坚果礼盒");
    }

    @Test
    public void c13_checkIn() throws Exception {
        rule.login(1);
        SignActivity a = open(SignActivity.class, null);
        shows(a, "已连续签到0天");
        ui(a, R.id.bt_sign);
        // Checking in adds 10 to the starting 500, so both the screen and the store hold 510.
        toast("签到成功，获得10爱心豆");
        shows(a, "我的爱心豆：510");
        assertEquals(510, rule.server.store.user(1).getIntValue("User_LoveScore"));
        // A second visit must show a one-day streak and a disabled check-in button.
        SignActivity again = open(SignActivity.class, null);
        shows(again, "已连续签到1天");
        assertFalse(again.findViewById(R.id.bt_sign).isEnabled());
    }

    @Test
    public void c14_groupCodes() throws Exception {
        MainActivity m = myCenter().get();
        ui(m, R.id.tv_my_quan);
        // User 1 has no group codes, so the list shows its empty text.
        shows(next(m, MyGroupCodeListActivity.class), "暂无数据");
    }
}
