package uk.co.norralio.oslocate.android.services.bearing;

/**
 * Interface representing the compass view component.
 */
public interface CompassView {

    /**
     * Receives bearings in degrees, only when they differ from the last value shown.
     */
    void updateBearing(float value);

}
