/*
 * Starts and stops a feed of azimuth readings delivered to a callback.
 */
package uk.co.norralio.oslocate.android.services.azimuth;

public interface AzimuthService {
    interface AzimuthCallBack {
        public void onNewAzimuth(float azimuth);
    }

    public void start(AzimuthCallBack callback);
    public void stop();
}
