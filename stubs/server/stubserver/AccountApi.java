/*
 * Registers handlers on the server, each under a name; a handler reads request fields through Req,
 * changes the shared Store lists and their objects in place, and answers through envelope, ok,
 * fail or page. Phone checks take two steps: a right code in codeOk adds the phone to smsVerified,
 * and UserRegister or setUserPassword then removes it, so one verification allows only one of
 * those calls.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

/** Id_Login.asmx and Id_Index.asmx: login, SMS codes, registration, the user's profile, addresses, coupons, points, favourites, history and check-in. */
class AccountApi extends Api {

    static void register(final StubServer s) {
        final Store st = s.store;
        s.on("getVerificationCode", req -> {
            String phone = req.str("mobile");
            JSONObject u = byPhone(st, phone);
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail(1, "手机号码有误");
            } else if (req.i("getType") == 1 && u != null && "Y".equals(u.getString("User_Enable"))) {
                return fail(1, "该手机号已注册");
            } else if (req.i("getType") == 3 && u == null) {
                return fail(1, "该手机号未注册");
            }
            s.newSmsCode(phone);
            return envelope(0, "验证码已发送", "");
        });
        s.on("CheckUserCode", req -> codeOk(s, req) ? envelope(0, "验证成功", "") : fail(1, "验证码错误"));
        s.on("LogonByUserPwd", req -> {
            JSONObject u = byPhone(st, req.str("mobile"));
            // A phone or name that matches no user skips the password check and gets logon's
            // not-registered answer with isExistPhone N, not the wrong-password failure.
            return u == null || u.getString("User_Pwd").equals(req.str("userpwd")) ? logon(st, u) : fail(1, "密码错误");
        });
        s.on("LogonByUserMobile", req -> codeOk(s, req) ? logon(st, byPhone(st, req.str("mobile"))) : fail(1, "验证码错误"));
        s.on("SubmitSpreaderId", req -> {
            JSONObject u = byPhone(st, req.str("userMobile"));
            JSONObject inviter = st.find("users", "User_spreaderId", req.str("spreaderid"));
            if (u == null) {
                return fail(1, "用户不存在");
            } else if (inviter == null || inviter == u) {
                return fail(1, "邀请码不存在");
            }
            u.put("User_InviterId", inviter.getIntValue("User_Id"));
            u.put("User_Enable", "Y");
            return envelope(0, "提交成功", "");
        });
        s.on("UserRegister", req -> {
            String phone = req.str("userMobile");
            JSONObject u = byPhone(st, phone);
            JSONObject inviter = st.find("users", "User_spreaderId", req.str("spreaderid"));
            if (u != null && "Y".equals(u.getString("User_Enable"))) {
                return fail(1, "该手机号已注册");
            } else if (inviter == null) {
                return fail(1, "推荐码不存在");
            } else if (!st.list("smsVerified").remove(phone)) {
                return fail(1, "请先验证手机号");
            }
            if (u == null) {
                int id = st.nextId("users", "User_Id");
                u = new JSONObject(true);
                u.put("User_Id", id);
                u.put("User_Phone", phone);
                u.put("User_Name", "用户" + phone.substring(7));
                u.put("User_Avatar", "{base}/img/avatar.png");
                u.put("User_Type", 1);
                u.put("User_Money", 0.0);
                u.put("User_LoveScore", 0);
                u.put("User_spreaderId", 8000 + id);
                u.put("User_RegTime", now());
                st.list("users").add(u);
            }
            u.put("User_Pwd", req.str("password"));
            u.put("User_InviterId", inviter.getIntValue("User_Id"));
            u.put("User_Enable", "Y");
            return logon(st, u);
        });
        s.on("setUserPassword", req -> {
            JSONObject u = byPhone(st, req.str("mobile"));
            if (u == null) {
                return fail(1, "该手机号未注册");
            } else if (!st.list("smsVerified").remove(req.str("mobile"))) {
                return fail(1, "请先验证手机号");
            }
            u.put("User_Pwd", req.str("userpwd"));
            return envelope(0, "密码已重置", info(st, u));
        });
        s.on("GetUserInfo", req -> {
            JSONObject u = st.user(req.i("userid"));
            return u == null ? fail(1, "用户不存在") : ok(info(st, u));
        });
        s.on("setUserAvatar", req -> {
            JSONObject u = st.user(req.i("userId"));
            String avatar = req.str("avatar") == null ? "" : req.str("avatar").replaceAll("\\s", "");
            try {
                if (u == null || Base64.getDecoder().decode(avatar).length == 0) {
                    return fail(1, "头像上传失败");
                }
            } catch (IllegalArgumentException e) {
                return fail(1, "头像上传失败");
            }
            u.put("User_AvatarData", avatar);
            u.put("User_Avatar", "{base}/img/avatar_" + u.getString("User_Id") + "_" + System.currentTimeMillis() + ".jpg");
            return envelope(0, "头像修改成功", u.getString("User_Avatar"));
        });
        s.on("setUserNickName", req -> {
            JSONObject u = st.user(req.i("userId"));
            String name = req.str("nickName") == null ? "" : req.str("nickName").trim();
            if (u == null || name.isEmpty()) {
                return fail(1, "昵称不能为空");
            }
            u.put("User_Name", name);
            return envelope(0, "修改成功", "");
        });
        s.on("GetUserAddressList", req -> page(st.where("addresses", "UserAddress_User_Id", req.i("userid")),
                req.i("pageIndex"), req.i("pageSize"), "listAddress"));
        s.on("SetUserAddressState", req -> {
            JSONArray mine = st.where("addresses", "UserAddress_User_Id", req.i("userid"));
            if (!mine.contains(st.find("addresses", "UserAddress_Id", req.i("addressId")))) {
                return fail(1, "地址不存在");
            }
            for (int i = 0; i < mine.size(); i++) {
                JSONObject a = mine.getJSONObject(i);
                a.put("UserAddress_State", a.getIntValue("UserAddress_Id") == req.i("addressId") ? "Y" : "N");
            }
            return envelope(0, "设置成功", "");
        });
        s.on("DeleteUserAddress", req -> st.list("addresses").remove(st.find("addresses", "UserAddress_Id", req.str("strAddressId")))
                ? envelope(0, "删除成功", "") : fail(1, "地址不存在"));
        s.on("AddUserAddress", req -> {
            int userId = req.i("userid");
            String[] keys = {"UserAddress_Name", "UserAddress_Phone", "UserAddress_Positioning", "UserAddress_AddDetail"};
            String[] from = {"name", "phone", "positioning", "addDetail"};
            JSONObject a = st.find("addresses", "UserAddress_Id", req.i("addressId"));
            if (st.user(userId) == null || a != null && a.getIntValue("UserAddress_User_Id") != userId) {
                return fail(1, "地址不存在");
            }
            for (String k : from) {
                if (req.str(k) == null || req.str(k).trim().isEmpty()) {
                    return fail(1, "请填写完整的地址信息");
                }
            }
            if (a == null) {
                a = new JSONObject(true);
                a.put("UserAddress_Id", st.nextId("addresses", "UserAddress_Id"));
                a.put("UserAddress_User_Id", userId);
                // Only a user's first address starts as the default (Y); later ones start as N
                // until SetUserAddressState picks one.
                a.put("UserAddress_State", st.where("addresses", "UserAddress_User_Id", userId).isEmpty() ? "Y" : "N");
                st.list("addresses").add(a);
            }
            for (int i = 0; i < keys.length; i++) {
                a.put(keys[i], req.str(from[i]).trim());
            }
            return envelope(0, "保存成功", a);
        });
        s.on("GetUserCouponsList", req -> page(st.where("coupons", "User_Id", req.i("userid")),
                req.i("pageIndex"), req.i("pageSize"), "listCoup"));
        s.on("GetUserRebateRecordList", req -> page(st.where("rebateRecords", "User_Id", req.i("userId")),
                req.i("pageIndex"), req.i("pageSize"), "listRebate"));
        s.on("GetUserSpreadRecordList", req -> {
            JSONArray rows = new JSONArray();
            for (Object o : st.where("users", "User_InviterId", req.i("userId"))) {
                JSONObject u = (JSONObject) o, r = new JSONObject(true);
                r.put("SubUserId", u.get("User_Id"));
                r.put("subNickName", u.get("User_Name"));
                r.put("UserAvatar", u.get("User_Avatar"));
                r.put("Rebate_Record_Create", u.get("User_RegTime"));
                r.put("Rebate_Record_Mark", "邀请注册");
                rows.add(r);
            }
            return page(rows, req.i("pageIndex"), req.i("pageSize"), "listRebate");
        });
        s.on("GetUserCollectList", req -> page(join(st, "collects", req.i("userid"), "Collect_Id", "Team_Promotions"),
                req.i("pageIndex"), req.i("pageSize"), "listCol"));
        s.on("GetUserBrowseList", req -> page(join(st, "browses", req.i("userid"), "UserBrowseLog_Id", "Team_SaleCount"),
                req.i("pageIndex"), req.i("pageSize"), "listUserBrowse"));
        s.on("DeleteUserCollect", req -> st.list("collects").remove(st.find("collects", "Collect_Id", req.str("strCollectId")))
                ? envelope(0, "删除成功", "") : fail(1, "收藏不存在"));
        s.on("DeleteUserBrowse", req -> st.list("browses").remove(st.find("browses", "UserBrowseLog_Id", req.str("strUserBrowse_Id")))
                ? envelope(0, "删除成功", "") : fail(1, "记录不存在"));
        s.on("UsersCheckInQueryInfo", req -> {
            JSONObject u = st.user(req.i("userid"));
            return u == null ? fail(1, "用户不存在") : ok(checkIn(st, u));
        });
        s.on("UsersCheckInDone", req -> {
            JSONObject u = st.user(req.i("userid"));
            if (u == null) {
                return fail(1, "用户不存在");
            } else if ("Y".equals(checkIn(st, u).getString("bCheckIn"))) {
                return fail(1, "今天已经签到过了");
            }
            JSONObject c = new JSONObject(true);
            c.put("CheckIn_Id", st.nextId("checkIns", "CheckIn_Id"));
            c.put("User_Id", u.get("User_Id"));
            c.put("CheckIn_Date", day(0));
            st.list("checkIns").add(c);
            u.put("User_LoveScore", u.getIntValue("User_LoveScore") + CHECK_IN_SCORE);
            JSONObject r = new JSONObject(true);
            r.put("Rebate_Record_Id", st.nextId("rebateRecords", "Rebate_Record_Id"));
            r.put("User_Id", u.get("User_Id"));
            r.put("Rebate_Record_Mark", "每日签到");
            r.put("Rebate_Record_Create", now());
            r.put("Rebate_Record_Value", String.valueOf(CHECK_IN_SCORE));
            r.put("Rebate_Record_Type", 1);
            st.list("rebateRecords").add(0, r);
            return envelope(0, "签到成功，获得" + CHECK_IN_SCORE + "爱心豆", checkIn(st, u));
        });
    }

    static final int CHECK_IN_SCORE = 10;

    /** Today's state: checked in or not, the run of days up to today (or yesterday) and the points. */
    static JSONObject checkIn(Store st, JSONObject u) {
        JSONArray mine = st.where("checkIns", "User_Id", u.getIntValue("User_Id"));
        boolean today = has(mine, day(0));
        int days = 0;
        // Counts the unbroken run of check-in dates back from today if today is checked in, else
        // from yesterday; check-ins yesterday and the day before but none today give 2, and one
        // today alone gives 1.
        while (has(mine, day(today ? -days : -days - 1))) {
            days++;
        }
        JSONObject o = new JSONObject(true);
        o.put("bCheckIn", today ? "Y" : "N");
        o.put("CheckIn_Days", days);
        o.put("User_LoveScore", u.getIntValue("User_LoveScore"));
        return o;
    }

    static boolean has(JSONArray checkIns, String date) {
        for (int i = 0; i < checkIns.size(); i++) {
            if (date.equals(checkIns.getJSONObject(i).getString("CheckIn_Date"))) {
                return true;
            }
        }
        return false;
    }

    static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The user whose phone (or name: the password login takes either) this is. */
    static JSONObject byPhone(Store st, String phone) {
        JSONObject u = st.find("users", "User_Phone", phone);
        return u != null ? u : st.find("users", "User_Name", phone);
    }

    /** The code the server made for the phone; a right one marks the phone verified for the step that follows. */
    static boolean codeOk(StubServer s, Req req) {
        String phone = req.str("mobile"), code;
        synchronized (s.smsCodes) {
            code = s.smsCodes.get(phone);
        }
        // A phone with no code, a wrong code or a null checkCode all fail; the code is only read
        // and not removed, so it can be checked again.
        if (code == null || !code.equals(req.str("checkCode"))) {
            return false;
        }
        if (!s.store.list("smsVerified").contains(phone)) {
            s.store.list("smsVerified").add(phone);
        }
        return true;
    }

    static JSONObject logon(Store st, JSONObject u) {
        JSONObject c = new JSONObject(true);
        c.put("isExistPhone", u == null ? "N" : "Y");
        c.put("userInfo", u == null ? null : info(st, u));
        return envelope(0, u == null ? "该手机号未注册" : "登录成功", c);
    }

    /** The user as UserCommonInfo, with the counters computed from the store. */
    static JSONObject info(Store st, JSONObject u) {
        int id = u.getIntValue("User_Id");
        JSONObject o = new JSONObject(true);
        o.putAll(u);
        o.remove("User_Pwd");
        o.remove("User_AvatarData");
        int[] byStatus = new int[10];
        for (Object order : st.where("orders", "User_Id", id)) {
            // Statuses are clamped into 0..9. Status 1 feeds User_WaitPayCount, 2 to 4 together
            // feed User_WaitSHCount and 5 feeds User_WaitPJCount; orders with status 3 and 4 give
            // User_WaitSHCount 2.
            byStatus[Math.min(9, Math.max(0, ((JSONObject) order).getIntValue("TeamOrder_Status")))]++;
        }
        o.put("User_WaitPayCount", byStatus[1]);
        o.put("User_WaitSHCount", byStatus[2] + byStatus[3] + byStatus[4]);
        o.put("User_WaitPJCount", byStatus[5]);
        o.put("User_CollectCount", st.where("collects", "User_Id", id).size());
        o.put("User_BrowseCount", st.where("browses", "User_Id", id).size());
        o.put("User_CouponsCount", st.where("coupons", "User_Id", id).size());
        return o;
    }

    /** The user's favourites or history, newest first, with the product fields the rows read. */
    static JSONArray join(Store st, String list, int userId, String idKey, String extra) {
        JSONArray rows = new JSONArray(), mine = st.where(list, "User_Id", userId);
        // Walks backwards so the row added last comes first, and drops any row whose Team_Id
        // matches no product.
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject p = st.find("products", "Team_Id", mine.getJSONObject(i).get("Team_Id"));
            if (p != null) {
                JSONObject r = new JSONObject(true);
                r.put(idKey, mine.getJSONObject(i).get(idKey));
                for (String k : new String[]{"Team_Id", "Team_Title", "Team_Icon", "Team_NowPrice", "Team_Price", extra}) {
                    r.put(k, p.get(k));
                }
                rows.add(r);
            }
        }
        return rows;
    }
}
