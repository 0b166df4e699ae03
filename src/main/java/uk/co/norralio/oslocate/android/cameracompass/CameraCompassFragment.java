/*
 * Shows a camera preview behind a compass made of separate needle, bezel and baseplate views, and
 * turns the needle with bearings from a Compass built over the bearing service. The lifecycle runs
 * in order: onCreate asks for camera permission, onViewCreated finds the views, and
 * onActivityCreated builds the Compass and Bezel over them. onResume starts the compass and, with
 * permission, the camera; onPause stops both. Starting the camera may also ask a usefulness
 * question, logged to analytics, until it is answered or cancelled.
 */
package uk.co.norralio.oslocate.android.cameracompass;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import javax.inject.Inject;

import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.analytics.AnalyticsService;
import uk.co.norralio.oslocate.android.app.InformationActivity;
import uk.co.norralio.oslocate.android.di.InjectLayout;
import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;
import uk.co.norralio.oslocate.android.navigation.Place;
import uk.co.norralio.oslocate.android.services.bearing.BearingService;
import uk.co.norralio.oslocate.android.services.bearing.Compass;
import uk.co.norralio.oslocate.android.services.bearing.CompassView;
import uk.co.norralio.oslocate.android.services.location.LocationService;

@InjectLayout(R.layout.cameracompass_fragment)
public class CameraCompassFragment extends InjectionFragment implements CompassView {
    /**
     * Values logged for the usefulness question; getAnalyticsResponse maps the chosen index onto
     * them.
     */
    private static String COMPASS_USEFUL_VERY_USEFUL = "very_useful";
    private static String COMPASS_USEFUL_AVERAGE = "average";
    private static String COMPASS_USEFUL_NOT_AT_ALL = "not_at_all";
    private static String COMPASS_USEFUL_NO_ANSWER = "no_answer";
    private static final String COMPASS_USE_EVENT = "compass_use";
    private static final String COMPASS_SERVICEABLENESS = "compass_serviceableness";
    /**
     * Preference flag that reads as true until the question is answered or cancelled, when it is
     * set false.
     */
    private static final String SHOW_ANALYTICS_DIALOG_KEY = "SHOW_ANALYTICS_DIALOG_KEY";
    /**
     * Kept so onPause can dismiss it and initCamera can avoid showing a second copy.
     */
    private AlertDialog mAnalyticsDialog;

    @Inject BearingService mBearingService;
    @Inject LocationService mLocationService;
    @Inject AnalyticsService mAnalyticsService;

    private ImageView mNeedle;
    private BezelView mBezel;
    private ImageView mBasePlate;
    private RelativeLayout mReset ;
    private RelativeLayout mToggle;
    private TextView mHelp;
    private Compass mCompass;
    private Camera mCamera;
    private CameraPreview mCameraPreview;

    private static final int CAMERA_REQUEST_CODE = 1001;

    public static CameraCompassFragment newInstance() {

        return new CameraCompassFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs the views found in onViewCreated, which runs before this method.
        mCompass = new Compass(this, mBearingService);
        new Bezel(getActivity(), mBezel, mReset ,mToggle);
        showHelpPromptIfRequired();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCameraPermission();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNeedle = view.findViewById(R.id.silva_needle);
        mBasePlate = view.findViewById(R.id.silva_baseplate);
        mBezel = view.findViewById(R.id.silva_bezel);
        mReset = view.findViewById(R.id.silva_bezel_reset);
        mToggle = view.findViewById(R.id.silva_bezel_switch);
        mHelp = view.findViewById(R.id.silva_help);

    }

