/*
 * Dagger factory for SharedHelper. It needs only the module because provideSharedHelper takes no
 * arguments. Each get() returns a new SharedHelper after a null check.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.core.utils.SharedHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideSharedHelperFactory implements Factory<SharedHelper> {
  private final UtilModule module;

  public UtilModule_ProvideSharedHelperFactory(UtilModule module) {
    this.module = module;
  }

  @Override
  public SharedHelper get() {
    // Nothing is cached here, so two calls give two distinct objects.
    return provideSharedHelper(module);
  }

  public static UtilModule_ProvideSharedHelperFactory create(UtilModule module) {
    return new UtilModule_ProvideSharedHelperFactory(module);
  }

  public static SharedHelper provideSharedHelper(UtilModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSharedHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
