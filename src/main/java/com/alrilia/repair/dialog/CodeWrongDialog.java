/*
 * The view and its one tap handler are created in onCreate, which runs on the first show(). A tap
 * reaches clickListenerInterface only if one is set at that moment, and the window is sized to 80%
 * of the screen width.
 */
package com.alrilia.repair.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrilia.repair.R;

/**
 * Notice that the verification code entered is wrong. Its one button calls doCancel; the caller closes
 * the dialog.
 */
public class CodeWrongDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doCancel();
    }

    public CodeWrongDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    /**
     * Can be set after show(). With no listener, the button is inert and the dialog stays open.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_code_wrong, null);
        setContentView(inflate);
        inflate.findViewById(R.id.tv_code_wrong_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
            }
        });
        // For example, 1440 pixels of screen width give a 1152-pixel window; the height wraps the
        // content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
