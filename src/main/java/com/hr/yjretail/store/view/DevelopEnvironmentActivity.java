/*
 * Lets a developer pick or type a server base URL and then restarts the session against it. init()
 * lists preset URLs and highlights the one equal to ConstantValue.baseUrl, appending that URL when
 * it is not a preset. Both row taps and the text field's send/done action lead to
 * showSwitchDialog(). Confirming that dialog rewrites the shared base URL, clears login data and
 * returns to the login screen after finishing the activity stack.
 */
package com.hr.yjretail.store.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.utils.ActivityStack;
import com.hr.lib.widget.ExtendEditText;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.lib.widget.YiJiaActionButton;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.bean.DevelopEnvironmentBean;
import com.hr.yjretail.store.constant.ConstantValue;
import com.hr.yjretail.store.contract.DevelopEnvironmentContract;
import com.hr.yjretail.store.support.utils.PharmacyServiceConnector;
import com.hr.yjretail.store.utils.StoreSP;
import com.hr.yjretail.store.widget.StoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DevelopEnvironmentActivity extends BaseActivity<DevelopEnvironmentContract.Presenter> implements DevelopEnvironmentContract.View {

    @BindView(R.id.tv_input_develop_environment)
    ExtendEditText mEtInput;
    @BindView(R.id.rv_develop_environment)
    StoreRecyclerView mRv;

    private StoreRecyclerViewAdapter<DevelopEnvironmentBean> adapter;

    @Override
    public void init() {
        super.init();
        // Pushed onto ActivityStack so that finishAll() in the confirm handler closes this screen
        // as well.
        ActivityStack.push(this);
        SimpleTitleBarBuilder.create((Activity) this).setStatusBarOffset(getResColor(R.color.white), 0, true).showBackButton().setTitle("环境切换").setShadowHeight(0);

        List<DevelopEnvironmentBean> list = new ArrayList<>();
        list.add(new DevelopEnvironmentBean("https://api.example/"));
        list.add(new DevelopEnvironmentBean("https://regress-api.example/"));
        list.add(new DevelopEnvironmentBean("http://127.0.0.1:80/store/"));
        list.add(new DevelopEnvironmentBean("http://192.168.50.4:8020/"));
        list.add(new DevelopEnvironmentBean("http://192.168.50.16:8020/"));
        list.add(new DevelopEnvironmentBean("http://192.168.50.37:8020/"));
        list.add(new DevelopEnvironmentBean("http://192.168.50.42:8020/"));
        list.add(new DevelopEnvironmentBean("http://192.168.50.49:8020/"));
        list.add(new DevelopEnvironmentBean("http://192.168.50.51:8020/"));
        list.add(new DevelopEnvironmentBean("http://192.168.50.95:8020/"));
        list.add(new DevelopEnvironmentBean("http://192.168.50.137:8020/"));
        list.add(new DevelopEnvironmentBean("http://192.168.50.199:8020/"));
        list.add(new DevelopEnvironmentBean("http://192.168.50.208:8020/"));
        list.add(new DevelopEnvironmentBean("http://192.168.50.209:8020/"));

        // Mark the current base URL; append it when it is not one of the presets
        boolean exist = false;
        for (DevelopEnvironmentBean bean : list) {
            // TextUtils.equals is null-safe, so a null baseUrl matches no preset and is appended
            // as its own row.
            if (TextUtils.equals(bean.url, ConstantValue.baseUrl)) {
                bean.selected = true;
                exist = true;
                // Stops at the first match, so at most one preset is marked even if a URL were
                // listed twice.
                break;
            }
        }
        if (!exist) {
            list.add(new DevelopEnvironmentBean(ConstantValue.baseUrl, true));
        }

        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The emptiness check runs before the action is inspected, so any editor event on
                // blank input shows the message. Returning false leaves the event to default
                // handling.
                String s = v.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    showMessage("不能为空！");
                    return false;
                }
                boolean isDone = (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE);
                // event is null for soft-keyboard actions, so it is checked first. Only the
                // key-down half of an Enter press counts, so one press opens one dialog.
                boolean isEnterDown = (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN);
                if (isDone || isEnterDown) {
                    // Input without a scheme is taken as the last part of a LAN address
                    String url;
                    if (!s.startsWith("http")) {
                        url = "http://192.168.50." + s + ":80/";
                    } else {
                        url = s;
                    }
                    showSwitchDialog(url);
                    return true;
                }
                return false;
            }
        });

        adapter = new StoreRecyclerViewAdapter<DevelopEnvironmentBean>(R.layout.item_develop_environment, list) {
            @Override
            protected void convertItem(BaseViewHolder helper, DevelopEnvironmentBean item, int position) {
                // The colour is set in both branches because a recycled view would otherwise keep
                // the highlight of a previous row.
                helper.setText(R.id.tv_url_item_develop_environment, item.url);
                if (item.selected) {
                    helper.setTextColor(R.id.tv_url_item_develop_environment, getResColor(R.color.font_0bd9b2));
                } else {
                    helper.setTextColor(R.id.tv_url_item_develop_environment, getResColor(R.color.font_1b1b1c));
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DevelopEnvironmentBean item = (DevelopEnvironmentBean) adapter.getItem(position);
                // Tapping any row, including the one already selected, asks for confirmation
                // before switching.
                showSwitchDialog(item.url);
            }
        });
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRv.setAdapter(adapter);
    }

    /**
     * Cancel has no listener and changes nothing; only the positive button applies url.
     */
    private void showSwitchDialog(String url) {
        new YiJiaActionButton(getContext()).setTitle("环境切换").setMessage("请确认您是否需要切换到" + url)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The static base URL and the connector's API URL are both updated, and
                        // login info is cleared, so the user has to log in again against the new
                        // URL, as the toast below says.
                        ConstantValue.baseUrl = url;
                        PharmacyServiceConnector.setApiUrl(url);
                        StoreSP.getInstance().clearLoginInfo();
                        // LoginActivity is started before ActivityStack.finishAll() closes the
                        // screens pushed on the stack, this one included.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        ActivityStack.finishAll();
                        showMessage("修改成功,请重新登录！");
                    }
                })
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_develop_environment;
    }

}
