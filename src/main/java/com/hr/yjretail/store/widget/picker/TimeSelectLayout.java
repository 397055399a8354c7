/*
 * Turns this layout into a date-range bar: tapping it drops a top sheet where the range comes from
 * eight preset periods or, per side, from a wheel date picker in a bottom sheet. The sheet's start
 * and end texts are seeded from the bar's texts, and later changes are mirrored back to the bar
 * through RxTextView subscriptions. A preset tap highlights it alone and fills both dates; a
 * confirmed wheel date fills one side and clears every highlight. Dismissal swaps the icon back,
 * stamps the time used to debounce reopening, and notifies the OnSelectCompleteListener.
 */
package com.hr.yjretail.store.widget.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.lib.utils.ResUtils;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.bean.TimeSelectBean;
import com.hr.yjretail.store.utils.DateUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import site.telvatix.dialog.ui.widget.BottomSheet;
import site.telvatix.dialog.ui.widget.TopSheet;

/**
 * @description: 选取开始时间和结束时间的时间选择框
 */
public class TimeSelectLayout extends RelativeLayout {

    /**
     * The sheet from the most recent open; null until the bar is first tapped, replaced on each
     * open, and consulted by isTopSheetShowing and dismissTopSheet.
     */
    private TopSheet topSheet;
    /**
     * Notified on every dismissal of the sheet, whether or not the dates changed; may stay null.
     */
    private OnSelectCompleteListener selectCompleteListener;

    public TimeSelectLayout(Context context) {
        super(context);
        initClickListener();
    }

