/*
 * Stand-in for the support RenderScript (it ships only inside Android's build tools): the members
 * that BitmapUtil calls, blurring for real in Java.
 */
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
