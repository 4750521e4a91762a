/*
 * Checks CurrencyFormatter's day strings for the API: a 13:30 time gives just its local date.
 */
package mobi.evraren.adcash.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/**
 * The date format the API's statistics calls send.
 */
public class ApiDateFormatTest {

    @Test
    public void apiDatesAreDaysInIsoForm() {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5, 13, 30);
        assertEquals("2024-03-05", CurrencyFormatter.formatDate(day.getTimeInMillis()));
        // Thirty days back crosses the 29-day February of 2024 and lands on February 4.
        assertEquals("2024-02-04", CurrencyFormatter.formatDaysBefore(day.getTimeInMillis(), 30));
    }
}
