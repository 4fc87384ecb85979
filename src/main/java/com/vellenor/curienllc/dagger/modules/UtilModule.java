/*
 * Supplies app-wide single instances of SharedHelper, BleManager, BleUtil, Alerter and
 * FirmwareUtil. The Application comes from elsewhere in the graph. BleUtil is built on the
 * configured BleManager, and Alerter is built on the same SharedHelper that provideSharedHelper
 * supplies.
 */
package com.vellenor.curienllc.dagger.modules;

import android.app.Application;

import com.clj.fastble.BleManager;
import com.vellenor.curienllc.core.utils.Alerter;
import com.vellenor.curienllc.core.utils.BleUtil;
import com.vellenor.curienllc.core.utils.FirmwareUtil;
import com.vellenor.curienllc.core.utils.SharedHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger 2
 * Module providing app-wide utilities
 */
@Module
public class UtilModule {

    @Provides
    @Singleton
    public SharedHelper provideSharedHelper() {
        return new SharedHelper();
    }

    @Provides
    @Singleton
    BleManager provideBleManager(Application application) {
        // getInstance returns the library's shared manager, and init binds it to the Application
        // context before the settings below are applied.
        BleManager bleManager = BleManager.getInstance();
        bleManager.init(application);

        // Writes that are split go out in 30-byte pieces. Each operation may take 30000 ms, that
        // is 30 seconds, before it times out.
        bleManager.setSplitWriteNum(30)
                .setOperateTimeout(30000);
        return bleManager;
    }

    @Provides
    @Singleton
    BleUtil provideBleUtil(BleManager bleManager) {
        return new BleUtil(bleManager);
    }

    @Provides
    @Singleton
    Alerter provideAlerter(Application application, SharedHelper sharedHelper) {
        return new Alerter(application, sharedHelper);
    }

    @Provides
    @Singleton
    FirmwareUtil provideFirmwareUtil(Application application) {
        return new FirmwareUtil(application);
    }

}
