// Stand-in for the app's backend server (not available here): login, staff, system, data and profit paths.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Out.o;

class StaffApi {
    /** An SMS code stays valid this long. */
    static final long CODE_VALID_MS = 10 * 60 * 1000L;

    private final Db db;
    private final Backend backend;

    StaffApi(Backend backend) {
        this.backend = backend;
        this.db = backend.db;
    }

    void register() {
        Backend b = backend;
        b.route("login/loginByPwd", false, this::loginByPwd);
        b.route("login/sendCodeForForgetLoginPwd", false, this::sendCodeForForgetLoginPwd);
        b.route("login/updateStaffLoginPwdBySms", false, this::updateStaffLoginPwdBySms);
        b.route("login/register", false, this::register);
        b.route("sys/sendSmsCode", false, this::sendSmsCode);
        b.route("sys/getAppVersionInfo", false, this::getAppVersionInfo);
        b.route("sys/getCodeList", false, this::getCodeList);
        b.route("sys/uploadFile", true, this::uploadFile);
        b.route("staff/findStaffUserInfoVO", true, this::findStaffUserInfoVO);
        b.route("staff/updateStaffLoginPwd", true, this::updateStaffLoginPwd);
        b.route("staff/getStaffProductTypeList", true, this::getStaffProductTypeList);
        b.route("staff/setStaffProductTypeContext", true, this::setStaffProductTypeContext);
        b.route("staff/findStoreStaffList", true, this::findStoreStaffList);
        b.route("user/findUserAddressList", true, this::findUserAddressList);
        b.route("user/updateUserAddress", true, this::updateUserAddress);
        b.route("data/findPersonalOrTeamData", true, this::findPersonalOrTeamData);
        b.route("data/findReferralRegisterUserList", true, this::findReferralRegisterUserList);
        b.route("data/findTradeUserList", true, r -> tradeUsers(r, false));
        b.route("data/findNewTradeUserList", true, r -> tradeUsers(r, true));
        b.route("data/getTeamData", true, this::getTeamData);
        b.route("data/findTopSalesAndHisProduct", true, this::findTopSalesAndHisProduct);
        b.route("profit/findProfitDataDetail", true, r -> profitOfMonth(r.staff(), Db.monthStart(Db.now())));
        b.route("profit/searchProfitDataDetail", true, this::searchProfitDataDetail);
        b.route("profit/searcheDeptGrossProfit", true, this::searchDeptGrossProfit);
    }

    // ---------------------------------------------------------------- login

    private JSONObject staffProfile(JSONObject s) {
        JSONObject d = db.dept(s.getString("dept_id"));
        return o("staff_account", s.getString("staff_account"), "staff_name", s.getString("staff_name"),
                "phone_num", s.getString("phone_num"), "staff_job", s.getString("staff_job"),
                "staff_job_name", s.getString("staff_job_name"), "staff_type", s.getString("staff_type"),
                "staff_pic", s.getString("staff_pic"), "referral_code", s.getString("referral_code"),
                "dept_id", s.getString("dept_id"), "dept_name", d == null ? "" : d.getString("dept_name"),
                "dept_type", d == null ? "" : d.getString("dept_type"));
    }

    private Object loginByPwd(Req r) {
        String account = r.need("staff_account", "请输入账号");
        String pwd = r.need("login_pwd", "请输入密码");
        JSONObject s = db.staffByAccount(account);
        if (s == null || !pwd.equals(s.getString("login_pwd"))) throw new ApiException(101, "账号或密码错误");
        Db.Session session = db.login(s.getString("staff_id"), null);
        JSONObject out = staffProfile(s);
        out.remove("staff_type");
        out.remove("referral_code");
        out.remove("dept_type");
        out.put("login_token", session.token);
        return out;
    }

    private Object sendCodeForForgetLoginPwd(Req r) {
        String account = r.need("staff_account", "请输入账号");
        JSONObject s = db.staffByAccount(account);
        if (s == null) throw new ApiException(101, "账号不存在");
        issueCode(account, s.getString("phone_num"));
        return null;
    }

