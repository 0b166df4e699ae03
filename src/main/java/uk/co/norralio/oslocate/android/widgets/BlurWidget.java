package uk.co.norralio.oslocate.android.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.util.BitmapUtil;

/**
 * This widget contains a background image scaled to the device's display size and then blurred.
 */
public class BlurWidget extends RelativeLayout {

    ImageView mImage;

    public BlurWidget(final Context context) {
        super(context);
        init();
    }

    public BlurWidget(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlurWidget(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // inflate the layout and find the image view
        mImage = inflate(getContext(), R.layout.blur_widget, this).findViewById(R.id.blur_widget_image);

        // determine the display size
        DisplayMetrics dm = new DisplayMetrics();
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity) getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int height = dm.heightPixels;
        final int width = dm.widthPixels;

        // decode the image from resource with the image size set
        Bitmap image = BitmapUtil.decodeSampledBitmapFromResource(getResources(), R.drawable.ic_blur_image, width, height);

        // apply the blur effect to the bitmap
        Bitmap blurImage = image.copy(image.getConfig(), true);
        BitmapUtil.blur(getContext(), blurImage);

        mImage.setImageBitmap(blurImage);
    }
}
