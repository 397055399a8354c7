/*
 * Drives a map-based address picker: after attaching, it fetches the allowed POI type codes,
 * stores them joined by "|" under "poi_types", and only once that value exists does it locate the
 * device. Each camera move that completes (after locating or after selectPoi) pulses the center
 * marker and, 500 ms later, runs a paged POI search within 3000 metres of the map center. Lifting
 * a finger from the map runs the same search at once around the new center. Results fill a
 * PoiAdapter whose checked row is what getSelectedItem returns, and a previously selected POI is
 * kept as the first row.
 */
package com.hr.yjretail.orderlib.contract;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.lib.contract.BaseRefreshContract;
import com.hr.lib.utils.Logger;
import com.hr.lib.utils.ResUtils;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.adapter.PoiAdapter;
import com.hr.yjretail.orderlib.bean.KeyValue;
import com.hr.yjretail.orderlib.http.HttpUtils;
import com.hr.yjretail.orderlib.http.HttpWithoutNullViewCallback;
import com.hr.yjretail.orderlib.http.ListResponse;
import com.hr.yjretail.orderlib.widget.EmptyViewBuilder;

import java.util.ArrayList;

public interface PoiContract {
    interface View extends BaseRefreshContract.View {
        MapView getMapView();

        ImageView getLocationMarkView();
    }

    class Presenter extends BaseRefreshContract.Presenter<View> implements AMap.OnMapTouchListener {
        private MapView mapView;
        /**
         * Page count reported by the last successful search; compared with pageNum to decide
         * whether load-more stays enabled.
         */
        private int pageCount;
        private final int pageSize = 20;
        /**
         * 1-based page counter: a refreshing search resets it to 1 and each load-more increments
         * it before the request.
         */
        private int pageNum = 1;
        /**
         * Remembered so onLoadMore and the retry button repeat the same query.
         */
        private String keyword;
        private EmptyViewBuilder.EmptyView emptyView;
        /**
         * POI chosen through selectPoi; a refreshing search puts it back at row 0 and filters it
         * out of the hits so it appears once, and a map touch clears it.
         */
        private PoiItem selectedPoi;
        /**
         * Non-null only while a location fix is pending, so onDestroy can stop it.
         */
        private AMapLocationClient locationClient;
        /**
         * Delayed search posted on the map view; only the latest one is kept, and onDestroy
         * removes it so no search runs after teardown.
         */
        private Runnable searchRunnable;

