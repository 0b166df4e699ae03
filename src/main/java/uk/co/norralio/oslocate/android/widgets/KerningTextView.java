package uk.co.norralio.oslocate.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import uk.co.norralio.oslocate.android.R;

public class KerningTextView extends TextView {

    private float mKerning;
    /**
     * The text as last given, before kerning. The superclass constructor sets it before init has
     * read the kerning, so init applies it again.
     */
    private CharSequence mRawText;

    public KerningTextView(Context context) {
        super(context);
        this.init(null);
    }

    public KerningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(attrs);
    }

    public KerningTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(attrs);
    }

    public KerningTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // All text goes through applyKerning. SPANNABLE is forced because the result carries
        // ScaleXSpans.
        mRawText = text;
        super.setText(applyKerning(text, mKerning), BufferType.SPANNABLE);
    }

    /**
     * Inserts a non breaking space (<code>\u00A0</code>) after each character of inputText that is not
     * followed by... a regular space, i.e. after every non-space character except the last, and scales
     * each inserted space with a ScaleXSpan to widen the gap between the letters.
     *
     * @param inputText The {@link CharSequence} to which we would like to apply expanded kerning. May be null.
     * @param kerning   The horizontal scale applied to each inserted space.
     * @return The Spannable with appropriate spans set, or null if inputText is null.
     */
    private Spannable applyKerning( CharSequence inputText, float kerning ) {
        if ( inputText == null ) return null;
        // Text of 0 or 1 characters has no gap between letters, so it is returned without changes.
        if ( inputText.length() < 2 ) return inputText instanceof Spannable ? (Spannable) inputText : new SpannableString( inputText );

        // When the input is already a SpannableStringBuilder, it is edited in place, so the
        // caller's object changes too.
        final SpannableStringBuilder builder = inputText instanceof SpannableStringBuilder ? (SpannableStringBuilder) inputText : new SpannableStringBuilder( inputText );
        char[] chars = new char[1];

        for ( int i = builder.length() - 1 ; i >= 1 ; i-- ) {
            builder.getChars(i - 1, i, chars, 0);
            if ( chars[0] != ' ' ) {
                builder.insert(i, "\u00A0");
                // The span covers only the inserted space. A kerning of 1 leaves it at normal
                // width, and 0 makes it zero width.
                builder.setSpan(new ScaleXSpan(kerning), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return builder;
    }

    private void init(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.KerningTextView);

        for (int i = 0; i < arr.getIndexCount(); i++) {
            final int attr = arr.getIndex(i);

            switch (attr) {
                // If the attribute is absent, mKerning stays 0.
                case R.styleable.KerningTextView_kerning:
                    mKerning = arr.getFloat(attr, 0);
                    break;
                default:
                    break;
            }
        }

        // The TypedArray must be recycled after use.
        arr.recycle();
        setText(mRawText);
    }
}
