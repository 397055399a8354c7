// Stand-in for the app's backend server (not available here): catalogue (categories, products, ads, stores around a customer), member lookup and carts.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

import static backend.Out.o;

/**
 * Product types (product_type_id): "new_retail", "bonded" (cross-border goods, sold in new_retail
 * stores, shipped from a warehouse), "drugs", "health". A cart line belongs to a customer (user_id:
 * the member the store orders for) and a store (party_id). While a staff member has chosen a
 * product type (staff/setStaffProductTypeContext), carts and order lists show only that type.
 */
class ShopApi {
    private final Db db;
    private final Backend backend;

    ShopApi(Backend backend) {
        this.backend = backend;
        this.db = backend.db;
    }

    void register() {
        Backend b = backend;
        b.route("v1-1/product/findProdCate", false, r -> categories(r, "new_retail"));
        b.route("v_drug/product/findProdCate", false, r -> categories(r, r.s("product_type_id") == null ? "drugs" : r.s("product_type_id")));
        b.route("v1-2/product/searchProductList", false, r -> searchProducts(r, "new_retail", true));
        b.route("v_drug/product/searchProductList", false, r -> searchProducts(r, r.s("product_type_id") == null ? "drugs" : r.s("product_type_id"), false));
        b.route("v1-2/product/getProductInfo", false, r -> goodsInfo(checkedProduct(r), r.s("party_id"), true));
        b.route("v_drug/product/getProductInfo", false, r -> drugDetail(checkedProduct(r), r.s("party_id")));
        b.route("v1-1/product/getProductShareContent", false, this::getProductShareContent);
        b.route("v1-1/promotion/findAdvertisingPosition", false, this::findAdvertisingPosition);
        b.route("user/party/findAroundPartyList", false, r -> aroundParties(r, false));
        b.route("v_drug/user/party/findAroundPartyList", false, r -> aroundParties(r, true));
        b.route("user/searchUserInfo", true, this::searchUserInfo);
        b.route("cart/findShoppingCartList", true, r -> cart(r, r.userId(db)));
        b.route("cart/addShoppingCart", true, this::addShoppingCart);
        b.route("cart/updateShoppingCart", true, this::updateShoppingCart);
        b.route("cart/deleteShoppingCartItem", true, this::deleteShoppingCartItem);
        b.route("cart/clearInvalidProduct", true, this::clearInvalidProduct);
        b.route("cart/getCartProductNum", true, this::getCartProductNum);
    }

    // ---------------------------------------------------------------- catalogue

    private Object categories(Req r, String type) {
        String parent = r.s("category_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : db.categories) {
            String pid = c.getString("parent_id");
            boolean level = parent == null ? (pid == null || pid.isEmpty()) : parent.equals(pid);
            if (level && type.equals(c.getString("product_type_id"))) {
                rows.add(o("category_id", c.getString("category_id"), "category_name", c.getString("category_name"),
                        "image_url", c.getString("image_url")));
            }
        }
        return Out.records(rows);
    }

