package com.alrilia.repair.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrilia.repair.R;

/**
 * New-version prompt. The caller fills tv_content after show(); dialog_ok asks for an in-app
 * download (doConfirm) and dialog_cancel for a browser download (doCancel). Neither closes the
 * dialog.
 */
public class GetVersionDialog extends Dialog {

    private Context context;
    private String title;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    public GetVersionDialog(Context context, String title) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.title = title;
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_get_version, null);
        setContentView(inflate);
        ((TextView) inflate.findViewById(R.id.tv_title)).setText(title);
        // The listener is set after show(), so it is read when a button is tapped.
        inflate.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });
        inflate.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
            }
        });
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
