/*
 * Binds goods search results to rows showing a name built by Utils.buildGoodsName, the list image,
 * an optional activity badge and a price. Images load through Glide with the context given at
 * construction, which the adapter keeps for every bind.
 */
package com.hr.yjretail.orderlib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selraren.mobileframe.util.PriceUtil;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.utils.Utils;

import java.util.List;

public class SearchAdapter extends BaseRecyclerAdpater<GoodsInfo> {
    private Context context;
    public SearchAdapter(Context context, @Nullable List<GoodsInfo> datas) {
        super(R.layout.adapter_goods_item_layout, datas);
        this.context=context;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, GoodsInfo item, int position) {
        helper.setText(R.id.tvGoodsName_adapter_goods_item_layout,Utils.buildGoodsName(context,item));

        ImageView ivImg = (ImageView) helper.getView(R.id.ivImg_adapter_goods_item_layout);
        Glide.with(context)
                .load(item.list_image_url)
                .into(ivImg);

        ImageView ivActivityType = (ImageView) helper.getView(R.id.ivActivityType_adapter_goods_item_layout);
        if(TextUtils.isEmpty(item.activity_id)){
            ivActivityType.setVisibility(View.GONE);
        }else{
            // Clearing the recycled view first keeps an earlier row's badge from showing while
            // this item's badge loads.
            ivActivityType.setImageDrawable(null);
            ivActivityType.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.activity_mark_image)
                    .into(ivActivityType);
        }

        // The price falls back from activity_price to sale_price and then to 0. For example, an
        // item with activity price 8.5 and sale price 10 shows 8.5 formatted by PriceUtil, and one
        // with neither shows 0.
        double nowPrice = 0;
        if(item.activity_price!=null){
            nowPrice=item.activity_price;
        }else if(item.sale_price!=null){
            nowPrice=item.sale_price;
        }
        helper.setText(R.id.tvPrice_adapter_goods_item_layout, PriceUtil.formatPrice(nowPrice));

    }
}
