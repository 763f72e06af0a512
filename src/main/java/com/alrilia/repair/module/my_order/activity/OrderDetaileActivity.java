/*
 * Shows one repair work order: its details, a map with start and end markers and a driving route,
 * and buttons to take, return, settle, pay for or share the order. onCreate reads the "orderid"
 * and "type" extras, picks the visible buttons from type, sets up the image list and map, and
 * starts a single location request. The location callback stores the start point and loads the
 * order details. That response fills the views, stores the phone, address, brand and destination,
 * starts an elapsed-time ticker for some types, places markers and asks for a driving route, which
 * onDriveRouteSearched then draws. The ticker Runnable is shared with onResume, onPause and
 * onDestroy, which post or remove it on mHandler.
 */
package com.alrilia.repair.module.my_order.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.constants.TLConstants;
import com.alrilia.repair.module.homes.activity.GetOrderSucessActivity;
import com.alrilia.repair.module.homes.activity.amputil.DrivingRouteOverlay;
import com.alrilia.repair.module.homes.activity.amputil.WalkRouteOverlay;
import com.alrilia.repair.module.homes.adapter.OrderImgAdapter;
import com.alrilia.repair.module.homes.bean.OrderDetaileBean;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.AMapUtil;
import com.alrilia.repair.util.ToastUtil;
import com.alrilia.repair.wxapi.Util;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity registers itself as the map's click, marker, info-window and info-window-adapter
 * listener and as the RouteSearch listener, so all map events and route results arrive here on the
 * main thread.
 */
public class OrderDetaileActivity extends BaseActivity implements AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {

    /**
     * Application context, set in onCreate after initrecycle; onDriveRouteSearched uses it for the
     * route overlay and its toasts.
     */
    private Context mContext;
    private MapView mapView;
    private AMap aMap;
    private RouteSearch mRouteSearch; //路径规划类
    private DriveRouteResult mDriveRouteResult;
    private WalkRouteResult mWalkRouteResult;
    /**
     * Stays null until a successful location callback sets it. While it is null,
     * setfromandtoMarker skips the start marker and searchRouteResult returns before searching.
     */
    private LatLonPoint mStartPoint;//起点
    private LatLonPoint mEndPoint;//终点
    /**
     * The only routeType value that searchRouteResult acts on; getorderdetaile and
     * getuserorderdetaile always pass it.
     */
    private final int ROUTE_TYPE_DRIVE = 3;
    /**
     * Text of the last successful location, sent with getOrder. Both stay null if no location was
     * obtained.
     */
    private String lat, lng;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Order id from the launching intent; used by every request, by the settlement and pay intents
     * and by the share link.
     */
    private String orderid;

    private OrderImgAdapter imgAdapter;
    /**
     * Rebuilt on each detail response and handed to the adapter, so a tapped position in the image
     * list indexes the same URL here.
     */
    private ArrayList<String> imglist;
    /**
     * Defaults to "1" until a detail response replaces it. startPublishTimer compares it to decide
     * whether the red background can apply.
     */
    private String guarantee_status = "1";

