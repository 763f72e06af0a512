/*
 * Base class for route overlays. Subclasses set startPoint and endPoint, then call addPolyLine,
 * addStationMarker and addStartAndEndMarker. The overlay records each marker and line it adds so
 * removeFromMap can take them off, and records every polyline point so zoomToSpan can fit the
 * camera. nodeIconVisible is shared state: it is read when node markers are created and rewritten
 * by setNodeIconVisibility.
 */
package com.alrilia.repair.module.homes.activity.amputil;

import android.content.Context;

import com.alrilia.repair.R;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the route overlays: start and end markers, the route polylines, markers at the
 * route's nodes, and fitting the camera to the route.
 */
public class RouteOverlay {

    protected final Context mContext;
    protected final AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected Marker startMarker;
    protected Marker endMarker;
    protected final List<Polyline> allPolyLines = new ArrayList<>();
    protected final List<Marker> stationMarkers = new ArrayList<>();
    /**
     * Collects every point passed to addPolyLine across all lines, so the camera fit covers the
     * whole route and not just its two ends.
     */
    protected final List<LatLng> routePoints = new ArrayList<>();
    protected boolean nodeIconVisible = true;

    public RouteOverlay(Context context, AMap amap) {
        this.mContext = context;
        this.mAMap = amap;
    }

    /** Removes every marker and line this overlay put on the map. */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            // Set to null so that a second removal call skips this marker.
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        allPolyLines.clear();
        // startPoint and endPoint are kept, so calling zoomToSpan after removal spans only the two
        // ends.
        routePoints.clear();
    }

    /** Moves the camera so the start, the end and the whole route are in view. */
    public void zoomToSpan() {
        // Needs both ends; subclasses set them in their constructors.
        if (startPoint == null || endPoint == null) {
            return;
        }
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(startPoint);
        b.include(endPoint);
        for (LatLng p : routePoints) {
            b.include(p);
        }
        // The 100 is the padding in pixels around the bounds; moveCamera jumps there without
        // animation.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 100));
    }

    /** Shows or hides the markers at the route's nodes, now and for markers added later. */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
        for (Marker marker : stationMarkers) {
            marker.setVisible(visible);
        }
    }

    protected void addStartAndEndMarker() {
        // Both markers use startPoint and endPoint as they currently stand, so those must be set
        // before this runs.
        startMarker = mAMap.addMarker(new MarkerOptions()
                .position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start))
                .title("起点"));
        endMarker = mAMap.addMarker(new MarkerOptions()
                .position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end))
                .title("终点"));
    }

    protected void addStationMarker(LatLng position, float hue) {
        // hue picks the colour of AMap's default pin; visibility follows the current value of
        // nodeIconVisible.
        stationMarkers.add(mAMap.addMarker(new MarkerOptions()
                .position(position)
                .icon(BitmapDescriptorFactory.defaultMarker(hue))
                .visible(nodeIconVisible)));
    }

    protected void addPolyLine(List<LatLng> points, int color) {
        // The points are recorded before the line is added, so zoomToSpan includes them.
        routePoints.addAll(points);
        allPolyLines.add(mAMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .color(color)
                .width(getRouteWidth())));
    }

    /**
     * An overridable width, passed to every polyline this class adds.
     */
    protected float getRouteWidth() {
        return 18f;
    }
}
