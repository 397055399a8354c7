/*
 * Shows team sales data for a chosen scope over a selectable date range. The scope is a department
 * by default, or a store, staff member or warehouse picked in a separate screen. lazyLoad builds
 * both lists and runs the first loadData. Later loads come from a finished date selection or from
 * a scope pick in clickAllStore. loadData asks the presenter for the info list and, unless the
 * scope is a staff member, the top-product list; the presenter answers through showTeamData and
 * showTopList. The id fields and chooseType are shared state that feeds every request and every
 * detail screen opened from the info list.
 */
package com.hr.yjretail.store.view.fragment.tab.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.lib.utils.SharedUtils;
import com.hr.lib.utils.loader.LoaderFactory;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.bean.TabDataInfoBean;
import com.hr.yjretail.store.contract.TabDataTeamContract;
import com.hr.yjretail.store.http.bean.response.TopResponse;
import com.hr.yjretail.store.utils.StoreStringUtil;
import com.hr.yjretail.store.view.StoreInfoActivity;
import com.hr.yjretail.store.view.TradingInfoActivity;
import com.hr.yjretail.store.view.UserInfoActivity;
import com.hr.yjretail.store.view.fragment.BaseFragment;
import com.hr.yjretail.store.widget.picker.OnSelectCompleteListener;
import com.hr.yjretail.store.widget.picker.TimeSelectLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

