package mobi.evraren.adcash.account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobi.evraren.adcash.api.model.AccountResponse;
import mobi.evraren.adcash.api.model.AccountDetails;
import mobi.evraren.adcash.api.model.AdvertiserProfile;

/**
 * The logged-in user: its profile details, its publisher account (unless it is an advertiser
 * only) and its advertiser accounts.
 */
public class AccountProfile {

    private final long id;
    private final long advertiserId;
    private final AccountType kind;
    private final ProfileDetails details;
    private final PublisherAccount publisher;
    private final Map<Long, AccountBase> entries;

    /**
     * The user's kind is the profile's type code read by ordinal.
     */
    public AccountProfile(AdvertiserProfile profile) {
        this.id = profile.getId();
        this.advertiserId = profile.getAdvertiserId();
        // Codes outside the enum give UNKNOWN instead of throwing, e.g. 2 gives BOTH and 7 gives
        // UNKNOWN. Code 3 also gives UNKNOWN.
        this.kind = profile.getType() >= 0 && profile.getType() < AccountType.values().length
                ? AccountType.values()[profile.getType()] : AccountType.UNKNOWN;
        this.details = new ProfileDetails(profile);
        // Only PUBLISHER and BOTH users get a publisher account. ADVERTISER and UNKNOWN leave it
        // null.
        this.publisher = (kind == AccountType.PUBLISHER || kind == AccountType.BOTH) ? new PublisherAccount(profile) : null;
        // LinkedHashMap keeps advertiser accounts in first-load order, which getAccounts returns.
        this.entries = new LinkedHashMap<Long, AccountBase>();
    }

    /**
     * Adds an advertiser account for every entry of the accounts list, keeping those already
     * known (and their balances).
     */
    public void loadAdvertisers(AccountResponse response) {
        // A response with no data or no accounts map leaves the entries unchanged.
        if (response.getData() != null && response.getData().getAccounts() != null) {
            // This AccountDetails is the api model type, not the bank details class of this
            // package.
            for (Map.Entry<Long, AccountDetails> entry : response.getData().getAccounts().entrySet()) {
                // An existing entry is kept as it is, so its balance survives a reload and new
                // server values for it are not applied.
                if (!entries.containsKey(entry.getKey())) {
                    entries.put(entry.getKey(), new AdvertiserAccount(entry.getKey(), entry.getValue()));
                }
            }
        }
    }

    /**
     * User id.
     */
    public long getId() {
        return id;
    }

    /**
     * The user's own advertiser id, 0 when it has none.
     */
    public long getAdvertiserId() {
        return advertiserId;
    }

    /**
     * Publisher, advertiser or both.
     */
    public AccountType getKind() {
        return kind;
    }

    /**
     * Personal, company and bank details.
     */
    public ProfileDetails getDetails() {
        return details;
    }

    /**
     * The publisher account, or null.
     */
    public AccountBase getPublisher() {
        return publisher;
    }

    /**
     * The advertiser account with this id, or null.
     */
    public AccountBase getAdvertiser(long advertiserId) {
        return entries.get(advertiserId);
    }

    /**
     * The publisher account (if any) followed by every advertiser account.
     */
    public List<AccountBase> getAccounts() {
        // A new list on each call, so changing it leaves the profile's map untouched.
        List<AccountBase> accounts = new ArrayList<AccountBase>();
        if (publisher != null) {
            accounts.add(publisher);
        }
        accounts.addAll(entries.values());
        return accounts;
    }
}
