// Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK). AMap locates over its own
// servers; here the fix is the last known position that android.location.LocationManager holds
// (GPS, else network, else fused, else passive), delivered to the listener on the main thread.
// Addresses come from AMap's servers, so the address fields stay empty.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused", LocationManager.PASSIVE_PROVIDER
    };

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            locate();
            if (started && !option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reads a fix now (delivered through the main thread's queue) and, in interval mode, again every interval. */
    public void startLocation() {
        handler.removeCallbacks(locateTask);
        started = true;
        handler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            return;
        }
        Location last = null;
        List<String> known = locationManager.getAllProviders();
        for (String provider : PROVIDERS) {
            if (known.contains(provider)) {
                last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    break;
                }
            }
        }
        if (last == null) {
            deliver(failure(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，当前没有可用的位置信息"));
            return;
        }
        if (!option.isMockEnable() && last.isFromMockProvider()) {
            deliver(failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位结果被模拟导致定位失败"));
            return;
        }
        AMapLocation result = new AMapLocation(last);
        if (LocationManager.GPS_PROVIDER.equals(last.getProvider())) {
            result.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        } else if (LocationManager.NETWORK_PROVIDER.equals(last.getProvider())) {
            result.setLocationType(AMapLocation.LOCATION_TYPE_WIFI);
        } else {
            result.setLocationType(AMapLocation.LOCATION_TYPE_LAST_LOCATION_CACHE);
        }
        deliver(result);
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
