package mobi.evraren.adcash.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.adcash.adcashapp.R;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import mobi.evraren.adcash.account.CurrencyCode;

/**
 * Formatting of money, counts, rates and dates, and small helpers the screens share.
 */
public final class CurrencyFormatter {

    /**
     * Day format of the API and of the statistics rows.
     */
    private static final String API_DATE_FORMAT = "yyyy-MM-dd";

    private CurrencyFormatter() {
    }

    private static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * Money with two decimals and the currency's symbol (without one when the currency is null);
     * "N/A" for a null amount.
     */
    public static String format(Context context, BigDecimal amount, CurrencyCode currency) {
        if (amount == null) {
            return context.getString(R.string.text_not_available);
        }
        NumberFormat format;
        if (currency != null) {
            format = NumberFormat.getCurrencyInstance(getLocale(context));
            format.setCurrency(currency.toCurrency());
        } else {
            format = NumberFormat.getNumberInstance(getLocale(context));
        }
        // These are set after setCurrency, which resets the fraction digits to the currency's
        // default. So even a zero-decimal currency shows two, e.g. 5 as 5.00.
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(amount);
    }

    /**
     * A count with grouping, e.g. "12,345".
     */
    public static String formatCount(Context context, long count) {
        // Grouping follows the device locale, e.g. "12.345" under German.
        return NumberFormat.getIntegerInstance(getLocale(context)).format(count);
    }

    /**
     * A fraction as a percentage with two decimals, e.g. 0.0125 as "1.25%".
     */
    public static String formatRate(Context context, double rate) {
        NumberFormat format = NumberFormat.getPercentInstance(getLocale(context));
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(rate);
    }

    /**
     * A percentage the server sends as a number string, e.g. "1.25" as "1.25%"; "N/A" for null,
     * and a value that is not a number is shown as it is.
     */
    public static String formatPercent(Context context, String percent) {
        if (percent == null) {
            return context.getString(R.string.text_not_available);
        }
        try {
            // Divided by 100 because the percent format multiplies by 100: "1.25" becomes 0.0125
            // and prints as 1.25%.
            return formatRate(context, Double.parseDouble(percent) / 100);
        } catch (NumberFormatException e) {
            return percent;
        }
    }

    /**
     * The given time's day as "yyyy-MM-dd", as the API takes it.
     */
    public static String formatDate(long millis) {
        // Locale.US keeps ASCII digits whatever the device locale. The day is taken in the
        // device's default time zone.
        return new SimpleDateFormat(API_DATE_FORMAT, Locale.US).format(new Date(millis));
    }

    /**
     * The day the given number of days before the given time, as "yyyy-MM-dd".
     */
    public static String formatDaysBefore(long millis, int days) {
        // Uses Calendar rather than subtracting days times 86400000 ms, so a daylight saving
        // change can't shift the result to the wrong day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return formatDate(calendar.getTimeInMillis());
    }

    /**
     * Today in the given date pattern.
     */
    public static String formatCurrentDate(String pattern) {
        // Uses the device's default locale and time zone, unlike formatDate.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Whether the date is a real day (after the epoch) rather than an unset one.
     */
    public static boolean isValid(Date date) {
        // The epoch itself and any earlier date count as unset. A null date throws.
        return date.getTime() > 0;
    }

    /**
     * A short day label, e.g. "Mar 5".
     */
    public static String format(Date date) {
        return new SimpleDateFormat("MMM d").format(date);
    }

    /**
     * An intent that writes an e-mail to the address.
     */
    public static Intent createEmailIntent(String address) {
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
    }

    /**
     * An input filter that refuses more than the given number of digits after the decimal point.
     */
    public static InputFilter createDecimalFilter(final int decimals) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Checks the text as it would read after the edit, so pastes and inserts in the
                // middle are caught too. With 2 decimals, typing "4" after "1.23" gives "1.234"
                // and is refused.
                String result = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
                        .toString();
                int point = result.indexOf('.');
                // Null keeps the edit, an empty string drops it.
                return (point < 0 || result.length() - point - 1 <= decimals) ? null : "";
            }
        };
    }

    /**
     * Hides the soft keyboard from the activity's focused view.
     */
    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * A one-pixel divider line under every list row.
     */
    public static RecyclerView.ItemDecoration createItemDecoration(Context context) {
        final Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.divider));
        return new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    // Paints the bottom pixel row of each child across the padded width. It adds
                    // no spacing, so it covers that row rather than sitting below it.
                    canvas.drawRect(parent.getPaddingLeft(), child.getBottom() - 1,
                                    parent.getWidth() - parent.getPaddingRight(), child.getBottom(), paint);
                }
            }
        };
    }

    /**
     * Whether publishers can request payouts to PayPal, Skrill, WebMoney and Payoneer.
     */
    public static boolean isPayoutAvailable() {
        return true;
    }

    /**
     * Whether publishers can request bank wire payouts.
     */
    public static boolean isBankWireEnabled() {
        return true;
    }
}
