/*
 * Shows one category in a right-hand drawer that serves as the whole screen. The drawer opens as
 * soon as the views are set up. Closing it by any route finishes the activity with no transition.
 * The category comes from the intent, supplies the drawer title, and reaches the presenter through
 * getCategory.
 */
package com.hr.yjretail.orderlib.view;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.Category;
import com.hr.yjretail.orderlib.contract.SlideCategoryContract;
import com.jaeger.library.StatusBarUtil;

public class SlideCategoryActivity extends BaseActivity<SlideCategoryContract.Presenter> implements SlideCategoryContract.View {
	private DrawerLayout drawerLayout;
	private TextView titleView2;
	private RecyclerView recyclerView;
	Category category;

	@Override
	public int getLayoutId() {
		return R.layout.activity_slide_category;
	}

	@Override
	protected void lockPortrait() {
		int sdkVersion = Build.VERSION.SDK_INT;
	}

	@Override
	protected void initViews() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout_activity_slide_category);
		titleView2 = (TextView) findViewById(R.id.tvTitle_slide_category_layout);
		recyclerView = (RecyclerView) findViewById(R.id.recycleView_slide_category_layout);
		findViewById(R.id.ivClose_slide_category_layout).setOnClickListener(this);
		// The intent must carry a Category under "category". Without it this is null, and setting
		// the title text below fails.
		category = (Category) getIntent().getSerializableExtra("category");

		drawerLayout.openDrawer(Gravity.RIGHT);
		// The close button and the back press only close the drawer. This listener is what ends
		// the activity once the drawer has closed.
		drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerClosed(@NonNull View drawerView) {
				finishView();
			}
		});

		super.initViews();
		setActionBarVisible(false);
		titleView2.setText(category.category_name);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.ivClose_slide_category_layout) {
			closeCategoryDrawer();
		}
	}

	public void closeCategoryDrawer() {
		drawerLayout.closeDrawer(Gravity.RIGHT);
	}

	@Override
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	public void finishView() {
		super.finishView();
		// Passing 0 for both animations switches off the exit transition, so the drawer's slide is
		// the only visible animation.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onBackPressed() {
		closeCategoryDrawer();
	}


	@Override
	protected void initStatusBar() {
		StatusBarUtil.setLightMode(this);
		// Colours the status bar to suit the drawer layout, so drawerLayout must already be
		// assigned when this runs.
		StatusBarUtil.setColorForDrawerLayout(this, drawerLayout, -1, 0);
	}

	@Override
	public Category getCategory() {
		return category;
	}
}
