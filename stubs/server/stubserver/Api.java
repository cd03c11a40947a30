package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The envelopes the app parses: {"code","desc","content"}; lists use 0 for a page, -3 for none, -4 for no more. */
class Api {
    static final int PAGE_SIZE = 10;

    static JSONObject ok(Object content) {
        return envelope(0, "成功", content);
    }

    static JSONObject fail(int code, String desc) {
        return envelope(code, desc, "");
    }

    static JSONObject envelope(int code, String desc, Object content) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("desc", desc);
        o.put("content", content);
        return o;
    }

    static JSONObject wrap(String key, Object value) {
        JSONObject o = new JSONObject();
        o.put(key, value);
        return o;
    }

    /** One page of a list under the wrapper key the screen reads; pageSize 0 means the default. */
    static JSONObject page(JSONArray all, int pageIndex, int pageSize, String key) {
        if (all.isEmpty()) {
            return fail(-3, "暂无数据");
        }
        int size = pageSize > 0 ? pageSize : PAGE_SIZE;
        int from = (Math.max(pageIndex, 1) - 1) * size;
        if (from >= all.size()) {
            return fail(-4, "没有更多数据了");
        }
        return ok(wrap(key, new JSONArray(all.subList(from, Math.min(all.size(), from + size)))));
    }
}
