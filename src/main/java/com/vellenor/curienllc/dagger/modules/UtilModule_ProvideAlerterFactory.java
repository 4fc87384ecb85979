/*
 * Dagger factory that builds an Alerter. Each get() pulls an Application and a SharedHelper from
 * their providers and passes them to UtilModule.provideAlerter. The static create method
 * constructs the factory from the module and the two providers. The static provideAlerter lets a
 * caller that already holds both values skip the providers. A null result from the module method
 * is rejected with an exception.
 */
package com.vellenor.curienllc.dagger.modules;

import android.app.Application;

import com.vellenor.curienllc.core.utils.Alerter;
import com.vellenor.curienllc.core.utils.SharedHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilModule_ProvideAlerterFactory implements Factory<Alerter> {
  private final UtilModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SharedHelper> sharedHelperProvider;

  public UtilModule_ProvideAlerterFactory(
      UtilModule module,
      Provider<Application> applicationProvider,
      Provider<SharedHelper> sharedHelperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sharedHelperProvider = sharedHelperProvider;
  }

  @Override
  public Alerter get() {
    // Both providers are read on every call, and the module method builds a new Alerter each time,
    // so this class keeps no instance of its own.
    return provideAlerter(module, applicationProvider.get(), sharedHelperProvider.get());
  }

  public static UtilModule_ProvideAlerterFactory create(
      UtilModule module,
      Provider<Application> applicationProvider,
      Provider<SharedHelper> sharedHelperProvider) {
    return new UtilModule_ProvideAlerterFactory(module, applicationProvider, sharedHelperProvider);
  }

  public static Alerter provideAlerter(
      UtilModule instance, Application application, SharedHelper sharedHelper) {
    // A null from the module method throws a NullPointerException carrying this message instead of
    // being handed on.
    return Preconditions.checkNotNull(
        instance.provideAlerter(application, sharedHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
