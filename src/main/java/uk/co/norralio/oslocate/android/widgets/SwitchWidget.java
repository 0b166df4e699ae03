/*
 * Provides a two-option toggle built from the switch_widget layout. init inflates the layout,
 * sends each side's click to onLeftClicked or onRightClicked, and applies optional left and right
 * labels from XML attributes. A click marks that side selected and the other unselected, then
 * notifies the listener if one is set. setSelectedState only changes the visual state and never
 * calls the listener, so callers can restore a selection without triggering the callback.
 */
package uk.co.norralio.oslocate.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uk.co.norralio.oslocate.android.R;

public class SwitchWidget extends RelativeLayout {

    public enum Selected {
        LEFT,
        RIGHT
    }

    private TextView mLeft;
    private TextView mRight;

    private SwitchWidgetListener mListener;

    public SwitchWidget(Context context) {
        super(context);
        init(null);
    }

    public SwitchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SwitchWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public SwitchWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(attrs);
    }

    public void setSwitchWidgetListener(SwitchWidgetListener switchWidgetListener) {
        mListener = switchWidgetListener;
    }

    /**
     * Any value other than LEFT, including null, selects the right side.
     */
    public void setSelectedState(Selected state) {
        if (state == Selected.LEFT) {
            mLeft.setSelected(true);
            mRight.setSelected(false);
        } else {
            mLeft.setSelected(false);
            mRight.setSelected(true);
        }
    }

    protected void onLeftClicked() {
        setSelectedState(Selected.LEFT);

        // The listener is optional, and without one a click still updates the selection.
        if (mListener != null) {
            mListener.onSelectionChanged(Selected.LEFT);
        }
    }

    protected void onRightClicked() {
        setSelectedState(Selected.RIGHT);

        if (mListener != null) {
            mListener.onSelectionChanged(Selected.RIGHT);
        }
    }

    private void init(AttributeSet attrs) {
        Context ctx = getContext();
        View convertView = inflate(ctx, R.layout.switch_widget, this);

        mLeft = convertView.findViewById(R.id.switch_left);
        mRight = convertView.findViewById(R.id.switch_right);

        mLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClicked();
            }
        });
        mRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClicked();
            }
        });

        // The constructor that takes only a Context passes null, so the labels stay as the layout
        // defines them.
        if (attrs == null) {
            return;
        }

        TypedArray arr = ctx.obtainStyledAttributes(attrs, R.styleable.SwitchWidget);

        // Only the attributes actually set in XML are iterated, so a side with no label attribute
        // keeps its layout text.
        for (int i = 0; i < arr.getIndexCount(); i++) {
            final int attr = arr.getIndex(i);

            switch (attr) {
                case R.styleable.SwitchWidget_switchLeftText:
                    mLeft.setText(arr.getString(attr));
                    break;
                case R.styleable.SwitchWidget_switchRightText:
                    mRight.setText(arr.getString(attr));
                    break;
                default:
                    break;
            }
        }

        // Returns the TypedArray for reuse, so it must not be read after this call.
        arr.recycle();
    }

    /**
     * It is called with the clicked side, even when that side was already selected.
     */
    public interface SwitchWidgetListener {
        void onSelectionChanged(Selected value);
    }
}
