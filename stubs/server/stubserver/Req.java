/*
 * Parses the query, then the body, as URL-encoded fields, so a body value replaces a query value
 * with the same key, and reads the JSON in the param field. str searches param before fields; d
 * and i give 0 for missing or non-numeric values, and i truncates.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** One call: the JSON in `param` (form field or query) and the plain fields; keys are read without regard to case. */
public class Req {
    public final Map<String, String> fields = new LinkedHashMap<String, String>();
    public final JSONObject param;

    Req(String rawQuery, String body) {
        parse(rawQuery);
        parse(body);
        String p = fields.get("param");
        JSONObject parsed = null;
        try {
            parsed = p == null ? null : JSON.parseObject(p);
        } catch (RuntimeException e) {
            parsed = null;
        }
        param = parsed == null ? new JSONObject() : parsed;
    }

    private void parse(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                fields.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                fields.put(k, v);
            }
        }
    }

    /** The value of a key in param, else in the plain fields, or null. */
    public String str(String key) {
        for (Map.Entry<String, Object> e : param.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && e.getValue() != null) {
                return String.valueOf(e.getValue());
            }
        }
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue();
            }
        }
        return null;
    }

    public int i(String key) {
        return (int) d(key);
    }

    public double d(String key) {
        String v = str(key);
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