    private void issueCode(String key, String phone) {
        db.smsCodes.put(key, o("code", db.sixDigits(), "phone", phone, "at", Db.now()));
    }

    private void checkCode(String key, String code) {
        JSONObject c = db.smsCodes.get(key);
        if (c == null || !c.getString("code").equals(code) || Db.now() - c.getLongValue("at") > CODE_VALID_MS) {
            throw new ApiException(101, "验证码错误或已过期");
        }
        db.smsCodes.remove(key);
    }

    private Object updateStaffLoginPwdBySms(Req r) {
        String account = r.need("staff_account", "请输入账号");
        String code = r.need("verify_code", "请输入验证码");
        String pwd = r.need("new_login_pwd", "请输入新密码");
        JSONObject s = db.staffByAccount(account);
        if (s == null) throw new ApiException(101, "账号不存在");
        checkCode(account, code);
        s.put("login_pwd", pwd);
        db.logoutStaff(s.getString("staff_id"));
        return null;
    }

    private Object sendSmsCode(Req r) {
        String phone = r.need("phone_num", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new ApiException(101, "手机号格式不正确");
        issueCode(phone, phone);
        return null;
    }

    /** A customer registers (or logs in again) with an SMS code from sys/sendSmsCode. */
    private Object register(Req r) {
        String phone = r.need("phone_num", "请输入手机号");
        checkCode(phone, r.need("verify_code", "请输入验证码"));
        JSONObject c = db.customerByPhone(phone);
        if (c == null) {
            JSONObject referrer = Db.find(db.staff, "referral_code", r.s("referral_code"));
            JSONObject addr = r.p.getJSONObject("userAddressVO");
            c = o("user_id", db.nextId("U"), "user_name", addr == null ? phone : addr.getString("receive_name"),
                    "phone_num", phone, "referral_staff_id", referrer == null ? "" : referrer.getString("staff_id"),
                    "register_at", Db.now(), "addresses", new JSONArray());
            if (addr != null) c.getJSONArray("addresses").add(newAddress(addr, true));
            db.customers.add(c);
        }
        Db.Session s = db.login(null, c.getString("user_id"));
        return o("login_token", s.token, "phone_num", phone);
    }

    // ---------------------------------------------------------------- system

    private Object getAppVersionInfo(Req r) {
        JSONObject v = db.appVersion;
        String current = r.header("app_version");
        boolean update = compareVersions(v.getString("app_version"), current) > 0;
        return o("app_version", v.getString("app_version"), "update_flag", update,
                "force_update_flag", update && v.getBooleanValue("force_update_flag"),
                "download_url", backend.baseUrl() + "download/" + v.getString("file_name"),
                "version_info", v.getString("version_info"));
    }

    /** Compares dotted versions number by number; a blank or missing version is older than any. */
    static int compareVersions(String a, String b) {
        if (b == null || b.trim().isEmpty()) return 1;
        String[] x = a.split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    private Object getCodeList(Req r) {
        String type = r.need("code_type", "缺少字典类型");
        JSONArray list = db.codes.getJSONArray(type);
        return Out.records(list == null ? new JSONArray() : list);
    }

    private Object uploadFile(Req r) {
        if (r.files.isEmpty()) throw new ApiException(101, "请选择要上传的文件");
        Object[] f = r.files.values().iterator().next();
        String name = f[0] == null ? "file" : f[0].toString().replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "upload/" + db.nextId("F") + "_" + name;
        db.uploads.put(path, (byte[]) f[1]);
        return o("file_path", path);
    }

    // ---------------------------------------------------------------- staff

    private Object findStaffUserInfoVO(Req r) {
        return staffProfile(r.staff());
    }

    private Object updateStaffLoginPwd(Req r) {
        JSONObject s = r.staff();
        String old = r.need("old_login_pwd", "请输入原密码");
        String pwd = r.need("new_login_pwd", "请输入新密码");
        if (!old.equals(s.getString("login_pwd"))) throw new ApiException(101, "原密码错误");
        s.put("login_pwd", pwd);
        db.logoutStaff(s.getString("staff_id"));
        Db.Session session = db.login(s.getString("staff_id"), null);
        JSONObject out = staffProfile(s);
        out.put("login_token", session.token);
        return out;
    }

    private Object getStaffProductTypeList(Req r) {
        JSONArray mine = r.staff().getJSONArray("product_types");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : db.productTypes) {
            if (mine != null && mine.contains(t.getString("product_type_id"))) {
                rows.add(o("product_type_id", t.getString("product_type_id"), "desc", t.getString("desc")));
            }
        }
        return Out.records(rows);
    }

    private Object setStaffProductTypeContext(Req r) {
        String type = r.need("product_type_id", "请选择商品品类");
        JSONArray mine = r.staff().getJSONArray("product_types");
        if (mine == null || !mine.contains(type)) throw new ApiException(101, "无此商品品类的权限");
        r.staff().put("current_product_type", type);
        return null;
    }

    /** Staff of the caller's store; for staff without a store, of the caller's department tree. */
    private Object findStoreStaffList(Req r) {
        JSONObject me = r.staff();
        String store = me.getString("store_id");
        Set<String> depts = db.deptTree(me.getString("dept_id"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : db.staff) {
            boolean same = store != null && !store.isEmpty() ? store.equals(s.getString("store_id")) : depts.contains(s.getString("dept_id"));
            if (same) {
                rows.add(o("staff_id", s.getString("staff_id"), "staff_name", s.getString("staff_name"),
                        "phone_num", s.getString("phone_num"), "store_id", s.getString("store_id"),
                        "staff_job", s.getString("staff_job")));
            }
        }
        return Out.records(rows);
    }

    // ---------------------------------------------------------------- customer addresses

    private JSONObject addressOwner(Req r) {
        return db.customer(r.userId(db));
    }

    private Object findUserAddressList(Req r) {
        JSONArray a = addressOwner(r).getJSONArray("addresses");
        return Out.records(a == null ? new JSONArray() : a);
    }

    private JSONObject newAddress(JSONObject in, boolean dflt) {
        JSONObject a = o("address_id", db.nextId("A"), "default_flag", dflt);
        copyAddress(in, a);
        return a;
    }

    private static void copyAddress(JSONObject in, JSONObject a) {
        String[] keys = {"receive_name", "receive_phone", "province_name", "province_code", "city_name", "city_code",
                "area_name", "area_code", "location_name", "location_address", "location_type_code",
                "location_type_name", "poi_id", "detail_address", "locations"};
        for (String k : keys) if (in.containsKey(k)) a.put(k, in.getString(k));
        String full = (a.getString("location_address") == null ? "" : a.getString("location_address"))
                + (a.getString("detail_address") == null ? "" : a.getString("detail_address"));
        a.put("receive_address", full);
        a.put("address", full);
    }

    private Object updateUserAddress(Req r) {
        JSONObject c = addressOwner(r);
        r.need("receive_name", "请填写收货人");
        String phone = r.need("receive_phone", "请填写联系电话");
        if (!phone.matches("1\\d{10}")) throw new ApiException(101, "手机号格式不正确");
        JSONArray list = c.getJSONArray("addresses");
        String id = r.s("address_id");
        if (id == null) {
            list.add(newAddress(r.p, list.isEmpty()));
        } else {
            JSONObject a = null;
            for (int i = 0; i < list.size(); i++) if (id.equals(list.getJSONObject(i).getString("address_id"))) a = list.getJSONObject(i);
            if (a == null) throw new ApiException(101, "地址不存在");
            copyAddress(r.p, a);
        }
        return null;
    }

    // ---------------------------------------------------------------- data

    /** The staff and stores (or the warehouse) a data query covers. */
    static class Scope {
        final Set<String> staffIds = new HashSet<>();
        final Set<String> storeIds = new HashSet<>();
        String whId;
    }

    /** staff_id, store_id, dept_id or wh_id (first one sent wins); none: the caller alone. */
    Scope scope(Req r, String staffId, String storeId, String deptId, String whId) {
        Scope sc = new Scope();
        if (staffId != null) {
            JSONObject s = db.staffById(staffId);
            if (s == null) throw new ApiException(101, "员工不存在");
            sc.staffIds.add(staffId);
            if (s.getString("store_id") != null && !s.getString("store_id").isEmpty()) sc.storeIds.add(s.getString("store_id"));
        } else if (storeId != null) {
            if (db.store(storeId) == null) throw new ApiException(101, "门店不存在");
            sc.storeIds.add(storeId);
            for (JSONObject s : db.staff) if (storeId.equals(s.getString("store_id"))) sc.staffIds.add(s.getString("staff_id"));
        } else if (deptId != null) {
            if (db.dept(deptId) == null) throw new ApiException(101, "部门不存在");
            Set<String> tree = db.deptTree(deptId);
            for (JSONObject s : db.stores) if (tree.contains(s.getString("dept_id"))) sc.storeIds.add(s.getString("party_id"));
            for (JSONObject s : db.staff) {
                if (tree.contains(s.getString("dept_id")) || sc.storeIds.contains(s.getString("store_id"))) sc.staffIds.add(s.getString("staff_id"));
            }
        } else if (whId != null) {
            if (db.warehouse(whId) == null) throw new ApiException(101, "仓库不存在");
            sc.whId = whId;
        } else {
            return scope(r, r.staff().getString("staff_id"), null, null, null);
        }
        return sc;
    }

    private Scope scope(Req r) {
        return scope(r, r.s("staff_id"), r.s("store_id"), r.s("dept_id"), r.s("wh_id"));
    }

    private boolean storeOrder(Scope sc, JSONObject o) {
        return sc.whId != null ? sc.whId.equals(o.getString("wh_id")) : sc.storeIds.contains(o.getString("party_id"));
    }

    private boolean helpOrder(Scope sc, JSONObject o) {
        return sc.staffIds.contains(o.getString("help_staff_id"));
    }

    private Object findPersonalOrTeamData(Req r) {
        Scope sc = scope(r);
        Long from = Db.parseDate(r.s("start_date"), false), to = Db.parseDate(r.s("end_date"), true);
        int helpNum = 0, helpQty = 0, storeNum = 0, storeQty = 0, dist = 0, timeout = 0, takeBack = 0, referral = 0;
        BigDecimal helpAmt = Db.money(0), storeAmt = Db.money(0);
        for (JSONObject o : db.orders) {
            if (!Db.isPaid(o) || !Db.inRange(o.getLong("pay_at"), from, to)) continue;
            if (helpOrder(sc, o)) {
                helpNum++;
                helpQty += db.itemCount(o);
                helpAmt = helpAmt.add(Db.money(o.get("pay_amt")));
            }
            if (storeOrder(sc, o)) {
                storeNum++;
                storeQty += db.itemCount(o);
                storeAmt = storeAmt.add(Db.money(o.get("pay_amt")));
            }
        }
        for (JSONObject d : db.distributions) {
            String st = d.getString("distribution_status");
            if (!sc.staffIds.contains(d.getString("staff_id")) || !("03".equals(st) || "04".equals(st))) continue;
            if (!Db.inRange(d.getLong("complete_at"), from, to)) continue;
            if ("01".equals(d.getString("distribution_type"))) {
                dist++;
                if ("04".equals(st)) timeout++;
            } else {
                takeBack++;
            }
        }
        for (JSONObject c : db.customers) {
            if (sc.staffIds.contains(c.getString("referral_staff_id")) && Db.inRange(c.getLong("register_at"), from, to)) referral++;
        }
        Map<String, BigDecimal> trade = tradeAmounts(sc, from, to, false), fresh = tradeAmounts(sc, from, to, true);
        return o("distribution_num", String.valueOf(dist), "take_back_num", String.valueOf(takeBack),
                "timeout_distribution_num", String.valueOf(timeout),
                "help_order_num", String.valueOf(helpNum), "help_order_amt", helpAmt.toPlainString(),
                "help_order_product_num", String.valueOf(helpQty),
                "store_order_num", String.valueOf(storeNum), "store_order_amt", storeAmt.toPlainString(),
                "store_order_product_num", String.valueOf(storeQty),
                "referral_register_num", String.valueOf(referral), "trade_user_num", String.valueOf(trade.size()),
                "new_trade_user_num", String.valueOf(fresh.size()));
    }

    /** Paid amount per customer over the scope's orders in the range; onlyNew: first paid order in range. */
    private Map<String, BigDecimal> tradeAmounts(Scope sc, Long from, Long to, boolean onlyNew) {
        Map<String, BigDecimal> out = new LinkedHashMap<>();
        for (JSONObject o : db.orders) {
            if (!Db.isPaid(o) || !Db.inRange(o.getLong("pay_at"), from, to)) continue;
            if (!storeOrder(sc, o) && !helpOrder(sc, o)) continue;
            String user = o.getString("user_id");
            if (onlyNew && firstPaid(user) < (from == null ? Long.MIN_VALUE : from)) continue;
            BigDecimal sum = out.get(user);
            out.put(user, (sum == null ? Db.money(0) : sum).add(Db.money(o.get("pay_amt"))));
        }
        return out;
    }

    private long firstPaid(String userId) {
        long first = Long.MAX_VALUE;
        for (JSONObject o : db.orders) {
            if (userId.equals(o.getString("user_id")) && Db.isPaid(o)) first = Math.min(first, o.getLongValue("pay_at"));
        }
        return first;
    }

    private Object tradeUsers(Req r, boolean onlyNew) {
        Scope sc = scope(r);
        Long from = Db.parseDate(r.s("start_date"), false), to = Db.parseDate(r.s("end_date"), true);
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : tradeAmounts(sc, from, to, onlyNew).entrySet()) {
            JSONObject c = db.customer(e.getKey());
            rows.add(o("user_id", e.getKey(), "user_name", c.getString("user_name"), "user_phone", c.getString("phone_num"),
                    "trade_amt", e.getValue().toPlainString()));
        }
        rows.sort((a, b) -> new BigDecimal(b.getString("trade_amt")).compareTo(new BigDecimal(a.getString("trade_amt"))));
        return Out.records(rows);
    }

    private Object findReferralRegisterUserList(Req r) {
        Scope sc = scope(r);
        Long from = Db.parseDate(r.s("start_date"), false), to = Db.parseDate(r.s("end_date"), true);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : db.customers) {
            if (!sc.staffIds.contains(c.getString("referral_staff_id")) || !Db.inRange(c.getLong("register_at"), from, to)) continue;
            JSONObject s = db.staffById(c.getString("referral_staff_id"));
            JSONObject st = db.store(s.getString("store_id"));
            JSONObject a = db.defaultAddress(c);
            rows.add(o("user_id", c.getString("user_id"), "user_name", c.getString("user_name"),
                    "phone_num", c.getString("phone_num"), "register_time", Db.fmt(c, "register_at"),
                    "address_id", a == null ? "" : a.getString("address_id"),
                    "receive_address", a == null ? "" : a.getString("receive_address"),
                    "locations", a == null ? "" : a.getString("locations"),
                    "staff_name", s.getString("staff_name"), "staff_job_name", s.getString("staff_job_name"),
                    "staff_phone", s.getString("phone_num"), "referral_code", s.getString("referral_code"),
                    "store_name", st == null ? "" : st.getString("party_name")));
        }
        return Out.records(rows);
    }

