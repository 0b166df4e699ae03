/*
 * Shared test setup for the app under Robolectric. startMainController grants location permission
 * and adds the two sensors before it builds MainActivity. fix and sense push readings through the
 * shadowed LocationManager and SensorManager, and each then calls idle so the app has handled them
 * before the test asserts. logged, installActivity and text read or arrange further state.
 */
package uk.co.norralio.oslocate.android;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import uk.co.norralio.oslocate.android.app.MainActivity;

/** Shared steps of the tests: the app's own start, fixes and sensor readings given to the host. */
public final class Fixtures {

    /**
     * Static helpers only, so no instances.
     */
    private Fixtures() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** MainActivity as the manifest starts it, with location granted and both sensors present. */
    public static MainActivity startMain() {
        return startMainController().get();
    }

    /**
     * Permission and sensors are in place before the activity is built, so it finds them from its
     * first lifecycle calls. setup() then takes it through create, start and resume.
     */
    public static ActivityController<MainActivity> startMainController() {
        shadowOf(app()).grantPermissions(ACCESS_FINE_LOCATION);
        SensorManager sensors = app().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling here lets delayed work posted during startup run before the controller is
        // returned.
        idle();
        return main;
    }

    public static void idle() {
        // Advances the paused main looper's clock by 2 s and runs every task due by then. That is
        // longer than the launcher's 1.5 s hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A GPS fix of 5 m accuracy given to the LocationManager. */
    public static void fix(double latitude, double longitude, double altitude) {
        // simulateLocation hands the fix to listeners registered with the shadowed
        // LocationManager, and idle lets the app process it.
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(location(latitude, longitude, altitude, 5f));
        idle();
    }

    public static Location location(double latitude, double longitude, double altitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setAccuracy(accuracy);
        // Both the wall-clock time and the elapsed-realtime stamp are set, so the fix looks just
        // taken whichever clock the app uses to judge its age.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** One accelerometer and one magnetometer reading through the SensorManager. */
    public static void sense(float[] gravity, float[] magnetic) {
        SensorManager sensors = app().getSystemService(SensorManager.class);
        // This relies on startMainController having added both sensors. Without them,
        // getDefaultSensor returns null and the loop fails on sensor.getType().
        for (Sensor sensor : new Sensor[]{sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)}) {
            // The accelerometer reading goes out before the magnetometer one, so listeners see
            // gravity first.
            float[] values = sensor.getType() == Sensor.TYPE_ACCELEROMETER ? gravity : magnetic;
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
        }
        idle();
    }

    /** Whether the analytics stand-in wrote a Logcat line holding the given text. */
    public static boolean logged(String text) {
        // Substring match over every line logged under the tag, so earlier tests in the same run
        // are not included only if the log is cleared between them.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(item -> item.msg.contains(text));
    }

    /** Makes the package manager resolve the given intent to an activity of another app. */
    public static void installActivity(Intent intent, String packageName, String className) {
        // The ResolveInfo carries just a package and class name, which is enough for an intent
        // matching `intent` to resolve to that activity.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = className;
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    public static String text(Activity activity, int id) {
        // The id must name a TextView in the activity's current views; anything else throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
