/*
 * Holds the firmware image bundled with the app, loaded through FirmwareFile when the object is
 * constructed, and reports it as the latest firmware.
 */
package com.vellenor.curienllc.core.utils;

import android.content.Context;

import com.vellenor.curienllc.data.sensor.FirmwareFile;

public class FirmwareUtil {

    private Context context;
    private FirmwareFile bundledFw;

    public FirmwareUtil(Context context) {
        this.context = context;
        // Loading runs in the constructor, so context has to be assigned first, as above.
        this.bundledFw = firmwareFileFromPath("VellenorBundledFW.bin");
    }

    public FirmwareFile firmwareFileFromPath(String path) {
        FirmwareFile file = new FirmwareFile(context);
        file.loadFile(path);
        return file;
    }

    public FirmwareFile getBundledFw() {
        return bundledFw;
    }

    public void setBundledFw(FirmwareFile bundledFw) {
        this.bundledFw = bundledFw;
    }

    public FirmwareFile getLatestFirmware() {
        // Returns whatever file is currently held, including one set through setBundledFw.
        return bundledFw;
    }
}
