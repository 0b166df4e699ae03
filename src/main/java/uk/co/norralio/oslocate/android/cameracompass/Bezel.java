/*
 * Keeps a rotatable compass bezel view, a reset control and a toggle control in step, and stores
 * the chosen bezel style in default shared preferences. The constructor wires the listeners and
 * then applies the saved style. After that, the toggle's tag records which style is on screen.
 * Every change goes through update, which saves the style, relabels the toggle and swaps the bezel
 * image.
 */
package uk.co.norralio.oslocate.android.cameracompass;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uk.co.norralio.oslocate.android.R;

/**
 * Controls the state of the Silva compass
 */
public class Bezel {

    private final Context mContext;
    private final BezelView mBezel;
    private final RelativeLayout mReset;
    private final RelativeLayout mToggle;


    private static final String PREF_BEZEL_TYPE = "pref_bezel_type";


    private enum BezelType {
        TRADITIONAL,
        ARMY
    }

    public Bezel(Context context, BezelView bezelView, RelativeLayout reset, RelativeLayout toggle) {
        mContext = context;
        mBezel = bezelView;
        // The callback reads the mReset field only when a rotation happens, after the constructor
        // has finished, so it sees the value assigned a few lines below. Any bezel turn makes the
        // reset control visible.
        mBezel.setBezelListener(new BezelView.BezelViewListener() {
            @Override
            public void onRotation() {
                mReset.setVisibility(View.VISIBLE);
            }
        });
        mReset = reset;
        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetBezel();
            }
        });
        mToggle = toggle;
        mToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the style on screen at this point, so passing it makes setBezel
                // flip to the other style.
                setBezel((BezelType) v.getTag());
            }
        });

        setBezel(getType());
    }

    private BezelType getType() {
        final SharedPreferences ps = PreferenceManager.getDefaultSharedPreferences(mContext);
        String type = ps.getString(PREF_BEZEL_TYPE, BezelType.TRADITIONAL.toString());
        // valueOf needs the exact constant name, and TRADITIONAL is used when nothing is stored
        // yet.
        return BezelType.valueOf(type);
    }

    private void resetBezel() {
        mBezel.setRotation(0);
        mReset.setVisibility(View.INVISIBLE);
    }

    public void setBezel(BezelType type) {
        // With no tag yet, as on the constructor's call, the given style is applied as is. After
        // that, a call only takes effect when it names the style on screen, and it then switches
        // to the other one. Example: with tag ARMY, setBezel(ARMY) shows TRADITIONAL, while
        // setBezel(TRADITIONAL) does nothing.
        if (mToggle.getTag() == null) {
            update(type);
        } else if (mToggle.getTag() == type) {
            //toggle state if user presses some of the ui
            update(type == BezelType.TRADITIONAL ? BezelType.ARMY : BezelType.TRADITIONAL);
        }
    }

    private void update(BezelType type) {
        setType(type);
        setToggleText(type);
        setImage(type);
        // The tag is set last, so it records the style just shown, which setBezel compares
        // against.
        mToggle.setTag(type);
    }

    private void setToggleText(BezelType type) {
        TextView textView = mToggle.findViewById(R.id.silva_bezel_switch_text);

        if (type == BezelType.TRADITIONAL) {
            textView.setText(mContext.getString(R.string.silva_compass_switch_army));
        } else {
            textView.setText(mContext.getString(R.string.silva_compass_switch_trad));
        }
    }

    private void setImage(BezelType type) {
        if (type == BezelType.TRADITIONAL) {
            mBezel.setImageResource(R.drawable.ic_compass_bezel_trad);
        } else {
            mBezel.setImageResource(R.drawable.ic_compass_bezel_army);
        }
    }

    private void setType(BezelType type) {
        final SharedPreferences.Editor ps = PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .edit();
        ps.putString(PREF_BEZEL_TYPE, type.toString()).apply();
    }
}
