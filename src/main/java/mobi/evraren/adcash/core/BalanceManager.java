/*
 * Caches payment methods per user as BidRange maps and relays payment outcomes to the shared bus.
 * Loaded gateways replace the user's cached map and are posted as a filled BalanceHistory. A
 * failure reposts the cached map when one exists, or an id-only BalanceHistory otherwise. Mobile
 * payment results become PaymentRequest events and saved payment method results become
 * PaymentMethodRequest events. reset empties both caches.
 */
package mobi.evraren.adcash.core;

import android.content.Context;

import com.squareup.otto.Bus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import mobi.evraren.adcash.account.BidRange;
import mobi.evraren.adcash.account.CurrencyCode;
import mobi.evraren.adcash.api.model.PaymentMethodsResponse;
import mobi.evraren.adcash.core.types.BalanceHistory;
import mobi.evraren.adcash.core.types.PaymentMethod;
import mobi.evraren.adcash.core.types.PaymentMethodRequest;
import mobi.evraren.adcash.core.types.PaymentRequest;

public class BalanceManager extends BaseModule {

    private final Bus bus;

    /**
     * Outer key is the user id; inner key is the key of the response's payment method map.
     */
    private final Map<Long, Map<Long, BidRange>> balancesByUser = new HashMap<Long, Map<Long, BidRange>>();

    private final Map<Long, String> paymentIdsByAccount = new HashMap<Long, String>();

    public BalanceManager(Bus bus) {
        this.bus = bus;
    }

    public void onGatewaysFailed(long userId) {
        Map<Long, BidRange> balances = balancesByUser.get(userId);
        BalanceHistory event = (balances != null) ? new BalanceHistory(true, userId, balances)
                : new BalanceHistory(userId);
        bus.post(event);
    }

    public void onGatewaysLoaded(long userId, PaymentMethodsResponse response) {
        // A null response or null method map leaves the cache untouched and posts nothing.
        if (response != null) {
            Map<Long, mobi.evraren.adcash.api.model.PaymentMethod> payouts = response.getPaymentMethods();
            if (payouts != null) {
                Map<Long, BidRange> ranges = new HashMap<Long, BidRange>();
                // Each server method is copied into a BidRange that keeps its minimum and maximum.
                // For example, a response with two methods yields a two-entry map that replaces
                // any earlier map for the user.
                for (Map.Entry<Long, mobi.evraren.adcash.api.model.PaymentMethod> entry : payouts.entrySet()) {
                    mobi.evraren.adcash.api.model.PaymentMethod payout = entry.getValue();
                    BidRange range = new BidRange(payout.getTitle(), payout.getImage(), payout.getService(),
                            payout.getMethod(), payout.getStorageName(), payout.getMin(),
                            payout.getMax());
                    ranges.put(entry.getKey(), range);
                }
                balancesByUser.put(userId, ranges);
                bus.post(new BalanceHistory(true, userId, ranges));
            }
        }
    }

    public void onMobilePaymentFailed(int requestCode, long accountId, BigDecimal amount, CurrencyCode currency) {
        // No payment id is passed, unlike the event onMobilePaymentAdded posts.
        bus.post(new PaymentRequest(requestCode, accountId, amount, currency));
    }

    public void onMobilePaymentAdded(int requestCode, long accountId, String paymentId, BigDecimal amount, CurrencyCode currency) {
        // The payment id is recorded before posting, so repeated calls for the same account keep
        // the latest one.
        paymentIdsByAccount.put(accountId, paymentId);
        bus.post(new PaymentRequest(requestCode, accountId, paymentId, amount, currency));
    }

    public void reset(Context context) {
        balancesByUser.clear();
        paymentIdsByAccount.clear();
    }

    public void onPaymentMethodSaved(PaymentMethod paymentMethod) {
        bus.post(new PaymentMethodRequest(true, paymentMethod));
    }

    public Map<Long, BidRange> getBidRanges(long userId) {
        // Null for a user with no loaded methods. Otherwise the cached map itself is returned, so
        // changes to it alter the cache.
        return balancesByUser.get(userId);
    }

    public void onPaymentMethodFailed(PaymentMethod paymentMethod) {
        bus.post(new PaymentMethodRequest(false, paymentMethod));
    }
}
