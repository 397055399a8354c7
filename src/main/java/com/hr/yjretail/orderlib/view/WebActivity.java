/*
 * Hosts a WebFragment that shows either a URL or an HTML string taken from the intent, under the
 * intent's title, with the back icon replaced by a close icon.
 */
package com.hr.yjretail.orderlib.view;

import com.hr.lib.contract.BaseContract;
import com.hr.lib.utils.Logger;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.view.fragment.WebFragment;

public class WebActivity extends BaseActivity<BaseContract.Presenter> implements BaseContract.View {
	private WebFragment fragment;

	@Override
	public int getLayoutId() {
		return R.layout.activity_web;
	}

	@Override
	protected void initViews() {
		super.initViews();

		String title = getIntent().getStringExtra("title");
		setTitleText(title);
		backIcon.setImageResource(R.mipmap.actionbar_close);
		String url = getIntent().getStringExtra("url");
		String html = getIntent().getStringExtra("html");
		Logger.logInfo("WebActivity::title=" + title);
		Logger.logInfo("WebActivity::url=" + url);
		Logger.logInfo("WebActivity::html=" + html);
		fragment = WebFragment.newInstance(url, html, title);
		getSupportFragmentManager().beginTransaction().add(R.id.flContainer_activity_web, fragment).commit();

	}

	@Override
	public void onBackPressed() {
		// The fragment gets the first chance at each back press. The activity closes only when the
		// fragment reports that it did not handle it.
		if (!fragment.handleBackPressed())
			super.onBackPressed();
	}
}
