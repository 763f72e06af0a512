// Stand-in for com.amap.api.services.route.Path (AMap search SDK): length and travel time of a path.
package com.amap.api.services.route;

public class Path {

    private final float distance;
    private final long duration;

    public Path(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }
}
