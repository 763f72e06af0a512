/*
 * Bottom menu built as a Dialog: setItems and setOnItemClickListener only store state, and the
 * rows are created in onCreate, which the Dialog runs once, on the first show; showMenu is just
 * show(). So setItems must come before the first showMenu, while the listener is looked up on each
 * tap.
 */
package com.alrilia.repair.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrilia.repair.R;

/**
 * Menu that slides in at the bottom of the screen: one row per item and a cancel row. Tapping an
 * item closes the sheet and reports the item's index (in setItems order) to the listener.
 */
public class ActionSheet extends Dialog {

    private Context mContext;
    /**
     * Empty by default, so onCreate draws only the cancel row when no items were set.
     */
    private String[] mItems = new String[0];
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClickItem(int position);
    }

    public ActionSheet(Context context) {
        super(context, R.style.BottomDialog);
        mContext = context;
    }

    public void setItems(String... items) {
        mItems = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void showMenu() {
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_action_sheet, null);
        LinearLayout llItems = inflate.findViewById(R.id.ll_action_sheet_items);
        // Row height of 50dp converted to pixels for this screen, e.g. 150 px at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                mContext.getResources().getDisplayMetrics());
        for (int i = 0; i < mItems.length; i++) {
            // A separator goes before every row but the first, so n items get n-1 one-pixel lines.
            if (i > 0) {
                View line = new View(mContext);
                line.setBackgroundColor(0xFFE5E5E5);
                llItems.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView item = new TextView(mContext);
            item.setText(mItems[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(0xFF333333);
            // Copied to a final local so each row's click listener reports its own index.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before calling out, so a listener that opens another dialog or
                    // screen finds this sheet already closing.
                    dismiss();
                    // Read at click time: callers set the listener after showMenu().
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClickItem(position);
                    }
                }
            });
            llItems.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        inflate.findViewById(R.id.tv_action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Window gravity and size are set after setContentView so the sheet spans the full width
        // and sits at the bottom, with its height wrapping the rows.
        setContentView(inflate);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