    /** Below a department (the caller's when none is sent): its sub-departments, stores, warehouses, staff. */
    private Object getTeamData(Req r) {
        String deptId = r.s("dept_id");
        if (deptId == null) deptId = r.staff().getString("dept_id");
        if (db.dept(deptId) == null) throw new ApiException(101, "部门不存在");
        Set<String> tree = db.deptTree(deptId);
        List<JSONObject> depts = new ArrayList<>(), stores = new ArrayList<>(), whs = new ArrayList<>(), clerks = new ArrayList<>();
        for (JSONObject d : db.departments) {
            if (deptId.equals(d.getString("parent_id"))) depts.add(o("dept_id", d.getString("dept_id"), "dept_name", d.getString("dept_name")));
        }
        for (JSONObject s : db.stores) {
            if (tree.contains(s.getString("dept_id"))) stores.add(o("dept_id", s.getString("party_id"), "dept_name", s.getString("party_name")));
        }
        for (JSONObject w : db.warehouses) {
            if (tree.contains(w.getString("dept_id"))) whs.add(o("dept_id", w.getString("wh_id"), "dept_name", w.getString("wh_name")));
        }
        for (JSONObject s : db.staff) {
            if (tree.contains(s.getString("dept_id"))) clerks.add(o("staff_id", s.getString("staff_id"), "staff_name", s.getString("staff_name")));
        }
        return o("deptList", depts, "storeList", stores, "whList", whs, "clerkRList", clerks);
    }

