// Stand-in for the app's backend server (not available here): checkout, orders, payment and the order actions (cancel, receive, return).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.Out.o;

/**
 * Order statuses: "01" waiting for payment, "02" waiting to be sent, "03" waiting for self-pick,
 * "04" sent, "05" return applied, "06" returned, "07" cancelled, "08" done. delivery_type: "01"
 * self-pick, "02" delivery by the store, "03" express. pay_method: "01" WeChat, "02" Alipay.
 * An order is paid only through {@link #markPaid} (what the payment provider's notice would do).
 */
class OrderApi {
    private final Db db;
    private final Backend backend;

    OrderApi(Backend backend) {
        this.backend = backend;
        this.db = backend.db;
    }

    void register() {
        Backend b = backend;
        b.route("order/settlementOrder", true, this::settlementOrder);
        b.route("order/immediateBuy", true, this::immediateBuy);
        b.route("order/saveOrderForPay", true, this::saveOrderForPay);
        b.route("order/selectOrderForPay", true, this::selectOrderForPay);
        b.route("order/confirmPayOrder", true, this::confirmPayOrder);
        b.route("order/getOrderPayResult", true, this::getOrderPayResult);
        b.route("order/findOrderListByOrderStatus", true, r -> orderList(r, r.s("order_status")));
        b.route("order/findWaitPayOrderList", true, r -> orderList(r, "01"));
        b.route("order/findOrderDetail", true, this::findOrderDetail);
        b.route("order/cancelOrder", true, this::cancelOrder);
        b.route("order/confirmReceive", true, this::confirmReceive);
        b.route("order/returnOrder", true, this::returnOrder);
    }

    // ---------------------------------------------------------------- checkout

    private static boolean bondedLine(Db db, JSONObject line) {
        return Db.isBonded(db.product(line.getString("product_id")));
    }

    /** Delivery slots for today (those still ahead) and tomorrow: two-hour windows from 9:00 to 21:00. */
    private static List<JSONObject> deliverySlots() {
        List<JSONObject> days = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        for (int d = 0; d < 2; d++) {
            long base = c.getTimeInMillis();
            List<JSONObject> slots = new ArrayList<>();
            for (int h = 9; h < 21; h += 2) {
                long begin = base + h * 3600_000L, end = begin + 2 * 3600_000L;
                if (begin > Db.now()) slots.add(o("beginTime", begin, "endTime", end));
            }
            if (!slots.isEmpty()) days.add(o("baseDate", base, "quantumList", slots));
            c.add(Calendar.DATE, 1);
        }
        return days;
    }

