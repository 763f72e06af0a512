package com.alrilia.repair.module.homes.activity.amputil;

import android.content.Context;
import android.graphics.Color;

import com.alrilia.repair.util.AMapUtil;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route: start and end markers, the path's line, markers at the turns between steps
 * and at the points passed on the way.
 */
public class DrivingRouteOverlay extends RouteOverlay {

    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPoints;
    private boolean isColorfulline = true;

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(context, amap);
        this.drivePath = path;
        this.startPoint = AMapUtil.convertToLatLng(start);
        this.endPoint = AMapUtil.convertToLatLng(end);
        this.throughPoints = throughPoints;
    }

    /**
     * Colourful line: in AMap it shows traffic along the route. The path carries no traffic data, so
     * the colourful line is drawn in the "clear road" green, the plain one in blue.
     */
    public void setIsColorfulline(boolean colorful) {
        this.isColorfulline = colorful;
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        points.add(startPoint);
        List<DriveStep> steps = drivePath.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            List<LatLonPoint> line = steps.get(i).getPolyline();
            if (i > 0 && !line.isEmpty()) {
                addStationMarker(AMapUtil.convertToLatLng(line.get(0)), BitmapDescriptorFactory.HUE_AZURE);
            }
            for (LatLonPoint p : line) {
                points.add(AMapUtil.convertToLatLng(p));
            }
        }
        points.add(endPoint);
        addPolyLine(points, getDriveColor());
        if (throughPoints != null) {
            for (LatLonPoint p : throughPoints) {
                addStationMarker(AMapUtil.convertToLatLng(p), BitmapDescriptorFactory.HUE_ORANGE);
            }
        }
        addStartAndEndMarker();
    }

    protected int getDriveColor() {
        return isColorfulline ? Color.parseColor("#00B050") : Color.parseColor("#537EDC");
    }
}
