/*
 * Builds a prompt in two stages. builder() inflates view_alert_dialog and wraps it in a Dialog.
 * The setters fill text and raise flags, and show() turns those flags into visibility just before
 * display. The setters therefore change nothing visible on their own. Every method other than the
 * constructor and builder() needs builder() to have run first, because the view fields stay null
 * until then.
 */
package com.alrilia.repair.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrilia.repair.R;

/**
 * Centred prompt with a title, a message and up to two buttons. Built once with builder() and
 * reused: setGone() hides every part, and the setters show the parts they fill. A button tap
 * closes the dialog and then calls its listener, if any.
 */
public class AlertDialog {

    /**
     * Used only by builder(), for inflating, creating the Dialog and reading the screen width.
     */
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;
    private View img_line;

    /**
     * Read only by show(). Each setter raises its own flag, and setGone() lowers all four.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        txt_title = view.findViewById(R.id.txt_title);
        txt_msg = view.findViewById(R.id.txt_msg);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_pos = view.findViewById(R.id.btn_pos);
        img_line = view.findViewById(R.id.img_line);
        // Starts every fresh builder() call from an empty prompt, with all parts hidden and all
        // flags down.
        setGone();

        // Each builder() call replaces both the view and the Dialog, so texts and listeners set
        // before a second call are lost.
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        // 85% of the screen width.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        // On a screen 1080 pixels wide this is 918 pixels; the height follows the content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Hides the views at once and clears the flags, but keeps texts and listeners, so a later
     * show() displays only parts set again after this call.
     */
    public AlertDialog setGone() {
        txt_title.setVisibility(View.GONE);
        txt_msg.setVisibility(View.GONE);
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        img_line.setVisibility(View.GONE);
        showTitle = false;
        showMsg = false;
        showPosBtn = false;
        showNegBtn = false;
        return this;
    }

    /**
     * The flag is raised whatever the text, so an empty title still takes its row when shown.
     */
    public AlertDialog setTitle(String title) {
        showTitle = true;
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        txt_msg.setText(msg);
        return this;
    }

    /**
     * Replaces any earlier listener on btn_pos. dismiss() runs before the caller's listener, and a
     * null listener gives a button that only closes the dialog.
     */
    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(text);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Mirrors setPositiveButton on btn_neg.
     */
    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(text);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * Visibility is applied from the flags at each call, so changing setters and calling show()
     * again refreshes the layout.
     */
    public void show() {
        txt_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txt_msg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The divider only sits between two buttons.
        img_line.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    /**
     * Leaves flags and texts untouched, so a later show() brings back the same prompt.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
