/*
 * Shows a searchable, pull-to-refresh list of inspection records filtered by the town, village and
 * brand ids taken from the launching intent, and lets the user open, edit or dial a record, or add
 * a user. Every fetch path (onResume, each search-text change, pull-to-refresh) sets page to 1,
 * clears searchlist, notifies the adapter and then calls getcheckorderlist, which appends the
 * server rows to searchlist. Item and child clicks read searchlist by adapter position, so
 * searchlist must hold the rows the adapter shows. listDisposable cancels an older request
 * whenever a newer one subscribes.
 */
package com.alrilia.repair.module.begincheck.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.begincheck.adapter.SeachOrderlistAdapter;
import com.alrilia.repair.module.begincheck.bean.SearchOrderlistBean;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;
import com.alrilia.repair.view.YanField;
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

public class BeginchecklistActivity extends BaseActivity implements YanField.OnClickLinkListener {
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.sv_search)
    SearchView sv_search;
    @BindView(R.id.sfl_my_custom)
    SmartRefreshLayout sflMyCustom;
    @BindView(R.id.rv_my_custom)
    RecyclerView rvMyCustom;
    @BindView(R.id.tv_allnum)
    TextView tv_allnum;
    /**
     * Built once per activity instance from the shared factory, with Gson parsing the JSON
     * responses into beans such as SearchOrderlistBean.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
    private SeachOrderlistAdapter adapter;

    /**
     * Rows of the current result, emptied before every fetch and refilled in onNext; click
     * handlers index it by position.
     */
    private List<SearchOrderlistBean.DataBean.DataListBean> searchlist = new ArrayList<>();
    /**
     * Each fetch sets page back to 1 beforehand and nothing here raises it, so every request asks
     * for the first page of up to num = 100 rows.
     */
    private int page = 1;
    private int num = 100;
    /**
     * Search text passed to the request; it stays null until the user types, so the first load
     * from onResume sends null.
     */
    private String name;
    /**
     * Filter ids and their display names from the launching intent; the ids filter the list
     * request, and all six go unchanged to the add-user screen.
     */
    private String twonid, areaid, brandid,twon,area,brand;
    /** The request in flight; a new fetch disposes it, so only the newest answer fills the list. */
    private Disposable listDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begin_check_list);
        ButterKnife.bind(this);
        initViews();
        initrecycle();
        initseach();
        // initseach expands the search view, which can give it focus; clearing focus last keeps
        // the keyboard closed when the screen opens.
        sv_search.clearFocus();
    }

    private void initViews() {
        tvTabTitle.setText("采暖设备机器固定巡检");
        tv_right.setText("新增用户");
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.blue_color));
        // getStringExtra returns null for a missing extra, and a null is passed on as is to the
        // request and to the add-user intent.
        twonid = getIntent().getStringExtra("twonid");
        areaid = getIntent().getStringExtra("areaid");
        brandid = getIntent().getStringExtra("brandid");
        twon = getIntent().getStringExtra("twon");
        area = getIntent().getStringExtra("area");
        brand = getIntent().getStringExtra("brand");
    }

    private void initseach() {
        sv_search.clearFocus();
        sv_search.setIconifiedByDefault(false);
        // Shows the text field already expanded instead of as a search icon.
        sv_search.onActionViewExpanded();
        sv_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView; no extra fetch is needed
                // because onQueryTextChange has already fetched for this text.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke starts a new fetch. When typing "a" and then "ab", the "a"
                // request is disposed as soon as the "ab" request subscribes, so its rows cannot
                // land after the second clear.
                name = newText;
                page = 1;
                searchlist.clear();
                // Notifying right after the clear empties the visible list while the new request
                // is still running.
                adapter.notifyDataSetChanged();
                getcheckorderlist();
                return false;
            }
        });
    }

    private void initrecycle() {
        rvMyCustom.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SeachOrderlistAdapter();

        rvMyCustom.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BeginchecklistActivity.this, BeginCheckSubActivity.class);
                // String concatenation turns each value into text, so a null field arrives as the
                // string "null".
                intent.putExtra("twonid", "" + searchlist.get(position).getTown_sn());
                intent.putExtra("areaid", "" + searchlist.get(position).getVillage_sn());
                intent.putExtra("brandid", "" + searchlist.get(position).getBrand_id());
                intent.putExtra("name", "" + searchlist.get(position).getName());
                intent.putExtra("phone", "" + searchlist.get(position).getMobile());
                intent.putExtra("orderid", "" + searchlist.get(position).getId());
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_call:
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call, so no call permission is needed.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + searchlist.get(position).getMobile()));
                        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialIntent);
                        break;
                    case R.id.tv_edit:
                        Intent editIntent = new Intent(BeginchecklistActivity.this, BeginCheckedituserActivity.class);
                        editIntent.putExtra("twonid", "" + searchlist.get(position).getTown_sn());
                        editIntent.putExtra("areaid", "" + searchlist.get(position).getVillage_sn());
                        editIntent.putExtra("brandid", "" + searchlist.get(position).getBrand_id());
                        editIntent.putExtra("name", "" + searchlist.get(position).getName());
                        editIntent.putExtra("phone", "" + searchlist.get(position).getMobile());
                        editIntent.putExtra("orderid", "" + searchlist.get(position).getId());
                        // The edit screen also receives the town, village and brand names, which
                        // the detail screen does not.
                        editIntent.putExtra("twon", ""+ searchlist.get(position).getTown_name());
                        editIntent.putExtra("area", ""+ searchlist.get(position).getVillage_name());
                        editIntent.putExtra("brand", ""+ searchlist.get(position).getBrand_name());
                        startActivity(editIntent);
                        break;
                }
            }
        });

        sflMyCustom.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                sv_search.clearFocus();
                refreshlayout.finishLoadMore(500);
            }
        });
        sflMyCustom.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                searchlist.clear();
                adapter.notifyDataSetChanged();
                getcheckorderlist();
                // The header closes after a fixed 500 ms whether or not the request has finished.
                refreshlayout.finishRefresh(500);
                sv_search.clearFocus();
            }
        });
    }


    @Override
    public void onClickLink(View view, boolean isLink) {
        switch (view.getId()) {

        }
    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The new user gets the filter values this screen was launched with, not the
                // values of any row.
                Intent intent = new Intent(BeginchecklistActivity.this, BeginCheckadduserActivity.class);
                intent.putExtra("twonid",twonid);
                intent.putExtra("areaid",areaid);
                intent.putExtra("brandid",brandid);
                intent.putExtra("twon",twon);
                intent.putExtra("area",area);
                intent.putExtra("brand",brand);
                startActivity(intent);
                break;
        }
    }

    private void getcheckorderlist() {
        service.getcheckorderlist(brandid, twonid, areaid, name, page, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchOrderlistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposing the previous request means a slower, older response can never
                        // be appended after a newer clear.
                        if (listDisposable != null) {
                            listDisposable.dispose();
                        }
                        listDisposable = d;
                        // The request is also added to disposables, the collection that the shown
                        // onSubscribe callbacks all use.
                        disposables.add(d);
                        // Every way the request can end (onNext, onError, onComplete) closes this
                        // dialog; a newer request shows and closes the same dialog.
                        showLoadingDialog("加载中");
                    }

                    @Override
                    public void onNext(SearchOrderlistBean searchorderlistbean) {
                        dismissLoadingDialog();
                        // Only code 1 is treated as success; any other code shows the server's msg
                        // as a toast and leaves the list empty.
                        if (searchorderlistbean.getCode() == 1) {
                            tv_allnum.setText("" + searchorderlistbean.getData().getTotal_number());
                            searchlist.addAll(searchorderlistbean.getData().getData_list());
                            // With rows on page 1 the adapter is given searchlist. An empty result
                            // hides the RecyclerView, and it becomes visible again only when a
                            // later fetch returns rows.
                            if (searchlist != null && searchlist.size() != 0) {
                                if (page == 1) {
                                    rvMyCustom.setVisibility(View.VISIBLE);
                                    adapter.setNewData(searchlist);
                                }
                            } else {
                                rvMyCustom.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.showToast(BeginchecklistActivity.this, "" + searchorderlistbean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // The list was cleared before the request, so after a failure the screen
                        // stays empty apart from this toast.
                        ToastUtil.showToast(BeginchecklistActivity.this, "获取列表失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load; it runs again on
        // every return from the detail, edit or add screens, so their changes show up.
        page = 1;
        searchlist.clear();
        adapter.notifyDataSetChanged();
        getcheckorderlist();
    }
}
