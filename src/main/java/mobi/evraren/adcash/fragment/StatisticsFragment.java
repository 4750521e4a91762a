/*
 * Shows one account's figures for the current day: impressions, earnings or spending, clicks and
 * click rate. refreshAccountStatistics shows the progress bar, posts a PayoutSummary and,
 * depending on the active account's role, asks AdcashApi for advertiser or publisher statistics.
 * The result arrives as a PaymentEvent in onStatisticsEvent, which picks the content or error view
 * and fills the value fields. A refresh runs on every resume, on account selection, on any
 * PayoutFilter event and after a successful RejectAck.
 */
package mobi.evraren.adcash.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.DailyStat;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.account.SummaryRow;
import mobi.evraren.adcash.core.types.AccountSelection;
import mobi.evraren.adcash.core.types.PaymentEvent;
import mobi.evraren.adcash.core.types.PayoutFilter;
import mobi.evraren.adcash.core.types.PayoutSummary;
import mobi.evraren.adcash.core.types.RejectAck;
import mobi.evraren.adcash.util.CurrencyFormatter;

public class StatisticsFragment extends EventBusFragment {

    private static final ErrorLogger LOG = ErrorLogger.forClass(StatisticsFragment.class);

    private ProgressBar progressBar;
    private View noDataView;
    private View errorView;
    private View contentView;
    private TextView impressionsText;
    private TextView earningsText;
    private TextView earningsLabel;
    private TextView clicksText;
    private TextView clickRateText;

    /**
     * Hides every result view first, so old figures or an error are not shown while the request
     * runs.
     */
    private void refreshAccountStatistics() {
        setProgressVisible(true);
        setContentVisible(false);
        setNoDataVisible(false);
        setErrorVisible(false);
        PayoutSummary payoutSummary = new PayoutSummary();
        ManagerRegistry.getInstance(getActivity()).post(payoutSummary);

        AccountBase account = ManagerRegistry.getInstance(getActivity()).getSessionManager().getActiveAccount();
        // With no active account, or a role that is neither advertiser nor publisher, no request
        // is made. The progress bar then stays visible until some later PaymentEvent arrives.
        if (account != null) {
            PartyRole role = account.getRole();
            if (role == PartyRole.ADVERTISER) {
                if (getActivity() != null) {
                    AdcashApi.getInstance().loadAdvertiserStatistics(getActivity(), account.getId());
                }
            } else if (role == PartyRole.PUBLISHER) {
                if (getActivity() != null) {
                    AdcashApi.getInstance().loadPublisherStatistics(getActivity(), account.getId());
                }
            } else {
                LOG.debug("The active account type is neither ADVERTISER or PUBLISHER, account type: " + role);
            }
        } else {
            LOG.debug("onAccountSelectionEvent(): the active account is null, doing nothing");
        }
    }

    public static StatisticsFragment newInstance() {
        StatisticsFragment fragment = new StatisticsFragment();
        return fragment;
    }

    /**
     * Fills the value fields from the last daily stat in the statistics.
     */
    @SuppressWarnings("deprecation")
    private void showStatistics(PaymentEvent paymentEvent) {
        // If the event carries no statistics, the fields keep their earlier values even though
        // onStatisticsEvent has already made the content view visible.
        if (getActivity() != null && paymentEvent.getStatistics() != null) {
            SummaryRow statistics = paymentEvent.getStatistics();
            List<DailyStat> stats = statistics.getItems();
            // A null or empty item list shows zeros, with the money field formatted in the
            // statistics' currency.
            if (stats == null || stats.size() == 0) { // empty! with 0 values
                impressionsText.setText(CurrencyFormatter.formatCount(getActivity(), 0L));
                earningsLabel.setText(paymentEvent.getRole() == PartyRole.ADVERTISER ? R.string.label_spending : R.string.label_earnings);
                earningsText.setText(CurrencyFormatter.format(getActivity(), BigDecimal.ZERO, statistics.getCurrency()));
                clicksText.setText(CurrencyFormatter.formatCount(getActivity(), 0L));
                clickRateText.setText(CurrencyFormatter.formatRate(getActivity(), 0.0));
            } else { // not empty
                // Only the last element of the item list is read.
                DailyStat latestStat = stats.get(stats.size() - 1);
                Date date = latestStat.getDate();
                // SimpleDateFormat formats in the device's default time zone and locale.
                String latestStatDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                String currentDate = CurrencyFormatter.formatCurrentDate("yyyy-MM-dd");
                // Advertisers see spending; publishers, and any other role, see earnings. The
                // label is switched the same way on every branch.
                BigDecimal earnings = paymentEvent.getRole() == PartyRole.ADVERTISER ? latestStat.getSpending() : latestStat.getEarnings();
                // If the newest stat is not from today the fields show zero; both sides use the
                // same yyyy-MM-dd format so only the day is compared.
                if (currentDate.equals(latestStatDate)) { // show today only
                    impressionsText.setText(CurrencyFormatter.formatCount(getActivity(), latestStat.getImpressions()));
                    earningsLabel.setText(paymentEvent.getRole() == PartyRole.ADVERTISER ? R.string.label_spending : R.string.label_earnings);
                    earningsText.setText(CurrencyFormatter.format(getActivity(), earnings, statistics.getCurrency()));
                    clicksText.setText(CurrencyFormatter.formatCount(getActivity(), latestStat.getClicks()));
                    clickRateText.setText(CurrencyFormatter.formatRate(getActivity(), latestStat.getCtr()));
                } else { // nothing today, 0 values
                    impressionsText.setText(CurrencyFormatter.formatCount(getActivity(), 0L));
                    earningsLabel.setText(paymentEvent.getRole() == PartyRole.ADVERTISER ? R.string.label_spending : R.string.label_earnings);
                    earningsText.setText(CurrencyFormatter.format(getActivity(), BigDecimal.ZERO, statistics.getCurrency()));
                    clicksText.setText(CurrencyFormatter.formatCount(getActivity(), 0L));
                    clickRateText.setText(CurrencyFormatter.formatRate(getActivity(), 0.0));
                }
            }
        }
    }

