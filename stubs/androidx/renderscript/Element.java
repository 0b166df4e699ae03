/*
 * Stand-in for the support RenderScript (it ships only inside Android's build tools): the members
 * that BitmapUtil calls, blurring for real in Java.
 */
package androidx.renderscript;

/** An RGBA pixel of four unsigned bytes, the one kind the blur works on. */
public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
