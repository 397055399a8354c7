/*
 * Searches points of interest by keyword around a centre passed in by the caller. Latitude and
 * longitude arrive as intent extras, are stored once in initViews, and reach the presenter as a
 * LatLonPoint through getCenterPoint. The views come from the same search layout as the goods
 * search. A non-empty trimmed keyword goes to presenter.searchPoi with true as its second
 * argument.
 */
package com.hr.yjretail.orderlib.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ajguan.library.EasyRefreshLayout;
import com.amap.api.services.core.LatLonPoint;
import com.hr.lib.utils.SoftKeyboardUtil;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.contract.SearchPoiContract;
import com.hr.yjretail.orderlib.utils.EditClearUtils;

public class SearchPoiActivity extends BaseActivity<SearchPoiContract.Presenter> implements SearchPoiContract.View {
	private EditText keywordInput;
	private ImageView clearButton;
	private RecyclerView recyclerView;
	private EasyRefreshLayout refreshLayout;
	private double longitude;
	private double latitude;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarVisible(false);
		// A missing extra reads as 0, so a caller that omits both gets a centre of 0,0.
		// PoiActivity.startSearch supplies both values.
		longitude = getIntent().getDoubleExtra("longitude", 0);
		latitude = getIntent().getDoubleExtra("latitude", 0);

		refreshLayout = (EasyRefreshLayout) findViewById(R.id.easyRefreshLayout_activity_search);
		recyclerView = (RecyclerView) findViewById(R.id.recycleView_activity_search);

		keywordInput = (EditText) findViewById(R.id.etKeywords_search_title_layout);
		clearButton = (ImageView) findViewById(R.id.ivClear_search_title_layout);
		findViewById(R.id.ivBack_search_title_layout).setOnClickListener(this);
		findViewById(R.id.tvSearch_search_title_layout).setOnClickListener(this);

		new EditClearUtils(keywordInput).setClearView(clearButton);
	}

	@Override
	public EasyRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	@Override
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.ivBack_search_title_layout) {
			finishView();
		} else if (view.getId() == R.id.tvSearch_search_title_layout) {
			search();
		}
	}

	public void search() {
		String content = keywordInput.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			// Blank or whitespace-only input is rejected with the field's hint as the message, and
			// no search runs.
			showMessage(keywordInput.getHint().toString());
		} else {
			new SoftKeyboardUtil(this).hideKeyboard(keywordInput);
			presenter.searchPoi(content, true);
		}
	}


	/**
	 * Built fresh on each call from the values read in initViews, so it only holds the caller's
	 * centre after initViews has run.
	 */
	@Override
	public LatLonPoint getCenterPoint() {
		// LatLonPoint takes latitude first.
		return new LatLonPoint(latitude, longitude);
	}
}
