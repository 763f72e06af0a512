/*
 * Lets the user draw a signature with a finger and export it as an image file. While the finger
 * moves, each stroke is built in a Path; when the finger lifts, the stroke is drawn into an
 * off-screen bitmap. onDraw stacks the canvas colour, that bitmap and the stroke still in
 * progress. onSizeChanged must run with a positive size before any stroke can be kept, and save
 * composes the same layers into a new bitmap for the file.
 */
package com.alrilia.repair.module.homes.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad: finger strokes are drawn on a plain canvas colour, and the result can be saved
 * as a PNG.
 */
public class SignatureView extends View {

    private Paint mPaint = new Paint();
    /**
     * The stroke being drawn; finished strokes are kept in mStrokeBitmap.
     */
    private Path mPath = new Path();
    /**
     * Holds the committed strokes on a transparent background at the view's size. The canvas
     * colour is never drawn into it, so setCanvasColor changes the backdrop without touching the
     * strokes. Stays null until the first non-zero size.
     */
    private Bitmap mStrokeBitmap;
    /**
     * Draws into mStrokeBitmap and is replaced together with it in onSizeChanged.
     */
    private Canvas mStrokeCanvas;
    private int mCanvasColor = Color.WHITE;
    /**
     * The previous touch point, used as the control point of the next curve segment.
     */
    private float mLastX, mLastY;
    /**
     * True once something has been drawn since the last clear.
     */
    private boolean mSigned;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        // With round caps, a tap that has no movement leaves a round dot.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setColor(Color.BLACK);
        // The default width is in pixels.
        mPaint.setStrokeWidth(10);
    }

    /**
     * One paint is shared by the stroke in progress and each commit, so a new colour applies to
     * the current stroke and to later ones; strokes already in mStrokeBitmap keep their colour.
     */
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    public void setPaintWidth(float width) {
        mPaint.setStrokeWidth(width);
    }

    public void setCanvasColor(int color) {
        mCanvasColor = color;
        invalidate();
    }

    public boolean getSigstatus() {
        return mSigned;
    }

    /**
     * Removes every stroke.
     */
    public void clear() {
        mPath.reset();
        if (mStrokeBitmap != null) {
            // eraseColor keeps the bitmap and its size and only makes every pixel transparent.
            mStrokeBitmap.eraseColor(Color.TRANSPARENT);
        }
        mSigned = false;
        invalidate();
    }

    /**
     * Writes the canvas colour with the strokes on it to path as a PNG. Returns false, writing
     * nothing, when there is no signature.
     */
    public boolean save(String path) throws IOException {
        if (!mSigned || mStrokeBitmap == null) {
            return false;
        }
        // Built at the view's current size, which matches mStrokeBitmap after the last
        // onSizeChanged.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(mCanvasColor);
        canvas.drawBitmap(mStrokeBitmap, 0, 0, null);
        FileOutputStream out = new FileOutputStream(path);
        try {
            // PNG ignores the quality argument, and the method returns compress's own success
            // flag. An IOException from opening the file propagates to the caller. The finally
            // block closes the stream even if compress throws.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws for a zero width or height, so a zero size keeps the old
        // bitmap.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Strokes already drawn survive a size change.
        if (mStrokeBitmap != null) {
            // The old strokes are copied at the same pixel offsets, so growing the view adds empty
            // space to the right and below, and shrinking it crops whatever falls outside.
            canvas.drawBitmap(mStrokeBitmap, 0, 0, null);
        }
        mStrokeBitmap = bitmap;
        mStrokeCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order matters: backdrop first, committed strokes over it, then the live path on top.
        canvas.drawColor(mCanvasColor);
        if (mStrokeBitmap != null) {
            canvas.drawBitmap(mStrokeBitmap, 0, 0, null);
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a parent scroll view from taking the stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the line by using the last point as the control and the midpoint as the
                // end. For example, with a last point of (0,0) and a new point of (10,20), the
                // curve ends at (5,10); the rest is covered by the next move or by the final
                // lineTo.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                mSigned = true;
                break;
            case MotionEvent.ACTION_UP:
                // Joins the curve to the lift point and draws the stroke into the bitmap. A tap
                // with no moves still commits a dot and counts as signed. If mStrokeCanvas is
                // still null, the stroke is dropped.
                mPath.lineTo(x, y);
                if (mStrokeCanvas != null) {
                    mStrokeCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                mSigned = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture throws away the live stroke without committing it.
                mPath.reset();
                break;
            default:
                // Any other action is declined without a redraw; this includes a second finger's
                // down or up, whose action value carries a pointer index.
                return false;
        }
        invalidate();
        return true;
    }
}
