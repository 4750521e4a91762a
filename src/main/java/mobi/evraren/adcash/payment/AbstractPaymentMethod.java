/*
 * Builds the shared row for payment methods that take one account string. It inflates an icon, an
 * input field and a continue button, and wires listeners that call back into the subclass.
 * Subclasses supply the icon, the hint, the order, the input check and the action run on continue.
 * The package-visible expanded flag is flipped by AccountToggleListener and read again here. A
 * rebuilt row therefore keeps its form open or closed.
 */
package mobi.evraren.adcash.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.adcash.adcashapp.R;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.core.ManagerRegistry;

/**
 * Abstract base {@link PaymentMethod} class with common functionality.
 */
public abstract class AbstractPaymentMethod implements PaymentMethod {

    /**
     * Shared with AccountToggleListener, which logs through it when there is no active account.
     */
    static final ErrorLogger LOG = ErrorLogger.forClass(PaypalMethod.class);
    /**
     * Kept on the method object rather than the view, so it outlives any single inflated row.
     */
    boolean expanded = false;
    /**
     * Stored by setActive and applied to the container only inside createView, so a change takes
     * effect on the next view built.
     */
    private boolean selected = false;

    @Override
    public View createView(final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.payment_method_account, parent, false);

        View container = view.findViewById(R.id.container_account_payment_method);
        View form = view.findViewById(R.id.form_account_payment_method);

        ImageView image = (ImageView) view.findViewById(R.id.image_account_payment_method);
        EditText accountEdit = (EditText) form.findViewById(R.id.edit_text_account);
        View continueButton = form.findViewById(R.id.button_continue);

        image.setImageResource(getIconResId());
        accountEdit.setHint(getHintResId());
        accountEdit.addTextChangedListener(new AccountInputWatcher(this, continueButton));

        final Context context = parent.getContext();
        ManagerRegistry app = ManagerRegistry.getInstance(context);
        // Read once here and handed to the toggle listener, which keeps this instance; a later
        // switch of active account is not seen until createView runs again.
        AccountBase account = app.getSessionManager().getActiveAccount();

        continueButton.setOnClickListener(new ContinueClickListener(this, context, accountEdit));

        container.setEnabled(selected);
        container.setOnClickListener(new AccountToggleListener(this, account, form, app));
        // The form shows only when expanded and an account exists whose role is not ADVERTISER;
        // e.g. expanded=true with a null account gives GONE.
        form.setVisibility(expanded && ((account != null) && (account.getRole() != PartyRole.ADVERTISER)) ? View
                .VISIBLE : View.GONE);

        return view;
    }

    @Override
    public void setActive(final boolean active) {
        this.selected = active;
    }

    /**
     * Receives the raw, untrimmed text of the account field when continue is pressed.
     */
    protected abstract boolean onAccountContinue(Context context, String account);

    protected abstract boolean isValidInput(CharSequence text);

    protected abstract int getHintResId();

    protected abstract int getIconResId();

    /**
     * Sent as the value of a RetryCount event when an advertiser clicks the row.
     */
    protected abstract int getOrder();

}
