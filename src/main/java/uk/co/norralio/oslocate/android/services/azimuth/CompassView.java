package uk.co.norralio.oslocate.android.services.azimuth;

/**
 * A view which displays a compass
 */
public interface CompassView {

    /**
     * Called with each changed heading in degrees, from the sensor callback.
     */
    public void updateAzimuth(float azimuth);

}
