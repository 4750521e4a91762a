/*
 * Builds DailyStat values from a date string, two counts and two amount strings, and checks what
 * the getters return, with null for text that does not parse.
 */
package mobi.evraren.adcash.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.junit.Test;

/**
 * The statistics screens read a day's date, amounts and click rate from DailyStat.
 */
public class DailyStatTest {

    @Test
    public void parsesDateAndAmounts() {
        // The fourth argument comes back from getSpending and the fifth from getEarnings, and a
        // null amount stays null.
        DailyStat advertiserDay = new DailyStat("2024-03-05", 200L, 5L, "1.25", null);
        assertEquals("2024-03-05", new SimpleDateFormat("yyyy-MM-dd").format(advertiserDay.getDate()));
        assertEquals(new BigDecimal("1.25"), advertiserDay.getSpending());
        assertNull(advertiserDay.getEarnings());

        DailyStat badDay = new DailyStat("yesterday", 0L, 0L, "", "abc");
        assertNull(badDay.getDate());
        assertNull(badDay.getSpending());
        assertNull(badDay.getEarnings());
    }

    @Test
    public void ctrIsClicksPerImpression() {
        // getCtr divides the third argument by the second, so 5 / 200 = 0.025, and with 0 as the
        // second it gives 0 instead of failing.
        assertEquals(0.025, new DailyStat("2024-03-05", 200L, 5L, null, "0.30").getCtr(), 1e-9);
        assertEquals(0.0, new DailyStat("2024-03-05", 0L, 5L, null, "0.30").getCtr(), 0.0);
    }
}
