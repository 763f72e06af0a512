/*
 * Plain TextView tab title for MagicIndicator's common navigator: centered, single-line, 16sp with
 * 10dp side padding, and it only swaps between two colours on select and deselect, with no
 * scroll-driven animation.
 */
package com.alrilia.repair.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title of the login pager: the selected tab is drawn in the selected colour, the others in
 * the normal colour.
 */
public class LoginPagerTitleView extends TextView implements IPagerTitleView {

    /**
     * Both colours start at 0, which is fully transparent, so the setters must be called before
     * the tab is first selected or deselected.
     */
    private int mNormalColor;
    private int mSelectedColor;

    public LoginPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    /**
     * Left empty: the colour jumps on selection instead of fading while the pager scrolls.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }
}
