/*
 * Turns accelerometer and magnetometer readings into a heading in degrees from 0 up to 360. Each
 * sensor event smooths that sensor's values into its own array. Once both arrays hold data, a
 * rotation matrix and orientation are computed, and the azimuth is converted and passed to the
 * callback given to start. One listener is registered for both sensors, so stop unregisters both.
 */
package uk.co.norralio.oslocate.android.services.azimuth;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import javax.inject.Inject;

public class AzimuthServiceImpl implements AzimuthService, SensorEventListener {

    /**
     * Smoothing weight: each reading moves the stored value 8% of the way toward it, so with
     * stored 10 and reading 20 the result is 10.8.
     */
    private static final float ALPHA = 0.08f;
    private static final int DATA_SIZE = 9;
    private static final int ORIENTATION_SIZE = 3;
    private static final double OFFSET = 360;

    private final SensorManager mSensorManager;
    private final Sensor mAccSensor;
    private final Sensor mMagSensor;
    private AzimuthCallBack mCallback;

    private float[] mAccData;
    private float[] mMagData;

    @Inject
    public AzimuthServiceImpl(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mAccSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    public void start(AzimuthCallBack callback) {
        this.mCallback = callback;
        mSensorManager.registerListener(this, mAccSensor, SensorManager.SENSOR_DELAY_UI);
        mSensorManager.registerListener(this, mMagSensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Values are cloned because the smoothed array is kept and changed in place across
            // events.
            mAccData = lowPass(event.values.clone(), mAccData);
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            mMagData = lowPass(event.values.clone(), mMagData);
        }
        float[] data = new float[DATA_SIZE];
        // Runs on every event from either sensor, using the latest smoothed values of both.
        if (isEventValid(data)) {
            float[] orientation = new float[ORIENTATION_SIZE];
            SensorManager.getOrientation(data, orientation);
            // orientation[0] is the azimuth in radians, from -pi to pi.
            emitAzimuthIfValid(orientation[0]);
        }
    }

    @Override public void onAccuracyChanged(Sensor sensor, int i) {}

    private void emitAzimuthIfValid(double raw) {
        if (mCallback != null) {
            double degrees = renderDegrees(raw);
            mCallback.onNewAzimuth((float) degrees);
        }
    }

    private boolean isEventValid(float[] data) {
        boolean dataValid = false;
        if (mAccData != null && mMagData != null) {
            float[] inclination = new float[DATA_SIZE];
            // Returns false when the readings cannot give a rotation, and then no heading is sent.
            dataValid = SensorManager.getRotationMatrix(data, inclination, mAccData, mMagData);
        }
        return dataValid;
    }

    // Smooths sensor readings in place; the first reading is taken as is.
    private float[] lowPass(float[] input, float[] output) {
        if (output != null) {
            for (int i = 0; i < input.length; i++) {
                output[i] = output[i] + ALPHA * (input[i] - output[i]);
            }
        } else {
            output = input;
        }
        return output;
    }

    private double renderDegrees(double rad) {
        double degree = (Math.toDegrees(rad));
        if (degree < 0) {
            // Maps negative angles into range: -90 becomes 270.
            degree += OFFSET;
        }
        return degree;
    }
}
