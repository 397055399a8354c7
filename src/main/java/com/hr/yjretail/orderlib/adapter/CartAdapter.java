/*
 * Renders the shopping cart as a flat list that mixes store header rows with goods rows, picking a
 * layout from each item's type. Both row kinds register their tappable views as child clicks, so
 * selection and quantity changes are handled by whoever listens on the adapter. Check marks come
 * from the model's isChecked flag, and the shown price depends on whether the goods are in a
 * promotion activity.
 */
package com.hr.yjretail.orderlib.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selraren.mobileframe.util.PriceUtil;
import com.hr.lib.adapter.BaseMultiItemAdapter;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.CartModel;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.bean.StoreInfo;
import com.hr.yjretail.orderlib.utils.Utils;

import java.util.List;

public class CartAdapter extends BaseMultiItemAdapter<CartModel> {

    public CartAdapter(List<CartModel> data) {
        super(data);
        // 0: 门店, 1: 商品
        this.addItemType(0, R.layout.adapter_cart_store_item_layout);
        this.addItemType(1, R.layout.adapter_cart_goods_item_layout);
    }

    @Override
    protected void convertMultiItem(BaseViewHolder helper, final CartModel item, int itemType, int position) {
        // A type other than 0 or 1 binds nothing, and the row keeps whatever its recycled view
        // last showed.
        switch (itemType) {
            case 0:
                // A CartModel carries both storeInfo and goodsInfo, and the type decides which one
                // is read; the other may be absent.
                bindStoreItem(helper, item.storeInfo, item.isChecked, position);
                break;
            case 1:
                bindGoodsItem(helper, item.goodsInfo, item.isChecked, position);
                break;
        }
    }

    private void bindStoreItem(BaseViewHolder helper, StoreInfo item, boolean isChecked, int position) {
        // The check icon is registered as a child click, so toggling a store is handled by the
        // adapter's click listener and not here. The view only mirrors isChecked.
        helper.addOnClickListener(R.id.ivCheck_adapter_cart_store_item_layout);

        helper.setText(R.id.tvName_adapter_cart_store_item_layout, item.party_name);

        ImageView ivCheck = helper.getView(R.id.ivCheck_adapter_cart_store_item_layout);
        ivCheck.setSelected(isChecked);
    }

    private void bindGoodsItem(BaseViewHolder helper, GoodsInfo item, boolean isChecked, int position) {
        helper.addOnClickListener(R.id.ivCheck_adapter_cart_goods_item_layout);             // 选择按钮
        helper.addOnClickListener(R.id.ivDelCount_adapter_cart_goods_item_layout);          // 删除按钮
        helper.addOnClickListener(R.id.ivAddCount_adapter_cart_goods_item_layout);          // 增加按钮
        helper.addOnClickListener(R.id.tvCount_adapter_cart_goods_item_layout);             // 编辑数量
        helper.addOnClickListener(R.id.llAll_adapter_cart_goods_item_layout);               // 整个item点击

        ImageView ivCheck = helper.getView(R.id.ivCheck_adapter_cart_goods_item_layout);
        ivCheck.setSelected(isChecked);

        ImageView ivImg = helper.getView(R.id.ivImg_adapter_cart_goods_item_layout);
        Glide.with(mContext).load(item.list_image_url).into(ivImg);

        ImageView ivActivityType = helper.getView(R.id.ivActivityType_adapter_cart_goods_item_layout);
        // An empty or null activity_id means the goods are in no promotion, so the activity mark
        // is hidden.
        if (TextUtils.isEmpty(item.activity_id)) {
            ivActivityType.setVisibility(View.GONE);
        } else {
            // Clears the recycled view's previous mark before the async Glide load, so the mark of
            // another item does not show while this one loads.
            ivActivityType.setImageDrawable(null);
            ivActivityType.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.activity_mark_image).into(ivActivityType);
        }

        helper.setText(R.id.tvGoodsName_adapter_cart_goods_item_layout, Utils.buildGoodsName(mContext, item));

        helper.setText(R.id.tvCount_adapter_cart_goods_item_layout, String.valueOf(item.quantity));

        // A promotion item shows activity_price and any other item shows sale_price. For example,
        // activity_id "A" with sale 10.0 and activity 8.0 shows 8.0. A null price goes through
        // nonNullDouble before formatting.
        Double price = TextUtils.isEmpty(item.activity_id)? item.sale_price: item.activity_price;
        helper.setText(R.id.tvPrice_adapter_goods_item_layout,
                PriceUtil.formatPrice(Utils.nonNullDouble(price)));
    }

}
