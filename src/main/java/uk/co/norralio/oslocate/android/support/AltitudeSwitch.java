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
 * <p>Toggle switch element. Manages interacting with {@link PreferenceService} to keep preference state and UI</p>
 */
public class AltitudeSwitch extends RelativeLayout {
    /**
     * Injected only outside edit mode, so in the layout editor this field stays unset and every
     * use of it is guarded by isInEditMode().
     */
    @Inject
    PreferenceService mPreferenceService;

    private TextView mMetres;
    private TextView mFeet;

    public AltitudeSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Injection has to run before init(), because init() reads the stored preference through
        // mPreferenceService.
        if(!isInEditMode()) {
            OsLocateApplication.getInstance().inject(this);
        }
        init();
    }

    public AltitudeSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            OsLocateApplication.getInstance().inject(this);
        }
        init();
    }

    public AltitudeSwitch(Context context) {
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
        // Inflates into this layout, so the returned view is this switch and both children are
        // looked up inside it.
        View view = inflate(getContext(), R.layout.widget_switch_altitude, this);
        mMetres = view.findViewById(R.id.switch_altitude_metres);
        mFeet = view.findViewById(R.id.switch_altitude_feet);

        if(isInEditMode()) {
            // preference service should not be use in edit mode
            setState(PreferenceService.UnitType.METRIC);
        } else {
            // Passing the stored value to setState also writes that same value back once during
            // construction.
            setState(mPreferenceService.getAltitudePreference());
        }

        mMetres.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(PreferenceService.UnitType.METRIC);
            }
        });

        mFeet.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                setState(PreferenceService.UnitType.IMPERIAL);
            }
        });
    }

    /**
     * Sets the state of the switch, saves the preference to the {@link PreferenceService} and updates the UI
     * @param state the state
     */
    private void setState(PreferenceService.UnitType state) {
        // Any value other than METRIC, null included, selects feet.
        if(state == PreferenceService.UnitType.METRIC) {
            mMetres.setSelected(true);
            mFeet.setSelected(false);
        } else {
            mMetres.setSelected(false);
            mFeet.setSelected(true);
        }

        // The UI updates first and the save follows. Tapping the already selected option still
        // saves again.
        if(!isInEditMode()) {
            mPreferenceService.setAltitudePreference(state);
        }
    }
}
