/*
 * Covers the About screen, the settings screen and the helpers behind them. The about test clicks
 * each button and matches it to the Place passed to InformationActivity. The settings test opens
 * InformationActivity on Place.SETTINGS and changes choices. It then starts a fresh MainActivity
 * to check that the home screen reads those choices back from preferences. The remaining tests
 * call AssetLauncher and PreferenceServiceImpl directly.
 */
package uk.co.norralio.oslocate.android.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.norralio.oslocate.android.Fixtures.fix;
import static uk.co.norralio.oslocate.android.Fixtures.idle;
import static uk.co.norralio.oslocate.android.Fixtures.startMain;
import static uk.co.norralio.oslocate.android.Fixtures.text;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uk.co.norralio.oslocate.android.Fixtures;
import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.app.InformationActivity;
import uk.co.norralio.oslocate.android.app.MainActivity;
import uk.co.norralio.oslocate.android.navigation.Place;

@RunWith(RobolectricTestRunner.class)
public class AboutAndSettingsTest {

    @Test
    public void aboutButtonsOpenTheirPlacesAndTheScreenIsTracked() {
        MainActivity main = startMain();
        // A fix outside the USA and Canada bounds leaves the bearing help button visible.
        fix(50.9378, -1.4705, 10);
        main.findViewById(R.id.navigation_about).performClick();
        idle();
        assertTrue(Fixtures.logged(" screen_name=" + AboutFragment.class.getName()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.about_bearing).getVisibility());
        // buttons and places are parallel arrays: the button at index i must open the place at
        // index i, so both keep the same order and length.
        int[] buttons = {R.id.about_safety, R.id.about_reading, R.id.about_bezel, R.id.about_bearing,
                R.id.about_settings, R.id.about_privacy, R.id.about_legal};
        Place[] places = {Place.TIPS, Place.MAP_READING, Place.BEZEL, Place.BEARING, Place.SETTINGS, Place.PRIVACY, Place.LEGAL};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(InformationActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(places[i], next.getSerializableExtra(InformationActivity.ARG_PLACE));
        }
    }

    @Test
    public void bearingHelpIsHiddenInTheUsaAndCanada() {
        MainActivity main = startMain();
        // This fix falls inside the USA and Canada bounds, so the bearing help is hidden.
        fix(40.7128, -74.0060, 10);
        main.navigateTo(Place.ABOUT, null);
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.about_bearing).getVisibility());
    }

    @Test
    public void settingsAreSavedAndUsedByTheHomeScreen() {
        // Imperial is saved before the screen opens, which checks that settings loads stored
        // values. The position setting stays at its default, grid.
        new PreferenceServiceImpl(Fixtures.app()).setAltitudePreference(PreferenceService.UnitType.IMPERIAL);
        Intent intent = new Intent(Fixtures.app(), InformationActivity.class).putExtra(InformationActivity.ARG_PLACE, Place.SETTINGS);
        InformationActivity settings = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        idle();
        assertTrue(settings.findViewById(R.id.switch_altitude_feet).isSelected());
        assertTrue(settings.findViewById(R.id.switch_position_grid).isSelected());
        RadioGroup formats = settings.findViewById(R.id.settings_grid_format);
        assertEquals(3, formats.getChildCount());
        assertEquals("6 figure", ((RadioButton) formats.getChildAt(0)).getText().toString());
        // Of the three formats, the first, six figure, is checked by default.
        assertTrue(((RadioButton) formats.getChildAt(0)).isChecked());

        settings.findViewById(R.id.switch_altitude_metres).performClick();
        formats.getChildAt(2).performClick();
        assertOnlyChecked(formats, 2);
        formats.getChildAt(1).performClick();
        assertOnlyChecked(formats, 1);
        formats.getChildAt(2).performClick();
        // A new MainActivity reads the saved choices. Metres and the third grid format give
        // five-digit easting and northing, and the fix shows 100 as the altitude value.
        MainActivity main = startMain();
        fix(50.9378, -1.4705, 100);
        assertEquals("37301", text(main, R.id.position_easting));
        assertEquals("15506", text(main, R.id.position_northing));
        assertEquals("100", text(main, R.id.widget_altitude_value));

        settings.findViewById(R.id.switch_altitude_feet).performClick();
        settings.findViewById(R.id.switch_position_gps).performClick();
        // Switching to feet and GPS and starting yet another activity shows the latitude block,
        // the latitude as given and the feet unit label.
        main = startMain();
        fix(50.9378, -1.4705, 100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.position_gps).getVisibility());
        assertEquals("50.9378", text(main, R.id.position_latitude));
        assertEquals(main.getString(R.string.widget_altitude_feet), text(main, R.id.widget_altitude_units));
    }

    /**
     * Fails, naming the child index, if any button other than index is checked or the one at index
     * is not, so radio exclusivity is checked both ways.
     */
    private static void assertOnlyChecked(RadioGroup formats, int index) {
        for (int i = 0; i < formats.getChildCount(); i++) {
            assertEquals("format " + i, i == index, ((RadioButton) formats.getChildAt(i)).isChecked());
        }
    }

    @Test
    public void pdfIsCopiedOnceAndNeedsAViewer() throws Exception {
        AssetLauncher launcher = new AssetLauncher();
        // mContext is assigned directly because the launcher is built here outside any activity.
        launcher.mContext = Fixtures.app();
        File copy = new File(Fixtures.app().getExternalFilesDir(null), "bearing.pdf");
        launcher.launchPdfFromAssets("bearing");
        // With no PDF viewer installed the launch toasts, yet the asset has already been copied to
        // bearing.pdf in the external files directory, as its %PDF header shows.
        assertEquals("No PDF viewer installed", ShadowToast.getTextOfLatestToast());
        assertTrue(new String(Files.readAllBytes(copy.toPath())).startsWith("%PDF"));

        Files.write(copy.toPath(), "kept".getBytes());
        // The second launch leaves the existing file alone, so an asset already present is not
        // copied over again.
        launcher.launchPdfFromAssets("bearing");
        assertEquals("kept", new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void preferencesDefaultToMetresGridAndSixFigures() {
        PreferenceServiceImpl preferences = new PreferenceServiceImpl(Fixtures.app());
        assertEquals(PreferenceService.UnitType.METRIC, preferences.getAltitudePreference());
        assertEquals(PreferenceService.LocationType.GRID, preferences.getLocationPreference());
        assertEquals(PreferenceService.GridReferenceFormat.FIGURE_6, preferences.getGridReferenceFormat());
    }
}
