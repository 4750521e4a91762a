package mobi.evraren.adcash.account;

import mobi.evraren.adcash.api.model.AdvertiserProfile;

/**
 * The user's publisher account, built from the profile sent at login.
 */
public class PublisherAccount extends AccountBase {

    private final BillingStatus status;

    /**
     * Takes id, names, company, VAT, manager and billing status from the profile; it has no
     * currency.
     */
    public PublisherAccount(AdvertiserProfile profile) {
        // Legal type is always 0 here, so a publisher account's getLegalType never holds the
        // profile's type.
        super(profile.getId(), PartyRole.PUBLISHER, profile.getFirstName(), profile.getLastName(),
              profile.getOrganization(), 0, null, profile.getManager(), profile.getVatValue());
        // Any value other than "enabled", in any case, shows as DISABLED.
        this.status = BillingStatus.fromName(profile.getAutoBillingStatus());
    }

    /**
     * Automatic billing status.
     */
    public BillingStatus getStatus() {
        return status;
    }
}
