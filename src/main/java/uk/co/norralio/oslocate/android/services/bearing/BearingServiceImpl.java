/*
 * Turns accelerometer and magnetometer readings into a compass bearing in degrees. start stores
 * the callback and registers for both sensors. Each event smooths that sensor's vector, and once
 * both vectors exist it builds a rotation matrix, takes the azimuth and passes it to the callback
 * in the range 0 to 360. stop unregisters from both sensors but keeps the smoothed vectors and the
 * callback.
 */
package uk.co.norralio.oslocate.android.services.bearing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import javax.inject.Inject;

/**
 * Service that feeds bearing events.
 */
public class BearingServiceImpl implements BearingService, SensorEventListener {

    /**
     * A 3x3 rotation matrix stored as 9 floats, the form getRotationMatrix fills.
     */
    private static final int DATA_SIZE = 9;
    private static final int ORIENTATION_SIZE = 3;
    private static final double OFFSET = 360.0;
    /**
     * Each new sample moves the smoothed value 8% of the way toward it; a smoothed value of 10 and
     * a reading of 20 give 10.8.
     */
    private static final float ALPHA = 0.08f;

    private float[] mAccData;
    private float[] mMagData;

    private final SensorManager mSensorManager;
    private final Sensor mAccSensor;
    private final Sensor mMagSensor;

    private BearingCallBack mCallback;

    @Inject
    public BearingServiceImpl(Context context) {
        this.mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.mAccSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.mMagSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    public void start(BearingCallBack callback) {
        this.mCallback = callback;
        mSensorManager.registerListener(this, mAccSensor, SensorManager.SENSOR_DELAY_UI);
        mSensorManager.registerListener(this, mMagSensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are cloned so the stored filter state is not the event's own array. On
            // the first reading the clone itself becomes the state.
            mAccData = lowPass(event.values.clone(), mAccData);
        }

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            mMagData = lowPass(event.values.clone(), mMagData);
        }

        // Recomputed on every event from either sensor, using the latest smoothed vectors of both.
        float R[] = new float[DATA_SIZE];
        if(isEventValid(R)) {
            float orientation[] = new float[ORIENTATION_SIZE];
            // orientation[0] is the azimuth in radians, from -pi to pi.
            SensorManager.getOrientation(R, orientation);
            emitBearingIfValid(orientation[0]);
        }
    }

    private void emitBearingIfValid(double azimuth) {
        if(mCallback != null) {
            double degrees = renderDegrees(azimuth);
            mCallback.onNewbearing((float) degrees);
        }
    }

    private boolean isEventValid(float[] rotationMatrix) {
        if (mAccData != null && mMagData != null) {
            float I[] = new float[DATA_SIZE];
            return mSensorManager.getRotationMatrix(rotationMatrix, I, mAccData, mMagData);
        }
        return false;
    }

    private float[] lowPass(float[] nextValue, float[] filteredValue) {
        // The first sample seeds the filter without smoothing.
        if(filteredValue == null) {
            return nextValue;
        } else {
            for (int i = 0; i < nextValue.length; i++)
                filteredValue[i] = filteredValue[i] + ALPHA * (nextValue[i] - filteredValue[i]);
        }
        return filteredValue;
    }

    /**
     * Example: an azimuth of -pi/2 becomes -90 degrees, and adding 360 gives 270.
     */
    private double renderDegrees(double azimuth) {
        azimuth = Math.toDegrees(azimuth);
        if(azimuth < 0) {
            azimuth = azimuth + OFFSET;
        }
        return azimuth;
    }

}
