/*
 * Builds one walking polyline from the start point, every step's points in order, and the end
 * point, and marks each boundary between steps. The base class records the line and markers for
 * later removal and camera fitting.
 */
package com.alrilia.repair.module.homes.activity.amputil;

import android.content.Context;
import android.graphics.Color;

import com.alrilia.repair.util.AMapUtil;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking route: start and end markers, the path's line and markers where one step ends and
 * the next begins.
 */
public class WalkRouteOverlay extends RouteOverlay {

    private final WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, amap);
        this.walkPath = path;
        this.startPoint = AMapUtil.convertToLatLng(start);
        this.endPoint = AMapUtil.convertToLatLng(end);
    }

    /**
     * Puts a node marker on the first point of each step after the first, skipping steps that have
     * no points. For example, three non-empty steps give two node markers. The start and end
     * markers are added last.
     */
    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        points.add(startPoint);
        List<WalkStep> steps = walkPath.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            List<LatLonPoint> line = steps.get(i).getPolyline();
            if (i > 0 && !line.isEmpty()) {
                addStationMarker(AMapUtil.convertToLatLng(line.get(0)), BitmapDescriptorFactory.HUE_GREEN);
            }
            for (LatLonPoint p : line) {
                points.add(AMapUtil.convertToLatLng(p));
            }
        }
        points.add(endPoint);
        addPolyLine(points, getWalkColor());
        addStartAndEndMarker();
    }

    /**
     * A fixed colour for the walking line.
     */
    public int getWalkColor() {
        return Color.parseColor("#6DB74D");
    }
}
