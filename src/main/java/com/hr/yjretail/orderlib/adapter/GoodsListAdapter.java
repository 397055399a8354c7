/*
 * Shows goods as large cards, each with a full-width image, built name, price and an optional
 * promotion mark. The image height is computed once from the screen width and applied to every
 * row. The price and mark both depend on whether the goods have an activity id.
 */
package com.hr.yjretail.orderlib.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selraren.mobileframe.util.PriceUtil;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.utils.Utils;

import java.util.List;

public class GoodsListAdapter extends BaseRecyclerAdpater<GoodsInfo> {

    private Activity activity;
    /**
     * Computed in the constructor from the screen width minus 32 dp, and used as the height of
     * every card image. For example, a 1080 px screen at 3× density gives 1080 − 96 = 984 px.
     */
    private int itemImageHeight;

    public GoodsListAdapter(Activity activity, @Nullable List<GoodsInfo> data) {
        super(R.layout.adapter_goods_big_item_layout, data);
        this.activity = activity;

        this.itemImageHeight = Utils.getScreenWidth(this.activity) - Utils.dpToPx(this.activity, 32);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, GoodsInfo item, int position) {
        ImageView ivImg = helper.getView(R.id.ivImg_adapter_goods_big_item_layout);
        // The cast requires the image's parent in the item layout to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivImg.getLayoutParams();
        layoutParams.height = this.itemImageHeight;
        ivImg.setLayoutParams(layoutParams);
        Glide.with(this.activity).load(item.list_image_url).into(ivImg);

        helper.setText(R.id.tvGoodsName_adapter_goods_big_item_layout, Utils.buildGoodsName(this.activity, item));

        // Uses activity_price when activity_id is set and sale_price otherwise; a null value
        // passes through nonNullDouble before formatting.
        Double price = TextUtils.isEmpty(item.activity_id)? item.sale_price: item.activity_price;
        helper.setText(R.id.tvPrice_adapter_goods_big_item_layout,
                PriceUtil.formatPrice(Utils.nonNullDouble(price)));

        ImageView ivActivityType = helper.getView(R.id.ivActivityType_adapter_goods_big_item_layout);
        if (TextUtils.isEmpty(item.activity_id)) {
            ivActivityType.setVisibility(View.GONE);
        } else {
            // Clears the mark left on a recycled view before the async load, so another item's
            // mark is not shown meanwhile.
            ivActivityType.setImageDrawable(null);
            ivActivityType.setVisibility(View.VISIBLE);
            Glide.with(this.activity).load(item.activity_mark_image).into(ivActivityType);
        }
    }

}
