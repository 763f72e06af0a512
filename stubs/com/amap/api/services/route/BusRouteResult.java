// Stand-in for com.amap.api.services.route.BusRouteResult (AMap search SDK); the app plans no bus routes.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class BusRouteResult extends RouteResult {

    public BusRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        super(startPos, targetPos);
    }
}
