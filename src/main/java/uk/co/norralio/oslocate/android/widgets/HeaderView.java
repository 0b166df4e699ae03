/*
 * Inflates the header layout, colours parts of its title with spans and passes the background
 * colour choice on to the HeaderBackground inside it.
 */
package uk.co.norralio.oslocate.android.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uk.co.norralio.oslocate.android.R;

public class HeaderView extends RelativeLayout {

    private HeaderBackground mBackground;

    public HeaderView(Context context) {
        super(context);
        init();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Only stores the type on the background view, which applies it the next time it computes its
     * size.
     */
    public void setBackgroundColour(HeaderBackground.BackgroundColour color) {
        mBackground.setBackgroundColour(color);
    }

    private void init() {
        // Inflated without a parent and attached with addView below, so the layout's root becomes
        // a single child of this view.
        View view = inflate(getContext(), R.layout.widget_header, null);

        TextView title = view.findViewById(R.id.header_title);
        SpannableString spannable = new SpannableString(title.getText());
        // Spans use end-exclusive offsets: characters 0 to 1 get the pink colour, and 3 to 8 get
        // the blue colour and bold; the title text must be at least 9 characters long or setSpan
        // throws IndexOutOfBoundsException.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.os_pink)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.os_blue)), 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(spannable, TextView.BufferType.SPANNABLE);

        mBackground = view.findViewById(R.id.header_background);

        addView(view);
    }
}
