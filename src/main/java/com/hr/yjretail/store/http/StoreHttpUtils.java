/*
 * Wraps each store-app backend endpoint as a static method that builds a parameter map, appends
 * the endpoint path to ConstantValue.baseUrl and hands both to sendSigned. sendSigned builds a
 * fresh header map in buildSignedHeaders, which makes sure the OkGo common headers are populated,
 * stamps the current time, adds the stored login token and device IP, and signs the app key with
 * that time. It then passes headers, parameters and callback to the inherited postJson. The class
 * keeps no state of its own; it reads only what SharedUtils and the OkGo singleton hold, so calls
 * may be made in any order.
 */
package com.hr.yjretail.store.http;

import android.text.TextUtils;

import com.hr.lib.http.HttpCallback;
import com.hr.lib.http.HttpUtils;
import com.hr.lib.utils.Base64;
import com.hr.lib.utils.MD5Utils;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.store.app.App;
import com.hr.yjretail.store.constant.ConstantValue;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreHttpUtils extends HttpUtils {
    /**
     * 通用方法
     *
     * @param url      :接口路径
     * @param map      :请求参数
     * @param callback :请求回调
     * @param <T>      :请求结果对应的Java类型
     */
    private static <T> void sendSigned(String url, Map<String, Object> map, HttpCallback<T> callback) {
        // Headers are built per call, so each request carries its own timestamp and a signature
        // computed from it; reusing a header map across calls would send a stale time_stamp.
        Map<String, String> headers = buildSignedHeaders(map);
        postJson(url, headers, map, callback);
    }

    /**
     * Generic over the value type only so any parameter map can be passed; the values play no part
     * in the result, and a null map is accepted.
     */
    private static <T> Map<String, String> buildSignedHeaders(Map<String, T> map) {
        HttpHeaders commonHeaders = OkGo.getInstance().getCommonHeaders();
        // When the OkGo singleton has no common headers yet, ensureHttpHeaders is called to fill
        // them; this touches global state only and adds nothing to the map returned here, and the
        // checks run in order so a missing object is never dereferenced.
        if (commonHeaders == null || commonHeaders.headersMap == null || commonHeaders.headersMap.isEmpty()) {
            App.getInstance().ensureHttpHeaders();
        }
        Map<String, String> headers = new HashMap<>();
        // Read once and reused below, so the time_stamp header and the signed input always hold
        // the identical value, the current epoch milliseconds as a plain decimal string.
        String ts = String.valueOf(System.currentTimeMillis());
        headers.put("time_stamp", ts);
        //login_token
        String loginToken = SharedUtils.getString("login_token", null);
        // The header is left out entirely, not sent empty, when no token is stored or the stored
        // one is empty.
        if (!TextUtils.isEmpty(loginToken)) {
            headers.put("login_token", loginToken);
        }
        // Added with no emptiness check, unlike login_token, so whatever SharedUtils returns for
        // device_ip is sent as is.
        headers.put("device_ip", SharedUtils.getString("device_ip"));
        if (map != null) {
            map.isEmpty();
        }
        // app_sign = Base64(MD5(salt + app_key + time_stamp)); request parameters are not signed
        String needSign = "YOUR_APP_SIGN_SALT" + SharedUtils.getString("app_key") + ts;
        // md5 is a String, so the Base64 step encodes the characters of the digest text in the
        // platform default charset, not raw digest bytes; a 32-character digest string would
        // become 44 Base64 characters.
        String md5 = MD5Utils.md5(needSign);
        String signedValue = Base64.encode(md5.getBytes());
        headers.put("app_sign", signedValue);
        // At most four entries are returned: time_stamp, login_token when present, device_ip and
        // app_sign.
        return headers;
    }

    //接口名称："销售轨迹-获取待处理订单数量"
    public static void getWaitHandelOrderCount(final HttpCallback callback) {
        // An empty map still goes through sendSigned, so this request is signed and carries
        // login_token when one is stored.
        Map<String, Object> map = new HashMap<>();
        String url = ConstantValue.baseUrl + "storeOrderDistribution/getWaitHandelOrderCount";
        sendSigned(url, map, callback);
    }

    //接口名称："各岗位-APP登录"
    public static void loginByPwd(String staffAccount, String loginPwd, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Account and password go into the body unchanged, with no hashing here; if no login_token
        // is stored, the request is signed without that header.
        map.put("staff_account", staffAccount);
        map.put("login_pwd", loginPwd);
        String url = ConstantValue.baseUrl + "login/loginByPwd";
        sendSigned(url, map, callback);
    }

    //接口名称："各岗位-APP忘记登录密码发送验证码"
    public static void sendForgetPwdCode(String staffAccount, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("staff_account", staffAccount);
        String url = ConstantValue.baseUrl + "login/sendCodeForForgetLoginPwd";
        sendSigned(url, map, callback);
    }

    //接口名称："各岗位-开放接口-根据验证码更新登录密码"
    public static void updateLoginPwdBySms(String newLoginPwd, String staffAccount, String verifyCode, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Argument order is new password, account, code; since all three are Strings, swapping
        // arguments at a call site still compiles and silently sends wrong values.
        map.put("new_login_pwd", newLoginPwd);
        map.put("staff_account", staffAccount);
        map.put("verify_code", verifyCode);
        String url = ConstantValue.baseUrl + "login/updateStaffLoginPwdBySms";
        sendSigned(url, map, callback);
    }

    //接口名称："各岗位-获取员工信息"
    public static void findStaffUserInfo(final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        String url = ConstantValue.baseUrl + "staff/findStaffUserInfoVO";
        sendSigned(url, map, callback);
    }

    //接口名称："销售轨迹-修改密码"
    public static void updateStaffLoginPwd(String oldLoginPwd, String newLoginPwd, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Same swap risk here: the old password comes first, then the new one.
        map.put("old_login_pwd", oldLoginPwd);
        map.put("new_login_pwd", newLoginPwd);
        String url = ConstantValue.baseUrl + "staff/updateStaffLoginPwd";
        sendSigned(url, map, callback);
    }

    //接口名称："店员端查询订单列表"
    public static void findDistributionListForStore(String distributionType, String distributionStatus, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Both filters pass through as given; a null argument is stored as a null entry rather
        // than omitted.
        map.put("distribution_type", distributionType);
        map.put("distribution_status", distributionStatus);
        String url = ConstantValue.baseUrl + "storeOrderShipments/findDistributionListForStore";
        sendSigned(url, map, callback);
    }

    //接口名称："店员端查询待配送单列表"
    public static void findAssignedDistributionList(String distributionType, String distributionStatus, String pageNum, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("distribution_type", distributionType);
        map.put("distribution_status", distributionStatus);
        map.put("page_num", pageNum);
        // Every paged call in this class fixes page_size at the string "20"; pageNum is passed
        // through unparsed, so no range check on it happens on the client.
        map.put("page_size", "20");
        String url = ConstantValue.baseUrl + "storeOrderShipments/findAssignedDistributionList";
        sendSigned(url, map, callback);
    }

    //接口名称："店员端查询退货单列表"
    public static void findReturnListForStore(String findType, String pageNum, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("find_type", findType);
        map.put("page_num", pageNum);
        map.put("page_size", "20");
        String url = ConstantValue.baseUrl + "storeOrderShipments/findReturnListForStore";
        sendSigned(url, map, callback);
    }

    //接口名称："店员端查询门店员工列表"
    public static void findStoreStaffList(final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        String url = ConstantValue.baseUrl + "staff/findStoreStaffList";
        sendSigned(url, map, callback);
    }

    //接口名称："店员端派发订单"
    public static void assignDistribution(String distributionIds, String staffId, String staffName, String staffPhone, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // distribution_ids is a single String, so any joining of several ids happens at the
        // caller; this class defines no separator.
        map.put("distribution_ids", distributionIds);
        map.put("staff_id", staffId);
        map.put("staff_name", staffName);
        map.put("staff_phone", staffPhone);
        String url = ConstantValue.baseUrl + "storeOrderShipments/assignDistribution";
        sendSigned(url, map, callback);
    }

    //接口名称："店员端退货"
    public static void returnDistribution(String distributionIds, String staffId, String staffName, String staffPhone, final HttpCallback callback) {
        // Same keys as assignDistribution; only the endpoint path differs.
        Map<String, Object> map = new HashMap<>();
        map.put("distribution_ids", distributionIds);
        map.put("staff_id", staffId);
        map.put("staff_name", staffName);
        map.put("staff_phone", staffPhone);
        String url = ConstantValue.baseUrl + "storeOrderShipments/returnDistribution";
        sendSigned(url, map, callback);
    }

    //接口名称："配送-获取配送单列表"
    public static void findDistributionList(String distributionStatus, String distributionType, String endDate, String startDate, final HttpCallback callback) {
        // Parameters are ordered status, type, end date, start date, so end comes before start;
        // keep this in mind at call sites because all are Strings.
        Map<String, Object> map = new HashMap<>();
        map.put("distribution_status", distributionStatus);
        map.put("distribution_type", distributionType);
        map.put("end_date", endDate);
        map.put("start_date", startDate);
        String url = ConstantValue.baseUrl + "storeOrderDistribution/findDistributionList";
        sendSigned(url, map, callback);
    }

    //接口名称："配送-开放接口-获取所有配送状态的配送单列表"
    public static void findDistributionForStaff(String distributionStatus, String distributionType, String endDate, String startDate, String pageNum, final HttpCallback callback) {
        // Same filters as findDistributionList plus paging with the fixed page size.
        Map<String, Object> map = new HashMap<>();
        map.put("distribution_status", distributionStatus);
        map.put("distribution_type", distributionType);
        map.put("end_date", endDate);
        map.put("start_date", startDate);
        map.put("page_num", pageNum);
        map.put("page_size", "20");
        String url = ConstantValue.baseUrl + "storeOrderDistribution/findDistributionForStaff";
        sendSigned(url, map, callback);
    }

    //接口名称："配送-开放接口-确认订单送达"
    public static void confirmDistributionDetail(List<Map> confirmRequestVoList, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Unlike the snake_case keys elsewhere, this key is camelCase, and the value is the
        // caller's List of Maps placed as is, so its shape on the wire depends on how postJson
        // serializes it.
        map.put("confirmRequestVoList", confirmRequestVoList);
        String url = ConstantValue.baseUrl + "storeOrderDistribution/confirmDistributionDetail";
        sendSigned(url, map, callback);
    }

    //接口名称："配送-开放接口-获取配送单详情"
    public static void findDistributionDetail(String distributionId, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("distribution_id", distributionId);
        // Three keys are always sent with null values; whether a null becomes a JSON null or is
        // dropped depends on postJson, not on this code.
        map.put("distribution_type", null);
        map.put("order_id", null);
        map.put("return_status", null);
        String url = ConstantValue.baseUrl + "storeOrderDistribution/findDistributionDetail";
        sendSigned(url, map, callback);
    }

    //接口名称："店员端会员查询"
    public static void searchUserInfo(String phoneNum, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // The phone number is sent as given; no format check is made before the request.
        map.put("phone_num", phoneNum);
        String url = ConstantValue.baseUrl + "user/searchUserInfo";
        sendSigned(url, map, callback);
    }

    //接口名称："店员端根据订单状态查询所有订单"
    public static void findOrderListByOrderStatus(String orderStatus, String pageNum, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // help_staff_id and user_id are always null here; only the status and page vary per call.
        map.put("help_staff_id", null);
        map.put("order_status", orderStatus);
        map.put("page_num", pageNum);
        map.put("page_size", "20");
        map.put("user_id", null);
        String url = ConstantValue.baseUrl + "order/findOrderListByOrderStatus";
        sendSigned(url, map, callback);
    }

    //接口名称："店员端查询待处理订单"
    public static void findWaitPayOrderList(final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("help_staff_id", null);
        // order_status is fixed to "01" and paging is left null, so callers cannot choose a status
        // or page for this list.
        map.put("order_status", "01");
        map.put("page_num", null);
        map.put("page_size", null);
        map.put("user_id", null);
        String url = ConstantValue.baseUrl + "order/findWaitPayOrderList";
        sendSigned(url, map, callback);
    }

    //通用接口：url 为相对于 baseUrl 的接口路径
    public static void postWithParams(String url, HashMap<String, Object> map, final HttpCallback callback) {
        // The url argument is relative and gets baseUrl prepended, so passing an absolute URL
        // would produce a doubled address; the map is typed as HashMap, narrower than the Map the
        // other methods build.
        sendSigned(ConstantValue.baseUrl + url, map, callback);
    }

    //接口名称："店员-查询自提订单信息-获取自提订单信息"
    public static void findOrderSelfPick(String selfPickCode, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Lookup here is by code alone: phone_num is sent as an empty string rather than null, the
        // mirror of findOrderSelfPickListByPhoneNum below.
        map.put("phone_num", "");
        map.put("self_pick_code", selfPickCode);
        String url = ConstantValue.baseUrl + "storeOrderSelfPick/findOrderSelfPick";
        sendSigned(url, map, callback);
    }

    //接口名称："通过手机号,获取自提订单列表"
    public static void findOrderSelfPickListByPhoneNum(String phoneNum, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone_num", phoneNum);
        map.put("self_pick_code", "");
        String url = ConstantValue.baseUrl + "storeOrderSelfPick/findOrderSelfPickListByPhoneNum";
        sendSigned(url, map, callback);
    }

    //接口名称："店员-查询自提订单信息-确认订单被取走"
    public static void confirmSelfPick(String selfPickId, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("self_pick_id", selfPickId);
        String url = ConstantValue.baseUrl + "storeOrderSelfPick/confirmSelfPick";
        sendSigned(url, map, callback);
    }

    //接口名称："通用-获取个人/部门的数据"
    public static void findPersonalOrTeamData(String deptId, String endDate, String staffId, String startDate, String storeId, String whId, final HttpCallback callback) {
        // The four data methods from here on share this parameter list and map layout and differ
        // only in the path; parameters follow alphabetical key order, so end_date precedes
        // start_date.
        Map<String, Object> map = new HashMap<>();
        map.put("dept_id", deptId);
        map.put("end_date", endDate);
        map.put("staff_id", staffId);
        map.put("start_date", startDate);
        map.put("store_id", storeId);
        map.put("wh_id", whId);
        String url = ConstantValue.baseUrl + "data/findPersonalOrTeamData";
        sendSigned(url, map, callback);
    }

    //接口名称："通用-个人/部门-获取部门成员-新增推荐会员数"
    public static void findReferralRegisterUserList(String deptId, String endDate, String staffId, String startDate, String storeId, String whId, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("dept_id", deptId);
        map.put("end_date", endDate);
        map.put("staff_id", staffId);
        map.put("start_date", startDate);
        map.put("store_id", storeId);
        map.put("wh_id", whId);
        String url = ConstantValue.baseUrl + "data/findReferralRegisterUserList";
        sendSigned(url, map, callback);
    }

    //接口名称："通用-个人/部门-销售人员获取该部门门店的新增交易会员数"
    public static void findNewTradeUserList(String deptId, String endDate, String staffId, String startDate, String storeId, String whId, final HttpCallback callback) {
        // Same parameter list and body as findPersonalOrTeamData; only the path differs.
        Map<String, Object> map = new HashMap<>();
        map.put("dept_id", deptId);
        map.put("end_date", endDate);
        map.put("staff_id", staffId);
        map.put("start_date", startDate);
        map.put("store_id", storeId);
        map.put("wh_id", whId);
        String url = ConstantValue.baseUrl + "data/findNewTradeUserList";
        sendSigned(url, map, callback);
    }

    //接口名称："通用-个人/部门-销售人员获取该部门门店的交易会员数"
    public static void findTradeUserList(String deptId, String endDate, String staffId, String startDate, String storeId, String whId, final HttpCallback callback) {
        // Identical body to findNewTradeUserList apart from the path.
        Map<String, Object> map = new HashMap<>();
        map.put("dept_id", deptId);
        map.put("end_date", endDate);
        map.put("staff_id", staffId);
        map.put("start_date", startDate);
        map.put("store_id", storeId);
        map.put("wh_id", whId);
        String url = ConstantValue.baseUrl + "data/findTradeUserList";
        sendSigned(url, map, callback);
    }

    //接口名称："通用-个人/部门-获取个人/部门/成员的条目数据"
    public static void getTeamData(String deptId, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Only dept_id is sent, unlike the six-parameter data calls above.
        map.put("dept_id", deptId);
        String url = ConstantValue.baseUrl + "data/getTeamData";
        sendSigned(url, map, callback);
    }

    //接口名称："店员端-查询销售达人和她的爆品"
    public static void findTopSalesAndHisProduct(String partyId, String fromDate, String toDate, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // This endpoint names its range from_date and to_date, not start_date and end_date as the
        // data methods above do.
        map.put("party_id", partyId);
        map.put("from_date", fromDate);
        map.put("to_date", toDate);
        String url = ConstantValue.baseUrl + "data/findTopSalesAndHisProduct";
        sendSigned(url, map, callback);
    }

    //接口名称："查询商品的分类、品项"
    public static void findProdCate(String categoryId, String userId, String partyId, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("category_id", categoryId);
        map.put("user_id", userId);
        map.put("party_id", partyId);
        // The path carries a v1-1 prefix, unlike the unprefixed paths used by the rest of the
        // class.
        String url = ConstantValue.baseUrl + "v1-1/product/findProdCate";
        sendSigned(url, map, callback);
    }

    //接口名称："查询退货订单列表"
    public static void findReturnList(String returnStatus, String pageNum, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Paged with the fixed page size of "20".
        map.put("return_status", returnStatus);
        map.put("page_num", pageNum);
        map.put("page_size", "20");
        String url = ConstantValue.baseUrl + "storeOrderReturn/findReturnList";
        sendSigned(url, map, callback);
    }

    //接口名称："处理退货订单"
    public static void handelReturnOrder(String orderId, String returnStatus, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // distribution_staff_id is always sent as null; only order and status come from the
        // caller.
        map.put("distribution_staff_id", null);
        map.put("order_id", orderId);
        map.put("return_status", returnStatus);
        String url = ConstantValue.baseUrl + "storeOrderReturn/handelReturnOrder";
        sendSigned(url, map, callback);
    }

    //接口名称："获取退货订单详情"
    public static void getReturnOrderDetails(String returnId, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("return_id", returnId);
        String url = ConstantValue.baseUrl + "storeOrderReturn/getReturnOderDetails";
        sendSigned(url, map, callback);
    }

    //接口名称："门店-订单毛利率(概览)"
    public static void findProfitDataDetail(final HttpCallback callback) {
        // No parameters; the overview is requested with only the signed headers.
        Map<String, Object> map = new HashMap<>();
        String url = ConstantValue.baseUrl + "profit/findProfitDataDetail";
        sendSigned(url, map, callback);
    }

    //接口名称："门店-订单毛利率(明细)"
    public static void searchProfitDataDetail(String pageNum, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_num", pageNum);
        map.put("page_size", "20");
        String url = ConstantValue.baseUrl + "profit/searchProfitDataDetail";
        sendSigned(url, map, callback);
    }

    //接口名称："门店-部门毛利率(明细)"
    public static void searchDeptGrossProfit(String pageNum, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Same paging as searchProfitDataDetail; only the path differs.
        map.put("page_num", pageNum);
        map.put("page_size", "20");
        String url = ConstantValue.baseUrl + "profit/searcheDeptGrossProfit";
        sendSigned(url, map, callback);
    }

    //接口名称："根据版本号获取安装包文件名及下载地址"
    public static void getAppVersionInfo(final HttpCallback callback) {
        // No version is put in the body; the map stays empty, so only headers accompany the
        // request.
        Map<String, Object> map = new HashMap<>();
        String url = ConstantValue.baseUrl + "sys/getAppVersionInfo";
        sendSigned(url, map, callback);
    }

    //接口名称："各岗位-获取所有商品品类"
    public static void getStaffProductTypeList(final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        String url = ConstantValue.baseUrl + "staff/getStaffProductTypeList";
        sendSigned(url, map, callback);
    }

    //接口名称："商品品类切换"
    public static void setStaffProductTypeContext(String productTypeId, final HttpCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Sends only the chosen product type id; the reply comes back through callback like every
        // other call here.
        map.put("product_type_id", productTypeId);
        String url = ConstantValue.baseUrl + "staff/setStaffProductTypeContext";
        sendSigned(url, map, callback);
    }
}
