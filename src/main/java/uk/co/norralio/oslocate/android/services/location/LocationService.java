package uk.co.norralio.oslocate.android.services.location;

import android.location.Location;

/**
* Service specification for providing location.
*/
public interface LocationService {

    interface LocationUpdateListener {
        void onNewLocation(Location l);
    }

    /**
     * onEnable fires when GPS or network is on; onDisabled fires only when both are off.
     */
    interface LocationAvailabilityListener {
        void onEnable();
        void onDisabled();
    }

    // Default of 1 second between updates
    public static final long DEFAULT_FREQUENCY = 1000;

    /**
     * May return null when no acceptable fix has arrived yet.
     */
    Location getBestLocationNow();

    /**
     * Returns true if and only if the last Location update contains coordinates that are
     * outside of the USA or Canada.
     *
     * @return whether the last Location update was outside the USA or Canada
     */
    boolean isLocationOutsideUsaOrCanada();

    /**
     * Register a location update listener to listen for Location updates, with an
     * update frequency of updateFrequency.
     *
     * @param callback   the callback to notify every time a new Location is available.
     * @param updateFrequency the frequency in milliseconds that this Listener wishes to receive
     *                   updates on.
     */
    void registerLocationUpdateListener(LocationUpdateListener callback, long updateFrequency);

    /**
     * Removing a listener that was never registered has no effect.
     */
    void unregisterLocationUpdateListener(LocationUpdateListener callback);

    void registerLocationAvailabilityListener(LocationAvailabilityListener callback);

    void unregisterLocationAvailabilityListener(LocationAvailabilityListener callback);
}