    /** Best-selling products over paid orders in the range, for a store, staff, department or warehouse id. */
    private Object findTopSalesAndHisProduct(Req r) {
        String id = r.s("party_id");
        Scope sc;
        if (id == null) sc = scope(r, null, r.staff().getString("store_id"), null, null);
        else if (db.store(id) != null) sc = scope(r, null, id, null, null);
        else if (db.staffById(id) != null) sc = scope(r, id, null, null, null);
        else if (db.dept(id) != null) sc = scope(r, null, null, id, null);
        else if (db.warehouse(id) != null) sc = scope(r, null, null, null, id);
        else throw new ApiException(101, "查询对象不存在");
        boolean byStaff = id != null && db.staffById(id) != null;
        Long from = Db.parseDate(r.s("from_date"), false), to = Db.parseDate(r.s("to_date"), true);
        Map<String, Integer> sold = new LinkedHashMap<>();
        for (JSONObject o : db.orders) {
            if (!Db.isPaid(o) || !Db.inRange(o.getLong("pay_at"), from, to)) continue;
            if (byStaff ? !helpOrder(sc, o) : !storeOrder(sc, o)) continue;
            JSONArray items = o.getJSONArray("items");
            for (int i = 0; i < items.size(); i++) {
                JSONObject it = items.getJSONObject(i);
                Integer n = sold.get(it.getString("product_id"));
                sold.put(it.getString("product_id"), (n == null ? 0 : n) + it.getIntValue("quantity"));
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(sold.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : ranked.subList(0, Math.min(10, ranked.size()))) {
            JSONObject p = db.product(e.getKey());
            JSONObject a = p.getJSONObject("activity");
            JSONObject price = o("promotion_price", Db.priceOf(p).toPlainString(),
                    "start_date", String.valueOf(Db.monthStart(Db.now())), "end_date", String.valueOf(Db.addMonths(Db.monthStart(Db.now()), 1)));
            if (a != null) {
                price.put("activity_id", a.getString("activity_id"));
                price.put("activity_name", a.getString("activity_name"));
                price.put("activity_type", a.getString("activity_type"));
                price.put("activity_type_name", a.getString("activity_type_name"));
                price.put("activity_mark_image", a.getString("activity_mark_image"));
            }
            rows.add(o("product_id", p.getString("product_id"), "party_id", id == null ? r.staff().getString("store_id") : id,
                    "product_name", p.getString("product_name"), "list_image_url", p.getString("list_image_url"),
                    "total_sales", String.valueOf(e.getValue()), "sale_price", Db.money(p.get("sale_price")).toPlainString(),
                    "specification", p.getString("specification"), "brand_name", p.getString("brand_name"),
                    "inventory_quantity", p.getString("stock"), "price_info", price));
        }
        return Out.records(rows);
    }

    // ---------------------------------------------------------------- profit

    /**
     * One month's profit for a staff member: fees for deliveries and take-backs done, a share of the
     * orders placed on behalf, a service share of the store's sales, the store's gross margin and cost.
     */
    JSONObject profitOfMonth(JSONObject staff, long monthStart) {
        JSONObject rules = db.profitRules;
        long monthEnd = Db.addMonths(monthStart, 1) - 1;
        String storeId = staff.getString("store_id");
        BigDecimal help = Db.money(0), storeSales = Db.money(0), gross = Db.money(0);
        for (JSONObject o : db.orders) {
            if (!Db.isPaid(o) || !Db.inRange(o.getLong("pay_at"), monthStart, monthEnd)) continue;
            if (staff.getString("staff_id").equals(o.getString("help_staff_id"))) help = help.add(Db.money(o.get("pay_amt")));
            if (storeId != null && storeId.equals(o.getString("party_id"))) {
                storeSales = storeSales.add(Db.money(o.get("pay_amt")));
                gross = gross.add(margin(o));
            }
        }
        int delivered = 0, taken = 0;
        for (JSONObject d : db.distributions) {
            String st = d.getString("distribution_status");
            if (!staff.getString("staff_id").equals(d.getString("staff_id")) || !("03".equals(st) || "04".equals(st))) continue;
            if (!Db.inRange(d.getLong("complete_at"), monthStart, monthEnd)) continue;
            if ("01".equals(d.getString("distribution_type"))) delivered++;
            else taken++;
        }
        BigDecimal distProfit = Db.money(rules.get("distribution_fee")).multiply(BigDecimal.valueOf(delivered))
                .add(Db.money(rules.get("take_back_fee")).multiply(BigDecimal.valueOf(taken))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal helpProfit = help.multiply(new BigDecimal(rules.getString("help_order_rate"))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal service = storeSales.multiply(new BigDecimal(rules.getString("service_rate"))).setScale(2, RoundingMode.HALF_UP);
        JSONObject costs = rules.getJSONObject("monthly_cost");
        BigDecimal cost = Db.money(storeId == null ? null : costs.get(storeId));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(monthStart);
        return o("balance_month", String.valueOf(c.get(Calendar.MONTH) + 1),
                "gross_profit", gross.toPlainString(), "actual_profit", distProfit.add(helpProfit).add(service).toPlainString(),
                "service_profit", service.toPlainString(), "distribution_profit", distProfit.toPlainString(),
                "help_order_profit", helpProfit.toPlainString(), "distribution_num", String.valueOf(delivered + taken),
                "this_month_cost", cost.toPlainString(), "last_month_cost", cost.toPlainString());
    }

    private BigDecimal margin(JSONObject o) {
        BigDecimal m = Db.money(0);
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            BigDecimal cost = Db.money(db.product(it.getString("product_id")).get("cost_price"));
            m = m.add(Db.money(it.get("actual_price")).subtract(cost).multiply(BigDecimal.valueOf(it.getIntValue("quantity"))));
        }
        return m;
    }

    /** Month starts from this month back to the month of the earliest stored order. */
    private List<Long> months() {
        long first = Db.now();
        for (JSONObject o : db.orders) first = Math.min(first, o.getLongValue("create_at"));
        List<Long> out = new ArrayList<>();
        for (long m = Db.monthStart(Db.now()); m >= Db.monthStart(first); m = Db.addMonths(m, -1)) out.add(m);
        return out;
    }

    private Object searchProfitDataDetail(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (long m : months()) rows.add(profitOfMonth(r.staff(), m));
        return Out.page(rows, r);
    }

    /** Gross margin per month over the stores of the caller's department tree, newest month first. */
    private Object searchDeptGrossProfit(Req r) {
        Set<String> tree = db.deptTree(r.staff().getString("dept_id"));
        Set<String> stores = new HashSet<>();
        for (JSONObject s : db.stores) if (tree.contains(s.getString("dept_id"))) stores.add(s.getString("party_id"));
        String own = r.staff().getString("store_id");
        if (own != null && !own.isEmpty()) stores.add(own);
        List<JSONObject> rows = new ArrayList<>();
        for (long m : months()) {
            long end = Db.addMonths(m, 1) - 1;
            BigDecimal g = Db.money(0);
            for (JSONObject o : db.orders) {
                if (Db.isPaid(o) && stores.contains(o.getString("party_id")) && Db.inRange(o.getLong("pay_at"), m, end)) g = g.add(margin(o));
            }
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(m);
            rows.add(o("gross_profit_amt", g.toPlainString(), "balance_month", String.valueOf(c.get(Calendar.MONTH) + 1),
                    "balance_time", String.valueOf(m)));
        }
        return Out.page(rows, r);
    }
}
