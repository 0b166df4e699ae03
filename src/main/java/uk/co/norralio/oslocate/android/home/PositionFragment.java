/*
 * Shows the current position either as latitude and longitude or as a grid reference with separate
 * easting and northing, according to the stored location preference. While the fragment is
 * resumed, each location update goes through updatePosition. If the fix lies outside the British
 * National Grid, updatePosition shows a toast and falls back to the latitude/longitude panel. It
 * then calls update, which projects the WGS84 coordinates to EPSG:27700 and fills both panels.
 * setView shows one panel at a time, chosen by mType. The easting and northing help labels open
 * InformationActivity on the matching Place.
 */
package uk.co.norralio.oslocate.android.home;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import javax.inject.Inject;

import uk.co.norralio.android.maps.GridPoint;
import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.app.InformationActivity;
import uk.co.norralio.oslocate.android.di.InjectLayout;
import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;
import uk.co.norralio.oslocate.android.navigation.Place;
import uk.co.norralio.oslocate.android.services.location.LocationService;
import uk.co.norralio.oslocate.android.services.location.logic.BritishNationalGrid;
import uk.co.norralio.oslocate.android.support.PreferenceService;
import uk.co.norralio.projections.IllegalTransformException;
import uk.co.norralio.projections.ProjectionKind;
import uk.co.norralio.projections.ProjectionService;

@InjectLayout(R.layout.position_fragment)
public class PositionFragment extends InjectionFragment {

    @Inject
    ProjectionService mProjectionService;
    private RelativeLayout mGridView;
    private RelativeLayout mGpsView;
    private TextView mLatitude;
    private TextView mLongitude;
    private TextView mGridRef;
    private TextView mEasting;
    private TextView mNorthing;
    private TextView mEastingHelp;
    private TextView mNorthingHelp;
    @Inject
    PreferenceService mPreferenceService;
    @Inject
    LocationService mLocationService;
    /**
     * Up to four decimal places, so a longitude of -0.12776 is shown as -0.1278.
     */
    private final DecimalFormat mLatLngFormat = new DecimalFormat("##0.####");
    private LocationService.LocationUpdateListener mListener = new LocationService.LocationUpdateListener() {
        @Override
        public void onNewLocation(Location location) {
            updatePosition(location);
        }
    };
    /**
     * GPS until onActivityCreated reads the stored preference; updatePosition may switch it to GPS
     * but never writes the preference back.
     */
    private PreferenceService.LocationType mType = PreferenceService.LocationType.GPS;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGridView = view.findViewById(R.id.position_grid);
        mGpsView = view.findViewById(R.id.position_gps);
        mLatitude = view.findViewById(R.id.position_latitude);
        mLongitude = view.findViewById(R.id.position_longitude);
        mGridRef = view.findViewById(R.id.position_grid_ref);
        mEasting = view.findViewById(R.id.position_easting);
        mNorthing = view.findViewById(R.id.position_northing);
        mEastingHelp = view.findViewById(R.id.position_easting_help);
        mNorthingHelp = view.findViewById(R.id.position_northing_help);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set here rather than in onViewCreated, but both help views are already found by then.
        mEastingHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchHelp(Place.EASTINGS);
            }
        });

        mNorthingHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchHelp(Place.NORTHINGS);
            }
        });

        // Read once per activity creation; setView then shows only the matching panel.
        mType = mPreferenceService.getLocationPreference();
        setView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so updates arrive only while resumed.
        mLocationService.registerLocationUpdateListener(mListener, LocationService.DEFAULT_FREQUENCY);
    }

    @Override
    public void onPause() {
        super.onPause();
        mLocationService.unregisterLocationUpdateListener(mListener);
    }

    private void launchHelp(Place place) {
        final Intent intent = new Intent(getActivity(), InformationActivity.class);
        // The Place travels in the intent extra under the key arg_place.
        intent.putExtra("arg_place", place);
        startActivity(intent);
    }

    private boolean outsideOSGrid(Location location) {
        // True when the latitude and longitude fall outside the extent that
        // BritishNationalGrid.Extent.within checks.
        return !BritishNationalGrid.Extent.within(location.getLatitude(), location.getLongitude());
    }

    private void setView() {
        if (mType == PreferenceService.LocationType.GRID) {
            mGridView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden panel's space in the layout.
            mGpsView.setVisibility(View.INVISIBLE);
        } else {
            mGridView.setVisibility(View.INVISIBLE);
            mGpsView.setVisibility(View.VISIBLE);
        }
    }

    private void update(Location location) {
        if (getView() != null) {//fragment may have been destroyed and removed
            // Longitude comes first as x, then latitude as y.
            double[] coords = { location.getLongitude(), location.getLatitude() };
            try {
                // The result is read back from this same array, so the code relies on transform
                // overwriting it with easting and northing.
                mProjectionService.transform(coords, ProjectionKind.WGS84_to_EPSG27700);
                GridPoint point = new GridPoint(coords[0], coords[1]);
                updateGrid(point);
            } catch (IllegalTransformException ite) {
                ite.printStackTrace();
            }
            updateLatLng(location);
        }
    }

    public void updateGrid(GridPoint gridPoint) {
        // Public; a null point changes nothing.
        if (gridPoint != null) {
            final int figureNumber = mPreferenceService.getGridReferenceFormat()
                    .getFigureNumber();
            // Half the figures go to each of easting and northing; integer division rounds an odd
            // count down, so 7 gives 3.
            final int size = figureNumber / 2;
            final String gr = gridPoint.toString(size);
            // A null string leaves all three fields unchanged.
            if (gr != null) {
                // With size 4 the easting is characters 3 to 6, the northing 8 to 11 and the grid
                // letters 0 and 1, so the slices assume one separator character before each number
                // group.
                mEasting.setText(gr.substring(3, size + 3));
                mNorthing.setText(gr.substring(size + 4, size + size + 4));
                mGridRef.setText(gr.substring(0, 2));
            }
        }
    }

    private void updateLatLng(Location location) {
        if (location != null) {
            mLatitude.setText(mLatLngFormat.format(location.getLatitude()));
            mLongitude.setText(mLatLngFormat.format(location.getLongitude()));
        }
    }

    private void updatePosition(Location location) {
        // check for outside UK and change view
        if (outsideOSGrid(location) && mType == PreferenceService.LocationType.GRID) {
            Toast.makeText(getActivity(), getString(R.string.position_outside_grid),
                    Toast.LENGTH_LONG).show();
            mType = PreferenceService.LocationType.GPS;
            setView();
        }
        // Both panels are filled even though one of them is hidden.
        update(location);
    }
}
