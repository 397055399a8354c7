/*
 * Lists map search results (AMap PoiItem) in a RecyclerView. Each row shows the title and an
 * address line, with every match of the current keyword colored. A check mark appears only on the
 * row whose position equals checkedPosition. buildAddress turns a PoiItem into a ReceiveAddrInfo
 * and passes it to formatAddress, so the same address text can be built outside the adapter.
 * setKeyword affects only rows bound after the call, while setCheckedPosition redraws all rows at
 * once.
 */
package com.hr.yjretail.orderlib.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.lib.utils.StringUtils;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.ReceiveAddrInfo;

import java.util.List;

public class PoiAdapter extends BaseRecyclerAdpater<PoiItem> {
    private String keyword;
    /**
     * -1 means no row is checked, since adapter positions start at 0.
     */
    private int checkedPosition=-1;
    public PoiAdapter(@Nullable List<PoiItem> datas) {
        super(R.layout.adapter_poi_listitem_layout, datas);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, PoiItem item, int position) {
        helper.setText(R.id.tvTitle_adapter_poi_listitem_layout,highlightKeyword(item.getTitle(),0));
        helper.setText(R.id.tvDesc_adapter_poi_listitem_layout,highlightKeyword(buildAddress(item),0));
        helper.setVisible(R.id.ivChecked_adapter_poi_listitem_layout,position==checkedPosition);

    }

    /**
     * Only the five fields that formatAddress reads are copied; getAdName fills area_name and the
     * snippet fills location_address.
     */
    public static String buildAddress(PoiItem item){
        ReceiveAddrInfo receiveAddrInfo=new ReceiveAddrInfo();
        receiveAddrInfo.province_code=item.getProvinceCode();
        receiveAddrInfo.province_name=item.getProvinceName();
        receiveAddrInfo.city_name=item.getCityName();
        receiveAddrInfo.area_name=item.getAdName();
        receiveAddrInfo.location_address=item.getSnippet();
        String address = formatAddress(receiveAddrInfo);
        return address;
    }

    public static String formatAddress(ReceiveAddrInfo addrInfo){
        // The province name is skipped for the municipalities 500000, 310000, 110000 and 120000
        String addressStr="";
        if(!"500000".equals(addrInfo.province_code)){
            if(!"310000".equals(addrInfo.province_code)){
                if(!"110000".equals(addrInfo.province_code)){
                    if(!"120000".equals(addrInfo.province_code)){
                        addressStr+=addrInfo.province_name;
                    }
                }
            }
        }

        // Parts are joined with no separator, and by Java string concatenation a null field
        // becomes the text "null"; e.g. city "A", area "B" and location "C" give "ABC" after any
        // province name.
        addressStr+=addrInfo.city_name+addrInfo.area_name+addrInfo.location_address;
        return addressStr;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Colors the first keyword match at or after start, then calls itself on the spanned text from
     * the end of that match, so later matches get the same color. With no keyword or no further
     * match it returns the text wrapped as it is.
     */
    private SpannableString highlightKeyword(CharSequence text, int start){
        if(!TextUtils.isEmpty(keyword)){
            int keywordStartIndex = text.toString().indexOf(keyword,start);
            if(keywordStartIndex != -1){
                int keywordEndIndex = keywordStartIndex + keyword.length();
                SpannableString ss = StringUtils.colorSpan(text, Color.parseColor("#2FBAC0"), keywordStartIndex, keywordEndIndex);
                if(keywordEndIndex == text.length()-1) return ss;
                return highlightKeyword(ss, keywordEndIndex);
            }
        }
        return new SpannableString(text);
    }
}
