/*
 * Runs ProjectionServiceImpl under Robolectric with the test application to convert points between
 * WGS84 degrees, British National Grid (EPSG:27700) and web Mercator (EPSG:900913). The transform
 * helper hands the service a two-element array, which the service overwrites in place. Round trips
 * check each conversion against its inverse. The last test reaches the private SRID-based
 * transform by reflection and checks that an unsupported SRID pair is refused.
 */
package uk.co.norralio.projections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProjectionServiceImplTest {

    private final ProjectionServiceImpl mService = new ProjectionServiceImpl(RuntimeEnvironment.getApplication());

    /**
     * The service writes its result into the array it is given, so the same array comes back
     * holding the converted x and y.
     */
    private double[] transform(ProjectionKind kind, double x, double y) throws IllegalTransformException {
        double[] point = {x, y};
        mService.transform(point, kind);
        return point;
    }

    @Test
    public void everyKindTransformsAndAgreesWithProj() throws Exception {
        // longitude, latitude, then easting and northing as Debian's PROJ (cs2cs) gives them
        double[][] points = {{-0.1278, 51.5074, 530028.747, 180380.094},
                {-3.1883, 55.9533, 325897.218, 674001.202}, {-5.5371, 50.1188, 147248.775, 30295.118}};
        for (double[] p : points) {
            double[] grid = transform(ProjectionKind.WGS84_to_EPSG27700, p[0], p[1]);
            // Grid values may differ from the reference by up to five metres, while the round trip
            // back to degrees must land within 1e-7 degrees.
            assertEquals(p[2], grid[0], 5);
            assertEquals(p[3], grid[1], 5);
            double[] back = transform(ProjectionKind.EPSG27700_to_WGS84, grid[0], grid[1]);
            assertEquals(p[0], back[0], 1e-7);
            assertEquals(p[1], back[1], 1e-7);
        }
        // Input is longitude then latitude, and the expected Mercator values are checked to within
        // a hundredth.
        double[] mercator = transform(ProjectionKind.WGS84_to_EPSG900913, -1.4705, 50.9378);
        assertEquals(-163695.311, mercator[0], 0.01);
        assertEquals(6610298.629, mercator[1], 0.01);
        double[] grid = transform(ProjectionKind.EPSG900913_to_EPSG27700, mercator[0], mercator[1]);
        assertEquals(437301.839, grid[0], 5);
        assertEquals(115506.197, grid[1], 5);
        double[] mercatorAgain = transform(ProjectionKind.EPSG27700_to_EPSG900913, grid[0], grid[1]);
        assertEquals(mercator[0], mercatorAgain[0], 0.01);
        // Only latitude is checked here, to within 1e-9 degrees.
        double[] wgs = transform(ProjectionKind.EPSG900913_to_WGS84, mercator[0], mercator[1]);
        assertEquals(50.9378, wgs[1], 1e-9);
    }

    @Test
    public void nationalGridGivesLatitudeThenLongitude() throws Exception {
        // Input is easting then northing, and the response carries latitude and longitude as
        // separate values.
        LocationResponse location = mService.nationalGridtoWgs84Location(new double[]{530000, 180000});
        assertEquals(51.5039908, location.getLatitude(), 1e-5);
        assertEquals(-0.1283539, location.getLongitude(), 1e-5);
    }

    @Test
    public void mapCoordinateAndLatLngAreInverses() throws Exception {
        Point start = new Point(-1.4705, 50.9378);
        Point back = mService.getLatLng(mService.getMapCoordinate(start));
        assertEquals(start.getX(), back.getX(), 1e-7);
        assertEquals(start.getY(), back.getY(), 1e-7);
    }

    @Test
    public void unsupportedSridAndUntransformablePointsThrow() throws Exception {
        // The SRID overload is private, so it is reached by reflection, and an exception it throws
        // arrives wrapped in InvocationTargetException, whose cause is checked.
        Method bySrid = ProjectionServiceImpl.class.getDeclaredMethod("transform", int.class, int.class, double[].class);
        bySrid.setAccessible(true);
        InvocationTargetException unsupported = assertThrows(InvocationTargetException.class,
                () -> bySrid.invoke(mService, 3857, 4326, new double[]{0, 0}));
        assertEquals(IllegalArgumentException.class, unsupported.getCause().getClass());

        // Latitude 95 is out of range and a NaN longitude cannot be projected, so both must raise
        // IllegalTransformException instead of returning a point.
        assertThrows(IllegalTransformException.class, () -> transform(ProjectionKind.WGS84_to_EPSG900913, 0, 95));
        assertThrows(IllegalTransformException.class, () -> mService.getMapCoordinate(new Point(Double.NaN, 50)));
    }
}
