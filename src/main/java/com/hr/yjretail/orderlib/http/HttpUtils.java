/*
 * Builds parameter maps for the order module's server calls and sends them through the base
 * class's JSON post helpers. Each public method fills a HashMap with the keys its endpoint
 * expects, often adds the stored proxy user or party id, and hands the map to post. post adds
 * freshly signed headers from signParams and passes the caller's callback along. List arguments
 * are joined into comma-separated strings before sending. signParams first calls
 * OrderApp.ensureHttpHeaders and then reads the login token, device IP and app key from
 * SharedUtils for every request.
 */
package com.hr.yjretail.orderlib.http;

import android.text.TextUtils;

import com.hr.lib.bean.FileBean;
import com.hr.lib.http.HttpCallback;
import com.hr.lib.utils.Base64;
import com.hr.lib.utils.MD5Utils;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.orderlib.Constants;
import com.hr.yjretail.orderlib.OrderApp;
import com.hr.yjretail.orderlib.bean.Category;
import com.hr.yjretail.orderlib.bean.ForPayResponseInfo;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.bean.KeyValue;
import com.hr.yjretail.orderlib.bean.OrderState;
import com.hr.yjretail.orderlib.bean.PayResultInfo;
import com.hr.yjretail.orderlib.bean.PayType;
import com.hr.yjretail.orderlib.bean.ReceiveAddrInfo;
import com.hr.yjretail.orderlib.bean.SaveOrderItem;
import com.hr.yjretail.orderlib.bean.ShareInfo;
import com.hr.yjretail.orderlib.bean.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求接口
 */

public class HttpUtils extends com.hr.lib.http.HttpUtils {
    /**
     * Sends params as the JSON body together with newly computed signed headers; params may be
     * null, as several callers pass, and the outcome reaches callback.
     */
    private static <T> void post(String url, Map<String, Object> params, HttpCallback<T> callback) {
        postJson(url, signParams(params), params, callback);
    }

    /**
     * Multipart variant of post: the same signed headers, with the file list sent alongside the
     * parameters.
     */
    private static <T> void postWithFiles(String url, Map<String, Object> params, List<FileBean> fileBeans, HttpWithoutNullViewCallback<T> callback) {
        postJsonWithFiles(url, signParams(params), params, fileBeans, callback);
    }

    public static <T> void uploadFiles(List<FileBean> fileBeans, HttpWithoutNullViewCallback<T> callback) {
        // Posts only the files, with a null parameter map, to the upload endpoint; the headers are
        // still signed as for any other call.
        postWithFiles(Constants.ServerAPI.uploadFileUrl, null, fileBeans, callback);
    }

    /**
     * 生成请求头参数：时间戳、登录token、设备ip及签名
     */
    private static <T> Map<String, String> signParams(Map<String, T> params) {
        // Runs before any SharedUtils value is read, so whatever OrderApp sets up for headers is
        // done before those values are copied here.
        OrderApp.getInstance().ensureHttpHeaders();
        Map<String, String> newParams = new HashMap<>();
        // One timestamp string serves both as the time_stamp header and as the signature input, so
        // the two always match; reading the clock twice could make them differ.
        String currentTimeStamp = String.valueOf(System.currentTimeMillis());
        newParams.put("time_stamp", currentTimeStamp);
        String loginToken = SharedUtils.getString("login_token", null);
        // The token header is added only when a non-empty token is stored, so requests without a
        // login carry no login_token key at all.
        if (!TextUtils.isEmpty(loginToken)) {
            newParams.put("login_token", loginToken);
        }
        newParams.put("device_ip", SharedUtils.getString("device_ip"));
        // The signature input is a fixed string, then the stored app_key, then the timestamp,
        // concatenated in that order. The MD5 result string is turned into bytes with the platform
        // default charset, and those bytes are Base64-encoded to give app_sign.
        String md5 = MD5Utils.md5("APP_SECRET_PLACEHOLDER" + SharedUtils.getString("app_key") + currentTimeStamp);
        newParams.put("app_sign", Base64.encode(md5.getBytes()));
        return newParams;
    }

