/*
 * Main screen with a three-column grid of eight menu entries with count badges, three pending
 * counters, a periodic refresh, an update check and a press-back-twice exit. init builds the grid
 * and asks the presenter to check for updates, save user center data and load the main data; the
 * presenter answers through showMain and showUpdate. While the screen is started, a timer asks for
 * the main data again every ten seconds, and a failed load stops that timer until the next
 * onStart. Accepting an update leads to downloadUpdate, which shows progress, installs the package
 * and closes the screen.
 */
package com.hr.yjretail.store.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.utils.ActivityStack;
import com.hr.lib.utils.TypeConvertUtil;
import com.hr.lib.utils.download.AppDownloadAction;
import com.hr.lib.utils.download.AppUpdateManager;
import com.hr.lib.utils.download.FileDownLoadClient;
import com.hr.lib.utils.loader.LoaderFactory;
import com.hr.yjretail.orderlib.view.dialog.VersionDialog;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.bean.MainContentBean;
import com.hr.yjretail.store.contract.MainContract;
import com.hr.yjretail.store.http.bean.response.CheckUpdateResponse;
import com.hr.yjretail.store.http.bean.response.MainResponse;
import com.hr.yjretail.store.utils.StoreSP;
import com.hr.yjretail.store.utils.StoreStringUtil;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.hr.yjretail.store.widget.bgabadge.BGABadgeLinearLayout;
import com.jaeger.library.StatusBarUtil;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

@Route(path = "/main/main")
public class MainActivity extends BaseActivity<MainContract.Presenter> implements MainContract.View {
    @BindView(R.id.tv_Main_SendNum)
    TextView mTvSendNum;
    @BindView(R.id.tv_Main_GetNum)
    TextView mTvGetNum;
    @BindView(R.id.tv_Main_DoNum)
    TextView mTvDoNum;

    @BindView(R.id.rv_main)
    StoreRecyclerView mRv;

    /**
     * These are parallel arrays: index i gives the title and icon of grid cell i, and the click
     * handler dispatches on that same index, so reordering one means reordering the other and the
     * position checks.
     */
    private String[] menuTitles = {"配送/取货", "代下单", "自提管理", "数据管理", "分润明细", "个人中心", "发/取货管理", "退货管理"};
    private int[] menuIcons = {R.drawable.ic_main_send, R.drawable.ic_main_order, R.drawable.ic_main_get, R.drawable.ic_main_data,
            R.drawable.ic_main_money, R.drawable.ic_main_user, R.drawable.ic_main_product, R.drawable.ic_mian_back};
    private ArrayList<MainContentBean> contentList;
    private StoreRecyclerViewAdapter<MainContentBean> contentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        super.init();

        ActivityStack.push(this);

        StatusBarUtil.setTransparentForImageView(getActivity(), null);


