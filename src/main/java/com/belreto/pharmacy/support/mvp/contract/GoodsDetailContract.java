/*
 * Drives a goods detail screen: loading the product, the cart item count and share content, adding
 * the product to the cart and placing an immediate order. Each request is bound to the view's
 * lifecycle and reports back through View callbacks or toasts. loadGoodsDetail stores its three
 * arguments so that createOrder can repeat the load when the order reply shows an invalid session,
 * which means createOrder relies on loadGoodsDetail having run first. A successful add to cart
 * refreshes the cart count, and a successful order opens the order confirmation screen with the
 * response attached.
 */
package com.belreto.pharmacy.support.mvp.contract;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.company.common.base.CommonPresenter;
import com.company.common.base.CommonView;
import com.company.common.network.action.NetworkOption;
import com.company.common.utils.EmptyUtils;
import com.company.common.utils.PriceUtils;
import com.company.common.utils.ThreadUtils;
import com.company.common.utils.TypeConvertUtil;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.network.action.PharmacyNetworkObserver;
import com.belreto.pharmacy.support.network.bean.response.GetCarProductNumResponse;
import com.belreto.pharmacy.support.network.bean.response.GoodsDetailResponse;
import com.belreto.pharmacy.support.network.bean.response.OrderConfirmResponse;
import com.belreto.pharmacy.support.network.bean.response.PharmacyApiResponse;
import com.belreto.pharmacy.support.network.bean.response.ShareResponse;
import com.belreto.pharmacy.support.network.retrofit.PharmacyApi;
import com.belreto.pharmacy.support.ui.activity.GoodsDetailActivity;
import com.belreto.pharmacy.support.ui.activity.OrderConfirmActivity;
import com.belreto.pharmacy.support.utils.HttpCodeUtils;

public interface GoodsDetailContract
{
    interface View extends CommonView
    {
        /**
         * Receives false and null on business or network errors, but an invalid session produces
         * no call to this method at all.
         */
        void showGoodsDetail(boolean success, GoodsDetailResponse response);

        void showShareInfo(ShareResponse.DataBean data);

        void showCarProductNum(boolean success, GetCarProductNumResponse response);
    }

    class Presenter extends CommonPresenter<View>
    {
        /**
         * Arguments of the most recent loadGoodsDetail call, kept so createOrder can repeat it;
         * all three stay null until that call is made.
         */
        private String savedTagId;
        private String savedPartyId;
        private String savedUserId;

        /**
         * The user_id parameter is sent alongside the logged-in id, which is read separately from
         * the shared dynamic values as the fourth argument.
         */
        public void loadGoodsDetail(final String tag_id, final String party_id, final String user_id)
        {
            savedTagId = tag_id;
            savedPartyId = party_id;
            savedUserId = user_id;

            PharmacyApi.createProductService().getProductInfo(tag_id, party_id, user_id, PharmacyDynamicValue.getUserId())
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, GoodsDetailResponse>(this)
                    {
                        @Override
                        protected NetworkOption createOption(@NonNull View commonView)
                        {
                            commonView.showLoading();
                            return super.createOption(commonView);
                        }

                        @Override
                        public void onResponseSuccess(@NonNull View commonView, @NonNull GoodsDetailResponse data)
                        {
                            commonView.showGoodsDetail(true, data);
                        }

                        @Override
                        public void onValidResponse(@NonNull final View commonView, @NonNull GoodsDetailResponse data)
                        {
                            // 当业务错误时调用
                            if (HttpCodeUtils.isSessionInvalid(data))
                            {
                                // An invalid session skips showGoodsDetail; if the view is the
                                // detail activity it is finished on the main thread after a 2000
                                // ms delay, and for any other view nothing happens.
                                if (commonView instanceof GoodsDetailActivity)
                                {
                                    //当前页面的token已过期
                                    ThreadUtils.runOnMainThreadDelayed(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            ((GoodsDetailActivity) commonView).finish();
                                        }
                                    }, 2000L);
                                }
                            }
                            else
                            {
                                commonView.showGoodsDetail(false, null);
                            }
                        }

