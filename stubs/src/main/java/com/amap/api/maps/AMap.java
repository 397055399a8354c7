// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap; its map needs native code and a device): the map's camera and touch listener, without drawing.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Keeps the camera position (default: Beijing, zoom 10, as AMap starts). moveCamera applies at
 * once; animateCamera applies after its duration on the main thread and then calls onFinish;
 * a new camera call before that cancels the running animation (onCancel) as AMap does.
 */
public final class AMap {
    private static final long DEFAULT_ANIMATION_MS = 250;

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnMapTouchListener onMapTouchListener;
    private Runnable pendingAnimation;
    private CancelableCallback pendingCallback;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        cameraPosition = update.applyTo(cameraPosition);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    /**
     * The camera jumps to the target when the duration ends; the SDK moves it gradually, so its
     * getCameraPosition gives in-between positions mid-animation where this one gives the start
     * position.
     */
    public void animateCamera(final CameraUpdate update, long durationMs, final CancelableCallback callback) {
        cancelAnimation();
        pendingCallback = callback;
        pendingAnimation = new Runnable() {
            @Override
            public void run() {
                pendingAnimation = null;
                pendingCallback = null;
                cameraPosition = update.applyTo(cameraPosition);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        handler.postDelayed(pendingAnimation, Math.max(0, durationMs));
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.onMapTouchListener = listener;
    }

    void dispatchTouch(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
    }

    /** A drag by (dx, dy) pixels moves the map with the finger, so the centre moves the other way. */
    void panBy(float dx, float dy, float density) {
        cancelAnimation();
        double worldPx = 256 * density * Math.pow(2, cameraPosition.zoom);
        double degPerPx = 360.0 / worldPx;
        LatLng t = cameraPosition.target;
        double lat = t.latitude + dy * degPerPx * Math.cos(Math.toRadians(t.latitude));
        double lon = t.longitude - dx * degPerPx;
        lat = Math.max(-85, Math.min(85, lat));
        lon = ((lon + 540) % 360) - 180;
        cameraPosition = new CameraPosition(new LatLng(lat, lon), cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
    }

    void setCameraPosition(CameraPosition position) {
        cancelAnimation();
        cameraPosition = position;
    }

    void onDestroy() {
        if (pendingAnimation != null) {
            handler.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
            pendingCallback = null;
        }
    }

    private void cancelAnimation() {
        if (pendingAnimation != null) {
            handler.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
            CancelableCallback callback = pendingCallback;
            pendingCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
