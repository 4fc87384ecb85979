package com.vellenor.curienllc.data.sensor;

import com.vellenor.curienllc.core.utils.sensor.ConfigNode;

/**
 * Range Descriptor for a sensor.
 */
public class RangeDescriptor extends BaseRangeDescriptor {
    /**
     * This is the link (config) node that describes this range.
     */
    private ConfigNode node;

    /**
     * Callback for this range.
     */
    private CallWithValue cb;

    /**
     * Returns the link (config) node that describes this range.
     *
     * @return the node
     */
    public ConfigNode getNode() {
        // Null until set.
        return node;
    }

    /**
     * Sets the link (config) node that describes this range.
     *
     * @param node the new node
     */
    public void setNode(ConfigNode node) {
        this.node = node;
    }

    /**
     * Gets the callback for this range.
     *
     * @return the cb
     */
    public CallWithValue getCb() {
        // May be null when no callback was set, so callers must handle that before calling
        // execute.
        return cb;
    }

    /**
     * Sets the callback for this range.
     *
     * @param cb the cb
     */
    public void setCb(CallWithValue cb) {
        // Replaces any earlier callback. Only one callback is held per range.
        this.cb = cb;
    }
}
