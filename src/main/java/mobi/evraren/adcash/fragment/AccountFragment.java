/*
 * Shows the active account's identity and contact details, filled either from a UserInfo carried
 * by a ProfileResponse event or, when none is given, from the account profile stored in the
 * session. onCreateView looks up every view once, and the binding methods then write into those
 * views. refreshAccount runs on resume, on account selection and on PayoutFilter events. For
 * advertiser accounts it asks AdcashApi to load data, and for publisher accounts it binds the
 * stored profile at once. Successful ProfileResponse events are bound through bindAccount, and
 * every contact row goes through bindElement, which hides rows that have no value.
 */
package mobi.evraren.adcash.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.api.model.UserInfo;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.AccountProfile;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.account.ProfileDetails;
import mobi.evraren.adcash.core.types.AccountSelection;
import mobi.evraren.adcash.core.types.PayoutFilter;
import mobi.evraren.adcash.core.types.ProfileResponse;

public class AccountFragment extends EventBusFragment {

    private static final ErrorLogger LOG = ErrorLogger.forClass(mobi.evraren.adcash.fragment.AccountFragment.class);

    private TextView accountLabel;
    private TextView nameText;
    private TextView legalIdText;
    /**
     * Parent of the company rows; it is made visible only for companies and set to GONE otherwise.
     */
    private View legalEntityContainer;

    /**
     * Each element is an included row whose icon, title, subtitle and divider views are found by
     * id in bindElement; a row the layout lacks stays null and is skipped there.
     */
    private View emailElement;
    private View phoneElement;
    private View addressElement;
    private View postalCodeElement;
    private View countryElement;
    private View cityElement;

    private View companyNameElement;
    private View companyVatElement;
    private View companyWebsiteElement;

    public static AccountFragment newInstance() {
        AccountFragment frag = new AccountFragment();

        return frag;
    }

    /**
     * Displays the profile ID with the given label.
     *
     * @param rstringId the id of the string to be used to label the profile ID.
     * @param profileId the profile ID.
     */
    private void setLegalIdText(int rstringId, long profileId) {
        // The id is formatted into the string resource's placeholder, so the label resource must
        // take one numeric argument.
        String label = getString(rstringId, profileId);
        legalIdText.setText(label);
    }



