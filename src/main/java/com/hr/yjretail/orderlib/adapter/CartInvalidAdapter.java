/*
 * Lists cart goods that can no longer be bought, one row each with image, plain product name and
 * sale price.
 */
package com.hr.yjretail.orderlib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selraren.mobileframe.util.PriceUtil;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.utils.Utils;

import java.util.List;

public class CartInvalidAdapter extends BaseRecyclerAdpater<GoodsInfo> {

    /**
     * Glide loads images against this context and not the adapter's own.
     */
    private Context context;

    public CartInvalidAdapter(Context context, @Nullable List<GoodsInfo> data) {
        super(R.layout.adapter_cart_invalid_goods_item_layout, data);
        this.context = context;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, GoodsInfo item, int position) {
        ImageView ivImg = helper.getView(R.id.ivImg_adapter_cart_invalid_goods_item_layout);
        Glide.with(this.context).load(item.list_image_url).into(ivImg);

        helper.setText(R.id.tvGoodsName_adapter_cart_invalid_goods_item_layout, item.product_name);

        // Always shows sale_price, even when an activity price exists, and the name is the raw
        // product_name, not the built goods name.
        helper.setText(R.id.tvPrice_adapter_cart_invalid_goods_item_layout,
                PriceUtil.formatPrice(Utils.nonNullDouble(item.sale_price)));
    }

}
