/*
 * Drives the payment screen opened from the drawer and reads each answering dialog as bracketed
 * visible text. The publisher tests request payouts through every e-wallet row and through the
 * bank wire form, checking the amount limits and then the reloaded balance. The advertiser tests
 * enter a deposit, run the PayPal payment activity the app starts, and hand its result back to the
 * home activity. openPayments sets the home field that the later helpers read, so every test calls
 * it first. PayPalService's confirming setting is set through a static call, and it is switched
 * back off after each test.
 */
package mobi.evraren.adcash.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.adcash.adcashapp.R;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import mobi.evraren.adcash.TestApp;
import mobi.evraren.adcash.TestServer;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.activity.HomeActivity;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.SessionManager;

/**
 * The payment screen as the demo user runs it from the drawer: a publisher's payouts to an
 * e-wallet and by bank wire, and an advertiser's deposit through PayPal.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * Both payout tests expect this exact text for an amount under the minimum or over the
     * balance.
     */
    private static final String AMOUNT_ERROR =
            "[The amount must be at least the minimum payout and no more than your balance.][OK]";

    private HomeActivity home;

    @After
    public void unpaid() {
        // One test turns confirming on, and turning it off here keeps later tests getting
        // unconfirmed payments.
        PayPalService.setConfirming(false);
    }

    @Test
    public void publisherPaysOutToEachAccountMethod() {
        ViewGroup options = openPayments(null);
        String screen = TestApp.visibleText(home.findViewById(R.id.container_fragment));
        // The schedule line is matched only up to its day. The minimum and the automatic billing
        // lines are matched as one run.
        assertTrue(screen, screen.contains("[Payouts can be requested from 01. ")
                && screen.contains("[The minimum payout is 100.00.][Automatic billing][Enabled]"));
        BigDecimal before = publisherBalance();
        // PayPal, Skrill, WebMoney, Payoneer: each after bank wire and a divider
        for (int row = 2; row < options.getChildCount(); row += 2) {
            View method = options.getChildAt(row);
            method.findViewById(R.id.container_account_payment_method).performClick();
            assertEquals(View.VISIBLE, method.findViewById(R.id.form_account_payment_method).getVisibility());
            EditText address = (EditText) method.findViewById(R.id.edit_text_account);
            View next = method.findViewById(R.id.button_continue);
            // An address containing a space keeps Continue disabled, and the valid one that
            // follows enables it.
            address.setText("me @example.com");
            assertFalse(next.isEnabled());
            address.setText("me@example.com");
            next.performClick();
            // Only the first method also checks the under-minimum refusal. Continue is then
            // pressed again to reopen the amount dialog.
            if (row == 2) {
                assertEquals("Under the minimum", "[Payout request failed]" + AMOUNT_ERROR, enterAmount("99.99"));
                next.performClick();
            }
            assertEquals("[Payout requested][Your payout request was sent.][OK]", enterAmount("100"));
        }
        // Reloading the account info refreshes the profile balance. The wait needs that balance to
        // differ from before.
        AdcashApi.getInstance().loadAccountInfo(home);
        TestServer.await(() -> publisherBalance().compareTo(before) != 0);
        // Four payouts of 100 lower the balance by 400. stripTrailingZeros is needed because
        // BigDecimal.equals compares scale, and 900.00 would not equal 900.
        assertEquals(before.subtract(new BigDecimal(400)).stripTrailingZeros(), publisherBalance().stripTrailingZeros());
    }

    @Test
    public void bankWireNeedsAllSixFieldsAndAnAmountWithinTheBalance() {
        View bank = openPayments(null).getChildAt(0);
        bank.findViewById(R.id.container_bank_wire).performClick();
        View next = bank.findViewById(R.id.text_bank_wire_continue);
        // Continue is enabled on opening only because the saved bank details fill every field.
        assertTrue("filled from the saved bank details", next.isEnabled());
        for (int id : new int[] {R.id.edit_text_bank_account_owner, R.id.edit_text_bank_name,
                R.id.edit_text_bank_address, R.id.edit_text_iban, R.id.edit_text_bic_swift}) {
            TextView field = (TextView) bank.findViewById(id);
            String saved = field.getText().toString();
            // Clearing any one of the five text fields disables Continue, and restoring its saved
            // text enables it again.
            field.setText("");
            assertFalse(next.isEnabled());
            field.setText(saved);
            assertTrue(next.isEnabled());
        }
        Spinner country = (Spinner) bank.findViewById(R.id.spinner_bank_country);
        int saved = country.getSelectedItemPosition();
        // Position 0 is the hint row, and select() lays the spinner out so the change is applied.
        select(country, 0);
        assertFalse("the hint row is no country", next.isEnabled());
        select(country, saved);
        assertTrue(next.isEnabled());

        next.performClick();
        // One cent over the balance, for example 1000.00 becoming 1000.01, must be refused.
        // toPlainString keeps exponent notation out of the typed amount.
        String tooMuch = publisherBalance().add(new BigDecimal("0.01")).toPlainString();
        assertEquals("Over the balance", "[Payout request failed]" + AMOUNT_ERROR, enterAmount(tooMuch));
        next.performClick();
        assertEquals("[Payout requested][Your payout request was sent.][OK]", enterAmount("100"));
    }

    @Test
    public void advertiserDepositGoesThroughPayPalUnpaid() {
        View paypal = openPayments("501").getChildAt(0);
        // The deposit texts appear only once the advertiser's deposit settings have loaded.
        TestServer.await(() -> TestApp.visibleText(home.findViewById(R.id.container_fragment)).contains("deposit"));
        String screen = TestApp.visibleText(home.findViewById(R.id.container_fragment));
        assertTrue(screen, screen.contains("[Deposits include 20% Estonian VAT.][The minimum deposit is €50.00.]"));

        paypal.findViewById(R.id.container_account_payment_method).performClick();
        assertTrue(dialogText(), dialogText().startsWith("[Add funds][Enter the amount to add, in EUR.]"));
        // 49.99 is one cent under the 50.00 minimum shown on the screen.
        assertEquals("[Deposit error][The amount is below the minimum deposit.][OK]", enterAmount("49.99"));

        paypal.findViewById(R.id.container_account_payment_method).performClick();
        // With confirming off, the PayPal activity returns an unconfirmed payment, and the app
        // answers with the not-confirmed dialog.
        assertEquals("[Payment not confirmed][Your payment could not be validated. Please contact support.][OK]",
                payThroughPayPal("50"));
    }

    @Test
    public void confirmedPayPalPaymentIsValidatedAndServerRefusalShown() {
        View paypal = openPayments("502").getChildAt(0);
        PayPalService.setConfirming(true);
        paypal.findViewById(R.id.container_account_payment_method).performClick();
        // With confirming on, the returned payment leads to the received dialog instead.
        assertEquals("[Payment received][Your payment is being validated. Your funds will be updated shortly.][OK]",
                payThroughPayPal("60"));

        paypal.findViewById(R.id.container_account_payment_method).performClick();
        assertEquals("over the gateway's maximum", "[Payment error][The payment could not be completed. Please try again.][OK]",
                enterAmount("10000.01"));
    }

    /**
     * Logs in, picks the advertiser account whose row shows the text (none: stays the publisher)
     * and opens Payments from the drawer; returns the list of method rows.
     */
    private ViewGroup openPayments(String advertiser) {
        // This sets the home field that every other helper in the class relies on.
        home = TestApp.loginAsDemo().get();
        if (advertiser != null) {
            home.findViewById(R.id.container_account_dropdown).performClick();
            TestApp.tapDrawerRow(home, advertiser, R.id.container_account_item);
            // Waiting for the advertiser role keeps Payments from opening for the publisher.
            TestServer.await(() -> session().getActiveAccount().getRole() == PartyRole.ADVERTISER);
        }
        TestApp.tapDrawerRow(home, "Payments", R.id.container_menu_item);
        return (ViewGroup) home.findViewById(R.id.container_payment_options);
    }

    /**
     * Types the amount into the open amount dialog, taps Continue and returns the text of the
     * dialog that answers.
     */
    private String enterAmount(String amount) {
        // Idling first lets the amount dialog from the previous click show before it is taken as
        // the latest.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_amount)).setText(amount);
        dialog.findViewById(R.id.amount_continue).performClick();
        // The answer counts as arrived once a different dialog object is the latest. This is
        // checked by identity, not by text.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != dialog);
        return dialogText();
    }

    /**
     * Enters the deposit amount, runs the PayPal payment screen the app starts and hands its
     * result back to the app; returns the text of the dialog that answers.
     */
    private String payThroughPayPal(String amount) {
        ShadowLooper.idleMainLooper();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text_amount)).setText(amount);
        ShadowDialog.getLatestDialog().findViewById(R.id.amount_continue).performClick();
        ShadowActivity shadow = Shadows.shadowOf(home);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The condition also stores the started intent in the one-element array, because a lambda
        // can only write through an effectively final holder. Started intents for other activities
        // are consumed and skipped.
        TestServer.await(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null
                && PaymentActivity.class.getName().equals(started[0].intent.getComponent().getClassName()));
        ShadowActivity payPal = Shadows.shadowOf(
                Robolectric.buildActivity(PaymentActivity.class, started[0].intent).setup().get());
        shadow.receiveResult(started[0].intent, payPal.getResultCode(), payPal.getResultIntent());
        ShadowLooper.idleMainLooper();
        return dialogText();
    }

    private static String dialogText() {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "none" stands for no dialog showing, so a comparison fails with a readable value.
        return dialog.isShowing() ? TestApp.visibleText(dialog.getWindow().getDecorView()) : "none";
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // A fixed 600 by 100 measure and layout, followed by an idle, lets the new selection take
        // effect before the form is checked.
        spinner.measure(0, 0);
        spinner.layout(0, 0, 600, 100);
        ShadowLooper.idleMainLooper();
    }

    private SessionManager session() {
        return ManagerRegistry.getInstance(home).getSessionManager();
    }

    private BigDecimal publisherBalance() {
        // The publisher's balance is read from the session's account profile, even while an
        // advertiser account is active.
        return session().getAccountProfile().getPublisher().getBalance();
    }
}
