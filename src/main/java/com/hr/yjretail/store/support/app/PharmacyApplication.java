/*
 * Sets up the shared libraries and the pharmacy module for a host Application in one static call.
 * initialize first wires the utility, toast, log, image loading, activity result and preview
 * libraries to the application, clears a cache folder and refreshes the shared timestamp. It then
 * starts ARouter, installs the global pull-to-refresh header and starts MobSDK. Its last steps
 * copy the caller's server URL, app type, manifest channel and token into the module's network and
 * session settings, and mark the session as logged out. The class keeps no state of its own.
 */
package com.hr.yjretail.store.support.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.Utils;
import com.company.common.constant.ConstantValue;
import com.company.common.constant.DynamicValue;
import com.company.common.network.retrofit.RetrofitWrapper;
import com.company.common.utils.CommonZoomMediaLoader;
import com.company.common.utils.LogUtils;
import com.company.common.utils.ToastUtils;
import com.company.common.utils.loader.LoaderFactory;
import com.company.common.utils.loader.Options;
import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.network.interceptor.HeaderInterceptor;
import com.belreto.pharmacy.support.network.retrofit.PharmacyApi;
import com.belreto.pharmacy.support.ui.widget.PharmacyHeader;
import com.hr.yjretail.store.support.R;
import com.mob.MobSDK;
import com.previewlibrary.ZoomMediaLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import rx_activity_result2.RxActivityResult;

public class PharmacyApplication {

    public static void initialize(Application application, String apiServerUrl, String APP_TYPE, String channelKey, String token) {
        //工具类设置
        Utils.init(application);
        ToastUtils.init(application);
        //调试模式
        LogUtils.init(AppUtils.isAppDebug(), false, 'v', AppUtils.getAppName());

        //轻量级加载框架
        LoaderFactory.getLoader().init(application, new Options(R.drawable.img_loading_fail, R.drawable.img_loading_fail));
        //ActivityResult快速回调框架
        RxActivityResult.register(application);
        //清除缓存目录
        CleanUtils.cleanCustomDir(ConstantValue.PROVIDER_CACHE_PATH);

        RetrofitWrapper.initCertificates(application);
        //PreviewLib框架，此处为自定义加载器
        ZoomMediaLoader.getInstance().init(new CommonZoomMediaLoader());

        //更新当前时间数据
        DynamicValue.updateTimestamp();

        if (AppUtils.isAppDebug()) {
            // 调试包下的 ARouter 配置，需在初始化之前调用
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(application);

        // 设置全局的下拉刷新头
        setSmartRefresh();
        // MobSDK 初始化
        MobSDK.init(application);
        // The module's own settings are written last. The channel is the manifest meta-data value
        // stored under channelKey, not channelKey itself.
        PharmacyApi.setBaseUrl(apiServerUrl);
        HeaderInterceptor.setAppKey(APP_TYPE);
        HeaderInterceptor.setAppChannel(MetaDataUtils.getMetaDataInApp(channelKey));
        PharmacyDynamicValue.setToken(token);
        // Even when a token is supplied, the module starts in the logged-out state.
        PharmacyDynamicValue.setLoggedIn(false);
    }

    /**
     * 统一全局下拉刷新头
     */
    private static void setSmartRefresh() {
        // The creator is static library state, so every SmartRefreshLayout built afterwards
        // without a header of its own gets a new PharmacyHeader for its own Context.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                PharmacyHeader classicsHeader = new PharmacyHeader(context);
                return classicsHeader;
            }
        });
    }
}
