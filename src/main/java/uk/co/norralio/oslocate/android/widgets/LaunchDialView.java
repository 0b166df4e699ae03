/*
 * Draws a dial sized from the view's width. onSizeChanged scales a radius and a shadow buffer from
 * a 320-wide reference and builds the shadow gradient. onDraw paints the shadow disc, then the
 * filled disc and its outline over it, all sharing one centre placed so the outer circle's top
 * touches the view's top edge.
 */
package uk.co.norralio.oslocate.android.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import uk.co.norralio.oslocate.android.R;

/**
 * <p>Custom dial view. Drawn as two circles, with an opacity gradient on the
 * outside for a drop shadow.</p>
 */
public class LaunchDialView extends View {

    private static final int RADIUS_DEFAULT = 400;
    private static final int WIDTH_DEFAULT = 320;
    /**
     * At width 640 the ratio is 2, so the dial radius is 800 and the shadow buffer is 40.
     */
    private static final int BUFFER_DEFAULT = 20;

    private Paint mBackingPaint;
    private Paint mGradientPaint;
    private Paint mStrokePaint;

    private Resources mResources;
    private int mWidth;
    private RadialGradient mGradient;
    private float mRadius;
    private float mBuffer;

    /**
     * Stops of the shadow gradient: a transparent start and the header drop mid and end blues.
     */
    private int mBlueStart;
    private int mBlueMid;
    private int mBlueEnd;

    private int mGradientStart;
    private int mGradientMid;
    private int mGradientEnd;

    public LaunchDialView(Context context) {
        super(context);
        init();
    }

    public LaunchDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LaunchDialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;

        float ratio = w/(float) WIDTH_DEFAULT;
        mRadius = RADIUS_DEFAULT * ratio;
        mBuffer = BUFFER_DEFAULT * ratio;

        // The gradient radius is the radius plus the buffer, so the dial edge sits at 400/420,
        // about 0.952, of it for any width; the stops stay transparent up to 0.95, so the mid and
        // end colours at 0.981 and 1 fall almost wholly in the buffer ring outside the dial.
        mGradient = new RadialGradient(
                mWidth/2,
                mRadius + mBuffer,
                mRadius + mBuffer,
                new int[]{mBlueStart, mBlueStart, mBlueMid, mBlueEnd},
                new float[]{0f, 0.95f, 0.981f, 1f},
                Shader.TileMode.REPEAT);

        mGradientPaint.setShader(mGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawn first so the dial fill covers everything but the outer ring; a centre y of radius
        // plus buffer puts this circle's top at y 0.
        canvas.drawCircle(mWidth/2, mRadius + mBuffer, mRadius + mBuffer, mGradientPaint);
        canvas.drawCircle(mWidth/2, mRadius + mBuffer, mRadius, mBackingPaint);
        // One-pixel stroke in the fill colour, traced along the dial's edge.
        canvas.drawCircle(mWidth/2, mRadius + mBuffer, mRadius, mStrokePaint);
    }

    private void init() {
        mResources = getContext().getResources();

        mBackingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackingPaint.setStyle(Paint.Style.FILL);
        mBackingPaint.setColor(mResources.getColor(R.color.os_blue));

        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(1);
        mStrokePaint.setColor(mResources.getColor(R.color.os_blue));

        mBlueStart = mResources.getColor(R.color.transparent);
        mBlueMid = mResources.getColor(R.color.header_drop_mid_blue);
        mBlueEnd = mResources.getColor(R.color.header_drop_end_blue);

        mGradientStart = mResources.getColor(R.color.launch_dial_shadow_start);
        mGradientMid = mResources.getColor(R.color.launch_dial_shadow_mid);
        mGradientEnd = mResources.getColor(R.color.transparent);

        mGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGradientPaint.setStyle(Paint.Style.FILL);
    }
}
