package com.vellenor.curienllc.data;

import java.io.Serializable;

/**
 * Rate, Depth Entity class handles the sample rate and sample depth combination values.
 */
public class RateDepthEntity implements Serializable {
    private String rate;
    private String depth;
    private boolean isAuto;

    /**
     * Constructor.
     *
     * @param rate  rate.
     * @param depth depth.
     * @param isAuto true if rate is auto selected.
     */
    public RateDepthEntity(String rate, String depth, boolean isAuto) {
        this.rate = rate;
        this.depth = depth;
        this.isAuto = isAuto;
    }

    /**
     * Constructor.
     * @param rate  rate.
     * @param depth depth.
     */
    public RateDepthEntity(String rate, String depth) {
        this.rate = rate;
        this.depth = depth;

        // The 125 rate / 32 depth combination is the auto mode.
        if (rate.equals("125") && depth.equals("32")) {
            isAuto = true;
        }
    }

    /**
     * Get duration
     *
     * @return a string representing the duration
     */
    public String getDuration() {
        String duration;
        // A rate of "0" would divide by zero below, so the header text is shown instead.
        if (rate.equals("0")) {
            duration = getHeader();
        }else{
            // Integer milliseconds, truncated: depth "32", rate "125" gives 32*1000/125 = 256, so
            // "AUTO 256 ms". Non-numeric strings throw NumberFormatException.
            duration = ((isAuto) ? "AUTO " : "") +(Integer.parseInt(depth)*1000 / Integer.parseInt(rate) + " ms");
        }
        return duration;
    }


    /**
     * Get label
     *
     * @return a string representing the label
     */
    public String getLabel() {
        // Example: "AUTO 256 ms (32)". With rate "0" this gives "32 SMPL WINDOW (32)".
        return getDuration() + " (" + depth + ")";
    }

    /**
     * Get header
     *
     * @return a string representing the header
     */
    public String getHeader() {
        return depth + " SMPL WINDOW";
    }

    /**
     * Get rate.
     *
     * @return rate
     */
    public String getRate() {
        return rate;
    }

    /**
     * Set rate.
     *
     * @param rate rate
     */
    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * Get depth.
     *
     * @return depth
     */
    public String getDepth() {
        return depth;
    }

    /**
     * Set depth.
     *
     * @param depth depth
     */
    public void setDepth(String depth) {
        this.depth = depth;
    }

    /**
     * Check if in auto mode.
     *
     * @return true if in auto mode else false.
     */
    public boolean isAuto() {
        return isAuto;
    }

    /**
     * Set auto mode.
     *
     * @param auto true for auto mode else false.
     */
    public void setAuto(boolean auto) {
        isAuto = auto;
    }
}
