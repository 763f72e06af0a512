/*
 * Runs the home screen shown after login: it lists orders near the user's location for taking, and
 * a side drawer shows the profile and links to the other screens. onCreate starts and binds the
 * websocket service, registers a broadcast receiver, checks for a newer app version and sets up
 * the list and drawer. Each onResume asks for one location fix, and each successful fix stores
 * lng/lat and then loads the order list and user info, both of which send those coordinates. User
 * info fills realname_status, which decides whether the drawer entries open their screens. A
 * Handler-driven runnable adds one second to every listed order's elapsed time until it is
 * removed.
 */
package com.alrilia.repair.module.homes.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.dialog.AlertDialog;
import com.alrilia.repair.dialog.GetVersionDialog;
import com.alrilia.repair.module.begincheck.activity.BeginCheckActivity;
import com.alrilia.repair.module.homes.adapter.OrderlistAdapter;
import com.alrilia.repair.module.homes.bean.NewVersionBean;
import com.alrilia.repair.module.homes.bean.OrderlistBean;
import com.alrilia.repair.module.homes.bean.UserInfomationBean;
import com.alrilia.repair.module.homes.bean.UserInfomationBeanUtils;
import com.alrilia.repair.module.information.activity.InformationActivity;
import com.alrilia.repair.module.information.bean.InfomationlistBean;
import com.alrilia.repair.module.login.activity.LoginsActivity;
import com.alrilia.repair.module.login.bean.LoginBeanUtils;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.module.my_order.activity.MyOrderActivity;
import com.alrilia.repair.module.my_order.activity.OrderDetaileActivity;
import com.alrilia.repair.module.my_order.bean.AllOrderNumBean;
import com.alrilia.repair.module.setting.activity.SettingCenterActivity;
import com.alrilia.repair.module.userinfo.activity.UserInfomationActivity;
import com.alrilia.repair.module.wallet.activity.WalletActivity;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ExampleUtil;
import com.alrilia.repair.util.Prefs;
import com.alrilia.repair.util.SPUtils;
import com.alrilia.repair.util.ToastUtil;
import com.alrilia.repair.util.getVersionutil;
import com.alrilia.repair.view.RoundImageView;
import com.alrilia.repair.websocket.im.RepairJWebSocketClient;
import com.alrilia.repair.websocket.im.RepairJWebSocketClientService;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.RequestBody;

/**
 * Handles clicks on the two toolbar images through onClick; the ButterKnife-bound views go through
 * onViewClicked instead.
 */
