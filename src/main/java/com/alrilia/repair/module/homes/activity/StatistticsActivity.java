/*
 * Shows a work-order statistics screen: five counters filled by one network request made when the
 * screen opens, plus tappable rows that either close the screen or open MyOrderActivity. onCreate
 * binds the views through ButterKnife, sets the title and starts the request. The request's
 * Observer toggles the loading dialog and writes the counters on the main thread. The counters are
 * written only after a response with code 1.
 */
package com.alrilia.repair.module.homes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.my_order.activity.MyOrderActivity;
import com.alrilia.repair.module.my_order.bean.AllOrderNumBean;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class StatistticsActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null before that call and must not
     * be private for the binding to set them.
     */
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_num_now)
    TextView tv_num_now;
    @BindView(R.id.tv_num_appointment)
    TextView tv_num_appointment;
    @BindView(R.id.tv_num_working)
    TextView tv_num_working;
    @BindView(R.id.tv_num_past)
    TextView tv_num_past;
    @BindView(R.id.tv_num_finish)
    TextView tv_num_finish;

    /**
     * API client built once per activity instance during field initialization, before onCreate
     * runs.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statisttics);
        // Binding must follow setContentView because it looks up views in the layout just set; the
        // title text below depends on it.
        ButterKnife.bind(this);

        tvTabTitle.setText("工单统计");

        // The request starts on each creation and onResume does not refresh, so the counts shown
        // are the ones fetched when the screen was created.
        getallordernum();

    }

    private void getallordernum() {
        // The call runs on the io scheduler and its results arrive on the main thread, which the
        // TextView updates in onNext require.
        service.getallordernum("1","99").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllOrderNumBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is added to the inherited disposables collection, and the
                        // loading dialog appears as soon as the subscription starts.
                        disposables.add(d);
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(AllOrderNumBean allOrderNumBean) {
                        dismissLoadingDialog();
                        // Only code 1 counts as success; any other code shows the server's msg as
                        // a toast and leaves the counters unchanged.
                        if(allOrderNumBean.getCode()==1){

                            // Prefixing "" turns each count into a String for setText; order_1_1,
                            // order_1_2, order_2_1, order_2_2 and order_2_3 go to the now,
                            // appointment, working, past and finish counters in that order.
                            tv_num_now.setText(""+allOrderNumBean.getData().getData_list().getOrder_1_1());
                            tv_num_appointment.setText(""+allOrderNumBean.getData().getData_list().getOrder_1_2());
                            tv_num_working.setText(""+allOrderNumBean.getData().getData_list().getOrder_2_1());
                            tv_num_past.setText(""+allOrderNumBean.getData().getData_list().getOrder_2_2());
                            tv_num_finish.setText(""+allOrderNumBean.getData().getData_list().getOrder_2_3());


                        }else {
                            ToastUtil.showToast(StatistticsActivity.this,""+allOrderNumBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors close the dialog and say so; the counts stay unchanged.
                        dismissLoadingDialog();
                        ToastUtil.showToast(StatistticsActivity.this,"获取工单统计失败");
                    }

                    @Override
                    public void onComplete() {
                        // Dismissing here as well covers a stream that completes without emitting
                        // anything.
                        dismissLoadingDialog();
                    }
                });
    }


    @OnClick({R.id.iv_back, R.id.ll_order_now, R.id.ll_order_appointment, R.id.ll_order_working, R.id.ll_order_past, R.id.ll_order_finishi})
    public void onViewClicked(View view) {
        // The first three rows only close this screen; the last three each open MyOrderActivity
        // with no extras, so all three lead to the same screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_order_now:
                finish();
                break;
            case R.id.ll_order_appointment:
               finish();
                break;
            case R.id.ll_order_working:
               startActivity(new Intent(StatistticsActivity.this,MyOrderActivity.class));

                break;
            case R.id.ll_order_past:
                startActivity(new Intent(StatistticsActivity.this,MyOrderActivity.class));

                break;
            case R.id.ll_order_finishi:
                startActivity(new Intent(StatistticsActivity.this,MyOrderActivity.class));
                break;
        }
    }

    /**
     * Both overrides only call super and add no behavior.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
