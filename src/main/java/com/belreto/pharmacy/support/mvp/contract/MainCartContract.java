/*
 * Presents the shopping cart. The Presenter sends cart and order requests for the current user and
 * reports each outcome back through the View callbacks. Every request is bound to the view's
 * lifecycle and shows loading when its observer builds its option. Each observer maps
 * onResponseSuccess to a true result, and maps onValidResponse and onRequestError to a false one
 * with no payload, except for the settlement session branch. Settlement and deletion also mark the
 * "type_car_num" key as changed in the shared data update manager once the server accepts them.
 */
package com.belreto.pharmacy.support.mvp.contract;

import android.support.annotation.NonNull;

import com.company.common.base.CommonPresenter;
import com.company.common.base.CommonView;
import com.company.common.network.action.NetworkOption;
import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.network.action.PharmacyNetworkObserver;
import com.belreto.pharmacy.support.network.bean.request.DeleteShoppingCartRequest;
import com.belreto.pharmacy.support.network.bean.request.SettlementOrderRequest;
import com.belreto.pharmacy.support.network.bean.response.CartProductListResponse;
import com.belreto.pharmacy.support.network.bean.response.OrderConfirmResponse;
import com.belreto.pharmacy.support.network.bean.response.PharmacyApiResponse;
import com.belreto.pharmacy.support.network.bean.response.ProductResponse;
import com.belreto.pharmacy.support.network.retrofit.PharmacyApi;
import com.belreto.pharmacy.support.utils.HttpCodeUtils;
import com.belreto.pharmacy.support.utils.PharmacyDataUpdateManager;

import java.util.List;

/**
 * MainCartContract
 */
public interface MainCartContract {
    /**
     * Callbacks the presenter drives. Each takes a success flag first, and whenever this presenter
     * passes false, the response argument is null.
     */
    interface View extends CommonView {
        void showCartList(boolean success,CartProductListResponse response);
        void showQuantityResult(boolean success);
        void showSettlementResult(boolean success,OrderConfirmResponse response);

        void showCartItems(boolean success,CartProductListResponse response);

        void showCartDeleteResult(boolean success,CartProductListResponse response);
    }

    class Presenter extends CommonPresenter<MainCartContract.View> {
        /**
         * Fetches the whole cart for the user id from PharmacyDynamicValue and hands it to
         * showCartList. submitSettlement also runs it again when the server reports an invalid
         * session.
         */
        public void loadCartList() {
            PharmacyApi.createCartService().findShoppingCartList(PharmacyDynamicValue.getUserId())
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, CartProductListResponse>(this) {
                        // Shows the loading indicator before falling back to the default option;
                        // the other requests in this presenter do the same.
                        @Override
                        protected NetworkOption createOption(@NonNull View view) {
                            view.showLoading();
                            return super.createOption(view);
                        }

                        @Override
                        public void onResponseSuccess(@NonNull View view, @NonNull CartProductListResponse response) {
                            view.showCartList(true,response);
                        }

                        // A non-success response gives the view no cart data, so it is reported as
                        // a failed load.
                        @Override
                        public void onValidResponse(@NonNull View view, @NonNull CartProductListResponse response) {
                            view.showCartList(false,null);
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable e) {
                            // Transport errors produce the same false result, so the view cannot
                            // tell the two kinds of failure apart.
                            view.showCartList(false,null);
                        }
                    });
        }

