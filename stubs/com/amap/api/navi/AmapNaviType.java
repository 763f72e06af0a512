// Stand-in for com.amap.api.navi.AmapNaviType (AMap navigation SDK): the travel mode of a navigation.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
