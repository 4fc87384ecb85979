/*
 * Fills the fragment's injected fields. The view-model factory and the shared helper are declared
 * on the base fragment and set through its injector, and the firmware and BLE helpers are declared
 * on ScanFragment. Each Provider is asked for a value on every injection, so whether instances are
 * shared depends on how those providers are bound. Injection has to finish before initializeUI or
 * initializeVM run, because they use bleUtil, sharedHelper and the factory.
 */
package com.vellenor.curienllc.ui.main.scan;

import com.vellenor.curienllc.core.factory.ViewModelFactory;
import com.vellenor.curienllc.core.utils.BleUtil;
import com.vellenor.curienllc.core.utils.FirmwareUtil;
import com.vellenor.curienllc.core.utils.SharedHelper;
import com.vellenor.curienllc.ui.base.BaseInjectFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanFragment_MembersInjector implements MembersInjector<ScanFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<SharedHelper> sharedHelperProvider;

  private final Provider<FirmwareUtil> firmwareUtilProvider;

  private final Provider<BleUtil> bleUtilProvider;

  public ScanFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedHelper> sharedHelperProvider, Provider<FirmwareUtil> firmwareUtilProvider,
      Provider<BleUtil> bleUtilProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedHelperProvider = sharedHelperProvider;
    this.firmwareUtilProvider = firmwareUtilProvider;
    this.bleUtilProvider = bleUtilProvider;
  }

  public static MembersInjector<ScanFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedHelper> sharedHelperProvider, Provider<FirmwareUtil> firmwareUtilProvider,
      Provider<BleUtil> bleUtilProvider) {
    return new ScanFragment_MembersInjector(viewModelFactoryProvider, sharedHelperProvider, firmwareUtilProvider, bleUtilProvider);
  }

  @Override
  public void injectMembers(ScanFragment instance) {
    // Base-class fields are set first, then this class's own, each written straight into the
    // package-visible field.
    BaseInjectFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseInjectFragment_MembersInjector.injectSharedHelper(instance, sharedHelperProvider.get());
    injectFirmwareUtil(instance, firmwareUtilProvider.get());
    injectBleUtil(instance, bleUtilProvider.get());
  }

  public static void injectFirmwareUtil(ScanFragment instance, FirmwareUtil firmwareUtil) {
    instance.firmwareUtil = firmwareUtil;
  }

  public static void injectBleUtil(ScanFragment instance, BleUtil bleUtil) {
    instance.bleUtil = bleUtil;
  }
}
