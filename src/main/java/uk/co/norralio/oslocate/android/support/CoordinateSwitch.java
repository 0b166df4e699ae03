package uk.co.norralio.oslocate.android.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import uk.co.norralio.oslocate.android.OsLocateApplication;
import uk.co.norralio.oslocate.android.R;

/**
 * <p>Toggle switch element. Manages interacting with {@link PreferenceService} to keep preference state and UI.</p>
 */
public class CoordinateSwitch extends RelativeLayout {
    /**
     * Injected only outside edit mode, so in the layout editor this field stays unset and every
     * use of it is guarded by isInEditMode().
     */
    @Inject
    PreferenceService mPreferenceService;

    private TextView mGrid;
    private TextView mGps;

    public CoordinateSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Injection has to run before init(), because init() reads the stored preference through
        // mPreferenceService.
        if(!isInEditMode()) {
            OsLocateApplication.getInstance().inject(this);
        }
        init();
    }

    public CoordinateSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            OsLocateApplication.getInstance().inject(this);
        }
        init();
    }

    public CoordinateSwitch(Context context) {
        super(context);
        if(!isInEditMode()) {
            OsLocateApplication.getInstance().inject(this);
        }
        init();
    }

    /**
     * Obtain the view and setup the appropriate on click methods for the different buttons
     */
    private void init() {
        View view = inflate(getContext(), R.layout.widget_switch_position, this);
        mGrid = view.findViewById(R.id.switch_position_grid);
        mGps = view.findViewById(R.id.switch_position_gps);

        if(isInEditMode()) {
            // preference service should not be use in edit mode
            setState(PreferenceService.LocationType.GRID);
        } else {
            // Passing the stored value to setState also writes that same value back once during
            // construction.
            setState(mPreferenceService.getLocationPreference());
        }

        mGrid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(PreferenceService.LocationType.GRID);
            }
        });

        mGps.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                setState(PreferenceService.LocationType.GPS);
            }
        });
    }

    /**
     * Sets the state of the switch, saves the preference to the {@link PreferenceService} and updates the UI
     * @param state the state
     */
    private void setState(PreferenceService.LocationType state) {
        // Here the preference is saved before the UI updates, which is the reverse of
        // AltitudeSwitch. Repeated taps on the same option save again.
        if(!isInEditMode()) {
            mPreferenceService.setLocationPreference(state);
        }

        // Any value other than GRID, null included, selects GPS.
        if(state == PreferenceService.LocationType.GRID) {
            mGrid.setSelected(true);
            mGps.setSelected(false);
        } else {
            mGrid.setSelected(false);
            mGps.setSelected(true);
        }
    }
}
