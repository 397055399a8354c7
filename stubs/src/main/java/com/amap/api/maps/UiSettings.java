// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap; its map needs native code and a device): the map's control settings, which the stand-in map has no use for.
package com.amap.api.maps;

public final class UiSettings {

    UiSettings() {
    }

    /**
     * Both setters do nothing; in the SDK they show or hide the zoom buttons and move the map
     * logo.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }
}
