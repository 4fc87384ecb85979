/*
 * Fills a FirmwareUpdateFragment's injected fields from three providers. injectMembers sets the
 * view model factory and shared helper through the base fragment's injector, then the fragment's
 * own firmwareUtil field, reading each provider once per call.
 */
package com.vellenor.curienllc.ui.main.firmwareupdate;

import com.vellenor.curienllc.core.factory.ViewModelFactory;
import com.vellenor.curienllc.core.utils.FirmwareUtil;
import com.vellenor.curienllc.core.utils.SharedHelper;
import com.vellenor.curienllc.ui.base.BaseInjectFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirmwareUpdateFragment_MembersInjector implements
    MembersInjector<FirmwareUpdateFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<SharedHelper> sharedHelperProvider;

  private final Provider<FirmwareUtil> firmwareUtilProvider;

  public FirmwareUpdateFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedHelper> sharedHelperProvider, Provider<FirmwareUtil> firmwareUtilProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedHelperProvider = sharedHelperProvider;
    this.firmwareUtilProvider = firmwareUtilProvider;
  }

  public static MembersInjector<FirmwareUpdateFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedHelper> sharedHelperProvider, Provider<FirmwareUtil> firmwareUtilProvider) {
    return new FirmwareUpdateFragment_MembersInjector(viewModelFactoryProvider, sharedHelperProvider, firmwareUtilProvider);
  }

  @Override
  public void injectMembers(FirmwareUpdateFragment instance) {
    BaseInjectFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseInjectFragment_MembersInjector.injectSharedHelper(instance, sharedHelperProvider.get());
    // firmwareUtil must be set before initializeUI runs, because that method uses it to load the
    // latest firmware.
    injectFirmwareUtil(instance, firmwareUtilProvider.get());
  }

  /**
   * Static so that other injection code can call it; it writes the package-private field directly,
   * which needs the fragment's package.
   */
  public static void injectFirmwareUtil(FirmwareUpdateFragment instance,
      FirmwareUtil firmwareUtil) {
    instance.firmwareUtil = firmwareUtil;
  }
}
