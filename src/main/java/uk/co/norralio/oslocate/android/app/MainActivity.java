/*
 * Hosts the app's main screen as one activity with two fragment slots, one for navigation and one
 * for content, and swaps them through fragment transactions. On a fresh start onCreate fills both
 * slots, with the navigation fragment and the home screen, and on every creation it asks for fine
 * location permission. navigateTo is the Navigator entry point. It logs a tab_clicked analytics
 * event for each place it handles, then replaces the content fragment, opens the maps app or its
 * store listing, or shows a share dialog for the Location passed as data.
 */
package uk.co.norralio.oslocate.android.app;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.analytics.AnalyticsService;
import uk.co.norralio.oslocate.android.cameracompass.CameraCompassFragment;
import uk.co.norralio.oslocate.android.di.InjectLayout;
import uk.co.norralio.oslocate.android.di.ui.InjectionActivity;
import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;
import uk.co.norralio.oslocate.android.home.HomeFragment;
import uk.co.norralio.oslocate.android.navigation.NavigationFragment;
import uk.co.norralio.oslocate.android.navigation.Navigator;
import uk.co.norralio.oslocate.android.navigation.Place;
import uk.co.norralio.oslocate.android.share.ShareDialog;
import uk.co.norralio.oslocate.android.support.AboutFragment;
import uk.co.norralio.oslocate.android.support.PreferenceService;

/**
 * Single {@link android.app.Activity} instance hosting a singular {@link Fragment}.
 * <p>
 *   Incorporates the notion of an injectable activity via {@link InjectionActivity}.
 * </p>
 * @see InjectionActivity
 */
@InjectLayout(R.layout.main_activity)
public class MainActivity extends InjectionActivity implements Navigator {

  /**
   * These are the event name and parameter key sent with each navigation; for example, choosing
   * COMPASS logs tab_clicked with screen_name set to COMPASS's toString value.
   */
  private static final String TAB_EVENT_NAME = "tab_clicked";
  private static final String SCREEN_NAME_PARAM = "screen_name";

  private static final String TAG_DIALOG = "tag_dialog";
  private static final String TAG_NAVIGATION = "tag_navigation";
  /**
   * Tags let the fragment manager find these fragments again, but replacement itself works by
   * container id.
   */
  private static final String TAG_CONTENT = "tag_fragment";

  /**
   * The request code is sent with the fine location permission request so that its result can be
   * matched to it.
   */
  private static final int FINE_LOCATION_REQUEST_CODE = 1000;

  @Inject PreferenceService mPreferenceService;
  @Inject AnalyticsService mAnalyticsService;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On recreation the fragment manager has restored the navigation and the current content.
    if (savedInstanceState == null) {
      setNavigation();
      setContent(HomeFragment.newInstance());
    }
    // This runs on recreation too, and it does nothing when the permission is already granted.
    requestFineLocationPermission();
  }

  @Override
  public void navigateTo(final Place place, final Object data) {
    // It stays null for places that leave the current content as it is.
    InjectionFragment replacement = null;

    switch (place) {
      case HOME:
        mAnalyticsService.logEvent(TAB_EVENT_NAME,
                new Pair<>(SCREEN_NAME_PARAM, Place.HOME.toString()));
        replacement = HomeFragment.newInstance();
        break;
      case OSMAPS:
        mAnalyticsService.logEvent(TAB_EVENT_NAME,
                new Pair<>(SCREEN_NAME_PARAM, Place.OSMAPS.toString()));
        launchOsMaps();
        // This returns instead of breaking, because another app opens on top and the content
        // fragment is left unchanged.
        return;
      case COMPASS:
        mAnalyticsService.logEvent(TAB_EVENT_NAME,
                new Pair<>(SCREEN_NAME_PARAM, Place.COMPASS.toString()));
        replacement = CameraCompassFragment.newInstance();
        break;
      case SHARE:
        mAnalyticsService.logEvent(TAB_EVENT_NAME,
                new Pair<>(SCREEN_NAME_PARAM, Place.SHARE.toString()));
        // For SHARE, data must be a Location or null; any other type throws ClassCastException
        // here.
        final Location location = (Location) data;
        // The dialog also receives the saved location preference, and it is shown through a new
        // transaction under TAG_DIALOG.
        ShareDialog.newInstance(location, mPreferenceService.getLocationPreference()).show(
                getSupportFragmentManager().beginTransaction(), TAG_DIALOG
        );
        return;
      case ABOUT:
        mAnalyticsService.logEvent(TAB_EVENT_NAME,
                new Pair<>(SCREEN_NAME_PARAM, Place.ABOUT.toString()));
        replacement = AboutFragment.newInstance();
        break;
      default:
        // Places handled only by InformationActivity, such as SETTINGS or LEGAL, end up here and
        // throw, and a null place fails at the switch.
        throw new IllegalArgumentException("Unknown Fragment type");
    }

    if (replacement != null) {
      setContent(replacement);
    }
  }

  private void requestFineLocationPermission() {
    // requestPermissions exists only from API 23, hence the version check alongside the grant
    // check.
    if (ContextCompat.checkSelfPermission(MainActivity.this, ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requestPermissions(new String[]{ACCESS_FINE_LOCATION}, FINE_LOCATION_REQUEST_CODE);
    }
  }

  private void launchOsMaps() {
    final String appId = getString(R.string.osmaps_package);
    final PackageManager manager = getPackageManager();
    // This returns null when the package named by osmaps_package is not installed or has no
    // launcher activity.
    final Intent osMapsIntent = manager.getLaunchIntentForPackage(appId);
    if (osMapsIntent != null) {
      osMapsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(osMapsIntent);
    } else {
      try {
        // Falls back to the store's market scheme, which only works if a store app can handle it.
        startActivity(
            new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + appId)
            )
        );
      } catch (ActivityNotFoundException anfe) {
        // Without a store app, the same listing is opened as a web page instead.
        startActivity(
            new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + appId)
            )
        );
      }
    }
  }

  /**
   * Sets the user interface content of this Activity to be that of some provided
   * {@link Fragment}.
   * <p>
   * If there is a {@link Fragment} with the tag {@link MainActivity#TAG_CONTENT}
   * attached to this Activity, it will be replaced (causing its destruction and garbage
   * collection).
   * </p>
   *
   * @param fragment The {@link Fragment} to replace the current content with.
   */
  private void setContent(final Fragment fragment) {
    final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // commit schedules the change rather than running it at once, so the new fragment is not
    // attached yet when this method returns.
    transaction.replace(R.id.main_activity_content, fragment, TAG_CONTENT).commit();
  }

  private void setNavigation() {
    final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // This uses its own container and tag, so content replacements never remove the navigation
    // fragment.
    transaction.replace(R.id.main_activity_navigation, NavigationFragment.newInstance(), TAG_NAVIGATION)
            .commit();
  }
}
