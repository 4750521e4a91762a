/*
 * Fills a contact screen with two parts: fixed company details bound once in onCreateView from
 * string resources, and an account manager card loaded per account. onStart and each
 * ACCOUNT_SELECTED event ask AdcashApi for the manager of the active or selected account.
 * onAccountManagerEvent then binds the AccountResponse, or hides the manager part when the request
 * failed. Every contact row shares one layout that bindContactElement fills, and a row becomes
 * clickable only when the platform can resolve the intent it would launch.
 */
package mobi.evraren.adcash.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adcash.adcashapp.R;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.AccountResponse;
import mobi.evraren.adcash.core.types.AccountSelection;
import mobi.evraren.adcash.core.types.AccountSelectionAction;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.AccountManager;
import mobi.evraren.adcash.util.CurrencyFormatter;

public class ContactUsFragment extends EventBusFragment {
    private static final ErrorLogger log = ErrorLogger.forClass(ContactUsFragment.class);
    private View managerHeaderView;
    private View accountManagerView;
    private View telephoneView;
    private View emailView;
    private View skypeView;
    private View companyNameView;
    private View postalAddressView;
    private View registrationNumberView;
    private View vatView;
    private View supportEmailView;
    private View supportHoursView;

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    /**
     * Fills one row. An image of -1 keeps whatever the layout shows, and a null or empty title or
     * subtitle is hidden with GONE. Callers pass the value as title and its label as subtitle, so
     * a phone number shows with the telephone label beneath it. A null row view is ignored.
     */
    private void bindContactElement(View contactElementView, int image, String title,
          String subtitle, boolean showDivider) {
        if (contactElementView != null) {
            ImageView imageView = (ImageView) contactElementView.findViewById(R.id.image_contact_information_element);
            TextView titleTextView = (TextView) contactElementView.findViewById(R.id.text_contact_information_element_title);
            TextView subtitleTextView = (TextView) contactElementView.findViewById(R.id.text_contact_information_element_subtitle);
            View dividerView = contactElementView.findViewById(R.id.contact_information_element_divider);

            if (image != -1) imageView.setImageResource(image);

            if(!TextUtils.isEmpty(title)){
                titleTextView.setText(title);
                titleTextView.setVisibility(View.VISIBLE);
            } else titleTextView.setVisibility(View.GONE);


            if(!TextUtils.isEmpty(subtitle)){
                subtitleTextView.setText(subtitle);
                subtitleTextView.setVisibility(View.VISIBLE);
            } else subtitleTextView.setVisibility(View.GONE);

            dividerView.setVisibility((showDivider) ? View.VISIBLE : View.GONE);
        }
    }

    private void bindAccountManager(AccountManager manager) {
        // The manager is shown only when it has a non-zero ID.
        if ((manager != null) && (manager.getId() != 0)) {
            // Phone, email and the skype value are handled alike: an empty value hides its row;
            // otherwise the row is bound, and it gets a click listener only if some activity
            // resolves the intent, so a visible row may not react to taps.
            TextView name = (TextView) this.managerHeaderView.findViewById(R.id.text_contact_manager_name);
            TextView title = (TextView) this.managerHeaderView.findViewById(R.id.text_contact_manager_title);

            name.setText(manager.getFirstName() + " " + manager.getLastName());
            title.setText(manager.getTitle());

            if (!TextUtils.isEmpty(manager.getPhone())) {
                this.telephoneView.setVisibility(View.VISIBLE);
                bindContactElement(this.telephoneView, R.drawable.ic_account_phone, manager.getPhone(), this.getString(R.string.label_telephone), true);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent telephoneIntent = new Intent(Intent.ACTION_DIAL);
                // Uri.fromParts encodes the number as the scheme-specific part, so characters such
                // as spaces or '+' survive in the tel: URI.
                telephoneIntent.setData(Uri.fromParts("tel", manager.getPhone(), null));
                if (telephoneIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    this.telephoneView.setOnClickListener(new TelephoneClickListener(this, telephoneIntent));
                }
            } else {
                this.telephoneView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(manager.getEmail())) {
                this.emailView.setVisibility(View.VISIBLE);
                bindContactElement(this.emailView, R.drawable.ic_account_email, manager.getEmail(), this.getString(R.string.label_email), false);
                Intent emailIntent = CurrencyFormatter.createEmailIntent(manager.getEmail());
                if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    this.emailView.setOnClickListener(new EmailClickListener(this, emailIntent));
                }
            } else {
                this.emailView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(manager.getSkype())) {
                this.skypeView.setVisibility(View.VISIBLE);
                // -1 keeps the layout's own image for this row, since no drawable is passed for
                // it.
                bindContactElement(this.skypeView, -1, manager.getSkype(), this.getString(R.string.label_skype), true);
                Intent skypeIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("skype", manager.getSkype(), null));
                if (skypeIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    this.skypeView.setOnClickListener(new SkypeClickListener(this, skypeIntent));
                }
            } else {
                this.skypeView.setVisibility(View.GONE);
            }

