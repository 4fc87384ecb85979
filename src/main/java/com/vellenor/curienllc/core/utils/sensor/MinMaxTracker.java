package com.vellenor.curienllc.core.utils.sensor;

/**
 * Keeps the smallest and largest value seen since the last clear. Both start empty: min at
 * +infinity and max at -infinity, so the first value processed sets both.
 */
public class MinMaxTracker {
    public float min = Float.POSITIVE_INFINITY;
    public float max = Float.NEGATIVE_INFINITY;

    /**
     * Returns true when the value moved min or max.
     */
    public boolean process(float value) {
        boolean changed = false;
        if (value < min) {
            min = value;
            changed = true;
        }
        if (value > max) {
            max = value;
            changed = true;
        }
        return changed;
    }

    public void clear() {
        min = Float.POSITIVE_INFINITY;
        max = Float.NEGATIVE_INFINITY;
    }
}
