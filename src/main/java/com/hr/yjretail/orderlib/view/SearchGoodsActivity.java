/*
 * Keyword search screen for goods that uses its own search bar in place of the action bar. It
 * looks up the result list, refresh layout and keyword field and exposes them to the presenter.
 * Tapping search checks the trimmed keyword and passes it to presenter.setKeyword, which is left
 * to run the query and fill the list.
 */
package com.hr.yjretail.orderlib.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ajguan.library.EasyRefreshLayout;
import com.hr.lib.utils.SoftKeyboardUtil;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.contract.SearchGoodsContract;
import com.hr.yjretail.orderlib.utils.EditClearUtils;

public class SearchGoodsActivity extends BaseActivity<SearchGoodsContract.Presenter> implements SearchGoodsContract.View {
	private EditText keywordInput;
	private ImageView clearButton;
	private RecyclerView recyclerView;
	private EasyRefreshLayout refreshLayout;


	@Override
	protected void initViews() {
		super.initViews();
		setActionBarVisible(false);
		refreshLayout = (EasyRefreshLayout) findViewById(R.id.easyRefreshLayout_activity_search);
		recyclerView = (RecyclerView) findViewById(R.id.recycleView_activity_search);

		keywordInput = (EditText) findViewById(R.id.etKeywords_search_title_layout);
		clearButton = (ImageView) findViewById(R.id.ivClear_search_title_layout);
		findViewById(R.id.ivBack_search_title_layout).setOnClickListener(this);
		findViewById(R.id.tvSearch_search_title_layout).setOnClickListener(this);

		// The clear icon is only looked up here; its behaviour comes entirely from EditClearUtils.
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
	public EditText getSearchInput() {
		return keywordInput;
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
		// Whitespace-only input trims to empty and counts as no keyword. In that case the field's
		// hint is shown as the message, so the layout must give the field a hint; otherwise
		// getHint() returns null and toString() fails.
		String content = keywordInput.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showMessage(keywordInput.getHint().toString());
		} else {
			// The keyboard is hidden only for a valid keyword, just before the presenter receives
			// it.
			new SoftKeyboardUtil(this).hideKeyboard(keywordInput);
			presenter.setKeyword(content);
		}
	}
}
