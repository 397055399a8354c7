/*
 * Lets staff look up a customer by an 11-digit phone number, pick one of the stores that come with
 * the answer, and then open the ordering screen for the channel kept by TabActivity. Submitting
 * the number calls presenter.fetchOrders, and the answer arrives in showOrders, which keeps the
 * customer and store list in fields and fills the form and the bottom store card. The store list
 * is shared with the store picker. Its isChoosed flags mark the selection, the picker returns an
 * updated list, and clickOrder reads the flags to find the store before branching on the channel
 * type.
 */
package com.hr.yjretail.store.view.fragment.tab.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hr.lib.utils.SharedUtils;
import com.hr.lib.widget.ExtendEditText;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.contract.TabOrderContract;
import com.hr.yjretail.store.http.bean.response.AroundPartyListResponse;
import com.hr.yjretail.store.http.bean.response.UserOrderResponse;
import com.hr.yjretail.store.support.constant.PharmacyDynamicValueConnector;
import com.hr.yjretail.store.support.utils.PharmacyARouterConnector;
import com.hr.yjretail.store.view.GoodsActivity;
import com.hr.yjretail.store.view.SlideChooseStoreActivity;
import com.hr.yjretail.store.view.TabActivity;
import com.hr.yjretail.store.view.fragment.BaseFragment;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;
import com.hr.yjretail.store.widget.status.OrderEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.StoreEmptyStatus;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

public class TabOrderFragment extends BaseFragment<TabOrderContract.Presenter> implements TabOrderContract.View {
    @BindView(R.id.ll_tab_order_content_view)
    LinearLayout mLlContentView;
    @BindView(R.id.eet_phone_tab_order)
    ExtendEditText mEetPhone;
    @BindView(R.id.tv_name_tab_order)
    TextView tvName;
    @BindView(R.id.tv_phone_tab_order)
    TextView tvPhone;
    @BindView(R.id.tv_position_tab_order)
    TextView tvPosition;
    @BindView(R.id.ll_bottom_card_tab_order)
    LinearLayout mLlBottomCard;
    @BindView(R.id.tv_store_tab_order)
    TextView mTvStore; //选择的门店
    @BindView(R.id.btn_tab_order)
    Button mBtnOrder;

