/*
 * Acts as the main screen, keeping a navigation fragment in one container and swapping the main
 * content in another as the user picks a Place. On a fresh start it adds the navigation and the
 * home page. After that, navigateTo either puts in the home, about or camera compass fragment,
 * opens an outside maps app, or shows a share dialog for a Location passed as data. Every content
 * swap goes through setContent under the same tag, so only one content fragment is present.
 */
package uk.co.norralio.oslocate.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import uk.co.norralio.oslocate.android.cameracompass.CameraCompassFragment;
import uk.co.norralio.oslocate.android.di.ui.InjectionActivity;
import uk.co.norralio.oslocate.android.home.HomeFragment;
import uk.co.norralio.oslocate.android.navigation.NavigationFragment;
import uk.co.norralio.oslocate.android.navigation.Navigator;
import uk.co.norralio.oslocate.android.navigation.Place;
import uk.co.norralio.oslocate.android.share.ShareDialog;
import uk.co.norralio.oslocate.android.support.AboutFragment;
import uk.co.norralio.oslocate.android.support.PreferenceService;

public class MainActivity extends InjectionActivity implements Navigator {

    private static final String TAG_CONTENT = "tag_fragment";
    private static final String TAG_DIALOG = "tag_dialog";
    private static final String TAG_NAVIGATION = "tag_navigation";


    /**
     * Supplies the location preference that the share dialog is built with.
     */
    @Inject PreferenceService mPreferenceService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // On recreation after a configuration change the fragment manager has restored the
        // navigation and the current content.
        if (savedInstanceState == null) {
            setNavigation();
            setContent(HomeFragment.newInstance());
        }
    }


    @Override
    public void navigateTo(Place place, Object data) {
        Fragment fragment = null;
        switch (place){
            case HOME:
                 fragment = HomeFragment.newInstance();
                break;
            case ABOUT:
                 fragment = AboutFragment.newInstance();
                break;
            case COMPASS:
                fragment = CameraCompassFragment.newInstance();
                break;
            // OSMAPS and SHARE return before setContent, leaving the current content in place.
            case OSMAPS:
                launchMapfinder();
                return;
            case SHARE:
                // For SHARE, data must be a Location; any other type fails the cast with a
                // ClassCastException.
                ShareDialog dialog = ShareDialog.newInstance((Location)data, mPreferenceService
                                                                     .getLocationPreference());
                dialog.show(getSupportFragmentManager().beginTransaction(), TAG_DIALOG);
                return;
            default:
                throw new IllegalArgumentException("Unknown Fragment type");
        }
        if(fragment != null){
            setContent(fragment);
        }
    }

    /**
     * Opens the app named by osmaps_package if it is installed, otherwise its store page.
     */
    private void launchMapfinder() {
              String appPackageName = getString(R.string.osmaps_package);
        Intent intent = getPackageManager().getLaunchIntentForPackage(appPackageName);
        if (intent != null) {
            // The launch intent is given FLAG_ACTIVITY_NEW_TASK so the maps app runs in a task of
            // its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else {
            try {
                // A market: link opens the store app; where no app handles it, startActivity
                // throws and the web store page is tried instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            }
            catch (ActivityNotFoundException exc) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    /**
     * Commits at once without adding to the back stack, so Back leaves the activity rather than
     * returning to earlier content.
     */
    private void setContent(Fragment fragment){
        getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_content, fragment, TAG_CONTENT).commit();
    }

    /**
     * Runs only on a fresh start; navigateTo never touches this container, so the navigation stays
     * while content changes.
     */
    private void setNavigation() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_activity_navigation, NavigationFragment
                        .newInstance(), TAG_NAVIGATION).commit();
    }

}
