/*
 * Shows the personal version's list of repair licences. The user can delete a row or use a
 * right-hand action that opens the screen for adding personal certificates. onCreate binds the
 * views and builds the list, and onResume fetches the list every time the screen comes forward. A
 * delete tap on a row sends that row's Ul_id straight to the delete endpoint, and a success code
 * leads to another fetch. After each successful fetch the add action is hidden when at least one
 * licence exists and shown when the list is empty.
 */
package com.alrilia.repair.module.addlicence.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.addlicence.adapter.PersonLicencelistAdapter;
import com.alrilia.repair.module.addlicence.bean.LicencelistBean;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;
import com.alrilia.repair.view.YanField;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 资质认证
 * */
public class CheckPersonLicenceActivity extends BaseActivity implements YanField.OnClickLinkListener {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.rv_my_custom)
    RecyclerView rvMyCustom;

    /**
     * One Retrofit service per activity instance, built from the shared factory's Gson-based
     * Retrofit. Both the fetch and the delete request go through it.
     */
    private RetrofitApi service  = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    private PersonLicencelistAdapter adapter;

    /**
     * Holds the result of the last successful fetch. It is null until the first response with code
     * 1, and adapter positions index into it.
     */
    private ArrayList<LicencelistBean.DataBean.DataListBean> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before initView and initrecycle, because both use the
        // bound fields.
        setContentView(R.layout.activity_check_person_licence);
        ButterKnife.bind(this);
        initView();
        initrecycle();
    }

    protected void initView() {
        tvTabTitle.setText("维修资质个人版");
        // Only the text is set here. Whether the action is visible is decided after each fetch.
        tv_right.setText("新增资质认证");
    }

    private void initrecycle(){
        rvMyCustom.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonLicencelistAdapter();
        rvMyCustom.setAdapter(adapter);
        // Change animations are turned off only when the animator is a SimpleItemAnimator, the
        // only type with this setting.
        RecyclerView.ItemAnimator itemAnimator = rvMyCustom.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_delete://删除
                        // The tap sends the delete request at once, with no confirmation step. The
                        // id comes from arrayList at the tapped position and is converted to a
                        // String.
                        deletelicence(""+arrayList.get(position).getUl_id());
                        break;

                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_right://添加
                // Opens the add screen without waiting for a result. A licence added there appears
                // when onResume fetches the list again.
                startActivity(new Intent(this,AddPersonCertificatesActivity.class));
                break;
        }
    }

    @Override
    public void onClickLink(View v, boolean isLink) {
        switch (v.getId()) {

        }
    }



    /**
     * 获取资质信息列表
     */
    private void getlicencelist(){
        // The request runs on the io scheduler and its results arrive on the main thread, so
        // onNext can update the adapter and the action's visibility directly.
        service.getlicencelist()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LicencelistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(LicencelistBean bean) {
                        // The loading dialog is dismissed in onNext, onError and onComplete alike,
                        // so it is hidden however the call ends.
                        dismissLoadingDialog();
                        if(bean.getCode() == 1){
                            // A fresh list replaces the old one instead of being added to it, so
                            // the screen shows exactly the rows returned by the last successful
                            // fetch.
                            arrayList = new ArrayList<>();
                            arrayList.addAll(bean.getData().getData_list());
                            adapter.setNewData(arrayList);
                            // Example: a fetch returning 1 licence hides the add action, and a
                            // fetch returning 0 shows it. This action can therefore add a licence
                            // only while none exists.
                            if(arrayList.size() >= 1){
                                tv_right.setVisibility(View.GONE);
                            }else{
                                tv_right.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // Any code other than 1 shows the server's msg and leaves the list and
                            // the action's visibility as they were.
                            ToastUtil.showToast(CheckPersonLicenceActivity.this, "" + bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(CheckPersonLicenceActivity.this, "获取详情失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }


    /**
     * 添加资质中删除 根据Ul_id 删除 资质
     */
    private void deletelicence(String id){
       showLoadingDialog("提交中");
        JsonObject object = new JsonObject();
        // The body is a JSON object with one id key holding the Ul_id as a string, for example
        // {"id":"42"} for Ul_id 42.
        object.addProperty("id", id);
        service.deletelicence(RequestBodyUtils.getBody(object.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(ResultBean bean) {
                        dismissLoadingDialog();
                        if(bean.getCode() == 1){
                            //成功
                            ToastUtil.showToast(CheckPersonLicenceActivity.this, "删除成功");
                            // The fetch after a successful delete also updates the add action's
                            // visibility. Deleting the last licence makes the action visible
                            // again.
                            getlicencelist();
                        }else{
                            ToastUtil.showToast(CheckPersonLicenceActivity.this, "" + bean.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(CheckPersonLicenceActivity.this, "提交失败");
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
        // Fetching here loads the list on first display and again every time the user comes back
        // to this screen.
        getlicencelist();
    }
}