    /**
     * The title is the value shown and the subtitle is the field's caption. An empty or null title
     * hides the whole row and leaves its old text in place. An iconId of -1 keeps the icon that
     * the layout provides.
     */
    private void bindElement(View element, int iconId, String title, String subtitle) {
        if(element != null) {
            element.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

            ImageView icon = (ImageView) element.findViewById(R.id.image_account_element_icon);
            TextView fieldTitle = (TextView) element.findViewById(R.id.text_account_element_title);
            TextView fieldSubtitle = (TextView) element.findViewById(R.id.text_account_element_subtitle);
            View divider = element.findViewById(R.id.account_element_divider);

            if(icon != null && iconId != -1) {
                icon.setImageResource(iconId);
            }
            if(fieldTitle != null && !TextUtils.isEmpty(title)) {
                fieldTitle.setText(title);
            }
            if(fieldSubtitle != null && !TextUtils.isEmpty(subtitle)) {
                fieldSubtitle.setText(subtitle);
            }
            if(divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds rows from stored ProfileDetails, mirroring bindContactInfo. Here the company test
     * comes from the legal type, and the website row is also shown.
     */
    private void bindAccountInfo(ProfileDetails profileDetails) {
        // Display the email address.
        bindElement(emailElement, R.drawable.ic_account_email, profileDetails.getEmail(), getString(R.string.label_email));

        // Handle the phone, make sure the number is normalized.
        String phoneNumber = null;
        // Parsing needs both a region code and a number. For example, "020 7946 0018" with "GB"
        // formats to "+442079460018". If either value is missing or parsing fails, phoneNumber
        // stays null.
        if(!TextUtils.isEmpty(profileDetails.getCountry()) && !TextUtils.isEmpty(profileDetails.getPhone())) {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {
                Phonenumber.PhoneNumber phoneNumberObject = phoneUtil.parse(profileDetails.getPhone(), profileDetails.getCountry());
                phoneNumber = phoneUtil.format(phoneNumberObject, PhoneNumberUtil.PhoneNumberFormat.E164);
            } catch (NumberParseException ex) {
                LOG.error("NumberParseException when trying to handle the account phone number: " + ex.getMessage());
                // Do nothing, if there's an error, then display the number as is.
            }
        }
        // A null normalized number falls back to the raw stored phone, so a number that cannot be
        // parsed is still shown.
        bindElement(phoneElement, R.drawable.ic_account_phone, TextUtils.isEmpty(phoneNumber) ? profileDetails.getPhone() : phoneNumber, getString(R.string.label_telephone));

        // Display the address.
        bindElement(addressElement, R.drawable.ic_account_location, profileDetails.getAddress(), getString(R.string.label_address));

        // Display the postcode.
        bindElement(postalCodeElement, -1, profileDetails.getPostalCode(), getString(R.string.label_postal_code));

        // Display the country.
        String countryDisplay = profileDetails.getCountry() != null ? new Locale("", profileDetails.getCountry()).getDisplayCountry() : null;
        // The region code is shown as its country name in the default locale, so "DE" becomes
        // "Germany" under English. A null country makes the title null, and bindElement then hides
        // the row.
        bindElement(countryElement, -1, countryDisplay, getString(R.string.label_country));

        // Display the city.
        bindElement(cityElement, -1, profileDetails.getCity(), getString(R.string.label_city));

        // Only legal type 1 counts as a company; see isCompany.
        if(isCompany(profileDetails)) {
            // Display the company info.
            legalEntityContainer.setVisibility(View.VISIBLE);
            bindElement(companyNameElement, -1, profileDetails.getCompanyName(), getString(R.string.label_company_name));
            bindElement(companyVatElement, -1, profileDetails.getVat(), getString(R.string.label_company_vat));
            // The website row is made visible again here because bindContactInfo sets it to GONE.
            // bindElement still hides it when the website is empty.
            companyWebsiteElement.setVisibility(View.VISIBLE);
            bindElement(companyWebsiteElement, -1, profileDetails.getWebsite(), getString(R.string.label_company_website));
        } else {
            // Hide the entire company information if it's not a company.
            legalEntityContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null UserInfo comes from a successful ProfileResponse. A null value, passed by
     * refreshAccount for publishers, switches to the session's stored profile. In both branches a
     * person value of 1 or legal type 1 selects the legal-entity labels.
     */
    private void bindAccount(UserInfo userInfo) {
        if(userInfo != null) {
            if(legalIdText != null) {
                // This is the same person == 1 test that bindContactInfo uses to show the company
                // rows, so the label and the company section agree.
                if(userInfo.getPerson() == 1) {
                    setLegalIdText(R.string.label_legal_entity_id, userInfo.getId());
                } else {
                    setLegalIdText(R.string.label_individual_id, userInfo.getId());
                }
            }

            // Display name.
            if(nameText != null) {
                nameText.setText(userInfo.getFirstName() + " " + userInfo.getLastName());
            }

            // Set the label under the account.
            accountLabel.setText(getString(userInfo.getPerson() == 1 ? R.string.label_legal_entity : R.string.label_individual));

            // Bind the contact information.
            bindContactInfo(userInfo);
        } else {
            // Nothing is bound unless the session holds both a stored profile and an active
            // account.
            AccountProfile accountProfile = ManagerRegistry.getInstance(getActivity()).getSessionManager().getAccountProfile();
            AccountBase account = ManagerRegistry.getInstance(getActivity()).getSessionManager().getActiveAccount();
            if(accountProfile != null && account != null) {
                if(legalIdText != null) {
                    if(isCompany(accountProfile.getDetails())) {
                        setLegalIdText(R.string.label_legal_entity_id, accountProfile.getId());
                    } else {
                        setLegalIdText(R.string.label_individual_id, accountProfile.getId());
                    }
                }

                // With no details, only the ID is shown, and it is labelled as an individual's
                // because isCompany(null) is false.
                if(accountProfile.getDetails() != null) {
                    ProfileDetails details = accountProfile.getDetails();

                    // Display name.
                    if(nameText != null) {
                        nameText.setText(details.getFirstName() + " " + details.getLastName());
                    }

                    // Set the label under the account.
                    accountLabel.setText(getString(isCompany(accountProfile.getDetails()) ? R.string.label_legal_entity : R.string.label_individual));

                    bindAccountInfo(details);
                }
            }
        }
    }

    /**
     * Binds rows from a UserInfo. This mirrors bindAccountInfo, but the company section never
     * shows the website row.
     */
    private void bindContactInfo(UserInfo userInfo) {
        // Display the email address.
        bindElement(emailElement, R.drawable.ic_account_email, userInfo.getEmail(), getString(R.string.label_email));

        // Handle the phone, make sure the number is normalized.
        String phoneNumber = null;
        if(!TextUtils.isEmpty(userInfo.getCountry()) && !TextUtils.isEmpty(userInfo.getPhone())) {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {
                Phonenumber.PhoneNumber phoneNumberObject = phoneUtil.parse(userInfo.getPhone(), userInfo.getCountry());
                phoneNumber = phoneUtil.format(phoneNumberObject, PhoneNumberUtil.PhoneNumberFormat.E164);
            } catch (NumberParseException ex) {
                LOG.error("NumberParseException when trying to handle the account phone number: " + ex.getMessage());
                // Do nothing, if there's an error, then display the number as is.
            }
        }
        bindElement(phoneElement, R.drawable.ic_account_phone, TextUtils.isEmpty(phoneNumber) ? userInfo.getPhone() : phoneNumber, getString(R.string.label_telephone));

        // Display the address.
        bindElement(addressElement, R.drawable.ic_account_location, userInfo.getAddress(), getString(R.string.label_address));

        // Display the postcode.
        bindElement(postalCodeElement, -1, userInfo.getPostCode(), getString(R.string.label_postal_code));

        // Display the country.
        String countryDisplay = userInfo.getCountry() != null ? new Locale("", userInfo.getCountry()).getDisplayCountry() : null;
        bindElement(countryElement, -1, countryDisplay, getString(R.string.label_country));

        // Display the city.
        bindElement(cityElement, -1, userInfo.getCity(), getString(R.string.label_city));

        // Person value 1 marks a legal entity, so the company name and VAT rows are shown and the
        // website row is hidden.
        if(userInfo.getPerson() == 1) {
            // Display the company info.
            legalEntityContainer.setVisibility(View.VISIBLE);
            bindElement(companyNameElement, -1, userInfo.getCompany(), getString(R.string.label_company_name));
            bindElement(companyVatElement, -1, userInfo.getVat(), getString(R.string.label_company_vat));
            companyWebsiteElement.setVisibility(View.GONE);

        } else {
            // Hide the entire company information if it's not a company.
            legalEntityContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only for legal type 1; a null value and every other type count as an
     * individual.
     */
    private boolean isCompany(ProfileDetails profileDetails) {
        if(profileDetails != null) {
            switch(profileDetails.getLegalType()) {
                case 1:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.account_fragment, container, false);

        // Basic information.
        accountLabel = (TextView) root.findViewById(R.id.text_account_label);
        nameText = (TextView) root.findViewById(R.id.text_name);
        legalIdText = (TextView) root.findViewById(R.id.text_legal_individual_id);

        legalEntityContainer = root.findViewById(R.id.container_legal_entity);

        emailElement = root.findViewById(R.id.account_element_email);
        phoneElement = root.findViewById(R.id.account_element_telephone);
        addressElement = root.findViewById(R.id.account_element_address);
        postalCodeElement = root.findViewById(R.id.account_element_postal_code);
        countryElement = root.findViewById(R.id.account_element_country);
        cityElement = root.findViewById(R.id.account_element_city);

        companyNameElement = root.findViewById(R.id.account_element_company_name);
        companyVatElement = root.findViewById(R.id.account_element_company_vat);
        companyWebsiteElement = root.findViewById(R.id.account_element_company_website);

        return root;
    }

    /**
     * Needs an active account. Advertisers trigger an API load, which is skipped while the
     * fragment has no activity; publishers bind the stored profile directly. Any other role leaves
     * the screen as it is.
     */
    private void refreshAccount() {
        AccountBase account = ManagerRegistry.getInstance(getActivity()).getSessionManager().getActiveAccount();
        if(account != null) {
            PartyRole role = account.getRole();

            if(role == PartyRole.ADVERTISER) {
                if(getActivity() != null) {
                    AdcashApi.getInstance().loadAdvertiserLegal(getActivity(), account.getId());
                }
            } else if(role == PartyRole.PUBLISHER) {
                bindAccount(null);
            }
        }
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Subscribe
    public void onAccountInfoEvent(ProfileResponse event) {
        // Only successful responses carry a profile that can be bound.
        if(event.isSuccess()) {
            bindAccount(event.getProfile());
        }
    }

    @Subscribe
    public void onAccountSelectionEvent(AccountSelection event) {
        // Only selection events that carry an account cause a reload.
        if(event.getAccount() != null) {
            refreshAccount();
        }
    }

    @Subscribe
    public void onDataRefreshEvent(PayoutFilter event) {
        // Every PayoutFilter event reloads the account, whatever the filter contains.
        refreshAccount();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume keeps the screen matched to the active account if it changed
        // while the fragment was hidden.
        refreshAccount();
    }
}
