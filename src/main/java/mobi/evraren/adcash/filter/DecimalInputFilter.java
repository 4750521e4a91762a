/*
 * Limits an edit field to decimal numbers no larger than maxValue. It tests the text each edit
 * would produce and vetoes edits that fail.
 */
package mobi.evraren.adcash.filter;

import android.text.InputFilter;
import android.text.Spanned;

import ee.fentalix.scrolls.ErrorLogger;

public class DecimalInputFilter implements InputFilter {

    private static final ErrorLogger log = ErrorLogger.forClass(DecimalInputFilter.class);

    private final float maxValue;

    public DecimalInputFilter(float maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        // Rebuilds the proposed text. For example, dest "12.5" with "9" typed at the end gives
        // "12.59", which is accepted when maxValue is 100.
        builder.append(dest.subSequence(0, dstart))
                .append(source.subSequence(start, end))
                .append(dest.subSequence(dend, dest.length()));
        try {
            float price = Float.parseFloat(builder.toString());
            if (price <= maxValue) {
                return null;
            }
        } catch (NumberFormatException e) {
            // the resulting text is not a valid number, reject the input
            log.debug("filter(): NumberFormatException occurred with message " + e.getMessage());
        }
        // An empty replacement cancels an insertion. A deletion already has an empty source, so
        // clearing the field still succeeds even though empty text fails to parse.
        return "";
    }

}
