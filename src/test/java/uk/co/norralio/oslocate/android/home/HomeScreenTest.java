/*
 * Drives the home screen through a started MainActivity with fixes and sensor readings from
 * Fixtures. It checks the grid reference and its help link, the bearing widget, the GPS-off
 * dialog, latitude and longitude mode, the switch to GPS for a fix off the grid, the 6, 8 and
 * 10-figure cuts, and altitude in metres or feet. Preferences are written before each startMain,
 * since the new activity picks them up when it starts.
 */
package uk.co.norralio.oslocate.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.norralio.oslocate.android.Fixtures.fix;
import static uk.co.norralio.oslocate.android.Fixtures.startMain;
import static uk.co.norralio.oslocate.android.Fixtures.text;

import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import uk.co.norralio.oslocate.android.Fixtures;
import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.app.InformationActivity;
import uk.co.norralio.oslocate.android.app.MainActivity;
import uk.co.norralio.oslocate.android.navigation.Place;
import uk.co.norralio.oslocate.android.support.PreferenceService;
import uk.co.norralio.oslocate.android.support.PreferenceServiceImpl;
import uk.co.norralio.oslocate.android.widgets.BearingWidget;
import uk.co.norralio.oslocate.android.widgets.GpsDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void gridFixShowsLettersEastingAndNorthingAndHelpOpensInformation() {
        MainActivity main = startMain();
        fix(50.9378, -1.4705, 10);
        // The square letters have their own view, apart from the digits.
        assertEquals("SU", text(main, R.id.position_grid_ref));
        assertEquals("373", text(main, R.id.position_easting));
        assertEquals("155", text(main, R.id.position_northing));
        assertEquals(View.VISIBLE, main.findViewById(R.id.position_grid).getVisibility());

        // The northing help opens InformationActivity for the NORTHINGS place.
        main.findViewById(R.id.position_northing_help).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(Place.NORTHINGS, help.getSerializableExtra(InformationActivity.ARG_PLACE));
    }

    @Test
    public void sensorReadingsTurnTheBearingWidget() throws Exception {
        MainActivity main = startMain();
        // These are the same readings as in the compass test, giving a bearing of 90°.
        Fixtures.sense(new float[]{0f, 0f, 9.81f}, new float[]{-20f, 0f, -40f});
        BearingWidget widget = (BearingWidget) main.findViewById(R.id.home_compass);
        // The private field is read by reflection, so renaming it in BearingWidget breaks this
        // test.
        Field bearing = BearingWidget.class.getDeclaredField("mBearingValue");
        bearing.setAccessible(true);
        assertEquals(90f, bearing.getFloat(widget), 0.01f);
    }

    @Test
    public void gpsOffShowsTheDialogOnceWithSettingsAndCancel() {
        LocationManager manager = Fixtures.app().getSystemService(LocationManager.class);
        // Both providers are off before the activity starts, so location is unavailable from the
        // first check.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<MainActivity> controller = Fixtures.startMainController();
        // Pausing and resuming repeats the check. A count of 1 shows the dialog is not stacked a
        // second time.
        controller.pause().resume();
        Fixtures.idle();
        MainActivity main = controller.get();
        long dialogs = main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof GpsDialog).count();
        assertEquals(1, dialogs);
        GpsDialog dialog = (GpsDialog) main.getSupportFragmentManager().findFragmentByTag("tag_gps");

        // The settings button opens the system location settings.
        dialog.getDialog().findViewById(R.id.gps_settings).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // The idle lets the dismissal finish removing the dialog fragment before the tag lookup.
        dialog.getDialog().findViewById(R.id.gps_cancel).performClick();
        Fixtures.idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tag_gps"));
    }

    @Test
    public void gpsModeShowsLatitudeAndLongitude() {
        // A fresh PreferenceServiceImpl on the application writes the same stored preference the
        // activity will read.
        new PreferenceServiceImpl(Fixtures.app()).setLocationPreference(PreferenceService.LocationType.GPS);
        MainActivity main = startMain();
        fix(50.9378, -1.4705, 10);
        assertEquals(View.VISIBLE, main.findViewById(R.id.position_gps).getVisibility());
        assertEquals("50.9378", text(main, R.id.position_latitude));
        assertEquals("-1.4705", text(main, R.id.position_longitude));
    }

    @Test
    public void fixOutsideTheGridToastsAndSwitchesToGps() {
        MainActivity main = startMain();
        // This fix lies outside the British grid, so the screen toasts and falls back to the
        // latitude and longitude view.
        fix(48.8566, 2.3522, 35);
        assertEquals(main.getString(R.string.position_outside_grid), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.position_gps).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.position_grid).getVisibility());
        assertEquals("48.8566", text(main, R.id.position_latitude));
    }

    @Test
    public void gridReferenceIsCutForSixEightAndTenFigures() {
        PreferenceServiceImpl preferences = new PreferenceServiceImpl(Fixtures.app());
        // The same point is cut to 3, 4 and 5 digits, truncated rather than rounded, so the
        // 8-figure northing is 1478, not 1479.
        String[][] expected = {{"FIGURE_6", "387", "147"}, {"FIGURE_8", "3871", "1478"}, {"FIGURE_10", "38712", "14789"}};
        for (String[] row : expected) {
            preferences.setGridReferenceFormat(PreferenceService.GridReferenceFormat.valueOf(row[0]));
            MainActivity main = startMain();
            // PositionFragment is a child of the fragment in the main content area, so it is found
            // through that fragment's child manager.
            PositionFragment position = (PositionFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.main_activity_content).getChildFragmentManager()
                    .findFragmentById(R.id.home_position);
            // updateGrid takes a GridPoint directly, skipping location and conversion.
            position.updateGrid(new uk.co.norralio.android.maps.GridPoint(438712, 114789));
            // The format name is the assertion message, naming the failing row.
            assertEquals(row[0], row[1], text(main, R.id.position_easting));
            assertEquals(row[0], row[2], text(main, R.id.position_northing));
            assertEquals("SU", text(main, R.id.position_grid_ref));
        }
    }

    @Test
    public void altitudeShowsInMetresOrFeetAsSet() {
        MainActivity main = startMain();
        fix(50.9378, -1.4705, 100);
        assertEquals("100", text(main, R.id.widget_altitude_value));
        assertEquals(main.getString(R.string.widget_altitude_metres), text(main, R.id.widget_altitude_units));

        // Changed before a new activity is started, since the new activity reads it on creation.
        new PreferenceServiceImpl(Fixtures.app()).setAltitudePreference(PreferenceService.UnitType.IMPERIAL);
        main = startMain();
        fix(50.9378, -1.4705, 100);
        // 100 m times 3.28084 is 328.084 ft, shown as 328.1.
        assertEquals("328.1", text(main, R.id.widget_altitude_value));
        assertEquals(main.getString(R.string.widget_altitude_feet), text(main, R.id.widget_altitude_units));
    }
}
