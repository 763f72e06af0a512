// Stand-in for com.amap.api.navi.AmapPageType (AMap navigation SDK): which navigation screen opens.
package com.amap.api.navi;

public enum AmapPageType {
    NAVI
}