        contentList = new ArrayList<>();
        // The bound 8 is the length of both arrays; growing the arrays without changing it leaves
        // the new entries off the grid.
        for (int i = 0; i < 8; i++) {
            MainContentBean bean = new MainContentBean(menuIcons[i], menuTitles[i]);
            contentList.add(bean);
        }
        // Eight cells in three columns make three rows, the last with two cells.
        mRv.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRv.setNestedScrollingEnabled(false);
        contentAdapter = new StoreRecyclerViewAdapter<MainContentBean>(R.layout.item_main, contentList) {
            @Override
            protected void convertItem(BaseViewHolder helper, MainContentBean item, int position) {
                final ImageView view = helper.getView(R.id.iv_item_main_icon);
                LoaderFactory.getLoader().loadResource(view, item.type);
                helper.setText(R.id.tv_item_main_title, item.title);

                BGABadgeLinearLayout badgeLayout = helper.getView(R.id.ll_root_view_item_main);
                // Badge rule: 0 hides it, 1 to 99 shows the number and larger counts show "99+",
                // e.g. 7 shows "7" and 150 shows "99+"; a negative count takes the middle branch
                // and is shown as is.
                if (item.count == 0) {
                    badgeLayout.hideBadge();
                } else if (item.count <= 99) {
                    badgeLayout.showTextBadge("" + item.count);
                } else {
                    badgeLayout.showTextBadge("99+");
                }
            }
        };
        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0, 2 and 3 open TabActivity at that tab index. Position 1 opens it at
                // tab 1 and position 6 opens SendGoodsActivity, each only from the onGranted
                // callback of a permission check. Positions 4, 5 and 7 open their screens
                // directly.
                if (position < 4) {
                    if (position == 1) {
                        StoreSP.getInstance().checkOrderPermission(new StoreSP.OnHasPermission() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(getContext(), TabActivity.class);
                                intent.putExtra("position", 1);
                                startActivity(intent);
                            }
                        });
                    } else {
                        Intent intent = new Intent(getContext(), TabActivity.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                } else if (position == 4) {
                    Intent intent = new Intent(getContext(), ProfitsActivity.class);
                    startActivity(intent);
                } else if (position == 5) {
                    Intent intent = new Intent(getContext(), UserCenterActivity.class);
                    startActivity(intent);
                } else if (position == 6) {
                    StoreSP.getInstance().checkShipPermission(new StoreSP.OnHasPermission() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(getContext(), SendGoodsActivity.class);
                            startActivity(intent);
                        }
                    });
                } else if (position == 7) {
                    Intent intent = new Intent(getContext(), ReturnGoodsActivity.class);
                    startActivity(intent);
                }
            }
        });
        mRv.setAdapter(contentAdapter);

        // Results return through showUpdate and showMain; only this first load passes true, while
        // the polling loads pass false.
        presenter.checkUpdate();
        presenter.saveUserCenter();
        presenter.loadMain(true);
    }


    private Disposable pollDisposable;

    @Override
    protected void onStart() {
        super.onStart();

        // interval(0, 10 s) fires at once and then every ten seconds, so the first launch issues
        // loadMain(false) right after init's loadMain(true). Each onStart subscribes anew, which
        // is why onStop disposes the previous timer.
        pollDisposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                .compose(composeUntilDestroy())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        presenter.loadMain(false);
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
    }

    @Override
    public void showMain(boolean result, MainResponse response) {
        // A false result stops polling and leaves counters and badges as they were until the next
        // onStart; a true result with a null response resets all three counters and every badge to
        // 0.
        if (result) {
            if (response != null) {
                mTvSendNum.setText(StoreStringUtil.orZero(response.wait_delivery_num));
                mTvGetNum.setText(StoreStringUtil.orZero(response.wait_take_num));
                mTvDoNum.setText(StoreStringUtil.orZero(response.wait_return_num));
                // 【发/取货管理】角标显示待配送数
                if (contentList != null) {
                    for (MainContentBean bean : contentList) {
                        // Only the entry titled "发/取货管理" gets a badge, matched by exact title
                        // rather than position, so renaming it in menuTitles disconnects the
                        // badge; the other entries keep their count.
                        if (TextUtils.equals(bean.title, "发/取货管理")) {
                            bean.count = TypeConvertUtil.parseInt(response.wait_distribution);
                        }
                    }
                }
            } else {
                mTvSendNum.setText("0");
                mTvGetNum.setText("0");
                mTvDoNum.setText("0");
                if (contentList != null) {
                    for (MainContentBean bean : contentList) {
                        bean.count = 0;
                    }
                }
            }
            // Redraws all cells so that convertItem applies the badge rule to the new counts.
            contentAdapter.notifyDataSetChanged();
        } else {
            if (pollDisposable != null) {
                pollDisposable.dispose();
            }
        }
    }

    @Override
    public void showUpdate(boolean result, final CheckUpdateResponse response) {
        // The dialog is shown only for a successful check with update_flag set; otherwise nothing
        // happens.
        if (result && response != null && response.update_flag) {
            showUpdateDialog(response);
        }
    }

    private void showUpdateDialog(final CheckUpdateResponse response) {
        VersionDialog dialog = new VersionDialog(getActivity());
        dialog.setVersion(response.app_version);
        dialog.setDesc(response.version_info);
        dialog.setOnClickOptListener(new VersionDialog.OnClickOptListener() {
            @Override
            public void onClick(VersionDialog dialog, int type) {
                // Types 0 and 2 skip the download: for a forced update they show a message and
                // close this screen, otherwise only the dialog closes. Any other type starts the
                // download and passes the force flag on, so a failed forced download also closes
                // the screen.
                if (type == 0 || type == 2) {
                    // 强制更新时,应该退出应用
                    if (response.force_update_flag) {
                        showMessage("请更新后再使用");
                        finish();
                    }
                } else {
                    downloadUpdate(response.download_url, response.force_update_flag);
                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void downloadUpdate(String url, final boolean force) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.item_update_dialog_progress, null);
        dialog.setContentView(root);
        // The progress dialog cannot be dismissed by the user; only onComplete or onError
        // dismisses it. A forced update that fails to download closes this screen, as declining
        // one does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final MaterialProgressBar progressBar = (MaterialProgressBar) dialog.findViewById(R.id.mpb_update_app_progress);
        final TextView progressText = (TextView) dialog.findViewById(R.id.tv_update_app_progress);

        AppUpdateManager.getInstance()
                .setUrl(url)
                .setSavePath(FileDownloadUtils.getDefaultSaveRootPath() + "/demo_store_update.apk")
                .setClient(new FileDownLoadClient())
                .start(new AppDownloadAction() {
                    @Override
                    public void onProgress(int soFarBytes, int totalBytes, int percent) {
                        // Only percent is used, e.g. 42 shows "42%" and sets the bar to 42.
                        progressText.setText(String.valueOf(percent) + "%");
                        progressBar.setProgress(percent);
                    }

                    @Override
                    public void onComplete(AppUpdateManager clientHelper) {
                        // On success the screen finishes after handing installation to the
                        // manager, whether or not the update was forced.
                        dialog.dismiss();
                        clientHelper.install();
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        dialog.dismiss();
                        // The error text is shown as is; an optional update leaves the user on
                        // this screen.
                        showMessage(t.getMessage());
                        if (force) {
                            finish();
                        }
                    }
                });
        dialog.show();
    }

    // Pending Exit
    private boolean exitPending = false;

    @SuppressLint("CheckResult")
    @Override
    public void onBackPressed() {
        // The first press sets exitPending, shows a hint and starts a five-second timer that
        // clears the flag. A second press before then finishes the screen, and a press after that
        // starts the cycle again.
        if (exitPending) {
            finish();
        } else {
            exitPending = true;
            showMessage("再按一次退出");
            Observable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            exitPending = false;
                        }
                    });
        }
    }
}
