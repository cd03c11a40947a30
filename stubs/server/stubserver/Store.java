/*
 * Loads the folder's .json files in name order, so a later file replaces top-level keys of the
 * same name. list creates a missing list empty, find and where compare values as strings, and
 * nextId returns one more than the largest id present (1 for an empty list).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** The server's state, in memory: every data file's top-level keys merged into one object. */
public class Store {
    public final JSONObject data = new JSONObject();

    Store(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("no data folder " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.getName().endsWith(".json")) {
                data.putAll(JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            }
        }
    }

    /** stubs/server/data under the working folder, or the folder the system property zytapp.data names. */
    static File defaultDataDir() {
        return new File(System.getProperty("zytapp.data", "stubs/server/data"));
    }

    public JSONArray list(String name) {
        JSONArray a = data.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            data.put(name, a);
        }
        return a;
    }

    public JSONObject find(String list, String key, Object value) {
        for (int i = 0; i < list(list).size(); i++) {
            JSONObject o = list(list).getJSONObject(i);
            if (String.valueOf(value).equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    public JSONArray where(String list, String key, Object value) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < list(list).size(); i++) {
            JSONObject o = list(list).getJSONObject(i);
            if (String.valueOf(value).equals(o.getString(key))) {
                out.add(o);
            }
        }
        return out;
    }

    public int nextId(String list, String key) {
        int max = 0;
        for (int i = 0; i < list(list).size(); i++) {
            max = Math.max(max, list(list).getJSONObject(i).getIntValue(key));
        }
        return max + 1;
    }

    public JSONObject user(int userId) {
        return find("users", "User_Id", userId);
    }

    /** A file the server offers for download, by path, or null. */
    byte[] file(String path) {
        JSONObject files = data.getJSONObject("files");
        String text = files == null ? null : files.getString(path);
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }
}
