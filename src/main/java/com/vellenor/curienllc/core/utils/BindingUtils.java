/*
 * Static helpers that fill TextViews for a BLE device list and a log file list. Device rows show a
 * name, signal strength and a build number read from the advertisement. For the three LogFile
 * helpers, a negative mIndex shows a label resource instead of the file's values.
 */
package com.vellenor.curienllc.core.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.vellenor.curienllc.R;
import com.vellenor.curienllc.data.RateDepthEntity;
import com.vellenor.curienllc.data.sensor.LogFile;

public class BindingUtils {


    public static void setRssi(TextView textView, BleDevice device) {
        String result = String.format(textView.getResources().getString(R.string.rssi_format), device.getRssi());
        textView.setText(result);
    }

    /**
     * Null and empty names both fall back to the no_name resource.
     */
    public static void setDeviceName(TextView textView, String name) {
        if (!TextUtils.isEmpty(name)) {
            textView.setText(name);
        } else {
            textView.setText(textView.getResources().getString(R.string.no_name));
        }
    }

    /**
     * Only a rate string equal to exactly "0" gets the dark outline; any other text, such as
     * "0.0", gets the regular one.
     */
    public static void setBackground(TextView textView, RateDepthEntity entity) {
        if (entity.getRate().equals("0")) {
            textView.setBackgroundResource(R.drawable.bg_stroke_dark_gray);
        } else {
            textView.setBackgroundResource(R.drawable.bg_stroke_gray);
        }
    }

    /**
     * ByteUtils returns 0 when the scan record has no usable manufacturer entry, and that 0 is
     * shown as is.
     */
    public static void setBuildNumber(TextView textView, BleDevice device) {
        int buildVersion = ByteUtils.calculateBuildVersion(device);
        String result = String.format(
            textView.getResources().getString(R.string.build_format),
            buildVersion
        );
        textView.setText(result);
    }

    public static void setIndex(TextView textView, LogFile file) {
        if (file.mIndex >= 0) {
            textView.setText(String.valueOf(file.mIndex));
        } else {
            textView.setText("#");
        }
    }

    /**
     * mEndTime is multiplied by 1000, so it is taken as seconds and turned into milliseconds
     * before formatting.
     */
    public static void setEndTime(TextView textView, LogFile file) {
        if (file.mIndex >= 0) {
            String timestring = DateUtil.convertMilliToDate(
                "MM.dd HH:mm z",
                file.mEndTime * 1000L
            );
            textView.setText(timestring);
        } else {
            textView.setText(textView.getResources().getString(R.string.endtime));
        }
    }

    public static void setSize(TextView textView, LogFile file) {
        if (file.mIndex >= 0) {
            // Integer division truncates: 1536 bytes shows as 1kB, and anything under 1024 bytes
            // shows as 0kB.
            long sizeKb = file.mBytes / (1024);
            textView.setText(sizeKb + "kB");
        } else {
            textView.setText(textView.getResources().getString(R.string.size));
        }
    }

}
