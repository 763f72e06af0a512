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

import com.alrilia.repair.util.AppManager;

import io.reactivex.disposables.CompositeDisposable;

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