public class TabDataTeamFragment extends BaseFragment<TabDataTeamContract.Presenter>
        implements TabDataTeamContract.View {

    @BindView(R.id.tv_store_tab_data_team)
    TextView mTvStore;
    @BindView(R.id.rl_item_time_select)
    TimeSelectLayout mTimeSelectLayout;
    @BindView(R.id.rv_tab_data_team_info)
    RecyclerView mRvInfo;
    @BindView(R.id.rv_top_tab_data_team)
    RecyclerView mRvTop;

    private BaseRecyclerAdpater<TabDataInfoBean.Item> infoAdapter;
    private BaseRecyclerAdpater<TopResponse.RecordsBean> topAdapter;

    /**
     * Scope ids. A scope pick overwrites all four, and any the picker screen did not return become
     * null.
     */
    private String storeId = null;
    private String deptId = SharedUtils.getString("dept_id");
    private String staffId = null;
    private String whId = null;
    /**
     * Id of the currently chosen scope, used only for the top-list request. It starts as the
     * stored department id, so the first load matches chooseType's department default.
     */
    private String selectedId = SharedUtils.getString("dept_id");
    /**
     * Kind of the chosen scope: one of the four extra_choose_type values compared in
     * clickAllStore. It becomes null if a pick returns none, and loadData then treats it like a
     * non-staff scope.
     */
    private String chooseType = "extra_choose_type_dept";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_data_team;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Every completed date selection reloads with the current scope. The listener is set
        // before any data is requested.
        mTimeSelectLayout.setOnSelectCompleteListener(new OnSelectCompleteListener() {
            @Override
            public void onSelectComplete() {
                loadData();
            }
        });
        mRvInfo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvInfo.setNestedScrollingEnabled(false);
        infoAdapter = new BaseRecyclerAdpater<TabDataInfoBean.Item>(R.layout.item_tab_data_info, new ArrayList<>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, TabDataInfoBean.Item item, int position) {
                // Only the title row is registered for clicks; the child-click listener below keys
                // on this id.
                helper.addOnClickListener(R.id.rl_title_root_item_tab_data_info);
                helper.setText(R.id.tv_tab_data_info_title, item.title);
                // setVisible keeps the arrow's space when hidden. The title row accepts clicks
                // whether or not the arrow shows.
                helper.setVisible(R.id.iv_next_item_tab_data_info, item.highlighted);
                // Each of up to four label/value rows is shown only when its label is non-empty,
                // and setGone(id, false) removes the row entirely. For example, an item with only
                // a first label renders a single row.
                if (TextUtils.isEmpty(item.firstLabel)) {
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
        infoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                // Only title-row clicks act, and only two titles open screens; any other title
                // does nothing.
                if (view.getId() == R.id.rl_title_root_item_tab_data_info) {
                    TabDataInfoBean.Item item = (TabDataInfoBean.Item) adapter.getItem(pos);
                    if (item != null) {
                        // The user-info screen gets the date range and all four scope ids as flat
                        // extras.
                        if (TextUtils.equals(item.title, "用户信息")) {
                            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                            intent.putExtra("extra_start_date", mTimeSelectLayout.getStartDateForServerFormat());
                            intent.putExtra("extra_end_date", mTimeSelectLayout.getEndDateForServerFormat());
                            intent.putExtra("extra_dept_id", deptId);
                            intent.putExtra("extra_staff_id", staffId);
                            intent.putExtra("extra_store_id", storeId);
                            intent.putExtra("extra_wh_id", whId);
                            startActivity(intent);
                        } else if (TextUtils.equals(item.title, "交易信息")) {
                            // A staff scope cannot open trading info; a message is shown and
                            // nothing is started.
                            if (TextUtils.equals(chooseType, "extra_choose_type_staff")) {
                                showMessage("抱歉，当前身份无法查看交易信息。");
                                return;
                            }
                            // Trading info receives the same values as the user-info screen, but
                            // packed in a Bundle under extra_bundle rather than as flat extras, so
                            // that screen must read them from the bundle.
                            Intent intent = new Intent(getContext(), TradingInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_start_date", mTimeSelectLayout.getStartDateForServerFormat());
                            bundle.putString("extra_end_date", mTimeSelectLayout.getEndDateForServerFormat());
                            bundle.putString("extra_dept_id", deptId);
                            bundle.putString("extra_staff_id", staffId);
                            bundle.putString("extra_store_id", storeId);
                            bundle.putString("extra_wh_id", whId);
                            intent.putExtra("extra_bundle", bundle);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        mRvInfo.setAdapter(infoAdapter);

        // Top products are laid out two per row.
        mRvTop.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        mRvTop.setNestedScrollingEnabled(false);
        topAdapter = new BaseRecyclerAdpater<TopResponse.RecordsBean>(R.layout.item_tab_data_team_top, new ArrayList<>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, TopResponse.RecordsBean recordsBean, int position) {
                int icon;
                // Positions 0 to 2 get the first, second and third place icons, and any later
                // position gets the generic one. The text shows position + 1, so position 0 reads
                // "1".
                switch (position) {
                    case 0:
                        icon = R.drawable.ic_tab_data_team_first;
                        break;
                    case 1:
                        icon = R.drawable.ic_tab_data_team_second;
                        break;
                    case 2:
                        icon = R.drawable.ic_tab_data_team_thrid;
                        break;
                    default:
                        icon = R.drawable.ic_tab_data_team_other;
                        break;
                }
                LoaderFactory.getLoader().loadResource((ImageView) helper.getView(R.id.iv_num_icon_item_tab_data_team_top), icon);
                helper.setText(R.id.tv_num_item_tab_data_team_top, position + 1 + "");
                LoaderFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_goods_icon_item_tab_data_team_top), recordsBean.list_image_url);
                helper.setText(R.id.tv_star_num_item_tab_data_team_top, StoreStringUtil.orZero(recordsBean.total_sales));
                helper.setText(R.id.tv_text_item_tab_data_team_top, recordsBean.product_name);
            }
        };
        mRvTop.setAdapter(topAdapter);
        // The first load uses the defaults: department scope with the stored department id.
        loadData();
    }

    @OnClick(R.id.rl_all_store_tab_data_team)
    public void clickAllStore(View view) {
        // Opens the scope picker and waits for its result. Only a RESULT_OK result that carries
        // data changes anything.
        RxActivityResult.on(getActivity()).startIntent(new Intent(getContext(), StoreInfoActivity.class))
                .subscribe(new Consumer<Result<FragmentActivity>>() {
                    @Override
                    public void accept(Result<FragmentActivity> result) throws Exception {
                        if (result != null) {
                            if (result.data() != null) {
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    Intent intent = result.data();
                                    // All four ids and the type are overwritten from the result,
                                    // even those the chosen type does not use.
                                    storeId = intent.getStringExtra("extra_store_id");
                                    String storeName = intent.getStringExtra("extra_store_name");
                                    deptId = intent.getStringExtra("extra_dept_id");
                                    String deptName = intent.getStringExtra("extra_dept_name");
                                    staffId = intent.getStringExtra("extra_staff_id");
                                    String staffName = intent.getStringExtra("extra_staff_name");
                                    whId = intent.getStringExtra("extra_wh_id");
                                    String whName = intent.getStringExtra("extra_wh_name");
                                    chooseType = intent.getStringExtra("extra_choose_type");
                                    // selectedId and the shown label follow the chosen type. An
                                    // unknown or missing type leaves both unchanged but still
                                    // reloads with the new ids.
                                    if (TextUtils.equals(chooseType, "extra_choose_type_store")) {
                                        selectedId = storeId;
                                        mTvStore.setText(storeName);
                                    } else if (TextUtils.equals(chooseType, "extra_choose_type_dept")) {
                                        selectedId = deptId;
                                        mTvStore.setText(deptName);
                                    } else if (TextUtils.equals(chooseType, "extra_choose_type_staff")) {
                                        selectedId = staffId;
                                        mTvStore.setText(staffName);
                                    } else if (TextUtils.equals(chooseType, "extra_choose_type_wh")) {
                                        selectedId = whId;
                                        mTvStore.setText(whName);
                                    }
                                    loadData();
                                }
                            }
                        }
                    }
                });
    }

    // Staff selections only load the info list; the top list is hidden for them.
    private void loadData() {
        if (TextUtils.equals(chooseType, "extra_choose_type_staff")) {
            mRvTop.setVisibility(View.GONE);
            // The team-data request is identical in both branches; the date range comes from the
            // time picker in server format.
            presenter.fetchTeamData(deptId, mTimeSelectLayout.getEndDateForServerFormat(), staffId
                    , mTimeSelectLayout.getStartDateForServerFormat(), storeId, whId);
        } else {
            presenter.fetchTeamData(deptId, mTimeSelectLayout.getEndDateForServerFormat(), staffId
                    , mTimeSelectLayout.getStartDateForServerFormat(), storeId, whId);
            // The top list is requested for the single chosen scope id, not for the individual
            // ids.
            presenter.fetchTopList(selectedId, mTimeSelectLayout.getStartDateForServerFormat()
                    , mTimeSelectLayout.getEndDateForServerFormat());
            // The list is made visible before the response arrives; showTopList hides it again if
            // the result fails or is empty.
            mRvTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTeamData(boolean isSuccess, TabDataInfoBean data) {
        // A failed or empty result leaves the previous list on screen rather than clearing it.
        if (isSuccess && data != null && data.items != null && data.items.size() > 0) {
            infoAdapter.setNewData(data.items);
        }
    }

    @Override
    public void showTopList(boolean isSuccess, TopResponse response) {
        if (isSuccess && response != null && response.records != null && response.records.size() > 0) {
            mRvTop.setVisibility(View.VISIBLE);
            // Headers are cleared first so that repeated loads do not stack another header each
            // time.
            topAdapter.removeAllHeaderView();
            topAdapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_top_head_tab_data_team,
                    null, false));
            topAdapter.setNewData(response.records);
        } else {
            // A failed or empty result hides the top list even for a non-staff scope.
            mRvTop.setVisibility(View.GONE);
        }
    }
}
