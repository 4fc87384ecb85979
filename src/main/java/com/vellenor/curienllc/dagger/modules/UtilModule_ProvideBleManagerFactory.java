/*
 * Dagger factory for BleManager. get() takes the Application from its provider and calls
 * UtilModule.provideBleManager through the static helper, which rejects a null result. create()
 * builds the factory from the module and the provider.
 */
package com.vellenor.curienllc.dagger.modules;

import android.app.Application;

import com.clj.fastble.BleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilModule_ProvideBleManagerFactory implements Factory<BleManager> {
  private final UtilModule module;

  private final Provider<Application> applicationProvider;

  public UtilModule_ProvideBleManagerFactory(
      UtilModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleManager get() {
    // Each call reruns the module method, which calls init again and sets the split size and
    // timeout again on the shared manager.
    return provideBleManager(module, applicationProvider.get());
  }

  public static UtilModule_ProvideBleManagerFactory create(
      UtilModule module, Provider<Application> applicationProvider) {
    return new UtilModule_ProvideBleManagerFactory(module, applicationProvider);
  }

  public static BleManager provideBleManager(UtilModule instance, Application application) {
    // A null manager throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideBleManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
