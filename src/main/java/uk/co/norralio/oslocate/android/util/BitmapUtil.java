package uk.co.norralio.oslocate.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

public final class BitmapUtil {

    private BitmapUtil() {
        // to hide the public constructor
    }

    /**
     * Apply a blur effect to the image bitmap.
     * @param ctx to use
     * @param image to be blurred
     */
    public static void blur(Context ctx, Bitmap image) {
        RenderScript rs = RenderScript.create(ctx);

        final Allocation input = Allocation.createFromBitmap(rs, image);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // ScriptIntrinsicBlur accepts radii only in the range (0, 25], so 25 is the strongest blur
        // it can apply.
        script.setRadius(25f);
        script.setInput(input);
        script.forEach(output);
        // The result is written back into the bitmap that was passed in, so the caller's pixels
        // are replaced in place.
        output.copyTo(image);

        rs.destroy();
    }

    /**
     * Decodes and scales down a bitmap to save on memory
     * @param res Resources for getting the image
     * @param resId The resource ID of the image
     * @param reqWidth The required width of the image
     * @param reqHeight The required height of the image
     * @return The decoded bitmap
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // This must be reset, otherwise the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeResource(res, resId, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Keeps doubling while both halved sides stay above the request. For example, a
            // 4000x3000 image with a 1000x750 request gives 2, decoding at 2000x1500, so both
            // sides never drop below the request.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
