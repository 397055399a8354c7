/*
 * Provides the abstract application base that every app variant extends. It supplies the
 * per-variant settings (key, channel, type and server URLs) and sets up networking at startup.
 * initAppComponents first writes the app and device details to shared preferences, then builds the
 * OkGo client, which reads those stored values back as common request headers on every call.
 * ensureHttpHeaders rebuilds that client if the common headers have gone missing. On devices older
 * than API 21 the client is also forced to use TLS 1.2 first.
 */
package com.hr.yjretail.orderlib;

import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.hr.lib.HRApp;
import com.hr.lib.http.Tls12SocketFactory;
import com.hr.lib.utils.AppUtils;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.orderlib.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.mob.MobSDK;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * Each concrete application implements the abstract getters below, and getInstance relies on the
 * running application being one of these subclasses.
 */
public abstract class OrderApp extends HRApp {

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化mobSDK
        MobSDK.init(this);
    }

    /**
     * Casts the shared instance held by the base class; if the running application is not an
     * OrderApp subclass, the cast throws.
     */
    public static OrderApp getInstance() {
        return (OrderApp) instance;
    }

    public abstract String getAppKey();
    public abstract String getAppChannel();
    public abstract Constants.AppType getAppType();
    public abstract String getBaseUrl();
    public abstract String getImageBaseUrl();

    /**
     * Order matters: saveAppInfo must run before initOkGo, because initOkGo builds its headers
     * from the values just stored in SharedUtils. Only the UserOld variant starts the analytics
     * agent, using the app's channel.
     */
    public void initAppComponents() {
        saveAppInfo();
        initOkGo();
        if (getAppType() == Constants.AppType.UserOld) {
            TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", getAppChannel());
        }
    }

    /**
     * Stores each value under the same key that initOkGo later reads to build the request header
     * of that name.
     */
    private void saveAppInfo() {
        SharedUtils.putValue("app_key", getAppKey());
        SharedUtils.putValue("app_version", AppUtils.getAppVersionName());
        SharedUtils.putValue("app_channel", getAppChannel());
        SharedUtils.putValue("device_id", AppUtils.getDeviceId());
        SharedUtils.putValue("device_model", AppUtils.getDeviceModel());
        SharedUtils.putValue("os_version", AppUtils.getOsVersion());
    }
    // 保证okgo的header里面有我们自己定义的字段
    public void ensureHttpHeaders() {
        // Rebuilds the whole client when the common headers are null, have no map, or the map is
        // empty; a non-empty header set is left untouched even if some values are stale.
        if (OkGo.getInstance().getCommonHeaders() == null ||
                OkGo.getInstance().getCommonHeaders().headersMap == null ||
                OkGo.getInstance().getCommonHeaders().headersMap.isEmpty()) {
            initOkGo();
        }
    }

    private void initOkGo() {
        //全局的请求头信息
        HttpHeaders headers = new HttpHeaders();
        // Every header value comes from shared preferences, not from the getters, so the headers
        // reflect whatever saveAppInfo last stored.
        headers.put("app_key", SharedUtils.getString("app_key"));
        headers.put("app_version", SharedUtils.getString("app_version"));
        headers.put("call_source", "ANDROID");
        headers.put("app_channel", SharedUtils.getString("app_channel"));
        headers.put("device_id", SharedUtils.getString("device_id"));
        headers.put("device_model", SharedUtils.getString("device_model"));
        headers.put("os_version", SharedUtils.getString("os_version"));

        //----------以下设置的所有参数是全局参数,同样的参数可以在请求的时候再设置一遍,那么对于该请求来讲,请求中的参数会覆盖全局参数
        //好处是全局参数统一,特定请求可以特别定制参数
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("httpLog");        //使用tag标识
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        // Request and response bodies are logged only when the app is built debuggable.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            builder.addInterceptor(loggingInterceptor);
        }

        //超时时间设置，60秒
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        // Connecting gets 3 seconds, while reads and writes each get 60 seconds.
        builder.connectTimeout(3000L, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        //自动管理cookie（或者叫session的保持）
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));              //使用数据库保持cookie

        // 解决android 4.4 TLS 1.2 连接问题
        applyTls12Fallback(builder);

        // 其他统一的配置
        OkGo.getInstance().init(this)                           //必须调用初始化
            .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
            .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，不使用缓存
            .setCacheTime(-1L)                              //全局统一缓存时间，永不过期
            .setRetryCount(3)                               //全局统一超时重连次数，那么最差的情况会请求4次(一次原始请求，三次重连请求)
            .addCommonHeaders(headers);
    }

    // 解决android 4.4 TLS 1.2 连接问题
    private OkHttpClient.Builder applyTls12Fallback(OkHttpClient.Builder builder) {
        // Applies only below API 21; newer devices keep the OkHttp defaults. The builder is
        // changed in place, and the same instance is returned.
        if (Build.VERSION.SDK_INT < 21) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                // Passing nulls makes the context use the platform's default key managers, trust
                // managers and random source.
                sslContext.init(null, null, null);
                builder.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()));
                ConnectionSpec cs = (new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS))
                        .tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_2})
                        .build();
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                // Connection specs are tried in list order: TLS 1.2 only with modern ciphers
                // first, then the broader compatible TLS set, then plain-text connections.
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(specs);
            } catch (Exception e) {
                // On failure the error is only shown as a toast, and the builder keeps whatever
                // had already been applied before the exception.
                ToastUtils.showInfoToast(this, "Error while setting TLS 1.2");
            }
        }
        return builder;
    }

}