    private Set<String> categoryTree(String id) {
        Set<String> ids = new HashSet<>();
        ids.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JSONObject c : db.categories) if (ids.contains(c.getString("parent_id")) && ids.add(c.getString("category_id"))) grew = true;
        }
        return ids;
    }

    /** Products on sale of one type (new_retail includes bonded), by category (with sub-categories), keyword and store. */
    private Object searchProducts(Req r, String scope, boolean goodsInfo) {
        String catId = r.s("category_id");
        if (catId == null && r.s("category_name") != null) {
            JSONObject c = Db.find(db.categories, "category_name", r.s("category_name"));
            catId = c == null ? "-" : c.getString("category_id");
        }
        Set<String> cats = catId == null ? null : categoryTree(catId);
        String key = r.s("search_key");
        String party = r.s("party_id");
        if (party == null && !goodsInfo) party = nearestStore(r.s("user_id"), scope);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : db.products) {
            if (!scope.equals(Db.scopeOf(p)) || !"on".equals(p.getString("status"))) continue;
            if (cats != null && !cats.contains(p.getString("category_id"))) continue;
            if (key != null && !(p.getString("product_name").contains(key) || p.getString("brand_name").contains(key))) continue;
            if (!db.soldAt(p, party)) continue;
            found.add(p);
        }
        sortProducts(found, r.array("sort_fields"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : found) rows.add(goodsInfo ? goodsInfo(p, party, false) : productRow(p, party));
        return Out.page(rows, r);
    }

    /** The store of that scope nearest the customer's default address: the one a drugs search without party_id sells from. */
    private String nearestStore(String userId, String scope) {
        double[] at = userId == null ? null : db.location(db.customer(userId));
        if (at == null) return null;
        return db.stores.stream().filter(s -> s.getJSONArray("scope_types").contains(scope))
                .min(Comparator.comparingDouble(s -> Db.km(at[0], at[1], s.getDoubleValue("lat"), s.getDoubleValue("lon"))))
                .map(s -> s.getString("party_id")).orElse(null);
    }

    /** sort_fields such as "+price", "-sales" (first one wins); default: best-selling first. */
    private static void sortProducts(List<JSONObject> list, JSONArray fields) {
        String f = fields == null || fields.isEmpty() ? "-sales" : fields.getString(0);
        boolean asc = !f.startsWith("-");
        String key = f.replaceAll("^[+-]", "");
        Comparator<JSONObject> c = "price".equals(key)
                ? Comparator.comparing(Db::priceOf)
                : Comparator.comparingInt((JSONObject p) -> p.getIntValue("sales"));
        list.sort(asc ? c : c.reversed());
    }

    /** 103 with a biz_code the detail screens act on: 11000 unknown, 11010 off sale, 11030 not sold in that store. */
    private JSONObject checkedProduct(Req r) {
        JSONObject p = db.product(r.need("product_id", "缺少商品编号"));
        if (p == null) throw new ApiException(103, 11000, "商品不存在");
        if (!"on".equals(p.getString("status"))) throw new ApiException(103, 11010, "商品已下架");
        if (!db.soldAt(p, r.s("party_id"))) throw new ApiException(103, 11030, "该门店不销售此商品");
        return p;
    }

    private JSONObject activity(JSONObject p) {
        JSONObject a = p.getJSONObject("activity");
        if (a == null) return null;
        long m = Db.monthStart(Db.now());
        return o("activity_id", a.getString("activity_id"), "activity_name", a.getString("activity_name"),
                "activity_type", a.getString("activity_type"), "activity_type_name", a.getString("activity_type_name"),
                "activity_model_desc", a.getString("activity_model_desc"), "activity_mark_image", a.getString("activity_mark_image"),
                "activity_page_url", a.getString("activity_page_url") == null ? null : backend.baseUrl() + a.getString("activity_page_url"),
                "start_date", String.valueOf(m), "end_date", String.valueOf(Db.addMonths(m, 1)),
                "promotion_price", Db.money(a.get("promotion_price")));
    }

    private List<JSONObject> promotions(JSONObject p) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray list = p.getJSONArray("promotions");
        if (list == null) return out;
        for (int i = 0; i < list.size(); i++) {
            JSONObject a = list.getJSONObject(i);
            out.add(o("activity_id", a.getString("activity_id"), "activity_name", a.getString("activity_name"),
                    "activity_type", a.getString("activity_type"), "activity_type_name", a.getString("activity_type_name"),
                    "activity_model_desc", a.getString("activity_model_desc"),
                    "activity_page_url", a.getString("activity_page_url") == null ? null : backend.baseUrl() + a.getString("activity_page_url")));
        }
        return out;
    }

    private JSONObject shipment(JSONObject p) {
        boolean bonded = Db.isBonded(p);
        return o("shipment_fee", bonded ? "0.00" : "8.00",
                "shipment_fee_content", bonded ? "保税仓发货，包邮" : "快递运费8元",
                "other_content", bonded ? "跨境商品需提供购买人身份信息" : "");
    }

    /** Goods kept in a warehouse (wh_id: all cross-border goods, and any other shipped from there) or in the stores. */
    static String ownerPartyType(JSONObject p) {
        return p.getString("wh_id") == null ? "store" : "warehouse";
    }

    /** The order library's GoodsInfo; full adds the detail-page fields. */
    JSONObject goodsInfo(JSONObject p, String partyId, boolean full) {
        boolean bonded = Db.isBonded(p);
        JSONObject a = activity(p);
        JSONObject g = o("party_id", partyId, "product_id", p.getString("product_id"), "product_name", p.getString("product_name"),
                "product_type_id", p.getString("product_type_id"), "list_image_url", p.getString("list_image_url"),
                "specification", p.getString("specification"), "brand_name", p.getString("brand_name"),
                "owner_party_type", ownerPartyType(p), "inventory_quantity", p.getIntValue("stock"),
                "sale_price", Db.money(p.get("sale_price")), "activity_price", Db.priceOf(p),
                "activity_id", a == null ? "" : a.getString("activity_id"),
                "activity_mark_image", a == null ? "" : a.getString("activity_mark_image"), "current_prom_ifn", a,
                "distribution_info", bonded ? "" : "门店2小时送达", "distribution_mark_image", "");
        if (full) {
            g.put("comments", String.valueOf(p.getIntValue("sales") / 10));
            g.put("shelf_life", p.getString("shelf_life"));
            g.put("attr_list", p.getJSONArray("attr_list"));
            g.put("long_description", p.getString("long_description"));
            g.put("detail_image_list", p.getJSONArray("detail_image_list"));
            g.put("made_where", o("id", p.getString("product_id"), "made_where", p.getString("made_where"), "logo_image", ""));
            g.put("shipment", shipment(p));
            g.put("prod_prom_info_list", promotions(p));
            if (bonded) {
                JSONObject w = db.warehouse(p.getString("wh_id"));
                g.put("crossBorderSimpleInfoResponseVO", o("geo_name", p.getString("geo_name"), "logo_image", "",
                        "channel_name", w == null ? "" : w.getString("wh_name"),
                        "tax_money", Db.priceOf(p).multiply(new BigDecimal(p.getString("tax_rate"))).setScale(2, RoundingMode.HALF_UP)));
            }
        }
        return g;
    }

    /** The pharmacy's ProductResponse. */
    JSONObject productRow(JSONObject p, String partyId) {
        JSONObject a = p.getJSONObject("activity");
        return o("party_id", partyId, "product_id", p.getString("product_id"), "product_name", p.getString("product_name"),
                "product_type_id", p.getString("product_type_id"), "product_type_name", db.goodsTypeName(p.getString("product_type_id")),
                "list_image_url", p.getString("list_image_url"), "specification", p.getString("specification"),
                "inventory_quantity", p.getString("stock"), "sale_price", Db.money(p.get("sale_price")),
                "activity_price", Db.priceOf(p), "sales", p.getString("sales"),
                "title_mark", p.getBooleanValue("prescription") ? "处方药" : "",
                "title_mark_image_list", new JSONArray(),
                "activity_id", a == null ? "" : a.getString("activity_id"), "activity_type", a == null ? "" : a.getString("activity_type"),
                "activity_mark_image", a == null ? "" : a.getString("activity_mark_image"));
    }

    /** The pharmacy's GoodsDetailResponse data; prescription drugs carry allowed_purchase "N" and the reason. */
    private JSONObject drugDetail(JSONObject p, String partyId) {
        JSONObject c = db.category(p.getString("category_id"));
        boolean rx = p.getBooleanValue("prescription");
        JSONObject store = partyId == null ? null : db.store(partyId);
        JSONObject d = o("party_id", partyId, "product_id", p.getString("product_id"), "product_name", p.getString("product_name"),
                "category_id", p.getString("category_id"), "category_name", c == null ? "" : c.getString("category_name"),
                "product_type_id", p.getString("product_type_id"), "product_type_name", db.goodsTypeName(p.getString("product_type_id")),
                "list_image_url", p.getString("list_image_url"), "specification", p.getString("specification"),
                "inventory_quantity", p.getString("stock"), "sale_price", Db.money(p.get("sale_price")),
                "comments", String.valueOf(p.getIntValue("sales") / 10), "long_description", p.getString("long_description"),
                "manufacturer", p.getString("manufacturer"), "shelf_life", p.getString("shelf_life"), "weight", p.getString("weight"),
                "license_number", p.getString("license_number"), "distribution_info", "门店2小时送达", "distribution_mark_image", "",
                "allowed_purchase", rx ? "N" : "",
                "current_prom_ifn", activity(p),
                "brand", o("id", p.getString("brand_name"), "brand_name", p.getString("brand_name"), "logo_image", ""),
                "made_where", o("id", p.getString("product_id"), "made_where", p.getString("made_where"), "logo_image", ""),
                "shipment", shipment(p), "attr_list", p.getJSONArray("attr_list") == null ? new JSONArray() : p.getJSONArray("attr_list"),
                "detail_image_list", p.getJSONArray("detail_image_list"), "title_mark_image_list", new JSONArray(),
                "prod_prom_info_list", promotions(p));
        if (rx) {
            d.put("not_allowed_purchase_reason", o("reason", "处方药需凭处方购买，请咨询药师",
                    "ask_phone", store == null ? "" : store.getString("telephone")));
        }
        return d;
    }

    private Object getProductShareContent(Req r) {
        JSONObject p = db.product(r.need("product_id", "缺少商品编号"));
        if (p == null) throw new ApiException(103, 11000, "商品不存在");
        String party = r.s("party_id");
        return o("product_id", p.getString("product_id"), "party_id", party, "activity_id", r.s("activity_id"),
                "title", p.getString("product_name"), "description", p.getString("specification") + " ¥" + Db.priceOf(p).toPlainString(),
                "url", backend.baseUrl() + "share/goods?product_id=" + p.getString("product_id") + (party == null ? "" : "&party_id=" + party),
                "media_url", p.getString("list_image_url"), "user_id", r.staff == null ? "" : r.staff.getString("staff_id"));
    }

    private Object findAdvertisingPosition(Req r) {
        String type = r.need("advertising_type_id", "缺少广告类型");
        long now = Db.now();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : db.ads) {
            if (!type.equals(a.getString("advertising_type_id")) || !Db.inRange(now, a.getLong("start_at"), a.getLong("end_at"))) continue;
            rows.add(o("advertising_id", a.getString("advertising_id"), "image_url", a.getString("image_url"),
                    "jump_type", a.getString("jump_type"), "jump_value", a.getString("jump_value"), "party_id", a.getString("party_id"),
                    "start_date", Db.ms(a, "start_at"), "end_date", Db.ms(a, "end_at")));
        }
        return Out.page(rows, r);
    }

    /**
     * Stores around a customer's default address, nearest first. drug: the v_drug form, filtered by
     * party_type and scope_type_id; without ignore_prod_num "Y" only stores with goods of that type in stock.
     */
    private Object aroundParties(Req r, boolean drug) {
        JSONObject c = db.customer(r.need("user_id", "请先选择会员"));
        if (c == null) throw new ApiException(101, "会员不存在");
        double[] at = db.location(c);
        String partyType = drug ? r.s("party_type") : null;
        String scope = drug ? r.s("scope_type_id") : "new_retail";
        boolean ignoreStock = !drug || "Y".equals(r.s("ignore_prod_num"));
        List<Object[]> found = new ArrayList<>();
        for (JSONObject s : db.stores) {
            if (partyType != null && !partyType.equals(s.getString("party_type"))) continue;
            if (scope != null && !s.getJSONArray("scope_types").contains(scope)) continue;
            if (!ignoreStock && !hasStock(s, scope)) continue;
            double km = at == null ? 0 : Db.km(at[0], at[1], s.getDoubleValue("lat"), s.getDoubleValue("lon"));
            found.add(new Object[]{km, s});
        }
        found.sort(Comparator.comparingDouble(x -> (Double) x[0]));
        List<JSONObject> rows = new ArrayList<>();
        for (Object[] f : found) {
            JSONObject s = (JSONObject) f[1];
            JSONObject row = o("party_id", s.getString("party_id"), "party_name", s.getString("party_name"),
                    "party_address", s.getString("party_address"), "distance", String.format(Locale.US, "%.2fkm", (Double) f[0]));
            if (drug) row.put("dept_type", db.deptTypeOfStore(s));
            rows.add(row);
        }
        return Out.records(rows);
    }

    private boolean hasStock(JSONObject store, String scope) {
        for (JSONObject p : db.products) {
            if ((scope == null || scope.equals(Db.scopeOf(p))) && "on".equals(p.getString("status")) && p.getIntValue("stock") > 0
                    && db.soldAt(p, store.getString("party_id"))) return true;
        }
        return false;
    }

    private Object searchUserInfo(Req r) {
        r.staff();
        String phone = r.need("phone_num", "请输入会员手机号");
        JSONObject c = db.customerByPhone(phone);
        if (c == null) throw new ApiException(101, "未找到该会员");
        JSONObject a = db.defaultAddress(c);
        return o("user_id", c.getString("user_id"), "phone_num", c.getString("phone_num"),
                "receive_name", a == null ? c.getString("user_name") : a.getString("receive_name"),
                "receive_phone", a == null ? c.getString("phone_num") : a.getString("receive_phone"),
                "receive_address", a == null ? "" : a.getString("receive_address"));
    }

    // ---------------------------------------------------------------- carts

    /** Why a cart line can't be bought now, or null. */
    String invalidReason(JSONObject line) {
        JSONObject p = db.product(line.getString("product_id"));
        if (p == null || !"on".equals(p.getString("status"))) return "商品已下架";
        if (p.getIntValue("stock") <= 0) return "商品已售罄";
        if (!db.soldAt(p, line.getString("party_id"))) return "该门店不销售此商品";
        return null;
    }

    /** The product type the caller (a staff member) works in now, or null for every type. */
    static String typeContext(Req r) {
        return r.staff == null ? null : r.staff.getString("current_product_type");
    }

    /** The user's cart lines shown in the cart (not buy-now lines), of the caller's product type. */
    List<JSONObject> lines(Req r, String userId) {
        String type = typeContext(r);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : db.carts) {
            if (!userId.equals(c.getString("user_id")) || c.getBooleanValue("buy_now")) continue;
            JSONObject p = db.product(c.getString("product_id"));
            if (type != null && p != null && !type.equals(Db.scopeOf(p))) continue;
            out.add(c);
        }
        return out;
    }

    /** One cart line, readable as the order library's GoodsInfo and as the pharmacy's ProductResponse. */
    JSONObject lineView(JSONObject line) {
        JSONObject p = db.product(line.getString("product_id"));
        JSONObject a = p.getJSONObject("activity");
        int q = line.getIntValue("quantity");
        return o("cart_record_id", line.getString("cart_record_id"), "party_id", line.getString("party_id"),
                "product_id", p.getString("product_id"), "product_name", p.getString("product_name"),
                "product_type_id", p.getString("product_type_id"), "product_type_name", db.goodsTypeName(p.getString("product_type_id")),
                "list_image_url", p.getString("list_image_url"), "specification", p.getString("specification"),
                "brand_name", p.getString("brand_name"), "owner_party_type", ownerPartyType(p),
                "inventory_quantity", p.getIntValue("stock"), "quantity", q, "sales", p.getString("sales"),
                "sale_price", Db.money(p.get("sale_price")), "activity_price", Db.priceOf(p),
                "into_cart_price", Db.money(line.get("into_cart_price") == null ? Db.priceOf(p) : line.get("into_cart_price")),
                "discount_amt", Db.money(p.get("sale_price")).subtract(Db.priceOf(p)).multiply(BigDecimal.valueOf(q)),
                "activity_id", a == null ? "" : a.getString("activity_id"), "activity_name", a == null ? "" : a.getString("activity_name"),
                "activity_type", a == null ? "" : a.getString("activity_type"),
                "activity_mark_image", a == null ? "" : a.getString("activity_mark_image"),
                "title_mark", p.getBooleanValue("prescription") ? "处方药" : "");
    }

    /** {cartList: [one per store], invalidCartList}. */
    Object cart(Req r, String userId) {
        Map<String, JSONObject> byStore = new LinkedHashMap<>();
        List<JSONObject> invalid = new ArrayList<>();
        for (JSONObject line : lines(r, userId)) {
            if (invalidReason(line) != null) {
                invalid.add(lineView(line));
                continue;
            }
            String party = line.getString("party_id");
            JSONObject group = byStore.get(party);
            if (group == null) {
                JSONObject s = db.store(party);
                group = o("party_id", party, "party_name", s.getString("party_name"), "party_address", s.getString("party_address"),
                        "party_contact_name", s.getString("contact_name"), "party_contact_phone", s.getString("telephone"),
                        "dept_type", db.deptTypeOfStore(s), "user_id", userId,
                        "help_staff_id", r.staff == null ? "" : r.staff.getString("staff_id"), "cartPorductList", new JSONArray());
                byStore.put(party, group);
            }
            group.getJSONArray("cartPorductList").add(lineView(line));
        }
        return o("cartList", new ArrayList<>(byStore.values()), "invalidCartList", invalid);
    }

    /** Checks a product can be bought in a store in that quantity; 103/11020 when the stock is short. */
    JSONObject buyable(String productId, String partyId, int quantity) {
        JSONObject p = db.product(productId);
        if (p == null) throw new ApiException(103, 11000, "商品不存在");
        if (!"on".equals(p.getString("status"))) throw new ApiException(103, 11010, "商品已下架");
        if (partyId == null || db.store(partyId) == null) throw new ApiException(101, "请选择门店");
        if (!db.soldAt(p, partyId)) throw new ApiException(103, 11030, "该门店不销售此商品");
        if (p.getBooleanValue("prescription")) throw new ApiException(101, "处方药不能直接购买，请咨询药师");
        if (quantity <= 0 || quantity > 999) throw new ApiException(101, "购买数量不正确");
        if (quantity > p.getIntValue("stock")) throw new ApiException(103, 11020, "库存不足");
        return p;
    }

    private JSONObject findLine(String userId, String partyId, String productId) {
        for (JSONObject c : db.carts) {
            if (userId.equals(c.getString("user_id")) && productId.equals(c.getString("product_id"))
                    && partyId.equals(c.getString("party_id")) && !c.getBooleanValue("buy_now")) return c;
        }
        return null;
    }

    private Object addShoppingCart(Req r) {
        String user = r.userId(db);
        String party = r.s("party_id");
        String productId = r.need("product_id", "缺少商品编号");
        int add = r.i("quantity", 1); // absent or blank: the one piece that an add-to-cart button adds
        if (add <= 0) throw new ApiException(101, "购买数量不正确");
        JSONObject line = party == null ? null : findLine(user, party, productId);
        JSONObject p = buyable(productId, party, add + (line == null ? 0 : line.getIntValue("quantity")));
        if (line == null) {
            db.carts.add(o("cart_record_id", db.nextId("R"), "user_id", user, "party_id", party, "product_id", productId,
                    "quantity", add, "activity_id", r.s("activity_id"), "into_cart_price", Db.priceOf(p), "add_at", Db.now()));
        } else {
            line.put("quantity", line.getIntValue("quantity") + add);
        }
        return null;
    }

    private Object updateShoppingCart(Req r) {
        String user = r.userId(db);
        String party = r.need("party_id", "请选择门店");
        String productId = r.need("product_id", "缺少商品编号");
        int q = r.i("quantity", 0);
        JSONObject line = findLine(user, party, productId);
        if (line == null) throw new ApiException(101, "购物车中没有该商品");
        buyable(productId, party, q);
        line.put("quantity", q);
        if (r.s("activity_id") != null) line.put("activity_id", r.s("activity_id"));
        return null;
    }

    private Object deleteShoppingCartItem(Req r) {
        String user = r.userId(db);
        List<String> ids = r.ids("cartItemIds");
        if (ids.isEmpty()) throw new ApiException(101, "请选择要删除的商品");
        for (String id : ids) {
            JSONObject line = db.cartLine(id);
            if (line == null || !user.equals(line.getString("user_id"))) throw new ApiException(101, "购物车中没有该商品");
        }
        db.carts.removeIf(c -> ids.contains(c.getString("cart_record_id")));
        return cart(r, user);
    }

    private Object clearInvalidProduct(Req r) {
        String user = r.userId(db);
        List<JSONObject> drop = new ArrayList<>();
        for (JSONObject line : lines(r, user)) if (invalidReason(line) != null) drop.add(line);
        db.carts.removeAll(drop);
        return cart(r, user);
    }

    /** The number of different products in the cart that can be bought. */
    private Object getCartProductNum(Req r) {
        int n = 0;
        for (JSONObject line : lines(r, r.userId(db))) if (invalidReason(line) == null) n++;
        return n;
    }
}
