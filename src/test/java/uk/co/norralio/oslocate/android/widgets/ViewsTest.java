/*
 * Renders and inspects the app's custom widgets against a bare Activity. NATIVE graphics mode
 * makes Robolectric draw real pixels. draw lays a view out at an exact size and paints it into a
 * fresh ARGB_8888 bitmap, whose untouched pixels stay transparent. The other tests read the spans
 * a widget puts on its text, drive click listeners, or check BitmapUtil's blur and sampled
 * decoding through pixel values.
 */
package uk.co.norralio.oslocate.android.widgets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.home.compass.CompassShellView;
import uk.co.norralio.oslocate.android.util.BitmapUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    /**
     * Built per test instance, so each test gets its own started activity as context.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    private static Bitmap draw(View view, int width, int height) {
        // EXACTLY specs force the requested size, so the pixel coordinates in the assertions land
        // at fixed places.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int colour(int id) {
        return mActivity.getResources().getColor(id);
    }

    @Test
    public void dialShellAndHeaderBackgroundDrawTheirShapes() {
        Bitmap dial = draw(new LaunchDialView(mActivity), 320, 840);
        // The dial fills its centre with os_blue but leaves the corner at (2, 2) unpainted.
        assertEquals(colour(R.color.os_blue), dial.getPixel(160, 420));
        assertEquals(Color.TRANSPARENT, dial.getPixel(2, 2));

        Bitmap shell = draw(new CompassShellView(mActivity), 320, 720);
        // The shell paints the top-left corner and the middle, but not the top centre or the lower
        // left edge.
        assertEquals(colour(R.color.os_blue), shell.getPixel(5, 5));
        assertEquals(Color.TRANSPARENT, shell.getPixel(160, 5));
        assertEquals(colour(R.color.os_blue), shell.getPixel(160, 400));
        assertEquals(Color.TRANSPARENT, shell.getPixel(5, 600));

        HeaderBackground header = new HeaderBackground(mActivity);
        // With the BLUE setting, the header draws primary_white near the top and leaves the strip
        // at y 110 transparent.
        header.setBackgroundColour(HeaderBackground.BackgroundColour.BLUE);
        Bitmap background = draw(header, 320, 120);
        assertEquals(colour(R.color.primary_white), background.getPixel(160, 40));
        assertEquals(Color.TRANSPARENT, background.getPixel(160, 110));
    }

    @Test
    public void headerTitleIsColouredInTwoParts() {
        TextView title = new HeaderView(mActivity).findViewById(R.id.header_title);
        Spanned text = (Spanned) title.getText();
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Pink covers characters 0 and 1, blue runs up to index 9, and a StyleSpan starts at index
        // 3.
        assertEquals(colour(R.color.os_pink), colours[0].getForegroundColor());
        assertEquals(2, text.getSpanEnd(colours[0]));
        assertEquals(colour(R.color.os_blue), colours[1].getForegroundColor());
        assertEquals(9, text.getSpanEnd(colours[1]));
        assertEquals(3, text.getSpanStart(text.getSpans(0, text.length(), StyleSpan.class)[0]));
    }

    @Test
    public void kerningWidensTheGapsBetweenLetters() {
        KerningTextView view = new KerningTextView(mActivity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.kerning, "2.5").build());
        view.setText("AB C");
        Spanned text = (Spanned) view.getText();
        // Kerning inserts a no-break space after A and after B, but not after the existing space
        // or the final C. Each inserted gap gets a ScaleXSpan with the kerning value 2.5.
        assertEquals("A\u00A0B\u00A0 C", text.toString());
        ScaleXSpan[] gaps = text.getSpans(0, text.length(), ScaleXSpan.class);
        assertEquals(2, gaps.length);
        assertEquals(2.5f, gaps[0].getScaleX(), 0f);

        Spanned inflated = (Spanned) new KerningTextView(mActivity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "OS").addAttribute(R.attr.kerning, "2.5").build()).getText();
        assertEquals("O\u00A0S", inflated.toString());
        assertEquals(2.5f, inflated.getSpans(0, inflated.length(), ScaleXSpan.class)[0].getScaleX(), 0f);
    }

    @Test
    public void switchWidgetTellsItsListenerLeftOrRight() {
        SwitchWidget widget = new SwitchWidget(mActivity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.switchLeftText, "Metres").addAttribute(R.attr.switchRightText, "Feet").build());
        List<SwitchWidget.Selected> heard = new ArrayList<>();
        widget.setSwitchWidgetListener(heard::add);
        TextView left = widget.findViewById(R.id.switch_left);
        TextView right = widget.findViewById(R.id.switch_right);
        assertEquals("Metres", left.getText().toString());
        assertEquals("Feet", right.getText().toString());
        // Clicking a side selects it and clears the other, and the listener hears each choice in
        // order: RIGHT, then LEFT.
        right.performClick();
        assertTrue(right.isSelected() && !left.isSelected());
        left.performClick();
        assertEquals(List.of(SwitchWidget.Selected.RIGHT, SwitchWidget.Selected.LEFT), heard);
        assertTrue(left.isSelected());
    }

    @Test
    public void blurSoftensEdgesAndTheWidgetShowsTheBlurredImage() {
        Bitmap edge = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        edge.eraseColor(Color.BLACK);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                edge.setPixel(x, y, Color.WHITE);
            }
        }
        BitmapUtil.blur(mActivity, edge);
        // Column 19 is the last black column beside the white half. After the blur its red channel
        // lies strictly between 60 and 200, mixed from both sides.
        int nearEdge = edge.getPixel(19, 20);
        assertNotEquals(Color.BLACK, nearEdge);
        assertTrue(Color.red(nearEdge) > 60 && Color.red(nearEdge) < 200);

        Bitmap flat = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        flat.eraseColor(Color.rgb(90, 130, 80));
        int[] before = new int[400];
        int[] after = new int[400];
        flat.getPixels(before, 0, 20, 0, 0, 20, 20);
        BitmapUtil.blur(mActivity, flat);
        flat.getPixels(after, 0, 20, 0, 0, 20, 20);
        // A uniform bitmap must come out identical pixel for pixel, so blurring does not shift a
        // flat colour.
        assertArrayEquals(before, after);

        Bitmap sampled = BitmapUtil.decodeSampledBitmapFromResource(mActivity.getResources(), R.drawable.ic_blur_image, 16, 16);
        // Requesting 16 by 16 from ic_blur_image yields a bitmap 32 pixels wide.
        assertEquals(32, sampled.getWidth());
        ImageView image = new BlurWidget(mActivity).findViewById(R.id.blur_widget_image);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The widget shows a bitmap 64 pixels wide whose pixel at (32, 48) has the same colour as
        // the flat test image.
        assertEquals(64, shown.getWidth());
        assertEquals(Color.rgb(90, 130, 80), shown.getPixel(32, 48));
    }
}
