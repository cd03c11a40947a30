package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Id_Index.asmx: wholesale categories, products, settlement, orders and payment. */
class WholesaleApi extends Api {

    static void register(final StubServer s) {
        final Store st = s.store;
        s.on("GetSaleFirstList", req -> ok(wrap("listType", st.list("saleFirstTypes"))));
        s.on("GetSaleTypeList", req -> ok(wrap("listType", st.where("saleTypes", "Category_Parent_Id", req.i("firstTypeId")))));
        s.on("GetSaleTeamList", req -> page(BrowseApi.products(st, true, req.i("firstTypeId"), req.i("secTypeId"), req.i("rankType")),
                req.i("pageIndex"), req.i("pageSize"), "listTeamBrief"));
        s.on("UserToSaleSettlement", req -> OrderApi.settle(st, req, 2));
        s.on("AddUserSaleOrder", req -> {
            String wrong = OrderApi.check(st, OrderApi.lines(st, req.str("strCartId"), req.i("teamOrder_User_Id")), 2);
            return wrong != null ? fail(1, wrong) : OrderApi.addOrder(st, req, false);
        });
        s.on("GetUserSaleCharge", req -> OrderApi.charge(saleOrder(st, req.str("orderNo")), req, "TeamOrder_", "该订单已支付或已关闭"));
        s.on("HandleSalePaySuccess", req -> OrderApi.paid(st, saleOrder(st, req.str("orderno"))));
    }

    /** The wholesale order (its lines of TeamOrder_Type 2) of this number, or null. */
    static JSONObject saleOrder(Store st, String orderNo) {
        JSONObject order = st.find("orders", "TeamOrder_OrderNo", orderNo);
        return order != null && order.getJSONArray("listTeamData").getJSONObject(0).getIntValue("TeamOrder_Type") == 2 ? order : null;
    }
}
