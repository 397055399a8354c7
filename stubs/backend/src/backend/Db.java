// Stand-in for the app's backend server (not available here): the in-memory state seeded from data.json, with finders and shared helpers.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every record is a fastjson JSONObject with the field names of data.json. Numbers under keys
 * ending in "_at" are minutes relative to the start in the file and absolute epoch milliseconds in
 * memory. All access goes through the Backend's lock (the server handles one request at a time).
 */
public class Db {
    public final long startedAt = System.currentTimeMillis();

    public JSONObject appVersion, pay, profitRules, codes, goodsTypeNames;
    public List<JSONObject> productTypes, departments, stores, warehouses, staff, customers, categories,
            products, carts, orders, distributions, selfPicks, returns, ads, places;
    /** Payments created by order/confirmPayOrder (out_trade_no, order nums, amount, pay_status). */
    public final List<JSONObject> payments = new ArrayList<>();
    /** login_token -> session. */
    public final Map<String, Session> sessions = new HashMap<>();
    /** SMS codes issued, by staff account or phone number: {code, at}. */
    public final Map<String, JSONObject> smsCodes = new HashMap<>();
    /** Files uploaded through sys/uploadFile, by their served path. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    /** Who a login_token belongs to: a staff member (staffId) or a customer (userId). */
    public static class Session {
        public final String token, staffId, userId;
        public final long issuedAt = System.currentTimeMillis();

        Session(String token, String staffId, String userId) {
            this.token = token;
            this.staffId = staffId;
            this.userId = userId;
        }
    }

    static Path defaultDataFile() {
        String prop = System.getProperty("backend.data");
        if (prop != null) return Paths.get(prop);
        Path rel = Paths.get("stubs/backend/data.json");
        if (Files.exists(rel)) return rel;
        try {
            Path dir = Paths.get(Db.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParent()) {
                Path c = dir.resolve("stubs/backend/data.json");
                if (Files.exists(c)) return c;
            }
        } catch (Exception ignored) {
        }
        return rel;
    }