    /**
     * The order-confirm data for some cart lines, one block per store and kind (cross-border goods
     * apart), readable by the order library's parser and the pharmacy's OrderConfirmResponse.
     */
    private JSONObject confirmData(Req r, String userId, List<JSONObject> lines) {
        JSONObject c = db.customer(userId);
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        boolean anyBonded = false;
        for (JSONObject line : lines) {
            boolean bonded = bondedLine(db, line);
            anyBonded |= bonded;
            String key = line.getString("party_id") + (bonded ? "|bonded" : "|normal");
            if (!groups.containsKey(key)) groups.put(key, new ArrayList<JSONObject>());
            groups.get(key).add(line);
        }
        BigDecimal total = Db.money(0), totalOrg = Db.money(0);
        List<JSONObject> blocks = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> g : groups.entrySet()) {
            boolean bonded = g.getKey().endsWith("|bonded");
            JSONObject s = db.store(g.getValue().get(0).getString("party_id"));
            BigDecimal org = Db.money(0), pay = Db.money(0), tax = Db.money(0);
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject line : g.getValue()) {
                JSONObject p = db.product(line.getString("product_id"));
                BigDecimal q = BigDecimal.valueOf(line.getIntValue("quantity"));
                org = org.add(Db.money(p.get("sale_price")).multiply(q));
                BigDecimal lineAmt = Db.priceOf(p).multiply(q);
                pay = pay.add(lineAmt);
                if (bonded) tax = tax.add(lineAmt.multiply(new BigDecimal(p.getString("tax_rate"))));
                goods.add(backend.shop.lineView(line));
            }
            tax = tax.setScale(2, RoundingMode.HALF_UP);
            String deptType = db.deptTypeOfStore(s);
            JSONObject block = o("party_id", s.getString("party_id"), "party_name", s.getString("party_name"),
                    "party_address", s.getString("party_address"), "party_contact_name", s.getString("contact_name"),
                    "party_contact_phone", s.getString("telephone"), "dept_type", deptType,
                    "order_type", bonded ? "cross_border_bonded_order" : "normal_order",
                    "order_amt", org, "order_amount", pay.add(tax).setScale(2, RoundingMode.HALF_UP),
                    "discount_amt", org.subtract(pay).setScale(2, RoundingMode.HALF_UP), "tax_amt", tax,
                    "max_amt", bonded ? "5000.00" : "",
                    "buy_tips", bonded ? "跨境商品单次购买限额5000元，需提供购买人真实身份信息" : "",
                    "delivery_info", bonded ? "保税仓发货，预计3-5天送达" : "支持门店自提、门店配送（2小时达）、快递",
                    "shipmentContent", o("shipment_fee", bonded ? "0.00" : "8.00",
                            "shipment_fee_content", bonded ? "保税仓发货，包邮" : "快递运费8元", "other_content", ""),
                    "shoppingCartList", goods);
            if (!bonded) {
                block.put("delivery_time", deliverySlots());
                block.put("store_list", new ArrayList<>(java.util.Collections.singletonList(o("party_id", s.getString("party_id"),
                        "party_name", s.getString("party_name"), "party_address", s.getString("party_address"),
                        "contact_name", s.getString("contact_name"), "telephone", s.getString("telephone"),
                        "dept_type", deptType, "distance", "", "scope_type_id", s.getJSONArray("scope_types").getString(0)))));
            }
            blocks.add(block);
            total = total.add(pay).add(tax);
            totalOrg = totalOrg.add(org);
        }
        JSONObject a = db.defaultAddress(c);
        JSONObject out = o("order_amt", total.setScale(2, RoundingMode.HALF_UP), "order_amount", total.setScale(2, RoundingMode.HALF_UP),
                "is_show_buyer", anyBonded, "buyer_name", anyBonded ? c.getString("user_name") : "",
                "buyer_id_card", anyBonded ? c.getString("buyer_id_card") : "", "invoice_notes", "电子发票将在订单完成后开具",
                "productList", blocks);
        if (a != null) {
            out.put("userReceiveAddressVO", o("address_id", a.getString("address_id"), "receive_name", a.getString("receive_name"),
                    "receive_phone", a.getString("receive_phone"), "receive_address", a.getString("receive_address"),
                    "address", a.getString("address"), "locations", a.getString("locations"), "default_flag", a.getBooleanValue("default_flag"),
                    "province_name", a.getString("province_name"), "province_code", a.getString("province_code"),
                    "city_name", a.getString("city_name"), "city_code", a.getString("city_code"),
                    "area_name", a.getString("area_name"), "area_code", a.getString("area_code"),
                    "location_name", a.getString("location_name"), "location_address", a.getString("location_address"),
                    "location_type_code", a.getString("location_type_code"), "location_type_name", a.getString("location_type_name"),
                    "poi_id", a.getString("poi_id"), "detail_address", a.getString("detail_address")));
        }
        return out;
    }

    private Object settlementOrder(Req r) {
        String user = r.userId(db);
        List<String> ids = r.ids("cartItemIds");
        if (ids.isEmpty()) throw new ApiException(101, "请选择要结算的商品");
        List<JSONObject> lines = new ArrayList<>();
        for (String id : ids) {
            JSONObject line = db.cartLine(id);
            if (line == null || !user.equals(line.getString("user_id"))) throw new ApiException(103, 11040, "购物车已变化，请刷新");
            backend.shop.buyable(line.getString("product_id"), line.getString("party_id"), line.getIntValue("quantity"));
            lines.add(line);
        }
        return confirmData(r, user, lines);
    }

    /** Buy now: a line kept apart from the cart (buy_now), replaced by the user's next buy-now; pay_price must be price × quantity. */
    private Object immediateBuy(Req r) {
        String user = r.userId(db);
        String party = r.s("party_id");
        String productId = r.need("product_id", "缺少商品编号");
        int q = r.i("quantity", 1);
        JSONObject p = backend.shop.buyable(productId, party, q);
        BigDecimal pay = Db.priceOf(p).multiply(BigDecimal.valueOf(q));
        if (r.s("pay_price") != null && new BigDecimal(r.s("pay_price")).subtract(pay).abs().compareTo(new BigDecimal("0.01")) >= 0) {
            throw new ApiException(101, "商品价格已变化，请重新下单");
        }
        db.carts.removeIf(c -> user.equals(c.getString("user_id")) && c.getBooleanValue("buy_now"));
        JSONObject line = o("cart_record_id", db.nextId("R"), "user_id", user, "party_id", party, "product_id", productId,
                "quantity", q, "activity_id", r.s("activity_id"), "into_cart_price", Db.priceOf(p), "buy_now", true,
                "share_user_id", r.s("share_user_id"), "share_source", r.s("share_source"), "add_at", Db.now());
        db.carts.add(line);
        return confirmData(r, user, java.util.Collections.singletonList(line));
    }

    private JSONObject forPay(List<JSONObject> orders) {
        StringBuilder nums = new StringBuilder();
        BigDecimal amt = Db.money(0);
        for (JSONObject o : orders) {
            if (nums.length() > 0) nums.append(',');
            nums.append(o.getString("order_num"));
            amt = amt.add(Db.money(o.get("pay_amt")));
        }
        JSONArray methods = new JSONArray();
        methods.add("01");
        methods.add("02");
        return o("orderNumStr", nums.toString(), "pay_amt", amt, "payMethodList", methods);
    }

    /**
     * Turns checkout lines into unpaid orders, one per store, kind and delivery type; takes the
     * stock and removes the lines from the cart. An order needs the customer's address; an invoice is
     * kept when one is asked for (is_invoice, or an invoice_type such as the pharmacy's 1 for electronic).
     */
    private Object saveOrderForPay(Req r) {
        String user = r.userId(db);
        JSONArray items = r.array("orderItemList");
        if (items.isEmpty()) throw new ApiException(101, "请选择要购买的商品");
        r.need("address", "请选择收货地址");
        Map<String, List<JSONObject[]>> groups = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject line = db.cartLine(item.getString("cart_record_id"));
            if (line == null || !user.equals(line.getString("user_id"))) throw new ApiException(103, 11040, "购物车已变化，请刷新");
            backend.shop.buyable(line.getString("product_id"), line.getString("party_id"), line.getIntValue("quantity"));
            String dtype = item.getString("delivery_type");
            boolean bonded = bondedLine(db, line);
            if (bonded || dtype == null || dtype.isEmpty()) dtype = "03";
            if (!"01".equals(dtype) && !"02".equals(dtype) && !"03".equals(dtype)) throw new ApiException(101, "配送方式不正确");
            String key = line.getString("party_id") + "|" + bonded + "|" + dtype;
            if (!groups.containsKey(key)) groups.put(key, new ArrayList<JSONObject[]>());
            groups.get(key).add(new JSONObject[]{line, item});
        }
        JSONObject c = db.customer(user);
        String buyerCard = r.s("buyer_id_card");
        for (String key : groups.keySet()) {
            if (key.contains("|true|") && (r.s("buyer_name") == null || buyerCard == null)) throw new ApiException(101, "跨境商品请填写购买人姓名和身份证号");
        }
        long now = Db.now();
        List<JSONObject> made = new ArrayList<>();
        for (List<JSONObject[]> g : groups.values()) {
            JSONObject first = g.get(0)[0], firstItem = g.get(0)[1];
            String orderId = db.nextId("O");
            JSONArray orderItems = new JSONArray();
            for (JSONObject[] li : g) {
                JSONObject p = db.product(li[0].getString("product_id"));
                orderItems.add(o("product_id", p.getString("product_id"), "quantity", li[0].getIntValue("quantity")));
                p.put("stock", p.getIntValue("stock") - li[0].getIntValue("quantity"));
                db.carts.remove(li[0]);
            }
            String dtype = g.get(0)[1].getString("delivery_type");
            if (dtype == null || dtype.isEmpty() || bondedLine(db, first)) dtype = "03";
            JSONObject order = o("order_id", orderId, "order_num", String.valueOf(now / 1000 % 100000000L) + orderId.substring(1),
                    "user_id", user, "party_id", first.getString("party_id"),
                    "party_type", db.store(first.getString("party_id")).getString("party_type"),
                    "help_staff_id", r.staff == null ? "" : r.staff.getString("staff_id"),
                    "order_status", "01", "delivery_type", dtype, "create_at", now, "items", orderItems,
                    "shipping_fee", "03".equals(dtype) ? Db.money(firstItem.get("shipping_fee")) : Db.money(0),
                    "buyer_name", r.s("buyer_name"), "buyer_id_card", buyerCard);
            if (r.s("address") != null) order.put("user_address", r.s("address"));
            long hs = firstItem.getLongValue("hope_delivery_start_time"), he = firstItem.getLongValue("hope_delivery_end_time");
            if ("02".equals(dtype) && hs > 0 && he > 0) {
                order.put("hope_start_at", hs);
                order.put("hope_end_at", he);
            }
            if (r.s("is_invoice") != null || r.s("enterprise_name") != null || r.i("invoice_type", 0) != 0) {
                order.put("invoice", o("enterpriseName", r.s("enterprise_name"), "identificationNumber", r.s("identification_number"),
                        "contractTel", r.s("contract_tel"), "email", r.s("email"), "make_type", r.s("make_type"),
                        "invoice_type", r.s("invoice_type")));
            }
            if (c.getString("user_name") != null) order.put("user_name", c.getString("user_name"));
            db.completeOrder(order);
            db.orders.add(order);
            made.add(order);
        }
        return forPay(made);
    }

    private List<JSONObject> unpaidOrders(Req r) {
        List<String> nums = r.ids("orderNumStr");
        if (nums.isEmpty()) throw new ApiException(101, "请选择要支付的订单");
        List<JSONObject> out = new ArrayList<>();
        for (String n : nums) {
            JSONObject o = db.orderByNum(n);
            if (o == null) throw new ApiException(101, "订单不存在");
            if (!"01".equals(o.getString("order_status"))) throw new ApiException(101, "订单已支付或已取消");
            out.add(o);
        }
        return out;
    }

    private Object selectOrderForPay(Req r) {
        return forPay(unpaidOrders(r));
    }

    /** Starts a payment: the parameters the WeChat (PayReq fields) or Alipay SDK is called with. */
    private Object confirmPayOrder(Req r) {
        List<JSONObject> orders = unpaidOrders(r);
        String method = r.need("pay_method", "请选择支付方式");
        if (!"01".equals(method) && !"02".equals(method)) throw new ApiException(101, "不支持的支付方式");
        BigDecimal amt = Db.money(forPay(orders).get("pay_amt"));
        String tradeNo = "T" + Db.now() + db.nextId("");
        List<String> nums = new ArrayList<>();
        for (JSONObject o : orders) nums.add(o.getString("order_num"));
        db.payments.add(o("out_trade_no", tradeNo, "order_nums", nums, "pay_method", method, "pay_amt", amt,
                "pay_status", "01", "create_at", Db.now(), "user_id", orders.get(0).getString("user_id")));
        JSONObject pay = db.pay;
        Map<String, String> p = new TreeMap<>();
        if ("01".equals(method)) {
            p.put("appid", pay.getString("wechat_appid"));
            p.put("partnerid", pay.getString("wechat_partnerid"));
            // The prepayid is made up here from an MD5 of the trade number. WeChat Pay hands out a
            // real prepay_id only in answer to its unified-order request, so this value is not one
            // WeChat Pay has issued.
            p.put("prepayid", "wx" + Db.md5(tradeNo).substring(0, 28).toLowerCase());
            p.put("packages", "Sign=WXPay");
            p.put("noncestr", db.newToken());
            p.put("timestamp", String.valueOf(Db.now() / 1000));
            p.put("sign", sign(p, pay.getString("wechat_key")));
        } else {
            p.put("app_id", pay.getString("alipay_app_id"));
            p.put("method", "alipay.trade.app.pay");
            p.put("charset", "utf-8");
            p.put("sign_type", "RSA2");
            p.put("version", "1.0");
            p.put("timestamp", Db.fmt(Db.now()));
            p.put("biz_content", o("out_trade_no", tradeNo, "total_amount", amt.toPlainString(), "subject", "订单" + String.join(",", nums),
                    "product_code", "QUICK_MSECURITY_PAY").toJSONString());
            // sign_type is set to RSA2, but this signature is an upper-case MD5 hex of the sorted
            // pairs followed by key=... For Alipay, RSA2 means an SHA256withRSA signature made
            // with the merchant's private key.
            p.put("sign", sign(p, pay.getString("alipay_key")));
        }
        JSONObject out = new JSONObject(true);
        out.putAll(p);
        out.put("out_trade_no", tradeNo);
        return out;
    }

    private static String sign(Map<String, String> sorted, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        return Db.md5(sb.append("key=").append(key).toString());
    }

    private Object getOrderPayResult(Req r) {
        JSONObject pay = db.payment(r.need("stringParam", "缺少支付单号"));
        if (pay == null) throw new ApiException(101, "支付单不存在");
        if (!"02".equals(pay.getString("pay_status"))) throw new ApiException(101, "订单未支付");
        return o("id", pay.getString("out_trade_no"), "pay_trade_num", pay.getString("pay_trade_num"),
                "pay_group_sn", String.join(",", pay.getJSONArray("order_nums").toJavaList(String.class)),
                "payment_type", "APP", "payment_channel", "01".equals(pay.getString("pay_method")) ? "wechat" : "alipay",
                "payment_method", pay.getString("pay_method"), "pay_total_amt", Db.money(pay.get("pay_amt")).toPlainString(),
                "pay_status", pay.getString("pay_status"), "payment_account", pay.getString("user_id"),
                "receive_account", "01".equals(pay.getString("pay_method")) ? db.pay.getString("wechat_partnerid") : db.pay.getString("alipay_app_id"),
                "app_key", r.header("app_key"), "create_time", Db.fmt(pay, "create_at"), "update_time", Db.fmt(pay, "paid_at"));
    }

    /**
     * Pays a payment (by out_trade_no) or a single unpaid order (by order_num): the orders move on
     * to self-pick ("03", with a pickup code), delivery by the store ("02", a distribution waiting to
     * be assigned) or express ("02"). Returns false when nothing unpaid matched.
     */
    boolean markPaid(String tradeNoOrOrderNum) {
        JSONObject pay = db.payment(tradeNoOrOrderNum);
        List<JSONObject> orders = new ArrayList<>();
        long now = Db.now();
        if (pay != null) {
            if ("02".equals(pay.getString("pay_status"))) return false;
            for (Object n : pay.getJSONArray("order_nums")) orders.add(db.orderByNum(n.toString()));
        } else {
            JSONObject o = db.orderByNum(tradeNoOrOrderNum);
            if (o == null) return false;
            orders.add(o);
            for (JSONObject p : db.payments) {
                if (p.getJSONArray("order_nums").contains(tradeNoOrOrderNum) && "01".equals(p.getString("pay_status"))) pay = p;
            }
        }
        boolean any = false;
        for (JSONObject o : orders) {
            if (!"01".equals(o.getString("order_status"))) continue;
            any = true;
            o.put("pay_at", now);
            o.put("pay_method", pay == null ? "01" : pay.getString("pay_method"));
            String dtype = o.getString("delivery_type");
            if ("01".equals(dtype)) {
                o.put("order_status", "03");
                db.selfPicks.add(o("self_pick_id", db.nextId("SP"), "order_id", o.getString("order_id"),
                        "self_pick_code", db.sixDigits(), "status", "01", "create_at", now));
            } else {
                o.put("order_status", "02");
                if ("02".equals(dtype)) {
                    if (!o.containsKey("hope_start_at")) o.put("hope_start_at", now);
                    if (!o.containsKey("hope_end_at")) o.put("hope_end_at", now + 2 * 3600_000L);
                    db.distributions.add(o("distribution_id", db.nextId("DS"), "order_id", o.getString("order_id"),
                            "distribution_type", "01", "distribution_status", "01", "party_id", o.getString("party_id"),
                            "start_at", now, "end_at", o.getLongValue("hope_end_at")));
                } else if ("cross_border_bonded_order".equals(o.getString("order_type"))) {
                    o.put("third_order_status", "W");
                    o.put("third_order_status_desc", "待发货");
                }
            }
        }
        if (pay != null && any) {
            pay.put("pay_status", "02");
            pay.put("paid_at", now);
            pay.put("pay_trade_num", "P" + now);
        }
        return any;
    }

    // ---------------------------------------------------------------- orders

    /**
     * The caller's orders: a staff member's the orders placed on behalf (help_staff_id) in the chosen
     * product type, a customer's own orders. Blank status: every status. Newest first, paged.
     */
    private Object orderList(Req r, String status) {
        String type = ShopApi.typeContext(r);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : db.orders) {
            boolean mine = r.staff != null ? r.staff.getString("staff_id").equals(o.getString("help_staff_id"))
                    : r.user != null && r.user.getString("user_id").equals(o.getString("user_id"));
            if (!mine || (status != null && !status.equals(o.getString("order_status")))) continue;
            if (type != null && !type.equals(o.getString("scope"))) continue;
            found.add(o);
        }
        found.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("create_at")).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : found) rows.add(orderRow(o));
        return Out.page(rows, r);
    }

    private List<JSONObject> productRows(JSONObject o) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            JSONObject p = db.product(it.getString("product_id"));
            JSONObject a = p.getJSONObject("activity");
            boolean act = it.getString("activity_id") != null && !it.getString("activity_id").isEmpty();
            out.add(o("order_id", o.getString("order_id"), "order_product_id", it.getString("order_product_id"),
                    "product_id", p.getString("product_id"), "product_name", p.getString("product_name"),
                    "product_type_id", p.getString("product_type_id"), "product_type_name", db.goodsTypeName(p.getString("product_type_id")),
                    "list_image_url", p.getString("list_image_url"), "party_id", o.getString("party_id"),
                    "org_price", Db.money(it.get("org_price")), "actual_price", Db.money(it.get("actual_price")),
                    "activity_price", Db.money(it.get("actual_price")), "quantity", it.getString("quantity"),
                    "activity_id", it.getString("activity_id"),
                    "activity_name", act && a != null ? a.getString("activity_name") : "",
                    "activity_type", act && a != null ? a.getString("activity_type") : "",
                    "activity_mark_image", act && a != null ? a.getString("activity_mark_image") : "",
                    "product_status", p.getString("status"), "title_mark", p.getBooleanValue("prescription") ? "处方药" : ""));
        }
        return out;
    }

    private JSONObject orderRow(JSONObject o) {
        JSONObject s = db.store(o.getString("party_id"));
        JSONObject rt = db.returnOfOrder(o.getString("order_id"));
        return o("order_id", o.getString("order_id"), "order_num", o.getString("order_num"), "create_time", Db.fmt(o, "create_at"),
                "user_id", o.getString("user_id"), "user_name", o.getString("user_name"), "user_phone", o.getString("user_phone"),
                "user_address", o.getString("user_address"), "party_type", s.getString("party_type"), "party_name", s.getString("party_name"),
                "order_type", o.getString("order_type"), "order_type_name", o.getString("order_type_name"),
                "order_status", o.getString("order_status"), "delivery_type", o.getString("delivery_type"),
                "pay_method", o.getString("pay_method"), "total_num", String.valueOf(db.itemCount(o)), "total_amount", Db.money(o.get("pay_amt")),
                "return_num", rt == null ? "" : rt.getString("return_id"),
                "third_order_status", o.getString("third_order_status"), "third_order_status_desc", o.getString("third_order_status_desc"),
                "orderProductList", productRows(o));
    }

    /** Milliseconds left to pay an unpaid order. */
    private long payTimeLeft(JSONObject o) {
        long window = db.pay.getLongValue("pay_window_min") * 60000L;
        return Math.max(0, o.getLongValue("create_at") + window - Db.now());
    }

    private Object findOrderDetail(Req r) {
        JSONObject o = visibleOrder(r);
        JSONObject s = db.store(o.getString("party_id"));
        JSONObject w = db.warehouse(o.getString("wh_id"));
        JSONObject rt = db.returnOfOrder(o.getString("order_id"));
        JSONObject sp = Db.find(db.selfPicks, "order_id", o.getString("order_id"));
        JSONObject dist = null;
        for (JSONObject d : db.distributions) {
            if (o.getString("order_id").equals(d.getString("order_id")) && "01".equals(d.getString("distribution_type"))) dist = d;
        }
        JSONObject staff = dist == null ? null : db.staffById(dist.getString("staff_id"));
        JSONObject info = o("order_id", o.getString("order_id"), "order_num", o.getString("order_num"),
                "order_type", o.getString("order_type"), "order_type_name", o.getString("order_type_name"),
                "order_status", o.getString("order_status"), "lastTime", "01".equals(o.getString("order_status")) ? payTimeLeft(o) : 0L,
                "user_id", o.getString("user_id"), "user_name", o.getString("user_name"), "user_phone", o.getString("user_phone"),
                "receive_phone", o.getString("user_phone"), "user_address", o.getString("user_address"),
                "party_id", s.getString("party_id"), "party_name", s.getString("party_name"), "party_type", s.getString("party_type"),
                "party_address", s.getString("party_address"), "party_contact_name", s.getString("contact_name"),
                "party_contact_phone", s.getString("telephone"), "help_staff_id", o.getString("help_staff_id"),
                "order_amt", Db.money(o.get("order_amt")), "discount_amt", Db.money(o.get("discount_amt")),
                "order_tax", Db.money(o.get("order_tax")), "pay_amt", Db.money(o.get("pay_amt")),
                "pay_method", o.getString("pay_method"), "delivery_type", o.getString("delivery_type"),
                "create_time", Db.fmt(o, "create_at"), "pay_time", Db.fmt(o, "pay_at"),
                "third_order_status_desc", o.getString("third_order_status_desc"), "third_order_code", o.getString("third_order_code"),
                "failed_reason", o.getString("failed_reason"), "delivery_warehouse_name", w == null ? "" : w.getString("wh_name"));
        JSONObject logistics = o("user_name", o.getString("user_name"), "user_phone", o.getString("user_phone"),
                "receive_phone", o.getString("user_phone"), "user_address", o.getString("user_address"),
                "hope_delivery_start_time", Db.fmt(o, "hope_start_at"), "hope_delivery_end_time", Db.fmt(o, "hope_end_at"),
                "distribution_status", dist == null ? "" : dist.getString("distribution_status"),
                "distribution_staff_name", staff == null ? "" : staff.getString("staff_name"),
                "distribution_staff_phone", staff == null ? "" : staff.getString("phone_num"),
                "express_name", o.getString("express_name"), "express_code", o.getString("express_code"),
                "take_self_code", sp == null ? "" : sp.getString("self_pick_code"),
                "self_pick_address", s.getString("party_address"), "self_pick_contact", s.getString("contact_name"),
                "self_pick_phone", s.getString("telephone"));
        JSONObject out = o("orderInfoVO", info, "orderLogisticsVO", logistics, "orderPorductList", productRows(o),
                "shipmentContent", o("shipment_fee", Db.money(o.get("shipping_fee")),
                        "shipment_fee_content", "03".equals(o.getString("delivery_type")) ? "快递运费" : "", "other_content", ""));
        if (rt != null) {
            out.put("oderDetailsResponseVO", o("return_reason", rt.getString("return_reason"), "return_apply_time", Db.fmt(rt, "apply_at"),
                    "return_image", rt.getString("return_image"), "user_name", o.getString("user_name"),
                    "user_phone", o.getString("user_phone"), "user_address", o.getString("user_address")));
        }
        JSONObject inv = o.getJSONObject("invoice");
        if (inv != null) {
            out.put("orderDetailInvoiceVO", o("enterpriseName", inv.getString("enterpriseName"),
                    "identificationNumber", inv.getString("identificationNumber"), "contractTel", inv.getString("contractTel"),
                    "email", inv.getString("email")));
        }
        return out;
    }

    /** An order the caller may see: staff see orders of their store or placed by them; customers their own. */
    private JSONObject visibleOrder(Req r) {
        JSONObject o = db.order(r.need("order_id", "缺少订单号"));
        if (o == null) throw new ApiException(101, "订单不存在");
        if (r.staff != null) return o;
        if (r.user != null && r.user.getString("user_id").equals(o.getString("user_id"))) return o;
        throw new ApiException(101, "订单不存在");
    }

    void restock(JSONObject o) {
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject p = db.product(items.getJSONObject(i).getString("product_id"));
            p.put("stock", p.getIntValue("stock") + items.getJSONObject(i).getIntValue("quantity"));
        }
    }

    /** Unpaid, waiting-to-send and waiting-for-self-pick orders (sent ones only when cross-border) can be cancelled. */
    private Object cancelOrder(Req r) {
        JSONObject o = visibleOrder(r);
        String st = o.getString("order_status");
        boolean cross = "cross_border_bonded_order".equals(o.getString("order_type"));
        if (!("01".equals(st) || "02".equals(st) || "03".equals(st) || ("04".equals(st) && cross))) {
            throw new ApiException(101, "当前订单状态不能取消");
        }
        for (JSONObject d : db.distributions) {
            if (o.getString("order_id").equals(d.getString("order_id")) && "02".equals(d.getString("distribution_status"))
                    && "01".equals(d.getString("distribution_type")) && !"01".equals(st)) {
                throw new ApiException(101, "订单配送中，不能取消");
            }
        }
        db.distributions.removeIf(d -> o.getString("order_id").equals(d.getString("order_id")) && "01".equals(d.getString("distribution_status")));
        db.selfPicks.removeIf(sp -> o.getString("order_id").equals(sp.getString("order_id")) && "01".equals(sp.getString("status")));
        o.put("order_status", "07");
        o.put("cancel_at", Db.now());
        restock(o);
        return null;
    }

    private Object confirmReceive(Req r) {
        JSONObject o = visibleOrder(r);
        if (!"04".equals(o.getString("order_status"))) throw new ApiException(101, "订单未发货，不能确认收货");
        o.put("order_status", "08");
        o.put("receive_at", Db.now());
        return null;
    }

    /** A return for an order waiting to be sent, waiting for self-pick, sent or done (not cross-border). */
    private Object returnOrder(Req r) {
        JSONObject o = visibleOrder(r);
        String st = o.getString("order_status");
        if (!("02".equals(st) || "03".equals(st) || "04".equals(st) || "08".equals(st))) throw new ApiException(101, "当前订单状态不能申请退货");
        if ("cross_border_bonded_order".equals(o.getString("order_type"))) throw new ApiException(101, "跨境订单不支持退货");
        if (db.returnOfOrder(o.getString("order_id")) != null) throw new ApiException(101, "该订单已申请过退货");
        String code = r.need("return_reason", "请选择退货原因");
        String reason = code;
        JSONArray reasons = db.codes.getJSONArray("ReturnReason");
        for (int i = 0; i < reasons.size(); i++) {
            if (code.equals(reasons.getJSONObject(i).getString("code_value"))) reason = reasons.getJSONObject(i).getString("code_name");
        }
        db.returns.add(o("return_id", db.nextId("RT"), "order_id", o.getString("order_id"), "return_status", "01",
                "return_type", "01", "return_reason", reason, "return_image", r.s("return_image") == null ? "" : r.s("return_image"),
                "apply_at", Db.now(), "status_before", st));
        db.selfPicks.removeIf(sp -> o.getString("order_id").equals(sp.getString("order_id")) && "01".equals(sp.getString("status")));
        o.put("order_status", "05");
        return null;
    }
}
