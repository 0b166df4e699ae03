/*
 * Stand-in for the support RenderScript (it ships only inside Android's build tools): the members
 * that BitmapUtil calls, blurring for real in Java.
 */
package androidx.renderscript;

/** A Gaussian blur of the given radius, run as two passes, across then down, edges clamped. */
public class ScriptIntrinsicBlur {

    private float mRadius = 5f;
    private Allocation mInput;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public void setInput(Allocation input) {
        mInput = input;
    }

    public void forEach(Allocation output) {
        int width = mInput.getType().mWidth;
        int height = mInput.getType().mHeight;
        float[] kernel = kernel();
        int[] across = new int[mInput.mPixels.length];
        pass(mInput.mPixels, across, width, height, 1, width, kernel);
        pass(across, output.mPixels, height, width, width, 1, kernel);
    }

    private float[] kernel() {
        int reach = (int) Math.ceil(mRadius);
        double sigma = 0.4 * mRadius + 0.6;
        float[] kernel = new float[2 * reach + 1];
        float sum = 0f;
        for (int i = -reach; i <= reach; i++) {
            kernel[i + reach] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + reach];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return kernel;
    }

    /** Blurs each line of length pixels; step moves along a line, stride to the next line. */
    private static void pass(int[] in, int[] out, int length, int lines, int step, int stride, float[] kernel) {
        int reach = kernel.length / 2;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                float a = 0f, r = 0f, g = 0f, b = 0f;
                for (int k = -reach; k <= reach; k++) {
                    int at = Math.min(length - 1, Math.max(0, i + k));
                    int pixel = in[line * stride + at * step];
                    float weight = kernel[k + reach];
                    a += weight * (pixel >>> 24);
                    r += weight * ((pixel >> 16) & 0xff);
                    g += weight * ((pixel >> 8) & 0xff);
                    b += weight * (pixel & 0xff);
                }
                out[line * stride + i * step] = Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
            }
        }
    }
}
