/*
 * Shows the channels a staff member can order in as a list of cards and hands the chosen channel
 * to the hosting TabActivity. Each time the fragment becomes visible it builds the adapter,
 * attaches it to the list and asks the presenter for product types. The presenter answers through
 * showProductTypes, which fills the list. Tapping a card sends its product_type_id to the
 * presenter, and only a successful showSelectResult passes that id on to
 * TabActivity.selectChannel.
 */
package com.hr.yjretail.store.view.fragment.tab.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.utils.loader.LoaderFactory;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.contract.OrderChooseContract;
import com.hr.yjretail.store.http.bean.response.StaffProductTypeListResponse;
import com.hr.yjretail.store.view.TabActivity;
import com.hr.yjretail.store.view.fragment.BaseFragment;
import com.hr.yjretail.store.widget.StoreRecyclerView;

import java.util.ArrayList;

/**
 * 充当选择渠道的activity
 */
public class TabOrderChooseFragment extends BaseFragment<OrderChooseContract.Presenter> implements OrderChooseContract.View{
    private StoreRecyclerView recyclerView;
    /**
     * Rebuilt with an empty list every time the fragment turns visible, so earlier records
     * disappear until the next load answers.
     */
    private StoreRecyclerViewAdapter<StaffProductTypeListResponse.RecordsBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.frament_order_choose;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void lazyLoad(boolean isVisibleToUser) {
        super.lazyLoad(isVisibleToUser);
        if (isVisibleToUser){
            // Maps each record's product_type_id to a label, an icon and a background. An id other
            // than new_retail, drugs or health sets nothing, so a recycled card keeps what the
            // layout or a previous item gave it.
            adapter = new StoreRecyclerViewAdapter<StaffProductTypeListResponse.RecordsBean>(R.layout.recycler_item_order_choose, new ArrayList<>()) {
                @Override
                protected void convertItem(BaseViewHolder bh, StaffProductTypeListResponse.RecordsBean recordsBean, int position) {
                    if (TextUtils.equals("new_retail", recordsBean.product_type_id)){ //新零售
                        bh.setText(R.id.tv_order_choose_type, "新零售代下单");
                        LoaderFactory.getLoader().loadResource((ImageView) bh.getView(R.id.iv_order_choose), R.drawable.icon_order_choose_icon_user);
                        bh.getView(R.id.rl_order_choose_bg).setBackground(TabOrderChooseFragment.this.getDrawable(R.drawable.icon_order_choose_bg_user));
                    }else if (TextUtils.equals("drugs", recordsBean.product_type_id)){ //网上药房
                        bh.setText(R.id.tv_order_choose_type, "网上药房代下单");
                        LoaderFactory.getLoader().loadResource((ImageView) bh.getView(R.id.iv_order_choose), R.drawable.icon_order_choose_icon_pharmacy);
                        bh.getView(R.id.rl_order_choose_bg).setBackground(TabOrderChooseFragment.this.getDrawable(R.drawable.icon_order_choose_bg_pharmacy));
                    }else if (TextUtils.equals("health", recordsBean.product_type_id)){ //体验店
                        bh.setText(R.id.tv_order_choose_type, "体验店代下单");
                        LoaderFactory.getLoader().loadResource((ImageView) bh.getView(R.id.iv_order_choose), R.drawable.icon_order_choose_icon_experience);
                        bh.getView(R.id.rl_order_choose_bg).setBackground(TabOrderChooseFragment.this.getDrawable(R.drawable.icon_order_choose_bg_experience));
                    }
                }
            };
            // The lambda's adapter parameter shadows the field, so onItemClick reads the item from
            // the adapter that was clicked.
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
            recyclerView = (StoreRecyclerView) findView(R.id.rv_order_choose);
            recyclerView.setAdapter(adapter);
            // The adapter must be attached before this request, because showProductTypes writes
            // the response straight into it.
            presenter.loadProductTypes();
        }
    }
    private void onItemClick(BaseQuickAdapter adapter, View view, int position){
        // Reads the record back from the adapter by its position, so the id sent to the presenter
        // is the one this card displays.
        StaffProductTypeListResponse.RecordsBean bean = (StaffProductTypeListResponse.RecordsBean) adapter.getItem(position);
        presenter.selectOrderType(bean.product_type_id);
    }

    @Override
    public void showProductTypes(boolean success, StaffProductTypeListResponse data) {
        if (success){
            // A failed load, or an empty or missing record list, leaves the list exactly as it
            // was.
            if (data != null && data.records != null && data.records.size() > 0){
                adapter.setNewData(data.records);
            }
        }
    }

    @Override
    public void showSelectResult(boolean success, String productTypeId) {
        if (success){
            // The channel is handed over only when the host is a TabActivity; in any other host a
            // successful selection has no visible effect.
            if (getContext() instanceof TabActivity){
                TabActivity activity = (TabActivity) getContext();
                activity.selectChannel(productTypeId);
            }
        }

    }
}
