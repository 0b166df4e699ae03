package uk.co.norralio.oslocate.android.services.location.logic;

/**
 * Constants for the extent of the British National Grid in decimal lat/lons
 *
 */
public class BritishNationalGrid {

    /**
     * The extent of the British National Grid in decimal lat lons
     */
    public static class Extent {
        public static final double MIN_LAT = 49.766807227,
                                   MAX_LAT = 61.4645902176,
                                   MIN_LON = -7.55716018087,
                                   MAX_LON = 3.63202114501;

        /**
         * Bounds are exclusive, so a point lying exactly on an edge counts as outside. NaN fails
         * every comparison, so it also gives false.
         */
        public static boolean within(double latitude,
                                     double longitude) {
            return latitude > MIN_LAT && latitude < MAX_LAT && longitude > MIN_LON && longitude < MAX_LON;
        }
    }
}
