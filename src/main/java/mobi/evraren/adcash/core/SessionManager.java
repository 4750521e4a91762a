/*
 * Holds the logged-in user profile, the active account and the loaded account managers, and turns
 * API callbacks into bus events. Login runs in two steps. onAccountInfoLoaded builds the profile,
 * and for non-publisher users it requests the accounts. That answer arrives in onAccountLoaded,
 * which loads advertisers, picks an active account if none is set, posts the user event and
 * requests advertiser balances. Balance callbacks write into the profile's accounts and post one
 * WithdrawalResult for each account they update, and the producer hands the active account's
 * balance event to new subscribers.
 */
package mobi.evraren.adcash.core;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.AccountType;
import mobi.evraren.adcash.account.AccountManager;
import mobi.evraren.adcash.account.AccountProfile;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.api.model.AdvertiserProfile;
import mobi.evraren.adcash.api.model.LongStringMapResponse;
import mobi.evraren.adcash.api.model.UserProfileResponse;
import mobi.evraren.adcash.api.model.UserResponse;
import mobi.evraren.adcash.core.types.AccountResponse;
import mobi.evraren.adcash.core.types.AccountSelection;
import mobi.evraren.adcash.core.types.CountResponse;
import mobi.evraren.adcash.core.types.ProfileResponse;
import mobi.evraren.adcash.core.types.RejectAck;
import mobi.evraren.adcash.core.types.WithdrawalResult;
import ee.fentalix.scrolls.ErrorLogger;

/**
 * Session manager that keeps track of the currently logged in user and the account that has been selected
 */
public class SessionManager extends BaseModule {

	private static final ErrorLogger logger = ErrorLogger.forClass(SessionManager.class);

	private final Bus bus;

	/**
	 * Account managers keyed by the id from the manager response, kept so that onManagerInfoFailed
	 * can fall back to the last loaded copy.
	 */
	private final Map<Long, AccountManager> campaigns;

	/**
	 * Set by selectAccount or, while still null, by onAccountInfoLoaded or onAccountLoaded; only
	 * clearCache resets it.
	 */
	private AccountBase activeAccount;
	private AccountProfile currentUser;

	protected SessionManager(Bus bus) {
		this.bus = bus;
		// Registration lets Otto find the @Produce method below; without it, new WithdrawalResult
		// subscribers would get no initial event.
		this.bus.register(this);
		this.campaigns = new HashMap<Long, AccountManager>();
	}

    /**
     * Prefers the publisher account, then the entry keyed by the user's advertiser id; returns
     * null for a null user or when neither exists.
     */
    private AccountBase chooseActiveAccount(AccountProfile requestedUser) {
		AccountBase chosen = null;
		if (requestedUser != null) {
			AccountBase publisher = requestedUser.getPublisher();
			if (publisher == null) {
				publisher = requestedUser.getAdvertiser(requestedUser.getAdvertiserId());
			}
			chosen = publisher;
		} else {
			logger.error("chooseActiveUserAccount(): the user was null, thus returning null");
		}
		return chosen;
	}

	public void onAccountLoadFailed() {
		bus.post(new RejectAck(false));
	}

	/**
	 * Generate the account selected event for, well when the account was selected
	 */
	public void onAdvertiserLoaded(long accountId) {
		bus.post(new CountResponse(accountId, true));
	}

	public void onManagerInfoLoaded(long advertiserId, UserProfileResponse campaign) {
		AccountManager account = new AccountManager(campaign.getId(), campaign.getName(), campaign.getEmail(),
				campaign.getFirstName(), campaign.getLastName(), campaign.getDescription(), campaign.getPhone(),
				campaign.getSkype());
		campaigns.put(campaign.getId(), account);
		bus.post(new AccountResponse(true, advertiserId, account));
	}

	@Override
	public void clearCache(Context context) {
		this.currentUser = null;
		this.activeAccount = null;
		this.campaigns.clear();
	}

	/**
	 * Parse the fields in the user and update the content of the current user.
     */
	public void onAccountLoaded(Context context,
	                             mobi.evraren.adcash.api.model.AccountResponse userDetails) {
		// The legal type here comes from the response's person field, replacing the value
		// onAccountInfoLoaded derived from the company name.
		if (currentUser.getDetails() != null) {
			currentUser.getDetails().setLegalType(userDetails.getData().getPerson());
		}
		currentUser.loadAdvertisers(userDetails);

		// An account that is already chosen, for example through selectAccount, is kept across
		// reloads.
		if (this.activeAccount == null) {
			this.activeAccount = chooseActiveAccount(this.currentUser);
		}

		bus.post(new RejectAck(true));

		// Advertiser accounts request their own details; otherwise the user's advertiser id is used,
		// and a zero id requests nothing.
		if (activeAccount != null && activeAccount.getRole() == PartyRole.ADVERTISER) {
            AdcashApi.getInstance().loadAdvertiserBalances(context, activeAccount.getId());
		} else if (this.currentUser.getAdvertiserId() != 0) {
            AdcashApi.getInstance().loadAdvertiserBalances(context, currentUser.getAdvertiserId());
		}
	}

