/*
 * Lets the user pick a point of interest on a map and hands the choice back over the RxBus event
 * bus. The activity owns only views and lifecycle. The presenter reaches the map, list, refresh
 * layout and centre marker through the getters, and the activity forwards the map view's lifecycle
 * calls to it. Confirming posts the presenter's selected item under "tag_poi_result" and finishes.
 * The search bar opens SearchPoiActivity at the presenter's current centre, and an item that comes
 * back under "search_poi_result" goes to presenter.selectPoi.
 */
package com.hr.yjretail.orderlib.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ajguan.library.EasyRefreshLayout;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.PoiItem;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.contract.PoiContract;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

public class PoiActivity extends BaseActivity<PoiContract.Presenter> implements PoiContract.View {
	private MapView mapView;
	private RecyclerView recyclerView;
	private EasyRefreshLayout refreshLayout;
	private ImageView locationMarkView;


	@Override
	public int getLayoutId() {
		return R.layout.activity_poi;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MapView needs its own lifecycle calls. This relies on initViews having already assigned
		// mapView, since it is null until then. Coarse location is requested with request code 0,
		// and grant or denial arrives in notifyFragmentsGranted/Denied, which only defer to the
		// base class.
		mapView.onCreate(savedInstanceState);
		requestPermissionsWithRationale(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, "定位权限", 0);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(R.string.city_choise);
		addMenuText(R.string.confirm, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Nothing happens until the presenter holds a selection: with no item the screen
				// stays open and no event is posted.
				PoiItem item = presenter.getSelectedItem();
				if (item != null) {
					RxBus.get().post("tag_poi_result", item);
					finishView();
				}
			}
		});
		mapView = (MapView) findViewById(R.id.mapView_activity_poi);
		locationMarkView = (ImageView) findViewById(R.id.ivLocationMark_activity_poi);

		findViewById(R.id.ivMyLocation_activity_poi).setOnClickListener(this);
		recyclerView = (RecyclerView) findViewById(R.id.recycleView_activity_poi);
		refreshLayout = (EasyRefreshLayout) findViewById(R.id.easyRefreshLayout_activity_poi);
		findViewById(R.id.llSearch_activity_poi).setOnClickListener(this);
	}

	@Override
	public boolean isSwipeEnabled() {
		return true;
	}

	@Override
	public void notifyFragmentsGranted(int requestCode) {
		super.notifyFragmentsGranted(requestCode);
	}

	@Override
	public void notifyFragmentsDenied(int requestCode) {
		super.notifyFragmentsDenied(requestCode);
	}

	@Override
	public MapView getMapView() {
		return mapView;
	}

	@Override
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	public EasyRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	@Override
	public ImageView getLocationMarkView() {
		return locationMarkView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.llSearch_activity_poi) {
			startSearch();
		} else if (view.getId() == R.id.ivMyLocation_activity_poi) {
			// If poi_types are already stored in shared preferences, locate at once; otherwise ask
			// the presenter to load the types instead.
			if (SharedUtils.getString("poi_types", null) != null) {
				presenter.locate();
			} else {
				presenter.loadPoiTypes();
			}
		}
	}

	public void startSearch() {
		Intent intent = new Intent(this, SearchPoiActivity.class);
		// SearchPoiActivity reads these two doubles back with a default of 0, so its search is
		// centred on the point the map shows here.
		intent.putExtra("latitude", presenter.getCenterLatitude());
		intent.putExtra("longitude", presenter.getCenterLongitude());
		startActivity(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * Called on the main thread for items posted under this tag, provided this instance is
	 * registered with RxBus.
	 */
	@Subscribe(
			thread = EventThread.MAIN_THREAD,
			tags = {
					@Tag("search_poi_result")
			}
	)
	public void onSearchResult(PoiItem item) {
		presenter.selectPoi(item);
	}


	@Override
	protected void onDestroy() {
		// The map view is torn down before the base class, matching the order used when forwarding
		// onResume, onPause and onSaveInstanceState.
		mapView.onDestroy();
		super.onDestroy();
	}
}
