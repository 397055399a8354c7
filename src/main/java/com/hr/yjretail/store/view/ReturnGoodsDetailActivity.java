/*
 * Loads one return by the id in its intent and fills the header texts and the product list from
 * the presenter's answer. init finds the views, puts the product adapter on the list and asks the
 * presenter for the detail. showReturnGoodsDetail then writes the customer fields, the reason and
 * the applicant line, and replaces the product rows. A failed or null answer leaves the screen as
 * laid out.
 */
package com.hr.yjretail.store.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.utils.loader.LoaderFactory;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.contract.ReturnGoodsDetailContract;
import com.hr.yjretail.store.http.bean.response.ReturnGoodsDetailResponse;
import com.hr.yjretail.store.utils.TimeShowUtil;
import com.hr.yjretail.store.widget.StoreRecyclerView;

import java.util.ArrayList;

/**
 * One return ("extra_return_id"): customer, address, reason, applicant and the returned products.
 */
public class ReturnGoodsDetailActivity extends BaseActivity<ReturnGoodsDetailContract.Presenter> implements ReturnGoodsDetailContract.View {

    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvPosition;
    private TextView mTvReason;
    private TextView mTvApply;
    /**
     * Starts empty; setNewData in showReturnGoodsDetail supplies the rows.
     */
    private StoreRecyclerViewAdapter<ReturnGoodsDetailResponse.ReturnProductListBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_goods_detail;
    }

    @Override
    public void init() {
        super.init();
        mTvName = findViewById(R.id.tv_name_return_goods_detail);
        mTvPhone = findViewById(R.id.tv_phone_return_goods_detail);
        mTvPosition = findViewById(R.id.tv_position_return_goods_detail);
        mTvReason = findViewById(R.id.tv_reason_return_goods_detail);
        mTvApply = findViewById(R.id.tv_apply_return_goods_detail);
        StoreRecyclerView rv = findViewById(R.id.rv_return_goods_detail);

        SimpleTitleBarBuilder.create(this)
                .setStatusBarOffset(getResColor(R.color.white), 0, true)
                .showBackButton()
                .setTitle("退货详情")
                .setShadowHeight(getDimensionPixelOffset(R.dimen.division_1));

        adapter = new StoreRecyclerViewAdapter<ReturnGoodsDetailResponse.ReturnProductListBean>(R.layout.item_detail, new ArrayList<>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, ReturnGoodsDetailResponse.ReturnProductListBean item, int position) {
                // The divider space is hidden on the first row only, so dividers sit between
                // products and never above the first one.
                helper.setVisible(R.id.space_division_item_detail, position != 0);
                LoaderFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_goods_item_detail), item.list_image_url);
                helper.setText(R.id.tv_title_item_detail, item.product_name);
                helper.setText(R.id.tv_price_item_detail, "￥" + item.actual_price);
                helper.setText(R.id.tv_num_item_detail, "X" + item.quantity);
            }
        };
        rv.setAdapter(adapter);

        // The detail is requested once, from init; nothing else in this screen asks for it again.
        presenter.loadReturnGoodsDetail(getStringExtra("extra_return_id"));
    }

    @Override
    public void showReturnGoodsDetail(boolean success, ReturnGoodsDetailResponse response) {
        // On failure the texts already shown stay, and no error is shown here.
        if (!success || response == null) {
            return;
        }
        mTvName.setText(response.user_name);
        mTvPhone.setText(response.user_phone);
        mTvPosition.setText(response.user_address);
        // A null reason or applicant name becomes an empty string, so the labels never print
        // "null".
        mTvReason.setText("退货原因：" + (response.return_reason == null ? "" : response.return_reason));
        // Two spaces separate the applicant's name from the formatted apply time.
        mTvApply.setText("申请人：" + (response.return_apply_name == null ? "" : response.return_apply_name)
                + "  " + TimeShowUtil.formatMonthDayTime(response.return_apply_time));
        // A null product list keeps the rows the adapter already holds instead of clearing them.
        if (response.returnProductList != null) {
            adapter.setNewData(response.returnProductList);
        }
    }
}
