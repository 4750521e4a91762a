package mobi.evraren.adcash.fragment;

import java.io.Serializable;

/**
 * A selected metric together with the time it was selected.
 *
 * @see mobi.evraren.adcash.fragment.MetricSelection
 */
class MetricSelectionEntry implements Serializable {
    /**
     * The timestamp is kept with the metric and saved with it in the bundle.
     */
    final GraphMetric metric;

    private final long timestamp;

    MetricSelectionEntry(final GraphMetric metric, final long timestamp) {
        this.metric = metric;
        this.timestamp = timestamp;
    }
}
