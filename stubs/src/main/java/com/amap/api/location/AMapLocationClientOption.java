// Stand-in for the AMap location SDK (com.amap.api:location; location needs a device): the location settings; the stand-in gives one fix whatever they are.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving
    }

    /**
     * Nothing is stored; the SDK keeps the mode and the once-latest flag.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }
}
