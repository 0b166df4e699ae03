/*
 * Wraps Android's LocationManager for the app. Update listeners are stored with the interval each
 * asked for. GPS updates are requested at the shortest of those intervals, along with a single
 * network fix. Fixes with accuracy better than 100 m become the current location and go to every
 * update listener. Availability listeners are told the location is enabled while either the GPS or
 * the network provider is on, and disabled when both are off.
 */
package uk.co.norralio.oslocate.android.services.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements a simple location service wrapper around Android's.
 *
 */
public class LocationServiceImpl implements LocationService {

    private static final String TAG = LocationServiceImpl.class.getCanonicalName();

    private final LocationManager mManager;

    /**
     * Pairs of a listener and its requested interval in milliseconds; registering the same
     * listener twice adds two entries.
     */
    private List<Pair<LocationUpdateListener, Long>> mUpdateListeners = new ArrayList<Pair<LocationUpdateListener, Long>>();
    private List<LocationAvailabilityListener> mAvailabilityListeners = new ArrayList<LocationAvailabilityListener>();

    // for checking GPS coords are in USA or Canada
    private static final double NORTHERN_BOUND = 85.0;
    /**
     * An inclusive box from latitude 24 to 85 and longitude -170 to -50; a fix at 51.5, -0.1 fails
     * the longitude test.
     */
    private static final double SOUTHERN_BOUND = 24.0;
    private static final double EASTERN_BOUND = -50.0;
    private static final double WESTERN_BOUND = -170;

    /**
     * A single platform listener serves all requests, so one removeUpdates call stops GPS and
     * network updates together.
     */
    private LocationListener mListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            processLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            setProviderEnabled(provider, false);

        }

        @Override
        public void onProviderEnabled(String provider) {
            setProviderEnabled(provider, true);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };


    /**
     * Both flags are false until an availability listener registers and the manager is queried, or
     * until a provider callback arrives.
     */
    private boolean mGpsEnabled = false;
    private boolean mNetworkEnabled = false;

    private long mCurrentFrequency = 0;

    /**
     * Null until the first accurate fix arrives, and never cleared afterwards, even when every
     * listener has unregistered.
     */
    private Location mCurrentLocation = null;

    @Inject
    public LocationServiceImpl(Context context) {
        mManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Location getBestLocationNow() {
        return mCurrentLocation;
    }

    @Override
    public boolean isLocationOutsideUsaOrCanada() {
        if (mCurrentLocation != null) {
            // Example: latitude 40 and longitude -100 are inside the box, so this returns false.
            return !isInUsaOrCanada(mCurrentLocation);
        }

        // With no fix yet, the location is reported as not outside.
        return false;
    }

    @Override
    public void registerLocationUpdateListener(LocationUpdateListener callback, long frequency) {
        if (callback == null) {
            return;
        }
        mUpdateListeners.add(new Pair<LocationUpdateListener, Long>(callback, frequency));

        // The minimum is taken over a list that already holds this listener, so the request ends
        // up at the smallest interval of all listeners.
        adjustRequests(frequency);
    }

    @Override
    public void unregisterLocationUpdateListener(LocationUpdateListener callback) {
        int index = -1;
        for (int i = 0; i < mUpdateListeners.size(); i++) {
            // Only the first matching entry is found, so a listener registered twice keeps one
            // entry after this call.
            if (callback.equals(mUpdateListeners.get(i).first)) {
                index = i;
                break;
            }
        }

        // Not registered: nothing to remove
        if (index < 0) {
            return;
        }

        // This is the int overload, so it removes by position and not by value.
        mUpdateListeners.remove(index);

        if (mUpdateListeners.size() == 0) {
            mManager.removeUpdates(mListener);
        } else {
            // Starting from Long.MAX_VALUE lets the remaining listeners decide. With 1000 and 5000
            // registered, removing the 1000 one raises the interval to 5000.
            adjustRequests(Long.MAX_VALUE);
        }
    }

    @Override
    public void registerLocationAvailabilityListener(LocationAvailabilityListener callback) {
        if (callback == null) {
            return;
        }
        mAvailabilityListeners.add(callback);
        // Provider states are read fresh so the new listener gets the current state, but every
        // registered availability listener is notified again, not just the new one.
        mGpsEnabled = mManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        mNetworkEnabled = mManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        emitAvailability();
    }

    @Override
    public void unregisterLocationAvailabilityListener(LocationAvailabilityListener callback) {
        // Removes the first equal entry, if any.
        mAvailabilityListeners.remove(callback);
    }

    /**
     * Example: listeners at 5000 and 1000 ms with newFrequency 5000 give 1000 ms. GPS also needs
     * 1 m of movement between updates; the network provider delivers one fix per call.
     */
    private void adjustRequests(long newFrequency) {
        mCurrentFrequency = newFrequency;
        for (Pair<LocationUpdateListener, Long> p: mUpdateListeners) {

            long frequency = p.second.longValue();
            if (frequency < mCurrentFrequency) {
                // We currently support one update frequency for all tracking
                mCurrentFrequency = frequency;
            }
        }
        try {
            // The final argument 1 asks for GPS updates only after at least 1 m of movement.
            // Requesting again with the same listener replaces its earlier GPS request.
            mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mCurrentFrequency, 1, mListener);
            mManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, mListener, null);
        } catch( SecurityException ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    private void emitAvailability() {
        // Example: GPS off and network on still counts as enabled.
        if (!mGpsEnabled && !mNetworkEnabled) {
            for(LocationAvailabilityListener l: mAvailabilityListeners) {
                l.onDisabled();
            }
        }  else {
            for(LocationAvailabilityListener l: mAvailabilityListeners) {
                l.onEnable();
            }
        }
    }

    private void emitLocation(Location location) {
        // Copy to an array list so that in the case of the callback removing itself we do not get a
        // ConcurrentModificationException
        List<Pair<LocationUpdateListener, Long>> updates = new ArrayList<Pair<LocationUpdateListener, Long>>(mUpdateListeners);
        for (Pair<LocationUpdateListener, Long> p: updates) {
            p.first.onNewLocation(location);
        }
    }

    private boolean isInUsaOrCanada (Location userLocation) {
        double lat = userLocation.getLatitude();
        double lng = userLocation.getLongitude();

        boolean goodLat = (lat >= SOUTHERN_BOUND && lat <= NORTHERN_BOUND);

        boolean goodLng = (lng >= WESTERN_BOUND && lng <= EASTERN_BOUND);

        return goodLat && goodLng;
    }

    private void processLocation(Location location) {
        // Accuracy value is in meters.
        if (location.getAccuracy() < 100.0f) {
            mCurrentLocation = location;
            emitLocation(location);
        }
    }

    private void setProviderEnabled(String provider, boolean enabled) {
        // Any other provider leaves both flags unchanged but still sends the availability state to
        // every listener.
        if (provider.equals(LocationManager.GPS_PROVIDER)) {
            mGpsEnabled = enabled;
        }
        if (provider.equals(LocationManager.NETWORK_PROVIDER)){
            mNetworkEnabled = enabled;
        }
        emitAvailability();
    }
}
