// Stand-in for the AMap location SDK (com.amap.api:location; location needs a device): receives location fixes on the main thread.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
