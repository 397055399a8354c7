/*
 * Base Application that, in onCreate, registers an ActivityLifecycle callback, initialises the
 * utility library, stores the subclass-supplied app in a static field, registers RxActivityResult
 * and listens for connectivity broadcasts through a NetBroadcastReceiver. It keeps a SparseArray
 * of activities keyed by hashCode, filled and emptied through addActivity and removeActivity.
 * finishAllActivities walks that array to finish each stored activity and can then end the
 * process. Subclasses supply the app instance and an HttpResponseFilter.
 */
package com.hr.lib;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.SparseArray;

import com.blankj.utilcode.util.Utils;
import com.hr.lib.http.HttpResponseFilter;
import com.hr.lib.lifecycle.ActivityLifecycle;
import com.hr.lib.utils.NetBroadcastReceiver;

import rx_activity_result2.RxActivityResult;

public abstract class HRApp extends Application {

    public static HRApp instance;//静态全局作用
    private SparseArray<Activity> activities = new SparseArray<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycle(this));
        Utils.init(this);
        // instance is null until this line runs, so the callback and utility setup above must not
        // rely on it.
        instance = createApp();
        RxActivityResult.register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetBroadcastReceiver receiver = new NetBroadcastReceiver();
        this.registerReceiver(receiver, filter);
    }

    public void addActivity(Activity activity){
        // Keyed by hashCode, so adding the same activity twice still leaves one entry.
        activities.put(activity.hashCode(), activity);
    }

    public void removeActivity(Activity activity){
        activities.remove(activity.hashCode());
    }

    /**
     * Entries are not removed here; with isExit true, System.exit(0) runs right after finish() has
     * been called on every stored activity.
     */
    public void finishAllActivities(boolean isExit) {
        for(int i = 0; i < activities.size(); i ++){
            int key = activities.keyAt(i);
            activities.get(key).finish();
        }
        if (isExit) {
            System.exit(0);
        }
    }

    public SparseArray<Activity> getActivities() {
        return activities;
    }

    protected abstract <App extends HRApp> App createApp();

    public abstract HttpResponseFilter createHttpResponseFilter();
}
