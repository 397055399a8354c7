/*
 * Dirty-flag registry for refreshing data across modules. Each referer key maps listener classes
 * to a Boolean that markDataChanged sets and registerListener consumes. Nothing is pushed: a
 * listener's update runs only when its class registers again after a change, so callers
 * re-register wherever they want a refresh.
 */
package com.company.common.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DataUpdateManager {

    // 1、	用于组件、模块以及应用间数据刷新的信号量。
    // 2、	组件或模块发送数据刷新信号量。
    // 3、	其它组件或模块接收到信号量，决定是否刷新指定需要刷新的数据。

    private Map<String,Map> pendingUpdates;

    private static class DataUpdataManagerHolder {

        private static final DataUpdateManager INSTANCE = new DataUpdateManager();
    }

    private DataUpdateManager(){
        pendingUpdates = new HashMap<>();
    }

    public static DataUpdateManager getInstance() {
        return DataUpdataManagerHolder.INSTANCE;
    }

    public void registerListener(String referer, Class cls, UpdataListener listener) {
        if (TextUtils.isEmpty(referer)) {
            return;
        }
        if (cls == null || listener == null) {
            return;
        }
        // Example: A registers for "order" and is stored as false. markDataChanged("order") then
        // sets it to true. A's next registration calls update once and resets the flag to false.
        Map listeners = pendingUpdates.get(referer);
        if (listeners == null) {
            listeners = new HashMap();
            listeners.put(cls, false);
            pendingUpdates.put(referer, listeners);
        } else if (listeners.containsKey(cls)) {
            boolean doFresh = (boolean) listeners.get(cls);
            if (doFresh) {
                if(listener!=null){
                    listener.update();
                }
                listeners.put(cls, false);
            }
        }else{
            listeners.put(cls,false);
        }
    }

    public void markDataChanged(String referer) {
        Map listeners = pendingUpdates.get(referer);
        if (listeners != null) {
            for (Object key : listeners.keySet()) {
                Class cls = (Class) key;
                // Overwriting values for keys already present does not change the map's structure,
                // so putting while iterating keySet is allowed.
                listeners.put(cls, true);
            }
        }
    }

    public interface UpdataListener {
        void update();
    }
}
