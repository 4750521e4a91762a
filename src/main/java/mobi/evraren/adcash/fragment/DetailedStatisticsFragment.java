/*
 * Shows one entity's impressions, income, clicks, leads, CTR and eCPM, and switches between a
 * progress, content and error view in response to event-bus messages. onCreateView binds each
 * metric row and colours its dot. A Timestamp event carrying this entity's id puts the screen into
 * the loading state. A PayloadResponse whose payload matches both the id and the scope then hides
 * progress and either fills the rows through showStatistics or shows the error view. The id and
 * scope come from the arguments written by newInstance and are read back in onCreate.
 */
package mobi.evraren.adcash.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adcash.adcashapp.R;
import com.squareup.otto.Subscribe;

import java.io.Serializable;

import mobi.evraren.adcash.account.AccountSummary;
import mobi.evraren.adcash.account.Scope;
import mobi.evraren.adcash.core.types.PayloadResponse;
import mobi.evraren.adcash.core.types.Timestamp;
import mobi.evraren.adcash.util.CurrencyFormatter;

/**
 * Detailed statistics (impressions, earnings, clicks, leads, ctr, ecpm) of one entity.
 */
public class DetailedStatisticsFragment extends EventBusFragment {
    /**
     * Argument keys are prefixed with the package name so they cannot clash with other keys in the
     * same Bundle.
     */
    private static final String ARG_ID = DetailedStatisticsFragment.class.getPackage().getName() + ".ARG_ID";
    private static final String ARG_TYPE = DetailedStatisticsFragment.class.getPackage().getName() + ".ARG_TYPE";
    
    /**
     * -1 means no entity; it is also the fallback that onCreate passes to getLong when the
     * argument is missing.
     */
    private long entityId = -1;
    private Scope entityType;

    private TextView impressionsValue;
    private TextView incomeValue;
    private TextView incomeLabel;
    private TextView clicksValue;
    private TextView leadsValue;
    private TextView ctrValue;
    private TextView ecpmValue;

    private View progressView;
    private View contentView;
    private View emptyView;
    private View errorView;

    /**
     * Preferred way to create the fragment, because onCreate reads its id and scope only from
     * these arguments.
     */
    public static DetailedStatisticsFragment newInstance(long id, Scope entityType) {
        DetailedStatisticsFragment detailStatsFragment = new DetailedStatisticsFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        args.putSerializable(ARG_TYPE, entityType);
        detailStatsFragment.setArguments(args);

        return detailStatsFragment;
    }

    /**
     * Each view field is null until onCreateView has run, so every write is guarded and becomes a
     * no-op before the layout exists.
     */
    private void showStatistics(AccountSummary summary) {

        if (impressionsValue != null) {
            impressionsValue.setText(Long.toString(summary.getImpressions()));
        }

        // The label reads "income" when earnings are present and "earnings" otherwise: the
        // spending field holds the server's "earnings" value (AccountStatisticsCache).
        if (incomeLabel != null) {
            incomeLabel.setText(summary.getEarnings() != null ? R.string.label_income : R.string.label_earnings);
        }

        if (incomeValue != null) {
            // The shown amount falls back the same way as the label: with earnings null and
            // spending 12.5, the row shows 12.5 formatted in the summary's currency.
            incomeValue.setText(CurrencyFormatter.format(getActivity(), summary.getEarnings() != null ? summary.getEarnings() : summary.getSpending(),
                                        summary.getCurrency()));
        }

        if (clicksValue != null) {
            clicksValue.setText(Long.toString(summary.getClicks()));
        }

        if (leadsValue != null) {
            leadsValue.setText(Long.toString(summary.getConversions()));
        }

        if (ctrValue != null) {
            // CTR is formatted as a percentage rather than as money, and it has no currency.
            ctrValue.setText(CurrencyFormatter.formatPercent(getActivity(), summary.getCtr()));
        }

        if (ecpmValue != null) {
            // eCPM is formatted as money in the same currency as the income row.
            ecpmValue.setText(CurrencyFormatter.format(getActivity(), summary.getEcpm(), summary.getCurrency()));
        }
    }

