package com.alrilia.repair.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alrilia.repair.R;
import com.alrilia.repair.util.AppManager;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of every screen: keeps the activity in AppManager's stack and owns one loading dialog.
 * showLoading()/showLoadingDialog() and hideLoading()/dismissLoadingDialog() all work on that
 * same dialog, and closing it is safe when it is not showing. Requests a screen adds to
 * {@link #disposables} are disposed when it is destroyed, so no late answer reaches a closed screen.
 */
public class BaseActivity extends AppCompatActivity {

    protected final CompositeDisposable disposables = new CompositeDisposable();
    private Dialog mLoadingDialog;
    private TextView mLoadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        // Close the dialog so its window does not outlive the activity.
        dismissLoadingDialog();
        mLoadingDialog = null;
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void showLoadingDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            createLoadingDialog();
        }
        mLoadingText.setText(msg);
        mLoadingText.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * The SMS-code button's countdown: unclickable and grey with "N秒后重新发送" each second, then
     * red "重新发送" again. It ends with the screen.
     */
    protected void startCodeCountdown(TextView button, int timeDown) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(timeDown)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        button.setClickable(false);
                        button.setTextColor(ContextCompat.getColor(BaseActivity.this, R.color.c6c));
                        button.setText(String.format(getResources().getString(R.string.login_get_code_re_send), (timeDown - aLong - 1) + ""));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        button.setClickable(true);
                        button.setTextColor(ContextCompat.getColor(BaseActivity.this, R.color.red_color));
                        button.setText("重新发送");
                    }
                });
    }

    private void createLoadingDialog() {
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(this));
        mLoadingText = new TextView(this);
        mLoadingText.setPadding(padding, 0, 0, 0);
        content.addView(mLoadingText);

        mLoadingDialog = new Dialog(this);
        mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingDialog.setContentView(content);
        // Back closes it, a touch outside does not.
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }
}
