/*
 * Lets the user choose a town, a village and a brand, then opens the inspection user list with
 * those choices. onCreate wires the three YanField selectors and fetches the brand and town lists;
 * each fetch fills a bean list plus a parallel list of names. Tapping a selector opens a
 * one-column picker over the names, and its listener maps the chosen index back to a bean to store
 * that bean's id and name in the protected fields. The submit button packs these six fields into
 * intent extras, and BeginCheckedituserActivity reuses the whole flow through the layout and title
 * hooks.
 */
package com.alrilia.repair.module.begincheck.activity;

import android.content.Intent;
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
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.BeanToGetUtil;
import com.alrilia.repair.util.ToastUtil;
import com.alrilia.repair.view.YanField;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检入口：选择乡镇、村和品牌，然后进入巡检用户列表。
 */
public class BeginCheckActivity extends BaseActivity implements YanField.OnClickLinkListener, View.OnClickListener {

    /**
     * Display strings handed to the pickers; each list is rebuilt in the same order as its bean
     * list, so picker index i names bean i.
     */
    private List<String> brandlist = new ArrayList<>();
    private List<String> townlist = new ArrayList<>();
    private List<String> arealist = new ArrayList<>();
    /**
     * Bean lists kept for their ids: the index of a picker selection is looked up here to get the
     * id or serial number behind the chosen name.
     */
    private List<BrandlistBean.DataBean.DataListBean> brandbeanlist = new ArrayList<>();
    private List<TownlistBean.DataBean.DataListBean> townbeanlist = new ArrayList<>();
    private List<VillagelistBean.DataBean.DataListBean> areabeanlist = new ArrayList<>();

    /**
     * Protected so the edit subclass can send its submit call through the same service.
     */
    protected RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    /**
     * Current selection: the ids are passed to the next screen or sent to the server, and the
     * names are shown and passed along. Each stays null until it is chosen or filled in by a
     * subclass.
     */
    protected String twonid, areaid, brandid, twon, area, brand;
    private TextView tvTabTitle;
    private YanField vf_town;
    private YanField vf_area;
    private YanField vf_brand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId and getTabTitle are hooks, so any layout a subclass supplies must still
        // contain vf_town, vf_area, vf_brand, iv_back and tv_sub, which are looked up below.
        setContentView(getLayoutId());
        tvTabTitle = findViewById(R.id.tv_tab_title);
        vf_town = findViewById(R.id.vf_town);
        vf_area = findViewById(R.id.vf_area);
        vf_brand = findViewById(R.id.vf_brand);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_sub).setOnClickListener(this);

        tvTabTitle.setText(getTabTitle());
        vf_town.setOnClickLinkListener(this);
        vf_area.setOnClickLinkListener(this);
        vf_brand.setOnClickLinkListener(this);

        // Brands and towns are fetched once here; villages depend on the chosen town and are
        // fetched again each time the village field is tapped.
        getbrandlist();
        gettownlist();
    }

    // 编辑用户页沿用这套乡镇/村/品牌选择，换成自己的布局和标题
    protected int getLayoutId() {
        return R.layout.activity_begin_check;
    }

    protected String getTabTitle() {
        return "采暖设备机器固定巡检";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sub:
                // 未选择的条件为null，列表页不按它过滤
                Intent intent = new Intent(BeginCheckActivity.this, BeginchecklistActivity.class);
                intent.putExtra("twonid", twonid);
                intent.putExtra("areaid", areaid);
                intent.putExtra("brandid", brandid);
                intent.putExtra("twon", twon);
                intent.putExtra("area", area);
                intent.putExtra("brand", brand);
                startActivity(intent);
                break;
        }
    }

    //type 1=品牌 2=乡镇 3=村
    private void showpickview(final int type, final List<String> items) {
        // The listener captures the list passed in. Because the fetch callbacks replace brandlist
        // and the others with new lists, a picker opened before its fetch finished keeps the empty
        // list it was given.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // An empty list (not loaded, or a town without villages) has nothing to choose.
                if (items.size() == 0) {
                    return;
                }
                // options1 indexes both the names and the matching bean list. For example,
                // choosing the third name (options1 = 2) stores the id and name of bean 2.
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
                            // Example: with twonid "A", picking town "B" clears the village, while
                            // picking "A" again keeps it. On the first pick twonid is null, so the
                            // clearing branch runs.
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
        // setPicker with a single list builds one column, so only options1 carries a selection in
        // the listener.
        pvOptions.setPicker(items);
        pvOptions.setTitleText("请选择");
        pvOptions.show();
    }

    @Override
    public void onClickLink(View view, boolean isLink) {
        // The brand and town pickers open straight from the lists already loaded; the village
        // picker opens only after getarealist succeeds.
        switch (view.getId()) {
            case R.id.vf_brand:
                showpickview(1, brandlist);
                break;
            case R.id.vf_town:
                showpickview(2, townlist);
                break;
            case R.id.vf_area:
                // Villages are requested per town, so without a town serial there is nothing to
                // query.
                if (TextUtils.isEmpty(twonid)) {
                    ToastUtil.showToast(this, "请先选择所属乡镇");
                    return;
                }
                getarealist();
                break;
        }
    }

    private void getbrandlist() {
        // BrandlistRequestBean sends page 1 with number 99, so at most the first 99 brands on that
        // page reach the picker.
        service.getBrandList(BeanToGetUtil.getGetValue(new BrandlistRequestBean()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BrandlistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator is shown on subscribe and hidden in onError or
                        // onComplete, whichever ends the stream.
                        showLoading();
                    }

                    @Override
                    public void onNext(BrandlistBean bean) {
                        // A code of 1 means success. On success both lists are replaced as a
                        // whole, so a repeated fetch never duplicates entries.
                        if (bean.getCode() == 1) {
                            brandbeanlist = new ArrayList<>();
                            brandbeanlist.addAll(bean.getData().getData_list());
                            brandlist = new ArrayList<>();
                            for (int i = 0; i < brandbeanlist.size(); i++) {
                                brandlist.add(brandbeanlist.get(i).getName());
                            }
                        } else {
                            ToastUtil.showToast(BeginCheckActivity.this, "" + bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showToast(BeginCheckActivity.this, "获取列表失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private void gettownlist() {
        // Towns use the same request bean and therefore the same page 1 and 99-entry limit.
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
                            ToastUtil.showToast(BeginCheckActivity.this, "" + bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showToast(BeginCheckActivity.this, "获取列表失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private void getarealist() {
        // Sends the chosen town serial with page "1" and size "99", the same paging as the other
        // two lists.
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
                            // The picker opens from the reply, so each tap on the village field
                            // costs one request. A reply code other than 1 shows the message, and
                            // no picker appears.
                            showpickview(3, arealist);
                        } else {
                            ToastUtil.showToast(BeginCheckActivity.this, "" + bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showToast(BeginCheckActivity.this, "获取列表失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }
}
