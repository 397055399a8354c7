/*
 * Keyword POI search for the address picker: each query filters by the stored "poi_types", is not
 * limited to one city, and is sorted by distance from the View's center point, in pages of 20.
 * onLoadMore continues the stored keyword. Tapping a result posts it on RxBus under
 * "search_poi_result" and closes the screen.
 */
package com.hr.yjretail.orderlib.contract;

import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.lib.contract.BaseRefreshContract;
import com.hr.lib.utils.Logger;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.adapter.PoiAdapter;
import com.hr.yjretail.orderlib.widget.EmptyViewBuilder;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;

public interface SearchPoiContract {
    interface View extends BaseRefreshContract.View {
        LatLonPoint getCenterPoint();
    }

    class Presenter extends BaseRefreshContract.Presenter<View> {
        private int pageSize = 20;
        /**
         * 1-based page counter: reset by a refreshing search and incremented before each
         * load-more.
         */
        private int pageNum = 1;
        /**
         * Page count from the last successful result; pageNum below it keeps load-more enabled.
         */
        private int pageCount;
        private String keyword;

        /**
         * Left empty because pull-to-refresh is disabled in onViewAttached.
         */
        @Override
        protected void onRefresh() {

        }

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            setPullToRefreshEnabled(false);
        }

        @Override
        protected void onLoadMore() {
            searchPoi(keyword, false);
        }

        @Override
        protected BaseQuickAdapter createAdapter() {
            return new PoiAdapter(new ArrayList<PoiItem>());
        }

        public void searchPoi(String keyword, boolean refresh) {
            if (refresh) {
                pageNum = 1;
                adapter.isUseEmpty(false);
                clearAdapterData();
            } else {
                pageNum++;
            }
            ((PoiAdapter) adapter).setKeyword(keyword);
            PoiSearch.Query query = new PoiSearch.Query(keyword, SharedUtils.getString("poi_types"));
            query.setPageSize(pageSize);
            query.setPageNum(pageNum);
            query.setCityLimit(false);
            query.setDistanceSort(true);
            // The center point is read from the view on every request, load-more included.
            query.setLocation(view.getCenterPoint());
            this.keyword = keyword;
            view.showLoading();
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // Ignores results that arrive after the view has detached.
                    if (view == null) {
                        return;
                    }
                    Logger.logError("onPoiSearched: errorCode=" + i);
                    // Rows are added only for a non-null result with code 1000, and items without
                    // a POI id are skipped. Example: pageCount=2 after page 1 keeps load-more on;
                    // page 2 turns it off.
                    if (poiResult != null && i == 1000) {
                        pageCount = poiResult.getPageCount();
                        Logger.logError("pageCount=" + pageCount);
                        if (poiResult.getPois() != null) {
                            for (PoiItem poiItem : poiResult.getPois()) {
                                Logger.logError(poiItem.getTitle());
                                if (!TextUtils.isEmpty(poiItem.getPoiId())) {
                                    getAdapter().addData(poiItem);
                                }
                            }
                        }
                    }
                    finishLoadMore(pageNum < pageCount);
                    view.hideLoading();
                    // Shown only after a finished search, built once and with no retry option.
                    adapter.isUseEmpty(true);
                    if (adapter.getEmptyViewCount() == 0) {
                        android.view.View emptyView = EmptyViewBuilder.newFromContext(context)
                                .setIcon(R.mipmap.empty_search)
                                .setMessage(R.string.search_empty)
                                .setOptionVisible(false)
                                .getView();
                        adapter.setEmptyView(emptyView);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                    Logger.logInfo("onPoiItemSearched: errorCode=" + i);
                }
            });
            poiSearch.searchPOIAsyn();
        }

        @Override
        protected void onItemClick2(BaseQuickAdapter adapter, android.view.View view, int position) {
            PoiItem item = ((PoiAdapter) adapter).getItem(position);
            Logger.logError("搜索选择的poi坐标=" + item.getLatLonPoint().toString());
            // Posted before the screen closes, so the chosen item reaches subscribers of this tag.
            RxBus.get().post("search_poi_result", item);
            this.view.finishView();
        }
    }
}
