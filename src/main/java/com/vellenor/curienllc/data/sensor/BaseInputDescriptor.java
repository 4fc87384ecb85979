package com.vellenor.curienllc.data.sensor;

import java.io.Serializable;

/**
 * Base Input Descriptor.
 */
public class BaseInputDescriptor implements Serializable {
    /** The name. */
    private String name;

    /** Range descriptors. */
    private Chooser<BaseRangeDescriptor> ranges = new Chooser<BaseRangeDescriptor>();

    /** The units. */
    private String units;

    /**
     * Instantiates a new base input descriptor.
     *
     * @param name  the name
     * @param units the units
     */
    public BaseInputDescriptor(String name, String units) {
        this.name = name;
        this.units = units;
    }

    /**
     * Default constructor.
     */
    public BaseInputDescriptor() {
        // Uses empty strings rather than null, so toString and getUnits never return null for a
        // default instance.
        this("", "");
    }

    /**
     * To string.
     *
     * @return the string
     */
    public String toString() {
        // String conversion shows the name only. Units are not included.
        return name;
    }

    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the ranges.
     *
     * @return the ranges
     */
    public Chooser<BaseRangeDescriptor> getRanges() {
        // Returns the live Chooser, not a copy. Changes made by the caller affect this descriptor.
        return ranges;
    }

    /**
     * Sets the ranges.
     *
     * @param ranges the ranges
     */
    public void setRanges(Chooser<BaseRangeDescriptor> ranges) {
        // Replaces the reference as given. Null is accepted and not checked.
        this.ranges = ranges;
    }

    /**
     * Gets the units.
     *
     * @return the units
     */
    public String getUnits() {
        return units;
    }

    /**
     * Sets the units.
     *
     * @param units the units
     */
    public void setUnits(String units) {
        this.units = units;
    }
}
