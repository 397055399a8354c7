/*
 * Application entry that, on process start, sets up the shared utilities, toasts, logging, image
 * loading, activity results, network certificates, image preview, downloads and routing in a fixed
 * order, and clears a cache directory. MultiDex is installed in attachBaseContext, which runs
 * before onCreate.
 */
package com.company.common.base;

import android.app.Application;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.Utils;
import com.company.common.R;
import com.company.common.constant.ConstantValue;
import com.company.common.constant.DynamicValue;
import com.company.common.network.retrofit.RetrofitWrapper;
import com.company.common.utils.CommonZoomMediaLoader;
import com.company.common.utils.LogUtils;
import com.company.common.utils.ToastUtils;
import com.company.common.utils.loader.LoaderFactory;
import com.company.common.utils.loader.Options;
import com.liulishuo.filedownloader.FileDownloader;
import com.previewlibrary.ZoomMediaLoader;

import rx_activity_result2.RxActivityResult;

public class CommonApplication extends Application {

    @Override
    @CallSuper
    public void onCreate() {
        // The AppUtils and CleanUtils calls below read the application through Utils, so
        // Utils.init has to come before them.
        super.onCreate();

        //初始化utils工具
        Utils.init(this);
        //初始化Toast
        ToastUtils.init(this);
        //初始化日志打印工具
        LogUtils.init(AppUtils.isAppDebug(), false, 'v', AppUtils.getAppName());
        //初始化默认图片加载策略
        LoaderFactory.getLoader().init(this, new Options(R.drawable.img_loading_fail, R.drawable.img_loading_fail));
        //初始化Rx ForResult
        RxActivityResult.register(this);
        //清除多媒体缓存
        CleanUtils.cleanCustomDir(ConstantValue.PROVIDER_CACHE_PATH);
        //初始化网络请求证书
        RetrofitWrapper.initCertificates(this);
        //初始化ZoomMediaLoader
        ZoomMediaLoader.getInstance().init(new CommonZoomMediaLoader());
        //更新动态配置
        DynamicValue.updateTimestamp();
        // 初始化文件下载工具
        FileDownloader.setup(this);
        // ARouter初始化
        if (AppUtils.isAppDebug()) {
            // Logging and debug mode only take effect when switched on before ARouter.init, and
            // both are enabled only in debuggable builds.
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed before onCreate so that classes in secondary dex files can be loaded by the
        // setup done there.
        MultiDex.install(this);
    }
}
