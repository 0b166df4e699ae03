/*
 * Draws a filled os_blue shell made of a half-oval arc joined to the top edge, two side tabs and a
 * circle centred where the arc's ends lie. Every size comes from the width captured in
 * onSizeChanged, so the shape scales with the view.
 */
package uk.co.norralio.oslocate.android.home.compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import uk.co.norralio.oslocate.android.R;

public class CompassShellView extends View {

    private static final int RADIUS_DEFAULT = 360;
    private static final int WIDTH_DEFAULT = 320;

    private float mRadius;
    private int mWidth;

    private Paint mShellPaint;

    public CompassShellView(Context context) {
        super(context);
        init();
    }

    public CompassShellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CompassShellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;

        // Radius scales as 360 per 320 pixels of width: a width of 640 gives ratio 2 and radius
        // 720.
        float ratio = (float) w/WIDTH_DEFAULT;
        mRadius = ratio * RADIUS_DEFAULT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With width 320 and radius 360 the oval spans x -200 to 520 and y 0 to 720, so its top
        // touches the top edge at the middle.
        RectF oval = new RectF(mWidth/2 - mRadius, 0, mWidth/2 + mRadius, 2*mRadius);
        Path circle = new Path();
        // Start angle -180 with sweep 180 traces the upper half, from the left end over the top to
        // the right end.
        circle.addArc(oval, -180, 180);
        circle.lineTo(mWidth, 0);
        circle.lineTo(0, 0);
        circle.close();
        canvas.drawPath(circle, mShellPaint);

        Path leftTab = new Path();
        leftTab.moveTo(0,0);
        // Each tab runs from a top corner to a point 30 pixels beside the centre at height
        // mRadius, then along the side edge.
        leftTab.lineTo(mWidth/2 - 30, mRadius);
        leftTab.lineTo(0, mRadius);
        leftTab.close();
        canvas.drawPath(leftTab, mShellPaint);

        Path rightTab = new Path();
        rightTab.moveTo(mWidth, 0);
        rightTab.lineTo(mWidth/2 + 30, mRadius);
        rightTab.lineTo(mWidth, mRadius);
        rightTab.close();
        canvas.drawPath(rightTab, mShellPaint);

        canvas.drawCircle(mWidth/2, mRadius, mRadius/2, mShellPaint);

    }

    private void init() {
        mShellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShellPaint.setStyle(Paint.Style.FILL);
        mShellPaint.setColor(getContext().getResources().getColor(R.color.os_blue));
    }
}
