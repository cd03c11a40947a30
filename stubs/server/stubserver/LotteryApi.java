package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * Id_Lottery.asmx: lotteries, entries, draws and shares; answers in its own envelopes ({results, retValue} or
 * {results, message}). A paid lottery (productClass 2) keeps its remaining entries in jioncount, a free one
 * (productClass 1) its participants. Codes run from 10000001; a full lottery is drawn at once: the sum of its
 * entries' times (HHmmssSSS) plus a drawn five-digit number, modulo the entries, names the lucky code. A lottery
 * counts the detail requests made for it in detailLoads.
 */
class LotteryApi extends Api {
    static final int FIRST_CODE = 10000001;

    static void register(final StubServer s) {
        final Store st = s.store;
        s.on("GetRecommendLotteryList", req -> {
            JSONArray open = new JSONArray();
            for (Object o : st.list("lotteries")) {
                if (((JSONObject) o).getIntValue("lotteryStatus") != 2) {
                    open.add(o);
                }
            }
            return rows(st, open, req);
        });
        s.on("GetLotteryDetail", req -> {
            JSONObject l = st.find("lotteries", "lotteryid", req.i("lotteryid"));
            if (l == null) {
                return msg(1, "抽奖不存在");
            }
            l.put("detailLoads", l.getIntValue("detailLoads") + 1);
            JSONObject com = new JSONObject(true), o = new JSONObject(true);
            com.putAll(l);
            com.put("lotterytitle", l.get("productname"));
            com.put("retNumberCount", count(orders(st, l), req.i("userid")));
            o.put("comValue", com);
            o.put("luckValue", luck(st, l));
            o.put("shareValue", shareValue(st, l));
            return o;
        });
        s.on("AddLotteryFullOrderItem", req -> order(s, req, true));
        s.on("AddLotteryTimeOrderItem", req -> order(s, req, false));
        s.on("GetUserLotteryRecordList", req -> {
            int uid = req.i("userid"), type = req.i("type");
            JSONArray out = new JSONArray(), all = st.list("lotteries");
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject l = all.getJSONObject(i), w = winner(st, l), r = new JSONObject(true);
                int n = count(orders(st, l), uid);
                if (n == 0 || (type == 1) == (w != null) || type == 0 && w.getIntValue("userid") != uid) {
                    continue;
                }
                if (type == 0) {
                    r.putAll(l);
                    r.put("lotterycount", n);
                    r.put("luckynumber", l.get("Lottery_LuckNumber"));
                    r.put("opentime", l.get("Lottery_OpenTime"));
                    r.put("lotteryComment", shareOf(st, l) == null ? "N" : "Y");
                } else {
                    r.put("comValue", l);
                    r.put("retNumberCount", n);
                    r.put("retLuckyUserValue", luck(st, l));
                }
                out.add(r);
            }
            return rows(st, out, req);
        });
        s.on("GetLotteryNumberRecordList", req -> {
            JSONArray out = new JSONArray();
            for (Object o : st.where("lotteryOrders", "lotteryid", req.i("lotteryid"))) {
                JSONObject od = (JSONObject) o;
                if (od.getIntValue("userid") != req.i("userid")
                        || req.i("lotteryorderid") != 0 && od.getIntValue("lotteryorderid") != req.i("lotteryorderid")) {
                    continue;
                }
                for (Object code : od.getJSONArray("codes")) {
                    JSONObject r = new JSONObject(true);
                    for (String k : new String[]{"lotteryorderid", "createtime", "useraccount", "userid"}) {
                        r.put(k, od.get(k));
                    }
                    r.put("lotterynumber", code);
                    out.add(r);
                }
            }
            return rows(st, out, req);
        });
        s.on("GetLotteryOrderRecordList", req -> {
            JSONArray out = st.where("lotteryOrders", "lotteryid", req.i("lotteryid"));
            Collections.reverse(out);
            return rows(st, out, req);
        });
        s.on("GetCalculateDetailList", req -> {
            JSONObject l = st.find("lotteries", "lotteryid", req.i("lotteryid"));
            if (l == null) {
                return msg(1, "抽奖不存在");
            }
            JSONArray part = new JSONArray();
            for (Object o : orders(st, l)) {
                JSONObject od = (JSONObject) o, p = new JSONObject(true);
                p.put("PartInRecord_Id", od.get("lotteryorderid"));
                p.put("PartInRecord_Lottery_Id", od.get("lotteryid"));
                p.put("PartInRecord_User_Id", od.get("userid"));
                p.put("PartInRecord_User_Account", od.get("useraccount"));
                p.put("PartInRecord_PartInTime", od.get("createtime"));
                p.put("PartInRecord_CalculateNumber", String.valueOf(timeNumber(od)));
                part.add(p);
            }
            JSONObject c = new JSONObject(true), r = msg(0, "成功");
            c.put("Lottery_Numerical", String.valueOf(numerical(orders(st, l))));
            c.put("Lottery_Stage", l.getOrDefault("Lottery_Stage", ""));
            c.put("Lottery_Number", l.getOrDefault("Lottery_Number", "0"));
            c.put("Lottery_LuckNumber", l.getOrDefault("Lottery_LuckNumber", "0"));
            r.put("retCalculateValue", c);
            r.put("retPartInValue", part);
            return r;
        });
        s.on("GetLotteryAwardAndShareList", req -> {
            JSONArray out = new JSONArray();
            if (req.i("searchType") == 1) {
                for (Object o : st.list("lotteries")) {
                    JSONObject l = (JSONObject) o, w = luck(st, l), r = new JSONObject(true);
                    if (w != null) {
                        r.put("lotteryid", l.get("lotteryid"));
                        r.put("lotteryTitle", l.get("productname"));
                        r.put("period", l.get("lotteryperiod"));
                        r.put("userid", w.get("userid"));
                        r.put("lotterycount", w.get("lotterycount"));
                        r.put("useraccount", w.get("useraccount"));
                        r.put("lucknumber", w.get("luckynumber"));
                        r.put("opentime", w.get("opentime"));
                        r.put("icon", l.get("imgurl"));
                        r.put("lotteryProductClass", l.get("productClass"));
                        out.add(r);
                    }
                }
                out.sort((a, b) -> ((JSONObject) b).getString("opentime").compareTo(((JSONObject) a).getString("opentime")));
            } else {
                JSONArray shares = st.list("lotteryShares");
                for (int i = shares.size() - 1; i >= 0; i--) {
                    JSONObject sh = shares.getJSONObject(i), r = new JSONObject(true);
                    JSONObject l = st.find("lotteries", "lotteryid", sh.get("Single_Lottery_Id")), w = luck(st, l);
                    r.putAll(sh);
                    r.put("Single_User_Account", w.get("useraccount"));
                    r.put("Lottery_Count", w.get("lotterycount"));
                    r.put("Lottery_LuckNumber", w.get("luckynumber"));
                    r.put("Lottery_OpenTime", w.get("opentime"));
                    r.put("Lottery_Period", l.get("lotteryperiod"));
                    r.put("Lottery_Title", l.get("productname"));
                    out.add(r);
                }
            }
            return rows(st, out, req);
        });
        s.on("AddLotteryAwardSharItem", req -> {
            JSONObject l = st.find("lotteries", "lotteryid", req.i("lotteryid")), w = l == null ? null : winner(st, l);
            String content = req.str("content") == null ? "" : req.str("content").trim();
            if (w == null || w.getIntValue("userid") != req.i("userid")) {
                return msg(1, "只有中奖用户才能晒单");
            } else if (shareOf(st, l) != null) {
                return msg(1, "您已晒过单了");
            } else if (content.isEmpty()) {
                return msg(1, "请填写评论！");
            }
            int id = st.nextId("lotteryShares", "Single_Id");
            JSONObject sh = new JSONObject(true);
            sh.put("Single_Id", id);
            sh.put("Single_User_Id", req.i("userid"));
            sh.put("Single_Lottery_Id", l.get("lotteryid"));
            sh.put("Single_Title", req.str("title"));
            sh.put("Single_Content", content);
            for (int i = 1; i <= 6; i++) {
                String img = req.str("img" + i);
                sh.put("Single_Img" + i, img == null || img.trim().isEmpty() ? "" : "{base}/img/share" + id + "_" + i + ".jpg");
            }
            sh.put("Single_CreateTime", AccountApi.now());
            st.list("lotteryShares").add(sh);
            return msg(0, "晒单成功");
        });
    }

    static JSONObject msg(int results, String message) {
        JSONObject o = new JSONObject(true);
        o.put("results", results);
        o.put("message", message);
        return o;
    }

    /**
     * One page in retValue; results 1 when there are none (0 with an empty page, as the backend also answers, while
     * the store's lotteryNoneAsPage is true), 2 past the last page.
     */
    static JSONObject rows(Store st, JSONArray all, Req req) {
        int size = req.i("pageSize") > 0 ? req.i("pageSize") : PAGE_SIZE;
        int from = (Math.max(req.i("pageIndex"), 1) - 1) * size;
        if (all.isEmpty() && !st.data.getBooleanValue("lotteryNoneAsPage")) {
            return msg(1, "暂无数据");
        } else if (from >= all.size() && from > 0) {
            return msg(2, "没有更多数据了");
        }
        JSONObject o = msg(0, "成功");
        o.put("retValue", new JSONArray(all.subList(from, Math.min(all.size(), from + size))));
        return o;
    }

    /** An entry of a paid lottery (N codes for N times its price in points) or of a free one (once, one code). */
    static JSONObject order(StubServer s, Req req, boolean full) {
        Store st = s.store;
        JSONObject l = st.find("lotteries", "lotteryid", req.i("lotteryid")), u = st.user(req.i("userid"));
        int n = full ? req.i("ordercount") : 1;
        if (l == null || u == null || l.getIntValue("productClass") != (full ? 2 : 1)) {
            return msg(1, "抽奖不存在");
        } else if (l.getIntValue("lotteryStatus") != 1) {
            return msg(1, "本期已截止");
        } else if (!full && count(orders(st, l), req.i("userid")) > 0) {
            return msg(1, "您已参与过本期抽奖");
        } else if (n < 1 || full && n > l.getIntValue("jioncount")) {
            return msg(1, "剩余人次不足，仅剩" + l.getIntValue("jioncount") + "人次");
        }
        int price = n * l.getIntValue("lotteryprice"), score = u.getIntValue("User_LoveScore");
        if (score < price) {
            return msg(1, "积分币不足");
        }
        u.put("User_LoveScore", score - price);
        int first = FIRST_CODE + (full ? l.getIntValue("totalcount") - l.getIntValue("jioncount") : l.getIntValue("jioncount"));
        JSONArray codes = new JSONArray(), nums = new JSONArray();
        for (int i = 0; i < n; i++) {
            codes.add(String.valueOf(first + i));
            nums.add(new JSONObject().fluentPut("lotterynumber", String.valueOf(first + i)));
        }
        JSONObject od = new JSONObject(true);
        od.put("lotteryorderid", st.nextId("lotteryOrders", "lotteryorderid"));
        od.put("lotteryid", l.get("lotteryid"));
        od.put("userid", u.get("User_Id"));
        od.put("useraccount", u.get("User_Name"));
        od.put("lotteryOrderCount", n);
        od.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
        od.put("codes", codes);
        st.list("lotteryOrders").add(od);
        l.put("jioncount", l.getIntValue("jioncount") + (full ? -n : 1));
        if (full && l.getIntValue("jioncount") == 0) {
            draw(s, l);
        }
        JSONObject r = msg(0, "参与成功");
        r.put("jioncount", n);
        r.put("totalprice", price);
        r.put(full ? "retValue" : "lotteryNumber", full ? nums : nums.get(0));
        return r;
    }

    static void draw(StubServer s, JSONObject l) {
        JSONArray orders = orders(s.store, l);
        Date now = new Date();
        String number = String.format("%05d", s.random.nextInt(100000));
        l.put("lotteryStatus", 2);
        l.put("Lottery_Stage", new SimpleDateFormat("yyyyMMdd").format(now) + String.format("-%03d", 1 + s.random.nextInt(120)));
        l.put("Lottery_Number", number);
        l.put("Lottery_LuckNumber", String.valueOf(FIRST_CODE + (numerical(orders) + Long.parseLong(number)) % count(orders, -1)));
        l.put("Lottery_OpenTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(now));
    }

    static JSONArray orders(Store st, JSONObject l) {
        return st.where("lotteryOrders", "lotteryid", l.get("lotteryid"));
    }

    /** The entries of one user (-1: of everyone) among the orders. */
    static int count(JSONArray orders, int userId) {
        int n = 0;
        for (Object o : orders) {
            if (userId < 0 || ((JSONObject) o).getIntValue("userid") == userId) {
                n += ((JSONObject) o).getIntValue("lotteryOrderCount");
            }
        }
        return n;
    }

    static long timeNumber(JSONObject order) {
        return Long.parseLong(order.getString("createtime").substring(11).replaceAll("\\D", ""));
    }

    static long numerical(JSONArray orders) {
        long sum = 0;
        for (Object o : orders) {
            sum += timeNumber((JSONObject) o);
        }
        return sum;
    }

    /** The order holding the lucky code of a drawn lottery, or null. */
    static JSONObject winner(Store st, JSONObject l) {
        for (Object o : orders(st, l)) {
            if (l.getIntValue("lotteryStatus") == 2 && ((JSONObject) o).getJSONArray("codes").contains(l.getString("Lottery_LuckNumber"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The winner as LotteryLuckUserData, or null. */
    static JSONObject luck(Store st, JSONObject l) {
        JSONObject w = winner(st, l);
        if (w == null) {
            return null;
        }
        JSONObject u = st.user(w.getIntValue("userid")), v = new JSONObject(true);
        v.put("userid", w.get("userid"));
        v.put("useraccount", w.get("useraccount"));
        v.put("lotterycount", count(orders(st, l), w.getIntValue("userid")));
        v.put("luckynumber", l.get("Lottery_LuckNumber"));
        v.put("opentime", l.get("Lottery_OpenTime"));
        v.put("lotteryUserFace", u == null ? "" : u.get("User_Avatar"));
        return v;
    }

    static JSONObject shareOf(Store st, JSONObject l) {
        return st.find("lotteryShares", "Single_Lottery_Id", l.get("lotteryid"));
    }

    /** The winner's share as LotteryUserShareData, or null. */
    static JSONObject shareValue(Store st, JSONObject l) {
        JSONObject sh = shareOf(st, l), w = luck(st, l);
        if (sh == null || w == null) {
            return null;
        }
        JSONObject v = new JSONObject(true);
        v.put("userid", sh.get("Single_User_Id"));
        v.put("useraccount", w.get("useraccount"));
        v.put("title", sh.get("Single_Title"));
        v.put("content", sh.get("Single_Content"));
        for (int i = 1; i <= 6; i++) {
            v.put("img" + i + "url", sh.get("Single_Img" + i));
        }
        v.put("sharetime", sh.get("Single_CreateTime"));
        v.put("opentime", w.get("opentime"));
        v.put("luckynumber", w.get("luckynumber"));
        v.put("partcount", w.get("lotterycount"));
        return v;
    }
}
