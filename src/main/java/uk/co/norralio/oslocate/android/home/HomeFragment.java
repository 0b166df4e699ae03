/*
 * Hosts the home screen's compass widget and warns the user when location becomes unavailable.
 * While resumed, it reports the screen to analytics, listens for location availability and keeps
 * the compass running; onPause undoes both the listener and the compass. The availability listener
 * shows a GPS dialog at most once per outage: mDialogShown is set when the dialog appears and is
 * cleared only when location is enabled again.
 */
package uk.co.norralio.oslocate.android.home;

import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;

import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.analytics.AnalyticsService;
import uk.co.norralio.oslocate.android.di.InjectLayout;
import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;
import uk.co.norralio.oslocate.android.services.location.LocationService;
import uk.co.norralio.oslocate.android.widgets.BearingWidget;
import uk.co.norralio.oslocate.android.widgets.GpsDialog;

@InjectLayout(R.layout.home_fragment)
public class HomeFragment extends InjectionFragment {

    private static final String TAG_DIALOG = "tag_gps";
    /**
     * Stops repeated onDisabled calls from stacking dialogs; onEnable resets it.
     */
    private boolean mDialogShown = false;
    private BearingWidget mCompass;
    @Inject
    LocationService mLocationService;
    @Inject
    AnalyticsService mAnalyticsService;
    private LocationService.LocationAvailabilityListener mAvailability = new LocationService.LocationAvailabilityListener() {
        @Override
        public void onEnable() {
            mDialogShown = false;
        }

        @Override
        public void onDisabled() {
            if (!mDialogShown) {
                mDialogShown = true;
                final GpsDialog dialog = GpsDialog.newInstance();
                // Shown through a fresh transaction from the fragment manager under TAG_DIALOG.
                dialog.show(getFragmentManager().beginTransaction(), TAG_DIALOG);
            }
        }
    };

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCompass = view.findViewById(R.id.home_compass);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The class name serves as both arguments to trackScreen.
        String name = this.getClass().getName();
        mAnalyticsService.trackScreen(name, name);
        mLocationService.registerLocationAvailabilityListener(mAvailability);
        // Relies on mCompass having been found in onViewCreated, which runs before onResume.
        mCompass.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mLocationService.unregisterLocationAvailabilityListener(mAvailability);
        mCompass.onPause();
    }

}
