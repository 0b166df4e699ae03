/*
 * Passes headings from an AzimuthService to a CompassView, skipping a heading equal to the last
 * one shown; init starts the service and shutdown stops it.
 */
package uk.co.norralio.oslocate.android.services.azimuth;

public class Compass {

    /**
     * Zero means any difference counts; only an exact repeat is skipped.
     */
    private static final float DELTA_THRESHOLD = 0;

    private final CompassView mCompassView;
    private final AzimuthService mAzimuthService;

    /**
     * -1 lies outside 0 to 360, so the first heading in that range always differs and is shown.
     */
    private float mCurrentAzimuth = -1;


    public Compass(CompassView compassView, AzimuthService azimuthService) {
        mCompassView = compassView;
        mAzimuthService = azimuthService;
    }

    public void init() {
        mAzimuthService.start(new AzimuthService.AzimuthCallBack() {
            @Override
            public void onNewAzimuth(float azimuth) {
                processAzimuth(azimuth);
            }
        });
    }

    public void shutdown() {
        mAzimuthService.stop();
    }

    private boolean azimuthChangedEnough(float azimuth) {
        return Math.abs(mCurrentAzimuth - azimuth) > DELTA_THRESHOLD;
    }

    private void processAzimuth(float azimuth) {
        if (mCompassView != null && azimuthChangedEnough(azimuth)) {
            mCurrentAzimuth = azimuth;
            mCompassView.updateAzimuth(azimuth);
        }
    }

}
