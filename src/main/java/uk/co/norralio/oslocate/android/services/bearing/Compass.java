/*
 * Connects a BearingService to a CompassView. init starts the service with a callback, and each
 * bearing reaches the view only when it differs from the last one shown. shutdown stops the
 * service.
 */
package uk.co.norralio.oslocate.android.services.bearing;

/**
 * Compass that processes bearing data and applies it to a compass view.
 */
public class Compass {

    private final CompassView mCompassView;
    private final BearingService mBearingService;

    /**
     * A threshold of 0 lets any change through and only skips a repeat of exactly the same
     * bearing.
     */
    private static final float DELTA_THRESHOLD = 0;
    /**
     * -1 lies outside the 0 to 360 range, so the first bearing always passes; a first reading of 0
     * gives a delta of 1.
     */
    private float mCurrentBearing = -1;

    public Compass(CompassView compassView, BearingService service) {
        this.mCompassView = compassView;
        this.mBearingService = service;
    }

    public void init() {
        mBearingService.start(new BearingService.BearingCallBack() {
            @Override
            public void onNewbearing(float newBearing) {
                processBearing(newBearing);
            }
        });
    }

    public void shutdown() {
        mBearingService.stop();
    }

    private boolean bearingChangedEnough(float newBearing) {
        float delta = Math.abs(mCurrentBearing - newBearing);
        return delta > DELTA_THRESHOLD;
    }

    private void processBearing(float newBearing) {
        // With no view, the stored bearing is not updated either.
        if(mCompassView != null && bearingChangedEnough(newBearing)) {
            mCurrentBearing = newBearing;
            mCompassView.updateBearing(mCurrentBearing);
        }
    }
}
