/*
 * Creates FirmwareViewModel instances: get calls the no-argument constructor and then sets bleUtil
 * from the provider through the members injector, so the view model works only after that second
 * step.
 */
package com.vellenor.curienllc.ui.main.firmwareupdate;

import com.vellenor.curienllc.core.utils.BleUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirmwareViewModel_Factory implements Factory<FirmwareViewModel> {
  private final Provider<BleUtil> bleUtilProvider;

  public FirmwareViewModel_Factory(Provider<BleUtil> bleUtilProvider) {
    this.bleUtilProvider = bleUtilProvider;
  }

  @Override
  public FirmwareViewModel get() {
    FirmwareViewModel instance = newInstance();
    FirmwareViewModel_MembersInjector.injectBleUtil(instance, bleUtilProvider.get());
    return instance;
  }

  public static FirmwareViewModel_Factory create(Provider<BleUtil> bleUtilProvider) {
    return new FirmwareViewModel_Factory(bleUtilProvider);
  }

  public static FirmwareViewModel newInstance() {
    return new FirmwareViewModel();
  }
}