    /**
     * 手机号码登录
     *
     * @param phone
     * @param referralCode
     * @param verifyCode
     * @param userAddress
     */
    public static void loginByPhone(String phone, String referralCode, String verifyCode, Map<String, String> userAddress, HttpWithoutNullViewCallback<UserInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone_num", phone);
        params.put("referral_code", referralCode);
        params.put("verify_code", verifyCode);
        // The address map is sent as a nested value under userAddressVO, beside the flat login
        // fields.
        params.put("userAddressVO", userAddress);
        post(Constants.ServerAPI.registerUrl, params, callback);
    }

    /**
     * 查询用户地址列表
     */
    public static void getReceiveAddrList(HttpWithoutNullViewCallback<ListResponse<ReceiveAddrInfo>> callback) {
        // No body fields are sent; only the signed headers go with this request.
        post(Constants.ServerAPI.findUserAddressListUrl, (Map<String, Object>) null, callback);
    }

    /**
     * 新增或修改送货地址
     *
     * @param addrInfo
     * @param callback
     */
    public static void saveReceiveAddr(ReceiveAddrInfo addrInfo, HttpWithoutNullViewCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // All sixteen address fields are copied one to one from addrInfo, address_id included, and
        // the same endpoint serves both adding and editing. A null addrInfo throws
        // NullPointerException at this first read.
        params.put("address_id", addrInfo.address_id);
        params.put("area_code", addrInfo.area_code);
        params.put("area_name", addrInfo.area_name);
        params.put("city_code", addrInfo.city_code);
        params.put("city_name", addrInfo.city_name);
        params.put("detail_address", addrInfo.detail_address);
        params.put("location_address", addrInfo.location_address);
        params.put("location_name", addrInfo.location_name);
        params.put("location_type_code", addrInfo.location_type_code);
        params.put("location_type_name", addrInfo.location_type_name);
        params.put("locations", addrInfo.locations);
        params.put("poi_id", addrInfo.poi_id);
        params.put("province_code", addrInfo.province_code);
        params.put("province_name", addrInfo.province_name);
        params.put("receive_name", addrInfo.receive_name);
        params.put("receive_phone", addrInfo.receive_phone);
        post(Constants.ServerAPI.updateUserAddressUrl, params, callback);
    }

    /**
     * 查询送货地址类型列表
     */
    public static void getLocationTypes(HttpWithoutNullViewCallback<ListResponse<KeyValue>> callback) {
        Map<String, Object> params = new HashMap<>();
        // code_type chooses which code table codeListUrl returns; getReturnReasons calls the same
        // endpoint with ReturnReason.
        params.put("code_type", "LocationType");
        post(Constants.ServerAPI.codeListUrl, params, callback);
    }

    /**
     * 查询商品类目列表
     *
     * @param categoryId 可选参数，第一级传空
     * @param callback
     */
    public static void getCategories(String categoryId, HttpWithoutNullViewCallback<ListResponse<Category>> callback) {
        // A null or empty categoryId sends no body, which asks for the first level; any other
        // value is sent as category_id.
        if (TextUtils.isEmpty(categoryId))
            post(Constants.ServerAPI.prodCateUrl, (Map<String, Object>) null, callback);
        else {
            Map<String, Object> params = new HashMap<>();
            params.put("category_id", categoryId);
            post(Constants.ServerAPI.prodCateUrl, params, callback);
        }
    }

    /**
     * 商品查询
     *
     * @param categoryId
     * @param categoryName
     * @param key
     * @param pageNum      大于0时才分页
     * @param pageSize
     * @param callback
     */
    public static void searchGoods(String categoryId, String categoryName, String key, int pageNum, int pageSize, HttpWithoutNullViewCallback<ListResponse<GoodsInfo>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("category_id", categoryId);
        params.put("category_name", categoryName);
        params.put("search_key", key);
        // Example: pageNum 0 sends neither page_num nor page_size, so pageSize is ignored; pageNum
        // 2 with pageSize 20 sends both fields.
        if (pageNum > 0) {
            params.put("page_num", pageNum);
            params.put("page_size", pageSize);
        }
        // The stored key read here is proxy_part_id. When it or proxy_user_id is non-empty, it is
        // added as party_id or user_id; otherwise the field is left out.
        String party_id = SharedUtils.getString("proxy_part_id");
        if (!TextUtils.isEmpty(party_id))
            params.put("party_id", party_id);
        String user_id = SharedUtils.getString("proxy_user_id");
        if (!TextUtils.isEmpty(user_id))
            params.put("user_id", user_id);
        post(Constants.ServerAPI.searchProductListUrl, params, callback);
    }

