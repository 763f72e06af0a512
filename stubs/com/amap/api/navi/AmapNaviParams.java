// Stand-in for com.amap.api.navi.AmapNaviParams (AMap navigation SDK): start, way points and end of a
// navigation, with its mode and screen options.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {

    private final Poi start;
    private final List<Poi> ways;
    private final Poi end;
    private final AmapNaviType naviType;
    private final AmapPageType pageType;
    /**
     * Stored but never read: AmapNaviPage opens a geo: intent with the end point only, whereas the
     * SDK's navigation screen applies these options.
     */
    private boolean useInnerVoice;
    private boolean multipleRouteNaviMode;
    private boolean needDestroyDriveManagerInstanceWhenNaviExit;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.ways = ways;
        this.end = end;
        this.naviType = naviType;
        this.pageType = pageType;
    }

    public Poi getEnd() {
        return end;
    }

    public AmapNaviParams setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
        return this;
    }

    public AmapNaviParams setMultipleRouteNaviMode(boolean multipleRouteNaviMode) {
        this.multipleRouteNaviMode = multipleRouteNaviMode;
        return this;
    }

    public AmapNaviParams setNeedDestroyDriveManagerInstanceWhenNaviExit(boolean need) {
        this.needDestroyDriveManagerInstanceWhenNaviExit = need;
        return this;
    }
}
