/*
 * Sets the bleUtil field of an existing FirmwareViewModel, reading the provider on each
 * injectMembers call; the factory also calls the static injectBleUtil after construction.
 */
package com.vellenor.curienllc.ui.main.firmwareupdate;

import com.vellenor.curienllc.core.utils.BleUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirmwareViewModel_MembersInjector implements MembersInjector<FirmwareViewModel> {
  private final Provider<BleUtil> bleUtilProvider;

  public FirmwareViewModel_MembersInjector(Provider<BleUtil> bleUtilProvider) {
    this.bleUtilProvider = bleUtilProvider;
  }

  public static MembersInjector<FirmwareViewModel> create(Provider<BleUtil> bleUtilProvider) {
    return new FirmwareViewModel_MembersInjector(bleUtilProvider);
  }

  @Override
  public void injectMembers(FirmwareViewModel instance) {
    injectBleUtil(instance, bleUtilProvider.get());
  }

  public static void injectBleUtil(FirmwareViewModel instance, BleUtil bleUtil) {
    instance.bleUtil = bleUtil;
  }
}
