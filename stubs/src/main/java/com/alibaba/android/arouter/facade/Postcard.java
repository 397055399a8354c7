// Replacement for ARouter (com.alibaba:arouter-api), not served in a usable form (its init scans the APK's dex files, which do not exist on the JVM): one navigation request: a path, its group, the extras to pass, and the route it resolved to.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard extends RouteMeta {

    private final Bundle extras = new Bundle();
    private IProvider provider;

    public Postcard(String path, String group) {
        setPath(path);
        setGroup(group);
    }

    public Bundle getExtras() {
        return extras;
    }

    public IProvider getProvider() {
        return provider;
    }

    public Postcard setProvider(IProvider provider) {
        this.provider = provider;
        return this;
    }

    /**
     * Only withString is here, while the library's Postcard also has withInt, withBoolean,
     * withSerializable and other typed setters.
     */
    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /** Opens the route from the application context. */
    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return navigation(context, null);
    }

    public Object navigation(Context context, NavigationCallback callback) {
        return ARouter.getInstance().navigation(context, this, -1, callback);
    }
}
