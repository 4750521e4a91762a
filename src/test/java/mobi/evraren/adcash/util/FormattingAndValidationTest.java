package mobi.evraren.adcash.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

import mobi.evraren.adcash.account.DailyStat;

/**
 * Date formats the API and the statistics screen compare, and the login and payout account checks.
 */
public class FormattingAndValidationTest {

    @Test
    public void apiDatesAreDaysInIsoForm() {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5, 13, 30);
        assertEquals("2024-03-05", CurrencyFormatter.formatDate(day.getTimeInMillis()));
        assertEquals("2024-02-04", CurrencyFormatter.formatDaysBefore(day.getTimeInMillis(), 30));
    }

    @Test
    public void todaysRowMatchesCurrentDate() {
        // StatisticsFragment shows the last row only when its date, formatted as yyyy-MM-dd, equals
        // formatCurrentDate("yyyy-MM-dd").
        DailyStat today = new DailyStat(CurrencyFormatter.formatDate(System.currentTimeMillis()), 1L, 0L, null, "0");
        assertEquals(CurrencyFormatter.formatCurrentDate("yyyy-MM-dd"),
                     new SimpleDateFormat("yyyy-MM-dd").format(today.getDate()));
    }

    @Test
    public void loginChecksGiveZeroOnlyForValidInput() {
        assertEquals(0, InputValidator.validateLogin("publisher"));
        assertNotEquals(0, InputValidator.validateLogin(""));
        assertNotEquals(0, InputValidator.validateLogin("   "));
        assertEquals(0, InputValidator.validatePassword("secret"));
        assertNotEquals(0, InputValidator.validatePassword(""));
    }

    @Test
    public void payoutAccountIsNonEmptyWithoutSpaces() {
        assertTrue(Validator.isValidAccount("someone@example.com"));
        assertTrue(Validator.isValidAccount("Z123456789012"));
        assertFalse(Validator.isValidAccount(""));
        assertFalse(Validator.isValidAccount("some one@example.com"));
    }
}
