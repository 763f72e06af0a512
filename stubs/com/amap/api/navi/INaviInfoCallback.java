// Stand-in for com.amap.api.navi.INaviInfoCallback (AMap navigation SDK): the navigation screen's
// callbacks. The app passes null, and the stand-in screen reports nothing.
package com.amap.api.navi;

public interface INaviInfoCallback {
}
