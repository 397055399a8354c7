/*
 * Lets the user pick a purchase quantity in a bottom dialog showing the product image, price,
 * stock, an editable count, minus and plus buttons, and a confirm button. The buttons keep the
 * count between 1 and the smaller of stock and 999. A text watcher turns a typed "0" into "1". On
 * confirm, the count must be non-empty and no more than stock; it is then passed to
 * OnConfirmListener, and the dialog closes. setStock should be called before the buttons are used,
 * because stock starts at 0, which stops plus from incrementing and makes confirm reject any count
 * above 0.
 */
package com.hr.yjretail.orderlib.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selraren.mobileframe.util.PriceUtil;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.utils.ToastUtils;

public class BuyCountDialog extends BottomDialog implements View.OnClickListener {

    private ImageView productImage;
    private TextView priceView, stockView;
    private EditText countInput;
    /**
     * The upper bound used by the plus button and the confirm check.
     */
    private int stock;
    private OnConfirmListener confirmListener;

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public BuyCountDialog(@NonNull Context context) {
        super(context, R.layout.dialog_bug_count);
        getContainer().findViewById(R.id.ivClose_dialog_bug_count).setOnClickListener(this);
        productImage = (ImageView) getContainer().findViewById(R.id.ivImg_dialog_buy_count);
        priceView = (TextView) getContainer().findViewById(R.id.tvPrice_dialog_buy_count);
        stockView = (TextView) getContainer().findViewById(R.id.tvCount_dialog_bug_count);

        countInput = (EditText) getContainer().findViewById(R.id.etBuyCount_dialog_bug_count);
        countInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the exact text "0" is replaced; "00" or "05" pass through. The setText call
                // fires this method again with "1", which does not match, so it does not loop.
                if ("0".equals(s.toString()))
                    countInput.setText("1");
                countInput.setSelection(countInput.length());
            }
        });
        // The cursor is placed after any text already in the layout, and focus is cleared so the
        // field does not start out focused.
        countInput.setSelection(countInput.length());
        countInput.clearFocus();

        getContainer().findViewById(R.id.ivDelCount_dialog_bug_count).setOnClickListener(this);
        getContainer().findViewById(R.id.ivAddCount_dialog_bug_count).setOnClickListener(this);
        getContainer().findViewById(R.id.tvConfirm_dialog_bug_count).setOnClickListener(this);
    }

    public void loadImage(String url) {
        Glide.with(getContext()).load(url).into(productImage);
    }

    public void setPrice(double price) {
        priceView.setText(PriceUtil.formatPrice(price));
    }

    public void setStock(int stock) {
        this.stock = stock;
        stockView.setText(getContext().getString(R.string.inventory_count, stock));
    }

    public void setCount(int count) {
        countInput.setText(String.valueOf(count));
        countInput.setSelection(countInput.length());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose_dialog_bug_count) {
            dismiss();
        } else if (v.getId() == R.id.ivDelCount_dialog_bug_count) {
            // An empty field becomes 1 rather than being decremented.
            if (countInput.length() == 0) {
                countInput.setText("1");
            } else {
                // The text is parsed as a decimal int. Minus stops at 1: 3 becomes 2, 1 stays 1,
                // and 0 becomes 1.
                int count = Integer.parseInt(countInput.getText().toString());
                if (count > 1)
                    count--;
                else
                    count = 1;
                countInput.setText(String.valueOf(count));
            }
            countInput.setSelection(countInput.length());
        } else if (v.getId() == R.id.ivAddCount_dialog_bug_count) {
            if (countInput.length() == 0) {
                countInput.setText("1");
            } else {
                int count = Integer.parseInt(countInput.getText().toString());
                // Both limits apply. With stock 5, a count of 5 stays 5. With stock 2000, 999
                // stays 999. A typed count already above stock is left unchanged.
                if (count < stock && count < 999)
                    count++;
                countInput.setText(String.valueOf(count));
            }
            countInput.setSelection(countInput.length());
        } else if (v.getId() == R.id.tvConfirm_dialog_bug_count) {
            String c = countInput.getText().toString();
            // An empty count shows a toast and keeps the dialog open.
            if (TextUtils.isEmpty(c)){
                ToastUtils.showInfoToastResource(getContext(), R.string.buy_count_validate_empty);
                return;
            }
            // The stock check runs only when a listener is set. For example, with stock 5 a count
            // of 6 shows a toast naming 5, and the dialog stays open. Without a listener, the
            // dialog closes after the empty check alone.
            if (confirmListener != null) {
                int count = Integer.parseInt(c);
                if (count > stock) {
                    ToastUtils.showInfoToast(getContext(), getContext().getResources().getString(R.string.buy_count_over_stock, stock));
                    return;
                }
                confirmListener.onConfirm(this, count);
            }
            dismiss();
        }
    }

    public interface OnConfirmListener {
        void onConfirm(BuyCountDialog dialog, int count);
    }

}