                        @Override
                        public void onRequestError(@NonNull View commonView, @NonNull Throwable e)
                        {
                            // 针对网络通信错误
                            commonView.showGoodsDetail(false, null);
                        }
                    });
        }

        /**
         * Fetches the cart count for the current user without showing a loading state, since it
         * also runs silently after each successful add to cart.
         */
        public void loadCarProductNum()
        {
            PharmacyApi.createCartService().getCartProductNum(PharmacyDynamicValue.getUserId())
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, GetCarProductNumResponse>(this)
                    {
                        @Override
                        public void onResponseSuccess(@NonNull View commonView, @NonNull GetCarProductNumResponse data)
                        {
                            commonView.showCarProductNum(true, data);
                        }

                        @Override
                        public void onValidResponse(@NonNull View commonView, @NonNull GetCarProductNumResponse data)
                        {
                            // 当业务错误时调用
                            commonView.showCarProductNum(false, null);
                        }

                        @Override
                        public void onRequestError(@NonNull View commonView, @NonNull Throwable e)
                        {
                            // 针对网络通信错误
                            commonView.showCarProductNum(false, null);
                        }
                    });
        }

        /**
         * The four product arguments are passed to the service exactly as given; nothing is
         * checked or converted here.
         */
        public void addToCart(String party_id, String product_unit_price, String product_id, String product_num)
        {
            PharmacyApi.createCartService().addShoppingCart(party_id, product_unit_price, product_id, product_num, PharmacyDynamicValue.getUserId())
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, PharmacyApiResponse>(this)
                    {
                        @Override
                        protected NetworkOption createOption(@NonNull View commonView)
                        {
                            commonView.showLoading();
                            return super.createOption(commonView);
                        }

                        @Override
                        public void onResponseSuccess(@NonNull View commonView, @NonNull PharmacyApiResponse data)
                        {
                            // After the toast, loadCarProductNum runs, so the view then receives a
                            // fresh showCarProductNum call with the updated count.
                            commonView.showToast("加入购物车成功");
                            loadCarProductNum();
                        }

                        @Override
                        public void onValidResponse(@NonNull View commonView, @NonNull PharmacyApiResponse data)
                        {
                            // 当业务错误时调用
                        }

                        @Override
                        public void onRequestError(@NonNull View commonView, @NonNull Throwable e)
                        {
                            // 针对网络通信错误
                        }
                    });
        }

        /**
         * Returns at once when the detail data is null. The amount sent is unit price times
         * quantity: the promotion price plus its activity id when current_prom_ifn is present,
         * otherwise sale_price with a null activity id.
         */
        public void createOrder(GoodsDetailResponse.DataBean goodsDetailResponseData, String productNum, String voucher_id, String prom_code)
        {
            if(goodsDetailResponseData == null)
                return;

            //计算金额
            String activity_id = null;
            double price;

            GoodsDetailResponse.DataBean.CurrentPromIfnBean currentPromIfnBean = goodsDetailResponseData.current_prom_ifn;
            // With no current promotion, activity_id stays null and is sent that way; for example
            // a sale_price of "12.5" and a productNum of "3" are converted and passed to
            // multiplyPrice as price and count.
            if(currentPromIfnBean == null)
            {
                //商品价格总数
                price = PriceUtils.multiplyPrice(TypeConvertUtil.toDouble(goodsDetailResponseData.sale_price), TypeConvertUtil.parseInt(productNum));
            }
            else
            {
                //商品价格总数
                price = PriceUtils.multiplyPrice(TypeConvertUtil.toDouble(currentPromIfnBean.promotion_price), TypeConvertUtil.parseInt(productNum));
                activity_id = currentPromIfnBean.activity_id;
            }

            // The double total is turned into text by string concatenation, so a total of 37.5 is
            // sent as "37.5"; productNum still goes as the original string.
            PharmacyApi.createOrderService().immediateBuy(activity_id,goodsDetailResponseData.party_id,price + "",
                    goodsDetailResponseData.product_id, productNum, voucher_id, prom_code, PharmacyDynamicValue.getUserId())
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, OrderConfirmResponse>(this)
                    {
                        @Override
                        protected NetworkOption createOption(@NonNull View commonView)
                        {
                            commonView.showLoading();
                            return super.createOption(commonView);
                        }

                        @Override
                        public void onResponseSuccess(@NonNull View commonView, @NonNull OrderConfirmResponse data)
                        {
                            // The view is cast to GoodsDetailActivity to start the confirmation
                            // screen, so this presenter must be attached to that activity; the
                            // response travels under the "extra_data" key.
                            Intent intent = new Intent(commonView.getCommonActivity(), OrderConfirmActivity.class);
                            intent.putExtra("extra_data", data);
                            ((GoodsDetailActivity)commonView).startActivity(intent);
                        }

                        @Override
                        public void onValidResponse(@NonNull View commonView, @NonNull OrderConfirmResponse data)
                        {
                            // On an invalid session the detail is reloaded with the saved
                            // arguments, and that load's own handler then deals with the expired
                            // session; every other business error is ignored here.
                            if(HttpCodeUtils.isSessionInvalid(data))
                            {
                                loadGoodsDetail(savedTagId, savedPartyId, savedUserId);
                            }
                        }

                        @Override
                        public void onRequestError(@NonNull View commonView, @NonNull Throwable e)
                        {
                            // 针对网络通信错误

                        }
                    });
        }

        public void loadShareInfo(String product_id, String party_id, String prom_code)
        {
            PharmacyApi.createProductService().getProductShareContent(product_id, party_id, prom_code)
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, ShareResponse>(this)
                    {
                        @Override
                        protected NetworkOption createOption(@NonNull View commonView)
                        {
                            commonView.showLoading();
                            return super.createOption(commonView);
                        }

                        @Override
                        public void onResponseSuccess(@NonNull View commonView, @NonNull ShareResponse data)
                        {
                            // A missing response or missing data shows the generic unknown-error
                            // text instead of calling showShareInfo.
                            if(data != null && data.data != null)
                            {
                                commonView.showShareInfo(data.data);
                            }
                            else
                            {
                                commonView.showToast(commonView.getStringRes(R.string.pharmacy_unknown_error));
                            }
                        }

                        // The server message is shown when it is non-empty; otherwise the generic
                        // unknown-error text takes its place.
                        @Override
                        public void onValidResponse(@NonNull View commonView, @NonNull ShareResponse data)
                        {
                            // 当业务错误时调用
                            if(EmptyUtils.isNotEmpty(data.msg))
                                commonView.showToast(data.msg);
                            else
                                commonView.showToast(commonView.getStringRes(R.string.pharmacy_unknown_error));
                        }

                        // Network failures always show the same generic unknown-error text as a
                        // toast.
                        @Override
                        public void onRequestError(@NonNull View commonView, @NonNull Throwable e)
                        {
                            // 针对网络通信错误
                            commonView.showToast(commonView.getStringRes(R.string.pharmacy_unknown_error));
                        }
                    });
        }
    }
}
