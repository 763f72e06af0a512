// Stand-in for com.amap.api.services.route.DriveRouteResult (AMap search SDK): driving paths and taxi fare.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult extends RouteResult {

    private final List<DrivePath> paths;
    private final float taxiCost;

    public DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<DrivePath> paths, float taxiCost) {
        super(startPos, targetPos);
        this.paths = paths;
        this.taxiCost = taxiCost;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    /** Estimated taxi fare in yuan. */
    public float getTaxiCost() {
        return taxiCost;
    }
}
