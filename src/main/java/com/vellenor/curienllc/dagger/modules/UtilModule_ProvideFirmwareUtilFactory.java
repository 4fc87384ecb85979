/*
 * Dagger factory for FirmwareUtil. get() takes the Application from its provider and passes it to
 * UtilModule.provideFirmwareUtil via the static helper. That helper throws instead of returning
 * null. create() builds the factory from the module and the provider.
 */
package com.vellenor.curienllc.dagger.modules;

import android.app.Application;

import com.vellenor.curienllc.core.utils.FirmwareUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilModule_ProvideFirmwareUtilFactory implements Factory<FirmwareUtil> {
  private final UtilModule module;

  private final Provider<Application> applicationProvider;

  public UtilModule_ProvideFirmwareUtilFactory(
      UtilModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirmwareUtil get() {
    // The Application is read from the provider on each call, and the module method builds a new
    // FirmwareUtil every time, so nothing is cached here.
    return provideFirmwareUtil(module, applicationProvider.get());
  }

  public static UtilModule_ProvideFirmwareUtilFactory create(
      UtilModule module, Provider<Application> applicationProvider) {
    return new UtilModule_ProvideFirmwareUtilFactory(module, applicationProvider);
  }

  public static FirmwareUtil provideFirmwareUtil(UtilModule instance, Application application) {
    // A null result from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideFirmwareUtil(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
