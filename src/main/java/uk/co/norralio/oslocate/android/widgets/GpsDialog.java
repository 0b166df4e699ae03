/*
 * Builds a full-screen dialog with no title from the gps_dialog layout. Its settings button opens
 * the system location-source settings screen, and its cancel button dismisses the fragment.
 */
package uk.co.norralio.oslocate.android.widgets;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import uk.co.norralio.oslocate.android.R;

/**
 * This dialog is displayed to explain how to turn device GPS on and provide an interface to access device settings.
 */
public class GpsDialog extends DialogFragment {

    public static GpsDialog newInstance() {
        return new GpsDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The layout is inflated with no parent, so its root layout params are ignored and the
        // window size set below controls the size instead.
        View view = inflater.inflate(R.layout.gps_dialog, null);

        view.findViewById(R.id.gps_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings();
            }
        });

        view.findViewById(R.id.gps_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The title feature has to be requested before setContentView, or the Dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The transparent window background and the MATCH_PARENT size let the inflated layout
        // alone decide what shows across the whole screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    private void openSettings() {
        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

}
