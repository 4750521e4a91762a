/*
 * Turns statistics responses into summary objects, keeps the latest advertiser and publisher
 * summaries per account id, and posts each outcome to the Otto bus as an event. The loaded
 * handlers build a SummaryRow with per-day DailyStat items, store it and post it. The failed
 * handlers post an event with no statistics and leave the cache as it was. Detailed statistics are
 * posted as a PayloadResponse but never cached. clearCache empties both maps, after which the
 * getters return null.
 */
package mobi.evraren.adcash.core;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.otto.Bus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.AccountSummary;
import mobi.evraren.adcash.account.DailyStat;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.account.Scope;
import mobi.evraren.adcash.account.SummaryRow;
import mobi.evraren.adcash.api.model.DailyReportEntry;
import mobi.evraren.adcash.api.model.DailyReportResponse;
import mobi.evraren.adcash.api.model.ReportResponse;
import mobi.evraren.adcash.api.model.ReportRow;
import mobi.evraren.adcash.api.model.TotalsResponse;
import mobi.evraren.adcash.d.b.site.Statistics;
import mobi.evraren.adcash.core.types.PayloadResponse;
import mobi.evraren.adcash.core.types.PaymentEvent;

/**
 * Caches the account statistics and posts the statistics events to the bus
 */
public class AccountStatisticsCache extends BaseModule {

	private static final ErrorLogger logger = ErrorLogger.forClass(AccountStatisticsCache.class);

	private final Bus bus;
	/**
	 * Keyed by advertiser account id and written only by onAdvertiserStatisticsLoaded; each load
	 * replaces the previous summary.
	 */
	private final Map<Long, SummaryRow> advertiserStatistics;
	/**
	 * Keyed by publisher account id and written only by onPublisherStatisticsLoaded, and only when
	 * the report has totals.
	 */
	private final Map<Long, SummaryRow> publisherStatistics;

	public AccountStatisticsCache(Bus bus) {
		this.bus = bus;
		this.advertiserStatistics = new HashMap<Long, SummaryRow>();
		this.publisherStatistics = new HashMap<Long, SummaryRow>();
	}

	/**
	 * Posts a publisher statistics event without any statistics
	 */
	public void onPublisherStatisticsFailed(long pubId) {
		bus.post(new PaymentEvent(pubId, PartyRole.PUBLISHER));
	}

	/**
	 * Unlike onAdvertiserStatisticsLoaded, this posts the given row without caching it.
	 */
	public void postStatistics(long accountId, PartyRole role, SummaryRow statistics) {
		bus.post(new PaymentEvent(accountId, role, statistics));
	}

	public void onDetailedStatisticsFailed(long advId, Scope scope) {
		bus.post(new PayloadResponse(false, new AccountSummary(advId, scope)));
	}

	@Override
	public void clearCache(Context context) {
		this.advertiserStatistics.clear();
		this.publisherStatistics.clear();
	}

	public void onDetailedStatistics(AccountBase receiver,
	                                     long advId,
	                                     Scope scope,
	                                     TotalsResponse response) {
		// The event is posted as a success even when the response carries no statistics; the
		// summary then holds only the id and scope, with no currency.
		AccountSummary result = new AccountSummary(advId, scope);
		if (response.getStatistics() != null) {
			Statistics stats = response.getStatistics();
			result.setImpressions(stats.getImpressions());
			result.setClicks(stats.getClicks());
			result.setConversions(stats.getLeads());
			// Each decimal field is parsed on its own: an empty value is skipped, and an
			// unparsable one is logged and left unset, so one bad field does not stop the others.
			// The response's earnings become the summary's spending, and its income becomes the
			// summary's earnings.
			if (!TextUtils.isEmpty(stats.getEarnings())) {
				try {
					result.setSpending(new BigDecimal(stats.getEarnings()));
				}
				catch (NumberFormatException e) {
					logger.error("sendDetailedStatisticsEvent() NumberFormatException when trying to parse earnings(" +
							         stats.getEarnings() +
							         "): " +
							         e.getMessage());
				}
			}
			if (!TextUtils.isEmpty(stats.getIncome())) {
				try {
					result.setEarnings(new BigDecimal(stats.getIncome()));
				}
				catch (NumberFormatException e) {
					logger.error("sendDetailedStatisticsEvent() NumberFormatException when trying to parse income(" +
							         stats.getIncome() +
							         "): " +
							         e.getMessage());
				}
			}
			result.setCtr(stats.getCtr());
			if (!TextUtils.isEmpty(stats.getEcpm())) {
				try {
					result.setEcpm(new BigDecimal(stats.getEcpm()));
				}
				catch (NumberFormatException e) {
					logger.error("sendDetailedStatisticsEvent() NumberFormatException when trying to parse ecpm(" +
							         stats.getEcpm() +
							         "): " +
							         e.getMessage());
				}
			}
			result.setCurrency(receiver.getCurrency());
		}

		bus.post(new PayloadResponse(true, result));
	}

