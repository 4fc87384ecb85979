package com.vellenor.curienllc.core.utils.sensor;

/**
 * Ordering matters: ConfigNode.needsShortCode compares against CHOOSER.
 */
public class ConfigType {
    public static final byte PLAIN   = 0;  // A command without payload
    public static final byte LINK    = 1;  // A link to be followed
    public static final byte CHOOSER = 2;  // Selects one of its children
    public static final byte VAL_U8  = 3;  // Primitive valued fields below.
    public static final byte VAL_U16 = 4;
    public static final byte VAL_U32 = 5;
    public static final byte VAL_S8  = 6;
    public static final byte VAL_S16 = 7;
    public static final byte VAL_S32 = 8;
    public static final byte VAL_STR = 9;
    public static final byte VAL_BIN = 10;
    public static final byte VAL_FLT = 11;
    /**
     * Lies below every other code, so it never counts as needing a short code.
     */
    public static final byte NOTSET  = -1; // An uninitialized Config field
}
