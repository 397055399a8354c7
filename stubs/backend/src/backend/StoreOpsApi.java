// Stand-in for the app's backend server (not available here): deliveries, pickups, self-picks and returns handled by store staff.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Out.o;

/**
 * Distribution types: "01" delivery to the customer, "02" pickup of returned goods from the customer.
 * Distribution statuses: "01" waiting to be assigned by the store, "02" assigned and waiting,
 * "03" done in time, "04" done after end_timestamp. Return statuses: "01" applied, "02" goods taken
 * back to the store, "03" accepted (order "06"), "04" refused. Self-pick status "01" waiting, "02" picked.
 */
class StoreOpsApi {
    private final Db db;
    private final Backend backend;

    StoreOpsApi(Backend backend) {
        this.backend = backend;
        this.db = backend.db;
    }

    void register() {
        Backend b = backend;
        b.route("storeOrderDistribution/getWaitHandelOrderCount", true, this::getWaitHandelOrderCount);
        b.route("storeOrderDistribution/findDistributionList", true, this::findDistributionList);
        b.route("storeOrderDistribution/findDistributionForStaff", true, this::findDistributionForStaff);
        b.route("storeOrderDistribution/confirmDistributionDetail", true, this::confirmDistributionDetail);
        b.route("storeOrderDistribution/findDistributionDetail", true, this::findDistributionDetail);
        b.route("storeOrderShipments/findDistributionListForStore", true, this::findDistributionListForStore);
        b.route("storeOrderShipments/findAssignedDistributionList", true, this::findAssignedDistributionList);
        b.route("storeOrderShipments/assignDistribution", true, this::assignDistribution);
        b.route("storeOrderShipments/findReturnListForStore", true, this::findReturnListForStore);
        b.route("storeOrderShipments/returnDistribution", true, this::returnDistribution);
        b.route("storeOrderSelfPick/findOrderSelfPick", true, this::findOrderSelfPick);
        b.route("storeOrderSelfPick/findOrderSelfPickListByPhoneNum", true, this::findOrderSelfPickListByPhoneNum);
        b.route("storeOrderSelfPick/confirmSelfPick", true, this::confirmSelfPick);
        b.route("storeOrderReturn/findReturnList", true, this::findReturnList);
        b.route("storeOrderReturn/handelReturnOrder", true, this::handelReturnOrder);
        b.route("storeOrderReturn/getReturnOderDetails", true, this::getReturnOderDetails);
    }

    private static boolean eq(String filter, String value) {
        return filter == null || filter.equals(value);
    }

    private static String storeOf(Req r) {
        String s = r.staff().getString("store_id");
        if (s == null || s.isEmpty()) throw new ApiException(101, "当前账号未绑定门店");
        return s;
    }

    // ---------------------------------------------------------------- rows

    /**
     * lastTime: milliseconds left until end_timestamp while waiting (negative when late), and
     * milliseconds since completion once done.
     */
    private String lastTime(JSONObject d) {
        Long done = d.getLong("complete_at");
        if (done != null) return String.valueOf(Db.now() - done);
        return String.valueOf(d.getLongValue("end_at") - Db.now());
    }

    private JSONObject distRow(JSONObject d, boolean grouped) {
        JSONObject o = db.order(d.getString("order_id"));
        JSONObject staff = db.staffById(d.getString("staff_id"));
        JSONObject row = o("distribution_id", d.getString("distribution_id"), "order_id", d.getString("order_id"),
                "user_id", o.getString("user_id"), "user_name", o.getString("user_name"),
                "user_phone", o.getString("user_phone"), "user_address", o.getString("user_address"),
                "address_locations", o.getString("address_locations"),
                "distribution_type", d.getString("distribution_type"), "distribution_status", d.getString("distribution_status"),
                "start_timestamp", Db.ms(d, "start_at"), "end_timestamp", Db.ms(d, "end_at"), "lastTime", lastTime(d),
                "hope_delivery_start_time", Db.ms(o, "hope_start_at"), "hope_delivery_end_time", Db.ms(o, "hope_end_at"),
                "complete_time", Db.ms(d, "complete_at"),
                "distribution_staff_name", staff == null ? "" : staff.getString("staff_name"),
                "distribution_staff_phone", staff == null ? "" : staff.getString("phone_num"));
        if (grouped) {
            row.put("order_type", o.getString("order_type"));
            row.put("order_type_name", o.getString("order_type_name"));
            row.put("third_order_status", o.getString("third_order_status"));
            row.put("third_order_status_desc", o.getString("third_order_status_desc"));
        }
        return row;
    }

