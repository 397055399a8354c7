// Stand-in for the AMap location SDK (com.amap.api:location; location needs a device): startLocation delivers a settable location to the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The location handed out is the one set with the stand-in's own
 * {@link #setStandInLocation(AMapLocation)}; by default it is the "location" entry of the asset
 * {@code amap/pois.json} (error code 0). If that asset cannot be read the fix fails with error code 8. Each startLocation
 * delivers one fix (posted to the main thread) unless stopLocation or onDestroy comes first.
 */
public class AMapLocationClient {
    private static final String DATA_ASSET = "amap/pois.json";
    private static final int ERROR_CODE_UNKNOWN = 8;
    private static AMapLocation standInLocation;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private Runnable pending;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Stand-in only: the location every client hands out from now on; null restores the default. */
    public static synchronized void setStandInLocation(AMapLocation location) {
        standInLocation = location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** One fix per startLocation is all this stand-in gives, whatever the options. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        stopLocation();
        final AMapLocation location = currentLocation();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        };
        handler.post(pending);
    }

    public void stopLocation() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    /**
     * Only the pending fix and the listener are dropped, so this client still works afterwards; an
     * SDK client is not to be used after onDestroy.
     */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation currentLocation() {
        AMapLocation set;
        synchronized (AMapLocationClient.class) {
            set = standInLocation;
        }
        if (set != null) {
            AMapLocation copy = new AMapLocation(set.getProvider());
            copy.set(set);
            copy.setErrorCode(set.getErrorCode());
            return copy;
        }
        AMapLocation location = new AMapLocation("lbs");
        try {
            InputStream in = context.getAssets().open(DATA_ASSET);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            JSONObject sample = new JSONObject(out.toString("UTF-8")).getJSONObject("location");
            location.setLatitude(sample.getDouble("lat"));
            location.setLongitude(sample.getDouble("lon"));
            location.setTime(System.currentTimeMillis());
        } catch (Exception e) {
            location.setErrorCode(ERROR_CODE_UNKNOWN);
        }
        return location;
    }
}