public class HomesActivity extends BaseActivity implements View.OnClickListener{
    private DrawerLayout mDrawerLayout;
    private ImageView img_user,img_msg;
    TextView tv_name,tv_phone,tv_realname,tv_licebce;
    LinearLayout ll_headimg,ll_mywallet,ll_myorder,ll_mymsg,ll_check,ll_config,ll_yindao;
    RoundImageView img_head;
    private Context mContext;
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static boolean isForeground = false;
    /**
     * Intent action that MessageReceiver checks before it shows a toast; it is registered only
     * through LocalBroadcastManager, so only broadcasts sent inside this process reach it.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    /**
     * lng and lat are written only by mLocationListener after a successful fix, so they stay null
     * until then; several drawer entries refuse to open while lng is empty.
     */
    private String title,versionname,versioncode,content,downurl,jpushAlias,lat,lng;
    private DownloadManager manager;
    /**
     * One Retrofit service is built when the activity is constructed and shared by every request
     * method below.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
    /**
     * Filled from the user-info response; the drawer handlers block on "0" and "1" and open their
     * screen for any other value.
     */
    private String realname_status = "",licence_type = "";
    private  RepairJWebSocketClient client;
    private RepairJWebSocketClientService jWebSClientService;
    private RepairJWebSocketClientService.RepairJWebSocketClientBinder binder;
    private ChatMessageReceiver chatMessageReceiver;
    private MessageReceiver mMessageReceiver;
    /**
     * Replaced by a new list on each successful order load and handed to the adapter as its data,
     * so click positions from the adapter index straight into it.
     */
    private List<OrderlistBean.DataBean.DataListBean> orderlist;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;
    /**
     * Set from the permission result; once true, startLocaion stops asking for the location
     * permission again.
     */
    private boolean locationDenied;
    @BindView(R.id.rv_my_custom) RecyclerView rvMyCustom;
    @BindView(R.id.sfl_my_custom) SmartRefreshLayout sflMyCustom;
    @BindView(R.id.ll_no_order) LinearLayout ll_no_order;
    @BindView(R.id.tv_red) TextView tv_red;
    @BindView(R.id.tv_s1) TextView tv_s1;
    @BindView(R.id.tv_s2) TextView tv_s2;
    @BindView(R.id.tv_s3) TextView tv_s3;
    @BindView(R.id.tv_statisttics) TextView tv_statisttics;
    @BindView(R.id.ll_staisttics) LinearLayout ll_staisttics;
    private AlertDialog myDialog;
    /**
     * Count of in-progress orders taken from the last user-info response, shown in the reminder
     * dialog.
     */
    private int workingorder;
    /**
     * 0 until the in-progress reminder has been shown, then 1, so that reminder appears at most
     * once per activity instance, however often user info reloads.
     */
    private int alertShown = 0;
    private int statsToggle = 1; // 1=展开(显示—), 0=折叠(显示+)
    /**
     * Time of the last back press that showed the exit toast; compared against the next press.
     */
    private long mExitTime;
    private OrderlistAdapter adapter;
    /**
     * Created with the activity on the main thread, so the elapsed-time runnable posted to it runs
     * on the UI thread and may touch the adapter.
     */
    private Handler mHandler = new Handler();
    /**
     * The current elapsed-time task; it stays null until the first successful non-empty order
     * load.
     */
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, because binding looks the
        // annotated views up in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homes);
        ButterKnife.bind(this);
        mContext = this;
        // The service is both started and bound, so it keeps running even after unbindService in
        // onDestroy.
        startJWebSClientService();
        bindService();
        doRegisterReceiver();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        img_user = findViewById(R.id.img_user);
        img_msg = findViewById(R.id.img_msg);
        img_user.setOnClickListener(this);
        img_msg.setOnClickListener(this);
        // The version check runs once per creation; location, the message badge and the order
        // counts are refreshed in onResume instead.
        getnewversion();
        // initrecycle uses rvMyCustom and sflMyCustom, so it has to run after ButterKnife.bind.
        initrecycle();
        // initView attaches a listener to mDrawerLayout, so it must come after mDrawerLayout is
        // found above.
        initView();
    }

    //启动定位
    private void startLocaion() {
        //声明AMapLocationClient类对象
        if (mLocationClient == null) {
            // The client is created once and reused on every resume; only the option object is
            // rebuilt each time.
            mLocationClient = new AMapLocationClient(this);
        }
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //先动态请求权限，然后在接口回调中处理成功之后的事情
            // Once refused it is not asked for again here; it can be turned on in the settings.
            if (!locationDenied) {
                // Request code 100 is the one onRequestPermissionsResult checks before it calls
                // this method again.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }
        }else {
            // setOnceLocation(true) means this delivers a single result to mLocationListener and
            // then stops.
            mLocationClient.startLocation();
        }
    }

    private void initrecycle() {
        rvMyCustom.setLayoutManager(new LinearLayoutManager(this));
        // The cache size equals the page size of 500 that get_order_list requests, so rows can
        // stay cached instead of being rebound as they scroll.
        rvMyCustom.setItemViewCacheSize(500);
        adapter = new OrderlistAdapter();
        rvMyCustom.setAdapter(adapter);
        RecyclerView.ItemAnimator animator = rvMyCustom.getItemAnimator();
        // Change animations are turned off because the timer calls setData on every row once a
        // second; with them on, each of those updates would run a change animation.
        if (animator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(HomesActivity.this, OrderDetaileActivity.class);
                // position indexes orderlist, which is the same list object the adapter holds
                // after setNewData.
                intent.putExtra("orderid",""+ orderlist.get(position).getId());
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the take-order button inside a row reacts; clicks on any other child view
                // are ignored.
                if (view.getId() == R.id.img_get_order) {
                        getOrder(""+ orderlist.get(position).getId());
                }

            }
        });
        sflMyCustom.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more ends at once with nothing fetched, because the whole list arrives in a
                // single page.
                refreshLayout.finishLoadMore(true);
            }
        });
        sflMyCustom.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // get_order_list also ends the refresh itself, before its request returns, so the
                // spinner stops without waiting for the response.
                get_order_list();
                refreshLayout.finishRefresh(true);

            }
        });
    }

    protected void initView() {
        NavigationView navigationView = findViewById(R.id.navigation_view);
        // The drawer has one header, at index 0, and all the profile views and menu rows are
        // looked up inside it.
        View view = navigationView.getHeaderView(0);
        tv_name = view.findViewById(R.id.tv_name);
        tv_phone = view.findViewById(R.id.tv_phone);
        img_head = view.findViewById(R.id.img_head);
        ll_headimg = view.findViewById(R.id.ll_headimg);
        tv_realname = view.findViewById(R.id.tv_realname);
        tv_licebce = view.findViewById(R.id.tv_licebce);
        ll_yindao = view.findViewById(R.id.ll_yindao);
        // A single dialog instance serves both the in-progress reminder and the version-check
        // failure message.
        myDialog = new AlertDialog(this).builder();
        ll_headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lng is only set after a successful location fix, so this blocks the profile
                // screen until location has worked at least once.
                if (TextUtils.isEmpty(lng)){
                    ToastUtil.showToast(HomesActivity.this,"未获取地理信息，无法操作，请前往设置中心打开定位权限");
                    return;
                }
                startActivity(new Intent(HomesActivity.this, UserInfomationActivity.class));
            }
        });
        ll_mywallet = view.findViewById(R.id.ll_mywallet);
        ll_mywallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet entry checks only verification status, not location, unlike the order
                // and check entries.
                if (realname_status.equals("0")) {
                    ToastUtil.showToast(HomesActivity.this, "您尚未进行实名认证，请点击头像进入个人中心设置");
                }else if (realname_status.equals("1")){
                    ToastUtil.showToast(HomesActivity.this, "实名认证审核中，请稍后");
                } else {
                    startActivity(new Intent(HomesActivity.this, WalletActivity.class));
                }
            }
        });
        ll_myorder = view.findViewById(R.id.ll_myorder);
        ll_myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(lng)){
                    ToastUtil.showToast(HomesActivity.this,"未获取地理信息，无法操作，请前往设置中心打开定位权限");
                    return;
                }
                // Example: status "0" shows the not-verified toast, "1" shows the under-review
                // toast, and "2" opens the orders screen.
                if (realname_status.equals("0")) {
                    ToastUtil.showToast(HomesActivity.this, "您尚未进行实名认证，请点击头像进入个人中心设置");
                }else if (realname_status.equals("1")){
                    ToastUtil.showToast(HomesActivity.this, "实名认证审核中，请稍后");
                } else {
                    startActivity(new Intent(HomesActivity.this, MyOrderActivity.class));
                }

            }
        });
        ll_mymsg = view.findViewById(R.id.ll_mymsg);
        ll_mymsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomesActivity.this, InformationActivity.class));
            }
        });
        ll_check = view.findViewById(R.id.ll_check);
        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(lng)){
                    ToastUtil.showToast(HomesActivity.this,"未获取地理信息，无法操作，请前往设置中心打开定位权限");
                    return;
                }
                if (realname_status.equals("0")) {
                    ToastUtil.showToast(HomesActivity.this, "您尚未进行实名认证，请点击头像进入个人中心设置");
                } else if (realname_status.equals("1")){
                    ToastUtil.showToast(HomesActivity.this, "实名认证审核中，请稍后");
                } else {
                    startActivity(new Intent(HomesActivity.this, BeginCheckActivity.class));
                }

            }
        });
        ll_config = view.findViewById(R.id.ll_config);
        ll_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomesActivity.this, SettingCenterActivity.class));
            }
        });
        ll_yindao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomesActivity.this, PicplayRealnameActivity.class));
            }
        });
        // Each drawer callback only writes a log line; opening or closing the drawer changes no
        // state here.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                Log.i("---", "滑动中");
                //滑动中
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                Log.i("---", "打开");
                //已经打开
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                Log.i("---", "关闭");
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                Log.i("---", "状态改变");

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_user:
                // Opens the drawer from the left edge, where the navigation view sits.
                mDrawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.img_msg:
                startActivity(new Intent(this, InformationActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the toast and records 10000; a second press at
            // 11500 ms is within 2000 ms and finishes the activity, while one at 12500 ms shows
            // the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back key never reaches super here, so only the double-press path above can close
            // the screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getuserinfo() {
        // Sends the installed version name and the current coordinates; it is only called from the
        // location listener after a fix, so lng and lat are already set.
        service.getuserinfo("2", getVersionutil.getVerName(this), lng, lat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfomationBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(UserInfomationBean bean) {
                        dismissLoadingDialog();
                        // A code of 1 counts as success; any other code shows the server message
                        // and is then checked for login errors.
                        if (bean.getCode()==1){
                            tv_name.setText(""+bean.getData().getData_info().getTrue_name());
                            tv_phone.setText(""+bean.getData().getData_info().getMobile());
                            String head_img = bean.getData().getData_info().getHead_img();
                            // Concatenating with "" turns the returned value into a string, so a
                            // status of 2 becomes "2" and can be matched in the switches below.
                            realname_status = "" + bean.getData().getData_info().getAuthentication_status();
                            licence_type = "" + bean.getData().getData_info().getLicence_type();
                            jpushAlias = "" + bean.getData().getData_info().getJpush_alias();
                            workingorder = bean.getData().getData_info().getOrder_num().getProgress_order();
                            // 首次进入且有进行中订单时弹窗，防止重复弹出
                            if (alertShown == 0 && workingorder > 0) {
                                alertShown = 1;
                                myDialog.setGone()
                                        .setTitle("提示")
                                        .setMsg("您当前有" + workingorder + "个工单在进行中，请尽快处理")
                                        .setNegativeButton("忽略", null)
                                        .setPositiveButton("查看", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(HomesActivity.this, MyOrderActivity.class);
                                                startActivity(intent);
                                                myDialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                            // The push alias is registered only while none is saved;
                            // mAliasCallback saves it on success, so later loads skip this call.
                            if (TextUtils.isEmpty((String) SPUtils.get(HomesActivity.this, "jpush_alias", ""))) {
                                initJPush(jpushAlias);
                            }

                            // An unmatched status or licence value leaves the label as it was.
                            switch (realname_status) {
                                case "0":
                                    tv_realname.setText("未实名");
                                    break;
                                case "1":
                                    tv_realname.setText("审核中");
                                    break;
                                case "2":
                                    tv_realname.setText("已实名");
                                    break;
                            }
                            switch (licence_type) {
                                case "0":
                                    tv_licebce.setText("未认证");
                                    break;
                                case "1":
                                    tv_licebce.setText("个人");
                                    break;
                                case "2":
                                    tv_licebce.setText("企业");
                                    break;
                            }
                            Glide.with(img_head.getContext())
                                    .load(head_img)
                                    .into(img_head);
                            // Saves the whole response so other screens can read the profile
                            // without asking again.
                            UserInfomationBeanUtils.saveinfoBean(HomesActivity.this, bean);
                        }else {
                            ToastUtil.showToast(HomesActivity.this,""+bean.getMsg());
                            boolean tokenExpired = bean.getMsg().equals("token已失效,请重新登录");
                            boolean tokenLoggedOut = bean.getMsg().equals("token已登出,请重新登录");
                            boolean tokenMissing = bean.getMsg().equals("token记录不存在，请登录");
                            // The four token-error messages are combined with the
                            // non-short-circuit |, so every comparison runs; any single match logs
                            // the user out.
                            if (tokenExpired|tokenLoggedOut|tokenMissing|bean.getMsg().equals("token验证失败")){  //token交验失败
                                Intent intent = new Intent(HomesActivity.this, LoginsActivity.class);

                                // The saved token and the stored login data are cleared before the
                                // login screen opens, and this screen then finishes so Back does
                                // not return to it.
                                Prefs.saveToken("");
                                LoginBeanUtils.resetLoginBean(HomesActivity.this);

                                startActivity(intent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void getnewversion() {
        // Runs once from onCreate.
        service.getnewversion("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewVersionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(NewVersionBean bean) {
                        dismissLoadingDialog();
                        if (bean.getCode()==1){
                            title = ""+bean.getData().getData_info().getTitle();
                            versionname = ""+bean.getData().getData_info().getVersion();
                            versioncode = ""+bean.getData().getData_info().getVersion_code();
                            content = ""+bean.getData().getData_info().getContent();
                            downurl = ""+bean.getData().getData_info().getDownload_url();
                            // Example: installed version code 5 against a server value "6" gives 5
                            // < 6, so the update dialog opens; an equal or lower server value does
                            // nothing.
                            if (getVersionutil.getVersionCode(HomesActivity.this)< Integer.valueOf(versioncode)) {
                                showgetversiondialog();
                            }
                        }else {
                            ToastUtil.showToast(HomesActivity.this,""+bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Only a failed request shows this dialog; a non-1 response code shows the
                        // server message as a toast instead.
                        myDialog.setGone()
                                .setTitle("提示")
                                .setMsg("获取最新版本失败，请检查网络连接是否正常")
                                .setNegativeButton("确定", null)
                                .show();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void showgetversiondialog() {
        GetVersionDialog dialog = new GetVersionDialog(this,title);
        dialog.show();
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        Button dialog_ok = dialog.findViewById(R.id.dialog_ok);
        // content, title and downurl were filled by getnewversion just before this dialog was
        // requested.
        tvContent.setText(content);
        dialog.setClicklistener(new GetVersionDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // Confirm downloads the package inside the app and disables the button, so a
                // second tap cannot start another download.
                manager = DownloadManager.getInstance(HomesActivity.this);
                manager.setApkName("meigaidian_repair.apk")
                        .setApkUrl(downurl)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .download();
                showLoadingDialog("更新中");
                dialog_ok.setClickable(false);
                dialog_ok.setText("更新中");
            }

            @Override
            public void doCancel() {
                // Cancel hands the same download address to whatever app handles ACTION_VIEW,
                // instead of downloading in-app.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(downurl));
                startActivity(intent);
            }
        });
    }

    private void get_msg_list() {

        // Asks for the first page of up to 99 messages, but only the unread count is used, to show
        // or hide the red badge.
        service.getmsglist("2", "1", "99")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InfomationlistBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoadingDialog();

                    }

                    @Override
                    public void onNext(InfomationlistBean bean) {
                        dismissLoadingDialog();
                        if (bean.getCode()==1){
                            if (bean.getData().getUnread_number()>0){
                                tv_red.setVisibility(View.VISIBLE);
                            }else {
                                tv_red.setVisibility(View.GONE);
                            }
                        }else {
                            ToastUtil.showToast(HomesActivity.this,""+bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void get_order_list() {
        // The ticking task is stopped before reloading, so it cannot keep changing rows while the
        // list is being replaced.
        mHandler.removeCallbacks(runnable);
        sflMyCustom.finishRefresh(true);
        // Requests page 1 with up to 500 orders around the current coordinates, which is why
        // load-more does nothing.
        service.getorderlist("1", "500", lng, lat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderlistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(OrderlistBean bean) {
                        if (bean.getCode()==1) {
                            // A new list is built on each load, so click handlers afterwards index
                            // into the fresh data.
                            orderlist = new ArrayList<>();
                            orderlist.addAll(bean.getData().getData_list());
                            adapter.setNewData(orderlist);
                            if (orderlist.size() < 1){
                                ll_no_order.setVisibility(View.VISIBLE);
                            }else {
                                ll_no_order.setVisibility(View.GONE);
                                for (int i=0; i<orderlist.size(); i++){
                                    // past_time is multiplied by 1000, which puts the time in
                                    // milliseconds; e.g. 90 becomes 90000. These are the same
                                    // objects the adapter holds, so the change shows on the next
                                    // row refresh.
                                    orderlist.get(i).setTime(bean.getData().getData_list().get(i).getPast_time()*1000);
                                }
                                // The timer starts only when there is at least one order; an empty
                                // result leaves it stopped.
                                startElapsedTimer();
                            }
                        }else {
                            ToastUtil.showToast(HomesActivity.this,""+bean.getMsg());
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows only a toast; the previous list and timer stay as
                        // they are.
                        ToastUtil.showToast(HomesActivity.this,"获取列表失败");
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void startElapsedTimer() {
        // Removing the previous task first keeps at most one ticking chain on the handler.
        mHandler.removeCallbacks(runnable);
        runnable = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    OrderlistBean.DataBean.DataListBean item = adapter.getData().get(i);
                    // Adds 1000 ms on every tick; e.g. an order loaded at 90000 ms reads 93000 ms
                    // after three ticks.
                    item.setTime(item.getTime() + 1000);
                    // setData puts the item back at the same position, which triggers a refresh of
                    // that row.
                    adapter.setData(i, item);
                }
                // Reposting itself keeps the tick going every second until removeCallbacks is
                // called in get_order_list, onResume or onDestroy.
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.postDelayed(runnable, 1000);
    }

    /**
     * 抢单
     * @param id 订单ID
     */
    private void getOrder(String id){
        // The body carries the order id with the current coordinates, so taking an order also
        // depends on a location fix.
        JsonObject json = new JsonObject();
        json.addProperty("id",id);
        json.addProperty("lng",lng);
        json.addProperty("lat",lat);
        RequestBody body = RequestBodyUtils.getBody(json.toString());
        service.getorder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResultBean bean) {
                        dismissLoadingDialog();
                        if (bean.getCode() == 1) {
                           // Only a success code opens the success screen; any other result stays
                           // here and shows the server message.
                           startActivity(new Intent(HomesActivity.this, GetOrderSucessActivity.class));
                        } else {
                            ToastUtil.showToast(HomesActivity.this,""+bean.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(HomesActivity.this,"抢单失败");
                    }
                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so nothing is decided from it.
        if(requestCode == 100 && grantResults.length > 0){
            // Remembering a denial stops startLocaion from asking again on every resume.
            locationDenied = grantResults[0] != PackageManager.PERMISSION_GRANTED;
            if (!locationDenied) {
                // Once the permission is granted, the location setup runs again so the fix is
                // taken at once rather than on the next resume.
                startLocaion();
            }
        }
    }

    //定位监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    // Coordinates are kept as strings because every request here sends them as
                    // string parameters.
                    lng = "" + location.getLongitude();
                    lat = "" + location.getLatitude();
                    Log.i("lxl", "当前定位结果来源-----" + location.getLocationType());//获取当前定位结果来源
                    Log.i("lxl", "纬度 ----------------" + location.getLatitude());//获取纬度
                    Log.i("lxl", "经度-----------------" + location.getLongitude());//获取经度
                    Log.i("lxl", "精度信息-------------" + location.getAccuracy());//获取精度信息
                    Log.i("lxl", "地址-----------------" + location.getAddress());//地址
                    Log.i("lxl", "国家信息-------------" + location.getCountry());//国家信息
                    Log.i("lxl", "省信息---------------" + location.getProvince());//省信息
                    Log.i("lxl", "城市信息-------------" + location.getCity());//城市信息
                    Log.i("lxl", "城区信息-------------" + location.getDistrict());//城区信息
                    Log.i("lxl", "街道信息-------------" + location.getStreet());//街道信息
                    Log.i("lxl", "街道门牌号信息-------" + location.getStreetNum());//街道门牌号信息
                    Log.i("lxl", "城市编码-------------" + location.getCityCode());//城市编码
                    Log.i("lxl", "地区编码-------------" + location.getAdCode());//地区编码
                    Log.i("lxl", "当前定位点的信息-----" + location.getAoiName());//获取当前定位点的AOI信息
                    // Both loads run after each successful fix, and since a fix is requested on
                    // every resume, returning to this screen refreshes the list and profile.
                    get_order_list();
                    getuserinfo();
                }
                else {
                    //定位失败
                    Log.e("AmapError","location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                }
            } else {
                // A null location only writes a log line, so lng and lat keep their previous
                // values.
                Log.e("定位失败", "");
            }
        }
    };

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Local registration means only broadcasts sent through LocalBroadcastManager in this app
        // reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while reading or showing the message is swallowed, so a bad intent
            // never crashes the screen.
            try {
                // Example: message "hi" with empty extras produces "message : hi" plus a newline;
                // non-empty extras add a second line.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            }catch (Exception ignored){}

        }
    }

    private void setCostomMsg(String msg){
        ToastUtil.showToast(this,msg);
    }

    private void initJPush(String name){
        // Tags are passed as null, so only the alias is sent; the outcome arrives in
        // mAliasCallback.
        JPushInterface.setAliasAndTags(getApplicationContext(), name,null, mAliasCallback);

    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:

                    // Saving the alias only on code 0 means a failed attempt is retried on the
                    // next user-info load.
                    SPUtils.put(HomesActivity.this, "jpush_alias", alias);
                    Log.i("lxl", "Set tag and alias success");
                    break;
                // The log text treats 6002 as a timeout; it and every other non-zero code are only
                // logged, with nothing saved.
                case 6002:
                    Log.i("lxl", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    break;
                default:
                    Log.e("lxl", "Failed with errorCode = " + code);
            }
        }

    };

    @OnClick({R.id.img_guanggao, R.id.ll_staisttics, R.id.tv_statisttics})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_guanggao:
                // getLaunchIntentForPackage returns null when that package is not installed on the
                // device.
                PackageManager pm = this.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage("com.alrilia.user");
                // When the package is missing, a toast is shown and a download address is opened
                // in whatever app handles ACTION_VIEW.
                if (intent == null){
                    Toast.makeText(this, "前往下载煤改电用户端", Toast.LENGTH_LONG).show();
                    Uri uri = Uri.parse("https://downloads.example/temp/user.apk");
                    Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(downloadIntent);
                }else {
                    startActivity(intent);
                }
                break;
            case R.id.ll_staisttics:
                startActivity(new Intent(this, StatistticsActivity.class));
                break;
            case R.id.tv_statisttics:
                // statsToggle starts at 1, so the first tap hides the statistics row and shows
                // "+", and the next tap restores it.
                if (statsToggle == 0) {
                    // 当前折叠，点击展开
                    ll_staisttics.setVisibility(View.VISIBLE);
                    tv_statisttics.setText("—");
                    statsToggle = 1;
                } else {
                    // 当前展开，点击折叠
                    ll_staisttics.setVisibility(View.GONE);
                    tv_statisttics.setText("+");
                    statsToggle = 0;
                }
                break;
        }
    }

    private void getallordernum() {
        // Fills the three statistics counters from a single request each time the screen resumes.
        service.getallordernum("1", "99")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllOrderNumBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(AllOrderNumBean bean) {
                        dismissLoadingDialog();
                        if (bean.getCode()==1){
                            tv_s1.setText(""+bean.getData().getData_list().getOrder_2_1());
                            tv_s2.setText(""+bean.getData().getData_list().getOrder_2_2());
                            tv_s3.setText(""+bean.getData().getData_list().getOrder_2_3());
                        }else {
                            ToastUtil.showToast(HomesActivity.this,""+bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("TestScoketActivity", "服务与活动成功绑定");
            // The binder is cast to the service's own binder type, and the websocket client is
            // read from the service once, at bind time.
            binder = (RepairJWebSocketClientService.RepairJWebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            client = jWebSClientService.client;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Disconnection only logs; client keeps its last reference until closeConnect clears
            // it.
            Log.e("TestScoketActivity", "服务与活动成功断开");
        }
    };

    private void bindService() {
        Intent bindIntent = new Intent(mContext, RepairJWebSocketClientService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running when the bind happens.
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }
    private void startJWebSClientService() {
        Intent intent = new Intent(mContext, RepairJWebSocketClientService.class);
        startService(intent);
    }

    /* 动态注册广播接收器 */
    private void doRegisterReceiver() {
        chatMessageReceiver = new ChatMessageReceiver();
        // Registered on the activity context, not through LocalBroadcastManager, and unregistered
        // again in onDestroy.
        IntentFilter filter = new IntentFilter("com.repair.servicecallback.content");
        registerReceiver(chatMessageReceiver, filter);
    }

    /* 断开Websocket连接 */
    private void closeConnect() {
        try {
            if (null != client) {
                // A null client, when the service never connected, is skipped; any exception from
                // close is printed and ignored.
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so the reference is dropped even when close throws.
            client = null;
        }
    }

    /**
     * 接收服务回调广播中的消息内容
     */
    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "message" extra is only logged; nothing on screen changes.
            String message = intent.getStringExtra("message");
            KLog.e("tag",message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ticking stops on resume and only restarts when the order list reloads after the new
        // location fix.
        mHandler.removeCallbacks(runnable);
        // Every resume starts a fresh one-shot fix, which in turn reloads the order list and user
        // info.
        startLocaion();
        get_msg_list();
        getallordernum();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All pending posts are removed before the handler reference is dropped, so no tick runs
        // after destruction.
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        closeConnect();
        // These undo the registration and binding made in onCreate and must stay paired with them.
        unregisterReceiver(chatMessageReceiver);
        unbindService(serviceConnection);
        // The location client exists only if startLocaion ran at least once, so it is checked for
        // null before it is stopped and destroyed.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
}