    public TimeSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener();
    }

    public TimeSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClickListener();
    }

    /**
     * All three constructors call this, so the bar opens its sheet however it is created; each tap
     * builds a fresh sheet, adapter and text bindings, and only lastDismissMillis and the bar's
     * texts carry over between opens.
     */
    private void initClickListener() {
        setOnClickListener(new OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View childView) {
                // Drops taps within 500 ms of the last dismissal: with a dismissal stamped at
                // 10000 ms, a tap at 10300 ms is ignored while one at 10600 ms opens the sheet.
                // lastDismissMillis starts at 0, so the first tap always passes.
                if (TimeUtils.getNowMills() - lastDismissMillis < 500) {
                    return;
                }
                // childView is this layout itself, since the listener is set on it; the layout
                // must contain the icon and both day texts, as these lookups are used without null
                // checks.
                final ImageView icon = childView.findViewById(R.id.iv_icon_item_time_select);
                // The pull-down icon marks the open state; the dismiss listener switches it back
                // to ic_next.
                icon.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_pull_down));
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_time_select_top, null, false);
                final TextView leftText = contentView.findViewById(R.id.tv_left_dialog_time_select_top);
                final TextView rightText = contentView.findViewById(R.id.tv_right_dialog_time_select_top);
                RecyclerView recyclerView = contentView.findViewById(R.id.rv_dialog_time_select_top);
                View shadowView = contentView.findViewById(R.id.view_shadow_dialog_time_select_top);
                final TextView leftTextOnMainPage = TimeSelectLayout.this.findViewById(R.id.tv_left_day_item_time_select);
                final TextView rightTextOnMainPage = TimeSelectLayout.this.findViewById(R.id.tv_right_day_item_time_select);
                // Seeding before subscribing makes the sheet start from the range the bar
                // currently shows.
                leftText.setText(leftTextOnMainPage.getText().toString().trim());
                rightText.setText(rightTextOnMainPage.getText().toString().trim());
                //两个TextView的文字变化要同步到主页面
                RxTextView.textChanges(leftText).subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        TextView tempLeftTextOnMainPage = TimeSelectLayout.this.findViewById(R.id.tv_left_day_item_time_select);
                        tempLeftTextOnMainPage.setText(charSequence);
                    }
                });
                RxTextView.textChanges(rightText).subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        TextView tempRightTextOnMainPage = TimeSelectLayout.this.findViewById(R.id.tv_right_day_item_time_select);
                        tempRightTextOnMainPage.setText(charSequence);
                    }
                });
                // A new list per open, so the sheet appears with no preset highlighted even if one
                // was picked last time.
                final ArrayList<TimeSelectBean> presetOptions = buildPresetOptions();
                // Four columns lay the eight presets out in two rows.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
                final BaseRecyclerAdpater<TimeSelectBean> adpater = new BaseRecyclerAdpater<TimeSelectBean>(R.layout.item_dialog_time_select_top, presetOptions) {
                    @Override
                    protected void convertItem(BaseViewHolder helper, final TimeSelectBean item, int position) {
                        final TextView itemText = (TextView) helper.getView(R.id.tv_item_dialog_time_select_top);
                        // Selected presets get white text on the confirm-button background, others
                        // dark text on the cancel-button background; rebinding after
                        // notifyDataSetChanged keeps the colours matched to the flags.
                        if (item.selected) {
                            itemText.setTextColor(ResUtils.getColor(R.color.font_ffffff));
                            itemText.setBackgroundResource(R.drawable.shape_confirm_button_background);
                        } else {
                            itemText.setTextColor(ResUtils.getColor(R.color.font_1b1b1c));
                            itemText.setBackgroundResource(R.drawable.shape_cancel_button_background);
                        }
                        itemText.setText(item.time);
                        itemText.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A tap on the already-selected preset does nothing; otherwise all
                                // flags are cleared so exactly one stays selected, the grid is
                                // redrawn, and the preset's range is written into the sheet's
                                // texts, from which the subscriptions copy it to the bar.
                                if (!item.selected) {
                                    for (TimeSelectBean timeSelectBean : presetOptions) {
                                        timeSelectBean.selected = false;
                                    }
                                    item.selected = true;
                                    notifyDataSetChanged();
                                    applyPresetRange(itemText, leftText, rightText);
                                }
                            }
                        });
                    }
                };
                recyclerView.setAdapter(adpater);
                //显示TopSheet
                topSheet = new TopSheet(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Anchors the full-width, content-high sheet just below this bar.
                topSheet.showAsDropDown(childView);
                //TopSheet处理返回键监听需要特殊处理
                setFocusableInTouchMode(true);
                // Consumes only the BACK key-down while the sheet is showing, closing it; other
                // keys, and BACK with no sheet showing, fall through. Making the layout focusable
                // in touch mode lets it hold focus so this listener can receive keys.
                setOnKeyListener(new OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN
                                && keyCode == KeyEvent.KEYCODE_BACK) {
                            //点击返回键先处理TopSheet
                            if (isTopSheetShowing()) {
                                dismissTopSheet();
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                });
                //点击阴影隐藏TopSheet
                shadowView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        topSheet.dismiss();
                    }
                });
                //监听消失
                topSheet.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The stamp feeds the 500 ms guard at the top of the click handler.
                        lastDismissMillis = TimeUtils.getNowMills();
                        icon.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_next));
                        if (selectCompleteListener != null) {
                            selectCompleteListener.onSelectComplete();
                        }
                    }
                });
                //监听分割开始时间和结束时间的TextView的点击事件
                leftText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isLeft = true routes the picked date to the start text; the end text's
                        // handler passes false.
                        showDatePicker(topSheet, leftText, rightText, true, adpater);
                    }
                });
                rightText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(topSheet, leftText, rightText, false, adpater);
                    }
                });
            }
        });
    }

    /**
     * Returns the eight preset labels, all unselected; each label must equal a string
     * applyPresetRange compares against, or tapping it highlights the preset without filling any
     * dates.
     */
    @NonNull
    private ArrayList<TimeSelectBean> buildPresetOptions() {
        final ArrayList<TimeSelectBean> presetOptions = new ArrayList<>();
        presetOptions.add(new TimeSelectBean("今日", false));
        presetOptions.add(new TimeSelectBean("昨日", false));
        presetOptions.add(new TimeSelectBean("本周", false));
        presetOptions.add(new TimeSelectBean("上周", false));
        presetOptions.add(new TimeSelectBean("本月", false));
        presetOptions.add(new TimeSelectBean("上月", false));
        presetOptions.add(new TimeSelectBean("本季度", false));
        presetOptions.add(new TimeSelectBean("上季度", false));
        return presetOptions;
    }

    /**
     * Reads the label back from the tapped view and maps it to a start and end from DateUtil; a
     * label that matches no branch leaves both texts unchanged. Today and yesterday use the same
     * day for both ends; week ranges run Monday to Sunday.
     */
    private void applyPresetRange(TextView itemText, TextView leftText, TextView rightText) {
        String presetText = itemText.getText().toString().trim();
        if (TextUtils.equals(presetText, "今日")) {
            leftText.setText(DateUtil.getToday());
            rightText.setText(DateUtil.getToday());
        } else if (TextUtils.equals(presetText, "昨日")) {
            leftText.setText(DateUtil.getYesterday());
            rightText.setText(DateUtil.getYesterday());
        } else if (TextUtils.equals(presetText, "本周")) {
            leftText.setText(DateUtil.getThisWeekMonday());
            rightText.setText(DateUtil.getThisWeekSunday());
        } else if (TextUtils.equals(presetText, "本周")) {
            leftText.setText(DateUtil.getThisWeekMonday());
            rightText.setText(DateUtil.getThisWeekSunday());
        } else if (TextUtils.equals(presetText, "上周")) {
            leftText.setText(DateUtil.getLastWeekMonday());
            rightText.setText(DateUtil.getLastWeekSunday());
        } else if (TextUtils.equals(presetText, "本月")) {
            leftText.setText(DateUtil.getMonthFirstDay());
            rightText.setText(DateUtil.getMonthLastDay());
        } else if (TextUtils.equals(presetText, "上月")) {
            leftText.setText(DateUtil.getLastMonthFirstDay());
            rightText.setText(DateUtil.getLastMonthLastDay());
        } else if (TextUtils.equals(presetText, "本季度")) {
            leftText.setText(DateUtil.getQuarterFirstDay());
            rightText.setText(DateUtil.getQuarterLastDay());
        } else if (TextUtils.equals(presetText, "上季度")) {
            leftText.setText(DateUtil.getLastQuarterFirstDay());
            rightText.setText(DateUtil.getLastQuarterLastDay());
        }
    }

    /**
     * Opens a bottom sheet with a wheel date picker for one side of the range; cancel only closes
     * it, while confirm writes the date and then closes it.
     */
    private void showDatePicker(TopSheet sheet, final TextView leftText, final TextView rightText,
                                final boolean isLeft, final BaseRecyclerAdpater<TimeSelectBean> adpater) {
        final BottomSheet bottomSheet = new BottomSheet(getContext(), R.layout.dialog_time_select_bottom, true);
        final WheelDatePicker picker = bottomSheet.findViewById(R.id.wdp_time_dialog_time_select_bottom);
        picker.setItemTextColor(ResUtils.getColor(R.color.font_747778));
        picker.setSelectedItemTextColor(ResUtils.getColor(R.color.font_3c3948));
        // Month and day wheels wrap around at their ends; the year wheel keeps the picker's own
        // behaviour.
        picker.getWheelMonthPicker().setCyclic(true);
        picker.getWheelDayPicker().setCyclic(true);
        picker.setCurved(true);
        bottomSheet.show();
        //取消或确定
        TextView cancel = bottomSheet.findViewById(R.id.tv_cancel_dialog_time_select_bottom);
        TextView confirm = bottomSheet.findViewById(R.id.tv_confirm_dialog_time_select_bottom);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int year = picker.getCurrentYear();
                int month = picker.getCurrentMonth();
                int day = picker.getCurrentDay();
                // Pads month and day to two digits and joins with dots: year Y, month 3, day 7
                // gives "Y.03.07", the dotted form the server-format getters parse.
                String m = month < 10 ? "0" + month : month + "";
                String d = day < 10 ? "0" + day : day + "";
                String dateString = year + "." + m + "." + d;
                if (isLeft) {
                    leftText.setText(dateString);
                } else {
                    rightText.setText(dateString);
                }
                // A hand-picked date no longer matches a preset, so every highlight is cleared and
                // the grid redrawn.
                for (TimeSelectBean bean : adpater.getData()) {
                    bean.selected = false;
                }
                adpater.notifyDataSetChanged();
                bottomSheet.dismiss();
            }
        });
    }

    /**
     * 设置选择完成后时间变化的回调
     *
     * @param selectCompleteListener 回调对象
     */
    public void setOnSelectCompleteListener(OnSelectCompleteListener selectCompleteListener) {
        this.selectCompleteListener = selectCompleteListener;
    }

    //TopSheet上次消失的时间
    private long lastDismissMillis;

    /**
     * 获取开始日期,转换为服务器格式
     */
    public String getStartDateForServerFormat() {
        // Reads the bar's start text, parses it with DateUtil.DATE_FORMAT_DOTTED and reformats the
        // same instant with DateUtil.DATE_FORMAT_DASHED; the text must be in the dotted form for
        // the result to mean anything.
        TextView textView = TimeSelectLayout.this.findViewById(R.id.tv_left_day_item_time_select);
        String oldDayString = textView.getText().toString().trim();
        long oldDayMills = TimeUtils.string2Millis(oldDayString, DateUtil.DATE_FORMAT_DOTTED);
        return TimeUtils.millis2String(oldDayMills, DateUtil.DATE_FORMAT_DASHED);
    }

    /**
     * 获取结束日期,转换为服务器格式
     */
    public String getEndDateForServerFormat() {
        // Same dotted-to-dashed conversion as the start getter, applied to the bar's end text.
        TextView textView = TimeSelectLayout.this.findViewById(R.id.tv_right_day_item_time_select);
        String oldDayString = textView.getText().toString().trim();
        long oldDayMills = TimeUtils.string2Millis(oldDayString, DateUtil.DATE_FORMAT_DOTTED);
        return TimeUtils.millis2String(oldDayMills, DateUtil.DATE_FORMAT_DASHED);
    }

    /**
     * False before the first tap, since no sheet exists yet.
     */
    public boolean isTopSheetShowing() {
        if (topSheet != null) {
            return topSheet.isShowing();
        }
        return false;
    }

    /**
     * No-op before the first tap; otherwise dismissal runs the sheet's dismiss listener, which
     * also notifies the OnSelectCompleteListener.
     */
    public void dismissTopSheet() {
        if (topSheet != null) {
            topSheet.dismiss();
        }
    }
}
