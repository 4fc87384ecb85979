/*
 * Dagger factory for BleUtil. get() fetches a BleManager from its provider and hands it to
 * UtilModule.provideBleUtil through the static helper, which throws if the module returns null.
 * create() builds the factory from the module and that provider.
 */
package com.vellenor.curienllc.dagger.modules;

import com.clj.fastble.BleManager;
import com.vellenor.curienllc.core.utils.BleUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilModule_ProvideBleUtilFactory implements Factory<BleUtil> {
  private final UtilModule module;

  private final Provider<BleManager> bleManagerProvider;

  public UtilModule_ProvideBleUtilFactory(
      UtilModule module, Provider<BleManager> bleManagerProvider) {
    this.module = module;
    this.bleManagerProvider = bleManagerProvider;
  }

  @Override
  public BleUtil get() {
    // The manager is fetched on each call, so the BleUtil wraps whatever instance the provider
    // hands out, and a new BleUtil is built every time.
    return provideBleUtil(module, bleManagerProvider.get());
  }

  public static UtilModule_ProvideBleUtilFactory create(
      UtilModule module, Provider<BleManager> bleManagerProvider) {
    return new UtilModule_ProvideBleUtilFactory(module, bleManagerProvider);
  }

  public static BleUtil provideBleUtil(UtilModule instance, BleManager bleManager) {
    return Preconditions.checkNotNull(
        instance.provideBleUtil(bleManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
