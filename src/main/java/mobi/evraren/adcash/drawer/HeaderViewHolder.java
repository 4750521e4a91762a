/*
 * Binds the drawer's header row from a HeaderItem, showing the current account's balance, name and
 * id plus the dropdown arrow. The texts depend on whether the account is a PublisherAccount or an
 * AdvertiserAccount, and the balance is formatted by CurrencyFormatter in the account's currency.
 * A tap on the dropdown area goes through DropdownClickListener to the session manager. The
 * arrow's direction comes from the item's expanded flag, which DrawerAdapter sets when the view
 * mode changes.
 */
package mobi.evraren.adcash.drawer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adcash.adcashapp.R;

import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.AdvertiserAccount;
import mobi.evraren.adcash.account.PublisherAccount;
import mobi.evraren.adcash.drawer.item.HeaderItem;
import mobi.evraren.adcash.util.CurrencyFormatter;

public class HeaderViewHolder<T extends HeaderItem> extends DrawerViewHolder<T> {
    /**
     * Package-visible because DropdownClickListener reads it to reach the ManagerRegistry.
     */
    Context context;
    private TextView fundsText;
    private TextView nameText;
    private View dropdownContainer;
    private TextView accountIdText;
    private ImageView dropdownIcon;

    protected HeaderViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        fundsText = (TextView) view.findViewById(R.id.text_funds);
        nameText = (TextView) view.findViewById(R.id.text_name);
        dropdownContainer = view.findViewById(R.id.container_account_dropdown);
        accountIdText = (TextView) view.findViewById(R.id.text_account_id);
        dropdownIcon = (ImageView) view.findViewById(R.id.image_dropdown);
    }

    /**
     * Up arrow while the header is expanded (account list shown), down arrow otherwise.
     */
    private void updateDropdownIcon(HeaderItem headerItem) {
        if (headerItem.isExpanded()) {
            dropdownIcon.setImageResource(R.drawable.ic_triangle_up);
        } else {
            dropdownIcon.setImageResource(R.drawable.ic_triangle_down);
        }
    }

    @Override
    protected void bind(T item) {
        AccountBase account = item.getAccount();
        // Publishers show earnings and the full name; advertisers show funds and the company name.
        // Any other type, or a null account, leaves the texts from the previous bind.
        if (account instanceof PublisherAccount) {
            PublisherAccount publisherAccount = (PublisherAccount) account;
            String balance = CurrencyFormatter
                    .format(context, publisherAccount.getBalance(), publisherAccount.getCurrency());
            fundsText.setText(
                    context.getString(R.string.text_earnings, balance));

            nameText.setText(publisherAccount.getFirstName() + " " + publisherAccount.getLastName());
            accountIdText.setText(context.getString(R.string.text_publisher_id,
                    publisherAccount.getId()));
        } else if (account instanceof AdvertiserAccount) {
            AdvertiserAccount advertiserAccount = (AdvertiserAccount) account;
            String balance = CurrencyFormatter
                    .format(context, advertiserAccount.getBalance(), advertiserAccount.getCurrency());
            fundsText.setText(context.getString(R.string.text_funds, balance));
            nameText.setText(advertiserAccount.getCompanyName());
            accountIdText
                    .setText(context.getString(R.string.text_advertiser_id,
                            advertiserAccount.getId()));
        }

        // A new listener replaces the previous one on each bind; it uses only this holder's
        // context.
        dropdownContainer.setOnClickListener(new DropdownClickListener(this));

        // So we could select correct icon based on view mode
        updateDropdownIcon(item);
    }
}