        /**
         * Sends the new quantity for one cart line as a decimal string, so 3 becomes "3". The
         * fields this update does not use are passed as null. The product model changes only after
         * the server accepts the update, so a failed call leaves its quantity as it was.
         */
        public void updateCartItem(String cartItemId, String product_id,String sku_id, final int quantity, final ProductResponse product) {
            PharmacyApi.createCartService().updateShoppingCart(cartItemId, product_id,null,sku_id, quantity + "",null,null,PharmacyDynamicValue.getUserId())
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, PharmacyApiResponse>(this) {
                        @Override
                        protected NetworkOption createOption(@NonNull View view) {
                            view.showLoading();
                            return super.createOption(view);
                        }

                        @Override
                        public void onResponseSuccess(@NonNull View view, @NonNull PharmacyApiResponse response) {
                            // Copies the accepted quantity into the product object the caller
                            // passed in before the view is told; for example, quantity 2 sets
                            // product.quantity to "2".
                            product.quantity = quantity+"";
                            view.showQuantityResult(true);
                        }

                        @Override
                        public void onValidResponse(@NonNull View view, @NonNull PharmacyApiResponse response) {
                            view.showQuantityResult(false);
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable e) {
                            view.showQuantityResult(false);
                        }
                    });
        }

        //结算
        public void submitSettlement(List<String> cartIds, double payPrice) {

             // Joins the ids with commas, so ["a","b","c"] gives "a,b,c" and a single id is sent
             // as it is. cartIds must hold at least one element, because get(0) on an empty list
             // throws IndexOutOfBoundsException.
             String cartItemIds = cartIds.get(0);
             for (int i=1; i<cartIds.size(); i++) {
                 cartItemIds = cartItemIds + "," + cartIds.get(i);
             }
            SettlementOrderRequest request = new SettlementOrderRequest();
            request.cartItemIds = cartItemIds;
            // The price uses Java's double-to-string form, so 12.5 becomes "12.5" and 10 becomes
            // "10.0".
            request.pay_price = payPrice+"";
            request.user_id = PharmacyDynamicValue.getUserId();
            PharmacyApi.createOrderService().settlementOrder(request).compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, OrderConfirmResponse>(this) {
                        @Override
                        protected NetworkOption createOption(@NonNull View view) {
                            view.showLoading();
                            return super.createOption(view);
                        }

                        @Override
                        public void onResponseSuccess(@NonNull View view, @NonNull OrderConfirmResponse response) {

                            // The "type_car_num" key is marked before the view is told, so the
                            // mark is already in place when showSettlementResult runs.
                            PharmacyDataUpdateManager.getInstance().getDataUpdateManager().markDataChanged("type_car_num");
                            view.showSettlementResult(true,response);
                        }

                        @Override
                        public void onValidResponse(@NonNull View view, @NonNull OrderConfirmResponse response) {
                            // An invalid session reloads the cart list; any other business error
                            // reports a failed settlement result to the view.
                            if (HttpCodeUtils.isSessionInvalid(response)) {
                               // This branch makes no showSettlementResult call. The view learns
                               // the outcome only through the showCartList result of the reload.
                               loadCartList();
                            } else {
                               view.showSettlementResult(false,null);
                            }
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable e) {
                            view.showSettlementResult(false,null);
                        }
                    });
        }

        /**
         * Differs from loadCartList in endpoint and result callback: it calls clearInvalidProduct
         * with two null filters and reports through showCartItems.
         */
        public void loadCartProducts() {
            PharmacyApi.createCartService().clearInvalidProduct(null,null,PharmacyDynamicValue.getUserId())
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, CartProductListResponse>(this) {
                        @Override
                        protected NetworkOption createOption(@NonNull View view) {
                            view.showLoading();
                            return super.createOption(view);
                        }

                        @Override
                        public void onResponseSuccess(@NonNull View view, @NonNull CartProductListResponse response) {
                            view.showCartItems(true,response);
                        }

                        @Override
                        public void onValidResponse(@NonNull View view, @NonNull CartProductListResponse response) {
                            view.showCartItems(false,null);
                        }



                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable e) {
                            view.showCartItems(false,null);
                        }
                    });
        }

        //删除商品
        public void deleteCartItems(List<String> cartIds) {

            // Builds the same comma-joined id string as submitSettlement; an empty list throws at
            // get(0) here as well.
            String cartItemIds = cartIds.get(0);
            for(int i=1; i<cartIds.size(); i++){
                cartItemIds = cartItemIds+","+cartIds.get(i);
            }
            DeleteShoppingCartRequest request = new DeleteShoppingCartRequest();
            request.cartItemIds = cartItemIds;
            // A delete carries no price, so pay_price is set to null explicitly.
            request.pay_price = null;
            request.user_id = PharmacyDynamicValue.getUserId();
            PharmacyApi.createCartService().deleteShoppingCartItem(request)
                    .compose(getView().bindToLifecycle())
                    .subscribe(new PharmacyNetworkObserver<View, CartProductListResponse>(this) {
                        @Override
                        protected NetworkOption createOption(@NonNull View view) {
                            view.showLoading();
                            return super.createOption(view);
                        }

                        @Override
                        public void onResponseSuccess(@NonNull View view, @NonNull CartProductListResponse response) {
                            // The cart-count key is marked only after a confirmed delete; the
                            // failure paths leave it untouched.
                            PharmacyDataUpdateManager.getInstance().getDataUpdateManager().markDataChanged("type_car_num");
                            // Hands the view the cart list returned by the delete call itself, not
                            // one from a separate reload.
                            view.showCartDeleteResult(true,response);
                        }

                        @Override
                        public void onValidResponse(@NonNull View view, @NonNull CartProductListResponse response) {
                            view.showCartDeleteResult(false,null);
                        }

                        @Override
                        public void onRequestError(@NonNull View view, @NonNull Throwable e) {
                            view.showCartDeleteResult(false,null);
                        }
                    });
        }
    }
}