    @Override
    public void onResume() {
        super.onResume();

        final String screenName = getClass().getName();
        mAnalyticsService.trackScreen(screenName, screenName);

        showSilvaLogoIfPossible();
        mCompass.init();

        // Without permission, the camera waits for onRequestPermissionsResult; on each later
        // resume with permission granted, it starts here.
        if (ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Releasing the camera on pause frees it for other apps, and onResume opens it again.
        shutdownCamera();

        mCompass.shutdown();
        // dismiss does not call the cancel listener, so the preference flag stays true and the
        // question comes back on the next camera start.
        if(mAnalyticsDialog != null) {
            mAnalyticsDialog.dismiss();
            mAnalyticsDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CAMERA_REQUEST_CODE) {
                // Only the camera was requested, so only the first result matters. An empty array,
                // as when the request is interrupted, starts nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    initCamera();
        }
    }

    @Override
    public void updateBearing(float bearingTrueDegrees) {
        if (getView() != null) {
            // Negating turns the needle against the heading: a bearing of 90 degrees rotates it 90
            // degrees counterclockwise. The null check skips updates that arrive while no view
            // exists.
            mNeedle.setRotation(-bearingTrueDegrees);
        }
    }

    private Camera getCameraInstance(){
        Camera c = null;
        try {
            // Camera.open gives the first back-facing camera and returns null without throwing
            // when there is none, so callers must check for null either way.
            c = Camera.open(); // attempt to get a Camera instance
        }
        catch (Exception e){
            Toast.makeText(getActivity(), "No Camera Available", Toast.LENGTH_LONG).show();
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    private void initCamera() {
        // Both onResume and the permission result can call this. When the camera and preview
        // already exist, nothing is redone.
        if (mCamera != null && mCameraPreview != null) {
            return;
        }
        // Clears any half-made state, such as a camera without a preview, before opening again.
        shutdownCamera();

        mCamera = getCameraInstance();
        if (mCamera != null) {
            mCameraPreview = new CameraPreview(getActivity(), mCamera);
            LinearLayout preview = getView().findViewById(R.id.cameracompass_camera);
            preview.addView(mCameraPreview);
        }

        // The usefulness question is handled even when no camera opened, but a dialog already on
        // screen is not shown twice.
        if(mAnalyticsDialog != null && mAnalyticsDialog.isShowing()) {
            return;
        }

        final boolean showAnalyticsDialog = PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .getBoolean(SHOW_ANALYTICS_DIALOG_KEY, true);

        if(!showAnalyticsDialog) {
            return;
        }

        mAnalyticsDialog = new AlertDialog.Builder(requireContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                .setTitle(R.string.compass_use_title)
                .setSingleChoiceItems(getResources().getStringArray(R.array.compass_use_items), -1, (dialog, which) -> {
                    final SharedPreferences.Editor ps = PreferenceManager
                            .getDefaultSharedPreferences(requireContext())
                            .edit();
                    ps.putBoolean(SHOW_ANALYTICS_DIALOG_KEY, false).apply();

                    mAnalyticsService.logEvent(COMPASS_USE_EVENT, new Pair<>(COMPASS_SERVICEABLENESS, getAnalyticsResponse(which)));
                    dialog.dismiss();
                })
                .setOnCancelListener(dialog -> {
                    final SharedPreferences.Editor ps = PreferenceManager
                            .getDefaultSharedPreferences(requireContext())
                            .edit();
                    ps.putBoolean(SHOW_ANALYTICS_DIALOG_KEY, false).apply();

                    // A cancelled dialog is logged as no answer
                    mAnalyticsService.logEvent(COMPASS_USE_EVENT, new Pair<>(COMPASS_SERVICEABLENESS, getAnalyticsResponse(-1)));
                    dialog.dismiss();
                })
                .create();

        mAnalyticsDialog.show();
    }

    @NonNull
    private String getAnalyticsResponse(int which) {
        // Positions 0, 1 and 2 of the item list map in turn to not at all, average and very
        // useful. Any other value, such as -1 from a cancel, is logged as no answer.
        switch(which) {
            case 0:
                return COMPASS_USEFUL_NOT_AT_ALL;
            case 1:
                return COMPASS_USEFUL_AVERAGE;
            case 2:
                return COMPASS_USEFUL_VERY_USEFUL;
            default:
                return COMPASS_USEFUL_NO_ANSWER;
        }
    }

    private void launchHelp() {
        // Saved before leaving, so showHelpPromptIfRequired hides the prompt on later visits.
        setHelpHasBeenShown();

        getView().findViewById(R.id.silva_help).setVisibility(View.INVISIBLE);
        Intent startActIntent = new Intent(getActivity(), InformationActivity.class);
        startActIntent.putExtra("arg_place", Place.BEZEL);
        startActivity(startActIntent);
    }

    private void showHelpPromptIfRequired() {
        // A prompt not yet used keeps its layout visibility and opens help on click.
        if (hasHelpBeenShown()) {
            mHelp.setVisibility(View.INVISIBLE);
        } else {
            mHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchHelp();
                }
            });
        }
    }

    private void showSilvaLogoIfPossible() {
        // The baseplate image depends on the location service's region answer, which is checked
        // again on each resume.
        if (mLocationService.isLocationOutsideUsaOrCanada()) {
            mBasePlate.setImageResource(R.drawable.ic_compass_baseplate_silva);
        } else {
            mBasePlate.setImageResource(R.drawable.ic_compass_baseplate);
        }
    }

    private void shutdownCamera() {
        if (mCamera != null) {
            // The preview is removed after release and both fields are nulled, so initCamera's
            // early return no longer applies and the next start opens a fresh camera.
            mCamera.release();
            mCamera = null;
        }

        if (mCameraPreview != null) {
            LinearLayout preview = getView().findViewById(R.id.cameracompass_camera);
            preview.removeView(mCameraPreview);
            mCameraPreview = null;
        }
    }

    private static final String PREF_HELP = "pref_help";

    /**
     * False until launchHelp records a visit.
     */
    private boolean hasHelpBeenShown() {
        final SharedPreferences ps = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        return ps.getBoolean(PREF_HELP, false);
    }

    private void setHelpHasBeenShown() {
        final SharedPreferences.Editor ps = PreferenceManager
                .getDefaultSharedPreferences(getActivity())
                .edit();
        ps.putBoolean(PREF_HELP, true).apply();
    }

    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Below API 23 nothing is requested; permission is granted at install there, so
            // onResume's check already passes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Runtime permission request for API 23 and above
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);

            }
        }
    }

}
