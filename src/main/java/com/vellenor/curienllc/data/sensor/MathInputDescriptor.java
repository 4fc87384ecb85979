package com.vellenor.curienllc.data.sensor;

import com.vellenor.curienllc.R;
import com.vellenor.curienllc.data.VideoInfo;

/**
 * Math Input Descriptor.  A summation for all the data, ranges, options, etc needed for a supported
 * sensor measurement, including the calculate function, power input, sub-descriptors and colors
 * to draw the meter.
 */
public abstract class MathInputDescriptor extends BaseInputDescriptor {

    /** subtitle for the controller view. */
    private String subTitle;

    /** video tutorial info. */
    private VideoInfo videoInfo;

    /** The sub descriptors. */
    private Chooser<MathInputDescriptor> subDescriptors = new Chooser<MathInputDescriptor>();

    /** The parent. */
    private MathInputDescriptor parent = null;

    /** The resistance. */
    private float resistance = 1.0f;

    /** Background color to use. **/
    private int bgColor = R.color.transparent;

    /** text color to use. **/
    private int textColor = R.color.text_black;

    /** Show the power preferences.*/
    private boolean showPowerInput = false;

    /** Diagnostic flag. */
    private boolean isDiagnostic = false;

    /**
     * Instantiates a new math input descriptor.
     *
     * @param name  the name
     * @param units the units
     */
    public MathInputDescriptor(String name, String units) {
        // Other fields keep their defaults: resistance 1.0, transparent background, black text,
        // power input and diagnostic off, no parent.
        super(name, units);
    }

    /**
     * Gets the parent.
     *
     * @return the parent
     */
    public MathInputDescriptor getParent() {
        // Null unless setParent was called.
        return parent;
    }

    /**
     * Sets the parent.
     *
     * @param parent the new parent
     */
    public void setParent(MathInputDescriptor parent) {
        // Sets only this side of the link. The parent's sub-descriptor Chooser is not updated.
        this.parent = parent;
    }

    /**
     * Gets the sub descriptors.
     *
     * @return the sub descriptors
     */
    public Chooser<MathInputDescriptor> getSubDescriptors() {
        // Returns the live Chooser, so additions by the caller change this descriptor.
        return subDescriptors;
    }

    /**
     * Sets the sub descriptors.
     *
     * @param subDescriptors the new sub descriptors
     */
    public void setSubDescriptors(Chooser<MathInputDescriptor> subDescriptors) {
        this.subDescriptors = subDescriptors;
    }

    /**
     * Gets the resistance.
     *
     * @return the resistance
     */
    public float getResistance() {
        return resistance;
    }

    /**
     * Sets the resistance.
     *
     * @param resistance the new resistance
     */
    public void setResistance(float resistance) {
        // Stored without validation. Zero or negative values are kept as given.
        this.resistance = resistance;
    }

    /**
     * Calculate.
     *
     * @return the meter reading
     */
    public abstract MeterReading calculate();

    /**
     * Meter settings are valid.
     *
     * @return true, if successful
     */
    public abstract boolean meterSettingsAreValid();

    /**
     * Gets the bg color.
     *
     * @return the bg color
     */
    public int getBgColor() {
        // Holds a color resource ID from R.color, not an ARGB value. It must be resolved through
        // resources before drawing.
        return bgColor;
    }

    /**
     * Sets the bg color.
     *
     * @param bgColor the new bg color
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Gets the text color.
     *
     * @return the text color
     */
    public int getTextColor() {
        // Also a resource ID, defaulting to R.color.text_black.
        return textColor;
    }

    /**
     * Sets the text color.
     *
     * @param textColor the new text color
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * On chosen.
     */
    public abstract void onChosen();

    /**
     * Gets the video info.
     *
     * @return the video info
     */
    public VideoInfo getVideoInfo() {
        // Null until set.
        return videoInfo;
    }

    /**
     * Sets the video info.
     *
     * @param videoInfo the new video info
     */
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Checks if is show power input.
     *
     * @return true, if is show power input
     */
    public boolean isShowPowerInput() {
        return showPowerInput;
    }

    /**
     * Sets the show power input.
     *
     * @param showPowerInput the new show power input
     */
    public void setShowPowerInput(boolean showPowerInput) {
        this.showPowerInput = showPowerInput;
    }

    /**
     * Checks if is diagnostic.
     *
     * @return true, if is diagnostic
     */
    public boolean isDiagnostic() {
        return isDiagnostic;
    }

    /**
     * Sets the diagnostic.
     *
     * @param diagnostic the new diagnostic
     */
    public void setDiagnostic(boolean diagnostic) {
        isDiagnostic = diagnostic;
    }

    /**
     * Gets the subtitle.
     *
     * @return subtitle
     */
    public String getSubTitle() {
        // Null until set.
        return subTitle;
    }

    /**
     * set the subtitle.
     *
     * @param subTitle the new subtitle.
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
