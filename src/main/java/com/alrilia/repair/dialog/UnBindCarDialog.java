/*
 * Collects a phone number and a code in a dialog. Confirm reads both inputs, trims them and passes
 * them, with the dialog, to an optional onSubmit listener, which decides what happens next,
 * including whether to dismiss. Cancel simply dismisses. When started, a one-second countdown
 * disables the get-code text and shows the seconds left. Its subscription is kept in mDisposable
 * so that dismissing the dialog stops it. A Retrofit service is built at construction and held in
 * a field.
 */
package com.alrilia.repair.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class UnBindCarDialog extends Dialog {

    @BindView(R.id.et_car_info_un_bind_phone)
    EditText etCarInfoUnBindPhone;
    @BindView(R.id.et_car_info_un_bind_code)
    EditText etCarInfoUnBindCode;
    @BindView(R.id.tv_car_info_un_bind_get_code)
    TextView tvCarInfoUnBindGetCode;
    @BindView(R.id.tv_car_info_un_bind_confirm)
    TextView tvCarInfoUnBindConfirm;
    @BindView(R.id.iv_car_info_un_bind_cancel)
    ImageView ivCarInfoUnBindCancel;

    private Context mContext;
    /**
     * Length of the countdown in seconds, which is also the number of ticks taken.
     */
    private int timeDown = 60;
    /**
     * Subscription of the running countdown. It is set in onSubscribe, then disposed and cleared
     * on dismiss.
     */
    private Disposable mDisposable;
    private RetrofitApi service;
    private String mPhone;
    private String mCode;


    public UnBindCarDialog(Context context) {
        super(context, R.style.BottomDialog);
        mContext = context;
        service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
    }

    public interface onClickOperateListener {
        void onSubmit(Dialog dialog, String phone, String code);
    }

    private onClickOperateListener onClickOperateListener;

    /**
     * The listener may stay null, in which case confirm does nothing.
     */
    public void setOnClickOperateListener(UnBindCarDialog.onClickOperateListener onClickOperateListener) {
        this.onClickOperateListener = onClickOperateListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_un_bind_car, null);
        ButterKnife.bind(this, inflate);
        setContentView(inflate);
        // Stops a countdown that is still running when the dialog closes, so its callbacks stop
        // touching the views. The null check covers the case where no countdown was ever started.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    mDisposable = null;
                }
            }
        });
    }

    @OnClick({R.id.tv_car_info_un_bind_get_code, R.id.tv_car_info_un_bind_confirm,R.id.iv_car_info_un_bind_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_car_info_un_bind_cancel:{
                //直接关闭
                dismiss();
            }
            break;
            // Inputs are only trimmed, so empty strings reach the listener as they are.
            case R.id.tv_car_info_un_bind_confirm:
                String number = etCarInfoUnBindPhone.getText().toString().trim();
                String code = etCarInfoUnBindCode.getText().toString().trim();
                if (onClickOperateListener != null) {
                    onClickOperateListener.onSubmit(this, number, code);
                }
                break;

        }
    }

    private void startTimeDown() {
        // interval emits 0, 1, 2, … at once and then every second, and take(timeDown) stops after
        // 60 values (0 to 59), after which onComplete runs. Ticks are produced off the main thread
        // and delivered on it, because they change views.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(timeDown)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        tvCarInfoUnBindGetCode.setClickable(false);
                        tvCarInfoUnBindGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.c6c));
                        // Shows the seconds left. With timeDown at 60, the first tick 0 shows
                        // "59s" and the last tick 59 shows "0s".
                        tvCarInfoUnBindGetCode.setText(timeDown - aLong - 1 + "s");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // After the last tick, the text becomes clickable again and shows the
                        // resend label.
                        tvCarInfoUnBindGetCode.setClickable(true);
                        tvCarInfoUnBindGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.textblue));
                        tvCarInfoUnBindGetCode.setText(mContext.getResources().getString(R.string.login_get_code_no_receive_re_send));
                    }
                });
    }
}
