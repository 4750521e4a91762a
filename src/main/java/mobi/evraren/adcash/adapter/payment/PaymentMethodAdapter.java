package mobi.evraren.adcash.adapter.payment;

import java.util.ArrayList;

import mobi.evraren.adcash.payment.PaymentMethod;

/**
 * The payment methods of the payment screen in the order they are added. The list is an ArrayList
 * of serializable methods, so the screen can keep it in its saved state.
 */
public class PaymentMethodAdapter {

    private final ArrayList<PaymentMethod> items;

    /**
     * Starts with no methods.
     */
    public PaymentMethodAdapter() {
        this(new ArrayList<PaymentMethod>());
    }

    /**
     * Uses the given list, such as one restored from saved state, as it is.
     */
    public PaymentMethodAdapter(ArrayList<PaymentMethod> items) {
        // Keeps the caller's list itself, so changes through either reference show in both; a null
        // list is stored and fails only on first use.
        this.items = items;
    }

    /**
     * @return the number of methods
     */
    public int getCount() {
        return items.size();
    }

    /**
     * @return the PaymentMethod at that position
     */
    public Object getItem(int position) {
        // A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException from ArrayList.
        return items.get(position);
    }

    /**
     * Adds a method at the end.
     */
    public void add(PaymentMethod paymentMethod) {
        items.add(paymentMethod);
    }

    /**
     * @return the list itself, not a copy
     */
    public ArrayList<PaymentMethod> getItems() {
        return items;
    }
}
