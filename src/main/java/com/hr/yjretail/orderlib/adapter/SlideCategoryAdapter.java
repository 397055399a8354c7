/*
 * Binds Category items to rows showing the category name and an image that Glide loads from
 * image_url, using the context passed to the constructor. Each bind starts a fresh Glide request
 * into the row's image view, so a recycled row gets the new category's image.
 */
package com.hr.yjretail.orderlib.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.Category;

import java.util.List;

public class SlideCategoryAdapter extends BaseRecyclerAdpater<Category> {
    private Context context;

    public SlideCategoryAdapter(Context context, @Nullable List<Category> datas) {
        super(R.layout.adapter_slide_category_listitem_layout, datas);
        this.context = context;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, Category item, int position) {
        helper.setText(R.id.tvName_adapter_slide_category_listitem_layout, item.category_name);
        ImageView ivImg = (ImageView) helper.getView(R.id.ivImg_adapter_slide_category_listitem_layout);
        Glide.with(context)
                .load(item.image_url)
                .into(ivImg);

    }
}
