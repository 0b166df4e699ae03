/*
 * Fragment that holds the app's navigation bar. Each of five item views gets a Place tag, and all
 * of them share one click listener. A click is passed to the host activity's Navigator, and the
 * tapped item is highlighted. Share only goes ahead when a location fix exists. Share and OS Maps
 * never move the highlight. The id of the highlighted view is saved with the instance state and
 * looked up again when the view is recreated.
 */
package uk.co.norralio.oslocate.android.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import javax.inject.Inject;

import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;
import uk.co.norralio.oslocate.android.services.location.LocationService;

/**
 * Fragment representing the navigation functionality of OS Locate.
 */
public class NavigationFragment extends InjectionFragment {

    private static final String ARG_SELECTED = "arg_selected";

    /**
     * Set in onAttach from the host activity, which must implement Navigator.
     */
    private Navigator mNavigator;
    private View mSelected;
    /**
     * Filled in by NavigationFragment$$InjectAdapter through the superclass's injection.
     */
    @Inject LocationService mLocationService;

    /**
     * Create a new instance of the fragment.
     * @return a new {@link NavigationFragment}
     */
    public static NavigationFragment newInstance() {
        return new NavigationFragment();
    }

    /**
     * One listener serves every item; the tag on the clicked view tells it which Place was chosen.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            processNavigationRequest(view);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.navigation_fragment, container, false);
        setNavigationHandler(v, R.id.navigation_share, Place.SHARE);
        setNavigationHandler(v, R.id.navigation_about, Place.ABOUT);
        setNavigationHandler(v, R.id.navigation_home, Place.HOME);
        setNavigationHandler(v, R.id.navigation_compass, Place.COMPASS);
        setNavigationHandler(v, R.id.navigation_osmaps, Place.OSMAPS);
        // Home starts selected, or after recreation the item selected before, so tapping it does
        // nothing until another section has been chosen.
        setCurrentView(v.findViewById(savedInstanceState == null ? R.id.navigation_home
                : savedInstanceState.getInt(ARG_SELECTED, R.id.navigation_home)));
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mSelected != null) {
            // Only the view id is stored, and onCreateView uses findViewById to resolve it back to
            // the same item.
            outState.putInt(ARG_SELECTED, mSelected.getId());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A ClassCastException is thrown here if the host activity does not implement Navigator.
        this.mNavigator = (Navigator) activity;
    }

    /**
     * v must not be null. Clearing the previous view first keeps at most one item highlighted.
     */
    private void setCurrentView(View v) {
        if(mSelected != null) {
            mSelected.setSelected(false);
        }
        this.mSelected = v;
        mSelected.setSelected(true);
    }

    private void processNavigationRequest(View v) {
        // Tapping the item that is already highlighted does nothing.
        if(v != mSelected) {
            Place place = (Place) v.getTag();
            if(place != null) {
                // Share needs a current fix. Other places are sent whatever the service holds,
                // which can be null.
                if(place != Place.SHARE || mLocationService.getBestLocationNow() != null) {
                    mNavigator.navigateTo(place, mLocationService.getBestLocationNow());
                    // Share and OS Maps open something without leaving this section, so the
                    // highlight stays where it was.
                    if(!(place == Place.OSMAPS || place == Place.SHARE)) {
                        setCurrentView(v);
                    }
                } else {
                    // Reached only for Share when the location service has no fix yet.
                    Toast.makeText(getActivity(), getString(R.string.gps_error), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void setNavigationHandler(View host, int id, Place place) {
        View v = host.findViewById(id);
        v.setOnClickListener(mListener);
        // processNavigationRequest reads this tag back; a view without a tag is ignored.
        v.setTag(place);
    }
}
