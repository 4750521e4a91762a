/*
 * Keeps up to three selected graph metrics in fixed slots, each with the time it was added.
 * Membership is tested by ORing the bit masks of the slot metrics. The per-slot getters and
 * setters let StatisticsGraphFragment save and restore each slot separately.
 */
package mobi.evraren.adcash.fragment;

/**
 * Manages interactivity requirements of graph.
 */
class MetricSelection {

    /**
     * Up to three selected metrics.
     */
    private final MetricSelectionEntry[] slots = new MetricSelectionEntry[3];

    /**
     * Combination of currently selected metrics.
     *
     * @return Mask of the selected metrics.
     */
    private int selectedMask() {
        // Example: with impressions (4) and clicks (8) selected the mask is 12, so
        // isSelected(CLICKS) tests 12 & 8, which is nonzero.
        int mask = 0;
        if (slots[0] != null) {
            mask |= slots[0].metric.bitMask;
        }

        if (slots[1] != null) {
            mask |= slots[1].metric.bitMask;
        }
        if (slots[2] != null) {
            mask |= slots[2].metric.bitMask;
        }

        return mask;
    }

    /**
     * Uses the first empty slot; when all three are full the call is ignored.
     */
    void addMetric(final GraphMetric graphMetric) {
        if (slots[0] == null) {
            slots[0] = new MetricSelectionEntry(graphMetric, System.currentTimeMillis());
        } else if (slots[1] == null) {
            slots[1] = new MetricSelectionEntry(graphMetric, System.currentTimeMillis());
        } else if (slots[2] == null) {
            slots[2] = new MetricSelectionEntry(graphMetric, System.currentTimeMillis());
        }
    }

    void setFirst(final MetricSelectionEntry selection) {
        slots[0] = selection;
    }

    final MetricSelectionEntry getFirst() {
        return slots[0];
    }

    void removeMetric(final GraphMetric graphMetric) {
        for (int index = 0; index < slots.length; ++index) {
            if (slots[index] != null && slots[index].metric == graphMetric) {
                // Removing slot 0 moves slot 1 into it and clears slot 1, with the pre-increment
                // of index followed straight by the break. Any other slot is just cleared.
                if (index == 0) {
                    if (slots[index + 1] != null) {
                        slots[index] = slots[index + 1];
                        slots[++index] = null;
                    } else {
                        slots[index] = null;
                    }
                } else {
                    slots[index] = null;
                }
                break;
            }
        }
    }

    void setSecond(final MetricSelectionEntry selection) {
        slots[1] = selection;
    }

    final MetricSelectionEntry getSecond() {
        return slots[1];
    }

    boolean isSelected(final GraphMetric m) {
        return (selectedMask() & m.bitMask) != 0;
    }

    void setThird(final MetricSelectionEntry selection) {
        slots[2] = selection;
    }

    final MetricSelectionEntry getThird() {
        return slots[2];
    }

}
