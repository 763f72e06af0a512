/*
 * Shows a dialog with a title text and a content text. Its layout is inflated and bound when the
 * dialog is created, and setTitle and setContent write straight into those two views.
 */
package com.alrilia.repair.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrilia.repair.R;

public class PwdWrongDialog extends Dialog {


    @BindView(R.id.tv_pwd_wrong_title)
    TextView tvPwdWrongTitle;
    @BindView(R.id.tv_pwd_wrong_content)
    TextView tvPwdWrongContent;

    private Context context;

    public PwdWrongDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are bound here, so setTitle and setContent work only after onCreate has run,
        // typically once show() has been called. Earlier calls find the fields still null.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_pwdwrong, null);
        ButterKnife.bind(this, inflate);
        setContentView(inflate);
    }

    public void setTitle(String title) {
        tvPwdWrongTitle.setText(title);
    }

    public void setContent(String content) {
        tvPwdWrongContent.setText(content);
    }
}
