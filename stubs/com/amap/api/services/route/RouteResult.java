// Stand-in for com.amap.api.services.route.RouteResult (AMap search SDK): start and target of a planned route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RouteResult {

    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;

    public RouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        this.startPos = startPos;
        this.targetPos = targetPos;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}
