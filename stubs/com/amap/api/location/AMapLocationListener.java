// Stand-in for com.amap.api.location.AMapLocationListener (AMap location SDK).
package com.amap.api.location;

public interface AMapLocationListener {

    /** Called on the main thread with each fix, or with a nonzero error code. */
    void onLocationChanged(AMapLocation location);
}
