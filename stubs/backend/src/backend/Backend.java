// Stand-in for the app's backend server (not available here): the HTTP server, routing, envelope, login check, files, and the API for tests and the start.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's POSTs to baseUrl + path with {code, biz_code, msg, data}: code 100 success, 101
 * refused (msg says why, in Chinese, shown by the app), 102 no valid login_token header on a path
 * that needs a login, 103 with biz_code 11000/11010/11020/11030/11040 for goods that can't be
 * bought (unknown / off sale / stock short / not in that store / cart changed). Parameters come from
 * a JSON body, form fields, multipart fields or the query string. GET serves download/ (the app
 * update), upload/ (uploaded files) and small share/ and activity/ pages. One request at a time.
 *
 * Paths (* = no login needed):
 * login/loginByPwd*                          staff login: checks the password, issues a login_token
 * login/sendCodeForForgetLoginPwd*           issues an SMS code for a staff account (read it with lastSmsCode)
 * login/updateStaffLoginPwdBySms*            checks the code, sets the new password, ends the staff's sessions
 * login/register*                            customer sign-up/login with a code from sys/sendSmsCode
 * sys/sendSmsCode*                           issues an SMS code for a phone number
 * sys/getAppVersionInfo*                     newest app version vs the app_version header, download URL on this server
 * sys/getCodeList*                           dictionary (ReturnReason, LocationType)
 * sys/uploadFile                             multipart upload, returns file_path served under upload/
 * staff/findStaffUserInfoVO                  the logged-in staff's profile (dept_id, dept_type, staff_job)
 * staff/updateStaffLoginPwd                  checks the old password, sets the new one, returns a new token
 * staff/getStaffProductTypeList              product types the staff may order in
 * staff/setStaffProductTypeContext           chooses the product type carts and order lists show
 * staff/findStoreStaffList                   staff of the caller's store
 * user/searchUserInfo                        member by phone number
 * user/findUserAddressList                   the member's addresses
 * user/updateUserAddress                     adds (no address_id) or changes an address
 * user/party/findAroundPartyList*            new-retail stores nearest the member
 * v_drug/user/party/findAroundPartyList*     stores by party_type/scope_type_id nearest the member
 * v1-1/product/findProdCate*                 new-retail categories (top level or children of category_id)
 * v_drug/product/findProdCate*               categories of product_type_id (drugs, health)
 * v1-2/product/searchProductList*            new-retail goods by category/keyword/store, paged
 * v_drug/product/searchProductList*          drugs/health goods, sort_fields, paged when page_num is sent; no party_id: the user's nearest store
 * v1-2/product/getProductInfo*               goods detail (order library)
 * v_drug/product/getProductInfo*             goods detail (pharmacy; prescription drugs not buyable)
 * v1-1/product/getProductShareContent*       share title/text/link
 * v1-1/promotion/findAdvertisingPosition*    current ads of a type
 * cart/findShoppingCartList                  the member's cart by store, plus invalid lines
 * cart/addShoppingCart                       adds goods (blank quantity: one piece; quantity and stock checked)
 * cart/updateShoppingCart                    sets a line's quantity
 * cart/deleteShoppingCartItem                removes lines (cartItemIds "a,b"), returns the cart
 * cart/clearInvalidProduct                   removes lines that can't be bought, returns the cart
 * cart/getCartProductNum                     number of buyable lines
 * order/settlementOrder                      order-confirm data for cart lines
 * order/immediateBuy                         order-confirm data for one product (buy now; pay_price checked)
 * order/saveOrderForPay                      unpaid orders from confirm lines (address needed); orderNumStr, pay_amt, pay methods
 * order/selectOrderForPay                    pay data for unpaid orders by number
 * order/confirmPayOrder                      starts a payment: WeChat PayReq fields or Alipay parameters, out_trade_no
 * order/getOrderPayResult                    the payment's result: 100 only after markPaid, else 101
 * order/findOrderListByOrderStatus           the caller's orders by status, paged
 * order/findWaitPayOrderList                 the caller's unpaid orders
 * order/findOrderDetail                      one order with logistics, goods, return, invoice
 * order/cancelOrder                          cancels (stock back, pending delivery/self-pick dropped)
 * order/confirmReceive                       sent -> done
 * order/returnOrder                          applies for a return (order "05")
 * storeOrderDistribution/getWaitHandelOrderCount     dashboard counters from stored distributions/returns
 * storeOrderDistribution/findDistributionList        the caller's distributions grouped by customer
 * storeOrderDistribution/findDistributionForStaff    the caller's distributions, paged
 * storeOrderDistribution/confirmDistributionDetail   marks deliveries/pickups done (order sent / return taken)
 * storeOrderDistribution/findDistributionDetail      one distribution with its goods
 * storeOrderShipments/findDistributionListForStore   the store's distributions grouped by customer
 * storeOrderShipments/findAssignedDistributionList   the store's distributions given to staff, paged
 * storeOrderShipments/assignDistribution             gives waiting deliveries to a staff member
 * storeOrderShipments/findReturnListForStore         returns to hand out ("01") or taken back ("02")
 * storeOrderShipments/returnDistribution             gives returns to a staff member as pickups
 * storeOrderSelfPick/findOrderSelfPick               waiting self-pick by pickup code
 * storeOrderSelfPick/findOrderSelfPickListByPhoneNum waiting self-picks by phone
 * storeOrderSelfPick/confirmSelfPick                 picked up -> order done
 * storeOrderReturn/findReturnList                    the store's returns by status, paged
 * storeOrderReturn/handelReturnOrder                 accepts ("03") or refuses ("04") a return
 * storeOrderReturn/getReturnOderDetails              one return with its goods
 * data/findPersonalOrTeamData                counts and amounts for the caller, a staff, store, dept or warehouse
 * data/findReferralRegisterUserList          members registered with the scope's referral codes
 * data/findTradeUserList                     members with paid orders in the scope and dates
 * data/findNewTradeUserList                  members whose first paid order falls in the dates
 * data/getTeamData                           departments, stores, warehouses and staff below a department
 * data/findTopSalesAndHisProduct             best-selling goods of a store/staff/dept/warehouse
 * profit/findProfitDataDetail                this month's profit of the caller
 * profit/searchProfitDataDetail              profit per month, paged
 * profit/searcheDeptGrossProfit              gross margin per month of the caller's department, paged
 */
