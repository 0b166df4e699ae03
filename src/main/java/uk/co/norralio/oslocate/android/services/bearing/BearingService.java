package uk.co.norralio.oslocate.android.services.bearing;

/**
 * Service responsible for generating bearing events.
 */
public interface BearingService {

    /**
     * The implementation reports bearings in degrees from 0 up to 360.
     */
    interface BearingCallBack {
        void onNewbearing(float newBearing);
    }

    void start(BearingCallBack callback);
    void stop();
}
