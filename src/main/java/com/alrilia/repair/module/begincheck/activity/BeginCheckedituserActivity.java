/*
 * Edits an existing inspection user on top of BeginCheckActivity. The parent builds the screen
 * from the overridden layout and title and loads brands and towns, and then this class fills the
 * selections and the name and phone fields from intent extras. The inherited pickers change the
 * ids as before. Only the submit button is redirected: it sends the edited values as a JSON body
 * and closes the screen on success.
 */
package com.alrilia.repair.module.begincheck.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alrilia.repair.R;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.util.ToastUtil;
import com.alrilia.repair.view.YanField;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 编辑巡检用户：表单同新增用户，乡镇/村/品牌的选择同巡检入口，带入原值，提交到 user_edit。
 */
public class BeginCheckedituserActivity extends BeginCheckActivity {

    /**
     * orderid is the id of the user being edited; it is sent as i_u_id and never shown.
     */
    private String name, phone, orderid;
    private YanField vf_name;
    private YanField vf_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call must run first, because the parent inflates the layout through getLayoutId, so
        // the views below exist only afterward. It also starts the brand and town fetches.
        super.onCreate(savedInstanceState);
        vf_name = findViewById(R.id.vf_name);
        vf_phone = findViewById(R.id.vf_phone);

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
        ((YanField) findViewById(R.id.vf_town)).setValue(twon);
        ((YanField) findViewById(R.id.vf_area)).setValue(area);
        ((YanField) findViewById(R.id.vf_brand)).setValue(brand);
        vf_name.setValue(name);
        vf_phone.setValue(phone);
    }

    @Override
    protected int getLayoutId() {
        // Besides the views the parent looks up, this layout must also contain vf_name and
        // vf_phone.
        return R.layout.activity_begin_check_adduser;
    }

    @Override
    protected String getTabTitle() {
        return "编辑用户";
    }

    @Override
    public void onClick(View view) {
        // The back arrow still goes to the parent, which finishes the activity; submit saves the
        // edit instead of opening the list.
        if (view.getId() == R.id.tv_sub) {
            edituser();
        } else {
            super.onClick(view);
        }
    }

    private void edituser() {
        // Reads the fields again at submit time, so typed edits replace the values passed in.
        name = vf_name.getValue();
        phone = vf_phone.getValue();
        // All five values must be non-empty. Picking a different town clears areaid in the
        // parent's picker, so the user must choose a village again before saving.
        if (TextUtils.isEmpty(name) | TextUtils.isEmpty(phone) | TextUtils.isEmpty(twonid) | TextUtils.isEmpty(areaid) | TextUtils.isEmpty(brandid)) {
            ToastUtil.showToast(BeginCheckedituserActivity.this, "请输入完整用户信息");
            return;
        }
        // The dialog is closed in onNext, onError and onComplete, so it is dismissed however the
        // call ends.
        showLoadingDialog();
        // 字段同 user_add，另带巡检用户id（i_u_id，同 inspection_submit）
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("i_u_id", orderid);
        jsonObject.addProperty("town_sn", twonid);
        jsonObject.addProperty("village_sn", areaid);
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("mobile", phone);
        jsonObject.addProperty("brand_id", brandid);

        service.edituser(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        dismissLoadingDialog();
                        // A code of 1 means the edit was saved; finish returns to the previous
                        // screen.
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
