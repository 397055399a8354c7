/*
 * Shows a full-screen splash, asks for storage and phone-state permissions, and moves on only once
 * both are granted. On grant it initializes the app, waits two seconds, then opens the main screen
 * if a login is stored or the login screen if not, and finishes. On denial a dialog either closes
 * the splash or, after the user comes back from settings, asks again.
 */
package com.hr.yjretail.store.view;

import android.content.Intent;
import android.view.WindowManager;

import com.blankj.utilcode.util.PermissionUtils;
import com.hr.lib.utils.permission.PermissionDialogUtil;
import com.hr.lib.utils.permission.PermissonDialogCallback;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.app.App;
import com.hr.yjretail.store.contract.SplashContract;
import com.hr.yjretail.store.utils.StoreSP;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity<SplashContract.Presenter> implements SplashContract.View {

    @Override
    public void init() {
        super.init();

        // 全屏幕显示
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 动态申请权限
        requestPermissions();
    }

    /**
     * Calls itself again from the settings-return callback, so the request repeats as often as the
     * user comes back without granting.
     */
    private void requestPermissions() {
        // 动态申请权限
        PermissionUtils
            .permission(
                // 存储
                "android.permission.WRITE_EXTERNAL_STORAGE",
                // 读取手机状态
                "android.permission.READ_PHONE_STATE"
            )
            .callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    // App setup runs only after both permissions are granted; the interval's first
                    // tick comes after two seconds, and take(1) ends the stream after that tick.
                    App.saveAppInfo().initAppComponents();
                    // 打开第一个页面
                    Observable.interval(2, TimeUnit.SECONDS)
                        .compose(composeUntilDestroy())
                        .take(1)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) throws Exception {
                                // With take(1) the tick value is always 0, and navigateNext does
                                // not use it.
                                navigateNext(tick);
                            }
                        });
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    PermissionDialogUtil
                        .showPermissionDialog(
                            getActivity(),
                            "请在-应用信息-权限-中，允许电话和存储空间的权限",
                            new PermissonDialogCallback() {
                                @Override
                                public void onRefused() {
                                    finish();
                                }

                                @Override
                                public void onSettingsReturned() {
                                    requestPermissions();
                                }
                            }
                        );
                }
            })
            .request();
    }

    /**
     * Finishes after starting the next screen, so pressing back from it does not return to the
     * splash.
     */
    private void navigateNext(Long tick) throws Exception {
        // 已登录进入主页，否则进入登录页
        if (StoreSP.getInstance().isLogin()) {
            Intent intent = new Intent(getContext(), com.hr.yjretail.store.view.MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}
