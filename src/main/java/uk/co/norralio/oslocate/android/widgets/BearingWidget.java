package uk.co.norralio.oslocate.android.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import javax.inject.Inject;

import uk.co.norralio.oslocate.android.OsLocateApplication;
import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.services.bearing.BearingService;
import uk.co.norralio.oslocate.android.services.bearing.Compass;
import uk.co.norralio.oslocate.android.services.bearing.CompassView;

/**
 * The BearingWidget displays a masked compass dial rotated to the current bearing,
 * a needle line and the bearing value as text.
 */
public class BearingWidget extends View implements CompassView {

    /**
     * This is package-private so that BearingWidget$$InjectAdapter can assign it. It is filled by
     * the inject call in init().
     */
    @Inject
    BearingService mService;

    /** Used to define the rectangle used for this View's bounds */
    private final Rect mRect = new Rect();

    /** The current bearing the widget displays */
    private float mBearingValue = 0f;

    /** The bitmap for the compass dial image */
    private Bitmap mDialBitmap;

    /** The bitmap used to mask the compass dial image to generate a semicircular bearing area */
    private Bitmap mWindowBitmap;

    /** The paint used to draw the sectional line representing the bearing */
    private Paint mLinePaint;

    /** The paint used to draw the compass dial image */
    private Paint mImagePaint;

    /** The paint used to draw the image mask */
    private Paint mMaskPaint;

    /** The paint used to draw the text */
    private Paint mTextPaint;

    /** The y coordinate used to place the compass dial image */
    private float mOffset;

    /** The y coordinate used to place bearing text */
    private float mTextOffset;

    /** The length of the bearing needle */
    private float mNeedleHeight;

    /** The compass object which receives bearing (heading) updates from sensors */
    private Compass mCompass;

    public BearingWidget(Context context) {
        super(context);
        init();
    }

    public BearingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BearingWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BearingWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * A new Compass is made on every resume. onPause uses the one created here, so it must only
     * follow onResume.
     */
    public void onResume() {
        mCompass = new Compass(this, mService);
        mCompass.init();
    }

    public void onPause() {
        mCompass.shutdown();
    }

    @Override
    public void updateBearing(float bearingDegrees) {
        // The bearing is only stored here, and invalidate() schedules onDraw to render it.
        mBearingValue = bearingDegrees;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mRect.set(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Matrix matrix = new Matrix();

        // mRect is the view's size, as set in onSizeChanged.
        canvas.clipRect(mRect);

        // The int cast truncates toward zero, so 359.9 is shown as "359".
        String bearingText = String.valueOf((int) mBearingValue) + getResources().getString(R.string.bearing_widget_degree);

        // Display the mask window used to display the bearing arc
        matrix.setTranslate(getMeasuredWidth() / 2 - mWindowBitmap.getWidth() / 2, 0);
        // The mask is drawn first with CLEAR so that it erases the window area. The dial is drawn
        // later with DST_OVER, beneath what is already there, so this order must be kept.
        canvas.drawBitmap(mWindowBitmap, matrix, mMaskPaint);
        matrix.reset();

        // Draw the bearing line (radius of the circle held in the mask bitmap above)
        canvas.drawLine(getMeasuredWidth() / 2, mOffset, getMeasuredWidth() / 2, mNeedleHeight, mLinePaint);

        // Display the compass dial image
        matrix.setTranslate(getMeasuredWidth() / 2 - mDialBitmap.getWidth() / 2, mOffset);
        // Rotating by the negative bearing turns the dial against the heading. The pivot uses the
        // width for both x and y, so the dial image is treated as square.
        matrix.preRotate(-mBearingValue, mDialBitmap.getWidth() / 2, mDialBitmap.getWidth() / 2);
        canvas.drawBitmap(mDialBitmap, matrix, mImagePaint);

        // mTextPaint is centre-aligned, so x is the middle of the text.
        canvas.drawText(bearingText, getMeasuredWidth() / 2, mTextOffset, mTextPaint);

        matrix.reset();
    }

    private void init() {
        // Injection runs first so that mService is set before onResume builds the Compass.
        OsLocateApplication.getInstance().inject(this);

        final Resources res = getResources();

        mOffset = res.getDimension(R.dimen.bearing_widget_dial_offset);
        mNeedleHeight = res.getDimension(R.dimen.bearing_widget_needle_height);

        final float textSize = res.getDimension(R.dimen.bearing_widget_text_size);

        // This places the text baseline so the text box is centred in the band above the dial. For
        // example, an offset of 60 and a size of 20 give a baseline of 40, so the text fills
        // 20..40 of 0..60.
        mTextOffset = (mOffset - textSize) / 2 + textSize;

        mImagePaint = new Paint();
        // With DST_OVER the dial is drawn under existing pixels, so the needle line stays on top.
        mImagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(res.getDimension(R.dimen.bearing_widget_needle_width));
        mLinePaint.setColor(res.getColor(R.color.os_pink));

        mMaskPaint = new Paint();
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(res.getColor(R.color.white));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(textSize);

        // Both bitmaps are decoded once here rather than on every draw.
        mDialBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_home_compass);
        mWindowBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_home_bearing_window);
    }
}
