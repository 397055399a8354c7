/*
 * Shows the lower half of a product detail screen as a two-page ViewPager: an HTML description in
 * a WebView and a key/value list of product attributes. initViews inflates both pages, attaches
 * the attribute adapter with an empty list, configures the WebView and sets up the pager. bindData
 * must run after initViews: it loads the description, links a tab layout supplied by the caller to
 * the pager in both directions, and fills the attribute list.
 */
package com.belreto.pharmacy.support.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.ui.adapter.SimpleViewPagerAdapter;
import com.company.common.utils.EmptyUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyFragment;
import com.belreto.pharmacy.support.mvp.contract.GoodsDetailBottomContract;
import com.belreto.pharmacy.support.network.bean.response.GoodsDetailResponse;
import com.belreto.pharmacy.support.ui.adapter.PharmacyQuickAdapter;

import java.util.ArrayList;

/**
 * <p>文件描述：产品尾部
 */
public class GoodsDetailBottomFragment extends PharmacyFragment<GoodsDetailBottomContract.Presenter>
        implements GoodsDetailBottomContract.View {
    private ViewPager viewPager;
    private WebView webView;
    /**
     * Pages by index: 0 is the description page and 1 is the attribute page, so tab position n
     * selects page n.
     */
    private ArrayList<View> pageViews;
    private PharmacyQuickAdapter<GoodsDetailResponse.DataBean.AttrListBean> paramAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.pharmacy_fragment_goods_detail_bottom;
    }

    @Override
    public void initViews() {
        pageViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getCommonActivity());
        View detailView = inflater.inflate(R.layout.view_pager_item_goods_detail_detail, null, false);
        View paramView = inflater.inflate(R.layout.view_pager_item_goods_detail_param, null, false);

        RecyclerView rvGoodsDetailParam = paramView.findViewById(R.id.rv_goods_detail_param);

        // Starts with an empty list so the RecyclerView can be attached now; bindData later swaps
        // in the real attributes with setNewData.
        paramAdapter = new PharmacyQuickAdapter<GoodsDetailResponse.DataBean.AttrListBean>(R.layout.pharmacy_recycler_item_goods_detail_param, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, GoodsDetailResponse.DataBean.AttrListBean object, int i) {
                // Appends a full-width colon to the name, so an attribute named X shows as "X：".
                holder.setText(R.id.tv_goods_detail_param_key, object.attr_name + "：");
                holder.setText(R.id.tv_goods_detail_param_value, object.attr_value);
            }
        };
        rvGoodsDetailParam.setAdapter(paramAdapter);

        pageViews.add(detailView);
        pageViews.add(paramView);

        viewPager = findView(R.id.vp_goods_detail);

        webView = detailView.findViewById(R.id.web_view_goods_detail_detail);
        // resumeTimers applies to every WebView in the process, not only this one.
        webView.resumeTimers();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings settings = webView.getSettings();
        //设置字符编码
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lays the page out at its own width and then
        // scales it to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);

        settings.setAppCacheEnabled(false);
        // Caching is turned off in both ways, so each load fetches resources again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        viewPager.setAdapter(new SimpleViewPagerAdapter(pageViews));
    }

    /**
     * response must be non-null. If its data is null, the method returns before any listener is
     * set, and the pages stay as they were.
     */
    public void bindData(final CommonTabLayout tabLayout, GoodsDetailResponse response) {
        final GoodsDetailResponse.DataBean bean = response.data;
        if (bean == null) {
            return;
        }
        // With a null base URL, relative links in the description resolve against about:blank.
        webView.loadDataWithBaseURL(null, bean.long_description, "text/html", "utf-8", null);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Swiping between pages moves the tab, mirroring the tab listener above, which moves the
        // pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A null or empty attribute list leaves the attribute page with what it held before, which
        // is empty on the first bind.
        if (!EmptyUtils.isEmpty(bean.attr_list)) {
            paramAdapter.setNewData(bean.attr_list);
        }
    }
}
