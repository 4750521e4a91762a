package mobi.evraren.adcash.drawer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.adcash.adcashapp.R;

import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.AccountProfile;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.drawer.item.AccountItem;

/**
 * Binds one account row. Which text goes in each label depends on the account's role, and any role
 * other than publisher or advertiser leaves the labels as they were.
 */
public class AccountViewHolder<T extends AccountItem> extends DrawerViewHolder<T> {

    Context context;
    private View containerView;
    private TextView primaryLabel;
    private TextView secondaryLabel;

    protected AccountViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        containerView = view.findViewById(R.id.container_account_item);
        primaryLabel = (TextView) view.findViewById(R.id.text_label_main);
        secondaryLabel = (TextView) view.findViewById(R.id.text_label_secondary);
    }

    @Override
    protected void bind(T item) {
        AccountBase account = item.getAccount();
        String fullName = account.getFirstName() + " " + account.getLastName();
        String companyName = account.getCompanyName();
        // Publishers show the company name when it is non-empty, otherwise the full name.
        if (account.getRole() == PartyRole.PUBLISHER) {
            if (companyName != null && !companyName.isEmpty()) {
                primaryLabel.setText(companyName);
            } else {
                primaryLabel.setText(fullName);
            }
            secondaryLabel.setText(
                    context.getString(R.string.text_publisher_account_id, account.getId()));
        } else if (account.getRole() == PartyRole.ADVERTISER) {
            AccountProfile accountProfile =
                    ManagerRegistry.getInstance(context).getSessionManager().getAccountProfile();
            // For advertisers, legal type 2 selects the full name; any other type shows the
            // company name even if it is null or empty.
            if (account.getLegalType() == 2) {
                primaryLabel.setText(fullName);
            } else {
                primaryLabel.setText(companyName);
            }
            // Stays 0 when the session manager has no code, so the format string still receives a
            // number.
            long accountProfileId = 0;
            if (accountProfile != null) {
                accountProfileId = accountProfile.getId();
            }
            secondaryLabel.setText(context.getString(R.string.text_advertiser_account_id,
                    accountProfileId, account.getId()));
        }
        // A fresh listener on every bind keeps a recycled row acting on the account it now shows.
        containerView.setOnClickListener(new AccountClickListener(this, account, item));
    }
}
