/*
 * Shows a two-entry developer menu whose rows open the environment switcher and the about screen.
 * init() registers the activity on ActivityStack, builds the rows, binds them through an anonymous
 * adapter and routes taps by row position.
 */
package com.hr.yjretail.store.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.utils.ActivityStack;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.bean.DevelopBean;
import com.hr.yjretail.store.contract.DevelopContract;
import com.hr.yjretail.store.widget.StoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DevelopActivity extends BaseActivity<DevelopContract.Presenter> implements DevelopContract.View {

    @BindView(R.id.rv_develop)
    StoreRecyclerView mRv;

    private StoreRecyclerViewAdapter<DevelopBean> adapter;

    @Override
    public void init() {
        super.init();
        // Registered so that ActivityStack.finishAll(), which runs after an environment switch,
        // also closes this menu.
        ActivityStack.push(this);
        SimpleTitleBarBuilder.create((Activity) this).setStatusBarOffset(getResColor(R.color.white), 0, true).showBackButton().setTitle("开发者");

        List<DevelopBean> list = new ArrayList<>();
        list.add(new DevelopBean(R.drawable.ic_develop_envs, "环境切换"));
        list.add(new DevelopBean(R.drawable.ic_develop_about, "关于"));

        adapter = new StoreRecyclerViewAdapter<DevelopBean>(R.layout.item_develop, list) {
            @Override
            protected void convertItem(BaseViewHolder helper, DevelopBean item, int position) {
                // The bean's type field holds a drawable resource id and is set directly as the
                // row icon.
                helper.setImageResource(R.id.iv_icon_item_develop, item.type);
                helper.setText(R.id.tv_title_item_develop, item.label);
            }
        };
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Taps are dispatched by position, so the cases must stay in step with the order the
            // rows are added above. A row added without a matching case does nothing when tapped.
            switch (position) {
                case 0:
                    startActivity(new Intent(getActivity(), DevelopEnvironmentActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(getActivity(), DevelopAboutActivity.class));
                    break;
            }
        });
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRv.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_develop;
    }

}