    /**
     * 商品详情查询
     *
     * @param activityId
     * @param partyId
     * @param productId
     * @param callback
     */
    public static void getGoodsDetail(String activityId, String partyId, String productId, HttpWithoutNullViewCallback<GoodsInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("party_id", partyId);
        params.put("product_id", productId);
        // The same proxy pattern as searchGoods: user_id is sent only when a proxy user id is
        // stored.
        String user_id = SharedUtils.getString("proxy_user_id");
        if (!TextUtils.isEmpty(user_id))
            params.put("user_id", user_id);
        String party_id = SharedUtils.getString("proxy_part_id");
        // This runs after the argument was put, so a non-empty stored proxy_part_id replaces the
        // partyId passed in under the party_id key.
        if (!TextUtils.isEmpty(party_id))
            params.put("party_id", party_id);
        post(Constants.ServerAPI.productInfoUrl, params, callback);
    }

    /**
     * 查询购物车列表
     *
     * @param callback
     */
    public static void getUserData(HttpWithoutNullViewCallback<String> callback) {
        String user_id = SharedUtils.getString("proxy_user_id");
        // Without a stored proxy user id the request has no body; with one, only user_id is sent.
        if (TextUtils.isEmpty(user_id))
            post(Constants.ServerAPI.shoppingCartListUrl, (Map<String, Object>) null, callback);
        else {
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", user_id);
            post(Constants.ServerAPI.shoppingCartListUrl, params, callback);
        }
    }

    /**
     * 加入购物车
     *
     * @param activityId
     * @param partyId
     * @param productId
     * @param quantity
     * @param callback
     */
    public static void addToCart(String activityId, String partyId, String productId, int quantity, HttpWithoutNullViewCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("party_id", partyId);
        params.put("product_id", productId);
        // quantity is sent as an int, and any value the caller gives is passed on without a check.
        params.put("quantity", quantity);
        String user_id = SharedUtils.getString("proxy_user_id");
        if (!TextUtils.isEmpty(user_id))
            params.put("user_id", user_id);
        post(Constants.ServerAPI.addShoppingCartUrl, params, callback);
    }

    /**
     * 更新购物车数量
     *
     * @param activityId
     * @param partyId
     * @param productId
     * @param quantity
     * @param callback
     */
    public static void updateCartQuantity(String activityId, String partyId, String productId, int quantity, HttpWithoutNullViewCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("party_id", partyId);
        params.put("product_id", productId);
        // Same keys as addToCart; only the endpoint differs.
        params.put("quantity", quantity);
        String user_id = SharedUtils.getString("proxy_user_id");
        if (!TextUtils.isEmpty(user_id))
            params.put("user_id", user_id);
        post(Constants.ServerAPI.updateShoppingCartUrl, params, callback);
    }

    /**
     * 删除购物车
     *
     * @param cartItemIds
     * @param callback
     */
    public static void deleteCartItems(List<String> cartItemIds, HttpWithoutNullViewCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // Joins the ids with commas, e.g. ["a","b","c"] gives "a,b,c", and a single id is sent as
        // is. The list must hold at least one id, since get(0) throws IndexOutOfBoundsException on
        // an empty list.
        String ids = cartItemIds.get(0);
        for (int i = 1; i < cartItemIds.size(); i++) {
            ids += "," + cartItemIds.get(i);
        }
        params.put("cartItemIds", ids);
        String user_id = SharedUtils.getString("proxy_user_id");
        if (!TextUtils.isEmpty(user_id))
            params.put("user_id", user_id);
        post(Constants.ServerAPI.deleteShoppingCartItemUrl, params, callback);
    }

    /**
     * 查询购物车商品数量
     *
     * @param callback
     */
    public static void getCartSummary(HttpWithoutNullViewCallback<String> callback) {
        String user_id = SharedUtils.getString("proxy_user_id");
        // Same body-or-user_id choice as getUserData, sent to the cart count endpoint.
        if (TextUtils.isEmpty(user_id))
            post(Constants.ServerAPI.cartProductNumUrl, (Map<String, Object>) null, callback);
        else {
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", user_id);
            post(Constants.ServerAPI.cartProductNumUrl, params, callback);
        }
    }

