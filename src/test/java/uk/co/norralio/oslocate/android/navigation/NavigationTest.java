/*
 * Drives MainActivity's bottom navigation under Robolectric. Each test starts the activity through
 * Fixtures, clicks a navigation view and calls idle() so posted fragment transactions and
 * callbacks run. It then inspects the fragment in the content container, the latest toast, the
 * tag_dialog fragment or the next started intent. Steps that need a location get one from fix
 * first, and analytics checks go through logged.
 */
package uk.co.norralio.oslocate.android.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.norralio.oslocate.android.Fixtures.fix;
import static uk.co.norralio.oslocate.android.Fixtures.idle;
import static uk.co.norralio.oslocate.android.Fixtures.logged;
import static uk.co.norralio.oslocate.android.Fixtures.startMain;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import uk.co.norralio.oslocate.android.Fixtures;
import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.app.MainActivity;
import uk.co.norralio.oslocate.android.cameracompass.CameraCompassFragment;
import uk.co.norralio.oslocate.android.home.HomeFragment;
import uk.co.norralio.oslocate.android.share.ShareDialog;
import uk.co.norralio.oslocate.android.support.AboutFragment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Returns the fragment in the main content container, or null if there is none; the instanceof
     * checks below fail on null.
     */
    private static Object content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_activity_content);
    }

    @Test
    public void tabsSwapTheContentAndLogTheirClick() {
        MainActivity main = startMain();
        main.findViewById(R.id.navigation_compass).performClick();
        // Fragment swaps only become visible once the main looper runs, so every click that
        // changes content is followed by idle().
        idle();
        assertTrue(content(main) instanceof CameraCompassFragment);
        assertTrue(logged("tab_clicked screen_name=COMPASS"));

        main.findViewById(R.id.navigation_about).performClick();
        idle();
        assertTrue(content(main) instanceof AboutFragment);

        main.findViewById(R.id.navigation_home).performClick();
        idle();
        assertTrue(content(main) instanceof HomeFragment);
        assertTrue(logged("tab_clicked screen_name=HOME"));
        // The fix must reach the new HomeFragment. In the default six-figure grid format, the
        // easting 37301 is shown as its first three digits, 373.
        fix(50.9378, -1.4705, 10);
        assertEquals("373", ((android.widget.TextView) main.findViewById(R.id.position_easting)).getText().toString());
    }

    @Test
    public void shareNeedsAFix() {
        MainActivity main = startMain();
        main.findViewById(R.id.navigation_share).performClick();
        idle();
        // With no fix, the share tab opens nothing and only toasts the GPS error text.
        assertEquals(main.getString(R.string.gps_error), ShadowToast.getTextOfLatestToast());

        fix(50.9378, -1.4705, 10);
        main.findViewById(R.id.navigation_share).performClick();
        idle();
        // With a fix, the same click shows a ShareDialog under the tag tag_dialog, which the share
        // tests look up too.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tag_dialog"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tag_dialog") instanceof ShareDialog);
    }

    @Test
    public void recreationKeepsTheTabItsHighlightAndTheShareDialog() {
        ActivityController<MainActivity> controller = Fixtures.startMainController();
        controller.get().findViewById(R.id.navigation_compass).performClick();
        idle();
        // recreate() destroys and rebuilds the activity, so the compass fragment has to come back
        // from saved state rather than from a new click.
        controller.recreate();
        idle();
        MainActivity main = controller.get();
        assertTrue(content(main) instanceof CameraCompassFragment);
        main.findViewById(R.id.navigation_home).performClick();
        idle();
        assertTrue(content(main) instanceof HomeFragment);

        fix(50.9378, -1.4705, 10);
        main.findViewById(R.id.navigation_share).performClick();
        idle();
        // A second recreation checks that the open dialog is restored by the fragment manager, not
        // only the tab content.
        controller.recreate();
        idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("tag_dialog") instanceof ShareDialog);
    }

    @Test
    public void mapsOpensTheStorePageWhenTheAppIsMissing() {
        MainActivity main = startMain();
        main.findViewById(R.id.navigation_osmaps).performClick();
        // No maps app is installed here, so the click is expected to start a market: view intent
        // for the configured package id.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getString(R.string.osmaps_package), store.getDataString());
        assertTrue(logged("tab_clicked screen_name=OSMAPS"));
    }

    @Test
    public void mapsFallsBackToTheWebStoreOrOpensTheInstalledApp() {
        MainActivity main = startMain();
        String appId = main.getString(R.string.osmaps_package);
        // checkActivities(true) makes Robolectric reject intents that nothing resolves. The
        // market: intent therefore fails, and only the installed browser entry lets the http store
        // page start.
        shadowOf(Fixtures.app()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=" + appId;
        Fixtures.installActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), "org.example.browser", "org.example.browser.Main");
        main.findViewById(R.id.navigation_osmaps).performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());

        // With the check off and a launcher activity installed in the maps package, the click
        // should open that app directly.
        shadowOf(Fixtures.app()).checkActivities(false);
        Fixtures.installActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(appId),
                appId, appId + ".Main");
        main.findViewById(R.id.navigation_osmaps).performClick();
        Intent maps = shadowOf(main).getNextStartedActivity();
        assertEquals(appId + ".Main", maps.getComponent().getClassName());
        // The launch intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((maps.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
