package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

/** Id_Index.asmx: home, categories, product lists, search, product detail, favourites and cart adds. */
class BrowseApi extends Api {

    static void register(final StubServer s) {
        final Store st = s.store;
        s.on("GetHomePageList", req -> {
            JSONObject other = new JSONObject();
            other.put("System_Search", st.data.getString("homeSearch"));
            other.put("System_AppVersion", st.data.getJSONObject("appVersion").getString("AppVersion"));
            other.put("System_AppUrl", st.data.getJSONObject("appVersion").getString("AppDownUrl"));
            JSONObject home = new JSONObject();
            home.put("listBillInfo", st.list("homeBills"));
            home.put("listMenuInfo", st.list("homeMenus"));
            home.put("listLotteryCommon", first(openLotteries(st), 4));
            home.put("listDayDiscount", first(dayDiscounts(st), 3));
            home.put("listProject", st.list("projects"));
            home.put("otherInfo", other);
            return ok(wrap("homePageInfo", home));
        });
        s.on("GetClassificationList", req -> {
            JSONObject c = new JSONObject();
            c.put("listFirstType", st.list("categories"));
            c.put("listProject", st.list("projects"));
            return ok(c);
        });
        s.on("GetShopTeamList", req -> page(products(st, false, req.i("firstTypeId"), req.i("secTypeId"), req.i("rankType")),
                req.i("pageIndex"), req.i("pageSize"), "listTeamBrief"));
        s.on("GetDayDiscountList", req -> page(dayDiscounts(st), req.i("pageIndex"), req.i("pageSize"), "listDayDiscount"));
        s.on("GetHotSearchList", req -> ok(wrap("listHotSearch", st.list("hotSearches"))));
        s.on("GetSearchShopTeamList", req -> {
            String key = req.str("keyword") == null ? "" : req.str("keyword").trim();
            JSONArray found = new JSONArray();
            for (Object o : products(st, false, 0, 0, 0)) {
                if (!key.isEmpty() && ((JSONObject) o).getString("Team_Title").contains(key)) {
                    found.add(o);
                }
            }
            return page(found, req.i("pageIndex"), req.i("pageSize"), "listTeamBrief");
        });
        s.on("GetTeamDetail", req -> {
            int uid = req.i("userId");
            JSONObject p = st.find("products", "Team_Id", req.i("teamId"));
            if (p == null) {
                return fail(1, "该商品不存在");
            }
            JSONObject d = (JSONObject) p.clone();
            d.put("bCollect", collect(st, uid, p) == null ? "N" : "Y");
            d.put("listCommentsInfo", new JSONArray());
            if (st.user(uid) != null) {
                JSONArray browses = st.list("browses");
                browses.removeAll(mine(st, "browses", uid, p));
                JSONObject b = new JSONObject(true);
                b.put("UserBrowseLog_Id", st.nextId("browses", "UserBrowseLog_Id"));
                b.put("User_Id", uid);
                b.put("Team_Id", p.get("Team_Id"));
                browses.add(b);
            }
            return ok(wrap("teamDetailInfo", d));
        });
        s.on("AddUserCollect", req -> {
            int uid = req.i("userid");
            JSONObject p = st.find("products", "Team_Id", req.i("teamid"));
            if (st.user(uid) == null) {
                return fail(1, "请先登录");
            } else if (p == null) {
                return fail(1, "该商品不存在");
            } else if (collect(st, uid, p) != null) {
                return fail(1, "您已收藏过该商品");
            }
            JSONObject c = new JSONObject(true);
            c.put("Collect_Id", st.nextId("collects", "Collect_Id"));
            c.put("User_Id", uid);
            c.put("Team_Id", p.get("Team_Id"));
            st.list("collects").add(c);
            return envelope(0, "收藏成功", "");
        });
        s.on("AddUserCart", req -> addCart(st, req.i("userid"), req.i("teamid"), req.i("normid"), req.i("count"), req.i("cart_Type")));
    }

