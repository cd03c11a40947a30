package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Id_Index.asmx: wholesale categories, products, settlement, orders and payment. */
class WholesaleApi extends Api {

    static void register(final StubServer s) {
        final Store st = s.store;
        s.on("GetSaleFirstList", req -> ok(ExchangeApi.wrap("listType", st.list("saleFirstTypes"))));
        s.on("GetSaleTypeList", req -> ok(ExchangeApi.wrap("listType", st.where("saleTypes", "Category_Parent_Id", req.i("firstTypeId")))));
        s.on("GetSaleTeamList", req -> page(BrowseApi.products(st, true, req.i("firstTypeId"), req.i("secTypeId"), req.i("rankType")),
                req.i("pageIndex"), req.i("pageSize"), "listTeamBrief"));
        s.on("UserToSaleSettlement", req -> {
            int uid = req.i("userid");
            JSONArray lines = OrderApi.lines(st, req.str("strCartId"), uid);
            String wrong = OrderApi.check(st, lines, 2);
            if (wrong != null) {
                return fail(1, wrong);
            }
            double goods = OrderApi.goods(lines), express = goods >= OrderApi.FREE_EXPRESS_FROM ? 0 : OrderApi.EXPRESS;
            JSONArray coupons = new JSONArray();
            for (Object o : st.where("coupons", "User_Id", uid)) {
                JSONObject c = (JSONObject) o;
                int range = c.getIntValue("UserCoupons_UseRange");
                if ((range == 0 || range == req.i("coupontype")) && c.getDoubleValue("UserCoupons_Full") <= goods
                        && AccountApi.day(0).compareTo(c.getString("UserCoupons_ValidTime")) <= 0) {
                    coupons.add(c);
                }
            }
            JSONObject address = null;
            for (Object o : st.where("addresses", "UserAddress_User_Id", uid)) {
                if (address == null || "Y".equals(((JSONObject) o).getString("UserAddress_State"))) {
                    address = (JSONObject) o;
                }
            }
            JSONObject cost = new JSONObject(true);
            cost.put("totalPrice", OrderApi.r2(goods + express));
            cost.put("expressPrice", express);
            JSONObject info = new JSONObject(true);
            info.put("commonAddress", address);
            info.put("listCoupons", coupons);
            info.put("costInfo", cost);
            return ok(info);
        });
        s.on("AddUserSaleOrder", req -> {
            String wrong = OrderApi.check(st, OrderApi.lines(st, req.str("strCartId"), req.i("teamOrder_User_Id")), 2);
            return wrong != null ? fail(1, wrong) : OrderApi.addOrder(st, req, false);
        });
        s.on("GetUserSaleCharge", req -> {
            JSONObject order = saleOrder(st, req.str("orderNo"));
            if (order == null || order.getIntValue("TeamOrder_Status") != 1) {
                return fail(1, order == null ? "订单不存在" : "该订单已支付或已关闭");
            } else if (req.i("amount") != Math.round(order.getDoubleValue("TeamOrder_Price") * 100)) {
                return fail(1, "支付金额有误");
            } else if (!"alipay".equals(req.str("channel")) && !"wx".equals(req.str("channel"))) {
                return fail(1, "不支持的支付方式");
            }
            JSONObject charge = new JSONObject(true);
            charge.put("id", "ch_" + order.getString("TeamOrder_OrderNo") + "_" + System.currentTimeMillis());
            charge.put("object", "charge");
            charge.put("order_no", order.get("TeamOrder_OrderNo"));
            charge.put("amount", req.i("amount"));
            charge.put("channel", req.str("channel"));
            charge.put("currency", "cny");
            charge.put("paid", false);
            order.put("TeamOrder_ChargeId", charge.get("id"));
            return ok(ExchangeApi.wrap("ChargeInfo", charge));
        });
        s.on("HandleSalePaySuccess", req -> {
            JSONObject order = saleOrder(st, req.str("orderno"));
            if (order == null || order.getIntValue("TeamOrder_Status") != 1 || order.getString("TeamOrder_ChargeId") == null) {
                return fail(1, "订单不存在或未发起支付");
            }
            JSONObject u = st.user(order.getIntValue("User_Id"));
            double balance = order.getDoubleValue("TeamOrder_Balance");
            if (u.getDoubleValue("User_Money") < balance) {
                return fail(1, "余额不足");
            }
            u.put("User_Money", OrderApi.r2(u.getDoubleValue("User_Money") - balance));
            order.put("TeamOrder_Status", 2);
            order.put("TeamOrder_LogisStatus", 1);
            return envelope(0, "支付成功", "");
        });
    }

    /** The wholesale order (its lines of TeamOrder_Type 2) of this number, or null. */
    static JSONObject saleOrder(Store st, String orderNo) {
        JSONObject order = st.find("orders", "TeamOrder_OrderNo", orderNo);
        return order != null && order.getJSONArray("listTeamData").getJSONObject(0).getIntValue("TeamOrder_Type") == 2 ? order : null;
    }
}
