/*
 * Registers handlers that answer merchant calls from the shared in-memory Store: lists filtered by
 * type, keyword and featured flag, then sorted by searchType and paged; category and detail
 * lookups; and in-store orders whose rebate is the integer part of price times the merchant's
 * rebate percent. withDistance adds a haversine distance, using an Earth diameter of 12742 km, to
 * a copy of the merchant. Payment goes through OrderApi.charge with the "mgrOrder_" prefix.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/** Id_Index.asmx: the merchant alliance (merchants, in-store payment). */
class MerchantApi extends Api {

    static void register(final StubServer s) {
        final Store st = s.store;
        s.on("GetMerchantsAllianceList", req -> {
            JSONObject content = wrap("listBillInfo", st.list("merchantBills"));
            content.put("listType", st.list("merchantTypes"));
            return ok(content);
        });
        s.on("GetMerchantsInfoList", req -> {
            String key = req.str("keyword") == null ? "" : req.str("keyword").trim();
            JSONArray all = new JSONArray();
            for (Object o : st.list("merchants")) {
                JSONObject m = (JSONObject) o;
                if ((req.i("manager_Type_Id") == 0 || m.getIntValue("manager_Type_Id") == req.i("manager_Type_Id"))
                        && m.getString("manager_Title").contains(key) && (req.i("searchType") != 3 || "Y".equals(m.getString("manager_Featured")))) {
                    all.add(withDistance(m, req));
                }
            }
            // 1 nearby: nearest first; 2 newest: latest added first; 3 featured: best scored first
            all.sort(req.i("searchType") == 1 ? Comparator.comparingDouble(o -> ((JSONObject) o).getDoubleValue("distance"))
                    : req.i("searchType") == 2 ? Comparator.comparing(o -> ((JSONObject) o).getString("manager_AddTime"), Comparator.reverseOrder())
                    : Comparator.comparingDouble(o -> -((JSONObject) o).getDoubleValue("manager_Score")));
            return page(all, req.i("pageIndex"), req.i("pageSize"), "listInfo");
        });
        s.on("GetMerchantsByTypeList", req -> {
            JSONObject t = st.find("merchantTypes", "Category_Id", req.i("manager_Type_Id"));
            if (t == null) {
                return fail(1, "该分类不存在");
            }
            JSONObject content = wrap("manager_Icon", t.get("Category_TopImg"));
            content.put("manager_Title", t.get("Category_Name"));
            return ok(content);
        });
        s.on("GetMerchantsDetail", req -> {
            JSONObject m = st.find("merchants", "id", req.i("id"));
            return m == null ? fail(1, "该商家不存在") : ok(wrap("detailInfo", withDistance(m, req)));
        });
        s.on("AddUserMerchantsOrder", req -> {
            JSONObject m = st.find("merchants", "id", req.i("mgrOrder_Mgr_Id"));
            double price = OrderApi.r2(req.d("mgrOrder_Price"));
            if (st.user(req.i("mgrOrder_User_Id")) == null) {
                return fail(1, "请先登录");
            } else if (m == null) {
                return fail(1, "该商家不存在");
            } else if (price <= 0) {
                return fail(1, "消费金额有误");
            }
            int id = st.nextId("merchantOrders", "mgrOrder_Id");
            JSONObject o = new JSONObject(true);
            o.put("mgrOrder_Id", id);
            o.put("mgrOrder_OrderNo", "MO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
            o.put("mgrOrder_Price", price);
            o.put("mgrOrder_Rebate", (int) (price * m.getIntValue("manager_Rebate") / 100));
            o.put("mgrOrder_Marks", req.str("mgrOrder_Marks"));
            o.put("mgrOrder_Mgr_Id", m.get("id"));
            o.put("mgrOrder_User_Id", req.i("mgrOrder_User_Id"));
            o.put("mgrOrder_Status", 1);
            o.put("mgrOrder_AddTime", AccountApi.now());
            st.list("merchantOrders").add(o);
            return ok(o);
        });
        s.on("GetUserMerchantsCharge", req -> OrderApi.charge(st.find("merchantOrders", "mgrOrder_OrderNo", req.str("orderNo")), req,
                "mgrOrder_", "该订单已支付"));
    }

    /** A copy of the merchant with its distance in km from the request's lat and lon. */
    static JSONObject withDistance(JSONObject m, Req req) {
        double la1 = Math.toRadians(req.d("lat")), la2 = Math.toRadians(m.getDoubleValue("lat"));
        double a = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(m.getDoubleValue("lon") - req.d("lon")) / 2), 2);
        JSONObject copy = new JSONObject(true);
        copy.putAll(m);
        copy.put("distance", OrderApi.r2(12742 * Math.asin(Math.sqrt(a))));
        return copy;
    }
}
