/*
 * Lists notifications in a pull-to-refresh RecyclerView. The list is fetched when the screen first
 * resumes and again on every later resume, pull-to-refresh or successful mark-all-read. Tapping a
 * row sends a mark-read request for that id and at once opens InformationDetailActivity with the
 * id and title as extras. Returning from that screen resumes this one and fetches the list again.
 * All requests run on the io scheduler and deliver results on the main thread, where the views and
 * infolist are updated.
 */
package com.alrilia.repair.module.information.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.information.adapter.InfomationAdapter;
import com.alrilia.repair.module.information.bean.InfomationlistBean;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseActivity {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.sfl_my_custom)
    SmartRefreshLayout sflMyCustom;
    @BindView(R.id.rv_my_custom)
    RecyclerView rvMyCustom;
    @BindView(R.id.ll_no_order)
    LinearLayout ll_no_order;
    /**
     * Created in initrecycle, which onCreate runs before any fetch can deliver data into it.
     */
    private InfomationAdapter adapter;
    /**
     * One Retrofit service built from the Gson-based factory is shared by all three requests.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
    /**
     * Stays null until the first successful fetch. Rows only exist once setNewData has received
     * this list, so clicks always find it set.
     */
    private List<InfomationlistBean.DataBean.DataListBean> infolist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        ButterKnife.bind(this);
        initViews();
        initrecycle();
    }

    private void initViews() {
        tvTabTitle.setText("消息通知");
        tv_right.setText("全部标记已读");
    }

    /**
     * 初始化RecyclerView
     */
    private void initrecycle() {
        rvMyCustom.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InfomationAdapter();
        rvMyCustom.setAdapter(adapter);
        // position indexes infolist directly, which holds because the adapter's data is that same
        // list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The mark-read request runs independently of the navigation below, and its result
                // only shows a toast on failure.
                readmsg(""+infolist.get(position).getId());

                // The extra keys "orderid" and "title" must match the ones
                // InformationDetailActivity reads.
                Intent intent = new Intent(InformationActivity.this,InformationDetailActivity.class);
                intent.putExtra("orderid",""+infolist.get(position).getId());
                intent.putExtra("title",""+infolist.get(position).getTitle());
                startActivity(intent);
            }
        });
        // Load-more requests no data; it only ends the load-more indicator after 500 ms.
        sflMyCustom.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(500);
            }
        });
        // The refresh indicator is closed after 500 ms whatever the state of the fetch started
        // just before it.
        sflMyCustom.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                get_msg_list();
                layout.finishRefresh(500);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // Both ids here must match the @OnClick list above, and the binding class routes both to
        // this method.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                readall();
                break;
        }
    }

    /**
     * The three string arguments are sent exactly as written, and every fetch uses the same
     * values.
     */
    private void get_msg_list(){
        service.getmsglist("2","1","99")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InfomationlistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base activity's disposables container,
                        // and the loading indicator is shown before the request runs.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(InfomationlistBean infomationlistBean) {
                        dismissLoadingDialog();
                        // A code other than 1 shows the server message and leaves the current list
                        // and empty-state view unchanged.
                        if (infomationlistBean.getCode() != 1) {
                            ToastUtil.showToast(InformationActivity.this,""+infomationlistBean.getMsg());
                            return;
                        }
                        // Each answered list replaces the list reference, so the click handler sees the
                        // latest data.
                        infolist = new ArrayList<>();
                        infolist.addAll(infomationlistBean.getData().getData_list());
                        adapter.setNewData(infolist);
                        // An empty list shows ll_no_order in place of the rows.
                        if (infolist.size()<1){
                            ll_no_order.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_order.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(InformationActivity.this,"获取列表失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the id as a one-property JSON body. A success gives no visible feedback; a non-1 code
     * or network error shows a toast.
     */
    private void readmsg(String id){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id",id);
        service.readmsg(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        if (resultBean.getCode() != 1){
                            ToastUtil.showToast(InformationActivity.this,""+resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(InformationActivity.this,"阅读信息失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends type "2" as a JSON body. Only a code of 1 triggers a list reload, so the read state
     * shown follows the server.
     */
    private void readall(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type","2");
        service.readall(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        if (resultBean.getCode() == 1){
                            get_msg_list();
                        } else {
                            ToastUtil.showToast(InformationActivity.this,""+resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(InformationActivity.this,"阅读信息失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Because this runs after onCreate and after returning from the detail screen, the first fetch
     * and each refresh after reading a notice both happen here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        get_msg_list();
    }
}
