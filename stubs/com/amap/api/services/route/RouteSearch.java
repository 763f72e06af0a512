// Stand-in for com.amap.api.services.route.RouteSearch (AMap search SDK). AMap plans routes on its
// servers; here a route is computed locally: walking goes in a straight line, driving in two legs
// (along the start's latitude, then along the target's longitude) as a rough stand-in for a street grid.
// Lengths come from the haversine formula, times from an assumed speed. The result reaches the listener
// through the main thread's queue with AMap's success code 1000.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public static final int CODE_SUCCESS = 1000;
    /** AMap's code for invalid request parameters. */
    public static final int CODE_INVALID_PARAMS = 1901;

    private static final double EARTH_RADIUS_M = 6371000;
    private static final double DRIVE_SPEED_MPS = 40000 / 3600.0;
    private static final double WALK_SPEED_MPS = 5000 / 3600.0;
    // Taxi fare: a flat price for the first 3 km, then a price per km.
    private static final float TAXI_BASE_FARE = 13f;
    private static final float TAXI_BASE_KM = 3f;
    private static final float TAXI_FARE_PER_KM = 2.3f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        /**
         * The mode is stored but never read, so every mode gives the same path, while AMap chooses
         * its driving strategy from it.
         */
        private final int mode;
        private final List<LatLonPoint> passedByPoints;

        /** Areas and roads to avoid are accepted but not used by the local planner. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final LatLonPoint from = query.getFromAndTo().getFrom();
        final LatLonPoint to = query.getFromAndTo().getTo();
        if (from == null || to == null) {
            postDrive(null, CODE_INVALID_PARAMS);
            return;
        }
        // Start -> each passed-by point -> target, every leg as a latitude run and a longitude run.
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(from);
        if (query.getPassedByPoints() != null) {
            stops.addAll(query.getPassedByPoints());
        }
        stops.add(to);
        List<DriveStep> steps = new ArrayList<>();
        double distance = 0;
        for (int i = 0; i + 1 < stops.size(); i++) {
            LatLonPoint a = stops.get(i);
            LatLonPoint b = stops.get(i + 1);
            LatLonPoint corner = new LatLonPoint(a.getLatitude(), b.getLongitude());
            for (LatLonPoint[] leg : new LatLonPoint[][]{{a, corner}, {corner, b}}) {
                double d = haversine(leg[0], leg[1]);
                if (d > 0) {
                    steps.add(new DriveStep(Arrays.asList(leg[0], leg[1]), (float) d, (float) (d / DRIVE_SPEED_MPS)));
                    distance += d;
                }
            }
        }
        if (steps.isEmpty()) {
            steps.add(new DriveStep(Arrays.asList(from, to), 0f, 0f));
        }
        DrivePath path = new DrivePath(steps, (float) distance, Math.round(distance / DRIVE_SPEED_MPS));
        float km = (float) (distance / 1000);
        // Here the fare is derived from the summed length rather than returned by AMap: 10 km
        // gives 13 + (10 − 3) × 2.3 = 29.1 yuan, and any route up to 3 km, a zero-length one
        // included, costs 13.
        float fare = TAXI_BASE_FARE + Math.max(0f, km - TAXI_BASE_KM) * TAXI_FARE_PER_KM;
        postDrive(new DriveRouteResult(from, to, Collections.singletonList(path), fare), CODE_SUCCESS);
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final LatLonPoint from = query.getFromAndTo().getFrom();
        final LatLonPoint to = query.getFromAndTo().getTo();
        final WalkRouteResult result;
        final int code;
        if (from == null || to == null) {
            result = null;
            code = CODE_INVALID_PARAMS;
        } else {
            double d = haversine(from, to);
            long duration = Math.round(d / WALK_SPEED_MPS);
            WalkStep step = new WalkStep(Arrays.asList(from, to), (float) d, duration);
            WalkPath path = new WalkPath(Collections.singletonList(step), (float) d, duration);
            result = new WalkRouteResult(from, to, Collections.singletonList(path));
            code = CODE_SUCCESS;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWalkRouteSearched(result, code);
                }
            }
        });
    }

    private void postDrive(final DriveRouteResult result, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, code);
                }
            }
        });
    }

    /** Great-circle distance in metres. */
    static double haversine(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
