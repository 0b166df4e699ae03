package uk.co.norralio.oslocate.android.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.di.InjectLayout;
import uk.co.norralio.oslocate.android.di.ui.InjectionActivity;
import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;
import uk.co.norralio.oslocate.android.navigation.Navigator;
import uk.co.norralio.oslocate.android.navigation.Place;
import uk.co.norralio.oslocate.android.support.AssetLauncher;
import uk.co.norralio.oslocate.android.support.InformationFragment;
import uk.co.norralio.oslocate.android.support.SettingsFragment;

/**
 * Single {@link android.app.Activity} instance hosting a singular {@link Fragment}.
 * <p>
 *   Incorporates the notion of an injectable activity via {@link InjectionActivity}.
 * </p>
 * @see InjectionActivity
 */
@InjectLayout(R.layout.main_activity)
public class InformationActivity extends InjectionActivity implements Navigator {

  /**
   * The value stored under this key must be a Serializable Place.
   */
  public static final String ARG_PLACE = "arg_place";
  private static final String TAG_CONTENT = "tag_fragment";

  @Inject AssetLauncher mLauncher;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Show the content for the place passed in the launching intent
    establishContent(getIntent().getExtras());
  }

  @Override
  public void finish() {
    super.finish();
  }

  /**
   * Navigates to the {@link Place} stored under {@link InformationActivity#ARG_PLACE} in the
   * given extras. Nothing is shown when no extras are given.
   * @param extras Extras of the intent that launched the Activity
   */
  private void establishContent(final Bundle extras) {
    if (extras != null) {
      // If extras exist but lack ARG_PLACE, the cast yields null and the switch in navigateTo
      // throws NullPointerException.
      navigateTo((Place) extras.getSerializable(ARG_PLACE), null);
    }
  }

  /**
   * Sets the user interface content of this Activity to be that of some provided
   * {@link Fragment}.
   * <p>
   *   If there is a {@link Fragment} with the tag {@link InformationActivity#TAG_CONTENT}
   *   attached to this Activity, it will be replaced (causing its destruction and garbage
   *   collection).
   * </p>
   * @param fragment The {@link Fragment} to replace the current content with.
   */
  private void setContent(final Fragment fragment) {
    final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // Reusing TAG_CONTENT keeps a single content fragment. commit() runs later and throws if
    // called after the activity state is saved.
    transaction.replace(R.id.main_activity_content, fragment, TAG_CONTENT).commit();
  }

  @Override
  public void navigateTo(Place place, Object data) {
    InjectionFragment replacement = null;

    // A null place throws NullPointerException here. data is ignored by every case.
    switch (place) {
      case EASTINGS:
        replacement = InformationFragment.newInstance("file:///android_asset/html/eastings.html");
        break;
      case NORTHINGS:
        replacement = InformationFragment.newInstance("file:///android_asset/html/northings.html");
        break;
      case BEZEL:
        replacement = InformationFragment.newInstance("file:///android_asset/html/bezel.html");
        break;
      case BEARING:
        // PDF places and the privacy link hand off to another app and close this activity.
        // replacement stays null, so no fragment is set.
        mLauncher.launchPdfFromAssets("bearing");
        finish();
        break;
      case TIPS:
        replacement = InformationFragment.newInstance("file:///android_asset/html/tipsandsafety.html");
        break;
      case MAP_READING:
        mLauncher.launchPdfFromAssets("map-reading");
        finish();
        break;
      case SETTINGS:
        replacement = new SettingsFragment();
        break;
      case PRIVACY:
        try {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri
                  .parse("https://www.mapping-agency.example/privacy.html"))); // open link in external browser
          finish();
        }
        catch (ActivityNotFoundException exception){
          // no browser was found on the device
          System.out.println(exception);
          Toast.makeText(this, "No browser installed", Toast.LENGTH_LONG).show();
          finish();
        }
        break;
      case LEGAL:
        mLauncher.launchPdfFromAssets("OS_Locate_Terms");
        finish();
        break;
      // Places handled by MainActivity, such as HOME, end up here.
      default:
        throw new IllegalArgumentException("Unknown Fragment type");
    }

    if (replacement != null) {
      setContent(replacement);
    }
  }
}
