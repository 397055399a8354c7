/*
 * Bottom sheet that shows a product's shipping text. The constructor inflates the layout, makes
 * the close icon dismiss the sheet, and gives the content a minimum height of half the screen;
 * callers then fill in the text through setShipmentInfo.
 */
package com.hr.yjretail.orderlib.view.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hr.lib.utils.StringUtils;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.GoodsInfo;

public class ShipmentDialog extends BottomDialog implements View.OnClickListener {
    private TextView descText;

    public ShipmentDialog(Context context) {
        super(context, R.layout.dialog_shipment);
        getContainer().findViewById(R.id.ivClose_dialog_shipment).setOnClickListener(this);
        descText = (TextView) getContainer().findViewById(R.id.tvDesc_dialog_shipment);

        setHalfScreenHeight();
    }

    public void setContentHeight(int height){
        // Assumes the container's first child is a LinearLayout; setting a minimum height still
        // lets longer text grow past it.
        LinearLayout linearLayout = (LinearLayout) getContainer().getChildAt(0);
        linearLayout.setMinimumHeight(height);
    }

    public void setHalfScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For a 1920-pixel-tall display this gives a 960-pixel minimum content height.
        int height = dm.heightPixels / 2;
        setContentHeight(height);
    }

    public void setShipmentInfo(GoodsInfo.Shipment shipment) {
        // The fee text and the other text go on two separate lines; shipment itself must not be
        // null because its fields are read directly.
        descText.setText(StringUtils.nullToEmpty(shipment.shipment_fee_content) + "\n" + StringUtils.nullToEmpty(shipment.other_content));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose_dialog_shipment) {
            dismiss();
        }
    }

}
