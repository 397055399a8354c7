/*
 * Renders the awaiting-payment status: the remaining payment time from orderInfoVO.lastTime,
 * formatted as hours and minutes, plus the recipient's name, phone and address. The static
 * bindUserInfo here is the shared helper the other status cards call. Countdown formatting splits
 * milliseconds into hour, minute and second values. It then substitutes each value into runs of
 * its placeholder letter in a pattern string.
 */
package com.belreto.pharmacy.support.ui.widget.card;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.ui.widget.card.CardOption;
import com.company.common.ui.widget.card.MultiCard;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.OrderDetailResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@CardOption(type = "ORDER_DETAIL_STATUS_WAIT_PAY")
public class OrderDetailStatusWaitPayCard extends MultiCard<OrderDetailResponse.DataBean> {

    public OrderDetailStatusWaitPayCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_order_detail_status_wait_pay;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderDetailResponse.DataBean item, int position) {
        // In the "HH:MM" pattern the letter M stands for minutes, because formatCountdown fills
        // 'M' with the minute value. Seconds are filled into 'S', which this pattern lacks, so
        // they are dropped.
        helper.setText(R.id.tv_order_detail_wait_pay_time
                , formatCountdown(item.orderInfoVO.lastTime, "HH:MM"));
        bindUserInfo(helper.getView(R.id.tv_order_user_info_name)
                , helper.getView(R.id.tv_order_user_info_phone)
                , helper.getView(R.id.tv_order_user_info_address)
                , item);
    }

    /**
     * Copies user_name, user_phone and user_address from item.orderLogisticsVO into the three
     * views. Both item and orderLogisticsVO must be non-null.
     */
    public static void bindUserInfo(TextView tvOrderUserInfoName, TextView tvOrderUserInfoPhone, TextView tvOrderUserInfoAddress, OrderDetailResponse.DataBean item) {
        tvOrderUserInfoName.setText(item.orderLogisticsVO.user_name);
        tvOrderUserInfoPhone.setText(item.orderLogisticsVO.user_phone);
        tvOrderUserInfoAddress.setText(item.orderLogisticsVO.user_address);
    }

    /**
     * 时间格式化
     */
    private String formatCountdown(long remainTime, String format) {
        // Worked example: remainTime 3725000 gives time 3725, hours 1, minutes 2 and seconds 5.
        // With "HH:MM" the result is "01:02". Hours are not wrapped at 24, so 90000 seconds gives
        // 25 hours.
        int time = (int) remainTime / 1000;
        int diffHour = time / 3600;
        int diffMin = time % 3600 / 60;
        int diffSeconds = time % 60;
        String formatString = format;
        formatString = fillTimeField(formatString, 'H', diffHour);
        formatString = fillTimeField(formatString, 'M', diffMin);
        formatString = fillTimeField(formatString, 'S', diffSeconds);
        return formatString;

    }

    /**
     * Replaces each run of timeSymbol in format with timeValue, zero-padded to the run's length;
     * "HH:MM" with 'H' and 1 becomes "01:MM". Runs are handled from longest to shortest, so a
     * short run such as "H" cannot match inside a longer run like "HH" that is still waiting. Each
     * pass feeds the whole string to String.format, so the pattern must hold no other '%'
     * characters.
     */
    private static String fillTimeField(String format, char timeSymbol, int timeValue) {
        List<Integer> runLengths = findRunLengths(format, timeSymbol);
        if (runLengths.isEmpty()) {
            return format;
        }
        for (int i = runLengths.size() - 1; i >= 0; i--) {
            int numberOfPlaceholders = runLengths.get(i);
            StringBuilder buffer = new StringBuilder();
            for (int j = 0; j < numberOfPlaceholders; j++) {
                buffer.append(timeSymbol);
            }
            String original = buffer.toString();
            format = String.format(format.replaceFirst(original, "%0" + numberOfPlaceholders + "d"), timeValue);
        }
        return format;
    }

    /**
     * Returns the length of every maximal run of charToFind, sorted ascending. For example,
     * "HH:MM" with 'M' yields [2], and a run ending at the last character is recorded by the
     * end-of-string check.
     */
    private static List<Integer> findRunLengths(String format, char charToFind) {
        List<Integer> runLengths = new ArrayList<>();
        int consequentHits = 0;
        char[] formatChars = format.toCharArray();
        for (int i = 0; i < formatChars.length; i++) {
            if (formatChars[i] == charToFind) {
                consequentHits++;
                if (i == formatChars.length - 1) {
                    runLengths.add(consequentHits);
                }
            } else if (consequentHits > 0) {
                runLengths.add(consequentHits);
                consequentHits = 0;
            }
        }
        Collections.sort(runLengths);
        return runLengths;
    }
}
