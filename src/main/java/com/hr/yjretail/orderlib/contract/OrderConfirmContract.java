/*
 * Backs the order confirmation screen by turning the server's confirm JSON into a flat list of
 * typed rows and submitting the order built from them. parseOrderConfirmModels writes rows in a
 * fixed order: address (0), buyer (5), then per store: store (1), tips (7), goods (2), receive
 * type (3), discount (4) and tax (6). It also stores the order total in the static orderAmount,
 * which submitOrder later sends, so parsing must run before submitting. The click handler only
 * changes the receive-type row and refreshes the adapter. submitOrder reads those rows back,
 * validates the buyer, calls HttpUtils.submitOrder and opens PayActivity on success.
 */
package com.hr.yjretail.orderlib.contract;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selraren.mobileframe.util.IDCardVeryer;
import com.hr.lib.contract.BaseRecyclerContract;
import com.hr.lib.utils.Logger;
import com.hr.lib.utils.ResUtils;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.adapter.OrderConfrimAdapter;
import com.hr.yjretail.orderlib.bean.ForPayResponseInfo;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.bean.OptionalDeliveryTime;
import com.hr.yjretail.orderlib.bean.OrderConfirmModel;
import com.hr.yjretail.orderlib.bean.ReceiveAddrInfo;
import com.hr.yjretail.orderlib.bean.SaveOrderItem;
import com.hr.yjretail.orderlib.bean.StoreInfo;
import com.hr.yjretail.orderlib.http.HttpUtils;
import com.hr.yjretail.orderlib.http.HttpWithoutNullViewCallback;
import com.hr.yjretail.orderlib.view.PayActivity;
import com.hr.yjretail.orderlib.view.dialog.BottomListDialog;
import com.hr.yjretail.orderlib.view.dialog.ExpectedDeliveryDialog;

import java.util.ArrayList;
import java.util.List;

public interface OrderConfirmContract {


  class Presenter extends BaseRecyclerContract.Presenter<View> {
    /**
     * Static, so it is shared by every Presenter. It is written only by parseOrderConfirmModels
     * and read by submitOrder; it is boxed, so it can be null.
     */
    public static Double orderAmount;

    @Override
    public boolean isDividerEnabled() {
      return false;
    }

    @Override protected BaseQuickAdapter createAdapter() {
      // The adapter is built over the list the view returns from getConfirmModels, which holds the
      // parsed rows.
      return new OrderConfrimAdapter(activity, view.getConfirmModels());
    }

    @Override
    public void onViewAttached() {
      super.onViewAttached();
    }

