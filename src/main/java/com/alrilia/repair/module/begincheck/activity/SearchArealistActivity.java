/*
 * Lets the user pick an area from a list loaded once in onCreate and returns the choice to the
 * caller through setResult, with "area" and "areaid" extras. getarealist replaces arealist with
 * the server rows and gives that list to the adapter; item clicks read arealist by position. The
 * search view is set up and expanded, but its text changes do not trigger a request.
 */
package com.alrilia.repair.module.begincheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.addlicence.adapter.SeachArealistAdapter;
import com.alrilia.repair.module.addlicence.bean.ArealistBean;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;
import com.alrilia.repair.view.YanField;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchArealistActivity extends BaseActivity implements YanField.OnClickLinkListener {
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.sv_search)
    SearchView sv_search;
    @BindView(R.id.rv_my_custom)
    RecyclerView rvMyCustom;
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
    private SeachArealistAdapter adapter;
    /**
     * Replaced by a new list on each successful load and handed to the adapter, so click positions
     * match the shown rows.
     */
    private List<ArealistBean.DataBean.DataListBean> arealist = new ArrayList<>();
    private String areaid, area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_area_list);
        ButterKnife.bind(this);
        initViews();
        initrecycle();
        initseach();
        // This is the only load; onResume does not refetch, so the list stays as it was first
        // loaded.
        getarealist();
        sv_search.clearFocus();
    }

    private void initViews() {
        tvTabTitle.setText("区选择");
    }

    private void initseach() {
        // onActionViewExpanded below can give the field focus; clearing focus here, again in
        // onCreate and again after the load keeps the keyboard closed.
        sv_search.clearFocus();
        sv_search.setIconifiedByDefault(false);
        sv_search.onActionViewExpanded();
        sv_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        });
    }

    private void initrecycle() {
        rvMyCustom.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SeachArealistAdapter();

        rvMyCustom.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Return the chosen area to the calling activity
                Intent passIntent = new Intent();
                // Concatenation turns a null name or sn into the string "null" in the result.
                passIntent.putExtra("area", "" + arealist.get(position).getArea_name());
                passIntent.putExtra("areaid", "" + arealist.get(position).getArea_sn());

                // A caller that used startActivityForResult reads the two extras from this intent
                // in its result callback.
                setResult(RESULT_OK, passIntent);
                finish();
            }
        });
    }

    @Override
    public void onClickLink(View view, boolean isLink) {
        switch (view.getId()) {

        }
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaving by back calls no setResult, so the caller gets RESULT_CANCELED and no
                // extras.
                finish();
                break;
        }
    }


    private void getarealist() {
        // The request runs on an IO thread and its result arrives on the main thread, where the
        // adapter, toasts and dialog may be used.
        service.getarealist("1", "99")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArealistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        // Whichever callback ends the request (onNext, onError or onComplete)
                        // closes this dialog.
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(ArealistBean arealistbean) {
                        dismissLoadingDialog();

                        // Only code 1 counts as success; any other code shows the server's msg and
                        // leaves the current list as it is.
                        if (arealistbean.getCode() == 1) {
                            arealist = new ArrayList<>();
                            arealist.addAll(arealistbean.getData().getData_list());
                            adapter.setNewData(arealist);
                            sv_search.clearFocus();
                        } else {
                            ToastUtil.showToast(SearchArealistActivity.this, "" + arealistbean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // On network or parsing failure the list keeps whatever it showed before,
                        // empty on first load.
                        ToastUtil.showToast(SearchArealistActivity.this, "获取列表失败");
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
    }
}