public class Backend {
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    private final Path dataFile;
    volatile Db db;
    ShopApi shop;
    OrderApi orders;
    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Map<String, String>> lastHeaders = new java.util.concurrent.ConcurrentHashMap<>();

    private Backend(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::exchange);
    }

    /** Drops all changes and tokens: the state is seeded again from the data file. */
    public synchronized void reset() {
        try {
            db = Db.load(dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        shop = new ShopApi(this);
        orders = new OrderApi(this);
        new StaffApi(this).register();
        new StoreOpsApi(this).register();
        shop.register();
        orders.register();
        calls.clear();
        lastHeaders.clear();
    }

    void route(String path, boolean login, Handler h) {
        routes.put(path, new Route(login, h));
    }

    // ---------------------------------------------------------------- API for tests and the start

    /** Starts on 127.0.0.1 on a free port, seeded from stubs/backend/data.json (or -Dbackend.data). */
    public static Backend start() {
        return start(Db.defaultDataFile());
    }

    public static Backend start(Path dataFile) {
        try {
            Backend b = new Backend(dataFile);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** http://127.0.0.1:port/ ; the app joins it with relative paths such as login/loginByPwd. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored state. Read it inside {@code synchronized (backend.db())} while the app may be calling. */
    public Db db() {
        return db;
    }

    /** The last SMS code issued for a staff account or a phone number, or null. */
    public String lastSmsCode(String accountOrPhone) {
        synchronized (db) {
            JSONObject c = db.smsCodes.get(accountOrPhone);
            return c == null ? null : c.getString("code");
        }
    }

    /** What the payment provider's success notice would do: pays a payment (out_trade_no) or an order (order_num). */
    public boolean markPaid(String tradeNoOrOrderNum) {
        synchronized (db) {
            return orders.markPaid(tradeNoOrOrderNum);
        }
    }

    /** Paths called so far, in order (also unknown ones). */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The headers (names in lower case) of the last call to a path, or null. */
    public Map<String, String> headersOf(String path) {
        return lastHeaders.get(path);
    }

    public int callCount(String path) {
        int n = 0;
        for (String c : calls()) if (c.equals(path)) n++;
        return n;
    }

    /** A valid login_token for a staff account (as if it had logged in), for tests that start behind the login. */
    public String loginToken(String staffAccount) {
        synchronized (db) {
            JSONObject s = db.staffByAccount(staffAccount);
            if (s == null) throw new IllegalArgumentException("no staff account " + staffAccount);
            return db.login(s.getString("staff_id"), null).token;
        }
    }

    public JSONObject order(String orderId) {
        synchronized (db) {
            return db.order(orderId);
        }
    }

    public JSONObject orderByNum(String orderNum) {
        synchronized (db) {
            return db.orderByNum(orderNum);
        }
    }

    public JSONObject distribution(String id) {
        synchronized (db) {
            return db.distribution(id);
        }
    }

    public JSONObject staff(String account) {
        synchronized (db) {
            return db.staffByAccount(account);
        }
    }

    public static void main(String[] args) throws Exception {
        Backend b = args.length > 0 ? start(java.nio.file.Paths.get(args[0])) : start();
        System.out.println(b.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private static String normalize(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) p = p.substring(1);
        return p.replaceAll("/{2,}", "/");
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = normalize(ex.getRequestURI().getPath());
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod()) && !routes.containsKey(path)) {
                serveGet(ex, path);
                return;
            }
            calls.add(path);
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            lastHeaders.put(path, headers);
            JSONObject env;
            synchronized (db) {
                env = answer(path, ex, headers, body);
            }
            send(ex, 200, "application/json;charset=utf-8",
                    JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(envelope(500, 0, "服务器内部错误", null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String path, HttpExchange ex, Map<String, String> headers, byte[] body) throws Exception {
        Route route = routes.get(path);
        if (route == null) return envelope(101, 0, "unknown path: " + path, null);
        Req r = new Req(path, new JSONObject(true), headers);
        parseParams(r, ex.getRequestURI().getRawQuery(), headers.get("content-type"), body);
        String token = r.header("login_token");
        r.session = token == null ? null : db.sessions.get(token);
        if (r.session != null) {
            r.staff = db.staffById(r.session.staffId);
            r.user = db.customer(r.session.userId);
        }
        if (route.login && r.session == null) return envelope(102, 0, "登录已失效，请重新登录", null);
        try {
            return envelope(100, 0, "成功", route.handler.handle(r));
        } catch (ApiException e) {
            return envelope(e.code, e.bizCode, e.getMessage(), null);
        }
    }

    static JSONObject envelope(int code, int biz, String msg, Object data) {
        JSONObject env = new JSONObject(true);
        env.put("code", code);
        env.put("biz_code", biz);
        env.put("msg", msg);
        env.put("data", data);
        return env;
    }

    private static void parseParams(Req r, String query, String contentType, byte[] body) {
        if (query != null) parseForm(r.p, query);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.startsWith("multipart/")) {
            parseMultipart(r, contentType, body);
        } else if (ct.contains("x-www-form-urlencoded")) {
            parseForm(r.p, text);
        } else if (text.startsWith("{")) {
            r.p.putAll(JSON.parseObject(text));
        } else if (!text.isEmpty() && text.contains("=")) {
            parseForm(r.p, text);
        }
    }

    private static void parseForm(JSONObject into, String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** multipart/form-data: fields into the parameters, file parts into Req.files. */
    private static void parseMultipart(Req r, String contentType, byte[] body) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            String t = part.trim();
            if (t.toLowerCase().startsWith("boundary=")) boundary = t.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the boundary
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) r.files.put(name, new Object[]{filename, data});
                else r.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void serveGet(HttpExchange ex, String path) throws IOException {
        byte[] file;
        synchronized (db) {
            file = db.uploads.get(path);
        }
        if (file != null) {
            send(ex, 200, "application/octet-stream", file);
        } else if (path.equals("download/" + db.appVersion.getString("file_name"))) {
            send(ex, 200, "application/vnd.android.package-archive",
                    ("stand-in installer package, version " + db.appVersion.getString("app_version") + "\n").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("share/") || path.startsWith("activity/")) {
            String q = ex.getRequestURI().getQuery();
            String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><p>" + path
                    + (q == null ? "" : "?" + q.replace("<", "&lt;")) + "</p></body></html>";
            send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain;charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
    }
}