    /**
     * All four helpers do nothing before their view field is set. Each uses GONE, so hidden views
     * give up their layout space.
     */
    private void setContentVisible(boolean visible) {
        if (contentView != null) {
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setNoDataVisible(boolean visible) {
        if (noDataView != null) {
            noDataView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setErrorVisible(boolean visible) {
        if (errorView != null) {
            errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View home = inflater.inflate(R.layout.statistics_fragment, container, false);
        progressBar = (ProgressBar) home.findViewById(R.id.view_statistics_progress);
        noDataView = home.findViewById(R.id.text_no_data);
        errorView = home.findViewById(R.id.view_error);
        contentView = home.findViewById(R.id.view_statistics_content);

        // Each metric block reuses the same child ids (image_dot, text_label, text_value), so
        // lookups are scoped to that block rather than to the whole layout.
        View impressionsView = home.findViewById(R.id.view_impressions);
        // The dot's drawable is cast to GradientDrawable to recolour it, so the layout must give
        // that image a shape drawable or the cast fails.
        ImageView dotImage = (ImageView) impressionsView.findViewById(R.id.image_dot);
        ((GradientDrawable) dotImage.getDrawable()).setColor(getResources().getColor(R.color.dot_color_blue));
        TextView impressionsLabel = (TextView) impressionsView.findViewById(R.id.text_label);
        impressionsLabel.setText(R.string.label_impressions);
        impressionsText = (TextView) impressionsView.findViewById(R.id.text_value);

        View moneyView = home.findViewById(R.id.view_money);
        dotImage = (ImageView) moneyView.findViewById(R.id.image_dot);
        ((GradientDrawable) dotImage.getDrawable()).setColor(getResources().getColor(R.color.dot_color_purple));
        earningsLabel = (TextView) moneyView.findViewById(R.id.text_label);
        // Starts with the earnings label; showStatistics switches it to spending for advertisers.
        earningsLabel.setText(R.string.label_earnings);
        earningsText = (TextView) moneyView.findViewById(R.id.text_value);

        View clicksView = home.findViewById(R.id.view_clicks);
        dotImage = (ImageView) clicksView.findViewById(R.id.image_dot);
        ((GradientDrawable) dotImage.getDrawable()).setColor(getResources().getColor(R.color.dot_color_black));
        TextView clicksLabel = (TextView) clicksView.findViewById(R.id.text_label);
        clicksLabel.setText(R.string.label_clicks);
        clicksText = (TextView) clicksView.findViewById(R.id.text_value);

        View clickRateView = home.findViewById(R.id.view_click_rate);
        dotImage = (ImageView) clickRateView.findViewById(R.id.image_dot);
        ((GradientDrawable) dotImage.getDrawable()).setColor(getResources().getColor(R.color.dot_color_orange));
        TextView clickRateLabel = (TextView) clickRateView.findViewById(R.id.text_label);
        clickRateLabel.setText(R.string.label_click_rate);
        clickRateText = (TextView) clickRateView.findViewById(R.id.text_value);

        return home;
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Subscribe
    public void onAccountSelectionEvent(AccountSelection accountSelection) {
        // Without an activity there is no context for the registry or the API, so the event is
        // dropped.
        if (getActivity() == null) { // if the activity is null, do not do anything
            return;
        }

        // Only ACCOUNT_SELECTED leads to a refresh.
        switch (accountSelection.getAction()) {
            case ACCOUNT_SELECTED:
                refreshAccountStatistics();
                break;
            default: // Other actions do not trigger any reaction
        }
    }

    @Subscribe
    public void onDataRefreshEvent(PayoutFilter filter) {
        refreshAccountStatistics();
    }

    @Subscribe
    public void onStatisticsEvent(PaymentEvent paymentEvent) {
        // Any PaymentEvent ends the loading state. Success shows the content and failure shows
        // only the error view; this handler never shows the no-data view.
        setProgressVisible(false);
        if (paymentEvent.isSuccess()) { // query was successful
            setContentVisible(true);
            setNoDataVisible(false);
            setErrorVisible(false);
            showStatistics(paymentEvent);
        } else { // query was not successful
            setContentVisible(false);
            setNoDataVisible(false);
            setErrorVisible(true);
        }
    }

    @Subscribe
    public void onUserInfoEvent(RejectAck userInfoEvent) {
        // Failed RejectAck events are ignored; only a successful one triggers a refresh.
        if (userInfoEvent.isSuccess()) {
            refreshAccountStatistics();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onStart, so the fragment is already registered when the request that
        // produces the PaymentEvent is sent.
        refreshAccountStatistics();
    }
}
