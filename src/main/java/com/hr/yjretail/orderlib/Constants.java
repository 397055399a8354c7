/*
 * Holds the library's shared constants: the app variants it can run as and the full request URLs
 * for every server endpoint the order screens call. Each URL is the running application's base URL
 * joined directly to a fixed endpoint path. Some paths carry a version segment such as v1-1 or
 * v1-2, and the rest have none.
 */
package com.hr.yjretail.orderlib;

public class Constants {

    /**
     * The app variant a concrete application reports through getAppType; OrderApp checks for
     * UserOld to decide whether to start the analytics agent.
     */
    public enum AppType {
        UserOld,
        UserYoung,
        Store,
    }

    /**
     * All fields are static finals, so each URL is built once when this nested class is first
     * touched, by calling OrderApp.getInstance().getBaseUrl() for every field. The application
     * instance must already be available and return its base URL by then, and any later change to
     * the value getBaseUrl returns is not seen here.
     */
    public final static class ServerAPI {
        /**
         * Plain string concatenation adds no separator, so the base URL must end with one. For
         * example, a base of "B/" yields "B/sys/getAppVersionInfo", while "B" would yield
         * "Bsys/getAppVersionInfo".
         */
        public static final String appVersionInfoUrl = OrderApp.getInstance().getBaseUrl() + "sys/getAppVersionInfo";                                 // 获取应用版本信息
        public static final String loginBySmsCodeUrl = OrderApp.getInstance().getBaseUrl() + "login/loginBySmsCode";                                 // 短信登录
        public static final String registerUrl = OrderApp.getInstance().getBaseUrl() + "login/register";                                                        // 注册
        public static final String sendSmsCodeUrl = OrderApp.getInstance().getBaseUrl() + "sys/sendSmsCode";                                        // 发送短信验证码
        public static final String findUserAddressListUrl = OrderApp.getInstance().getBaseUrl() + "user/findUserAddressList";                         // 获取用户收货地址列表
        public static final String updateUserAddressUrl = OrderApp.getInstance().getBaseUrl() + "user/updateUserAddress";                         // 新增或编辑用户收货地址
        public static final String codeListUrl = OrderApp.getInstance().getBaseUrl() + "sys/getCodeList";                                    // 获取数据字典
        /**
         * The endpoint version is part of the path, so "v1-2/product/findRecommendProductList" is
         * requested under the same base URL as the unversioned paths.
         */
        public static final String recommendProductListUrl = OrderApp.getInstance().getBaseUrl() + "v1-2/product/findRecommendProductList";           // 根据条件获取商品列表V1.2
        public static final String advertisingPositionUrl = OrderApp .getInstance().getBaseUrl() + "v1-1/promotion/findAdvertisingPosition";           // 获取广告位
        public static final String prodCateUrl = OrderApp .getInstance().getBaseUrl() + "v1-1/product/findProdCate";                                 // 获取商品分类
        public static final String searchProductListUrl = OrderApp.getInstance().getBaseUrl() + "v1-2/product/searchProductList";                        // 搜索商品列表
        public static final String productInfoUrl = OrderApp .getInstance().getBaseUrl() + "v1-2/product/getProductInfo";                             // 获取商品详情v1.2
        public static final String shoppingCartListUrl = OrderApp.getInstance().getBaseUrl() + "cart/findShoppingCartList";                           // 获取用户购物车列表
        public static final String addShoppingCartUrl = OrderApp.getInstance().getBaseUrl() + "cart/addShoppingCart";                                 // 添加购物车
        public static final String updateShoppingCartUrl = OrderApp.getInstance().getBaseUrl() + "cart/updateShoppingCart";                           // 修改购物车
        public static final String cartProductNumUrl = OrderApp.getInstance().getBaseUrl() + "cart/getCartProductNum";                                // 获取购物车商品种类数
        public static final String clearInvalidProductUrl = OrderApp.getInstance().getBaseUrl() + "cart/clearInvalidProduct";                         // 清除无效商品
        public static final String deleteShoppingCartItemUrl = OrderApp.getInstance().getBaseUrl() + "cart/deleteShoppingCartItem";                     // 删除购物车商品
        public static final String settlementOrderUrl = OrderApp.getInstance().getBaseUrl() + "order/settlementOrder";                                 // 结算订单
        public static final String immediateBuyUrl = OrderApp.getInstance().getBaseUrl() + "order/immediateBuy";                                    // 立即购买
        public static final String saveOrderForPayUrl = OrderApp.getInstance().getBaseUrl() + "order/saveOrderForPay";                                 // 保存预支付的订单
        public static final String selectOrderForPayUrl = OrderApp.getInstance().getBaseUrl() + "order/selectOrderForPay";                                 // 选择支付订单
        public static final String confirmPayOrderUrl = OrderApp.getInstance().getBaseUrl() + "order/confirmPayOrder";                                // 确认并支付订单
        public static final String orderPayResultUrl = OrderApp.getInstance().getBaseUrl() + "order/getOrderPayResult";                                // 查询订单支付结果
        public static final String orderListByStatusUrl = OrderApp.getInstance().getBaseUrl() + "order/findOrderListByOrderStatus";                    // 根据订单状态查询订单列表
        public static final String waitPayOrderListUrl = OrderApp.getInstance().getBaseUrl() + "order/findWaitPayOrderList";                           // 获取用户待支付订单列表
        public static final String orderDetailUrl = OrderApp.getInstance().getBaseUrl() + "order/findOrderDetail";                                // 根据订单id获取订单详情
        public static final String cancelOrderUrl = OrderApp.getInstance().getBaseUrl() + "order/cancelOrder";                                 // 取消订单
        public static final String confirmReceiveUrl = OrderApp.getInstance().getBaseUrl() + "order/confirmReceive";                                // 签收订单
        public static final String uploadFileUrl = OrderApp.getInstance().getBaseUrl() + "sys/uploadFile";                                      // 文件上传
        public static final String returnOrderUrl = OrderApp.getInstance().getBaseUrl() + "order/returnOrder";                                   // 申请退货
        public static final String orderDifferentStateNumUrl = OrderApp.getInstance().getBaseUrl() + "order/getOrderDifferentStateNum";                     // 获取不同状态订单数量
        public static final String aroundPartyListUrl = OrderApp.getInstance().getBaseUrl() + "user/party/findAroundPartyList";                  // 获取用户周边团长/门店列表
        public static final String setDefaultPartyUrl = OrderApp.getInstance().getBaseUrl() + "user/setDefaultParty";                            // 用户选择团长/门店
        public static final String verifyRegisterUserUrl = OrderApp.getInstance().getBaseUrl() + "login/verifyRegisterUser";                      // 注册前判断用户
        public static final String productShareContentUrl = OrderApp.getInstance().getBaseUrl() + "v1-1/product/getProductShareContent";                 // 获取商品share内容
        public static final String indexNavigationUrl = OrderApp.getInstance().getBaseUrl() + "v1-1/promotion/findIndexNavigation";                    // 获取首页导航栏信息列表
        public static final String userInfoUrl = OrderApp.getInstance().getBaseUrl() + "user/findUserInfo";                                        // 根据用户ID获取用户信息
        public static final String setReferralCodeUrl = OrderApp.getInstance().getBaseUrl() + "user/setReferralCode";                                    // 设置推荐奖励码
    }

}