    /** {count, userDistributionList: [{distributionList}]}, one group per customer. */
    private JSONObject grouped(List<JSONObject> list) {
        Map<String, List<JSONObject>> byUser = new LinkedHashMap<>();
        for (JSONObject d : list) {
            String user = db.order(d.getString("order_id")).getString("user_id");
            if (!byUser.containsKey(user)) byUser.put(user, new ArrayList<JSONObject>());
            byUser.get(user).add(distRow(d, true));
        }
        List<JSONObject> groups = new ArrayList<>();
        for (List<JSONObject> g : byUser.values()) groups.add(o("distributionList", g));
        return o("count", String.valueOf(list.size()), "userDistributionList", groups);
    }

    private List<JSONObject> rows(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : list) out.add(distRow(d, false));
        return out;
    }

    /** Waiting ones first, by deadline; then done ones, newest first. */
    private static void sort(List<JSONObject> list) {
        list.sort(Comparator.comparing((JSONObject d) -> d.get("complete_at") != null)
                .thenComparingLong(d -> d.get("complete_at") == null ? d.getLongValue("end_at") : -d.getLongValue("complete_at")));
    }

    /** The caller's own distributions of a type and status; dates bound the completion time, else the start. */
    private List<JSONObject> mine(Req r) {
        String me = r.staff().getString("staff_id");
        String type = r.s("distribution_type"), status = r.s("distribution_status");
        Long from = Db.parseDate(r.s("start_date"), false), to = Db.parseDate(r.s("end_date"), true);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : db.distributions) {
            if (!me.equals(d.getString("staff_id")) || !eq(type, d.getString("distribution_type")) || !eq(status, d.getString("distribution_status"))) continue;
            Long t = d.get("complete_at") != null ? d.getLong("complete_at") : d.getLong("start_at");
            if (Db.inRange(t, from, to)) out.add(d);
        }
        sort(out);
        return out;
    }

    // ---------------------------------------------------------------- the caller's distributions

    private Object getWaitHandelOrderCount(Req r) {
        JSONObject me = r.staff();
        String id = me.getString("staff_id"), store = me.getString("store_id");
        int delivery = 0, take = 0, assign = 0, ret = 0;
        for (JSONObject d : db.distributions) {
            String st = d.getString("distribution_status"), type = d.getString("distribution_type");
            if ("02".equals(st) && id.equals(d.getString("staff_id"))) {
                if ("01".equals(type)) delivery++;
                else take++;
            }
            if ("01".equals(st) && "01".equals(type) && store != null && store.equals(d.getString("party_id"))) assign++;
        }
        for (JSONObject rt : db.returns) {
            if ("02".equals(rt.getString("return_status")) && store != null && store.equals(db.order(rt.getString("order_id")).getString("party_id"))) ret++;
        }
        return o("wait_delivery_num", String.valueOf(delivery), "wait_take_num", String.valueOf(take),
                "wait_return_num", String.valueOf(ret), "wait_distribution", String.valueOf(assign));
    }

    private Object findDistributionList(Req r) {
        return grouped(mine(r));
    }

    private Object findDistributionForStaff(Req r) {
        return Out.page(rows(mine(r)), r);
    }

    private Object findDistributionDetail(Req r) {
        JSONObject d = db.distribution(r.need("distribution_id", "缺少配送单号"));
        if (d == null) throw new ApiException(101, "配送单不存在");
        JSONObject o = db.order(d.getString("order_id"));
        JSONObject info = distRow(d, false);
        return o("distributionInfoVO", info, "lastTime", info.getString("lastTime"), "distributionProductList", detailProducts(o));
    }

    /** The order's goods as the delivery and return details list them. */
    private List<JSONObject> detailProducts(JSONObject o) {
        List<JSONObject> products = new ArrayList<>();
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            JSONObject p = db.product(it.getString("product_id"));
            products.add(o("product_id", p.getString("product_id"), "product_name", p.getString("product_name"),
                    "list_image_url", p.getString("list_image_url"), "actual_price", Db.money(it.get("actual_price")).toPlainString(),
                    "quantity", it.getString("quantity")));
        }
        return products;
    }

    /** Marks the caller's waiting deliveries/pickups done: "03" in time, "04" late. */
    private Object confirmDistributionDetail(Req r) {
        JSONArray list = r.array("confirmRequestVoList");
        if (list.isEmpty()) throw new ApiException(101, "请选择配送单");
        String me = r.staff().getString("staff_id");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject d = db.distribution(list.getJSONObject(i).getString("distribution_id"));
            if (d == null) throw new ApiException(101, "配送单不存在");
            if (!me.equals(d.getString("staff_id"))) throw new ApiException(101, "该配送单未分配给您");
            if (!"02".equals(d.getString("distribution_status"))) throw new ApiException(101, "该配送单已处理");
            found.add(d);
        }
        long now = Db.now();
        for (JSONObject d : found) {
            d.put("complete_at", now);
            d.put("distribution_status", now <= d.getLongValue("end_at") ? "03" : "04");
            JSONObject o = db.order(d.getString("order_id"));
            if ("01".equals(d.getString("distribution_type"))) {
                o.put("order_status", "04");
                o.put("send_at", now);
            } else {
                JSONObject rt = db.returnById(d.getString("return_id"));
                rt.put("return_status", "02");
                rt.put("take_at", now);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- the store's distributions

    private Object findDistributionListForStore(Req r) {
        String store = storeOf(r);
        String type = r.s("distribution_type"), status = r.s("distribution_status");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : db.distributions) {
            if (store.equals(d.getString("party_id")) && eq(type, d.getString("distribution_type")) && eq(status, d.getString("distribution_status"))) out.add(d);
        }
        sort(out);
        return grouped(out);
    }

    /**
     * The store's distributions already given to staff (every status after "01"); the screen shows
     * all of them with their own status tag, so distribution_status is not used as a filter.
     */
    private Object findAssignedDistributionList(Req r) {
        String store = storeOf(r);
        String type = r.s("distribution_type");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : db.distributions) {
            if (store.equals(d.getString("party_id")) && eq(type, d.getString("distribution_type")) && !"01".equals(d.getString("distribution_status"))) out.add(d);
        }
        sort(out);
        return Out.page(rows(out), r);
    }

    private JSONObject assignee(Req r, String store) {
        JSONObject s = db.staffById(r.need("staff_id", "请选择员工"));
        if (s == null || !store.equals(s.getString("store_id"))) throw new ApiException(101, "该员工不属于本门店");
        return s;
    }

    private Object assignDistribution(Req r) {
        String store = storeOf(r);
        List<String> ids = r.ids("distribution_ids");
        if (ids.isEmpty()) throw new ApiException(101, "请选择配送单");
        JSONObject s = assignee(r, store);
        List<JSONObject> found = new ArrayList<>();
        for (String id : ids) {
            JSONObject d = db.distribution(id);
            if (d == null || !store.equals(d.getString("party_id"))) throw new ApiException(101, "配送单不存在");
            if (!"01".equals(d.getString("distribution_status"))) throw new ApiException(101, "配送单已分配");
            found.add(d);
        }
        for (JSONObject d : found) {
            d.put("staff_id", s.getString("staff_id"));
            d.put("distribution_status", "02");
            d.put("assign_at", Db.now());
        }
        return null;
    }

    private JSONObject returnRow(JSONObject rt) {
        JSONObject o = db.order(rt.getString("order_id"));
        JSONObject handler = db.staffById(rt.getString("handel_staff_id"));
        return o("return_id", rt.getString("return_id"), "order_id", rt.getString("order_id"),
                "user_id", o.getString("user_id"), "user_name", o.getString("user_name"),
                "user_phone", o.getString("user_phone"), "user_address", o.getString("user_address"),
                "return_status", rt.getString("return_status"), "return_type", rt.getString("return_type"),
                "return_reason", rt.getString("return_reason"), "return_apply_name", o.getString("user_name"),
                "return_apply_time", Db.ms(rt, "apply_at"),
                "return_handel_name", handler == null ? "" : handler.getString("staff_name"),
                "take_time", Db.ms(rt, "take_at"));
    }

    /** find_type "01": returns still to be handed to staff for pickup; "02": returns already taken back. */
    private Object findReturnListForStore(Req r) {
        String store = storeOf(r);
        String type = r.need("find_type", "缺少查询类型");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rt : db.returns) {
            if (!store.equals(db.order(rt.getString("order_id")).getString("party_id"))) continue;
            boolean waiting = "01".equals(rt.getString("return_status")) && rt.getString("handel_staff_id") == null;
            boolean taken = rt.get("take_at") != null;
            if ("01".equals(type) ? waiting : taken) out.add(returnRow(rt));
        }
        out.sort(Comparator.comparing((JSONObject x) -> "01".equals(type) ? x.getString("return_apply_time") : x.getString("take_time")).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject x : out) {
            if ("01".equals(type)) x.remove("take_time");
            rows.add(x);
        }
        return Out.page(rows, r);
    }

    /** Hands returns (distribution_ids holds return ids) to a staff member: one pickup each. */
    private Object returnDistribution(Req r) {
        String store = storeOf(r);
        List<String> ids = r.ids("distribution_ids");
        if (ids.isEmpty()) throw new ApiException(101, "请选择退货单");
        JSONObject s = assignee(r, store);
        List<JSONObject> found = new ArrayList<>();
        for (String id : ids) {
            JSONObject rt = db.returnById(id);
            if (rt == null || !store.equals(db.order(rt.getString("order_id")).getString("party_id"))) throw new ApiException(101, "退货单不存在");
            if (rt.getString("handel_staff_id") != null || !"01".equals(rt.getString("return_status"))) throw new ApiException(101, "退货单已分配");
            found.add(rt);
        }
        long now = Db.now();
        for (JSONObject rt : found) {
            rt.put("handel_staff_id", s.getString("staff_id"));
            db.distributions.add(o("distribution_id", db.nextId("DS"), "order_id", rt.getString("order_id"),
                    "return_id", rt.getString("return_id"), "distribution_type", "02", "distribution_status", "02",
                    "staff_id", s.getString("staff_id"), "party_id", store, "start_at", now, "end_at", now + 24 * 3600 * 1000L));
        }
        return null;
    }

    // ---------------------------------------------------------------- self-picks

    private JSONObject pickRow(JSONObject sp) {
        JSONObject o = db.order(sp.getString("order_id"));
        List<JSONObject> products = new ArrayList<>();
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            JSONObject p = db.product(it.getString("product_id"));
            JSONObject a = p.getJSONObject("activity");
            products.add(o("product_id", p.getString("product_id"), "product_name", p.getString("product_name"),
                    "product_image", p.getString("list_image_url"), "list_image_url", p.getString("list_image_url"),
                    "org_price", Db.money(it.get("org_price")).toPlainString(), "actual_price", Db.money(it.get("actual_price")).toPlainString(),
                    "quantity", it.getString("quantity"), "product_status", p.getString("status"),
                    "activity_id", it.getString("activity_id"), "activity_price", Db.money(it.get("actual_price")).toPlainString(),
                    "activity_name", a == null ? "" : a.getString("activity_name"), "activity_type", a == null ? "" : a.getString("activity_type"),
                    "activity_mark_image", a == null ? "" : a.getString("activity_mark_image")));
        }
        return o("self_pick_id", sp.getString("self_pick_id"), "self_pick_code", sp.getString("self_pick_code"),
                "order_id", sp.getString("order_id"), "user_name", o.getString("user_name"), "user_phone", o.getString("user_phone"),
                "user_address", o.getString("user_address"), "create_timestamp", Db.ms(sp, "create_at"), "orderProductList", products);
    }

    private Object findOrderSelfPick(Req r) {
        String store = storeOf(r);
        String code = r.need("self_pick_code", "请输入自提码");
        for (JSONObject sp : db.selfPicks) {
            if (code.equals(sp.getString("self_pick_code")) && "01".equals(sp.getString("status"))
                    && store.equals(db.order(sp.getString("order_id")).getString("party_id"))) return pickRow(sp);
        }
        throw new ApiException(101, "自提码不存在或已使用");
    }

    private Object findOrderSelfPickListByPhoneNum(Req r) {
        String store = storeOf(r);
        String phone = r.need("phone_num", "请输入手机号");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject sp : db.selfPicks) {
            JSONObject o = db.order(sp.getString("order_id"));
            if (phone.equals(o.getString("user_phone")) && "01".equals(sp.getString("status")) && store.equals(o.getString("party_id"))) rows.add(pickRow(sp));
        }
        return Out.records(rows);
    }

    private Object confirmSelfPick(Req r) {
        String store = storeOf(r);
        JSONObject sp = db.selfPick(r.need("self_pick_id", "缺少自提单号"));
        if (sp == null || !store.equals(db.order(sp.getString("order_id")).getString("party_id"))) throw new ApiException(101, "自提单不存在");
        if (!"01".equals(sp.getString("status"))) throw new ApiException(101, "该订单已自提");
        sp.put("status", "02");
        sp.put("complete_at", Db.now());
        sp.put("staff_id", r.staff().getString("staff_id"));
        db.order(sp.getString("order_id")).put("order_status", "08");
        return null;
    }

    // ---------------------------------------------------------------- returns

    private Object findReturnList(Req r) {
        String store = storeOf(r);
        String status = r.s("return_status");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject rt : db.returns) {
            if (store.equals(db.order(rt.getString("order_id")).getString("party_id")) && eq(status, rt.getString("return_status"))) {
                JSONObject row = returnRow(rt);
                row.remove("return_handel_name");
                row.remove("take_time");
                rows.add(row);
            }
        }
        return Out.page(rows, r);
    }

    /** return_status "03" accepts the return (order "06", stock back), "04" refuses it (order "08"). */
    private Object handelReturnOrder(Req r) {
        String store = storeOf(r);
        String orderId = r.need("order_id", "缺少订单号");
        String status = r.need("return_status", "请选择处理方式");
        if (!"03".equals(status) && !"04".equals(status)) throw new ApiException(101, "处理方式不正确");
        JSONObject o = db.order(orderId);
        JSONObject rt = db.returnOfOrder(orderId);
        if (o == null || rt == null || !store.equals(o.getString("party_id"))) throw new ApiException(101, "退货单不存在");
        if (!"01".equals(rt.getString("return_status")) && !"02".equals(rt.getString("return_status"))) throw new ApiException(101, "退货单已处理");
        rt.put("return_status", status);
        rt.put("handle_at", Db.now());
        if ("03".equals(status)) {
            o.put("order_status", "06");
            backend.orders.restock(o);
        } else {
            o.put("order_status", "08");
        }
        return null;
    }

    private Object getReturnOderDetails(Req r) {
        JSONObject rt = db.returnById(r.need("return_id", "缺少退货单号"));
        if (rt == null) throw new ApiException(101, "退货单不存在");
        JSONObject o = db.order(rt.getString("order_id"));
        return o("return_id", rt.getString("return_id"), "return_image", rt.getString("return_image"),
                "return_reason", rt.getString("return_reason"), "return_apply_time", Db.ms(rt, "apply_at"),
                "return_apply_name", o.getString("user_name"), "user_name", o.getString("user_name"),
                "user_phone", o.getString("user_phone"), "user_address", o.getString("user_address"),
                "returnProductList", detailProducts(o));
    }
}
