package uk.co.norralio.android.maps;

import java.util.Locale;

/**
 * A point on the British National Grid, in metres east and north of the grid's false origin.
 */
public class GridPoint {

    private static final double SQUARE = 100000;
    private static final double MAX_EASTING = 700000;
    private static final double MAX_NORTHING = 1300000;

    private final double mEasting;
    private final double mNorthing;

    public GridPoint(double easting, double northing) {
        mEasting = easting;
        mNorthing = northing;
    }

    /**
     * The grid reference as two grid letters, a blank, digits easting digits, a blank and digits
     * northing digits, truncated within the 100 km square: E 438712, N 114789 gives
     * "SU 387 147" for 3 digits. Null off the grid.
     */
    public String toString(int digits) {
        if (mEasting < 0 || mEasting >= MAX_EASTING || mNorthing < 0 || mNorthing >= MAX_NORTHING) {
            return null;
        }
        final int e100k = (int) (mEasting / SQUARE);
        final int n100k = (int) (mNorthing / SQUARE);
        // 500 km letter, then 100 km letter, each from a 5 x 5 block of letters without I
        int first = (19 - n100k) - (19 - n100k) % 5 + (e100k + 10) / 5;
        int second = (19 - n100k) * 5 % 25 + e100k % 5;
        if (first > 7) first++;
        if (second > 7) second++;
        final double unit = Math.pow(10, 5 - digits);
        final String format = "%c%c %0" + digits + "d %0" + digits + "d";
        return String.format(Locale.UK, format, (char) ('A' + first), (char) ('A' + second),
                (long) ((mEasting % SQUARE) / unit), (long) ((mNorthing % SQUARE) / unit));
    }
}
