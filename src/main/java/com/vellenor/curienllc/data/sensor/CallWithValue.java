package com.vellenor.curienllc.data.sensor;

/**
 * The Class CallWithValue.
 */
public abstract class CallWithValue {

    /**
     * Execute.
     *
     * @param value the value.
     */
    public abstract void execute(float value);
}
