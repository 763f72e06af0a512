/*
 * Lists the money log page by page. Page 1 is loaded in onCreate, pull-to-refresh resets page to 1
 * and reloads, and load-more increments page and fetches the next one. Each code-1 response either
 * replaces the list (page 1) or is appended to it, and the adapter is handed the whole list. The
 * page field is the only state shared by the two listeners and the response handler, so it must be
 * set before getbusinesslist is called.
 */
package com.alrilia.repair.module.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.wallet.adapter.BusinessAdapter;
import com.alrilia.repair.module.wallet.bean.BusinessBean;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;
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

/**
 * 交易明细：money_log_list 分页，下拉刷新、上拉加载更多
 */
public class BusinessActivity extends BaseActivity {

    private TextView tvTabTitle;
    private SmartRefreshLayout sflMyCustom;
    private RecyclerView rvMyCustom;
    private BusinessAdapter adapter;
    /**
     * Rows gathered across pages; replaced by a new list when page 1 arrives, appended to
     * otherwise.
     */
    private List<BusinessBean.DataBean.DataListBean> businesslist = new ArrayList<>();
    /**
     * Page to request next, starting at 1; the listeners change it before each fetch.
     */
    private int page = 1;
    /**
     * Page size, sent as a string with every request.
     */
    private static final String NUMBER = "20";
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        tvTabTitle = findViewById(R.id.tv_tab_title);
        sflMyCustom = findViewById(R.id.sfl_my_custom);
        rvMyCustom = findViewById(R.id.rv_my_custom);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTabTitle.setText("交易明细");

        rvMyCustom.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BusinessAdapter();
        rvMyCustom.setAdapter(adapter);
        sflMyCustom.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Must be reset before the fetch, because onNext reads page to choose between
                // replacing and appending.
                page = 1;
                getbusinesslist();
                // Ends the refresh animation 500 ms after it starts, without waiting for the
                // request to finish.
                refreshlayout.finishRefresh(500);
            }
        });
        sflMyCustom.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the call so the request asks for the next page; for example,
                // after the first load page becomes 2 and that response is appended.
                page++;
                getbusinesslist();
                // As with refresh, the load-more indicator stops after 500 ms whatever the
                // response.
                refreshlayout.finishLoadMore(500);
            }
        });
        getbusinesslist();
    }

    private void getbusinesslist() {
        // Type "2", the page number and the page size are all passed as strings.
        service.businesslist("2", "" + page, NUMBER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BusinessBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(BusinessBean bean) {
                        dismissLoadingDialog();
                        if (bean.getCode() == 1) {
                            // 第一页替换，后面的页追加
                            if (page == 1) {
                                // A new list instead of clear(), so the list object handed to the
                                // adapter earlier is not changed in place.
                                businesslist = new ArrayList<>();
                            }
                            businesslist.addAll(bean.getData().getData_list());
                            // The whole accumulated list, not only the new page, is handed to the
                            // adapter each time.
                            adapter.setNewData(businesslist);
                        } else {
                            ToastUtil.showToast(BusinessActivity.this, "" + bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // An error leaves the rows already shown in place.
                        ToastUtil.showToast(BusinessActivity.this, "获取列表失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }
}