	public void onAdvertiserStatisticsLoaded(AccountBase advertiser, ReportResponse response) {
		ReportRow[] stats = response.getRows();
		List<DailyStat> summary = new ArrayList<DailyStat>();
		// Totals are summed from the rows: rows of 100 and 50 impressions with spending 1.20 and
		// 0.30 give a summary of 150 impressions and a cost of 1.50. With no rows the totals stay
		// zero and the item list is empty, and that summary is still cached and posted.
		long impressions = 0;
		long clicks = 0;
		BigDecimal cost = BigDecimal.ZERO;
		if (stats != null) {
			for (ReportRow row : stats) {
				impressions += row.getImps();
				clicks += row.getClicks();
				cost = cost.add(new BigDecimal(row.getSpending()));
				// Advertiser days carry spending in the fourth argument and null in the fifth;
				// publisher days below do the reverse.
				summary.add(
						new DailyStat(row.getDate(),
						              row.getImps(),
						              row.getClicks(),
						              row.getSpending(),
						              null)
				);
			}
		}

		SummaryRow result = new SummaryRow(PartyRole.ADVERTISER, impressions, cost, advertiser.getCurrency(), clicks);
		result.setItems(summary);
		this.advertiserStatistics.put(advertiser.getId(), result);

		bus.post(new PaymentEvent(advertiser.getId(), PartyRole.ADVERTISER, result));
	}

	public void onPublisherStatisticsLoaded(AccountBase publisher, DailyReportResponse report) {
		// Unlike the advertiser path, totals come from the report's own totals rather than being
		// summed from the entries. A report without totals posts an empty event and keeps any
		// previously cached summary.
		if (report.getTotals() != null) {
			SummaryRow result = new SummaryRow(
					PartyRole.PUBLISHER, report.getTotals().getImpressions(),
					new BigDecimal(report.getTotals().getEarnings()), publisher.getCurrency(), report.getTotals().getClicks()
			);

			List<DailyStat> summary = new ArrayList<DailyStat>();
			if (report.getEntries() != null) {
				for (DailyReportEntry entry : report.getEntries()) {
					summary.add(
							new DailyStat(entry.getDate(), entry.getImpressions(), entry.getClicks(), null, entry.getEarnings())
					);
				}
			}
			result.setItems(summary);
			this.publisherStatistics.put(publisher.getId(), result);

			bus.post(new PaymentEvent(publisher.getId(), PartyRole.PUBLISHER, result));
		} else {
			bus.post(new PaymentEvent(publisher.getId(), PartyRole.PUBLISHER));
		}
	}

	public void onAdvertiserStatisticsFailed(long advertiserId) {
		bus.post(new PaymentEvent(advertiserId, PartyRole.ADVERTISER));
	}

	public SummaryRow getPublisherStatistics(long pubId) {
		// Returns null for an id that has not been loaded since the last clearCache.
		return publisherStatistics.get(pubId);
	}

	public SummaryRow getAdvertiserStatistics(long advertiserId) {
		return advertiserStatistics.get(advertiserId);
	}
}
