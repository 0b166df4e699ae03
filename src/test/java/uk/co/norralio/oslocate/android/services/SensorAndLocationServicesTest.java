/*
 * Exercises the location, bearing and azimuth services directly against Robolectric's shadow
 * LocationManager and SensorManager, with no activity involved. setUp grants fine location
 * permission and adds an accelerometer and a magnetic sensor so the services can find both. give
 * pushes a simulated fix and idles so listener callbacks run. Callbacks land in mHeard, which is
 * fresh for each test because JUnit builds a new instance per test method.
 */
package uk.co.norralio.oslocate.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.norralio.oslocate.android.Fixtures.app;
import static uk.co.norralio.oslocate.android.Fixtures.idle;
import static uk.co.norralio.oslocate.android.Fixtures.location;

import android.Manifest;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

import uk.co.norralio.oslocate.android.Fixtures;
import uk.co.norralio.oslocate.android.services.azimuth.AzimuthServiceImpl;
import uk.co.norralio.oslocate.android.services.azimuth.Compass;
import uk.co.norralio.oslocate.android.services.bearing.BearingServiceImpl;
import uk.co.norralio.oslocate.android.services.location.LocationService;
import uk.co.norralio.oslocate.android.services.location.LocationServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class SensorAndLocationServicesTest {

    /**
     * Gravity straight down the z axis, as for a device lying flat, so the heading depends only on
     * the x and y magnetic components.
     */
    private static final float[] FLAT = {0f, 0f, 9.81f};
    private final List<Object> mHeard = new ArrayList<>();
    private LocationManager mManager;

    @Before
    public void setUp() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        mManager = app().getSystemService(LocationManager.class);
        SensorManager sensors = app().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    }

    private void give(double latitude, double longitude, float accuracy) {
        shadowOf(mManager).simulateLocation(location(latitude, longitude, 0, accuracy));
        // Idling after each simulated fix lets the manager deliver it on the main looper before
        // the test asserts.
        idle();
    }

    @Test
    public void fixesOfHundredMetresOrWorseAreDropped() {
        LocationServiceImpl service = new LocationServiceImpl(app());
        service.registerLocationUpdateListener(mHeard::add, 1000L);
        // An accuracy of exactly 100 m is rejected and 99.9 m is accepted, so the cutoff is
        // strictly below 100. A rejected fix is neither kept as best nor passed to listeners.
        give(51.5, -0.1, 100f);
        assertNull(service.getBestLocationNow());
        assertTrue(mHeard.isEmpty());
        give(51.6, -0.1, 99.9f);
        assertEquals(1, mHeard.size());
        // getBestLocationNow returns the same Location object the listener heard.
        assertSame(mHeard.get(0), service.getBestLocationNow());
    }

    @Test
    public void theShortestListenerIntervalIsRequested() {
        LocationServiceImpl service = new LocationServiceImpl(app());
        service.registerLocationUpdateListener(location -> { }, 5000L);
        // The single GPS request uses the smallest interval among registered listeners: 5000, then
        // min(5000, 1000, 3000) = 1000, and 3000 once the 1000 ms listener is removed.
        assertEquals(5000L, shadowOf(mManager).getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
        LocationService.LocationUpdateListener fastest = location -> { };
        service.registerLocationUpdateListener(fastest, 1000L);
        service.registerLocationUpdateListener(location -> { }, 3000L);
        assertEquals(1000L, shadowOf(mManager).getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
        service.unregisterLocationUpdateListener(fastest);
        assertEquals(3000L, shadowOf(mManager).getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());
    }

    @Test
    public void usaAndCanadaBoundsAreInclusive() {
        LocationServiceImpl service = new LocationServiceImpl(app());
        // With no fix yet, the service does not report being outside the region.
        assertFalse(service.isLocationOutsideUsaOrCanada());
        service.registerLocationUpdateListener(location -> { }, 1000L);
        // Edge points at latitudes 24 and 85 and longitudes -50 and -170 count as inside, while
        // 23.99 and -49.99 fall outside, so both bounds compare inclusively.
        double[][] inside = {{40, -100}, {24.0, -50.0}, {85.0, -170.0}};
        for (double[] point : inside) {
            give(point[0], point[1], 5f);
            assertFalse(service.isLocationOutsideUsaOrCanada());
        }
        double[][] outside = {{23.99, -100}, {40, -49.99}, {51.5, -0.1}};
        for (double[] point : outside) {
            give(point[0], point[1], 5f);
            assertTrue(service.isLocationOutsideUsaOrCanada());
        }
    }

    @Test
    public void availabilityListenersAreToldOfProviders() {
        // Both providers start disabled, so the first state a new availability listener hears is
        // disabled.
        shadowOf(mManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(mManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        LocationServiceImpl service = new LocationServiceImpl(app());
        LocationService.LocationAvailabilityListener listener = new LocationService.LocationAvailabilityListener() {
            @Override public void onEnable() { mHeard.add("enable"); }
            @Override public void onDisabled() { mHeard.add("disabled"); }
        };
        service.registerLocationUpdateListener(location -> { }, 1000L);
        idle();
        service.registerLocationAvailabilityListener(listener);
        // Registering the availability listener reports the current state at once, before any
        // provider changes.
        assertEquals(List.of("disabled"), mHeard);
        mHeard.clear();
        shadowOf(mManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        idle();
        shadowOf(mManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        idle();
        // After unregistering, enabling GPS must not reach the listener, so only the enable and
        // disabled from the network toggle remain.
        service.unregisterLocationAvailabilityListener(listener);
        shadowOf(mManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        idle();
        assertEquals(List.of("enable", "disabled"), mHeard);
    }

    @Test
    public void bearingIsLowPassedAndKeptFromZeroTo360() {
        BearingServiceImpl service = new BearingServiceImpl(app());
        service.start(mHeard::add);
        Fixtures.sense(FLAT, new float[]{20f, 0f, -40f});
        // The first reading passes through unfiltered: with the device flat, a field along +x
        // gives exactly 270 degrees.
        assertEquals(270f, (Float) mHeard.get(mHeard.size() - 1), 0.01f);
        // the filtered field moves 8% of the way to north: (18.4, 1.6) gives 274.97 degrees
        Fixtures.sense(FLAT, new float[]{0f, 20f, -40f});
        assertEquals(274.97f, (Float) mHeard.get(mHeard.size() - 1), 0.01f);
        service.stop();
        int heard = mHeard.size();
        Fixtures.sense(FLAT, new float[]{0f, 20f, -40f});
        // After stop(), further sensor readings must add nothing to mHeard.
        assertEquals(heard, mHeard.size());
    }

    @Test
    public void olderAzimuthCompassPassesOnlyChangedHeadings() {
        Compass compass = new Compass(mHeard::add, new AzimuthServiceImpl(app()));
        compass.init();
        Fixtures.sense(FLAT, new float[]{-20f, 0f, -40f});
        // The identical reading fed twice yields one callback, so a repeated heading is
        // suppressed. A field along -x gives 90 degrees.
        Fixtures.sense(FLAT, new float[]{-20f, 0f, -40f});
        assertEquals(1, mHeard.size());
        assertEquals(90f, (Float) mHeard.get(0), 0.01f);
        compass.shutdown();
    }
}
