/*
 * Registers the cart, settlement, shop-order and payment handlers, which read and change the
 * shared Store's carts, products, coupons, addresses, users and orders lists. sync refreshes each
 * cart line's price and stock from its product spec before the lines are grouped or checked.
 * settle quotes goods plus a flat express fee of 8, waived when goods reach 99. addOrder checks
 * delivery, coupon and the client's split of the total into price and balance, then lowers spec
 * stock, removes the cart lines and coupon, and appends the order. An unpaid order (status 1) gets
 * a charge object from charge, which records the ChargeId that paid requires before it deducts the
 * balance part and sets status 2. Confirming receipt sets status 5 only when the status is 2 to 4
 * and the logistics status is 4. GetUserShopOrderList maps state 0 to 4 onto status ranges and
 * lists the newest orders first.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Id_Index.asmx: the cart, settlement, shop orders and their payment. */
class OrderApi extends Api {
    static final double EXPRESS = 8, FREE_EXPRESS_FROM = 99;

    static void register(final StubServer s) {
        final Store st = s.store;
        s.on("GetUserCartList", req -> {
            JSONArray shops = new JSONArray();
            for (Object o : st.where("carts", "User_Id", req.i("userid"))) {
                JSONObject line = sync(st, (JSONObject) o);
                if (line.getIntValue("Cart_Type") != Math.max(1, req.i("Cart_Type"))) {
                    continue;
                }
                JSONObject shop = null;
                for (Object sh : shops) {
                    if (((JSONObject) sh).getIntValue("shop_Admin_Id") == line.getIntValue("Shop_Admin_Id")) {
                        shop = (JSONObject) sh;
                    }
                }
                if (shop == null) {
                    shop = new JSONObject(true);
                    shop.put("shop_Admin_Id", line.get("Shop_Admin_Id"));
                    shop.put("shop_Title", line.get("Shop_Title"));
                    shop.put("listCart", new JSONArray());
                    shops.add(shop);
                }
                shop.getJSONArray("listCart").add(line);
            }
            return page(shops, req.i("pageIndex"), req.i("pageSize"), "ListShopCart");
        });
        s.on("UpdateUserCart", req -> {
            JSONObject line = st.find("carts", "Cart_Id", req.i("cartid"));
            if (line == null || line.getIntValue("Cart_Type") != Math.max(1, req.i("Cart_Type"))) {
                return fail(1, "购物车商品不存在");
            }
            int count = line.getIntValue("Cart_Count") + req.i("count");
            if (count < 1) {
                return fail(1, "购买数量不能少于1件");
            } else if (count > sync(st, line).getIntValue("TeamNormal_Num")) {
                return fail(1, "该产品库存不足");
            }
            line.put("Cart_Count", count);
            return envelope(0, "修改成功", "");
        });
        s.on("DeleteUserCart", req -> {
            JSONArray lines = lines(st, req.str("strCartId"), 0);
            st.list("carts").removeAll(lines);
            return lines.isEmpty() ? fail(1, "购物车商品不存在") : envelope(0, "删除成功", "");
        });
        s.on("UserToSettlement", req -> settle(st, req, 1));
        s.on("GetCarryShopList", req -> page(st.list("carryShops"), req.i("pageIndex"), req.i("pageSize"), "listCarryShop"));
        s.on("AddUserShopOrder", req -> addOrder(st, req, false));
        s.on("AddUserShopOrderByBalance", req -> addOrder(st, req, true));
        s.on("GetUserShopCharge", req -> charge(st.find("orders", "TeamOrder_OrderNo", req.str("orderNo")), req, "TeamOrder_", "该订单已支付或已关闭"));
        s.on("HandleShopPaySuccess", req -> paid(st, st.find("orders", "TeamOrder_OrderNo", req.str("orderno"))));
        s.on("GetUserShopOrderList", req -> {
            int[][] states = {{1, 8}, {1, 1}, {2, 4}, {5, 5}, {7, 8}};
            int[] range = states[Math.max(0, Math.min(4, req.i("state")))];
            JSONArray mine = st.where("orders", "User_Id", req.i("userId")), out = new JSONArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                int status = mine.getJSONObject(i).getIntValue("TeamOrder_Status");
                if (status >= range[0] && status <= range[1]) {
                    out.add(mine.get(i));
                }
            }
            return page(out, req.i("pageIndex"), req.i("pageSize"), "listShopOrder");
        });
        s.on("DeleteUserOrder", req -> {
            JSONObject order = st.find("orders", "TeamOrder_OrderNo", req.str("strOrderId"));
            int status = order == null ? 0 : order.getIntValue("TeamOrder_Status");
            if (status != 1 && status != 5 && status != 6 && status != 8) {
                return fail(1, "该订单不能删除");
            }
            st.list("orders").remove(order);
            return envelope(0, "删除成功", "");
        });
        s.on("UpdateUserOrder", req -> {
            JSONObject order = st.find("orders", "TeamOrder_OrderNo", req.str("orderId"));
            if (order == null || order.getIntValue("TeamOrder_Status") < 2 || order.getIntValue("TeamOrder_Status") > 4
                    || order.getIntValue("TeamOrder_LogisStatus") != 4) {
                return fail(1, "该订单暂不能确认收货");
            }
            order.put("TeamOrder_Status", 5);
            order.put("TeamOrder_LogisStatus", 5);
            return envelope(0, "确认收货成功", "");
        });
    }

    /**
     * Makes an order of the user's chosen cart lines (retail or wholesale; the order's lines carry the cart type as
     * TeamOrder_Type). The client's split of the total into teamOrder_Price (online) and teamOrder_Balance must add
     * up to goods + express - coupon. Paid by balance, the balance is taken now and the order is paid; otherwise it
     * waits unpaid and its balance part is taken when the online payment succeeds.
     */
    static JSONObject addOrder(Store st, Req req, boolean byBalance) {
        JSONObject u = st.user(req.i("teamOrder_User_Id"));
        JSONArray lines = lines(st, req.str("strCartId"), req.i("teamOrder_User_Id"));
        String wrong = u == null ? "请先登录" : check(st, lines, 0);
        int distribution = req.i("teamOrder_Distribution");
        JSONObject address = st.find("addresses", "UserAddress_Id", req.i("teamOrder_Address_Id"));
        JSONObject coupon = st.find("coupons", "UserCoupons_Id", req.i("teamOrder_UserCoupons_Id"));
        double goods = goods(lines), express = distribution == 1 ? Math.max(0, req.d("teamOrder_Express")) : 0;
        if (wrong != null) {
            return fail(1, wrong);
        } else if (distribution == 1 && (address == null || address.getIntValue("UserAddress_User_Id") != u.getIntValue("User_Id"))) {
            return fail(1, "请选择收货地址");
        } else if (distribution == 2 && st.find("carryShops", "CarryShop_Id", req.i("teamOrder_CarryShop_Id")) == null) {
            return fail(1, "请选择自提点");
        } else if (distribution != 1 && distribution != 2) {
            return fail(1, "请选择配送方式");
        } else if (req.i("teamOrder_UserCoupons_Id") != 0 && (coupon == null || coupon.getIntValue("User_Id") != u.getIntValue("User_Id")
                || coupon.getDoubleValue("UserCoupons_Full") > goods)) {
            return fail(1, "该优惠券不可用");
        }
        int reduce = coupon == null ? 0 : coupon.getIntValue("UserCoupons_Reduce");
        double total = r2(Math.max(0, goods + express - reduce));
        double balance = byBalance ? total : r2(req.d("teamOrder_Balance")), price = r2(total - balance);
        if (Math.abs(r2(req.d("teamOrder_Price") + req.d("teamOrder_Balance")) - total) > 0.011 || balance < 0 || (byBalance ? price != 0 : price <= 0)) {
            return fail(1, "订单金额有误，请重新结算");
        } else if (u.getDoubleValue("User_Money") < balance) {
            return fail(1, "余额不足");
        }
        JSONObject order = new JSONObject(true);
        int id = st.nextId("orders", "TeamOrder_Id"), count = 0, rebate = 0;
        JSONArray items = new JSONArray();
        for (Object o : lines) {
            JSONObject line = (JSONObject) o, p = st.find("products", "Team_Id", line.get("Team_Id")), item = new JSONObject(true);
            JSONObject spec = BrowseApi.spec(p, line.getIntValue("TeamNormal_Id"));
            spec.put("TeamNormal_Num", spec.getIntValue("TeamNormal_Num") - line.getIntValue("Cart_Count"));
            count += line.getIntValue("Cart_Count");
            rebate += p.getIntValue("Team_Rebate") * line.getIntValue("Cart_Count");
            item.put("TeamOrder_Id", id);
            item.put("TeamOrder_Team_Id", line.get("Team_Id"));
            item.put("Team_Title", line.get("Team_Title"));
            item.put("Team_Promotions", p.get("Team_Promotions"));
            item.put("Team_Icon", line.get("Team_Icon"));
            item.put("Team_NowPrice", line.get("Team_NowPrice"));
            item.put("TeamOrder_Count", line.get("Cart_Count"));
            item.put("TeamOrder_IsComment", "N");
            item.put("TeamOrder_Type", line.get("Cart_Type"));
            items.add(item);
        }
        st.list("carts").removeAll(lines);
        st.list("coupons").remove(coupon);
        if (byBalance) {
            u.put("User_Money", r2(u.getDoubleValue("User_Money") - balance));
        }
        order.put("TeamOrder_Id", id);
        order.put("TeamOrder_OrderNo", "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
        order.put("User_Id", u.get("User_Id"));
        order.put("TeamOrder_Status", byBalance ? 2 : 1);
        order.put("TeamOrder_LogisStatus", byBalance ? 1 : 0);
        order.put("TeamOrder_TotalCount", count);
        order.put("TeamOrder_ShopPrice", r2(goods + express));
        order.put("TeamOrder_Express", express);
        order.put("TeamOrder_Price", price);
        order.put("TeamOrder_Balance", balance);
        order.put("TeamOrder_CouponPrice", reduce);
        order.put("TeamOrder_TotalRebate", rebate);
        order.put("TeamOrder_Distribution", distribution);
        order.put("TeamOrder_Address_Id", distribution == 1 ? address.get("UserAddress_Id") : 0);
        order.put("TeamOrder_CarryShop_Id", distribution == 2 ? req.i("teamOrder_CarryShop_Id") : 0);
        order.put("TeamOrder_PickTime", distribution == 2 ? req.str("teamOrder_PickTime") : null);
        order.put("TeamOrder_Mobile", req.str("teamOrder_Mobile"));
        order.put("TeamOrder_Marks", req.str("teamOrder_Marks"));
        order.put("TeamOrder_CourierName", null);
        order.put("TeamOrder_CourierNo", null);
        order.put("TeamOrder_CreateTime", AccountApi.now());
        order.put("listTeamData", items);
        st.list("orders").add(order);
        JSONObject info = new JSONObject(true);
        for (String k : new String[]{"TeamOrder_OrderNo", "TeamOrder_ShopPrice", "TeamOrder_Balance", "TeamOrder_CouponPrice", "TeamOrder_TotalRebate"}) {
            info.put(k, order.get(k));
        }
        info.put("TeamOrder_PayPrice", price);
        return envelope(0, byBalance ? "支付成功" : "订单提交成功", info);
    }

    /** The cart lines of these ids ("12,15"); of this user unless userId is 0. */
    static JSONArray lines(Store st, String ids, int userId) {
        JSONArray out = new JSONArray();
        for (String id : (ids == null ? "" : ids).split(",")) {
            JSONObject line = st.find("carts", "Cart_Id", id.trim());
            if (line != null && (userId == 0 || line.getIntValue("User_Id") == userId)) {
                out.add(line);
            }
        }
        return out;
    }

    /** Why these lines can't be bought (none, another cart type than cartType unless 0, off the shelf, short), or null. */
    static String check(Store st, JSONArray lines, int cartType) {
        if (lines.isEmpty()) {
            return "请选择需要的产品!";
        }
        for (Object o : lines) {
            JSONObject line = sync(st, (JSONObject) o);
            if (cartType != 0 && line.getIntValue("Cart_Type") != cartType) {
                return "购物车商品不存在";
            } else if ("Y".equals(line.getString("Team_IsInvalid"))) {
                return line.getString("Team_Title") + "已下架";
            } else if (line.getIntValue("Cart_Count") > line.getIntValue("TeamNormal_Num")) {
                return line.getString("Team_Title") + "库存不足";
            }
        }
        return null;
    }

    /** The line with its product's current price and stock, or marked off the shelf when the product or spec is gone. */
    static JSONObject sync(Store st, JSONObject line) {
        JSONObject p = st.find("products", "Team_Id", line.get("Team_Id"));
        JSONObject spec = p == null ? null : BrowseApi.spec(p, line.getIntValue("TeamNormal_Id"));
        line.put("Team_IsInvalid", spec == null ? "Y" : "N");
        if (spec != null) {
            line.put("Team_NowPrice", spec.get("TeamNormal_NowPrice"));
            line.put("Team_Price", spec.get("TeamNormal_Price"));
            line.put("TeamNormal_Num", spec.get("TeamNormal_Num"));
        }
        return line;
    }

    static double goods(JSONArray lines) {
        double sum = 0;
        for (Object o : lines) {
            sum += ((JSONObject) o).getDoubleValue("Team_NowPrice") * ((JSONObject) o).getIntValue("Cart_Count");
        }
        return r2(sum);
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Sums the chosen lines of one cart type, with the user's default address and the coupons that apply. */
    static JSONObject settle(Store st, Req req, int cartType) {
        int uid = req.i("userid");
        JSONArray lines = lines(st, req.str("strCartId"), uid);
        String wrong = check(st, lines, cartType);
        if (wrong != null) {
            return fail(1, wrong);
        }
        double goods = goods(lines), express = goods >= FREE_EXPRESS_FROM ? 0 : EXPRESS;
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
        cost.put("totalPrice", r2(goods + express));
        cost.put("expressPrice", express);
        JSONObject info = new JSONObject(true);
        info.put("commonAddress", address);
        info.put("listCoupons", coupons);
        info.put("costInfo", cost);
        return ok(info);
    }

    /** A charge for an unpaid order whose fields start with p, when the amount in cents and the channel are right. */
    static JSONObject charge(JSONObject order, Req req, String p, String closed) {
        if (order == null || order.getIntValue(p + "Status") != 1) {
            return fail(1, order == null ? "订单不存在" : closed);
        } else if (req.i("amount") != Math.round(order.getDoubleValue(p + "Price") * 100)) {
            return fail(1, "支付金额有误");
        } else if (!"alipay".equals(req.str("channel")) && !"wx".equals(req.str("channel"))) {
            return fail(1, "不支持的支付方式");
        }
        JSONObject charge = new JSONObject(true);
        charge.put("id", "ch_" + order.getString(p + "OrderNo") + "_" + System.currentTimeMillis());
        charge.put("object", "charge");
        charge.put("order_no", order.get(p + "OrderNo"));
        charge.put("amount", req.i("amount"));
        charge.put("channel", req.str("channel"));
        charge.put("currency", "cny");
        charge.put("paid", false);
        order.put(p + "ChargeId", charge.get("id"));
        return ok(wrap("ChargeInfo", charge));
    }

    /** Marks a charged order paid and takes its balance part. */
    static JSONObject paid(Store st, JSONObject order) {
        if (order == null || order.getIntValue("TeamOrder_Status") != 1 || order.getString("TeamOrder_ChargeId") == null) {
            return fail(1, "订单不存在或未发起支付");
        }
        JSONObject u = st.user(order.getIntValue("User_Id"));
        double balance = order.getDoubleValue("TeamOrder_Balance");
        if (u.getDoubleValue("User_Money") < balance) {
            return fail(1, "余额不足");
        }
        u.put("User_Money", r2(u.getDoubleValue("User_Money") - balance));
        order.put("TeamOrder_Status", 2);
        order.put("TeamOrder_LogisStatus", 1);
        return envelope(0, "支付成功", "");
    }
}
