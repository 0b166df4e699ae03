/*
 * Shows one help, settings or legal page chosen by the Place passed in the launching intent.
 * onCreate reads the Place from the extras under ARG_PLACE and hands it to navigateTo. For most
 * places navigateTo puts a web-page fragment for a bundled HTML asset, or the settings fragment,
 * into the content container. For the two PDF places it asks the injected AssetLauncher to open
 * the PDF and finishes at once, so no fragment is shown. Closing always plays a slide-down exit
 * animation.
 */
package uk.co.norralio.oslocate.android;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import uk.co.norralio.oslocate.android.di.ui.InjectionActivity;
import uk.co.norralio.oslocate.android.navigation.Navigator;
import uk.co.norralio.oslocate.android.navigation.Place;
import uk.co.norralio.oslocate.android.support.AssetLauncher;
import uk.co.norralio.oslocate.android.support.InformationFragment;
import uk.co.norralio.oslocate.android.support.SettingsFragment;

public class InformationActivity extends InjectionActivity implements Navigator {

    /**
     * Extras key under which callers must put a serializable Place; with no extras at all the
     * activity stays empty.
     */
    public static final String ARG_PLACE = "arg_place";
    private static final String TAG_CONTENT = "tag_fragment";


    @Inject AssetLauncher mLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        Bundle extras = getIntent().getExtras();
        establishContent(extras);
    }


    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish(); the 0 gives the screen being returned to no enter animation
        // while this one slides down.
        overridePendingTransition(0, R.anim.slidedown);
    }

    private void establishContent(Bundle extras) {
        if (extras != null) {
            Place place = (Place)extras.getSerializable(ARG_PLACE);
            navigateTo(place, null);
        }
    }

    private void setContent(Fragment fragment){
        // Replacing under one tag keeps a single content fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_content, fragment, TAG_CONTENT).commit();
    }

    @Override
    public void navigateTo(Place place, Object data) {
        Fragment fragment = null;
        switch (place) {
            case EASTINGS:
                String eastingsFileLocation = "file:///android_asset/html/eastings.html";
                fragment = InformationFragment.newInstance(eastingsFileLocation);
                break;
            case NORTHINGS:
                String northingsFileLocation = "file:///android_asset/html/northings.html";
                fragment = InformationFragment.newInstance(northingsFileLocation);
                break;
            case BEZEL:
                String bezelFileLocation = "file:///android_asset/html/bezel.html";
                fragment = InformationFragment.newInstance(bezelFileLocation);
                break;
            // The PDF opens elsewhere, so this screen closes; fragment stays null and the check
            // below skips setContent.
            case BEARING:
                mLauncher.launchPdfFromAssets("bearing");
                finish();
                break;
            case TIPS:
                String tipsAndSafetyFileLocation = "file:///android_asset/html/tipsandsafety.html";
                fragment = InformationFragment.newInstance(tipsAndSafetyFileLocation);
                break;
            case MAP_READING:
                mLauncher.launchPdfFromAssets("map-reading");
                finish();
                return;
            case SETTINGS:
                fragment = SettingsFragment.newInstance();
                break;
            case PRIVACY:
                String privacyPolicyFileLocation = "file:///android_asset/html/privacy.html";
                fragment = InformationFragment.newInstance(privacyPolicyFileLocation);
                break;
            case LEGAL:
                String legalNoticeFileLocation = "file:///android_asset/html/legal.html";
                fragment = InformationFragment.newInstance(legalNoticeFileLocation);
                break;
            default:
                throw new IllegalArgumentException("Unknown Fragment type");
        }
        // Null only for BEARING, which leaves the switch by break rather than return.
        if (fragment != null) {
            setContent(fragment);
        }
    }
}
