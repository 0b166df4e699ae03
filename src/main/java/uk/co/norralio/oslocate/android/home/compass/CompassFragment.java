/*
 * Shows a compass dial and the heading in whole degrees. It receives headings as the CompassView
 * of a Compass built on the injected AzimuthService. That Compass is started in onResume and shut
 * down in onPause, so readings arrive only while the fragment is resumed.
 */
package uk.co.norralio.oslocate.android.home.compass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;
import uk.co.norralio.oslocate.android.services.azimuth.AzimuthService;
import uk.co.norralio.oslocate.android.services.azimuth.Compass;
import uk.co.norralio.oslocate.android.services.azimuth.CompassView;

public class CompassFragment extends InjectionFragment implements CompassView {

    TextView mAzimuth;
    ImageView mDial;
    @Inject AzimuthService mService;

    private Compass mCompass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.compass_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAzimuth = view.findViewById(R.id.widget_compass_azimuth);
        mDial = view.findViewById(R.id.widget_compass_dial);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Compass on each resume, so its stored heading resets to -1 every time.
        mCompass = new Compass(this, mService);
        mCompass.init();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCompass.shutdown();
    }

    @Override
    public void updateAzimuth(float azimuth) {
        // Skips readings that arrive while no view exists, since the widgets could not be drawn.
        if(getView() != null) {
            // Turning the dial against the heading keeps its north toward magnetic north: heading
            // 90 rotates it to -90.
            mDial.setRotation(-azimuth);
            // The int cast truncates, so 359.8 shows as 359 followed by the degree string.
            String azimuthString = String.valueOf((int) azimuth) + getResources().getString(R
                    .string.widget_compass_degree);
            mAzimuth.setText(azimuthString);
        }
    }


}
