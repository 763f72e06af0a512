/*
 * Shows the installed version name, read through getVersionutil.getVerName, and fetches the newest
 * version from the server once, in onCreate. The request runs on the io scheduler and returns on
 * the main thread. It fills the second label only when the response code is 1; otherwise a toast
 * shows the server's message.
 */
package com.alrilia.repair.module.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.homes.bean.NewVersionBean;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;
import com.alrilia.repair.util.getVersionutil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本信息: the installed version name and the newest one from app_version (type "2").
 */
public class GetVertionActivity extends BaseActivity {

    private TextView tv_version;
    private TextView tv_new_version;
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_vertion);
        ((TextView) findViewById(R.id.tv_tab_title)).setText("版本信息");
        tv_version = findViewById(R.id.tv_version);
        tv_new_version = findViewById(R.id.tv_new_version);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Set before the request starts, so the installed version is visible even if the fetch
        // fails.
        tv_version.setText("当前版本：" + getVersionutil.getVerName(this));
        getnewversion();
    }

    private void getnewversion() {
        service.getnewversion("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewVersionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Dismissed by onNext, onError and onComplete, so the dialog closes on
                        // every ending path.
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(NewVersionBean bean) {
                        dismissLoadingDialog();
                        if (bean.getCode() == 1) {
                            // The version string is read from data.data_info; until a code-1
                            // response arrives, the label keeps whatever text the layout gives it.
                            tv_new_version.setText("最新版本：" + bean.getData().getData_info().getVersion());
                        } else {
                            ToastUtil.showToast(GetVertionActivity.this, "" + bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Any transport or parsing error shows this toast and leaves the
                        // newest-version label unchanged.
                        ToastUtil.showToast(GetVertionActivity.this, "获取最新版本失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }
}
