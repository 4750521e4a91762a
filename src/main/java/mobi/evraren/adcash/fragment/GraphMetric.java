package mobi.evraren.adcash.fragment;

/**
 * Metrics that can be rendered on the graph, each with its own bit in the selection mask.
 *
 * @see mobi.evraren.adcash.activity.GraphActivity
 */
enum GraphMetric {
    /**
     * Each metric has a distinct bit so a selection can be tested with one mask.
     */
    SPENDING(1), EARNINGS(1 << 1), IMPRESSIONS(1 << 2), CLICKS(1 << 3);
    final int bitMask;

    GraphMetric(final int bitMask) {
        this.bitMask = bitMask;
    }
}
