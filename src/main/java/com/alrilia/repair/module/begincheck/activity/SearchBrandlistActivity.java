/*
 * Lets the user pick a brand from a list fetched from the server and filtered by what they type,
 * then returns the pick to the calling screen. onCreate binds the views, builds the list and the
 * search listener, and loads the unfiltered list with an empty query. Each text change calls
 * getbrandlist. Its response replaces brandbeanlist and the adapter's data together, so a tapped
 * position indexes the list that is shown. A tap ends the screen with RESULT_OK and the brand's
 * name and id as string extras, and the back button ends it with no result set.
 */
package com.alrilia.repair.module.begincheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.alrilia.repair.module.addlicence.bean.BrandlistBean;
import com.alrilia.repair.module.begincheck.adapter.SeachBrandlistAdapter;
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

public class SearchBrandlistActivity extends BaseActivity implements YanField.OnClickLinkListener {
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.sv_search)
    SearchView sv_search;
    @BindView(R.id.rv_my_custom)
    RecyclerView rvMyCustom;
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
    /**
     * Replaced, not cleared, on each successful search. The item click listener reads it by
     * adapter position, so it must stay the list last given to the adapter.
     */
    private List<BrandlistBean.DataBean.DataListBean> brandbeanlist = new ArrayList<>();
    private SeachBrandlistAdapter adapter;
    private String brand, brandid;
    /** The search in flight; a new search disposes it, so only the newest answer is listed. */
    private Disposable searchDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_brand_list);
        ButterKnife.bind(this);
        initViews();
        // The adapter must exist before the first request, because onNext hands it the results.
        initrecycle();
        initseach();
        // An empty query asks for the whole list, so the screen opens already filled.
        getbrandlist("");
        sv_search.clearFocus();
    }


    private void initViews() {
        tvTabTitle.setText("品牌选择");
    }

    private void initseach() {
        sv_search.clearFocus();
        sv_search.setIconifiedByDefault(false);//关闭搜索图标是否显示在搜索框内
        sv_search.onActionViewExpanded();
        sv_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submission to the SearchView's default handling; the list
                // already follows each keystroke through onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                //实时监听搜索框输入变化
                getbrandlist(s);
                return false;
            }

        });
    }

    //设置列表
    private void initrecycle() {
        rvMyCustom.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SeachBrandlistAdapter();
        rvMyCustom.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent();
                // String concatenation turns a null name or id into the text "null" rather than
                // passing null.
                intent.putExtra("brand", "" + brandbeanlist.get(position).getName());
                intent.putExtra("brandid", "" + brandbeanlist.get(position).getId());
                // The caller receives these extras as its activity result, and finish() right
                // after closes the picker.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaving here sets no result, so the caller sees RESULT_CANCELED.
                finish();
                break;
        }
    }

    @Override
    public void onClickLink(View view, boolean isLink) {
        switch(view.getId()){

        }
    }

    private void getbrandlist(String name) {
        // Each call, one per keystroke, starts a new request with the typed text and two fixed
        // arguments. Network work runs on the io scheduler and the callbacks run on the main
        // thread, where the views are touched.
        service.SearchBrandList("1", "99",name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BrandlistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Once the previous request is disposed, none of its callbacks run,
                        // including their dialog dismissals. The new request's own callbacks
                        // dismiss the dialog shown below.
                        if (searchDisposable != null) {
                            searchDisposable.dispose();
                        }
                        searchDisposable = d;
                        disposables.add(d);
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(BrandlistBean brandlistBean) {
                        dismissLoadingDialog();
                        // A code of 1 is the only case treated as success. Any other code shows
                        // the server's message and leaves the current list as it was.
                        if (brandlistBean.getCode() == 1) {
                            // A fresh list is built, so the list the adapter held before is not
                            // changed in place.
                            brandbeanlist = new ArrayList<>();
                            brandbeanlist.addAll(brandlistBean.getData().getData_list());
                            adapter.setNewData(brandbeanlist);
                            // Only an empty search (as when the screen opens) drops the focus; a
                            // typed one keeps it, so typing goes on.
                            if (TextUtils.isEmpty(name)) {
                                sv_search.clearFocus();
                            }
                        } else {
                            ToastUtil.showToast(SearchBrandlistActivity.this, "" + brandlistBean.getMsg());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // A failed request keeps the current list and shows a fixed message.
                        dismissLoadingDialog();
                        ToastUtil.showToast(SearchBrandlistActivity.this, "获取列表失败");
                    }

                    @Override
                    public void onComplete() {
                        // This also runs after onNext, so the dialog is dismissed on both paths.
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();


    }
}