    /**
     * 配送方式 点击事件
     */
    @Override protected void onItemChildClick2(BaseQuickAdapter adapter, android.view.View itemChildView, int position) {
      // Both branches change this receive-type row in place, then call notifyDataSetChanged so the
      // adapter redraws the new choice.
      final OrderConfirmModel item = (OrderConfirmModel) this.adapter.getItem(position);
      if(itemChildView.getId() == R.id.tvReceiveType_adapter_order_confirm_receivetype_item_layout){
        // The choice is offered only for rows whose store has dept_type "01", when buyer info is
        // hidden. storeInfo on this row is set only when the shop sent delivery_time, so without
        // that array the tap does nothing.
        if(item.storeInfo != null && "01".equals(item.storeInfo.dept_type)  && !item.is_show_buyer){
          BottomListDialog dialog = new BottomListDialog(context);
          dialog.setTitle(R.string.receive_type_choise);
          dialog.setItemsFromRes(R.array.receive_types);
          dialog.show();
          dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override public void onItemClick(BottomListDialog dialog, int position, String name) {
              dialog.dismiss();
              // The order of entries in R.array.receive_types decides the result: index 0 gives
              // "02" and every other index gives "01".
              if(position == 0){
                item.choiseReceiveType = "02";  // 外送
              }else {
                item.choiseReceiveType = "01";  // 自提
              }
              Presenter.this.adapter.notifyDataSetChanged();
            }
          });
        }
      }
      // 外送，选择送达时间
      else if(itemChildView.getId() == R.id.tvExpectedDeliveryTime_adapter_order_confirm_receivetype_item_layout) {
        ExpectedDeliveryDialog dialog = new ExpectedDeliveryDialog(activity);
        // The stored indices are passed back in, so the dialog reopens on the slot chosen last
        // time.
        dialog.showDeliveryTimes(item.optionalDeliveryTime, item.timePosition, item.subTimePosition);
        dialog.setOnItemClickListener(new ExpectedDeliveryDialog.OnItemClickListener() {
          @Override public void onItemClick(ExpectedDeliveryDialog dialog, int position, int subPosition) {
            dialog.dismiss();
            item.timePosition = position;
            item.subTimePosition = subPosition;
            // The index pair picks one slot inside one day group. For example, position 1 and
            // subPosition 2 give the third entry of the second group's quantumList.
            item.choiseOptionalDeliveryTime = item.optionalDeliveryTime.get(position).quantumList.get(subPosition);
            Presenter.this.adapter.notifyDataSetChanged();
          }
        });
        dialog.show();
      }


    }

    /**
     * 提交订单
     */
    public void submitOrder(){
      // validate id_card
      boolean isShowBuyer = false;
      String buyerName = null;
      String buyerIdCard = null;
      // The buyer row is read from the adapter's data. Only the first type-5 row counts.
      for (OrderConfirmModel model : ((OrderConfrimAdapter) adapter).getData()){
        if(model.itemType == 5) {
          isShowBuyer = true;
          buyerName = model.buyer_name;
          buyerIdCard = model.buyer_id_card;
          break;
        }
      }
      // Name and ID card are checked only when a buyer row exists. Without one, both are sent as
      // null.
      if (isShowBuyer && TextUtils.isEmpty(buyerName)) {
        view.showMessage(ResUtils.getString(R.string.buy_person_name));
        return;
      }

      if(isShowBuyer) {
        if (TextUtils.isEmpty(buyerIdCard)){
          view.showMessage(ResUtils.getString(R.string.id_card_empty));
          return;
        }else if(!IDCardVeryer.verify(buyerIdCard)){
          view.showMessage(ResUtils.getString(R.string.id_card_invalid));
          return;
        }
      }

      // 地址
      String receiveAddress = null;
      // The first type-0 row supplies the address. If there is none, receiveAddress stays null.
      for (OrderConfirmModel model : view.getConfirmModels()) {
        if(model.getItemType() == 0){
          receiveAddress = model.receiveAddrInfo.receive_address;
          break;
        }
      }

      OrderConfirmModel m = null;
      List<SaveOrderItem> saveOrderItems = new ArrayList<>();
      // The loop walks backwards because the parser puts each store's goods rows before that
      // store's receive-type row. With rows [1,2,2,3,1,2,3], the last 3 becomes m first, then the
      // 2 before it takes its settings. Next the earlier 3 replaces m and the two earlier 2s take
      // its settings. Goods rows with no later type-3 row are skipped.
      for(int i = view.getConfirmModels().size() - 1; i >= 0; i--){
        OrderConfirmModel model = view.getConfirmModels().get(i);

        if(model.getItemType() == 3){
          m = model;
        }else if(model.getItemType() == 2 && m != null){
          long deliverBeginTime = 0;
          long deliverEndTime = 0;
          // Delivery times are sent only for "02" with a chosen slot. Otherwise both are 0.
          if("02".equals(m.choiseReceiveType) && m.choiseOptionalDeliveryTime != null) {  // 外送
            deliverBeginTime = m.choiseOptionalDeliveryTime.beginTime;
            deliverEndTime = m.choiseOptionalDeliveryTime.endTime;
          }
          String shipment_fee = "";
          // The shipment fee is sent only for "03". Otherwise it is an empty string.
          if("03".equals(m.choiseReceiveType) && m.shipmentContent != null){
            shipment_fee = m.shipmentContent.shipment_fee;
          }
          SaveOrderItem saveOrderItem = new SaveOrderItem(
              model.goodsInfo.cart_record_id, m.choiseReceiveType, deliverBeginTime, deliverEndTime, shipment_fee
          );
          saveOrderItems.add(saveOrderItem);
        }
      }

      HttpUtils.submitOrder(receiveAddress, buyerName, buyerIdCard, saveOrderItems, orderAmount, new HttpWithoutNullViewCallback<ForPayResponseInfo>(view) {
        @Override public void onSuccess2(ForPayResponseInfo o) {
          openPayActivity(o);
        }

        // onStart2 shows the loading indicator and onFinish2 hides it.
        @Override public void onStart2() {
          Presenter.this.view.showLoading();
        }


        /**
         * 打开支付界面
         * @param forPayResponseInfo 待支付信息
         */
        public void openPayActivity(ForPayResponseInfo forPayResponseInfo){
          Intent intent = new Intent(Presenter.this.activity, PayActivity.class);
          // A putExtra overload must accept the response object, so ForPayResponseInfo is
          // Serializable or Parcelable. PayActivity receives it under the key "data".
          intent.putExtra("data", forPayResponseInfo);
          Presenter.this.activity.startActivity(intent);
          // The confirm screen is closed through the view once payment is launched.
          Presenter.this.view.finishView();
        }

        @Override public void onError2(int httpCode, int errorCode, String msg) {
          // The message is shown for every error, even when the checks below go on to close the
          // screen.
          Presenter.this.showMessage(msg);

          // 购物车数据异常，关闭页面
          if(httpCode == 103 && (errorCode == 11000
              || errorCode == 11010
              || errorCode == 11020
              || errorCode == 11030
              || errorCode == 16100
              || errorCode == 11040)){
            // The screen closes only when httpCode is 103 and errorCode is one of the listed
            // values. Other errors leave it open so the user can retry.
            Presenter.this.view.finishView();
          }
        }

        @Override public void onFinish2() {
          Presenter.this.view.hideLoading();
        }
      });
    }





    /**
     * 解析订单确认数据
     * @param body  订单确认的 originJson
     */
    public static ArrayList<OrderConfirmModel> parseOrderConfirmModels(String body){
      // Any exception while parsing is caught below. The method then returns the rows built so
      // far, or an empty list if the body failed to parse.
      ArrayList<OrderConfirmModel> models = new ArrayList<>();
      try {
        com.alibaba.fastjson.JSONObject jsonObj = com.alibaba.fastjson.JSONObject.parseObject(body);
        orderAmount = jsonObj.getDouble("order_amt");

        boolean isShowBuyer = false;  // 是否显示 购买人信息 （销售税信息 等）

        // 收货地址 -------------------------------
        if (jsonObj.containsKey("userReceiveAddressVO")) {
          com.alibaba.fastjson.JSONObject addrJsonObj = jsonObj
              .getJSONObject("userReceiveAddressVO");
          // Type 0 is the address row that submitOrder looks for.
          OrderConfirmModel model = new OrderConfirmModel(0);
          model.receiveAddrInfo = addrJsonObj.toJavaObject(ReceiveAddrInfo.class);
          models.add(model);
        }

        //  购买人信息 ---------------------------
        if(jsonObj.containsKey("is_show_buyer")
            && jsonObj.getBoolean("is_show_buyer")){
          // This flag affects every store that follows: it disables the receive-type choice and
          // adds a tax row for each store.
          isShowBuyer = true;
          OrderConfirmModel model = new OrderConfirmModel(5);
          model.buyer_id_card = jsonObj.getString("buyer_id_card");
          model.buyer_name = jsonObj.getString("buyer_name");
          models.add(model);
        }


        // 店铺商品 -------------------------------
        if(jsonObj.containsKey("productList")) {
          JSONArray shopJsonArray = jsonObj.getJSONArray("productList");
          for (int i = 0; i < shopJsonArray.size(); i++) {
            JSONObject shopObj = shopJsonArray.getJSONObject(i);
            // 店铺信息
            OrderConfirmModel model = new OrderConfirmModel(1);
            model.storeInfo = shopObj.toJavaObject(StoreInfo.class);
            models.add(model);

            // 购买提示(如果不为空) -------------------
            if(shopObj.containsKey("buy_tips")) {
              OrderConfirmModel tipsModel = new OrderConfirmModel(7);
              tipsModel.buy_tips = shopObj.getString("buy_tips");
              // A tips row is added only when buy_tips is present and not empty.
              if(!TextUtils.isEmpty(tipsModel.buy_tips)) models.add(tipsModel);
            }

            // 店内商品 --------------------------
            if (shopObj.containsKey("shoppingCartList")) {
              JSONArray goodsJsonArray = shopObj.getJSONArray("shoppingCartList"); // 店内商品列表
              for (int j = 0; j < goodsJsonArray.size(); j++) {
                OrderConfirmModel goodsModel = new OrderConfirmModel(2);
                JSONObject goodsJsonObj = goodsJsonArray.getJSONObject(j);
                goodsModel.goodsInfo = goodsJsonObj.toJavaObject(GoodsInfo.class);
                models.add(goodsModel);
              }
            }

            // 配送方式和时间 ---------------------
            OrderConfirmModel receiveTypeModel = new OrderConfirmModel(3);
            // Copied onto the row so the click handler can refuse the receive-type choice when
            // buyer info is shown.
            receiveTypeModel.is_show_buyer = isShowBuyer;
            // 外送-可选的送达时间
            if(shopObj.containsKey("delivery_time")){
              JSONArray deliveryTimeJsonArray = shopObj.getJSONArray("delivery_time");
              if(deliveryTimeJsonArray != null){
                // This is the only place storeInfo is set on a receive-type row, and the click
                // handler at the top depends on it.
                receiveTypeModel.storeInfo = model.storeInfo;
                receiveTypeModel.optionalDeliveryTime = new ArrayList<>();

                for (int k = 0; k < deliveryTimeJsonArray.size(); k++){
                  OptionalDeliveryTime deliveryTime = deliveryTimeJsonArray.getJSONObject(k).toJavaObject(OptionalDeliveryTime.class);
                  receiveTypeModel.optionalDeliveryTime.add(deliveryTime);
                }
              }
            }
            // Stores with dept_type "01" start as self-pickup, and the first slot is preselected.
            // That slot is sent only if the user later switches to delivery, because submitOrder
            // sends times only for "02".
            if (!isShowBuyer && "01".equals(model.storeInfo.dept_type)) {
              receiveTypeModel.choiseReceiveType = "01";  // 自提
              // 默认选中第一个送达时间
              if(receiveTypeModel.optionalDeliveryTime != null
                  && !receiveTypeModel.optionalDeliveryTime.isEmpty()
                  && receiveTypeModel.optionalDeliveryTime.get(0).quantumList != null
                  && !receiveTypeModel.optionalDeliveryTime.get(0).quantumList.isEmpty()){
                receiveTypeModel.choiseOptionalDeliveryTime =
                    receiveTypeModel.optionalDeliveryTime.get(0).quantumList.get(0);
              }
            } else {
              // All other stores, and every store when buyer info is shown, get "03", and the
              // click handler cannot change it.
              receiveTypeModel.choiseReceiveType = "03";  // 配送
            }
            receiveTypeModel.delivery_info = shopObj.getString("delivery_info");
            // 配送方式
            if(shopObj.containsKey("shipmentContent")){
              // submitOrder reads shipment_fee from this when the type is "03".
              receiveTypeModel.shipmentContent = shopObj.getJSONObject("shipmentContent").toJavaObject(GoodsInfo.Shipment.class);
            }
            models.add(receiveTypeModel);

            OrderConfirmModel discountModel = new OrderConfirmModel(4);
            if(shopObj.containsKey("discount_amt"))
              discountModel.discount = shopObj.getDoubleValue("discount_amt");

            // A discount row is added only for a positive amount. A missing discount_amt leaves
            // the value at 0, so no row is added.
            if(discountModel.discount > 0)
              models.add(discountModel);

            // --------------------显示购买人才显示销售税信息----------------------------
            if (isShowBuyer) {
              // When buyer info is shown, a tax row is added for each store, even if tax_amt is
              // missing.
              OrderConfirmModel taxModel = new OrderConfirmModel(6);
              if(shopObj.containsKey("tax_amt"))
                taxModel.tax_amt = shopObj.getDouble("tax_amt");
              models.add(taxModel);
            }
          }
        }
      } catch (Exception e) {
        Logger.logError("解析订单确认错误：" + e.getMessage());
        e.printStackTrace();
      }
      return models;
    }
  }

  interface View extends BaseRecyclerContract.View {


    /**
     * Supplies the rows that the adapter shows and that submitOrder walks.
     */
    List<OrderConfirmModel> getConfirmModels();
  }
}
