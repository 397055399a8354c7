/*
 * Drives a shopping cart screen. The presenter turns the server's cart JSON into one flat adapter
 * list in which each store header is followed by its goods rows, keeps the header, row and
 * select-all check marks consistent, and totals the checked rows. An edit toggle switches the
 * action button between checkout and delete, and checkout orders bonded and other goods separately
 * when both are checked. Every server call shows loading. Calls that return a cart rebuild the
 * list through parseCartData and then refresh the empty view and the footer that lists invalid
 * goods.
 */
package com.hr.yjretail.orderlib.contract;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selraren.mobileframe.util.PriceUtil;
import com.hr.lib.contract.BaseRefreshContract;
import com.hr.lib.utils.NetworkUtil;
import com.hr.lib.utils.ResUtils;
import com.hr.lib.widget.YiJiaActionButton;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.adapter.CartAdapter;
import com.hr.yjretail.orderlib.adapter.CartInvalidAdapter;
import com.hr.yjretail.orderlib.bean.CartModel;
import com.hr.yjretail.orderlib.bean.GoodsActivities;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.bean.OrderConfirmModel;
import com.hr.yjretail.orderlib.bean.StoreInfo;
import com.hr.yjretail.orderlib.http.HttpUtils;
import com.hr.yjretail.orderlib.http.HttpWithoutNullViewCallback;
import com.hr.yjretail.orderlib.utils.Utils;
import com.hr.yjretail.orderlib.view.GoodsDetailActivity;
import com.hr.yjretail.orderlib.view.OrderConfirmActivity;
import com.hr.yjretail.orderlib.view.dialog.BuyCountDialog;
import com.hr.yjretail.orderlib.view.dialog.SplitBuyGoodsDialog;
import com.hr.yjretail.orderlib.widget.EmptyViewBuilder;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public interface CartContract {
    /**
     * Adds to the base refresh view the widgets the presenter wires up. The edit view is
     * null-checked before each use.
     */
    interface View extends BaseRefreshContract.View {
        TextView getEditView();

        @Nullable
        android.view.View getBottomLayout();

        @Nullable
        TextView getTotalPriceView();

        @Nullable
        TextView getActionButton();

        @Nullable
        android.view.View getCheckoutLayout();

        @Nullable
        TextView getSelectAllView();
    }

    /**
     * Presenter for the cart list. It is also the click listener for the edit toggle, the
     * select-all view and the footer's clear button.
     */
    class Presenter extends BaseRefreshContract.Presenter<View> implements android.view.View.OnClickListener{

        /**
         * Holds the flat list of store headers and goods rows. Each parse replaces its data
         * wholesale.
         */
        private CartAdapter cartAdapter;
        /**
         * Edit toggle. Its tag is null in checkout mode and an empty string in edit (delete) mode.
         */
        private TextView editView;
        /**
         * Footer listing invalid goods. It is inflated once and attached to the list only while
         * invalid goods exist.
         */
        private android.view.View invalidGoodsView;
        private RecyclerView invalidRecyclerView;

        @Override
        public void onViewAttached() {
            // Built before the base setup, so createAdapter has an adapter to return whenever it
            // is asked.
            cartAdapter = new CartAdapter(new ArrayList<CartModel>());
            super.onViewAttached();
            editView = view.getEditView();
            if (editView != null){
                editView.setOnClickListener(this);
                // Stays hidden until a parse finds at least one cart row.
                editView.setVisibility(android.view.View.INVISIBLE);
            }
            // The checkout bar, like the edit toggle, is shown only after a non-empty parse.
            view.getCheckoutLayout().setVisibility(android.view.View.GONE);
            view.getSelectAllView().setOnClickListener(this);

            // Inflated without a parent because it is later attached to the adapter as a footer.
            invalidGoodsView = activity.getLayoutInflater().inflate(R.layout.cart_invalid_goods_layout, null);
            invalidGoodsView.findViewById(R.id.tvClear_cart_invalid_goods_layout).setOnClickListener(this);
            invalidRecyclerView = invalidGoodsView.findViewById(R.id.recyclerView_cart_invalid_goods_layout);
            invalidRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

            // Every response carries the whole cart, so paging is off and onLoadMore does nothing.
            setLoadMoreEnabled(false);
            loadCart();
        }

        @Override
        public boolean isDividerEnabled() {
            return false;
        }

        @Override
        protected void onRefresh() {
            loadCart();
        }

        @Override
        protected void onLoadMore() {

        }

        @Override
        protected BaseQuickAdapter createAdapter() {
            return cartAdapter;
        }

        /**
         * Fetches the cart through HttpUtils.getUserData and rebuilds the list from the response.
         * It also runs on pull-to-refresh and after certain order submission errors.
         */
        public void loadCart(){
            HttpUtils.getUserData(new HttpWithoutNullViewCallback<String>(view) {
                @Override
                public void onStart2() {
                    view.showLoading();
                    // Turns the empty view off while loading so it does not show before data
                    // arrives. updateEmptyView turns it back on in onFinish2.
                    cartAdapter.isUseEmpty(false);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onSuccess2(String t) {
                    parseCartData(t);
                }

                @Override
                public void onError2(int errCode, int apiCode, String message) {
                    showMessage(message);
                }

                @Override
                public void onFinish2() {
                    // Runs after success and error alike: it ends the refresh indicator, hides
                    // loading and picks the empty view content.
                    finishRefresh();
                    view.hideLoading();
                    updateEmptyView();
                }
            });
        }

        /**
         * Handles taps inside rows by child view id. Positions index the flat list, so a goods
         * row's store is found by scanning back to the nearest type 0 item.
         */
        @Override
        protected void onItemChildClick2(BaseQuickAdapter adapter, android.view.View childView, int position) {
            // item type 0 is a store header, 1 a goods row
            final CartModel cartModel = cartAdapter.getItem(position);
            // Toggling a check mark works in three steps. A header pushes its new state down to
            // its goods, a goods row recomputes its header, and select-all is recomputed last.
            if (childView.getId() == R.id.ivCheck_adapter_cart_store_item_layout || childView.getId() == R.id.ivCheck_adapter_cart_goods_item_layout) {
                cartModel.isChecked = !cartModel.isChecked;
                if (childView.getId() == R.id.ivCheck_adapter_cart_store_item_layout) {
                    // Walks forward until the next header. For example, a header at 3 with goods
                    // at 4 and 5 and the next header at 6 updates only 4 and 5.
                    for (int i = position + 1; i < cartAdapter.getData().size(); i++) {
                        CartModel model = cartAdapter.getItem(i);
                        if (model.getItemType() == 0) {
                            break;
                        }
                        model.isChecked = cartModel.isChecked;
                    }
                } else if (childView.getId() == R.id.ivCheck_adapter_cart_goods_item_layout) {
                    // Stays 0 if no header lies above, which fits a list that starts with a
                    // header, as parseCartData builds it.
                    int index = 0;
                    for (int i = position - 1; i >= 0; i--) {
                        CartModel model = cartAdapter.getItem(i);
                        if (model.getItemType() == 0) {
                            index = i;
                            break;
                        }
                    }
                    // The header ends up checked only if every goods row in its group is checked.
                    boolean isChecked = true;
                    for (int i = index + 1; i < cartAdapter.getData().size(); i++) {
                        CartModel model = cartAdapter.getItem(i);
                        if (model.getItemType() == 0) {
                            break;
                        }
                        if (!model.isChecked) {
                            isChecked = false;
                        }
                    }
                    CartModel model = cartAdapter.getItem(index);
                    model.isChecked = isChecked;
                }

                // Select-all is on only when every header is checked; goods rows are not inspected
                // here. With no headers at all it stays true.
                boolean isSelected = true;
                for (int i = 0; i < cartAdapter.getData().size(); i++) {
                    CartModel model = cartAdapter.getItem(i);
                    if (model.getItemType() == 0) {
                        if (!model.isChecked){
                            isSelected = false;
                            break;
                        }
                    }
                }
                // Check changes always end with a fresh total from calculateTotal.
                view.getSelectAllView().setSelected(isSelected);
                updateTotalPrice();

            } else if (childView.getId() == R.id.ivDelCount_adapter_cart_goods_item_layout) {
                // 减
                if (cartModel.goodsInfo.quantity > 1) {
                    // Runs only while the quantity is above 1, so the minus button never takes it
                    // below 1. The scan finds the owning store whose party id the request needs.
                    for (int i = position - 1; i >= 0; i--) {
                        CartModel model = cartAdapter.getItem(i);
                        if (model.getItemType() == 0) {
                            changeQuantity(cartModel.goodsInfo, model.storeInfo, cartModel.goodsInfo.quantity - 1);
                            break;
                        }
                    }
                }
            } else if (childView.getId() == R.id.ivAddCount_adapter_cart_goods_item_layout) {
                // 加
                if (cartModel.goodsInfo.quantity < 999) {
                    // Capped at 999 by the surrounding check. The displayed count changes only
                    // after changeQuantity succeeds.
                    for (int i = position - 1; i >= 0; i--) {
                        CartModel model = cartAdapter.getItem(i);
                        if (model.getItemType() == 0) {
                            changeQuantity(cartModel.goodsInfo, model.storeInfo, cartModel.goodsInfo.quantity + 1);
                            break;
                        }
                    }
                }
            } else if (childView.getId() == R.id.tvCount_adapter_cart_goods_item_layout) {
                // Opens a count picker. The unit price shown is the activity price when the goods
                // has an activity id, otherwise the sale price, matching calculateTotal.
                BuyCountDialog dialog = new BuyCountDialog(activity);
                dialog.setCount(cartModel.goodsInfo.quantity);
                dialog.loadImage(cartModel.goodsInfo.list_image_url);
                dialog.setPrice(Utils.nonNullDouble(TextUtils.isEmpty(cartModel.goodsInfo.activity_id) ? cartModel.goodsInfo.sale_price : cartModel.goodsInfo.activity_price));
                dialog.setStock(cartModel.goodsInfo.inventory_quantity);
                dialog.setOnConfirmListener(new BuyCountDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(BuyCountDialog dialog, final int quantity) {
                        // The position captured when the dialog opened is reused for the store
                        // lookup when the user confirms.
                        for (int i = position - 1; i >= 0; i--) {
                            CartModel model = cartAdapter.getItem(i);
                            if (model.getItemType() == 0) {
                                changeQuantity(cartModel.goodsInfo, model.storeInfo, quantity);
                                break;
                            }
                        }
                    }
                });
                dialog.show();

            }else if (childView.getId() == R.id.llAll_adapter_cart_goods_item_layout){
                // 跳转
                GoodsInfo goodsInfo = cartModel.goodsInfo;
                // Opens the goods detail screen with the product, activity and store ids. It
                // returns early, so a navigation tap does not redraw the list.
                if (goodsInfo != null){
                    Intent intent = new Intent(activity, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", goodsInfo.product_id);
                    intent.putExtra("activityId", goodsInfo.activity_id);
                    intent.putExtra("partyId", goodsInfo.party_id);
                    activity.startActivity(intent);
                }

                return;
            }
            // Redraws rows after check changes. Quantity taps redraw again in changeQuantity once
            // the server accepts the change.
            this.adapter.notifyDataSetChanged();
        }

        /**
         * Tells the three registered clicks apart by comparing the clicked view or its id.
         */
        @Override
        public void onClick(android.view.View v) {
            if (v == editView){
                // A null tag means checkout mode, so the toggle enters edit mode. It relabels the
                // action button as delete and hides the bottom layout, whose visibility is what
                // checkout() reads to choose between ordering and deleting.
                if (v.getTag() == null){
                    editView.setTag("");
                    editView.setText(R.string.complete);
                    view.getActionButton().setText(R.string.del);
                    view.getBottomLayout().setVisibility(android.view.View.INVISIBLE);
                }else{
                    editView.setTag(null);
                    editView.setText(R.string.edit);
                    view.getActionButton().setText(R.string.to_jiesuan);
                    view.getBottomLayout().setVisibility(android.view.View.VISIBLE);
                }
            }else if (v.getId() == R.id.tvClear_cart_invalid_goods_layout){
                clearInvalidGoods();
            }else if (v == view.getSelectAllView()){
                // Flips select-all and copies the new state to every item, headers included, then
                // redraws and re-totals.
                view.getSelectAllView().setSelected(!view.getSelectAllView().isSelected());
                for (int i = 0; i < cartAdapter.getData().size(); i++) {
                    CartModel model = cartAdapter.getItem(i);
                    model.isChecked = view.getSelectAllView().isSelected();
                }
                cartAdapter.notifyDataSetChanged();
                updateTotalPrice();
            }
        }

        /**
         * Sums price times quantity over checked goods rows using PriceUtil. Type 0 takes all
         * rows, 1 only bonded goods, 2 only the rest. The price is activity_price when activity_id
         * is non-empty, else sale_price, and a null price adds nothing. For example, checked rows
         * at 12.5 x 2 and 3.0 x 1 give 28.0.
         */
        private double calculateTotal(int type){
            double total = 0;
            for (int i = 0; i < cartAdapter.getData().size(); i++) {
                CartModel model = cartAdapter.getItem(i);
                if (model.getItemType() == 1 && model.isChecked){
                    if (type == 0 ||
                            (type == 1 && "bonded".equals(model.goodsInfo.product_type_id)) ||
                            (type == 2 && !"bonded".equals(model.goodsInfo.product_type_id))){
                        Double price = null;
                        if (!TextUtils.isEmpty(model.goodsInfo.activity_id)){
                            price = model.goodsInfo.activity_price;
                        }else{
                            price = model.goodsInfo.sale_price;
                        }
                        if (price != null){
                            total = PriceUtil.addPrice(total, PriceUtil.multiplyPrice(price.doubleValue(), model.goodsInfo.quantity));
                        }
                    }
                }
            }
            return total;
        }

        /**
         * Shows the total of every checked goods row, formatted by PriceUtil. It is called after
         * check changes, successful quantity changes and each parse.
         */
        public void updateTotalPrice(){
            double total = calculateTotal(0);
            view.getTotalPriceView().setText(PriceUtil.formatPrice(total));
        }

        /**
         * Collects cart_record_id from checked goods rows, using the same type filter as
         * calculateTotal. That way the ids and the amount sent together describe the same rows.
         */
        private List<String> getRecordIds(int type){
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < cartAdapter.getData().size(); i++) {
                CartModel model = cartAdapter.getItem(i);
                if (model.getItemType() == 1 && model.isChecked){
                    if (type == 1 && "bonded".equals(model.goodsInfo.product_type_id)){
                        ids.add(model.goodsInfo.cart_record_id);
                    }else if (type == 2 && !"bonded".equals(model.goodsInfo.product_type_id)){
                        ids.add(model.goodsInfo.cart_record_id);
                    }else if (type == 0){
                        ids.add(model.goodsInfo.cart_record_id);
                    }
                }
            }
            return ids;
        }

        /**
         * Handler for the action button. While the bottom layout is visible it places an order;
         * otherwise the view is in edit mode and it deletes the checked rows after a confirmation.
         */
        public void checkout(){
            if (view.getBottomLayout().getVisibility() == android.view.View.VISIBLE){
                // Counts checked goods rows by whether product_type_id equals "bonded"; headers
                // are skipped.
                int bondedCount = 0;
                int regularCount = 0;
                for (int i = 0; i < cartAdapter.getData().size(); i++) {
                    CartModel model = cartAdapter.getItem(i);
                    if (model.getItemType() == 1 && model.isChecked){
                        if ("bonded".equals(model.goodsInfo.product_type_id)){
                            bondedCount++;
                        }else{
                            regularCount++;
                        }
                    }
                }

                // Nothing checked shows a hint instead of calling the server.
                if (bondedCount + regularCount == 0){
                    showMessage(ResUtils.getString(R.string.cart_2_buy_empty));
                }else{
                    // Mixed selections are ordered one kind at a time. For example, 2 bonded and 3
                    // other rows open a dialog: choice 0 orders the 2 bonded rows, any other
                    // choice orders the 3 others.
                    if (bondedCount > 0 && regularCount > 0) {
                        SplitBuyGoodsDialog dialog = new SplitBuyGoodsDialog(context, 0);
                        dialog.updateCounts(bondedCount, regularCount);
                        dialog.setOnConfirmListener(new SplitBuyGoodsDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(int which) {
                                if (which == 0) {
                                    List<String> ids = getRecordIds(1);
                                    submitOrder(ids, calculateTotal(1));
                                } else {
                                    List<String> ids = getRecordIds(2);
                                    submitOrder(ids, calculateTotal(2));
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        // Only one kind is checked, so the unfiltered ids and total cover exactly
                        // that kind.
                        submitOrder(getRecordIds(0), calculateTotal(0));
                    }
                }
            }else{
                // Edit mode: the ids are captured now, so confirming deletes what was checked when
                // the dialog opened.
                final List<String> selectedIds = getRecordIds(0);
                if (selectedIds.isEmpty()){
                    showMessage(ResUtils.getString(R.string.cart_2_del_empty));
                }else{
                    new YiJiaActionButton(activity)
                            .useDefaultMargin()
                            .setTitle(ResUtils.getString(R.string.del))
                            .setMessage(ResUtils.getString(R.string.cart_del_confirm_msg))
                            .setNegativeButton(ResUtils.getString(R.string.cancel), null)
                            .setPositiveButton(ResUtils.getString(R.string.confirm), new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(android.view.View v) {
                                    deleteItems(selectedIds);
                                }
                            }).show();
                }
            }

        }

        /**
         * Sends the record ids together with the amount as String.valueOf of the double, so 28.0
         * becomes "28.0".
         */
        private void submitOrder(List<String> recordIds, double amount){
            HttpUtils.submitCartOrder(recordIds, String.valueOf(amount),
                    new HttpWithoutNullViewCallback<String>(view) {
                        @Override
                        public void onStart2() {
                            view.showLoading();
                        }

                        @Override
                        public void onSuccess2(String data) {
                            // The response is parsed by OrderConfirmContract's parser, and the
                            // models are passed to the confirm screen under "orderConfirmData".
                            ArrayList<OrderConfirmModel> models = OrderConfirmContract.Presenter.parseOrderConfirmModels(data);
                            Intent intent = new Intent(activity, OrderConfirmActivity.class);
                            intent.putExtra("orderConfirmData", models);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onError2(int errCode, int apiCode, String message) {
                            showMessage(message);
                            // After the message, errCode 103 combined with one of the listed api
                            // codes reloads the whole cart.
                            if (errCode == 103){
                                if (apiCode == 11000 ||
                                        apiCode == 11010 ||
                                        apiCode == 11020 ||
                                        apiCode == 11030 ||
                                        apiCode == 16100 ||
                                        apiCode == 11040){
                                    loadCart();
                                }
                            }
                        }

                        @Override
                        public void onFinish2() {
                            view.hideLoading();
                        }
                    });
        }

        /**
         * Deletes the given records. The success response is parsed as the new cart, which
         * replaces the list and resets select-all.
         */
        private void deleteItems(final List<String> recordIds){
            HttpUtils.deleteCartItems(recordIds,
                    new HttpWithoutNullViewCallback<String>(view) {
                        @Override
                        public void onStart2() {
                            view.showLoading();
                        }

                        @Override
                        public void onSuccess2(String data) {
                            parseCartData(data);
                        }

                        @Override
                        public void onError2(int errCode, int apiCode, String message) {
                            showMessage(message);
                        }

                        @Override
                        public void onFinish2() {
                            view.hideLoading();
                            updateEmptyView();
                        }
                    });
        }

        /**
         * Runs from the footer's clear button. Its success response is parsed as cart data, the
         * same way as in deleteItems.
         */
        private void clearInvalidGoods(){
            HttpUtils.getOrderStatistics(
                    new HttpWithoutNullViewCallback<String>(view) {
                        @Override
                        public void onStart2() {
                            view.showLoading();
                        }

                        @Override
                        public void onSuccess2(String data) {
                            parseCartData(data);
                        }

                        @Override
                        public void onError2(int errCode, int apiCode, String message) {
                            showMessage(message);
                        }

                        @Override
                        public void onFinish2() {
                            view.hideLoading();
                            updateEmptyView();
                        }
                    });
        }

        /**
         * Asks the server to set one goods row's quantity for the given store. It passes the
         * activity id that parseCartData stored in current_prom_ifn, which may be null. The local
         * quantity, list and total change only on success, so a failed call leaves the old count
         * on screen.
         */
        private void changeQuantity(final GoodsInfo goodsInfo, final StoreInfo store, final int quantity){
            HttpUtils.updateCartQuantity(
                    goodsInfo.current_prom_ifn != null ? goodsInfo.current_prom_ifn.activity_id : null,
                    store.party_id,
                    goodsInfo.product_id,
                    quantity,
                    new HttpWithoutNullViewCallback<String>(view) {
                        @Override
                        public void onStart2() {
                            view.showLoading();
                        }

                        @Override
                        public void onSuccess2(String data) {
                            goodsInfo.quantity = quantity;
                            cartAdapter.notifyDataSetChanged();
                            updateTotalPrice();
                        }

                        @Override
                        public void onError2(int errCode, int apiCode, String message) {
                            showMessage(message);
                        }

                        @Override
                        public void onFinish2() {
                            view.hideLoading();
                            updateEmptyView();
                        }
                    });
        }

        /**
         * Rebuilds the list from cart JSON. Each cartList entry becomes a store header followed by
         * one goods row per cartPorductList entry, in response order; a missing cartList yields an
         * empty list. Any exception is printed and stops the rebuild at the point where it
         * occurred.
         */
        private void parseCartData(String data){
            try {
                List<CartModel> cartModels = new ArrayList<>();
                JSONObject root = JSONObject.parseObject(data);
                if (root.containsKey("cartList")) {
                    JSONArray cartList = root.getJSONArray("cartList");
                    for (int i = 0; i < cartList.size(); i++) {
                        JSONObject cartObj = cartList.getJSONObject(i);
                        CartModel cartStore = new CartModel(0);
                        cartStore.storeInfo = new StoreInfo();
                        cartStore.storeInfo.dept_type = cartObj.getString("dept_type");
                        cartStore.storeInfo.party_address = cartObj.getString("party_address");
                        cartStore.storeInfo.party_contact_name = cartObj.getString("party_contact_name");
                        cartStore.storeInfo.party_contact_phone = cartObj.getString("party_contact_phone");
                        cartStore.storeInfo.party_id = cartObj.getString("party_id");
                        cartStore.storeInfo.party_name = cartObj.getString("party_name");
                        cartStore.storeInfo.user_id = cartObj.getString("user_id");
                        cartModels.add(cartStore);

                        if (cartObj.containsKey("cartPorductList")) {
                            JSONArray cartPorductList = cartObj.getJSONArray("cartPorductList");
                            for (int j = 0; j < cartPorductList.size(); j++) {
                                JSONObject bean = cartPorductList.getJSONObject(j);
                                CartModel cartGoods = new CartModel(1);
                                cartGoods.goodsInfo = bean.toJavaObject(GoodsInfo.class);
                                // Copies the row's own activity fields into current_prom_ifn,
                                // where changeQuantity reads the activity id.
                                if (cartGoods.goodsInfo != null){
                                    cartGoods.goodsInfo.current_prom_ifn = new GoodsActivities();
                                    cartGoods.goodsInfo.current_prom_ifn.activity_id = bean.getString("activity_id");
                                    cartGoods.goodsInfo.current_prom_ifn.activity_mark_image = bean.getString("activity_mark_image");
                                    cartGoods.goodsInfo.current_prom_ifn.activity_name = bean.getString("activity_name");
                                    cartGoods.goodsInfo.current_prom_ifn.promotion_price = bean.getDouble("activity_price");
                                    cartGoods.goodsInfo.current_prom_ifn.activity_type = bean.getString("activity_type");
                                }
                                cartModels.add(cartGoods);
                            }
                        }
                    }
                }
                // Replaces all rows at once, then resets select-all and recomputes the total from
                // the new rows.
                cartAdapter.getData().clear();
                cartAdapter.addData(cartModels);

                view.getSelectAllView().setSelected(false);
                updateTotalPrice();

                // The edit toggle and checkout bar are shown only when at least one header or
                // goods row was parsed.
                if (cartModels.isEmpty()){
                    if (editView != null){
                        editView.setVisibility(android.view.View.INVISIBLE);
                    }
                    view.getCheckoutLayout().setVisibility(android.view.View.GONE);
                }else{
                    if (editView != null){
                        editView.setVisibility(android.view.View.VISIBLE);
                    }
                    view.getCheckoutLayout().setVisibility(android.view.View.VISIBLE);
                }

                // The invalid list gets a fresh adapter whenever its key exists, even if the list
                // is empty. The footer is added once while that list has items and removed when
                // the list is absent or empty.
                List<GoodsInfo> invalidGoods = null;
                if (root.containsKey("invalidCartList")){
                    invalidGoods = JSONArray.parseArray(root.getString("invalidCartList"), GoodsInfo.class);
                    CartInvalidAdapter invalidAdapter = new CartInvalidAdapter(activity, invalidGoods);
                    invalidRecyclerView.setAdapter(invalidAdapter);
                }
                if (invalidGoods != null && !invalidGoods.isEmpty()){
                    if (adapter.getFooterLayoutCount() == 0){
                        adapter.addFooterView(invalidGoodsView);
                    }
                }else if (adapter.getFooterLayoutCount() > 0){
                    adapter.removeAllFooterView();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Creates the empty view the first time, then fills it with empty-cart or no-network
         * content depending on connectivity.
         */
        public void updateEmptyView(){
            if (adapter.getEmptyViewCount() == 0){
                adapter.setEmptyView(EmptyViewBuilder.newFromContext(context).getView());
            }
            if (NetworkUtil.isNetworkAvailable(activity)){
                EmptyViewBuilder.newFromView(adapter.getEmptyView())
                        .setIcon(R.mipmap.empty_cart)
                        .setMessage(R.string.cart_empty_msg)
                        .setSubMessage(R.string.cart_empty_msg_sub)
                        .setOptionVisible(false);
            }else{
                EmptyViewBuilder.newFromView(adapter.getEmptyView())
                        .setIcon(R.mipmap.no_network)
                        .setMessage(R.string.no_network)
                        .setSubMessage(R.string.no_network_sub_msg)
                        .setOptionVisible(false);
            }
            // The empty view is enabled only while no invalid-goods footer is attached, so a cart
            // holding only invalid goods shows the footer instead.
            cartAdapter.isUseEmpty(cartAdapter.getFooterLayoutCount() == 0);
            cartAdapter.notifyDataSetChanged();
        }

    }
}
