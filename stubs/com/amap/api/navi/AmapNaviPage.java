// Stand-in for com.amap.api.navi.AmapNaviPage (AMap navigation SDK). The AMap navigation screen is not
// here, so showRouteActivity hands the end point to the device's map app with a geo: intent.
package com.amap.api.navi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

public class AmapNaviPage {

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        Poi end = params.getEnd();
        LatLng p = end.getCoordinate();
        String point = p.latitude + "," + p.longitude;
        String label = end.getName() != null ? "(" + Uri.encode(end.getName()) + ")" : "";
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + point + "?q=" + point + label));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未找到可用的地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
