/*
 * Stand-in for the support RenderScript (it ships only inside Android's build tools): the members
 * that BitmapUtil calls, blurring for real in Java.
 */
package androidx.renderscript;

/** The size of an allocation, in pixels. */
public class Type {

    final int mWidth;
    final int mHeight;

    Type(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
