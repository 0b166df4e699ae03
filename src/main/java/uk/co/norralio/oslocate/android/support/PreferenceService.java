package uk.co.norralio.oslocate.android.support;

import uk.co.norralio.oslocate.android.R;

public interface PreferenceService {

    /**
     * PreferenceServiceImpl stores these enum names as strings and reads them back with valueOf,
     * so renaming or removing a constant makes saved values fail to load.
     */
    enum UnitType {METRIC, IMPERIAL}

    enum LocationType {GRID, GPS}

    public enum GridReferenceFormat {
        FIGURE_6(6, R.string.grid_reference_6_figure),
        FIGURE_8(8, R.string.grid_reference_8_figure),
        FIGURE_10(10, R.string.grid_reference_10_figure);

        private int mFigureNumber;
        private int mResDescription;

        private GridReferenceFormat(int figureNumber, int resource) {
            mFigureNumber = figureNumber;
            mResDescription = resource;
        }

        public int getFigureNumber() {
            return mFigureNumber;
        }

        public int getResDescription() {
            return mResDescription;
        }
    }

    LocationType getLocationPreference();

    GridReferenceFormat getGridReferenceFormat();

    UnitType getAltitudePreference();

    void setAltitudePreference(UnitType type);

    void setLocationPreference(LocationType type);

    void setGridReferenceFormat(GridReferenceFormat format);
}
