/*
 * Shows one of the engineer's order lists, chosen by the type string passed through newInstance.
 * When the view is created, the fragment picks a list adapter for that type and asks for a single
 * location fix. The fix callback, or a missing location permission, triggers the first list
 * request, which sends coordinates when they are known. Each successful reply replaces orderlist
 * and hands it to the adapter, and taps open the detail screen with a detail type derived from the
 * tab type. Pending requests and the location client are released when the view is destroyed.
 */
package com.alrilia.repair.module.my_order.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.homes.bean.OrderlistBean;
import com.alrilia.repair.module.my_order.activity.OrderDetaileActivity;
import com.alrilia.repair.module.my_order.adapter.AppointmentOrderlistAdapter;
import com.alrilia.repair.module.my_order.adapter.FinishworklistAdapter;
import com.alrilia.repair.module.my_order.adapter.WorkingOrderlistAdapter;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的工单的一个tab：按type拉取 order_list，点击进入工单详情。
 */
public class MyOrderFragment extends Fragment {

    //order_list 的 type：1=维修中(含预约) 2=预约 3=待支付和已完成
    public static final String TYPE_WORKING = "1";
    public static final String TYPE_APPOINTMENT = "2";
    public static final String TYPE_FINISH = "3";

    /**
     * Read from the arguments in onCreateView. It is one of the three TYPE_ constants and is also
     * sent unchanged as the list request's type.
     */
    private String type;
    /**
     * Longitude and latitude as text. Both stay null until a successful fix, and onResume treats
     * lng != null as the sign that a fix arrived.
     */
    private String lng;
    private String lat;
    private SmartRefreshLayout sflMyCustom;
    private RecyclerView rvMyCustom;
    private BaseQuickAdapter<OrderlistBean.DataBean.DataListBean, ?> adapter;
    /**
     * The same list object is given to the adapter, so a clicked position indexes the row the user
     * saw.
     */
    private List<OrderlistBean.DataBean.DataListBean> orderlist = new ArrayList<>();
    private AMapLocationClient mLocationClient;
    // 页面销毁时取消未完成的请求
    private CompositeDisposable disposables = new CompositeDisposable();
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    /**
     * Fragment arguments survive recreation, so the type travels in the bundle rather than through
     * a constructor.
     */
    public static MyOrderFragment newInstance(String type) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_my_order, container, false);
        type = getArguments().getString("type");
        sflMyCustom = contentView.findViewById(R.id.sfl_my_custom);
        rvMyCustom = contentView.findViewById(R.id.rv_my_custom);
        initrecycle();
        startLocaion();
        return contentView;
    }

    private void initrecycle() {
        rvMyCustom.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Any type other than "1" or "2", including "3", gets the finished-list adapter.
        switch (type) {
            case TYPE_WORKING:
                adapter = new WorkingOrderlistAdapter();
                break;
            case TYPE_APPOINTMENT:
                adapter = new AppointmentOrderlistAdapter();
                break;
            default:
                adapter = new FinishworklistAdapter();
                break;
        }
        rvMyCustom.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openDetaile(position);
            }
        });
        // Child-view clicks open the same detail screen, so buttons inside a row need no separate
        // handling here.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                openDetaile(position);
            }
        });
        sflMyCustom.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                get_order_list();
                // The header closes after 500 ms whether or not the request has finished; the list
                // updates when the reply arrives.
                refreshlayout.finishRefresh(500);
            }
        });
    }

    //详情页的type：2=进行中(结算/退单) 4=预约 5=待支付 3=只读
    private void openDetaile(int position) {
        OrderlistBean.DataBean.DataListBean item = orderlist.get(position);
        String detaileType;
        switch (type) {
            case TYPE_WORKING:
                detaileType = "2";
                break;
            case TYPE_APPOINTMENT:
                detaileType = "4";
                break;
            default:
                // Example: a finished-tab order with order_status "3" opens detail type "5", and
                // any other status opens "3".
                detaileType = item.getOrder_status().equals("3") ? "5" : "3";
                break;
        }
        Intent intent = new Intent(getActivity(), OrderDetaileActivity.class);
        intent.putExtra("orderid", "" + item.getId());
        intent.putExtra("type", detaileType);
        startActivity(intent);
    }

    //定位一次，拿到经纬度后加载列表（距离由服务端按经纬度计算）
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // An error code of 0 means the fix succeeded. On failure the previous lng and lat are
            // kept, which are null on the first fix.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                lng = aMapLocation.getLongitude() + "";
                lat = aMapLocation.getLatitude() + "";
            } else if (aMapLocation != null) {
                Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
            // Runs on success and on failure alike, so each fix loads the list once, with or
            // without coordinates.
            get_order_list();
        }
    };

    private void startLocaion() {
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(mLocationListener);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // One fix per startLocation(), so the listener fires once and the list is not reloaded on
        // every position change.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        // Without the permission, the request dialog is shown and the list loads straight away
        // with null coordinates.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            //没有定位也加载列表，只是没有距离
            get_order_list();
        } else {
            mLocationClient.startLocation();
        }
    }

    private void get_order_list() {
        // Each call builds a new request. Overlapping calls from refresh, resume and the location
        // callback are not merged, and whichever reply arrives last sets the list.
        service.getmyorderlist(type, "", "1", "99", lng, lat, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderlistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding each subscription here lets onDestroyView cancel replies still in
                        // flight.
                        disposables.add(d);
                        ((BaseActivity) getActivity()).showLoadingDialog();
                    }

                    @Override
                    public void onNext(OrderlistBean bean) {
                        ((BaseActivity) getActivity()).dismissLoadingDialog();
                        if (bean.getCode() == 1) {
                            // A fresh list is built so the adapter receives a new object holding
                            // only this reply's rows.
                            orderlist = new ArrayList<>();
                            orderlist.addAll(bean.getData().getData_list());
                            // 进行时间：past_time 秒
                            for (OrderlistBean.DataBean.DataListBean item : orderlist) {
                                // Example: a past_time of 90 becomes 90000, the same span in
                                // milliseconds.
                                item.setTime(item.getPast_time() * 1000);
                            }
                            adapter.setNewData(orderlist);
                        } else {
                            ToastUtil.showToast(getActivity(), "" + bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseActivity) getActivity()).dismissLoadingDialog();
                        ToastUtil.showToast(getActivity(), "获取列表失败");
                    }

                    @Override
                    public void onComplete() {
                        ((BaseActivity) getActivity()).dismissLoadingDialog();
                    }
                });
    }

    //从详情返回（退单、结算后）重新拉取列表
    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, right after onCreateView, lng is still null, so the first load is
        // left to the location callback. Later resumes refetch only after a fix has succeeded.
        if (lng != null) {
            get_order_list();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() rather than dispose() keeps the composite usable if the view is created again.
        disposables.clear();
        // Stops and releases the client created in startLocaion().
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }
}
