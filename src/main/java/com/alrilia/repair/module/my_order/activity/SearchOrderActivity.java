/*
 * Shows a searchable list of work orders, but only queries once the device has a location.
 * onResume starts a single-shot location request, and its listener stores longitude and latitude
 * as text and sets locationReady. Each search-box change then calls get_order_list with the typed
 * text, or restarts locating if no fix has come yet. The two date pickers set start and end times
 * in seconds and query with an empty keyword once both exist. Results replace the adapter's data,
 * and a tapped row opens OrderDetaileActivity with that order's id.
 */
package com.alrilia.repair.module.my_order.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.homes.bean.OrderlistBean;
import com.alrilia.repair.module.my_order.adapter.AllOrderlistAdapter;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//
//工单查询
//
public class SearchOrderActivity extends BaseActivity {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;


    @BindView(R.id.tv_right)
    TextView tv_right;




    /**
     * Created while the activity object is constructed, before onCreate runs.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    @BindView(R.id.rv_my_custom)
    RecyclerView rvMyCustom;
    @BindView(R.id.sv_search)
    SearchView sv_search;
    private AllOrderlistAdapter adapter;
    /**
     * The item-click handler indexes this by adapter position; it stays null until the first
     * response arrives.
     */
    private List<OrderlistBean.DataBean.DataListBean> orderlist;
    /**
     * Coordinates as decimal text, written by the location listener and passed to every query;
     * null until a fix succeeds.
     */
    private String lng;
    private String lat;
    private TimePickerView mPkEndTimePickerView;
    private TimePickerView mPkStartTimePickerView;
    /**
     * Range bounds in whole seconds as text; each stays null until its picker is used, and a null
     * bound goes into the query as is.
     */
    private String stime;
    private String etime;
    /**
     * Handle of the newest request, used to dispose of the previous one when another starts.
     */
    private Disposable lastSearch;
    @BindView(R.id.ll_chose)
    LinearLayout ll_chose;
    @BindView(R.id.tv_starttime)
    TextView tv_starttime;
    @BindView(R.id.tv_endtime)
    TextView tv_endtime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_brand_list);
        // Binding must come before initViews and the other setup steps, which all touch the bound
        // views.
        ButterKnife.bind(this);
        initViews();
        initrecycle();
        initseach();
        // Runs after initseach, whose expansion of the search view can leave it focused.
        sv_search.clearFocus();//清除焦点
    }


    private void initViews() {
        tvTabTitle.setText("工单查询");
        tv_right.setText("筛选");
        tv_right.setTextColor(ContextCompat.getColor(this,R.color.blue_color));
        // Builds both pickers during onCreate, so onViewClicked can show them without a null
        // check.
        initPkTimePickerViews();
    }
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;
    /**
     * Becomes 1 after the first successful fix and is never set back to 0 here, so a later failed
     * fix keeps the old coordinates.
     */
    int locationReady = 0;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                // Error code 0 means success; any other code is only logged, leaving lng, lat and
                // locationReady as they were.
                if (aMapLocation.getErrorCode() == 0) {
                    // Concatenating with an empty string turns the double into text, e.g. 120.5
                    // becomes "120.5".
                    SearchOrderActivity.this.lng =aMapLocation.getLongitude()+"";
                    SearchOrderActivity.this.lat =aMapLocation.getLatitude()+"";
                    locationReady = 1;
                } else {
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            } else {
                Log.e("定位失败", "");
            }
        }
    };
    /**
     * Each call destroys the previous client and builds a new one. It runs from onResume and from
     * every query change made while no fix has arrived.
     */
    public void startLocaion() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        /*高精度*/
        mLocationOption.setNeedAddress(true);//地址
        // Single-shot: each start delivers at most one fix, which is why a failed fix needs
        // startLocaion to run again.
        mLocationOption.setOnceLocation(true);//true 只定位一次
        mLocationOption.setMockEnable(false);//不允许模拟位置
        mLocationClient.setLocationOption(mLocationOption);

        // Without fine-location permission it requests it with code 100 and returns without
        // starting; locationReady is unchanged, so the next query change or onResume tries again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            return;
        }else {
            mLocationClient.startLocation();
        }



    }
    private void initrecycle() {
        rvMyCustom.setLayoutManager(new LinearLayoutManager(this));
        rvMyCustom.setItemViewCacheSize(500);
        adapter=new AllOrderlistAdapter();
        rvMyCustom.setAdapter(adapter);
        // position indexes orderlist, which holds the same items the adapter was given through
        // setNewData.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(SearchOrderActivity.this, OrderDetaileActivity.class);
                String id=orderlist.get(position).getId()+"";
                intent.putExtra("orderid",id);
                intent.putExtra("type","3");
                startActivity(intent);
            }
        });
    }

    private void initseach() {
        sv_search.clearFocus();
        sv_search.setIconifiedByDefault(false);//设为false则搜索框默认展开
        //展开搜索框
        sv_search.onActionViewExpanded();
        //设置监听事件
        sv_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to the SearchView; the search has already
                // run on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Once located, every keystroke sends a query, and the disposal in onSubscribe
                // keeps only the newest reply; before any fix, each change shows a toast and
                // rebuilds the location client.
                if(locationReady==1) {
                    get_order_list(text);
                }else {
                    ToastUtil.showToast(SearchOrderActivity.this, "定位失败，无法查询，重新定位中");
                    startLocaion();
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_starttime, R.id.tv_endtime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The button's own label holds the toggle state: "筛选" opens the filter panel and
                // relabels the button, and any other label hides the panel again.
                if(tv_right.getText().equals("筛选")){
                    ll_chose.setVisibility(View.VISIBLE);
                    tv_right.setText("隐藏");
                }else {
                    ll_chose.setVisibility(View.GONE);
                    tv_right.setText("筛选");
                }
                break;
            case R.id.tv_starttime:

                mPkStartTimePickerView.show();

                break;
            case R.id.tv_endtime:
                mPkEndTimePickerView.show();
                break;
        }
    }
    private void get_order_list(String keyword) {
        // Always asks for page 1 with a limit of 400, and the first argument is an empty string.
        String page="1";
        String limit="400";
        // The request runs on the io scheduler and its callbacks on the main thread, so onNext can
        // touch the adapter directly.
        service.getmyorderlist("", keyword, page, limit, lng, lat,stime,etime)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderlistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only the newest request may answer: the one before it is disposed.
                        if (lastSearch != null) {
                            lastSearch.dispose();
                        }
                        lastSearch = d;
                        // The handle is also registered with the disposables collection inherited
                        // from BaseActivity.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(OrderlistBean value) {
                        // Each response replaces the list wholesale.
                        orderlist=new ArrayList<>();
                        // A fresh list is built on each response, and the item-click handler reads
                        // positions from this same list.
                        orderlist.addAll(value.getData().getData_list());
                        adapter.setNewData(orderlist);
                    }

                    // The list keeps whatever it showed before.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(SearchOrderActivity.this, "获取列表失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void  initPkTimePickerViews(){
        // Both pickers open at the current moment, and setType keeps only the year, month and day
        // wheels.
        Calendar endCal = Calendar.getInstance();

        mPkStartTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //设置时间

                String dateText = getTime(date);
                // Integer division turns milliseconds into seconds, so 12,345,678 ms becomes
                // "12345".
                stime=date.getTime()/1000+"";
                tv_starttime.setText(dateText);
                //                选择结束时间
                if(TextUtils.isEmpty(etime)){
                    ToastUtil.showToast(SearchOrderActivity.this,"请选择结束时间");
                    return;
                }
                // Queries with an empty keyword, not the search box text, and without the
                // locationReady check that text changes apply.
                get_order_list("");

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false).setContentTextSize(16)
                .setLineSpacingMultiplier(2f)
                .setTitleSize(16)//字体大小
                .setSubCalSize(16)
                .setTitleText("请选择开始时间")// 标题文字
                .setDate(endCal)//默认显示当前时间
                .build();;
        mPkEndTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //设置时间

                String dateText = getTime(date);
                etime=date.getTime()/1000+"";
                tv_endtime.setText(dateText);
                // Same gating as the start picker: the end time is kept and the query waits until
                // a start time exists.
                if(TextUtils.isEmpty(stime)){
                    ToastUtil.showToast(SearchOrderActivity.this,"请选择开始时间");
                    return;
                }

                get_order_list("");

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false).setContentTextSize(16)
                .setLineSpacingMultiplier(2f)
                .setTitleSize(16)//字体大小
                .setSubCalSize(16)
                .setTitleText("请选择截止时间")// 标题文字
                .setDate(endCal)//默认显示当前时间
                .build();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // A fixed US locale keeps the digits ASCII whatever the device language; zero padding
        // shows month 3, day 5 as 03/05 after the four-digit year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", new Locale("en", "US"));
        return format.format(date);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so the first location attempt starts here.
        startLocaion();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        //如果AMapLocationClient是在当前Activity实例化的，
        //在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }
}
