package mobi.evraren.adcash.account;

import mobi.evraren.adcash.api.model.AccountDetails;

/**
 * One of the user's advertiser accounts, built from an entry of the accounts list.
 */
public class AdvertiserAccount extends AccountBase {

    /**
     * The currency code is read by ordinal; an unknown code leaves the currency null.
     */
    public AdvertiserAccount(long id, AccountDetails details) {
        // A currency code outside the enum, e.g. negative or 2, gives null instead of throwing.
        super(id, PartyRole.ADVERTISER, details.getFirstName(), details.getLastName(), details.getCompany(),
              details.getPerson(),
              details.getCurrency() >= 0 && details.getCurrency() < CurrencyCode.values().length
                      ? CurrencyCode.values()[details.getCurrency()] : null,
              details.getManager(), details.getVatValue());
    }
}
