package com.alrilia.repair.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrilia.repair.R;

/**
 * Form row: a label on the left and a value on the right. The label, value and hint come from
 * the layout (app:yfLabel, app:yfValue, app:yfHint). app:yfType is input (the value is typed in,
 * the default), link (an arrow is shown and a tap on the row goes to the OnClickLinkListener) or
 * text (display only). A row given an OnClickLinkListener behaves as a link row.
 */
public class YanField extends LinearLayout {

    private static final int TYPE_INPUT = 0;
    private static final int TYPE_LINK = 1;

    private TextView mLabelView;
    private EditText mValueView;
    private TextView mArrowView;

    private OnClickLinkListener mOnClickLinkListener;

    public interface OnClickLinkListener {
        void onClickLink(View v, boolean isLink);
    }

    public YanField(Context context) {
        this(context, null);
    }

    public YanField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }
        LayoutInflater.from(context).inflate(R.layout.view_yan_field, this, true);
        mLabelView = findViewById(R.id.yan_field_label);
        mValueView = findViewById(R.id.yan_field_value);
        mArrowView = findViewById(R.id.yan_field_arrow);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YanField);
        mLabelView.setText(a.getString(R.styleable.YanField_yfLabel));
        mValueView.setText(a.getString(R.styleable.YanField_yfValue));
        mValueView.setHint(a.getString(R.styleable.YanField_yfHint));
        if (a.hasValue(R.styleable.YanField_android_inputType)) {
            mValueView.setInputType(a.getInt(R.styleable.YanField_android_inputType, InputType.TYPE_NULL));
        }
        int type = a.getInt(R.styleable.YanField_yfType, TYPE_INPUT);
        a.recycle();
        if (type == TYPE_LINK) {
            setLink();
        } else if (type != TYPE_INPUT) {
            setValueReadOnly();
        }
    }

    public void setOnClickLinkListener(OnClickLinkListener listener) {
        mOnClickLinkListener = listener;
        setLink();
    }

    public void setValue(String value) {
        mValueView.setText(value);
    }

    public String getValue() {
        return mValueView.getText().toString().trim();
    }

    private void setLink() {
        setValueReadOnly();
        mArrowView.setVisibility(VISIBLE);
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickLinkListener != null) {
                    mOnClickLinkListener.onClickLink(YanField.this, true);
                }
            }
        };
        setOnClickListener(click);
        // The value fills most of the row, so its taps count as row taps too.
        mValueView.setOnClickListener(click);
    }

    /**
     * The value can still be set in code but no longer typed in.
     */
    private void setValueReadOnly() {
        // setKeyListener resets focusability, so it goes first.
        mValueView.setKeyListener(null);
        mValueView.setFocusable(false);
        mValueView.setFocusableInTouchMode(false);
        mValueView.setCursorVisible(false);
        mValueView.setLongClickable(false);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