    private void setProgressVisible(boolean visible) {
        if (progressView != null) {
            progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setContentVisible(boolean visible) {
        if (contentView != null) {
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setEmptyVisible(boolean visible) {
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setErrorVisible(boolean visible) {
        if (errorView != null) {
            errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.detailed_statistics_fragment, container, false);

        progressView = root.findViewById(R.id.view_statistics_progress);
        contentView = root.findViewById(R.id.view_statistics_content);
        emptyView = root.findViewById(R.id.container_empty_view);
        errorView = root.findViewById(R.id.view_error);

        // Bind views
        final View impressionsView = root.findViewById(R.id.view_impressions);
        // Every metric row uses the same inner ids (image_dot, text_label, text_value), so each
        // lookup is scoped to its row. The dot's drawable must be a GradientDrawable, or the cast
        // throws ClassCastException.
        ImageView dotView = (ImageView) impressionsView.findViewById(R.id.image_dot);
        GradientDrawable gradientDrawable = (GradientDrawable) dotView.getDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.dot_color_blue));
        TextView labelText = (TextView) impressionsView.findViewById(R.id.text_label);
        labelText.setText(R.string.label_impressions);
        impressionsValue = (TextView) impressionsView.findViewById(R.id.text_value);

        final View incomeView = root.findViewById(R.id.view_money);
        dotView = (ImageView) incomeView.findViewById(R.id.image_dot);
        gradientDrawable = (GradientDrawable) dotView.getDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.dot_color_purple));
        // The income label is kept in a field instead of being set here, because its text depends
        // on each response (see showStatistics).
        incomeLabel = (TextView) incomeView.findViewById(R.id.text_label);
        incomeValue = (TextView) incomeView.findViewById(R.id.text_value);

        final View clicksView = root.findViewById(R.id.view_clicks);
        dotView = (ImageView) clicksView.findViewById(R.id.image_dot);
        gradientDrawable = (GradientDrawable) dotView.getDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.dot_color_black));
        labelText = (TextView) clicksView.findViewById(R.id.text_label);
        labelText.setText(R.string.label_clicks);
        clicksValue = (TextView) clicksView.findViewById(R.id.text_value);

        final View leadsView = root.findViewById(R.id.view_leads);
        dotView = (ImageView) leadsView.findViewById(R.id.image_dot);
        gradientDrawable = (GradientDrawable) dotView.getDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.dot_color_green));
        labelText = (TextView) leadsView.findViewById(R.id.text_label);
        labelText.setText(R.string.label_leads);
        leadsValue = (TextView) leadsView.findViewById(R.id.text_value);

        final View ctrView = root.findViewById(R.id.view_ctr);
        dotView = (ImageView) ctrView.findViewById(R.id.image_dot);
        gradientDrawable = (GradientDrawable) dotView.getDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.dot_color_orange_dark));
        labelText = (TextView) ctrView.findViewById(R.id.text_label);
        labelText.setText(R.string.label_ctr);
        ctrValue = (TextView) ctrView.findViewById(R.id.text_value);

        final View ecpmView = root.findViewById(R.id.view_ecpm);
        dotView = (ImageView) ecpmView.findViewById(R.id.image_dot);
        gradientDrawable = (GradientDrawable) dotView.getDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.dot_color_orange_light));
        labelText = (TextView) ecpmView.findViewById(R.id.text_label);
        labelText.setText(R.string.label_ecpm);
        ecpmValue = (TextView) ecpmView.findViewById(R.id.text_value);

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // getArguments() must be non-null, so the fragment has to be built through newInstance; a
        // missing id falls back to -1.
        entityId = getArguments().getLong(ARG_ID, -1);
        final Serializable type = getArguments().getSerializable(ARG_TYPE);
        if (type != null) {
            entityType = (Scope) type;
        }
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Subscribe
    public void onDetailedStatisticsEvent(PayloadResponse event) {
        // Both id and scope must match, so a fragment for SITE 42 ignores a payload for APP 42. A
        // payload with a null scope never matches, since entityType must be non-null here.
        if (entityId == event.getPayload().getId() && entityType != null && entityType == event.getPayload().getScope()) {
            setProgressVisible(false);

            // On success the content replaces the progress view; on failure only the error view
            // stays visible. The empty view is hidden in both branches.
            if (event.isSuccess()) {
                setContentVisible(true);
                setEmptyVisible(false);
                setErrorVisible(false);
                showStatistics(event.getPayload());
            } else {
                setContentVisible(false);
                setEmptyVisible(false);
                setErrorVisible(true);
            }
        }
    }

    @Subscribe
    public void onFilteringEvent(Timestamp event) {
        // Timestamp carries only an id, so every instance with this id enters the loading state,
        // whatever its scope.
        if (entityId == event.getId()) {
            setProgressVisible(true);
            setContentVisible(false);
            setEmptyVisible(false);
            setErrorVisible(false);
        }
    }
}
