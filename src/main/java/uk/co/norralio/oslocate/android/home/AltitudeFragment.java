/*
 * Shows the device's current altitude in metres or feet, as chosen in the stored altitude
 * preference. onViewCreated finds the value and unit text views, and onActivityCreated reads the
 * preference and sets the unit label. Between onResume and onPause the listener receives location
 * updates and rewrites the value. The chosen unit lives in mType, which both the label and each
 * conversion read, so a changed preference takes effect only when onActivityCreated runs again.
 */
package uk.co.norralio.oslocate.android.home;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

import javax.inject.Inject;

import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.di.InjectLayout;
import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;
import uk.co.norralio.oslocate.android.services.location.LocationService;
import uk.co.norralio.oslocate.android.support.PreferenceService;

@InjectLayout(R.layout.altitude_fragment)
public class AltitudeFragment extends InjectionFragment {

    /**
     * Feet per metre; for example 100 m becomes 328.08399 ft, shown as 328.1.
     */
    private static final double METRE_TO_FEET = 3.2808399;

    /**
     * At most one decimal place, at least one integer digit, with grouping, so 3280.8399 is shown
     * as 3,280.8 in an English locale.
     */
    private final DecimalFormat mFormat = new DecimalFormat("##,##0.#");
    private final LocationService.LocationUpdateListener mListener = new LocationService.LocationUpdateListener() {
        @Override
        public void onNewLocation(Location location) {
            updateAltitude(location.getAltitude());
        }
    };
    @Inject
    PreferenceService mPreferenceService;
    @Inject
    LocationService mLocationService;
    private PreferenceService.UnitType mType;
    private TextView mValue;
    private TextView mUnit;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so mUnit is already found when setUnits writes the label.
        setUnits(mPreferenceService.getAltitudePreference());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mValue = view.findViewById(R.id.widget_altitude_value);
        mUnit = view.findViewById(R.id.widget_altitude_units);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so updates arrive only while the fragment is
        // resumed.
        mLocationService.registerLocationUpdateListener(mListener, LocationService.DEFAULT_FREQUENCY);
    }

    @Override
    public void onPause() {
        super.onPause();

        mLocationService.unregisterLocationUpdateListener(mListener);
    }

    private void setUnits(PreferenceService.UnitType type) {
        mType = type;
        if (mType == PreferenceService.UnitType.METRIC) {
            mUnit.setText(getString(R.string.widget_altitude_metres));
        } else {
            mUnit.setText(getString(R.string.widget_altitude_feet));
        }
    }

    /**
     * Altitude arrives in metres; any type other than METRIC, including an unset one, is converted
     * to feet.
     */
    private void updateAltitude(double altitude) {
        // Skips the update when the view is gone, because the text views belong to it.
        if (getView() != null) {
            if (mType == PreferenceService.UnitType.METRIC) {
                mValue.setText(mFormat.format(altitude));
            } else {
                mValue.setText(mFormat.format(altitude * METRE_TO_FEET));
            }
        }
    }
}
