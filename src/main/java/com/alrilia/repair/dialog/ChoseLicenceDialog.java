/*
 * The layout and both tap handlers are built in onCreate, which Dialog runs on the first show(),
 * so they exist only from then on. Each handler reads clickListenerInterface at tap time and does
 * nothing when it is null. The window is sized to 80% of the screen width, with its height
 * wrapping the content.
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
 * Asks which kind of licence to manage: enterprise (doConfirm) or personal (doCancel). The caller
 * closes the dialog.
 */
public class ChoseLicenceDialog extends Dialog {

    /**
     * Kept for inflating and for reading the screen width in onCreate.
     */
    private Context context;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    public ChoseLicenceDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    /**
     * Works before or after show(). Passing null makes both choices do nothing, and the dialog
     * stays open.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_chose_licence, null);
        setContentView(inflate);
        // The listener is set after show(), so it is read when a button is tapped.
        inflate.findViewById(R.id.tv_chose_licence_enterprise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });
        inflate.findViewById(R.id.tv_chose_licence_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
            }
        });
        // On a screen 1080 pixels wide the window is 864 pixels wide.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
