/*
 * Holds one set of graph display choices: a display mode and plot colour for each of two channels,
 * a background colour, auto-scroll, XY mode, a waveform switch and a point count. Every field
 * starts at a default and changes only through its own setter.
 */
package com.vellenor.curienllc.data;

import com.vellenor.curienllc.core.enums.BgColorSet;
import com.vellenor.curienllc.core.enums.GraphDisplayMode;
import com.vellenor.curienllc.core.enums.PlotColorSet;

import java.io.Serializable;

/**
 * Serializable, so the whole settings object can be written out and read back with Java
 * serialization.
 */
public class GraphSettingsData implements Serializable {

    /**
     * Defaults are AUTO mode for both channels, a white background, red for channel 1, green for
     * channel 2, auto-scroll on and XY mode off.
     */
    private GraphDisplayMode ch1Mode = GraphDisplayMode.AUTO;
    private GraphDisplayMode ch2Mode = GraphDisplayMode.AUTO;
    private BgColorSet background = BgColorSet.White;
    private PlotColorSet ch1PlotColor= PlotColorSet.Red;
    private PlotColorSet ch2PlotColor = PlotColorSet.Green;
    private boolean autoScroll = true;
    private boolean xyModeOn = false;

    private boolean waveForm = false;
    /**
     * Starts at 50. setDisplayPoints stores any int, including zero or a negative number, without
     * a check.
     */
    private int displayPoints = 50;

    public GraphDisplayMode getCh1Mode() {
        return ch1Mode;
    }

    /**
     * Stores the value as given, null included, and no other field changes with it.
     */
    public void setCh1Mode(GraphDisplayMode ch1Mode) {
        this.ch1Mode = ch1Mode;
    }

    public GraphDisplayMode getCh2Mode() {
        return ch2Mode;
    }

    public void setCh2Mode(GraphDisplayMode ch2Mode) {
        this.ch2Mode = ch2Mode;
    }

    public BgColorSet getBackground() {
        return background;
    }

    public void setBackground(BgColorSet background) {
        this.background = background;
    }

    public PlotColorSet getCh1PlotColor() {
        return ch1PlotColor;
    }

    public void setCh1PlotColor(PlotColorSet ch1PlotColor) {
        this.ch1PlotColor = ch1PlotColor;
    }

    public PlotColorSet getCh2PlotColor() {
        return ch2PlotColor;
    }

    public void setCh2PlotColor(PlotColorSet ch2PlotColor) {
        this.ch2PlotColor = ch2PlotColor;
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public boolean isXyModeOn() {
        return xyModeOn;
    }

    public void setXyModeOn(boolean xyModeOn) {
        this.xyModeOn = xyModeOn;
    }

    public boolean isWaveForm() {
        return waveForm;
    }

    public void setWaveForm(boolean waveForm) {
        this.waveForm = waveForm;
    }

    public int getDisplayPoints() {
        return displayPoints;
    }

    public void setDisplayPoints(int displayPoints) {
        this.displayPoints = displayPoints;
    }

}
