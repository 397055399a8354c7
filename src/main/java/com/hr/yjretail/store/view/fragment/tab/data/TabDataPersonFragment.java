/*
 * Shows the personal statistics as a list of cards under a date-range header. lazyLoad builds the
 * header and the adapter. lazyLoad(boolean) requests data for the current range the first time the
 * page is seen, and each completed range selection requests it again. The presenter answers in
 * showPersonData, which replaces the list. The TimeSelectLayout field supplies the start and end
 * dates for both requests and for the user-info screen.
 */
package com.hr.yjretail.store.view.fragment.tab.data;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.bean.TabDataInfoBean;
import com.hr.yjretail.store.contract.TabDataPersonContract;
import com.hr.yjretail.store.view.UserInfoActivity;
import com.hr.yjretail.store.view.fragment.BaseFragment;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.hr.yjretail.store.widget.picker.OnSelectCompleteListener;
import com.hr.yjretail.store.widget.picker.TimeSelectLayout;

import java.util.ArrayList;

/**
 * 数据
 */
public class TabDataPersonFragment extends BaseFragment<TabDataPersonContract.Presenter> implements TabDataPersonContract.View {
    @BindView(R.id.rv_tab_data_person_info)
    StoreRecyclerView mRv;
    private StoreRecyclerViewAdapter<TabDataInfoBean.Item> adapter;
    private TimeSelectLayout timeSelectLayout;
    private View headerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_data_person;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        //头部
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_time_select, null, false);
        timeSelectLayout = headerView.findViewById(R.id.rl_item_time_select);
        // Each completed selection requests data for the newly chosen range; the list changes only
        // when showPersonData gets a non-empty result.
        timeSelectLayout.setOnSelectCompleteListener(new OnSelectCompleteListener() {
            @Override
            public void onSelectComplete() {
                presenter.fetchPersonData(timeSelectLayout.getStartDateForServerFormat(), timeSelectLayout.getEndDateForServerFormat());
            }
        });
        adapter = new StoreRecyclerViewAdapter<TabDataInfoBean.Item>(R.layout.item_tab_data_info, new ArrayList<TabDataInfoBean.Item>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, TabDataInfoBean.Item item, int position) {
                helper.addOnClickListener(R.id.rl_title_root_item_tab_data_info);
                helper.setText(R.id.tv_tab_data_info_title, item.title);
                // setVisible hides the arrow with INVISIBLE, so it keeps its space in the title
                // row.
                helper.setVisible(R.id.iv_next_item_tab_data_info, item.highlighted);

                if (TextUtils.isEmpty(item.firstLabel)) {
                    // In this adapter setGone takes a visibility flag: false makes the row GONE
                    // and true shows it.
                    helper.setGone(R.id.rl_item_first, false);
                } else {
                    helper.setGone(R.id.rl_item_first, true);
                    helper.setText(R.id.tv_tab_data_info_first_name, item.firstLabel);
                    helper.setText(R.id.tv_tab_data_info_first_value, item.firstValue);
                }

                if (TextUtils.isEmpty(item.secondLabel)) {
                    helper.setGone(R.id.rl_item_second, false);
                } else {
                    helper.setGone(R.id.rl_item_second, true);
                    helper.setText(R.id.tv_tab_data_info_second_name, item.secondLabel);
                    helper.setText(R.id.tv_tab_data_info_second_value, item.secondValue);
                }

                if (TextUtils.isEmpty(item.thirdLabel)) {
                    helper.setGone(R.id.rl_item_third, false);
                } else {
                    helper.setGone(R.id.rl_item_third, true);
                    helper.setText(R.id.tv_tab_data_info_thrid_name, item.thirdLabel);
                    helper.setText(R.id.tv_tab_data_info_thrid_value, item.thirdValue);
                }

                if (TextUtils.isEmpty(item.fourthLabel)) {
                    helper.setGone(R.id.rl_item_fourth, false);
                } else {
                    helper.setGone(R.id.rl_item_fourth, true);
                    helper.setText(R.id.tv_tab_data_info_fourth_name, item.fourthLabel);
                    helper.setText(R.id.tv_tab_data_info_fourth_value, item.fourthValue);
                }
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the title row is registered for child clicks, and only the card titled
                // "用户信息" leads anywhere.
                switch (view.getId()) {
                    case R.id.rl_title_root_item_tab_data_info:
                        TabDataInfoBean.Item item = (TabDataInfoBean.Item) adapter.getItem(position);
                        if (item != null && TextUtils.equals(item.title, "用户信息")) {
                            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                            // The user-info screen gets the range the header currently shows, in
                            // the server date format.
                            intent.putExtra("extra_start_date", timeSelectLayout.getStartDateForServerFormat());
                            intent.putExtra("extra_end_date", timeSelectLayout.getEndDateForServerFormat());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        final ViewGroup parent = (ViewGroup) headerView.getParent();
        if (parent != null) {
            parent.removeView(headerView);
        }
        // The header sits above the data rows inside the adapter, so it scrolls with the list.
        adapter.addHeaderView(headerView);
        mRv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad(boolean firstVisibleThisFragment) {
        super.lazyLoad(firstVisibleThisFragment);
        if (firstVisibleThisFragment) {
            presenter.fetchPersonData(timeSelectLayout.getStartDateForServerFormat(), timeSelectLayout.getEndDateForServerFormat());
        }
    }

    @Override
    public void showPersonData(boolean success, TabDataInfoBean tabDataInfoBean) {
        // A failed, null or empty result leaves the previous rows in place instead of clearing the
        // list.
        if (success && tabDataInfoBean != null && tabDataInfoBean.items != null && tabDataInfoBean.items.size() > 0) {
            adapter.setNewData(tabDataInfoBean.items);
        }
    }
}
