/*
 * Pins GridPoint.toString to fixed examples: square letters at the grid's corners and far north,
 * digits truncated and zero-padded to the asked width, and null for points off the 700 km by 1300
 * km grid.
 */
package uk.co.norralio.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GridPointTest {

    @Test
    public void lettersNameThe100KilometreSquare() {
        // The corners: (0, 0) is the south-west square, and (699999, 1299999) is the last metre
        // inside the north-east square.
        assertEquals("SV 0 0", new GridPoint(0, 0).toString(1));
        assertEquals("NT 25 74", new GridPoint(325897, 674001).toString(2));
        assertEquals("JM 9 9", new GridPoint(699999, 1299999).toString(1));
        assertEquals("HP 5 1", new GridPoint(450000, 1210000).toString(1));
    }

    @Test
    public void digitsAreTruncatedAndZeroPadded() {
        assertEquals("SU 387 147", new GridPoint(438712, 114789).toString(3));
        // Fractions of a metre are dropped, not rounded: 438712.9 gives 38712 within the square.
        assertEquals("SU 38712 14789", new GridPoint(438712.9, 114789.9).toString(5));
        // 500500 leaves 500 in its square, and 500 / 10 = 50 pads to "0050". 100099 leaves 99, and
        // 99 / 10 = 9 pads to "0009".
        assertEquals("TQ 0050 0009", new GridPoint(500500, 100099).toString(4));
    }

    @Test
    public void offTheGridIsNull() {
        // Both limits are exclusive at the top and inclusive at zero, so exactly 700000 or 1300000
        // is off the grid, as is any negative value, even -0.5.
        assertNull(new GridPoint(-1, 5).toString(3));
        assertNull(new GridPoint(700000, 5).toString(3));
        assertNull(new GridPoint(5, 1300000).toString(3));
        assertNull(new GridPoint(5, -0.5).toString(3));
    }
}