    /** Puts count of a product's spec into the user's retail (1) or wholesale (2) cart, adding to a line already there. */
    static JSONObject addCart(Store st, int uid, int teamId, int normId, int count, int cartType) {
        JSONObject user = st.user(uid);
        JSONObject p = st.find("products", "Team_Id", teamId);
        if (user == null) {
            return fail(1, "请先登录");
        } else if (p == null) {
            return fail(1, "该商品不存在");
        }
        boolean sale = p.getIntValue("Team_Sale") == 1;
        JSONObject spec = spec(p, normId);
        if (cartType != (sale ? 2 : 1)) {
            return fail(1, sale ? "批发商品请在批发专区购买" : "零售商品不能加入批发购物车");
        } else if (sale && user.getIntValue("User_Type") != 2) {
            return fail(1, "对不起，您不是合作商户，无法使用此功能");
        } else if (spec == null) {
            return fail(1, "请选择商品规格");
        } else if (count <= 0) {
            return fail(1, "购买数量有误");
        }
        JSONObject line = null;
        for (Object o : st.where("carts", "User_Id", uid)) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("TeamNormal_Id") == spec.getIntValue("TeamNormal_Id") && c.getIntValue("Cart_Type") == cartType) {
                line = c;
            }
        }
        int total = count + (line == null ? 0 : line.getIntValue("Cart_Count"));
        if (total > spec.getIntValue("TeamNormal_Num")) {
            return fail(1, "该产品库存不足");
        }
        if (line == null) {
            line = new JSONObject(true);
            line.put("Cart_Id", st.nextId("carts", "Cart_Id"));
            line.put("User_Id", uid);
            line.put("Cart_Type", cartType);
            for (String k : new String[]{"Team_Id", "Team_Icon", "Team_Title", "Team_Type_Id", "Shop_Admin_Id", "Shop_Title"}) {
                line.put(k, p.get(k));
            }
            line.put("TeamNormal_Id", spec.get("TeamNormal_Id"));
            line.put("Team_NormBrief", spec.get("TeamNormal_Name"));
            line.put("Team_NowPrice", spec.get("TeamNormal_NowPrice"));
            line.put("Team_Price", spec.get("TeamNormal_Price"));
            line.put("TeamNormal_Num", spec.get("TeamNormal_Num"));
            line.put("Team_IsInvalid", "N");
            st.list("carts").add(line);
        }
        line.put("Cart_Count", total);
        return envelope(0, "加入购物车成功", "");
    }

    /**
     * Retail (sale false) or wholesale (Team_Sale 1) products as list rows, filtered by first type (Team_Type_Id, or
     * Team_Project_Id for a special list) and second type when not 0, in rankType order: 1 comments, 2 sales, 3 price
     * high, 4 price low, else as stored.
     */
    static JSONArray products(Store st, boolean sale, int firstTypeId, int secTypeId, int rankType) {
        JSONArray out = new JSONArray();
        for (Object o : st.list("products")) {
            JSONObject p = (JSONObject) o;
            if ((p.getIntValue("Team_Sale") == 1) == sale
                    && (firstTypeId == 0 || p.getIntValue("Team_Type_Id") == firstTypeId || p.getIntValue("Team_Project_Id") == firstTypeId)
                    && (secTypeId == 0 || p.getIntValue("Team_SecType_Id") == secTypeId)) {
                out.add(brief(p));
            }
        }
        String[] keys = {null, "Team_CommentsCount", "Team_SaleCount", "Team_NowPrice", "Team_NowPrice"};
        if (rankType > 0 && rankType < keys.length) {
            final String k = keys[rankType];
            Comparator<Object> c = Comparator.comparingDouble(o -> ((JSONObject) o).getDoubleValue(k));
            out.sort(rankType == 4 ? c : c.reversed());
        }
        return out;
    }

    /** A product as a list row: without its specs, with the default spec's id as Team_Normal_Id. */
    static JSONObject brief(JSONObject p) {
        JSONObject b = (JSONObject) p.clone();
        b.remove("listTeamNormal");
        b.put("Team_Normal_Id", spec(p, 0).get("TeamNormal_Id"));
        return b;
    }

    /** The product's spec with this id, or its default spec for 0. */
    static JSONObject spec(JSONObject p, int normId) {
        JSONArray specs = p.getJSONArray("listTeamNormal");
        for (int i = 0; i < specs.size(); i++) {
            JSONObject n = specs.getJSONObject(i);
            if (normId == 0 ? "Y".equals(n.getString("TeamNormal_IsDefault")) : n.getIntValue("TeamNormal_Id") == normId) {
                return n;
            }
        }
        return normId == 0 && !specs.isEmpty() ? specs.getJSONObject(0) : null;
    }

    private static JSONArray dayDiscounts(Store st) {
        JSONArray out = new JSONArray();
        for (Object o : st.where("products", "Team_DayDiscount", 1)) {
            out.add(brief((JSONObject) o));
        }
        return out;
    }

    private static JSONArray openLotteries(Store st) {
        JSONArray out = new JSONArray();
        for (Object o : st.list("lotteries")) {
            if (((JSONObject) o).getIntValue("lotteryStatus") != 2) {
                out.add(o);
            }
        }
        return out;
    }

    private static JSONArray mine(Store st, String list, int uid, JSONObject p) {
        JSONArray out = new JSONArray();
        for (Object o : st.where(list, "User_Id", uid)) {
            if (((JSONObject) o).getIntValue("Team_Id") == p.getIntValue("Team_Id")) {
                out.add(o);
            }
        }
        return out;
    }

    private static Object collect(Store st, int uid, JSONObject p) {
        JSONArray m = mine(st, "collects", uid, p);
        return m.isEmpty() ? null : m.get(0);
    }

    private static JSONArray first(JSONArray a, int n) {
        return new JSONArray(a.subList(0, Math.min(n, a.size())));
    }
}
