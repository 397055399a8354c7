/*
 * Shows a person's profit summary. lazyLoad asks the presenter for the figures, and the reply
 * comes back through showPersonProfits, which fills nine text views. The history button opens
 * ProfitsHistoryActivity; when that screen returns RESULT_OK with data, the returned
 * ProfitsResponse goes through the same showPersonProfits path, so the picked record replaces what
 * is on screen. Five amounts go through formatAmount, which shrinks the digits after the decimal
 * point, and the bottom values get a yen prefix or a zero default.
 */
package com.hr.yjretail.store.view.fragment.profits;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.contract.ProfitsPersonContract;
import com.hr.yjretail.store.http.bean.response.ProfitsResponse;
import com.hr.yjretail.store.view.ProfitsHistoryActivity;
import com.hr.yjretail.store.view.fragment.BaseFragment;

import io.reactivex.functions.Consumer;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

public class ProfitsPersonFragment extends BaseFragment<ProfitsPersonContract.Presenter> implements ProfitsPersonContract.View {

    @BindView(R.id.tv_current_profits_profits)
    TextView mTvCurrentProfits;

    @BindView(R.id.tv_settlement_profits)
    TextView mTvSettlement;

    @BindView(R.id.tv_current_month_profits)
    TextView mTvCurrentMonthCost;

    @BindView(R.id.tv_last_month_profits)
    TextView mTvLastMonthCost;

    @BindView(R.id.tv_put_forward_profits)
    TextView mTvPutForward;

    @BindView(R.id.tv_profits_time)
    TextView mTvTime;

    @BindView(R.id.tv_bottom_01_text)
    TextView mTvBottom01;

    @BindView(R.id.tv_bottom_02_text)
    TextView mTvBottom02;

    @BindView(R.id.tv_bottom_03_text)
    TextView mTvBottom03;

    @OnClick(R.id.btn_profits_search_history)
    public void searchHistory(View view) {
        // The result is applied through result.targetUI(), the fragment handed to
        // RxActivityResult.on, not through the anonymous Consumer's own scope.
        RxActivityResult.on(this).startIntent(new Intent(getContext(), ProfitsHistoryActivity.class)).subscribe(new Consumer<Result<ProfitsPersonFragment>>() {
            @Override
            public void accept(Result<ProfitsPersonFragment> result) throws Exception {
                // A cancelled or data-less return leaves the current figures untouched.
                if (result == null || result.resultCode() != Activity.RESULT_OK || result.data() == null) {
                    return;
                }
                // If "extra_data" is absent this yields null, and showPersonProfits then takes its
                // zero branch instead of failing.
                ProfitsResponse profitsHistory = (ProfitsResponse) result.data().getSerializableExtra("extra_data");
                result.targetUI().showPersonProfits(true, profitsHistory);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profits_person;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        presenter.loadPersonProfits();
    }

    @Override
    public void showPersonProfits(boolean success, ProfitsResponse bean) {
        // A failed load or a null bean resets every field to zero, so figures from an earlier load
        // never stay on screen.
        if (success && bean != null) {
            mTvCurrentProfits.setText(formatAmount(bean.gross_profit));
            mTvSettlement.setText(formatAmount(bean.actual_profit));
            mTvCurrentMonthCost.setText(formatAmount(bean.this_month_cost));
            mTvLastMonthCost.setText(formatAmount(bean.last_month_cost));
            mTvPutForward.setText(formatAmount(bean.distribution_profit));
            // TextUtils.isEmpty covers both null and "", and either one shows the placeholder text
            // instead of a bare label.
            if (TextUtils.isEmpty(bean.balance_month)) {
                mTvTime.setText("暂无结算时间");
            } else {
                mTvTime.setText("结算时间：" + bean.balance_month);
            }
            mTvBottom01.setText(formatPrice(bean.help_order_profit));
            mTvBottom02.setText(valueOrZero(bean.distribution_num));
            mTvBottom03.setText(formatPrice(bean.service_profit));
        } else {
            // The zero branch uses the same formatters as the success branch, so empty figures
            // keep the small-decimal styling.
            mTvCurrentProfits.setText(formatAmount("0"));
            mTvSettlement.setText(formatAmount("0"));
            mTvCurrentMonthCost.setText(formatAmount("0"));
            mTvLastMonthCost.setText(formatAmount("0"));
            mTvPutForward.setText(formatAmount("0"));
            mTvTime.setText("暂无结算时间");
            mTvBottom01.setText(formatPrice("0.00"));
            mTvBottom02.setText(valueOrZero("0"));
            mTvBottom03.setText(formatPrice("0.00"));
        }
    }

    /**
     * Pads whole numbers with ".00" and sets the span from just after the dot to the end. For "12"
     * the text becomes "12.00", index is 3 and max is 5, so "00" is shrunk. For "12.5" only "5" is
     * shrunk. Null or "" becomes "0.00". For "12." index equals max, so nothing is shrunk.
     */
    private SpannableString formatAmount(String value) {
        if (TextUtils.isEmpty(value)) value = "0";
        if (!value.contains(".")) value = value + ".00";
        int index = value.indexOf(".") + 1;
        int max = value.length();

        SpannableString spannableString = new SpannableString(value);
        // 小数部分字体缩小一半
        RelativeSizeSpan span = new RelativeSizeSpan(0.5f);
        spannableString.setSpan(span, index, max, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private String valueOrZero(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    private String formatPrice(String value) {
        // Adds no decimals: "5" becomes "￥5", and only null or "" becomes "￥0.00".
        return "￥" + (TextUtils.isEmpty(value) ? "0.00" : value);
    }
}