	public void onAccountInfoLoaded(Context context,
	                        AdvertiserProfile loggedInUser) {
		// Every call replaces the old profile with a new one, so balances are written into the new
		// profile right after, by updateBalances.
		this.currentUser = new AccountProfile(loggedInUser);
		updateBalances(loggedInUser);

		if (this.currentUser.getKind() == AccountType.PUBLISHER) {
			// The legal type is set to 2 when the company name is empty and to 1 otherwise.
			if (currentUser.getDetails() != null) {
				// update the user's status
				currentUser.getDetails()
				           .setLegalType(TextUtils.isEmpty(currentUser.getDetails().getCompanyName()) ? 2 : 1);
			}
			// Publisher users get their publisher account as the active account unless one is
			// already set, and the user event is posted at once.
			if (this.activeAccount == null) {
				this.activeAccount = this.currentUser.getPublisher();
			}
			bus.post(new RejectAck(true));
		} else {
            // Non-publisher users wait for details before the user event; onAccountLoaded posts
            // it.
            AdcashApi.getInstance().loadUserAccounts(context);
		}
	}

	public void selectAccount(AccountBase account) {
		this.activeAccount = account;
		bus.post(new AccountSelection(account));
	}

	/**
	 * Applies only when the profile's publisher id matches the given profile's id. Wallet and
	 * pending wallet are parsed separately. When both parse they are summed, so 10.50 and 2.25
	 * give a balance of 12.75; when only one parses, that one is used; when neither does, nothing
	 * is set or posted.
	 */
	public void updateBalances(AdvertiserProfile ref) {
		if (this.currentUser != null) {
			AccountBase publisher = this.currentUser.getPublisher();
			if (publisher != null) {
				if (publisher.getId() == ref.getId()) {
					BigDecimal wallet = null;
					BigDecimal walletPending = null;
					String walletValue = ref.getWallet();
					String walletPendingValue = ref.getWalletPending();
					if (!TextUtils.isEmpty(walletValue)) {
						try {
							wallet = new BigDecimal(walletValue);
						}
						catch (NumberFormatException e) {
							logger.error("NumberFormatException when trying to parse wallet, error: " +
									         e.getMessage());
						}
					}

					if (!TextUtils.isEmpty(walletPendingValue)) {
						try {
							walletPending = new BigDecimal(walletPendingValue);
						}
						catch (NumberFormatException e) {
							logger.error("NumberFormatException when trying to parse the pending waller, error: " +
									         e.getMessage());
						}
					}

					if (wallet != null && walletPending != null) {
						wallet = wallet.add(walletPending);
					}

					if (wallet != null) {
						publisher.setBalance(wallet);
						bus.post(new WithdrawalResult(true,
						                           publisher.getId(),
						                           PartyRole.PUBLISHER));
					} else if (walletPending != null) {
						publisher.setBalance(walletPending);
						bus.post(new WithdrawalResult(true,
						                           publisher.getId(),
						                           PartyRole.PUBLISHER));
					}
				}
			}
		}
	}

	public void onUserLoadFailed(UserResponse result) {
		bus.post(new ProfileResponse(result, false));
	}

	public void onAdvertiserBalanceLoaded(LongStringMapResponse balancePerAccount) {
		// Each entry sets the balance of the matching advertiser in the profile and posts one
		// event. Ids that are not in the profile, empty values and unparsable values are skipped,
		// and unparsable values are logged.
		if (this.currentUser != null && balancePerAccount.getBalances() != null) {
			for (Long advertiserId : balancePerAccount.getBalances().keySet()) {
				AccountBase advertiser = this.currentUser.getAdvertiser(advertiserId);
				if (advertiser != null) {
					String balance = balancePerAccount.getBalances().get(advertiserId);
					if (!TextUtils.isEmpty(balance)) {
						try {
							advertiser.setBalance(new BigDecimal(balance));
							bus.post(new WithdrawalResult(true, advertiser.getId(), PartyRole.ADVERTISER));
						}
						catch (NumberFormatException e) {
							logger.error("NumberFormatException when trying to parse advertiser balance, error: " +
									         e.getMessage());
						}
					}
				}
			}
		}
	}

	public void onAdvertiserFailed(long accountId) {
		bus.post(new CountResponse(accountId, false));
	}

	public void onUserLoaded(UserResponse pending) {
		bus.post(new ProfileResponse(pending, true));
	}

	public boolean isLoggedIn() {
		// A profile without details counts as logged out.
		return this.currentUser != null && this.currentUser.getDetails() != null;
	}

	public AccountProfile getAccountProfile() {
		return currentUser;
	}

	public void onAdvertiserBalanceFailed(long advertiserId) {
		bus.post(new WithdrawalResult(false, advertiserId, PartyRole.ADVERTISER));
	}

	public void toggleDropdown() {
		bus.post(new AccountSelection());
	}

	public void onManagerInfoFailed(long campaignId) {
		// On failure a cached manager is still reported as a success, so the last known data is
		// shown; only an unknown id yields the failure event.
		AccountManager campaign = campaigns.get(campaignId);
		if (campaign != null) {
			bus.post(new AccountResponse(true, campaignId, campaign));
		} else {
			bus.post(new AccountResponse(campaignId));
		}
	}

	public AccountBase getActiveAccount() {
		return activeAccount;
	}

	@Produce
	public WithdrawalResult produceAccountBalanceEvent() {
		return activeAccount != null ? new WithdrawalResult(true, activeAccount.getId(), activeAccount.getRole()) : null;
	}
}