        /**
         * Left empty because pull-to-refresh is disabled; the list is refreshed only through
         * searchPoi(…, true).
         */
        @Override
        protected void onRefresh() {

        }

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            setPullToRefreshEnabled(false);
            // A single builder is reused for both the no-results and the no-POI-types empty views.
            emptyView = EmptyViewBuilder.newFromContext(context);
            //高德地图初始化
            mapView = view.getMapView();
            mapView.getMap().getUiSettings().setZoomControlsEnabled(false); //隐藏放大，缩小控件按钮
            mapView.getMap().getUiSettings().setLogoPosition(2);
            // Sets the zoom once here; later camera moves use changeLatLng, so they change only
            // the center and keep this zoom.
            mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(14));
            mapView.getMap().setOnMapTouchListener(this);
            // Locating and searching wait for the type list, because onFinish2 of this request is
            // what calls locate().
            loadPoiTypes();
        }

        @Override
        protected void onLoadMore() {
            // Continues the last query: with refresh false, searchPoi advances pageNum and keeps
            // the existing rows.
            searchPoi(keyword, false);
        }

        @Override
        protected BaseQuickAdapter createAdapter() {
            return new PoiAdapter(new ArrayList<PoiItem>());
        }

        /**
         * 选择了某个地址
         *
         * @param poi
         */
        public void selectPoi(PoiItem poi) {
            // Stored before the camera moves so the search fired after the animation can place it
            // at row 0; clearing now empties the list while the map pans.
            this.selectedPoi = poi;
            clearAdapterData();
            animateToLatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
        }

        /**
         * 定位当前位置
         */
        public void locate() {
            // Builds a new one-shot location client on each call; the listener hides loading,
            // stops and destroys the client and nulls the field on success and failure alike.
            view.showLoading();
            locationClient = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // On success, moving the camera also triggers the nearby search via
                    // animateToLatLng; on failure the map stays put and no search runs.
                    if (location != null && location.getErrorCode() == 0) {
                        double latitude = location.getLatitude();//获取纬度
                        double longitude = location.getLongitude();//获取经度
                        animateToLatLng(latitude, longitude);
                    } else {
                        view.showMessage("获取当前位置失败");
                    }
                    view.hideLoading();
                    locationClient.stopLocation();
                    locationClient.onDestroy();
                    locationClient = null;
                }
            });
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            // Asks for a single fix, which is why the listener tears the client down after its
            // first callback.
            option.setOnceLocationLatest(true);
            locationClient.setLocationOption(option);
            //开始定位
            locationClient.startLocation();
        }

        /**
         * Shows the marker and pans over 500 ms; only onFinish schedules the search, so a
         * cancelled animation leaves the list empty. The extra 500 ms delay lets the search read
         * the camera center at the new point.
         */
        private void animateToLatLng(double latitude, double longitude) {
            view.getLocationMarkView().setVisibility(android.view.View.VISIBLE);
            mapView.getMap().animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)), 500, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    playLocationMarkAnimation();
                    searchRunnable = new Runnable() {
                        @Override
                        public void run() {
                            searchPoi("", true);
                        }
                    };
                    // Posted through the map view so onDestroy can cancel it with removeCallbacks.
                    view.getMapView().postDelayed(searchRunnable, 500);

                }

                @Override
                public void onCancel() {
                }
            });
        }

        /**
         * Read from the live camera target, so a search uses whatever point the map shows at call
         * time, not the last located fix.
         */
        public double getCenterLongitude() {
            return mapView.getMap().getCameraPosition().target.longitude;
        }

        public double getCenterLatitude() {
            return mapView.getMap().getCameraPosition().target.latitude;
        }

        /**
         * Refresh resets to page 1, hides the empty view and clears rows. Example: the first
         * refresh uses pageNum=1; if the result reports pageCount=3, finishLoadMore(1<3) keeps
         * load-more on, and after two load-mores pageNum=3 turns it off.
         */
        public void searchPoi(String keyword, boolean refresh) {
            if (refresh) {
                pageNum = 1;
                adapter.isUseEmpty(false);
                clearAdapterData();
            } else {
                pageNum++;
            }
            PoiSearch.Query query = new PoiSearch.Query(keyword, SharedUtils.getString("poi_types"));
            query.setPageSize(pageSize);
            query.setPageNum(pageNum);
            // Stored before the async call so onLoadMore and the retry button reuse it.
            this.keyword = keyword;
            view.showLoading();
            PoiSearch poiSearch = new PoiSearch(context, query);
            // LatLonPoint takes latitude then longitude.
            LatLonPoint centerPosition = new LatLonPoint(getCenterLatitude(), getCenterLongitude());
            Logger.logError("onPoiSearched: pageSize=" + pageSize + ", pageNum=" + pageNum + ", keywords=" + keyword + ", centerPosition=" + centerPosition.toString());
            // Limits results to a 3000-metre circle around the current map center.
            poiSearch.setBound(new PoiSearch.SearchBound(centerPosition, 3000, true));
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // The presenter may be detached before this async callback arrives, so it
                    // returns without touching the view.
                    if (view == null) {
                        return;
                    }
                    Logger.logError("onPoiSearched: errorCode=" + i);
                    // Rows are added only for code 1000; any other code falls through, leaving
                    // pageCount at its previous value and showing the empty view.
                    if (i == 1000) {
                        // Inserted straight into the data list before the hits are appended, so
                        // the selected POI sits at row 0.
                        if (refresh && selectedPoi != null) {
                            adapter.getData().add(selectedPoi);
                        }
                        pageCount = poiResult.getPageCount();
                        Logger.logError("pageCount=" + pageCount);
                        if (poiResult.getPois() != null) {
                            for (PoiItem poiItem : poiResult.getPois()) {
                                Logger.logError(poiItem.getTitle());
                                if (!TextUtils.isEmpty(poiItem.getPoiId())) {
                                    // Items without a POI id are dropped, and a hit with the
                                    // selected POI's id is skipped so it is not listed twice.
                                    if (selectedPoi == null || !poiItem.getPoiId().equals(selectedPoi.getPoiId())) {
                                        getAdapter().addData(poiItem);
                                    }
                                }
                            }
                            // A refresh checks row 0, which is either the selected POI or the
                            // first hit.
                            if (refresh) {
                                ((PoiAdapter) adapter).setCheckedPosition(0);
                            }
                        }
                    }
                    finishLoadMore(pageNum < pageCount);
                    view.hideLoading();
                    // The empty view is re-enabled only after loading, so it appears only when a
                    // finished search left no rows. It is built once, with a retry that reruns a
                    // refresh using the last keyword.
                    adapter.isUseEmpty(true);
                    if (adapter.getEmptyViewCount() == 0) {
                        android.view.View emptyView = Presenter.this.emptyView.setIcon(R.mipmap.empty_search)
                                .setIconTopMargin((int) ResUtils.getDimension(R.dimen.margin_space))
                                .setMessage(R.string.no_data)
                                .setOptionVisible(true)
                                .setOption(R.string.retry)
                                .setOptionClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(android.view.View v) {
                                        searchPoi(Presenter.this.keyword, true);
                                    }
                                })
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

        /**
         * On success the codes are joined with "|", e.g. records with code_value A, B, C store
         * "A|B|C". onFinish2 then checks the stored value rather than this request's outcome, so a
         * list saved on an earlier run still allows locating after a failed request.
         */
        public void loadPoiTypes() {
            HttpUtils.getLocationTypes(new HttpWithoutNullViewCallback<ListResponse<KeyValue>>(view) {
                @Override
                public void onSuccess2(ListResponse<KeyValue> o) {
                    savePoiTypes(o);
                }

                @Override
                public void onStart2() {
                    // Keeps the empty placeholder hidden while the types load.
                    adapter.isUseEmpty(false);
                    adapter.notifyDataSetChanged();
                    view.showLoading();
                }

                public void savePoiTypes(ListResponse<KeyValue> poiTypes) {
                    if (poiTypes != null && poiTypes.records != null) {
                        // An empty records list makes get(0) throw; the catch swallows it, so
                        // nothing is stored.
                        try {
                            StringBuffer temp = new StringBuffer(poiTypes.records.get(0).code_value);
                            for (int i = 1; i < poiTypes.records.size(); i++) {
                                temp.append("|");
                                temp.append(poiTypes.records.get(i).code_value);
                            }
                            Logger.logError("poitype=" + temp.toString());
                            SharedUtils.putValue("poi_types", (Object) temp.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError2(int resultCode, int errorCode, String message) {
                    showMessage(message);
                }

                @Override
                public void onFinish2() {
                    view.hideLoading();
                    if (SharedUtils.getString("poi_types", null) != null) {
                        locate();
                    } else {
                        // No stored types: show an empty view whose retry button reloads the type
                        // list instead of searching.
                        adapter.isUseEmpty(true);
                        if (adapter.getEmptyViewCount() == 0) {
                            android.view.View emptyView = Presenter.this.emptyView.setIcon(R.mipmap.empty_search)
                                    .setIconTopMargin((int) ResUtils.getDimension(R.dimen.margin_space))
                                    .setMessage(R.string.poi_type_empty)
                                    .setOptionVisible(true)
                                    .setOption(R.string.retry)
                                    .setOptionClickListener(new android.view.View.OnClickListener() {
                                        @Override
                                        public void onClick(android.view.View v) {
                                            loadPoiTypes();
                                        }
                                    })
                                    .getView();
                            adapter.setEmptyView(emptyView);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Stops a pending location fix and drops a queued search before the base teardown.
         */
        @Override
        public void onDestroy() {
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            if (mapView != null) {
                mapView.removeCallbacks(searchRunnable);
            }
            super.onDestroy();
        }

        /**
         * Replays the marker animation; it runs when the camera settles, when a row is tapped, and
         * when a map touch ends.
         */
        public void playLocationMarkAnimation() {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.location_mark_init);
            view.getLocationMarkView().startAnimation(animation);
        }

        /**
         * The marker becomes visible only in animateToLatLng, so drags before the first camera
         * move are ignored. On finger lift the selection is dropped so the refresh does not pin
         * it, and the search uses the center at that moment.
         */
        @Override
        public void onTouch(MotionEvent motionEvent) {
            //地址配置成功后，才响应地图的touch事件
            if (SharedUtils.getString("poi_types", null) != null) {
                if (view.getLocationMarkView().isShown()) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        playLocationMarkAnimation();
                        selectedPoi = null;
                        searchPoi("", true);
                    }
                }
            }
        }

        /**
         * Tapping a different row checks it and pans the map without a finish callback, so the
         * list is not searched again; tapping the checked row does nothing.
         */
        @Override
        protected void onItemClick2(BaseQuickAdapter adapter, android.view.View view, int position) {
            PoiAdapter poiAdapter = (PoiAdapter) adapter;
            if (poiAdapter.getCheckedPosition() != position) {
                poiAdapter.setCheckedPosition(position);
                double latitude = poiAdapter.getItem(position).getLatLonPoint().getLatitude();
                double longitude = poiAdapter.getItem(position).getLatLonPoint().getLongitude();
                playLocationMarkAnimation();
                mapView.getMap().animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
            }
        }

        /**
         * Returns the checked row only if its index lies within the rows present, otherwise null,
         * e.g. while a refresh has cleared the list.
         */
        public PoiItem getSelectedItem() {
            PoiAdapter adapter = (PoiAdapter) this.adapter;
            if (adapter != null && adapter.getCheckedPosition() >= 0 && adapter.getCheckedPosition() < adapter.getItemCount()) {
                return adapter.getItem(adapter.getCheckedPosition());
            }
            return null;
        }
    }
}
