package uk.co.norralio.oslocate.android.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;

/**
 * Each value is stored in default shared preferences as the enum constant's name. A stored name
 * with no matching constant makes its getter throw IllegalArgumentException.
 */
public class PreferenceServiceImpl implements PreferenceService {

    private static final String PREF_ALTITUDE_UNIT = "pref_altitude_unit";
    private static final String PREF_LOCATION_TYPE = "pref_location_type";
    private static final String PREF_GRID_REF_TYPE = "pref_grid_ref_type";

    private final Context mContext;

    @Inject
    public PreferenceServiceImpl(Context context) {
        mContext = context;
    }

    @Override
    public UnitType getAltitudePreference() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Defaults (METRIC here, GRID and FIGURE_6 below) apply only when the key is absent.
        return UnitType.valueOf(preferences.getString(PREF_ALTITUDE_UNIT, UnitType.METRIC.toString()));
    }

    @Override
    public LocationType getLocationPreference() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return LocationType.valueOf(preferences.getString(PREF_LOCATION_TYPE, LocationType.GRID.toString()));
    }

    @Override
    public GridReferenceFormat getGridReferenceFormat() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return GridReferenceFormat.valueOf(preferences.getString(PREF_GRID_REF_TYPE, GridReferenceFormat.FIGURE_6.toString()));
    }

    @Override
    public void setAltitudePreference(UnitType type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // apply() writes to disk asynchronously, but the in-memory value changes at once, so a
        // following get sees it.
        preferences.edit().putString(PREF_ALTITUDE_UNIT, type.toString()).apply();
    }

    @Override
    public void setLocationPreference(LocationType type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        preferences.edit().putString(PREF_LOCATION_TYPE, type.toString()).apply();
    }

    @Override
    public void setGridReferenceFormat(GridReferenceFormat format) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        preferences.edit().putString(PREF_GRID_REF_TYPE, format.toString()).apply();
    }

}
