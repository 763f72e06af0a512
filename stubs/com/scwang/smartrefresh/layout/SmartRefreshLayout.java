/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): only the members this app calls.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (usually a RecyclerView). Pulling down while the content is at its top
 * shows a header; released past the header height it starts refreshing and calls the
 * OnRefreshListener. Pulling up at the bottom does the same for load-more, once an
 * OnLoadMoreListener is set. The state lasts until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    /** Pull distance is half the finger distance. */
    private static final float DRAG_RATE = 0.5f;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mHeaderHeight;
    private final int mTouchSlop;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore;

    private int mState = STATE_NONE;
    private float mDownY;
    private boolean mDragging;
    private boolean mDragDown;
    private int mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = createTip(context, "下拉刷新");
        mFooter = createTip(context, "上拉加载更多");
        addView(mHeader);
        addView(mFooter);
    }

    private TextView createTip(Context context, String text) {
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.parseColor("#666666"));
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tip.setText(text);
        return tip;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a listener also turns load-more on. */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = listener != null;
        return this;
    }

    /** Opens the header and starts refreshing as if pulled; false when already busy. */
    public boolean autoRefresh() {
        if (mState != STATE_NONE) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finish(STATE_REFRESHING, delayed, true);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        finish(STATE_REFRESHING, 0, success);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        finish(STATE_LOADING, delayed, true);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        finish(STATE_LOADING, 0, success);
        return this;
    }

    private void finish(final int state, int delayed, final boolean success) {
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (mState != state) {
                    return;
                }
                mState = STATE_NONE;
                if (state == STATE_REFRESHING) {
                    mHeader.setText(success ? "刷新完成" : "刷新失败");
                } else {
                    mFooter.setText(success ? "加载完成" : "加载失败");
                }
                // Snaps the content straight back to rest; the real SmartRefreshLayout animates
                // this rebound instead of jumping.
                moveTo(0);
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(end, delayed);
        } else {
            end.run();
        }
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        // The header opens at once, also when autoRefresh starts it, whereas the real library
        // animates it open.
        moveTo(mHeaderHeight);
        mHeader.setText("正在刷新...");
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(3000);
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        moveTo(-mHeaderHeight);
        mFooter.setText("正在加载...");
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    /** Shifts the content (and header/footer with it) by offset pixels; positive is down. */
    private void moveTo(int offset) {
        mOffset = offset;
        if (mState == STATE_NONE) {
            if (offset > 0) {
                mHeader.setText(offset >= mHeaderHeight ? "释放立即刷新" : "下拉刷新");
            } else if (offset < 0) {
                mFooter.setText(-offset >= mHeaderHeight ? "释放立即加载" : "上拉加载更多");
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private boolean canStartDrag(float dy) {
        View content = getContent();
        if (mState != STATE_NONE || content == null) {
            return false;
        }
        if (dy > mTouchSlop) {
            return !content.canScrollVertically(-1);
        }
        if (dy < -mTouchSlop) {
            return mEnableLoadMore && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && canStartDrag(dy)) {
                    mDragging = true;
                    mDragDown = dy > 0;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && canStartDrag(dy)) {
                    mDragging = true;
                    mDragDown = dy > 0;
                }
                if (mDragging) {
                    int offset = (int) (dy * DRAG_RATE);
                    // The offset here is just half the finger distance with no cap; the real
                    // layout damps the pull beyond the header height and limits it to a maximum
                    // drag height.
                    moveTo(mDragDown ? Math.max(0, offset) : Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDragDown && mOffset >= mHeaderHeight) {
                        startRefresh();
                    } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mDragDown && -mOffset >= mHeaderHeight) {
                        startLoadMore();
                    } else {
                        moveTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width += content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height += content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        int tipWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int tipHeight = MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY);
        mHeader.measure(tipWidth, tipHeight);
        mFooter.measure(tipWidth, tipHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = getContent();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        // The header sits just above the top edge and the footer just below the bottom edge;
        // moveTo() slides them in.
        mHeader.layout(0, -mHeaderHeight, width, 0);
        mFooter.layout(0, height, width, height + mHeaderHeight);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
