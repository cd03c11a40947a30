package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Id_Index.asmx: the points exchange (items, redemption, exchange orders). */
class ExchangeApi extends Api {

    static void register(final StubServer s) {
        final Store st = s.store;
        s.on("GetExchangeTypeList", req -> ok(wrap("listType", st.list("exchangeTypes"))));
        s.on("GetExchangeTeamList", req -> page(req.i("typeId") == 0 ? st.list("exchangeTeams")
                : st.where("exchangeTeams", "ExchangeTeam_Type_Id", req.i("typeId")), req.i("pageIndex"), req.i("pageSize"), "listExchangeBrief"));
        s.on("GetExchangeDetail", req -> {
            JSONObject t = st.find("exchangeTeams", "ExchangeTeam_id", req.i("teamId"));
            return t == null ? fail(1, "该商品不存在") : ok(wrap("teamDetailInfo", t));
        });
        s.on("AddUserExchangeOrder", req -> {
            JSONObject u = st.user(req.i("exchangeOrder_UserId"));
            JSONObject t = st.find("exchangeTeams", "ExchangeTeam_id", req.i("exchangeOrder_TeamId"));
            int count = req.i("exchangeOrder_Count"), limit = t == null ? 0 : t.getIntValue("ExchangeTeam_LimitCount");
            int total = t == null ? 0 : t.getIntValue("ExchangeTeam_Price") * count;
            if (u == null) {
                return fail(1, "请先登录");
            } else if (t == null) {
                return fail(1, "该商品不存在");
            } else if (count < 1 || (limit > 0 && count > limit)) {
                return fail(1, "兑换数量有误");
            } else if (count > t.getIntValue("ExchangeTeam_Stock")) {
                return fail(1, "库存不足");
            } else if (st.find("carryShops", "CarryShop_Id", req.i("exchangeOrder_ShopId")) == null) {
                return fail(1, "请选择自提点");
            } else if (req.i("exchangeOrder_Price") != total) {
                return fail(1, "订单积分有误，请重新下单");
            } else if (u.getIntValue("User_LoveScore") < total) {
                return fail(1, "积分不足");
            }
            u.put("User_LoveScore", u.getIntValue("User_LoveScore") - total);
            t.put("ExchangeTeam_Stock", t.getIntValue("ExchangeTeam_Stock") - count);
            t.put("ExchangeTeam_SaleCount", t.getIntValue("ExchangeTeam_SaleCount") + count);
            int id = st.nextId("exchangeOrders", "ExchangeOrder_Id");
            JSONObject o = new JSONObject(true);
            o.put("ExchangeOrder_Id", id);
            o.put("ExchangeOrder_No", "EX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
            o.put("User_Id", u.get("User_Id"));
            o.put("ExchangeOrder_Status", 1);
            o.put("ExchangeOrder_LogisStatus", 0);
            o.put("ExchangeOrder_Marks", "");
            o.put("ExchangeOrder_Count", count);
            o.put("ExchangeOrder_Price", total);
            o.put("ExchangeOrder_ShopId", req.i("exchangeOrder_ShopId"));
            o.put("ExchangeOrder_AddTime", AccountApi.now());
            o.put("ExchangeTeam_id", t.get("ExchangeTeam_id"));
            o.put("ExchangeTeam_Title", t.get("ExchangeTeam_Title"));
            o.put("ExchangeTeam_Name", t.get("ExchangeTeam_Title"));
            o.put("ExchangeTeam_Img", t.get("ExchangeTeam_Img"));
            st.list("exchangeOrders").add(o);
            JSONObject r = new JSONObject(true);
            r.put("Rebate_Record_Id", st.nextId("rebateRecords", "Rebate_Record_Id"));
            r.put("User_Id", u.get("User_Id"));
            r.put("Rebate_Record_Mark", "积分换购");
            r.put("Rebate_Record_Create", o.get("ExchangeOrder_AddTime"));
            r.put("Rebate_Record_Value", "-" + total);
            r.put("Rebate_Record_Type", 2);
            st.list("rebateRecords").add(0, r);
            return envelope(0, "兑换成功", wrap("ExchangeOrder_No", o.get("ExchangeOrder_No")));
        });
        s.on("GetUserExchangeOrderList", req -> {
            JSONArray mine = st.where("exchangeOrders", "User_Id", req.i("userId")), out = new JSONArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                if (mine.getJSONObject(i).getIntValue("ExchangeOrder_Status") == req.i("state")) {
                    out.add(mine.get(i));
                }
            }
            return page(out, req.i("pageIndex"), req.i("pageSize"), "listShopOrder");
        });
        s.on("UpdateUserExchangeOrder", req -> {
            JSONObject o = st.find("exchangeOrders", "ExchangeOrder_No", req.str("orderId"));
            if (o == null || o.getIntValue("ExchangeOrder_Status") != 1) {
                return fail(1, "该订单不能使用");
            }
            o.put("ExchangeOrder_Status", 2);
            o.put("ExchangeOrder_LogisStatus", 5);
            return envelope(0, "使用成功", "");
        });
    }
}
