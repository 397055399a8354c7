/*
 * Application class for the store app that sets up shared services. createApp runs initOkGo, which
 * sets title-bar defaults, image loading, file downloads, crash reporting and the pharmacy module
 * with the base URL and app key. initAppComponents first stores app and device details in shared
 * preferences and then builds the HTTP client, whose common headers read those values back, so
 * that order must be kept. The response filter turns a session-expired response code into a logout
 * and a fresh login screen.
 */
package com.hr.yjretail.store.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.hr.lib.HRApp;
import com.hr.lib.bean.ResponseBody;
import com.hr.lib.http.HttpResponseFilter;
import com.hr.lib.utils.AppUtils;
import com.hr.lib.utils.Diff;
import com.hr.lib.utils.ResUtils;
import com.hr.lib.utils.SharedUtils;
import com.hr.lib.utils.loader.LoaderFactory;
import com.hr.lib.utils.loader.Options;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.orderlib.Constants;
import com.hr.yjretail.orderlib.OrderApp;
import com.hr.yjretail.orderlib.utils.ToastUtils;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.constant.ConstantValue;
import com.hr.yjretail.store.support.app.PharmacyApplication;
import com.hr.lib.http.Tls12SocketFactory;
import com.hr.yjretail.store.utils.StoreSP;
import com.hr.yjretail.store.view.LoginActivity;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class App extends OrderApp {
    @Override
    protected HRApp createApp() {
        return initOkGo();
    }

    /**
     * Casts the inherited instance field, so it throws ClassCastException if that field holds any
     * other application type.
     */
    public static App saveAppInfo() {
        return (App) instance;
    }

    @Override
    public void initAppComponents() {
        // Must run before initHttp, which reads these saved values into the common headers;
        // reversed, they would be read before they are written on a first run.
        initSharedParams();
        initHttp();
        Diff.getInstance().setEnabled(true);
    }

    /**
     * multi-dex support.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files as soon as the base context is attached, before other
        // app code loads classes from them.
        MultiDex.install(this);
    }

    protected App initOkGo() {
        //titleBar统一化
        initTitleBar();
        //图片加载
        LoaderFactory.getLoader().init(this, new Options(R.drawable.img_loading, R.drawable.img_loading));
        //初始化文件下载
        FileDownloader.setup(App.this);
        //Bugly初始化
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashReport.setUserSceneTag(getBaseContext(), 1);
        // Passes the values returned by getBaseUrl, getAppKey and getImageBaseUrl, so changing any
        // of these getters changes what the module receives.
        PharmacyApplication.initialize(this, getBaseUrl(), getAppKey(), "channel", getImageBaseUrl());
        return this;
    }

    @Override
    public Constants.AppType getAppType() {
        return Constants.AppType.Store;
    }

    @Override
    public String getAppKey() {
        return "HRYJ-STORE";
    }

    @Override
    public String getAppChannel() {
        return MetaDataUtils.getMetaDataInApp("channel");
    }

    @Override
    public String getBaseUrl() {
        return ConstantValue.baseUrl;
    }

    @Override
    public String getImageBaseUrl() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public HttpResponseFilter createHttpResponseFilter() {
        return new HttpResponseFilter() {
            @Override
            public boolean intercept(ResponseBody responseBody) {
                // The expected code is read from an integer resource rather than written inline;
                // only a match takes the logout path.
                if (responseBody.code == ResUtils.getInteger(R.integer.http_response_code_102)) {
                    //清除登录信息
                    StoreSP.getInstance().clearLoginInfo();
                    //提示退出
                    ToastUtils.showInfoToast(App.this, "登录失效，请重新登录");
                    //挤跳登录页面
                    finishAllActivities(false);
                    Intent intent = new Intent(App.this, LoginActivity.class);
                    // Needed because startActivity is called on the Application, which has no
                    // activity task of its own.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    //拦截
                    return true;
                }
                // Every other code is left for normal handling.
                return false;
            }
        };
    }

    /**
     * 初始化公共参数，保存到SP中
     */
    private void initSharedParams() {
        /*公共参数*/
        SharedUtils.putValue("app_key", "HRYJ-STORE");
        SharedUtils.putValue("app_version", AppUtils.getAppVersionName());
        SharedUtils.putValue("app_channel", AppUtils.getMetaData("channel"));
        SharedUtils.putValue("device_id", AppUtils.getDeviceId());
        SharedUtils.putValue("device_model", AppUtils.getDeviceModel());
        SharedUtils.putValue("os_version", AppUtils.getOsVersion());
    }

    /**
     * 初始化网络参数
     */
    private void initHttp() {
        //通用Headers设置
        HttpHeaders headers = new HttpHeaders();
        // These keys must match the names written in initSharedParams; call_source is the only
        // header with a fixed value.
        headers.put("app_key", SharedUtils.getString("app_key"));
        headers.put("app_version", SharedUtils.getString("app_version"));
        headers.put("call_source", "ANDROID");
        headers.put("app_channel", SharedUtils.getString("app_channel"));
        headers.put("device_id", SharedUtils.getString("device_id"));
        headers.put("device_model", SharedUtils.getString("device_model"));
        headers.put("os_version", SharedUtils.getString("os_version"));

        //定制OkHttp
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //日志
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("httpLog");
        // BODY level logs full request and response bodies for every call in debuggable builds.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        // Bitwise test of the debuggable flag, so request logging is added only to debuggable
        // builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            builder.addInterceptor(loggingInterceptor);
        }
        //超时
        //全局的读取超时时间
        builder.readTimeout(8000L, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(8000L, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(3000L, TimeUnit.MILLISECONDS);
        //cookie
        //使用数据库保持cookie
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));
        //添加 TLS 1.2 的支持
        builder = applyTls12Fallback(builder);

        // Installs the client and common headers globally, with caching off and an OkGo retry
        // count of 3.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(3)
                .addCommonHeaders(headers);
    }

    /**
     * 初始化TileBar统一样式
     */
    private void initTitleBar() {
        SimpleTitleBarBuilder.DefaultOptions titleBarOptions = new SimpleTitleBarBuilder.DefaultOptions();
        //条
        titleBarOptions.backgroundColor = ResUtils.getColor(R.color.background_ffffff);
        titleBarOptions.height = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        //返回文字
        titleBarOptions.leftTextColor = ResUtils.getColor(R.color.font_000000);
        // The dimension is read in pixels and converted to sp for the text-size option; e.g. 48px
        // at a scaled density of 2 gives 24sp.
        titleBarOptions.leftTextSize = ConvertUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.font_24));
        //返回图标
        titleBarOptions.backIcon = R.drawable.ic_title_back;
        //右边文字
        titleBarOptions.rightTextColor = ResUtils.getColor(R.color.font_0bd9b2);
        titleBarOptions.rightTextSize = ConvertUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.font_28));
        //标题文字
        titleBarOptions.titleColor = ResUtils.getColor(R.color.font_000000);
        titleBarOptions.titleTextSize = ConvertUtils.px2sp(getResources().getDimensionPixelSize(R.dimen.font_36));
        //分割线
        titleBarOptions.shadowHeight = (int) ResUtils.getDimension(R.dimen.division_1);
        titleBarOptions.shadowColor = ResUtils.getColor(R.color.division_d4d4d4);

        // Registered as defaults, so title bars built afterwards pick up this style.
        SimpleTitleBarBuilder.setDefaultOptions(titleBarOptions);
    }

    private static OkHttpClient.Builder applyTls12Fallback(OkHttpClient.Builder builder) {
        // < 5.0，手动添加 TLS 1.2 的支持
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                SSLContext sc = SSLContext.getInstance(TlsVersion.TLS_1_2.javaName());
                // Null arguments select the default key managers, trust managers and random
                // source.
                sc.init(null, null, null);

                builder.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()));
                // The TLS 1.2-only spec comes first. COMPATIBLE_TLS follows for servers that
                // reject it, and CLEARTEXT keeps plain http URLs allowed, which OkHttp refuses
                // when no cleartext spec is listed.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                builder.connectionSpecs(specs);
            } catch (Exception exc) {
                com.blankj.utilcode.util.ToastUtils.showShort("Error while setting TLS 1.2");
            }
        }

        return builder;
    }
}
