// Stand-in for com.amap.api.services.route.WalkPath (AMap search SDK): a walking path made of steps.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath extends Path {

    private final List<WalkStep> steps;

    public WalkPath(List<WalkStep> steps, float distance, long duration) {
        super(distance, duration);
        this.steps = steps;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
