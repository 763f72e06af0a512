package com.alrilia.repair.module.begincheck.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.addlicence.bean.BrandlistBean;
import com.alrilia.repair.module.addlicence.bean.BrandlistRequestBean;
import com.alrilia.repair.module.homes.bean.TownlistBean;
import com.alrilia.repair.module.homes.bean.VillagelistBean;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.BeanToGetUtil;
import com.alrilia.repair.util.ToastUtil;
import com.alrilia.repair.view.YanField;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑巡检用户：表单同新增用户，带入原值，提交到 user_edit。
 */
public class BeginCheckedituserActivity extends BaseActivity implements YanField.OnClickLinkListener, View.OnClickListener {

    private List<String> brandlist = new ArrayList<>();
    private List<String> townlist = new ArrayList<>();
    private List<String> arealist = new ArrayList<>();
    private List<BrandlistBean.DataBean.DataListBean> brandbeanlist = new ArrayList<>();
    private List<TownlistBean.DataBean.DataListBean> townbeanlist = new ArrayList<>();
    private List<VillagelistBean.DataBean.DataListBean> areabeanlist = new ArrayList<>();

    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    private String twonid, areaid, brandid, twon, area, brand, name, phone, orderid;
    private TextView tvTabTitle;
    private YanField vf_town;
    private YanField vf_area;
    private YanField vf_brand;
    private YanField vf_name;
    private YanField vf_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begin_check_adduser);
        tvTabTitle = (TextView) findViewById(R.id.tv_tab_title);
        vf_town = (YanField) findViewById(R.id.vf_town);
        vf_area = (YanField) findViewById(R.id.vf_area);
        vf_brand = (YanField) findViewById(R.id.vf_brand);
        vf_name = (YanField) findViewById(R.id.vf_name);
        vf_phone = (YanField) findViewById(R.id.vf_phone);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sub).setOnClickListener(this);

        tvTabTitle.setText("编辑用户");
        vf_town.setOnClickLinkListener(this);
        vf_area.setOnClickLinkListener(this);
        vf_brand.setOnClickLinkListener(this);

        // 列表页传来的原值，id 用于提交，名称用于显示
        twonid = getIntent().getStringExtra("twonid");
        areaid = getIntent().getStringExtra("areaid");
        brandid = getIntent().getStringExtra("brandid");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        orderid = getIntent().getStringExtra("orderid");
        twon = getIntent().getStringExtra("twon");
        area = getIntent().getStringExtra("area");
        brand = getIntent().getStringExtra("brand");
        vf_town.setValue(twon);
        vf_area.setValue(area);
        vf_brand.setValue(brand);
        vf_name.setValue(name);
        vf_phone.setValue(phone);

        getbrandlist();
        gettownlist();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sub:
                edituser();
                break;
        }
    }

    //type 1=品牌 2=乡镇 3=村
    private void showpickview(final int type, final List<String> items) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = items.get(options1);
                switch (type) {
                    case 1:
                        brandid = "" + brandbeanlist.get(options1).getId();
                        brand = "" + brandbeanlist.get(options1).getName();
                        vf_brand.setValue(tx);
                        break;
                    case 2:
                        // 换了乡镇，之前选的村作废
                        if (!("" + townbeanlist.get(options1).getTown_sn()).equals(twonid)) {
                            areaid = null;
                            area = null;
                            vf_area.setValue("");
                        }
                        twonid = "" + townbeanlist.get(options1).getTown_sn();
                        twon = "" + townbeanlist.get(options1).getTown_name();
                        vf_town.setValue(tx);
                        break;
                    case 3:
                        areaid = "" + areabeanlist.get(options1).getVillage_sn();
                        area = "" + areabeanlist.get(options1).getVillage_name();
                        vf_area.setValue(tx);
                        break;
                }
            }
        }).build();
        pvOptions.setPicker(items);
        pvOptions.setTitleText("请选择");
        pvOptions.show();
    }

    @Override
    public void onClickLink(View view, boolean isLink) {
        switch (view.getId()) {
            case R.id.vf_brand:
                showpickview(1, brandlist);
                break;
            case R.id.vf_town:
                showpickview(2, townlist);
                break;
            case R.id.vf_area:
                if (TextUtils.isEmpty(twonid)) {
                    ToastUtil.showToast(this, "请先选择所属乡镇");
                    return;
                }
                getarealist();
                break;
        }
    }

    private void getbrandlist() {
        service.getBrandList(BeanToGetUtil.getGetValue(new BrandlistRequestBean()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BrandlistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(BrandlistBean bean) {
                        if (bean.getCode() == 1) {
                            brandbeanlist = new ArrayList<>();
                            brandbeanlist.addAll(bean.getData().getData_list());
                            brandlist = new ArrayList<>();
                            for (int i = 0; i < brandbeanlist.size(); i++) {
                                brandlist.add(brandbeanlist.get(i).getName());
                            }
                        } else {
                            ToastUtil.showToast(BeginCheckedituserActivity.this, "" + bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showToast(BeginCheckedituserActivity.this, "获取列表失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private void gettownlist() {
        service.gettownList(BeanToGetUtil.getGetValue(new BrandlistRequestBean()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TownlistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(TownlistBean bean) {
                        if (bean.getCode() == 1) {
                            townbeanlist = new ArrayList<>();
                            townbeanlist.addAll(bean.getData().getData_list());
                            townlist = new ArrayList<>();
                            for (int i = 0; i < townbeanlist.size(); i++) {
                                townlist.add(townbeanlist.get(i).getTown_name());
                            }
                        } else {
                            ToastUtil.showToast(BeginCheckedituserActivity.this, "" + bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showToast(BeginCheckedituserActivity.this, "获取列表失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private void getarealist() {
        service.getvillagelist(twonid, "1", "99")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VillagelistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(VillagelistBean bean) {
                        if (bean.getCode() == 1) {
                            areabeanlist = new ArrayList<>();
                            areabeanlist.addAll(bean.getData().getData_list());
                            arealist = new ArrayList<>();
                            for (int i = 0; i < areabeanlist.size(); i++) {
                                arealist.add(areabeanlist.get(i).getVillage_name());
                            }
                            showpickview(3, arealist);
                        } else {
                            ToastUtil.showToast(BeginCheckedituserActivity.this, "" + bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showToast(BeginCheckedituserActivity.this, "获取列表失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private void edituser() {
        name = vf_name.getValue();
        phone = vf_phone.getValue();
        if (TextUtils.isEmpty(name) | TextUtils.isEmpty(phone) | TextUtils.isEmpty(twonid) | TextUtils.isEmpty(areaid) | TextUtils.isEmpty(brandid)) {
            ToastUtil.showToast(BeginCheckedituserActivity.this, "请输入完整用户信息");
            return;
        }
        showLoadingDialog();
        // 字段同 user_add，另带巡检用户id（i_u_id，同 inspection_submit）
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("i_u_id", orderid);
        jsonObject.addProperty("town_sn", twonid);
        jsonObject.addProperty("village_sn", areaid);
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("mobile", phone);
        jsonObject.addProperty("brand_id", brandid);

        service.aedituser(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (resultBean.getCode() == 1) {
                            ToastUtil.showToast(BeginCheckedituserActivity.this, "修改成功");
                            finish();
                        } else {
                            ToastUtil.showToast(BeginCheckedituserActivity.this, "" + resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(BeginCheckedituserActivity.this, "提交失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }
}
