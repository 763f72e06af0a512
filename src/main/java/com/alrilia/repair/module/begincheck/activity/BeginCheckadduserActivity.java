/*
 * Shows a form for adding a user with a name, phone, brand, town and village, and posts it to a
 * service. Values can arrive prefilled through the starting intent. The brand and town lists load
 * once on start, while villages are fetched for the chosen town each time the village field is
 * tapped. Every pick goes through one picker method that writes both an id and a label into shared
 * fields, and the submit step sends those ids only when all five values are present. Tapping back
 * closes the screen without sending anything.
 */
package com.alrilia.repair.module.begincheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class BeginCheckadduserActivity extends BaseActivity implements YanField.OnClickLinkListener {

    /**
     * Labels shown in the pickers. Each list lines up index for index with its bean list below, so
     * a picked position selects the bean at that same position.
     */
    private List<String> brandlist = new ArrayList<>();
    private List<String> townlist = new ArrayList<>();
    private List<String> arealist = new ArrayList<>();
    /**
     * Rows received from the server; the pick handler reads ids and names from these by the picked
     * index.
     */
    private List<BrandlistBean.DataBean.DataListBean> brandbeanlist = new ArrayList<>();
    private List<TownlistBean.DataBean.DataListBean> townbeanlist = new ArrayList<>();
    private List<VillagelistBean.DataBean.DataListBean> areabeanlist = new ArrayList<>();

    /**
     * Built once per activity instance; every request in this class goes through it.
     */
    private RetrofitApi service =
            TLRetrofitFactory.getInstance()
                    .buildGsonRetrofit()
                    .createService(RetrofitApi.class);

    /**
     * Ids and labels of the current choices. They start from intent extras, which are null when
     * absent; every emptiness check uses TextUtils.isEmpty, which treats null and "" alike.
     */
    private String brandid = "",name="",phone="", twon, area, brand,twonid,areaid;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @BindView(R.id.vf_brand)
    YanField vf_brand;
    @BindView(R.id.vf_town)
    YanField vf_town;
    @BindView(R.id.vf_area)
    YanField vf_area;
    @BindView(R.id.vf_name)
    YanField vf_name;
    @BindView(R.id.vf_phone)
    YanField vf_phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begin_check_adduser);
        // Binding must come after setContentView, because it searches the window's content for the
        // annotated views.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        tvTabTitle.setText("新增用户");

        vf_brand.setOnClickLinkListener(this);
        vf_town.setOnClickLinkListener(this);
        vf_area.setOnClickLinkListener(this);

        // Ids are read separately from the display labels. Only the labels go into the fields,
        // while the ids are what adduser sends.
        twonid=getIntent().getStringExtra("twonid");
        areaid=getIntent().getStringExtra("areaid");
        brandid=getIntent().getStringExtra("brandid");

        name=getIntent().getStringExtra("name");
        phone=getIntent().getStringExtra("phone");
        twon=getIntent().getStringExtra("twon");
        area=getIntent().getStringExtra("area");
        brand=getIntent().getStringExtra("brand");

        // A field is filled only when a label came in; otherwise it keeps its own default.
        if (!TextUtils.isEmpty(twon)){
            vf_town.setValue(twon);
        }
        if (!TextUtils.isEmpty(area)){
            vf_area.setValue(area);
        }
        if (!TextUtils.isEmpty(brand)){
            vf_brand.setValue(brand);
        }
        // Both lists load in the background. A picker opened before its load finishes, or after a
        // failed load, shows the empty list the field started with.
        getbrandlist();
        gettownlist();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The binding class wires this handler to these two ids; any other id falls through the switch
     * and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sub:
                adduser();
                break;
        }
    }

    /**
     * type chooses which id and label fields a pick writes: 1 for brand, 2 for town, 3 for
     * village. items is captured when the picker opens, so a later reload does not change a picker
     * that is already open.
     */
    private void showpickview(final int type, final List<String> items){
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                // An empty list (not loaded, or a town without villages) has nothing to choose.
                if (items.size()==0){
                    return;
                }
                // options1 indexes items, which lines up with the bean list of the same type, so
                // the label and the bean come from the same row.
                String tx = items.get(options1);
                switch (type){
                    case 1:
                        brandid=""+brandbeanlist.get(options1).getId();
                        brand=""+brandbeanlist.get(options1).getName();
                        vf_brand.setValue(tx);
                        break;
                    case 2:
                        // 换了乡镇，之前选的村作废
                        if (!(""+townbeanlist.get(options1).getTown_sn()).equals(twonid)){
                            areaid=null;
                            area=null;
                            vf_area.setValue("");
                        }
                        // This assignment must come after the comparison above, which needs the
                        // old town id. For example, with twonid "12", picking a town whose town_sn
                        // is 12 gives "12", so the village is kept; picking 15 gives "15", so the
                        // village is cleared first.
                        twonid=""+townbeanlist.get(options1).getTown_sn();
                        twon=""+townbeanlist.get(options1).getTown_name();
                        vf_town.setValue(tx);
                        break;
                    case 3:
                        // Village rows come from the list fetched for the town chosen at fetch
                        // time, so the saved village id belongs to that town.
                        areaid=""+areabeanlist.get(options1).getVillage_sn();
                        area=""+areabeanlist.get(options1).getVillage_name();
                        vf_area.setValue(tx);
                        break;
                }
            }
        })
                .build();
        pvOptions.setPicker(items);
        pvOptions.setTitleText("请选择");
        pvOptions.show();
    }

    @Override
    public void onClickLink(View view, boolean isLink) {
        switch (view.getId()){
            case R.id.vf_brand:
                showpickview(1,brandlist);
                break;
            case R.id.vf_town:
                showpickview(2,townlist);
                break;
            case R.id.vf_area:
                if (TextUtils.isEmpty(twonid)){
                    ToastUtil.showToast(this,"请先选择所属乡镇");
                    return;
                }
                // This opens no picker itself; the picker opens from the response handler once the
                // villages for twonid have arrived.
                getarealist();
                break;
        }
    }

    private void getbrandlist(){
        BrandlistRequestBean bean = new BrandlistRequestBean();
        service.getBrandList(BeanToGetUtil.getGetValue(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BrandlistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(BrandlistBean brandlistBean) {
                        // Only code 1 counts as success. Otherwise the server message is shown,
                        // and a null message prints as the text "null" because of the string
                        // concatenation.
                        if (brandlistBean.getCode()==1){
                            // The lists are rebuilt rather than appended to, so a reload never
                            // duplicates rows and the labels stay aligned with the beans.
                            brandbeanlist=new ArrayList<>();
                            brandbeanlist.addAll(brandlistBean.getData().getData_list());
                            brandlist=new ArrayList<>();
                            for (int i=0;i<brandbeanlist.size();i++){
                                brandlist.add(brandbeanlist.get(i).getName());
                            }
                        }else {
                            ToastUtil.showToast(BeginCheckadduserActivity.this,""+brandlistBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the existing lists stay as they were, which is empty if
                        // nothing has loaded yet.
                        hideLoading();
                        ToastUtil.showToast(BeginCheckadduserActivity.this,"获取列表失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * Follows the same flow as getbrandlist, filling the town lists with town names.
     */
    private void gettownlist(){
        BrandlistRequestBean bean = new BrandlistRequestBean();
        service.gettownList(BeanToGetUtil.getGetValue(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TownlistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(TownlistBean townlistBean) {
                        if (townlistBean.getCode()==1){
                            townbeanlist=new ArrayList<>();
                            townbeanlist.addAll(townlistBean.getData().getData_list());
                            townlist=new ArrayList<>();
                            for (int i=0;i<townbeanlist.size();i++){
                                townlist.add(townbeanlist.get(i).getTown_name());
                            }
                        }else {
                            ToastUtil.showToast(BeginCheckadduserActivity.this,""+townlistBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showToast(BeginCheckadduserActivity.this,"获取列表失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private void getarealist(){
        // Sends the town id chosen so far; onClickLink makes sure it is not empty before calling
        // this.
        service.getvillagelist(twonid,"1","99")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VillagelistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(VillagelistBean villagelistBean) {
                        if (villagelistBean.getCode()==1){
                            areabeanlist=new ArrayList<>();
                            areabeanlist.addAll(villagelistBean.getData().getData_list());
                            arealist=new ArrayList<>();
                            for (int i=0;i<areabeanlist.size();i++){
                                arealist.add(areabeanlist.get(i).getVillage_name());
                            }
                            // The picker is shown only on success; a failed or non-1 response
                            // shows a toast and no picker.
                            showpickview(3,arealist);
                        }else {
                            ToastUtil.showToast(BeginCheckadduserActivity.this,""+villagelistBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showToast(BeginCheckadduserActivity.this,"获取列表失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private void adduser(){
        // Name and phone are read from the fields at submit time, replacing any values that came
        // from the intent.
        name=vf_name.getValue();
        phone=vf_phone.getValue();
        // The single | operators evaluate every check instead of stopping at the first empty one.
        // The result is the same, so any one empty value blocks the request.
        if((TextUtils.isEmpty(name))|(TextUtils.isEmpty(phone))|(TextUtils.isEmpty(twonid)|(TextUtils.isEmpty(areaid))|(TextUtils.isEmpty(brandid)))){
            ToastUtil.showToast(BeginCheckadduserActivity.this,"请输入完整用户信息");
            return;
        }
        // The dialog is shown here because onSubscribe is empty; onNext, onError and onComplete
        // each dismiss it.
        showLoadingDialog();
        JsonObject jsonObject=new JsonObject();
        // All five values are sent as JSON string properties, the ids included.
        jsonObject.addProperty("town_sn",twonid);
        jsonObject.addProperty("village_sn",areaid);
        jsonObject.addProperty("name",name);
        jsonObject.addProperty("mobile",phone);
        jsonObject.addProperty("brand_id",brandid);

        service.adduser(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (resultBean.getCode()==1){
                            ToastUtil.showToast(BeginCheckadduserActivity.this,"提交成功");
                            // The screen closes only on code 1, so after any other code the
                            // entered values stay for another try.
                            finish();
                        }else {
                            ToastUtil.showToast(BeginCheckadduserActivity.this,""+resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(BeginCheckadduserActivity.this,"提交失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }
}