            this.setManagerVisible(true);
        } else {
            this.setManagerVisible(false);
        }
    }

    /**
     * The manager container collapses with GONE while the header only turns INVISIBLE, so the
     * header keeps its space when no manager is shown.
     */
    private void setManagerVisible(boolean visible) {
        if (this.accountManagerView != null) {
            this.accountManagerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (this.managerHeaderView != null) {
            this.managerHeaderView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contact_us_fragment, container, false);
        this.managerHeaderView = rootView.findViewById(R.id.container_header_manager_information);
        this.accountManagerView = rootView.findViewById(R.id.container_account_manager);
        this.telephoneView = rootView.findViewById(R.id.contact_manager_telephone);
        this.emailView = rootView.findViewById(R.id.contact_manager_email);
        this.skypeView = rootView.findViewById(R.id.contact_manager_skype);
        this.companyNameView = rootView.findViewById(R.id.contact_company_name);
        this.postalAddressView = rootView.findViewById(R.id.contact_company_postal_address);
        this.registrationNumberView = rootView.findViewById(R.id.contact_company_registration_number);
        this.vatView = rootView.findViewById(R.id.contact_company_vat);
        this.supportEmailView = rootView.findViewById(R.id.contact_company_support_email);
        this.supportHoursView = rootView.findViewById(R.id.contact_company_support_hours);

        // Get the location
        View mapFab = rootView.findViewById(R.id.fab_location);
        // A geo URI with 0,0 coordinates and a q parameter asks the handling app to search for the
        // query text rather than open a fixed point.
        Uri locationUri = Uri.parse("geo:0.0,0.0?q=Example Company, Example Street 1, 00000 Example City");
        Intent locationIntent = new Intent(Intent.ACTION_VIEW, locationUri);
        // setPackage limits the intent to one app, so resolveActivity returns null and the button
        // is hidden when that app is absent, even if some other app handles geo URIs.
        locationIntent.setPackage("com.google.android.apps.maps");
        if (locationIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            mapFab.setVisibility(View.VISIBLE);
            mapFab.setOnClickListener(new MapClickListener(this, locationIntent));
        } else {
            mapFab.setVisibility(View.GONE);
        }

        // Get the support email
        String supportEmail = this.getString(R.string.text_adcash_support_email);

        // Bind the company support elements and their values.
        this.bindContactElement(this.companyNameView, R.drawable.ic_campaigns_grey, this.getString(R.string.text_adcash_name), null, false);
        // Each company row takes the resource value as title and its label as subtitle; the
        // company-name row above passes a null subtitle, so its subtitle is hidden, and it is the
        // only row given an image.
        this.bindContactElement(this.postalAddressView, -1, this.getString(R.string.text_adcash_postal_address), this.getString(R.string.label_postal_address), false);
        this.bindContactElement(this.registrationNumberView, -1, this.getString(R.string.text_adcash_registartion_number), this.getString(R.string.label_registration_number), false);
        this.bindContactElement(this.vatView, -1, this.getString(R.string.text_adcash_vat), this.getString(R.string.label_company_vat), false);
        this.bindContactElement(this.supportEmailView, -1, supportEmail, this.getString(R.string.label_support_email), false);
        this.bindContactElement(this.supportHoursView, -1, this.getString(R.string.text_adcash_support_hours), this.getString(R.string.label_support_hours), false);
        // The intent is built from the same string the row shows, so the tap target always matches
        // the displayed address.
        Intent supportEmailIntent = CurrencyFormatter.createEmailIntent(supportEmail);
        if (supportEmailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            supportEmailView.setOnClickListener(new SupportEmailClickListener(this, supportEmailIntent));
        }

        return rootView;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        ManagerRegistry managerRegistry = ManagerRegistry.getInstance(getActivity());
        AccountBase account = managerRegistry.getSessionManager().getActiveAccount();
        // With no active account nothing is requested, and the manager part stays as inflated
        // until an event arrives.
        if (account != null) {
            // The account's manager id is what the manager-info request is keyed on.
            AdcashApi.getInstance().loadManagerInfo(getActivity(), account.getManagerId());
        } else {
            ContactUsFragment.log.debug("onStart(): the active user account is null, not requesting manager info");
        }
    }

    @com.squareup.otto.Subscribe
    public void onAccountManagerEvent(AccountResponse managerResponse) {
        // A failed response hides the manager part; a successful one with a null manager or an ID
        // of 0 also ends up hidden, through bindAccountManager.
        if (managerResponse.isSuccess()) {
            this.bindAccountManager(managerResponse.getManager());
        } else {
            this.setManagerVisible(false);
        }
    }

    @com.squareup.otto.Subscribe
    public void onAccountSelectionEvent(AccountSelection selection) {
        // Every ACCOUNT_SELECTED event refetches the manager, whatever the account's role; other
        // actions, and events arriving while no activity is attached, are ignored.
        if ((this.getActivity() != null) && (selection.getAction() == AccountSelectionAction.ACCOUNT_SELECTED)) {
            AccountBase account = selection.getAccount();
            if (account != null) {
                AdcashApi.getInstance().loadManagerInfo(getActivity(), account.getManagerId());
            } else {
                ContactUsFragment.log.debug("onAccountSelectionEvent(): the account selection event had a null UserAccount set as it's content");
            }
        }
    }
}
