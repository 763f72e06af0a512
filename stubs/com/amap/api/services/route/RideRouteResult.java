// Stand-in for com.amap.api.services.route.RideRouteResult (AMap search SDK); the app plans no cycling routes.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RideRouteResult extends RouteResult {

    public RideRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        super(startPos, targetPos);
    }
}