    /**
     * Built once when the activity is constructed and shared by the detail, take-order and
     * return-order requests.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance()
            .buildGsonRetrofit()
            .createService(RetrofitApi.class);


    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_call_data)
    TextView tv_call_data;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_contect)
    TextView tv_contect;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_brand)
    TextView tv_brand;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.rv_img)
    RecyclerView rv_img;
    @BindView(R.id.tv_get_order)
    TextView tv_get_order;
    @BindView(R.id.tv_dissmiss)
    TextView tv_dissmiss;
    @BindView(R.id.tv_settlement)
    TextView tv_settlement;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.ll_appointment_data)
    LinearLayout ll_appointment_data;
    @BindView(R.id.tv_appointment_data)
    TextView tv_appointment_data;
    @BindView(R.id.scroll)
    NestedScrollView scroll;

    /**
     * Elapsed time in milliseconds. It starts at past_time seconds times 1000 and each ticker run
     * adds 1000.
     */
    private long runTime;
    private int pasttime;
    /**
     * The single ticker Runnable. startPublishTimer or startWorkingTimer replaces it; onResume
     * reposts it, while onPause and onDestroy remove it. It is null until a detail response starts
     * one.
     */
    private Runnable runnable;
    /**
     * Created on the thread that constructs the activity, so the ticker updates views on the main
     * thread. onDestroy sets it to null after removing everything posted to it.
     */
    private Handler mHandler = new Handler();
    /**
     * Intent extra that picks the buttons, the detail endpoint and the ticker. It must be present:
     * a switch on a null String, as in onCreate, throws NullPointerException.
     */
    private String type;
    /**
     * Filled from the detail response; the dial button and the share description read phone,
     * address and brand.
     */
    private String phone;
    private String address;
    private String brand;
    private String begintime;
    private String gettime;
    /**
     * Destination coordinates as text. They are null until a detail response, and the navigation
     * button checks end_lat for that.
     */
    private String end_lat, end_lng;
    /**
     * Overwritten by each share button just before it builds its request.
     */
    private int mTargetScene = 0;
    private IWXAPI api;
    /**
     * Edge length in pixels of the square thumbnail attached to a share message.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Views are bound before anything touches them. mapView.onCreate runs before init, because
     * init calls getMap on the same MapView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detaile);
        ButterKnife.bind(this);
        tvTabTitle.setText("工单详情");
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fenxiang_fenxiang));
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        type = intent.getStringExtra("type");

        // Type "1" shows only the take button; "2" shows settle and return; "3" hides all actions
        // and the time row; "4" shows the appointment row; "5" shows only pay. Any other value
        // leaves the layout's own visibility.
        switch (type) {
            case "1":
                tv_get_order.setVisibility(View.VISIBLE);
                tv_settlement.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_dissmiss.setVisibility(View.GONE);
                break;
            case "2":
                tv_get_order.setVisibility(View.GONE);
                tv_settlement.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.GONE);
                tv_dissmiss.setVisibility(View.VISIBLE);
                break;
            case "3":
                tv_get_order.setVisibility(View.GONE);
                tv_settlement.setVisibility(View.GONE);
                ll_time.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                tv_dissmiss.setVisibility(View.GONE);
                break;
            case "4":
                tv_get_order.setVisibility(View.GONE);
                tv_settlement.setVisibility(View.GONE);
                ll_appointment_data.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.GONE);
                tv_dissmiss.setVisibility(View.GONE);
                break;
            case "5":
                tv_get_order.setVisibility(View.GONE);
                tv_settlement.setVisibility(View.GONE);
                tv_pay.setVisibility(View.VISIBLE);
                tv_dissmiss.setVisibility(View.GONE);
                break;
        }


        // The adapter must exist before a detail response calls imgAdapter.setNewData.
        initrecycle();
        mContext = this.getApplicationContext();
        mapView = findViewById(R.id.map);// 地图控件
        mapView.onCreate(savedInstanceState);
        // init ends by starting location, and the order details are requested only from the
        // location callback.
        init();
    }

    /**
     * Configures a single high-accuracy location request that includes an address and disables
     * mock locations. The result goes to mLocationListener.
     */
    public void startLocaion() {
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // One-shot mode gives one callback per startLocation. Because the listener loads details
        // on every callback, this keeps it to one detail request.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        // If the permission is not held yet, it is requested with request code 100 and location is
        // started by onRequestPermissionsResult instead.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            mLocationClient.startLocation();
        }

    }

    /**
     * Sets up a horizontal image strip. Tapping an item's img_repair view opens BigPicActivity
     * with that image URL and a shared-element transition named "sharedView".
     */
    private void initrecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);//水平
        rv_img.setLayoutManager(manager);
        imgAdapter = new OrderImgAdapter();
        rv_img.setAdapter(imgAdapter);
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_repair:
                        scroll.setFocusable(false);
                        Intent intent = new Intent(view.getContext(), BigPicActivity.class);
                        Bundle bundle = new Bundle();
                        // imglist is null until the first detail response, but the adapter holds
                        // no items before then either, so no tap can reach this line early.
                        bundle.putSerializable("imgUrl", imglist.get(position));
                        intent.putExtras(bundle);
                        ActivityOptions options =
                                ActivityOptions.makeSceneTransitionAnimation((Activity) view.getContext(), view, "sharedView");
                        view.getContext().startActivity(intent, options.toBundle());
                        break;
                }
            }
        });
    }

    /**
     * Adds the start marker only when a location was obtained, and always adds the end marker.
     * mEndPoint must already be set, so this runs only after the detail response assigns it.
     * onDriveRouteSearched later clears these markers with aMap.clear.
     */
    private void setfromandtoMarker() {
        if (mStartPoint != null) {
            aMap.addMarker(new MarkerOptions()
                    .position(AMapUtil.convertToLatLng(mStartPoint))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
        }

        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end)));

    }

    /**
     * 初始化 地图地址导航相关设置
     */
    private void init() {
        // Keeps the existing AMap instance if init runs more than once.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        registerListener();//对amap添加监听

        // 实例化路线规划类
        mRouteSearch = new RouteSearch(this);
        // The route listener is attached before location starts, because the location callback
        // leads to the detail load and then to searchRouteResult.
        mRouteSearch.setRouteSearchListener(this);
        startLocaion();
    }

    /**
     * 监听amap地图 的 各种事件
     */
    private void registerListener() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * Returning null here and from getInfoContents leaves the map's default info window in place.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }


    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Returning false does not consume the click, so the map's default marker handling still runs.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // The loading dialog is dismissed before the search starts; nothing re-shows it while the
        // asynchronous search runs.
        dismissLoadingDialog();
        if (mStartPoint == null) {
            Toast.makeText(this, "起点未设置", Toast.LENGTH_LONG).show();
            return;
        }
        if (mEndPoint == null) {
            Toast.makeText(this, "终点未设置", Toast.LENGTH_LONG).show();
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);

        // Only ROUTE_TYPE_DRIVE issues a query, as a driving search. Any other value returns without
        // searching.
        if (routeType == ROUTE_TYPE_DRIVE) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The ticker removed in onPause runs again once a detail response has started it; it is
        // removed first so a ticker started while paused is not posted twice.
        mHandler.removeCallbacks(runnable);
        if (runnable != null) {
            mHandler.postDelayed(runnable, 1000);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        mHandler.removeCallbacks(runnable);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fix that startLocaion could not start runs now that the user has answered.
        if (requestCode == 100) {
            mLocationClient.startLocation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }


    /**
     * ButterKnife routes every listed view's click here; the view id selects the action.
     */
    @OnClick({R.id.iv_back, R.id.tv_get_order, R.id.tv_settlement, R.id.img_call, R.id.tv_dissmiss,
            R.id.tv_pay, R.id.iv_right, R.id.img_gaode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                share();
                break;
            case R.id.tv_get_order:
                getOrder(orderid);
                break;
            case R.id.tv_settlement:
                // Settlement is started with the order id, and this screen finishes so going back
                // skips it.
                Intent intent = new Intent(this, SettlementActivity.class);
                intent.putExtra("orderid", orderid);
                startActivity(intent);
                finish();
                break;
            case R.id.img_call:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent_phone = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phone));// 打开拨号界面
                intent_phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_phone);
                break;
            case R.id.img_gaode:
                // end_lat and end_lng are set only by a detail response. Before that there is no
                // destination, and the tap does nothing.
                if (end_lat != null) {
                    // Passing 0, 0 as the source leaves the start Poi null in navigation. The
                    // strings come from the detail response and are parsed back to doubles here.
                    navigation(this, 0, 0, Double.valueOf(end_lat), Double.valueOf(end_lng));
                }
                break;
            case R.id.tv_dissmiss:
                dissmiss();
                break;
            case R.id.tv_pay:
                Intent settlementIntent = new Intent(this, SettlementPayActivity.class);
                settlementIntent.putExtra("orderid", orderid);
                settlementIntent.putExtra("num", "x");
                startActivity(settlementIntent);
                finish();
                break;

        }
    }

    /**
     * Opens the map provider's built-in driving navigation page toward the destination. A start
     * point is set only when both source values are non-zero: for example (0, 0) gives a null
     * start, and (31.2, 0) does too, because the longitude is zero.
     */
    public void navigation(Context context, double sourceLatitude, double sourceLongitude,
                           double destinationLatitude, double destinationLongitude) {
        Poi start = null;
        if (sourceLatitude != 0 && sourceLongitude != 0) {
            start = new Poi("起点名称", new LatLng(sourceLatitude, sourceLongitude), "");
        }
        Poi end = new Poi("终点名称", new LatLng(destinationLatitude, destinationLongitude), "");

        //第五个参数使用AmapPageType中的导航页面类型
        AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
        //使用内置语音
        params.setUseInnerVoice(true);
        //显示多路线选择界面
        params.setMultipleRouteNaviMode(true);
        //退出导航时销毁路线规划引擎类
        params.setNeedDestroyDriveManagerInstanceWhenNaviExit(true);
        // The final null means no navigation callback is registered.
        AmapNaviPage.getInstance().showRouteActivity(context, params, null);

    }

    /**
     * Loads the details of an order that is still open to be taken (type "1"). The request runs on
     * the IO scheduler and its result is delivered on the main thread, so onNext can touch views
     * directly. A code of 1 fills the screen; any other code shows the server's message.
     */
    private void getorderdetaile(String orderid) {
        service.getorderdetaile(orderid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderDetaileBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in the disposables collection inherited from
                        // BaseActivity.
                        disposables.add(d);
                        showLoadingDialog();

                    }

                    @Override
                    public void onNext(OrderDetaileBean bean) {
                        dismissLoadingDialog();
                        if (bean.getCode() == 1) {
                            SimpleDateFormat formatter;
                            Calendar mcalendar = Calendar.getInstance();
                            // create_time is in seconds and Calendar wants milliseconds; for
                            // example 1700000000 becomes 1700000000000, formatted in the device's
                            // default time zone.
                            long time = bean.getData().getData_info().getCreate_time();
                            mcalendar.setTimeInMillis(time * 1000);
                            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String createTimeText = formatter.format(mcalendar.getTime());
                            tv_call_data.setText(createTimeText);

                            tv_order_num.setText(bean.getData().getData_info().getOrder_sn());
                            tv_contect.setText(bean.getData().getData_info().getContent());
                            tv_name.setText(bean.getData().getData_info().getContact());
                            tv_phone.setText(bean.getData().getData_info().getMobile());
                            // Concatenating with "" turns a null value into the text "null", and
                            // the share description then carries that text.
                            phone = bean.getData().getData_info().getMobile() + "";
                            address = bean.getData().getData_info().getAddress() + "";
                            brand = bean.getData().getData_info().getBrand_name() + "";
                            tv_address.setText(bean.getData().getData_info().getAddress());
                            begintime = bean.getData().getData_info().getCreate_time() + "";
                            gettime = bean.getData().getData_info().getGrab_time() + "";
                            // guarantee_status must be non-null here. "1" sets the status to 是 and
                            // the button to 接单; any other value sets 否 and 抢单.
                            if (bean.getData().getData_info().getGuarantee_status().equals("1")) {
                                tv_status.setText("是");
                                tv_get_order.setText("接单");
                            } else {
                                tv_status.setText("否");
                                tv_get_order.setText("抢单");
                            }
                            // from_source "1" shows APP; any other value, including an empty one,
                            // shows the phone label.
                            if (bean.getData().getData_info().getFrom_source().equals("1")) {
                                tv_from.setText("APP");
                            } else {
                                tv_from.setText("电话");
                            }
                            tv_brand.setText(bean.getData().getData_info().getBrand_name() + "");
                            // Example: past_time 90 gives runTime 90000, and the first tick shows
                            // 0天0小时1分31秒.
                            pasttime = bean.getData().getData_info().getPast_time();
                            runTime = pasttime * 1000L;
                            // This value drives the red threshold check in startPublishTimer.
                            guarantee_status = bean.getData().getData_info().getGuarantee_status() + "";
                            // getBug_file_list must return a non-null collection, because addAll
                            // throws on null.
                            imglist = new ArrayList<>();
                            imglist.addAll(bean.getData().getData_info().getBug_file_list());
                            imgAdapter.setNewData(imglist);
                            // Types "1" and "4" start the publish ticker and "2" starts the
                            // working ticker; "3" and "5" start none, so the time text stays as
                            // laid out.
                            switch (type) {
                                case "1":
                                    startPublishTimer();
                                    break;
                                case "2":
                                    startWorkingTimer();
                                    break;
                                case "4":
                                    startPublishTimer();
                                    // The 1000L makes the multiplication a long multiplication. In
                                    // int arithmetic, any want_time above 2147483 seconds would
                                    // overflow.
                                    int want_time = bean.getData().getData_info().getWant_time();
                                    mcalendar.setTimeInMillis(want_time * 1000L);
                                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String wantTimeText = formatter.format(mcalendar.getTime());
                                    tv_appointment_data.setText(wantTimeText);
                                    break;
                            }
                            // Coordinates are kept as text for the navigation button and parsed
                            // into mEndPoint for the route. Both must be numeric, because
                            // Double.valueOf throws NumberFormatException on "null".
                            end_lat = bean.getData().getData_info().getLat() + "";
                            end_lng = bean.getData().getData_info().getLng() + "";
                            mEndPoint = new LatLonPoint(Double.valueOf(end_lat), Double.valueOf(end_lng));//终点
                            // Markers are placed first, then the route search runs. Its result
                            // clears the map and draws the route overlay.
                            setfromandtoMarker();
                            searchRouteResult(ROUTE_TYPE_DRIVE, 7);
                        } else {
                            ToastUtil.showToast(OrderDetaileActivity.this, bean.getMsg() + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast. The screen keeps its layout text,
                        // and no ticker or route is started.
                        dismissLoadingDialog();
                        ToastUtil.showToast(OrderDetaileActivity.this, "获取详情失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });

    }

    /**
     * Differs from getorderdetaile only in the endpoint called and the drive mode passed to
     * searchRouteResult (10 instead of 7).
     */
    private void getuserorderdetaile(String orderid) {
        service.getuserorderdetaile(orderid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderDetaileBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoadingDialog();

                    }

                    @Override
                    public void onNext(OrderDetaileBean bean) {
                        dismissLoadingDialog();
                        // Every field read here matches getorderdetaile, so a change to one
                        // handler needs the same change in the other to keep all types consistent.
                        if (bean.getCode() == 1) {
                            SimpleDateFormat formatter;
                            Calendar mcalendar = Calendar.getInstance();
                            long time = bean.getData().getData_info().getCreate_time();
                            mcalendar.setTimeInMillis(time * 1000);
                            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String createTimeText = formatter.format(mcalendar.getTime());
                            tv_call_data.setText(createTimeText);

                            tv_order_num.setText(bean.getData().getData_info().getOrder_sn());
                            tv_contect.setText(bean.getData().getData_info().getContent());
                            tv_name.setText(bean.getData().getData_info().getContact());
                            tv_phone.setText(bean.getData().getData_info().getMobile());
                            phone = bean.getData().getData_info().getMobile() + "";
                            address = bean.getData().getData_info().getAddress() + "";
                            brand = bean.getData().getData_info().getBrand_name() + "";
                            tv_address.setText(bean.getData().getData_info().getAddress());
                            begintime = bean.getData().getData_info().getCreate_time() + "";
                            gettime = bean.getData().getData_info().getGrab_time() + "";
                            if (bean.getData().getData_info().getGuarantee_status().equals("1")) {
                                tv_status.setText("是");
                                tv_get_order.setText("接单");
                            } else {
                                tv_status.setText("否");
                                tv_get_order.setText("抢单");
                            }
                            if (bean.getData().getData_info().getFrom_source().equals("1")) {
                                tv_from.setText("APP");
                            } else {
                                tv_from.setText("电话");
                            }
                            tv_brand.setText(bean.getData().getData_info().getBrand_name() + "");
                            pasttime = bean.getData().getData_info().getPast_time();
                            runTime = pasttime * 1000L;
                            guarantee_status = bean.getData().getData_info().getGuarantee_status() + "";
                            imglist = new ArrayList<>();
                            imglist.addAll(bean.getData().getData_info().getBug_file_list());
                            imgAdapter.setNewData(imglist);
                            switch (type) {
                                case "1":
                                    startPublishTimer();
                                    break;
                                case "2":
                                    startWorkingTimer();
                                    break;
                                case "4":
                                    startPublishTimer();
                                    int want_time = bean.getData().getData_info().getWant_time();
                                    mcalendar.setTimeInMillis(want_time * 1000L);
                                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String wantTimeText = formatter.format(mcalendar.getTime());
                                    tv_appointment_data.setText(wantTimeText);
                                    break;
                            }

                            end_lat = bean.getData().getData_info().getLat() + "";
                            end_lng = bean.getData().getData_info().getLng() + "";
                            mEndPoint = new LatLonPoint(Double.valueOf(end_lat), Double.valueOf(end_lng));//终点
                            setfromandtoMarker();
                            searchRouteResult(ROUTE_TYPE_DRIVE, 10);
                        } else {
                            ToastUtil.showToast(OrderDetaileActivity.this, bean.getMsg() + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(OrderDetaileActivity.this, "获取详情失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });

    }


    /**
     * Receives the single location result requested in startLocaion. An error code of 0 marks
     * success and sets the start point; otherwise the error is logged.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // 定位成功回调信息，设置相关消息
                    lng = aMapLocation.getLongitude() + "";//获取经度
                    lat = aMapLocation.getLatitude() + "";//获取纬度
                    // The values go through String and back to double, so lat and lng also stay
                    // available as text for getOrder.
                    mStartPoint = new LatLonPoint(Double.valueOf(lat), Double.valueOf(lng));//起点


                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            } else {
                Log.e("定位失败", "");
            }
            // The order details are fetched from this callback whether or not the fix succeeded;
            // without one mStartPoint stays null, so no start marker or route is drawn.
            // Type "1" loads through getorderdetaile; every other type goes through
            // getuserorderdetaile.
            if (type.equals("1")) {
                getorderdetaile(orderid);
            } else {
                getuserorderdetaile(orderid);
            }
        }
    };

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    /**
     * Clears every overlay first, removing the markers from setfromandtoMarker. With code 1000 and
     * a non-empty path list, it draws the first driving path as a multicolour line without node
     * icons and zooms to fit it. A null result or path list shows a toast, an empty list leaves
     * the map cleared, and any other code is shown as a number.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        dismissLoadingDialog();

        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first returned path is drawn; any other alternatives are ignored.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            mContext, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(true);

                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Moves the camera so the whole route is in view.
                    drivingRouteOverlay.zoomToSpan();
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    AMapUtil.getFriendlyTime(dur);
                    AMapUtil.getFriendlyLength(dis);
                    mDriveRouteResult.getTaxiCost();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.show(mContext, "对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtil.show(mContext, "对不起，没有搜索到相关数据！");
            }
        } else {
            Toast.makeText(this, String.valueOf(errorCode), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        dismissLoadingDialog();
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mWalkRouteResult = result;
                    final WalkPath walkPath = mWalkRouteResult.getPaths()
                            .get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    walkRouteOverlay.getWalkColor();
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    int dis = (int) walkPath.getDistance();
                    int dur = (int) walkPath.getDuration();
                    AMapUtil.getFriendlyTime(dur);
                    AMapUtil.getFriendlyLength(dis);
                    walkRouteOverlay.setNodeIconVisibility(false);

                } else if (result != null && result.getPaths() == null) {
                    dismissLoadingDialog();
                    Toast.makeText(this, "没有数据", Toast.LENGTH_LONG).show();
                }

            } else {
                dismissLoadingDialog();
                Toast.makeText(this, "没有数据", Toast.LENGTH_LONG).show();
            }
        } else {
            dismissLoadingDialog();
            Toast.makeText(this, String.valueOf(errorCode), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }


    /**
     * Asks the server to assign this order, sending the order id with the device coordinates.
     * Success opens GetOrderSucessActivity and closes this screen; failure shows the server's
     * message or a generic toast.
     */
    private void getOrder(String orderid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", orderid);
        // Without a successful location these are null and go into the JSON as nulls.
        jsonObject.addProperty("lng", lng);
        jsonObject.addProperty("lat", lat);
        service.getorder(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoadingDialog();

                    }

                    @Override
                    public void onNext(ResultBean bean) {
                        dismissLoadingDialog();
                        if (bean.getCode() == 1) {
                            startActivity(new Intent(OrderDetaileActivity.this, GetOrderSucessActivity.class));
                            finish();
                        } else {
                            ToastUtil.showToast(OrderDetaileActivity.this, bean.getMsg() + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(OrderDetaileActivity.this, "抢单失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });

    }

    /**
     * Returns the order by sending only its id. Success shows a toast and closes the screen; any
     * other code shows the server's message.
     */
    private void dissmiss() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", orderid);
        service.dismissorder(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoadingDialog();

                    }

                    @Override
                    public void onNext(ResultBean bean) {
                        dismissLoadingDialog();
                        if (bean.getCode() == 1) {
                            ToastUtil.showToast(OrderDetaileActivity.this, "退单成功");
                            finish();
                        } else {
                            ToastUtil.showToast(OrderDetaileActivity.this, bean.getMsg() + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(OrderDetaileActivity.this, "网络错误");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });

    }


    /**
     * Shows time since publication, counting up once per second. Each run adds 1000 ms, splits
     * runTime into days, hours, minutes and seconds, and posts itself again. If runTime starts at
     * 0 the increment never happens, so the text stays 计算中.
     */
    private void startPublishTimer() {
        runnable = new Runnable() {
            @Override
            public void run() {

                if (runTime > 0) {
                    //更新已用时间
                    runTime += 1000;
                    // Example: 90061000 ms gives 1 day (86400000), 25 hours minus 24 = 1, 1501
                    // minutes minus 1440 minus 60 = 1, and 90061 seconds minus 86400, 3600 and 60
                    // = 1 second.
                    long days = runTime / (1000 * 60 * 60 * 24);
                    long hours = (runTime / (1000 * 60 * 60)) - (days * 24);
                    long min = ((runTime / (1000 * 60)) - (days * 24 * 60) - (hours * 60));
                    long s = runTime / 1000 - (days * 24 * 60 * 60) - (hours * 60 * 60) - (min * 60);
                    tv_time.setText("工单发布时间: " + days + "天" + hours + "小时" + min + "分" + s + "秒");
                    if (guarantee_status.equals("1")) {
                        // 30 * 60 * 1000 is 30 minutes in milliseconds. The red background is
                        // applied only while guarantee_status is "1".
                        if (runTime > 30 * 60 * 1000) {
                            // Nothing resets the background, so once the threshold is crossed the
                            // row stays red.
                            ll_time.setBackgroundResource(R.drawable.background_all_round_red_);
                        }
                    }
                } else {
                    tv_time.setText("计算中");
                }
                // The runnable reposts itself through the field, so replacing the field changes
                // which Runnable the next repost sends.
                mHandler.postDelayed(runnable, 1000);
            }
        };
        // The first update appears after one second, not right away.
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * Same one-second count-up as startPublishTimer, with a different label and red threshold. It
     * does not depend on guarantee_status. Only type "2" uses it.
     */
    private void startWorkingTimer() {
        runnable = new Runnable() {
            @Override
            public void run() {

                if (runTime > 0) {
                    //更新已用时间
                    runTime += 1000;
                    long days = runTime / (1000 * 60 * 60 * 24);
                    long hours = (runTime / (1000 * 60 * 60)) - (days * 24);
                    long min = ((runTime / (1000 * 60)) - (days * 24 * 60) - (hours * 60));
                    long s = runTime / 1000 - (days * 24 * 60 * 60) - (hours * 60 * 60) - (min * 60);

                    tv_time.setText("工单进行时间: " + days + "天" + hours + "小时" + min + "分" + s + "秒");

                    // 4 * 60 * 60 * 1000 is 14400000 ms, four hours. Once set, the red background
                    // stays.
                    if (runTime > 4 * 60 * 60 * 1000) {
                        ll_time.setBackgroundResource(R.drawable.background_all_round_red_);
                    }
                } else {
                    tv_time.setText("计算中");
                }
                mHandler.postDelayed(runnable, 1000);
            }
        };
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * Opens a bottom sheet with two share buttons. Both build the same webpage message for this
     * order; the first sends it to a chat and the second to the Moments timeline.
     */
    private void share() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomDialog);
        View contentView = View.inflate(this, R.layout.layout_popup_share, null);
        Button bottom_wechat = contentView.findViewById(R.id.bottom_share_wechat);
        Button bottom_wxcircle = contentView.findViewById(R.id.bottom_share_wxcircle);
        bottom_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTargetScene = SendMessageToWX.Req.WXSceneSession;
                Log.d("share", "nativeshare 微信分享 ");
                WXWebpageObject webpage = new WXWebpageObject();
                // The link is the server host plus a share page for this order id, so it points at
                // the same order the screen shows.
                webpage.webpageUrl = TLConstants.HOST_ADDRESS + "api/Web/share_page?type=1&id=" + orderid;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "工单消息！！！有用户需要师傅提供上门维修服务";
                // brand and address come from the detail response; before it arrives they are null
                // and the text reads "null".
                msg.description = brand+"品牌的用户在"+address+"提出报修，请查看详情";
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_wx);
                // The icon is scaled to a 150 by 150 thumbnail, and the full-size bitmap is
                // recycled once the scaled copy exists.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                thumb.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A distinct transaction string per request lets replies be told apart.
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = mTargetScene;
                //api为WXAPIFactory.createWXAPI接口时候创建的微信实例
                api.sendReq(req);
            }
        });

        bottom_wxcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                Log.d("share", "nativeshare 微信朋友圈分享 ");
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = TLConstants.HOST_ADDRESS + "api/Web/share_page?type=1&id=" + orderid;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "工单消息！！！有用户需要师傅提供上门维修服务";
                msg.description = brand+"品牌的用户在"+address+"提出报修，请查看详情";
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_wx);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                thumb.recycle();
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = mTargetScene;
                api.sendReq(req);
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Appends the current time in milliseconds to the type as a request tag, for example "webpage"
     * followed by the millisecond count. A null type gives the count alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Returning null keeps the map's default info window contents.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