    /**
     * Overwritten by every showOrders call, whether the lookup succeeded or not.
     */
    private UserOrderResponse userOrder;//当前用户的信息：id、name、phone、position
    /**
     * Replaced whole by the picker's result. The isChoosed flags on its records are the only
     * record of which store is selected.
     */
    private AroundPartyListResponse partyList; //当前用户的门店列表
    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_order;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void lazyLoad(boolean isVisibleToUser) {
        super.lazyLoad(isVisibleToUser);
        // The listener is installed again each time the tab turns visible; each new one replaces
        // the previous one.
        if (isVisibleToUser){
            //初始化输入框监听，输入手机号后请求订单信息
            mEetPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String phone = v.getText().toString().trim();
                    // The length is checked before the action type, so any editor action with a
                    // wrong length shows the message and returns false, e.g. a 10-digit number.
                    if (phone.length() != 11){
                        showMessage("非法的手机号码");
                        return false;
                    }
                    boolean handled = false;
                    // Send and done actions count as a submit, and so does a hardware Enter
                    // key-down. Enter key-up is not handled, so one key press leads to one fetch.
                    if ((actionId == EditorInfo.IME_ACTION_SEND)
                            || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        handled = true;
                    } else if ((event != null && ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                            && (event.getAction() == KeyEvent.ACTION_DOWN)))) {
                        handled = true;
                    }
                    if (handled){
                        //请求数据
                        presenter.fetchOrders(phone, ((TabActivity)getContext()).getChannelType());
                    }
                    return handled;
                }
            });
            // The order placeholder covers the content area until a lookup succeeds.
            this.showStatus(mLlContentView, new OrderEmptyStatus(getContext()));
        }
    }

    @Override
    public void showOrders(boolean success, UserOrderResponse orders, String phone, AroundPartyListResponse stores) {
        userOrder = orders;
        partyList = stores;
        // On failure the form is covered again but the store card is not touched, even though
        // partyList has already been replaced.
        if (success) {
            hideStatus(mLlContentView);
            //更新表单
            if (orders != null){
                tvName.setText(orders.receive_name);
                tvPhone.setText(orders.phone_num);
                tvPosition.setText(orders.receive_address);
            }else{
                // A successful lookup without a customer shows a retry placeholder. Its refresh
                // repeats the same phone number, but it reads the channel type again at click
                // time.
                this.showStatus(mLlContentView, new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                    @Override
                    public void onRefreshClick() {
                        presenter.fetchOrders(phone,((TabActivity)getContext()).getChannelType());
                    }
                }));
            }
            // The store card is refreshed even when no customer was found, and first=true marks
            // the first store as selected.
            updateStoreCard(stores, true);
        }else{
            this.showStatus(mLlContentView, new OrderEmptyStatus(getContext()));
        }
    }
    /**
     * Resets the card and button to their normal look first, then either shows the selected
     * store's name or, with no stores, shows a placeholder and the grey button. With first set,
     * record 0 is flagged, so stores [A, B] show A. Otherwise the first flagged record in list
     * order wins, and with none flagged the store text is left as it was.
     */
    private void updateStoreCard(AroundPartyListResponse stores, boolean first) {
        hideStatus(mLlBottomCard);
        mBtnOrder.setBackgroundResource(R.drawable.shape_button_big_blue_corner);
        if (stores != null && stores.records != null && stores.records.size() != 0){//更新门店卡片
            //默认选中第一家门店
            if (first) stores.records.get(0).isChoosed = true;
            for (AroundPartyListResponse.RecordsBean bean : stores.records){
                if (bean.isChoosed){
                    mTvStore.setText(bean.party_name);
                    return;
                }
            }
        }else{
            this.showStatus(mLlBottomCard, new StoreEmptyStatus(getContext(), null));
            mBtnOrder.setBackgroundResource(R.drawable.shape_button_big_white_grey_corner);
        }
    }

    @OnClick(R.id.rl_choose_store_tab_order)
    public void clickChooseStore(View view){
        // Without stores the picker is not opened, since there would be nothing to choose.
        if (partyList == null || partyList.records == null || partyList.records.size() == 0){
            showMessage("没有门店数据");
            return;
        }
        Intent intent = new Intent(getContext(), SlideChooseStoreActivity.class);
        // The list travels to the picker with its current flags, and onStoreChosen reads the
        // updated list back from extra_store_data.
        intent.putExtra("extra_list",partyList);
        // The callback runs on result.targetUI() and not on a captured reference to this fragment.
        RxActivityResult.on(this).startIntent(intent).subscribe(result -> result.targetUI().onStoreChosen(result));
    }
    private void onStoreChosen(Result result) throws Exception {
        // A cancelled pick, or a result without data, leaves partyList and the card unchanged.
        if (result != null && result.resultCode() == Activity.RESULT_OK && result.data() != null){
            partyList = (AroundPartyListResponse) result.data().getSerializableExtra("extra_store_data");
            // first=false keeps the picker's selection instead of forcing record 0.
            updateStoreCard(partyList, false);
        }
    }

    @OnClick(R.id.btn_tab_order)
    public void clickOrder(View view){
        //点击下单，跳转到商品列表界面
        if (userOrder == null || TextUtils.isEmpty(userOrder.user_id)){
            showMessage("用户id为空");
            return;
        }
        // Returns silently, unlike the other guards; updateStoreCard already shows the no-store
        // state on the card and button.
        if (partyList == null || partyList.records == null || partyList.records.size() == 0){
            return;
        }
        AroundPartyListResponse.RecordsBean bean = null;
        // Takes the first flagged store, which is the same store updateStoreCard shows.
        for (AroundPartyListResponse.RecordsBean b :  partyList.records){
            if (b.isChoosed){
                bean = b;
                break;
            }
        }
        if (bean == null){
            showMessage("没有选择门店或仓库");
            return;
        }
        // The cast throws ClassCastException if the host is not a TabActivity.
        final String channelType = ((TabActivity)getContext()).getChannelType();
        if (TextUtils.isEmpty(channelType)){
            showMessage("渠道类型为空");
            return;
        }
        // new_retail saves both ids through SharedUtils and also puts the party id in the intent.
        // drugs and health hand both ids to PharmacyDynamicValueConnector before opening their
        // route. Any other channel value does nothing.
        switch (channelType){
            case "new_retail": //新零售，跳转到商品界面
                SharedUtils.putValue("proxy_user_id", (Object) userOrder.user_id); //存入userId
                SharedUtils.putValue("proxy_part_id", (Object) bean.party_id);
                Intent intent = new Intent(getContext(), GoodsActivity.class);
                intent.putExtra("extra_party_id", bean.party_id);
                startActivity(intent);
                break;
            case "drugs":
                PharmacyDynamicValueConnector.setPrimaryValue(userOrder.user_id);
                PharmacyDynamicValueConnector.setSecondaryValue(bean.party_id);
                PharmacyARouterConnector.openProductCategory();
                break;
            case "health": //健康体验店，跳转指定界面
                PharmacyDynamicValueConnector.setPrimaryValue(userOrder.user_id);
                PharmacyDynamicValueConnector.setSecondaryValue(bean.party_id);
                PharmacyARouterConnector.openProductExperience();
                break;
        }
    }
}