    /**
     * 清除购物车失效产品
     *
     * @param callback
     */
    public static void getOrderStatistics(HttpWithoutNullViewCallback<String> callback) {
        String user_id = SharedUtils.getString("proxy_user_id");
        // Same body-or-user_id choice as getUserData, sent to clearInvalidProductUrl.
        if (TextUtils.isEmpty(user_id))
            post(Constants.ServerAPI.clearInvalidProductUrl, (Map<String, Object>) null, callback);
        else {
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", user_id);
            post(Constants.ServerAPI.clearInvalidProductUrl, params, callback);
        }
    }

    /**
     * 提交购物车生成订单
     *
     * @param cartItemIds
     * @param amount
     * @param callback
     */
    public static void submitCartOrder(List<String> cartItemIds, String amount, HttpWithoutNullViewCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // Same comma join as deleteCartItems, with the same rule that the list must not be empty.
        String ids = cartItemIds.get(0);
        for (int i = 1; i < cartItemIds.size(); i++) {
            ids += "," + cartItemIds.get(i);
        }
        params.put("cartItemIds", ids);
        // amount is forwarded unchanged as a string, while submitShareOrder and submitOrder send
        // pay_price as a double.
        params.put("pay_price", amount);
        String user_id = SharedUtils.getString("proxy_user_id");
        if (!TextUtils.isEmpty(user_id))
            params.put("user_id", user_id);
        post(Constants.ServerAPI.settlementOrderUrl, params, callback);
    }

    /**
     * 立即下单
     *
     * @param activityId
     * @param partyId
     * @param productId
     * @param payPrice
     * @param quantity
     * @param shareSource
     * @param shareUserId
     * @param callback
     */
    public static void submitShareOrder(String activityId, String partyId, String productId, double payPrice, int quantity, String shareSource, String shareUserId, HttpWithoutNullViewCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("party_id", partyId);
        params.put("product_id", productId);
        params.put("quantity", quantity);
        params.put("pay_price", payPrice);
        params.put("share_source", shareSource);
        // Both share fields are put even when they are null, since a HashMap accepts null values.
        params.put("share_user_id", shareUserId);
        String user_id = SharedUtils.getString("proxy_user_id");
        if (!TextUtils.isEmpty(user_id))
            params.put("user_id", user_id);
        post(Constants.ServerAPI.immediateBuyUrl, params, callback);
    }

    /**
     * 保存订单等待支付
     *
     * @param address
     * @param buyerName
     * @param buyerIdCard
     * @param orderItemList
     * @param payPrice
     * @param callback
     */
    public static void submitOrder(String address, String buyerName, String buyerIdCard, List<SaveOrderItem> orderItemList, double payPrice, HttpWithoutNullViewCallback<ForPayResponseInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("address", address);
        params.put("buyer_name", buyerName);
        params.put("buyer_id_card", buyerIdCard);
        // The SaveOrderItem list is placed as a nested value rather than joined into a string like
        // the id lists.
        params.put("orderItemList", orderItemList);
        params.put("pay_price", payPrice);
        String user_id = SharedUtils.getString("proxy_user_id");
        if (!TextUtils.isEmpty(user_id))
            params.put("user_id", user_id);
        post(Constants.ServerAPI.saveOrderForPayUrl, params, callback);
    }

    /**
     * 确认订单支付方式
     *
     * @param orderNumStr
     * @param payType
     * @param callback
     */
    public static void getPayInfo(String orderNumStr, PayType payType, HttpWithoutNullViewCallback<Map<String, String>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNumStr", orderNumStr);
        // pay_method carries the enum's getValue() rather than its name; a null payType throws
        // NullPointerException here.
        params.put("pay_method", payType.getValue());
        String user_id = SharedUtils.getString("proxy_user_id");
        if (!TextUtils.isEmpty(user_id))
            params.put("user_id", user_id);
        post(Constants.ServerAPI.confirmPayOrderUrl, params, callback);
    }

    /**
     * 查询支付结果
     *
     * @param stringParam
     * @param callback
     */
    public static void queryPayResult(String stringParam, HttpWithoutNullViewCallback<PayResultInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        // stringParam is forwarded as is, with no proxy user id added.
        params.put("stringParam", stringParam);
        post(Constants.ServerAPI.orderPayResultUrl, params, callback);
    }

