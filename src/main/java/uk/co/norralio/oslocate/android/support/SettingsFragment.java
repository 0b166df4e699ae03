/*
 * Builds the grid-reference format choice in code: one radio button for each GridReferenceFormat
 * value, in declaration order, added to the layout's RadioGroup. The stored format is read once to
 * check the matching button, and a click writes that button's format straight back through
 * PreferenceService. A new enum value therefore gets its own button with no layout change.
 */
package uk.co.norralio.oslocate.android.support;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import javax.inject.Inject;

import uk.co.norralio.oslocate.android.R;
import uk.co.norralio.oslocate.android.di.InjectLayout;
import uk.co.norralio.oslocate.android.di.ui.InjectionFragment;

/**
 * Settings: the altitude unit and coordinate switches, and the grid reference format.
 */
@InjectLayout(R.layout.settings_fragment)
public class SettingsFragment extends InjectionFragment {

    @Inject
    PreferenceService mPreferenceService;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup formats = view.findViewById(R.id.settings_grid_format);
        // Read once before the loop, so every button compares against the same stored value.
        final PreferenceService.GridReferenceFormat saved = mPreferenceService.getGridReferenceFormat();
        for (final PreferenceService.GridReferenceFormat format : PreferenceService.GridReferenceFormat.values()) {
            RadioButton button = new RadioButton(getActivity());
            button.setText(format.getResDescription());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved on click, with no separate save step. setChecked below fires no click,
                    // so marking the stored format does not write it again.
                    mPreferenceService.setGridReferenceFormat(format);
                }
            });
            // The button joins the group before it is checked, so the group records it as its
            // checked child and unchecks the others.
            formats.addView(button);
            button.setChecked(format == saved);
        }
    }
}
