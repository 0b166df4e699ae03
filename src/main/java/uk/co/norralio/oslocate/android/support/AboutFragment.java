package uk.co.norralio.oslocate.android.support;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.analytics.AnalyticsService;
import uk.co.norralio.oslocate.android.app.InformationActivity;
import uk.co.norralio.oslocate.android.di.InjectLayout;
import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;
import uk.co.norralio.oslocate.android.navigation.Place;
import uk.co.norralio.oslocate.android.services.location.LocationService;

/**
 * The view comes from super.onCreateView, and the layout is named only through this annotation.
 */
@InjectLayout(R.layout.about_fragment)
public class AboutFragment extends InjectionFragment {

    @Inject
    LocationService mLocationService;

    @Inject
    AnalyticsService mAnalyticsService;

    /**
     * The public no-arg constructor is what the adapter's get() calls.
     */
    public AboutFragment() {
    }

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setView(view, R.id.about_safety, Place.TIPS);
        setView(view, R.id.about_reading, Place.MAP_READING);
        setView(view, R.id.about_bezel, Place.BEZEL);
        setView(view, R.id.about_bearing, Place.BEARING);
        setView(view, R.id.about_settings, Place.SETTINGS);
        setView(view, R.id.about_privacy, Place.PRIVACY);
        setView(view, R.id.about_legal, Place.LEGAL);

        // about_bearing is wired above and then shown or hidden here depending on the location.
        // mLocationService must already be injected when onCreateView runs.
        View magneticHelp = view.findViewById(R.id.about_bearing);
        if (mLocationService.isLocationOutsideUsaOrCanada()) {
            magneticHelp.setVisibility(View.VISIBLE);
        } else {
            magneticHelp.setVisibility(View.GONE);
        }
        return view;
    }

    @Override public void onResume() {
        super.onResume();
        String tag = getClass().getName();
        mAnalyticsService.trackScreen(tag, tag);
    }

    private void launch(Place place) {
        Intent intent = new Intent(getActivity(), InformationActivity.class);
        // InformationActivity receives the place under the "arg_place" extra, so the key must
        // match what it reads.
        intent.putExtra("arg_place", place);
        startActivity(intent);
    }

    /**
     * Each button opens InformationActivity for a fixed place. If buttonId is missing from the
     * layout, findViewById returns null and this throws.
     */
    private void setView(final View rootView, final int buttonId, final Place place) {
        rootView.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(place);
            }
        });
    }
}
