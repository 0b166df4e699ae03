/*
 * Draws a header backdrop: the area from the top edge down to the upper half of a large circle is
 * filled with the backing colour, and that circle is filled with a radial gradient that stays
 * transparent to 95% of its radius and shades only a thin rim. Every size is scaled from a
 * 320-wide reference by the view's width in onSizeChanged, which also builds the gradient for the
 * chosen colour, so onDraw only reads the fields it leaves behind. The colour type must be set
 * before the first size change to take effect.
 */
package uk.co.norralio.oslocate.android.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import uk.co.norralio.oslocate.android.R;

public class HeaderBackground extends View {

    /**
     * Reference sizes for a 320-wide layout; at width 640 the ratio is 2, giving a radius of 800
     * and a top padding of 150.
     */
    private static final int RADIUS_DEFAULT = 400;
    private static final int WIDTH_DEFAULT = 320;
    private static final int PADDING_DEFAULT = 75;

    private Paint mBackingPaint;
    private Paint mGradientPaint;

    private Resources mResources;
    private int mWidth;
    private float mTopPadding;
    private float mRadius;
    private RadialGradient mGradient;

    /**
     * Read only in onSizeChanged; null and GREY both pick the grey stops, and changing it later
     * has no effect until the next size change.
     */
    private BackgroundColour mType;

    private int mBlueStart;
    private int mBlueMid;
    private int mBlueEnd;
    private int mGreyStart;
    private int mGreyMid;
    private int mGreyEnd;

    public enum BackgroundColour {
        BLUE,
        GREY
    }

    public HeaderBackground(Context context) {
        super(context);
        init();
    }

    public HeaderBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setBackgroundColour(BackgroundColour type) {
        mType = type;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;

        float ratio = w/(float) WIDTH_DEFAULT;
        mRadius = RADIUS_DEFAULT * ratio;
        mTopPadding = PADDING_DEFAULT * ratio;

        if(mType == BackgroundColour.BLUE) {
            // Centred on the circle drawn in onDraw, with the same radius, so the stops map onto
            // it: transparent up to 0.95, the mid colour at 0.999 and the end colour at the edge.
            mGradient = new RadialGradient(
                    mWidth/2,
                    mTopPadding + mRadius,
                    mRadius,
                    new int[]{mBlueStart, mBlueStart, mBlueMid, mBlueEnd},
                    new float[]{0f, 0.95f, 0.999f, 1f},
                    Shader.TileMode.REPEAT);
        } else {
            mGradient = new RadialGradient(
                    mWidth/2,
                    mTopPadding + mRadius,
                    mRadius,
                    new int[]{mGreyStart, mGreyStart, mGreyMid, mGreyEnd},
                    new float[]{0f, 0.95f, 0.999f, 1f},
                    Shader.TileMode.REPEAT);
        }

        mGradientPaint.setShader(mGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF arcBounds = new RectF(
                mWidth/2 - mRadius,
                mTopPadding,
                mWidth/2 + mRadius,
                mTopPadding + mRadius * 2);
        Path path = new Path();
        // Sweeps 180 degrees clockwise from the circle's leftmost point, over its top, to its
        // rightmost point; with radius 400 against width 320 (per unit of ratio), both ends lie
        // 240 outside the view.
        path.addArc(arcBounds, -180f, 180f);
        // Returning via the top-right and top-left corners closes the shape so the fill runs from
        // the arc up to the top edge.
        path.lineTo(mWidth, 0);
        path.lineTo(0,0);
        path.close();

        canvas.drawPath(path, mBackingPaint);
        canvas.drawCircle(mWidth/2, mTopPadding + mRadius, mRadius, mGradientPaint);
    }

    private void init() {
        mResources = getContext().getResources();

        mBackingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackingPaint.setStyle(Paint.Style.FILL);
        mBackingPaint.setColor(mResources.getColor(R.color.primary_white));

        mBlueStart = mResources.getColor(R.color.transparent);
        mBlueMid = mResources.getColor(R.color.header_drop_mid_blue);
        mBlueEnd = mResources.getColor(R.color.header_drop_end_blue);

        mGreyStart = mResources.getColor(R.color.transparent);
        mGreyMid = mResources.getColor(R.color.header_drop_mid_grey);
        mGreyEnd = mResources.getColor(R.color.header_drop_end_grey);

        mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGradientPaint.setStyle(Paint.Style.FILL);
        // mGradient is still null here; the real shader is set in onSizeChanged before the view is
        // drawn at a size.
        mGradientPaint.setShader(mGradient);
    }
}