    /**
     * 查询订单列表
     *
     * @param orderState 为ALL时不按状态过滤
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    public static void getOrderList(OrderState orderState, int pageNum, int pageSize, HttpWithoutNullViewCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // Example: OrderState.ALL leaves order_status out, so orders of every state are listed;
        // any other state sends its getValue(). A null orderState passes the check and then throws
        // on getValue(). The paging fields are always sent, unlike in searchGoods.
        if (orderState != OrderState.ALL)
            params.put("order_status", orderState.getValue());
        params.put("page_num", pageNum);
        params.put("page_size", pageSize);
        post(Constants.ServerAPI.orderListByStatusUrl, params, callback);
    }

    /**
     * 查询待支付订单列表
     */
    public static void getNotPayOrders(HttpWithoutNullViewCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // The status is fixed to NotPay, so callers cannot choose another state here.
        params.put("order_status", OrderState.NotPay.getValue());
        post(Constants.ServerAPI.waitPayOrderListUrl, params, callback);
    }

    /**
     * 查询订单详情
     *
     * @param orderId
     * @param callback
     */
    public static void getOrderDetail(String orderId, HttpWithoutNullViewCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        post(Constants.ServerAPI.orderDetailUrl, params, callback);
    }

    /**
     * 取消订单
     *
     * @param orderId
     * @param callback
     */
    public static void cancelOrder(String orderId, HttpCallback callback) {
        // Takes a plain HttpCallback, so callers may pass one without the null-view guard of
        // HttpWithoutNullViewCallback.
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        post(Constants.ServerAPI.cancelOrderUrl, params, callback);
    }

    /**
     * 删除订单
     *
     * @param orderId
     * @param callback
     */
    public static void deleteOrder(String orderId, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        post(Constants.ServerAPI.confirmReceiveUrl, params, callback);
    }

    /**
     * 按订单号查询订单
     *
     * @param callback
     * @param orderIds 要查询的订单号列表
     */
    public static void getOrdersByNumbers(HttpCallback callback, String... orderIds) {
        Map<String, Object> params = new HashMap<>();
        // Joins the varargs with commas, e.g. ("1","2") gives "1,2". Calling with no ids throws
        // ArrayIndexOutOfBoundsException at orderIds[0].
        StringBuffer orderNumStr = new StringBuffer(orderIds[0]);
        for (int i = 1; i < orderIds.length; i++) {
            orderNumStr.append(",");
            orderNumStr.append(orderIds[i]);
        }
        params.put("orderNumStr", orderNumStr.toString());
        post(Constants.ServerAPI.selectOrderForPayUrl, params, callback);
    }

    /**
     * 查询退货原因列表
     */
    public static void getReturnReasons(HttpWithoutNullViewCallback<ListResponse<KeyValue>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code_type", "ReturnReason");
        post(Constants.ServerAPI.codeListUrl, params, callback);
    }

    /**
     * 申请退货
     *
     * @param orderId
     * @param imageKeys
     * @param reason
     * @param callback
     */
    public static void applyReturn(String orderId, List<String> imageKeys, String reason, HttpWithoutNullViewCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        // Images are optional: a null or empty list leaves return_image out, otherwise the keys
        // are comma-joined, e.g. ["k1","k2"] becomes "k1,k2".
        if (imageKeys != null && !imageKeys.isEmpty()) {
            StringBuffer imageKey = new StringBuffer(imageKeys.get(0));
            for (int i = 1; i < imageKeys.size(); i++) {
                imageKey.append(",");
                imageKey.append(imageKeys.get(i));
            }
            params.put("return_image", imageKey.toString());
        }
        params.put("return_reason", reason);
        post(Constants.ServerAPI.returnOrderUrl, params, callback);
    }

    /**
     * 商品分享
     *
     * @param productId
     * @param partyId
     * @param activityId
     * @param callback
     */
    public static void getShareInfo(String productId, String partyId, String activityId, HttpWithoutNullViewCallback<ShareInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("party_id", partyId);
        params.put("activity_id", activityId);
        // Unlike the cart and order calls, no proxy user or party id is added here.
        post(Constants.ServerAPI.productShareContentUrl, params, callback);
    }
}