    static Db load(Path file) throws IOException {
        JSONObject root = JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Feature.OrderedField);
        Db db = new Db();
        db.appVersion = root.getJSONObject("app_version");
        db.pay = root.getJSONObject("pay");
        db.profitRules = root.getJSONObject("profit_rules");
        db.codes = root.getJSONObject("codes");
        db.goodsTypeNames = root.getJSONObject("goods_type_names");
        db.productTypes = db.table(root, "product_types");
        db.departments = db.table(root, "departments");
        db.stores = db.table(root, "stores");
        db.warehouses = db.table(root, "warehouses");
        db.staff = db.table(root, "staff");
        db.customers = db.table(root, "customers");
        db.categories = db.table(root, "categories");
        db.products = db.table(root, "products");
        db.carts = db.table(root, "carts");
        db.orders = db.table(root, "orders");
        db.distributions = db.table(root, "distributions");
        db.selfPicks = db.table(root, "self_picks");
        db.returns = db.table(root, "returns");
        db.ads = db.table(root, "ads");
        db.places = db.table(root, "places");
        for (JSONObject o : db.orders) db.completeOrder(o);
        for (JSONObject d : db.distributions) {
            if (!d.containsKey("party_id")) d.put("party_id", db.order(d.getString("order_id")).getString("party_id"));
        }
        return db;
    }

    private List<JSONObject> table(JSONObject root, String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray a = root.getJSONArray(key);
        if (a == null) return list;
        for (int i = 0; i < a.size(); i++) {
            JSONObject r = a.getJSONObject(i);
            for (String k : new ArrayList<>(r.keySet())) {
                if (k.endsWith("_at") && r.get(k) instanceof Number) {
                    r.put(k, startedAt + r.getLongValue(k) * 60000L);
                }
            }
            list.add(r);
        }
        return list;
    }

    // ---------------------------------------------------------------- ids, tokens, time

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String sixDigits() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    Session login(String staffId, String userId) {
        Session s = new Session(newToken(), staffId, userId);
        sessions.put(s.token, s);
        return s;
    }

    void logoutStaff(String staffId) {
        sessions.values().removeIf(s -> staffId.equals(s.staffId));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ms);
    }

    static String fmt(JSONObject r, String key) {
        Long v = r.getLong(key);
        return v == null ? "" : fmt(v);
    }

    static String ms(JSONObject r, String key) {
        Long v = r.getLong(key);
        return v == null ? "" : String.valueOf(v);
    }

    /**
     * Parses a date the app sends ("yyyy-MM-dd", "yyyy.MM.dd", "yyyyMMdd", with or without time, or
     * epoch ms). A plain date as an end bound means the end of that day. Blank gives null (no bound).
     */
    static Long parseDate(String s, boolean endOfDay) {
        if (s == null || s.trim().isEmpty()) return null;
        s = s.trim();
        if (s.matches("\\d{10,}")) return Long.parseLong(s);
        String norm = s.replace('.', '-').replace('/', '-');
        if (norm.matches("\\d{8}")) norm = norm.substring(0, 4) + "-" + norm.substring(4, 6) + "-" + norm.substring(6);
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                long t = f.parse(norm).getTime();
                if (endOfDay && p.equals("yyyy-MM-dd")) t += 24L * 3600 * 1000 - 1;
                if (endOfDay && p.equals("yyyy-MM")) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(t);
                    c.add(Calendar.MONTH, 1);
                    t = c.getTimeInMillis() - 1;
                }
                return t;
            } catch (ParseException ignored) {
            }
        }
        throw new ApiException(101, "日期格式不正确：" + s);
    }

    static boolean inRange(Long t, Long from, Long to) {
        if (from == null && to == null) return true;
        if (t == null) return false;
        return (from == null || t >= from) && (to == null || t <= to);
    }

    static long monthStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static long addMonths(long ms, int n) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.add(Calendar.MONTH, n);
        return c.getTimeInMillis();
    }

    // ---------------------------------------------------------------- money

    static BigDecimal money(Object v) {
        if (v == null || v.toString().trim().isEmpty()) return BigDecimal.ZERO.setScale(2);
        return new BigDecimal(v.toString().trim()).setScale(2, RoundingMode.HALF_UP);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- finders

    static JSONObject find(List<JSONObject> list, String key, String value) {
        if (value == null) return null;
        for (JSONObject r : list) if (value.equals(r.getString(key))) return r;
        return null;
    }

    public JSONObject staffById(String id) { return find(staff, "staff_id", id); }
    public JSONObject staffByAccount(String account) { return find(staff, "staff_account", account); }
    public JSONObject customer(String id) { return find(customers, "user_id", id); }
    public JSONObject customerByPhone(String phone) { return find(customers, "phone_num", phone); }
    public JSONObject store(String id) { return find(stores, "party_id", id); }
    public JSONObject dept(String id) { return find(departments, "dept_id", id); }
    public JSONObject warehouse(String id) { return find(warehouses, "wh_id", id); }
    public JSONObject product(String id) { return find(products, "product_id", id); }
    public JSONObject category(String id) { return find(categories, "category_id", id); }
    public JSONObject order(String id) { return find(orders, "order_id", id); }
    public JSONObject orderByNum(String num) { return find(orders, "order_num", num); }
    public JSONObject distribution(String id) { return find(distributions, "distribution_id", id); }
    public JSONObject selfPick(String id) { return find(selfPicks, "self_pick_id", id); }
    public JSONObject returnById(String id) { return find(returns, "return_id", id); }
    public JSONObject returnOfOrder(String orderId) { return find(returns, "order_id", orderId); }
    public JSONObject payment(String outTradeNo) { return find(payments, "out_trade_no", outTradeNo); }
    public JSONObject cartLine(String id) { return find(carts, "cart_record_id", id); }

    /** The department and every department below it. */
    Set<String> deptTree(String deptId) {
        Set<String> ids = new HashSet<>();
        if (deptId == null) return ids;
        ids.add(deptId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JSONObject d : departments) {
                if (ids.contains(d.getString("parent_id")) && ids.add(d.getString("dept_id"))) grew = true;
            }
        }
        return ids;
    }

    String deptTypeOfStore(JSONObject store) {
        JSONObject d = store == null ? null : dept(store.getString("dept_id"));
        return d == null ? "" : d.getString("dept_type");
    }

    /** new_retail, drugs or health: the staff product type a product (or bonded product) belongs to. */
    static String scopeOf(JSONObject product) {
        String t = product.getString("product_type_id");
        return "bonded".equals(t) ? "new_retail" : t;
    }

    static boolean isBonded(JSONObject product) {
        return "bonded".equals(product.getString("product_type_id"));
    }

    /** The price a product sells at now: its promotion price when it has one, else the sale price. */
    static BigDecimal priceOf(JSONObject product) {
        JSONObject a = product.getJSONObject("activity");
        return a != null && a.get("promotion_price") != null ? money(a.get("promotion_price")) : money(product.get("sale_price"));
    }

    boolean soldAt(JSONObject product, String partyId) {
        if (partyId == null) return true;
        JSONObject s = store(partyId);
        if (s == null) return false;
        JSONArray scopes = s.getJSONArray("scope_types");
        return scopes != null && scopes.contains(scopeOf(product));
    }

    JSONObject defaultAddress(JSONObject customer) {
        JSONArray a = customer == null ? null : customer.getJSONArray("addresses");
        if (a == null || a.isEmpty()) return null;
        for (int i = 0; i < a.size(); i++) if (a.getJSONObject(i).getBooleanValue("default_flag")) return a.getJSONObject(i);
        return a.getJSONObject(0);
    }

    /** Orders that count as sales: paid and not cancelled. */
    static boolean isPaid(JSONObject order) {
        String s = order.getString("order_status");
        return order.get("pay_at") != null && !"01".equals(s) && !"07".equals(s);
    }

    /**
     * Fills an order's derived fields: the customer's name, phone and address, each item's names and
     * prices (at the current price when not given), the amounts, the scope and the order type.
     */
    void completeOrder(JSONObject o) {
        JSONObject c = customer(o.getString("user_id"));
        JSONObject addr = defaultAddress(c);
        if (!o.containsKey("user_name") && c != null) o.put("user_name", c.getString("user_name"));
        if (!o.containsKey("user_phone") && c != null) o.put("user_phone", c.getString("phone_num"));
        if (!o.containsKey("user_address") && addr != null) o.put("user_address", addr.getString("receive_address"));
        if (!o.containsKey("address_locations") && addr != null) o.put("address_locations", addr.getString("locations"));
        BigDecimal orderAmt = BigDecimal.ZERO, actual = BigDecimal.ZERO, tax = BigDecimal.ZERO;
        boolean bonded = false;
        String scope = null;
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            JSONObject p = product(it.getString("product_id"));
            if (!it.containsKey("org_price")) it.put("org_price", money(p.get("sale_price")));
            if (!it.containsKey("actual_price")) it.put("actual_price", priceOf(p));
            if (!it.containsKey("activity_id")) {
                JSONObject a = p.getJSONObject("activity");
                it.put("activity_id", a == null ? "" : a.getString("activity_id"));
            }
            if (!it.containsKey("order_product_id")) it.put("order_product_id", o.getString("order_id") + "-" + (i + 1));
            int q = it.getIntValue("quantity");
            orderAmt = orderAmt.add(money(it.get("org_price")).multiply(BigDecimal.valueOf(q)));
            BigDecimal line = money(it.get("actual_price")).multiply(BigDecimal.valueOf(q));
            actual = actual.add(line);
            if (isBonded(p)) {
                bonded = true;
                tax = tax.add(line.multiply(new BigDecimal(p.getString("tax_rate") == null ? "0" : p.getString("tax_rate"))));
            }
            if (scope == null) scope = scopeOf(p);
        }
        o.put("scope", scope);
        o.put("order_type", bonded ? "cross_border_bonded_order" : "normal_order");
        String helper = o.getString("help_staff_id");
        o.put("order_type_name", bonded ? "跨境保税订单" : (helper == null || helper.isEmpty() ? "客户订单" : "代客下单"));
        o.put("order_amt", orderAmt.setScale(2, RoundingMode.HALF_UP));
        o.put("discount_amt", orderAmt.subtract(actual).setScale(2, RoundingMode.HALF_UP));
        o.put("order_tax", tax.setScale(2, RoundingMode.HALF_UP));
        if (!o.containsKey("shipping_fee")) o.put("shipping_fee", money(0));
        o.put("pay_amt", actual.add(tax).add(money(o.get("shipping_fee"))).setScale(2, RoundingMode.HALF_UP));
        if (bonded && !o.containsKey("wh_id")) {
            o.put("wh_id", product(items.getJSONObject(0).getString("product_id")).getString("wh_id"));
        }
        if (!o.containsKey("hope_start_at") && o.get("pay_at") != null) o.put("hope_start_at", o.getLongValue("pay_at"));
        if (!o.containsKey("hope_end_at") && o.get("pay_at") != null) o.put("hope_end_at", o.getLongValue("pay_at") + 2 * 3600 * 1000L);
    }

    int itemCount(JSONObject order) {
        int n = 0;
        JSONArray items = order.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) n += items.getJSONObject(i).getIntValue("quantity");
        return n;
    }

    String goodsTypeName(String productTypeId) {
        String n = goodsTypeNames == null ? null : goodsTypeNames.getString(productTypeId);
        return n == null ? "" : n;
    }

    /** Distance in km between two points (haversine). */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** [lat, lon] of a customer's default address ("lon,lat" in locations), or null. */
    double[] location(JSONObject customer) {
        JSONObject a = defaultAddress(customer);
        if (a == null || a.getString("locations") == null) return null;
        String[] p = a.getString("locations").split(",");
        return new double[]{Double.parseDouble(p[1]), Double.parseDouble(p[0])};
    }
}
