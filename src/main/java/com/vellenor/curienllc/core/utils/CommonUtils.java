/*
 * Static helpers used across the app: toasts and speech that rely on the context and
 * text-to-speech engine stored by init, posting runnables to the main thread through one cached
 * handler, button and text formatting, metric-prefix range labels, temperature conversion, and
 * mapping of saved color names to enum values and color resource ids. init must run before the
 * toast and speech helpers, since mContext and speaker are assigned only there. The button helpers
 * build two-line spannable labels and pass them to setText, which skips the view update when the
 * text has not changed.
 */
package com.vellenor.curienllc.core.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.vellenor.curienllc.R;
import com.vellenor.curienllc.core.enums.BgColorSet;
import com.vellenor.curienllc.core.enums.PlotColorSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.grantland.widget.AutofitHelper;

public class CommonUtils {

    // Toast
    private static Context mContext;
    // Speaker
    private static TextToSpeech speaker;

    /**
     * Stores the context and sets up the text-to-speech engine.
     */
    public static void init(Context context) {
        // Every later toast uses this context until init is called again.
        mContext = context;

        // The listener reads the static speaker field rather than a local, so it acts on whatever
        // engine the assignment below stored.
        TextToSpeech.OnInitListener speakerListener = new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is set only when the engine started.
                if (status != TextToSpeech.ERROR) {
                    try {
                        // Any IllegalArgumentException from this call is ignored, so the engine
                        // keeps whatever language it already had.
                        speaker.setLanguage(Locale.US);
                    } catch (IllegalArgumentException iae) {
                    }
                }
            }
        };

        // Creating the engine starts binding to the system speech service; speak and isSpeaking
        // both use this instance.
        speaker = new TextToSpeech(mContext, speakerListener);
    }

    // -------------------- Toast ---------------------------------

    public static void showToast(String msg) {
        // Requires init to have run so that mContext is set.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    // -------------------- Android S ---------------------------------

    public static boolean isAndroidS() {
        // True when the device runs API level 31 or newer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    // -------------------- Bluetooth ---------------------------------

    public static Boolean checkBluetoothIsEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth hardware has no default adapter, so a null adapter is
        // reported as disabled instead of throwing.
        return bluetoothAdapter == null ? false : bluetoothAdapter.isEnabled();
    }

    // -------------------- Handler for thread ---------------------------------
    private static Map<Looper, Handler> mHandlerMap = new HashMap<>();

    /**
     * Lazily creates one Handler for the main looper and caches it, so every post and removal
     * below goes through the same Handler instance.
     */
    private static Handler getMainHandler() {
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = mHandlerMap.get(mainLooper);
        if (handler == null) {
            handler = new Handler(mainLooper);
            mHandlerMap.put(mainLooper, handler);
        }
        return handler;
    }

    public static void postToMain(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void postDelayedToMain(Runnable runnable, int delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static void cancelDelayedCB(Runnable runnable) {
        // Removal works because getMainHandler returns the same cached handler that
        // postDelayedToMain used; every pending post of this exact Runnable instance is removed.
        getMainHandler().removeCallbacks(runnable);
    }

    // -------------------- Time ---------------------------------
    public static double getUTCTime() {
        // Seconds since the Unix epoch with a millisecond fraction, e.g. 1500 ms gives 1.5.
        return System.currentTimeMillis() / 1e3;
    }

    // -------------------- Object ---------------------------------
    public static List<String> stringifyCollection(Collection<?> iterable) {
        // Calls toString on each element in iteration order; a null element throws
        // NullPointerException.
        List<String> strings = new ArrayList<>(iterable.size());
        for (Object object : iterable) {
            strings.add(object.toString());
        }
        return strings;
    }

    // -------------------- TextView ---------------------------------
    public static void setText(TextView tv, CharSequence text) {
        CharSequence oldText = tv.getText();
        // Sets the text only when it differs by equals from the current text, so repeated
        // refreshes with the same value leave the view untouched.
        if (oldText == null || !oldText.equals(text))
            tv.setText(text);
    }

    public static void autoButtonRefresh(Button button, String rangeLabel, boolean isAuto, Context context) {
        Resources res = context.getResources();

        Drawable drawable;
        // The background drawable marks auto versus manual mode, matching the word on the label's
        // first line.
        if (isAuto)
            drawable = res.getDrawable(R.drawable.button_auto);
        else
            drawable = res.getDrawable(R.drawable.button_normal);

        twoLineButtonRefresh(button, context.getString(isAuto ? R.string.auto : R.string.manual), rangeLabel);
        button.setBackground(drawable);
    }

    public static void autoGraphRangeButtonRefresh(Button button, String rangeLabel, boolean isAuto, Context context) {
        String label = context.getString(isAuto ? R.string.auto : R.string.manual);
        // range_format receives the mode word first and the range label second as its two format
        // arguments.
        button.setText(String.format(context.getString(R.string.range_format), label, rangeLabel));
    }

    public static void twoLineButtonRefresh(Button button, String descLabel, String valueLabel) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(descLabel).append("\n");
        // lastPosition is where the value starts, just after the newline, so the span covers only
        // the second line.
        int lastPosition = builder.length();
        builder.append(valueLabel);
        // The value line is drawn 1.4 times the size of the descriptor; e.g. "Auto\n2k" gets the
        // span from 5 to 7, and EXCLUSIVE_EXCLUSIVE keeps it from growing when text is inserted at
        // its ends.
        builder.setSpan(new RelativeSizeSpan(1.4f), lastPosition, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        CommonUtils.setText(button, builder);
    }

    public static void twoLineButtonWithSameSize(TextView textView, String descLabel, String valueLabel) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(descLabel).append("\n");
        int lastPosition = builder.length();
        builder.append(valueLabel);
        // A scale of 1f leaves both lines the same size; the span only marks the second line.
        builder.setSpan(new RelativeSizeSpan(1f), lastPosition, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        CommonUtils.setText(textView, builder);
    }

    public static void setAutoFitTextView(TextView button, int line) {
        // AutofitHelper shrinks the text size so the label fits within the given number of lines.
        AutofitHelper ahelp = AutofitHelper.create(button);
        ahelp.setMaxLines(line);
        ahelp.setEnabled(true);
    }

    // -------------------- Speaker ---------------------------------
    public static boolean isSpeaking() {
        // Requires init to have run, since speaker is created there.
        return speaker.isSpeaking();
    }

    public static void speak(String toSpeak) {
        // Anything still queued or being spoken is dropped for the new text.
        speaker.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
    }

    // -------------------- Formatter ---------------------------------
    public static String cleanFloatFmt(float f) {
        // Whole-valued floats print without a decimal part, e.g. 2.0f becomes "2" while 2.5f stays
        // "2.5".
        if (f == (long) f)
            return String.format("%d", (long) f);
        else
            return String.format("%s", f);
    }

    /**
     * Converts a value to a label with a metric prefix (n, μ, m, k, M, G).
     */
    public static String toRangeLabel(float value) {
        // Index 3 is the empty prefix, so each step of a factor of 1000 up or down moves one
        // symbol along this array.
        final String[] symbols = {"n", "\u03bc", "m", "", "k", "M", "G"};

        int pfixidx = 3;

        // Example: 1500 becomes 1.5 with index 4, giving "1.5k"; 0.5 becomes 500 with index 2,
        // giving "500m".
        while (value >= 1e3) {
            value = value / 1e3f;
            pfixidx += 1;
        }
        while (value < 1.) {
            value = value * 1e3f; // convert to next lower mil symbol
            pfixidx -= 1;
        }

        String number = cleanFloatFmt(value);
        String units = symbols[pfixidx];

        return number + units;
    }

    // -------------------- Temperature ---------------------------------
    public static class TemperatureUnitsHelper {

        /**
         * The private constructor keeps this holder of static conversions from being instantiated.
         */
        private TemperatureUnitsHelper() {
        }

        public static float absC2F(float c) {
            // Absolute conversions include the offset; e.g. 100 °C gives 212 °F.
            return (float) (c * 1.8 + 32.0);
        }

        public static float absK2C(float k) {
            return (float) (k - 273.15);
        }

        public static float absK2F(float k) {
            return (float) ((k - 273.15) * 1.8 + 32.0);
        }

        public static float relK2C(float k) {
            // Relative values are temperature differences, so kelvin and Celsius steps are equal
            // and no offset applies; e.g. a 10 K rise is a 10 °C rise.
            return k;
        }

        public static float relK2F(float k) {
            // A difference only scales by 1.8 with no +32 offset, so 10 K becomes 18 °F.
            return (float) (k * 1.8);
        }
    }

    // -------------------- Background Colors ---------------------------------
    public static BgColorSet convertStringToColorSet(String str) {
        // Matches the display string of each set; any unmatched string, White's own included,
        // falls back to White, and a null str throws NullPointerException.
        if (str.equals(BgColorSet.Pink.getBgColor())) {
            return BgColorSet.Pink;
        } else if (str.equals(BgColorSet.Black.getBgColor())) {
            return BgColorSet.Black;
        } else if (str.equals(BgColorSet.PalePink.getBgColor())) {
            return BgColorSet.PalePink;
        }
        return BgColorSet.White;
    }

    public static int getBackgroundColor(BgColorSet bgColorSet) {
        // Returns a color resource id, not a resolved color; White and any set not listed fall
        // through to bg_white.
        switch (bgColorSet) {
            case Pink:
                return R.color.bg_pink;
            case PalePink:
                return R.color.bg_pale_pink;
            case Black:
                return R.color.bg_black;
        }
        return R.color.bg_white;
    }

    public static int getLabelColor(BgColorSet bgColorSet) {
        // Only the Black background gets white labels; every other set uses black.
        switch (bgColorSet) {
            case Black:
                return R.color.white;
        }
        return R.color.black;
    }

    // -------------------- Plot Colors ---------------------------------
    public static PlotColorSet convertStringToPlotColorSet(String str) {
        // Compares against each enum's toString, so the saved string must match it exactly;
        // anything else yields Orange.
        if (str.equals(PlotColorSet.Red.toString())) {
            return PlotColorSet.Red;
        } else if (str.equals(PlotColorSet.Green.toString())) {
            return PlotColorSet.Green;
        } else if (str.equals(PlotColorSet.Blue.toString())) {
            return PlotColorSet.Blue;
        }
        return PlotColorSet.Orange;
    }

    public static int getPlotColor(PlotColorSet plotColorSet) {
        switch (plotColorSet) {
            case Red:
                return R.color.bg_red;
            case Green:
                return R.color.bg_green;
            case Blue:
                return R.color.bg_blue;
        }
        // Orange and any set not listed map to bg_orange.
        return R.color.bg_orange;
    }

    // -------------------- Drawable ---------------------------------

    public static GradientDrawable generateDrawable(int color, int borderRadius) {
        // Builds a solid-color shape; color is an ARGB int, not a resource id, and borderRadius is
        // applied in pixels to all four corners.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(borderRadius);
        return shape;
    }
}
