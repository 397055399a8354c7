// Stand-in for the app's backend server (not available here): one parsed request (parameters, headers, files, caller).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of a JSON body, form fields, multipart fields and the query string, merged into one
 * map; the caller's session when its login_token is valid.
 */
public class Req {
    public final String path;
    public final JSONObject p;
    public final Map<String, String> headers;
    /** Multipart file parts: field name -> {filename, bytes}. */
    public final Map<String, Object[]> files = new LinkedHashMap<>();
    public Db.Session session;
    public JSONObject staff;
    public JSONObject user;

    Req(String path, JSONObject params, Map<String, String> headers) {
        this.path = path;
        this.p = params;
        this.headers = headers;
    }

    /** The parameter as trimmed text; null when absent, null or blank. */
    public String s(String key) {
        Object v = p.get(key);
        if (v == null) return null;
        String t = v.toString().trim();
        return t.isEmpty() || "null".equals(t) ? null : t;
    }

    public String need(String key, String msg) {
        String v = s(key);
        if (v == null) throw new ApiException(101, msg);
        return v;
    }

    public int i(String key, int def) {
        String v = s(key);
        if (v == null) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiException(101, "参数格式不正确：" + key);
        }
    }

    /** A comma-separated parameter (or a JSON array) as a list of non-blank strings. */
    public List<String> ids(String key) {
        List<String> out = new ArrayList<>();
        Object v = p.get(key);
        if (v instanceof JSONArray) {
            for (Object o : (JSONArray) v) if (o != null && !o.toString().trim().isEmpty()) out.add(o.toString().trim());
        } else if (v != null) {
            for (String x : Arrays.asList(v.toString().split(","))) if (!x.trim().isEmpty()) out.add(x.trim());
        }
        return out;
    }

    public JSONArray array(String key) {
        Object v = p.get(key);
        if (v instanceof JSONArray) return (JSONArray) v;
        if (v instanceof String && ((String) v).trim().startsWith("[")) return JSONArray.parseArray((String) v);
        return new JSONArray();
    }

    public String header(String name) {
        String v = headers.get(name.toLowerCase());
        return v == null || v.isEmpty() ? null : v;
    }

    /** The logged-in staff member; refuses the call when the caller is not staff. */
    public JSONObject staff() {
        if (staff == null) throw new ApiException(101, "该功能仅限员工使用");
        return staff;
    }

    /**
     * The customer a cart or order call acts for: user_id sent by the store (the proxy user), else
     * the logged-in customer.
     */
    public String userId(Db db) {
        String id = s("user_id");
        if (id == null && user != null) id = user.getString("user_id");
        if (id == null) throw new ApiException(101, "请先选择会员");
        if (db.customer(id) == null) throw new ApiException(101, "会员不存在");
        return id;
    }
}
