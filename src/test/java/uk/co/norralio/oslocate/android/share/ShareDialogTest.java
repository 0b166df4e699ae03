/*
 * Tests ShareDialog's targets by opening it from MainActivity with a known location and clicking
 * each option. share starts a fresh activity, navigates to Place.SHARE with a 5 m accurate fix and
 * returns the dialog's view. chosen clicks a target and unwraps the intent inside the chooser that
 * was started. Preferences saved through PreferenceServiceImpl before share decide whether the
 * text carries a grid reference or latitude and longitude.
 */
package uk.co.norralio.oslocate.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.norralio.oslocate.android.Fixtures.idle;
import static uk.co.norralio.oslocate.android.Fixtures.location;
import static uk.co.norralio.oslocate.android.Fixtures.startMain;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uk.co.norralio.oslocate.android.Fixtures;
import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.app.MainActivity;
import uk.co.norralio.oslocate.android.navigation.Place;
import uk.co.norralio.oslocate.android.support.PreferenceService;
import uk.co.norralio.oslocate.android.support.PreferenceServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * Set by share and read by chosen, so share must run before chosen.
     */
    private MainActivity mMain;

    private View share(double latitude, double longitude) {
        mMain = startMain();
        mMain.navigateTo(Place.SHARE, location(latitude, longitude, 0, 5f));
        idle();
        // The dialog is found by its tag; the cast or getView fails if navigation did not show it.
        return ((ShareDialog) mMain.getSupportFragmentManager().findFragmentByTag("tag_dialog")).getView();
    }

    /** The inner intent of the chooser that the click on the given target started. */
    private Intent chosen(View dialog, int target) {
        dialog.findViewById(target).performClick();
        Intent chooser = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT. The action check above fails
        // first if the click started something else.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharesTheGridReferenceByMessageAndEmailThenCancels() {
        View dialog = share(50.9378, -1.4705);
        Intent sms = chosen(dialog, R.id.share_messages);
        assertEquals("sms:", sms.getDataString());
        String message = sms.getStringExtra("sms_body");
        // Even with the default six-figure display format, the message gives the square letters
        // and two five-digit parts.
        assertTrue(message, message.startsWith("My grid reference is SU 37301 15506\nat "));

        Intent mail = chosen(dialog, R.id.share_mail);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("My location", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://www.mapping-agency.example/explore?lat=50.93780&lon=-1.47050"));

        // Facebook is hidden when its app is missing, but performClick still runs the handler on a
        // gone view, which answers with a toast.
        assertEquals(View.GONE, dialog.findViewById(R.id.share_facebook).getVisibility());
        dialog.findViewById(R.id.share_facebook).performClick();
        assertEquals("Facebook app isn't found", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.share_cancel).performClick();
        idle();
        // Cancel dismisses the dialog, so after idle no fragment with the tag remains.
        assertNull(mMain.getSupportFragmentManager().findFragmentByTag("tag_dialog"));
    }

    @Test
    public void twitterIsShownAndUsedOnlyWhenInstalled() {
        // Registering an ACTION_SEND text/plain activity in the Twitter package makes the app look
        // installed before the dialog is built.
        Fixtures.installActivity(new Intent(Intent.ACTION_SEND).setType("text/plain"),
                "com.twitter.android", "com.twitter.android.Composer");

        View dialog = share(50.9378, -1.4705);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.share_twitter).getVisibility());
        dialog.findViewById(R.id.share_twitter).performClick();
        // Twitter is started directly at its component, not through a chooser, and its text ends
        // with the #gridref tag.
        Intent tweet = shadowOf(mMain).getNextStartedActivity();
        assertEquals("com.twitter.android.Composer", tweet.getComponent().getClassName());
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).endsWith(" #gridref"));
    }

    @Test
    public void latitudeAndLongitudeInGpsModeOrOffTheGrid() {
        new PreferenceServiceImpl(Fixtures.app())
                .setLocationPreference(PreferenceService.LocationType.GPS);
        String gps = chosen(share(50.9378, -1.4705), R.id.share_messages).getStringExtra("sms_body");
        // In GPS mode the message gives latitude and longitude instead of a grid reference.
        assertTrue(gps, gps.startsWith("My position is latitude 50.93780, longitude -1.47050\nat "));

        new PreferenceServiceImpl(Fixtures.app())
                .setLocationPreference(PreferenceService.LocationType.GRID);
        // In grid mode, a point off the grid also falls back to latitude and longitude.
        String offGrid = chosen(share(40.7128, -74.0060), R.id.share_messages).getStringExtra("sms_body");
        assertTrue(offGrid, offGrid.startsWith("My position is latitude 40.71280, longitude -74.00600"));
    }
}
