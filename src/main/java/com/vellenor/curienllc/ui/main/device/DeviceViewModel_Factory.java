/*
 * Builds DeviceViewModel instances for Dagger from five providers: BleManager, BleUtil,
 * SharedHelper, Application and FirmwareUtil. The constructor and create only store the providers.
 * Each get call asks every provider for a value at that moment and passes the five, in that order,
 * to newInstance, which calls the DeviceViewModel constructor.
 */
package com.vellenor.curienllc.ui.main.device;

import android.app.Application;

import com.clj.fastble.BleManager;
import com.vellenor.curienllc.core.utils.BleUtil;
import com.vellenor.curienllc.core.utils.FirmwareUtil;
import com.vellenor.curienllc.core.utils.SharedHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceViewModel_Factory implements Factory<DeviceViewModel> {
  private final Provider<BleManager> bleManagerProvider;

  private final Provider<BleUtil> bleUtilProvider;

  private final Provider<SharedHelper> sharedHelperProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<FirmwareUtil> firmwareUtilProvider;

  public DeviceViewModel_Factory(Provider<BleManager> bleManagerProvider,
      Provider<BleUtil> bleUtilProvider, Provider<SharedHelper> sharedHelperProvider,
      Provider<Application> applicationProvider, Provider<FirmwareUtil> firmwareUtilProvider) {
    this.bleManagerProvider = bleManagerProvider;
    this.bleUtilProvider = bleUtilProvider;
    this.sharedHelperProvider = sharedHelperProvider;
    this.applicationProvider = applicationProvider;
    this.firmwareUtilProvider = firmwareUtilProvider;
  }

  @Override
  public DeviceViewModel get() {
    // Providers are read on every call, not at construction, so whether two view models share a
    // dependency depends on how each provider is scoped.
    return newInstance(bleManagerProvider.get(), bleUtilProvider.get(), sharedHelperProvider.get(), applicationProvider.get(), firmwareUtilProvider.get());
  }

  public static DeviceViewModel_Factory create(Provider<BleManager> bleManagerProvider,
      Provider<BleUtil> bleUtilProvider, Provider<SharedHelper> sharedHelperProvider,
      Provider<Application> applicationProvider, Provider<FirmwareUtil> firmwareUtilProvider) {
    return new DeviceViewModel_Factory(bleManagerProvider, bleUtilProvider, sharedHelperProvider, applicationProvider, firmwareUtilProvider);
  }

  /**
   * This static path is for callers that already hold the five dependencies; the argument order
   * must match the DeviceViewModel constructor.
   */
  public static DeviceViewModel newInstance(BleManager bleManager, BleUtil bleUtil,
      SharedHelper sharedHelper, Application application, FirmwareUtil firmwareUtil) {
    return new DeviceViewModel(bleManager, bleUtil, sharedHelper, application, firmwareUtil);
  }
}
