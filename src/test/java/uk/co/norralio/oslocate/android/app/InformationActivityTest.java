/*
 * Opens InformationActivity for each kind of Place and checks its three outcomes: HTML pages load
 * from the app's assets into the WebView, privacy hands a URL to the browser, and PDFs are copied
 * to external files and handed to a viewer through the app's content provider. In the last two
 * cases the activity finishes.
 */
package uk.co.norralio.oslocate.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.norralio.oslocate.android.Fixtures;
import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.navigation.Place;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    /**
     * The Place goes in as the ARG_PLACE extra, and the idle lets any posted work settle before
     * the checks.
     */
    static InformationActivity open(Place place) {
        Intent intent = new Intent(Fixtures.app(), InformationActivity.class).putExtra(InformationActivity.ARG_PLACE, place);
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        Fixtures.idle();
        return activity;
    }

    @Test
    public void htmlPlacesShowTheirPageInTheWebView() {
        // Each pair is an enum name and its asset's base name. TIPS does not share its name with
        // its file.
        String[][] pages = {{"EASTINGS", "eastings"}, {"NORTHINGS", "northings"}, {"BEZEL", "bezel"}, {"TIPS", "tipsandsafety"}};
        for (String[] page : pages) {
            InformationActivity activity = open(Place.valueOf(page[0]));
            WebView web = activity.findViewById(R.id.information_web);
            // getLastLoadedUrl is the URL that was given to the WebView's loadUrl.
            assertEquals("file:///android_asset/html/" + page[1] + ".html", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void privacyOpensTheBrowserAndCloses() {
        InformationActivity activity = open(Place.PRIVACY);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.mapping-agency.example/privacy.html", browser.getDataString());
        // Once the browser is started the activity has nothing left to show, so it finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pdfPlacesCopyAndOpenTheirPdfThroughTheProvider() {
        // A fake PDF viewer is installed so that an application/pdf view intent has an activity to
        // resolve to.
        Fixtures.installActivity(new Intent(Intent.ACTION_VIEW).setType("application/pdf"),
                "org.example.pdf", "org.example.pdf.Viewer");
        // LEGAL maps to a file whose name differs from the place's.
        String[][] pdfs = {{"BEARING", "bearing"}, {"MAP_READING", "map-reading"}, {"LEGAL", "OS_Locate_Terms"}};
        for (String[] pdf : pdfs) {
            InformationActivity activity = open(Place.valueOf(pdf[0]));
            assertTrue(activity.isFinishing());
            // Each pass takes the next recorded start, so the three viewer intents are checked in
            // the order the places were opened.
            Intent viewer = shadowOf(Fixtures.app()).getNextStartedActivity();
            assertEquals("application/pdf", viewer.getType());
            // The URI is built from the provider authority, the pdf path and the file name, not a
            // file path, so the viewer reads through the provider.
            assertEquals(Uri.parse("content://uk.co.norralio.oslocate.android.provider/pdf/" + pdf[1] + ".pdf"), viewer.getData());
            // Without the read grant, the viewer would have no right to open the content URI.
            assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // The copy must exist and be non-empty in the app's external files folder, which the
            // provider serves.
            assertTrue(new File(Fixtures.app().getExternalFilesDir(null), pdf[1] + ".pdf").length() > 0);
        }
    }
}
