/*
 * Fills BaseInjectDialogFragment's two injected fields from a pair of providers. injectMembers
 * asks each provider for a value on every call and assigns it through the matching static setter.
 * The static setters can also be used alone to set one field. create returns the same injector as
 * the constructor, typed as MembersInjector.
 */
package com.vellenor.curienllc.ui.base;

import com.vellenor.curienllc.core.factory.ViewModelFactory;
import com.vellenor.curienllc.core.utils.SharedHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseInjectDialogFragment_MembersInjector implements MembersInjector<BaseInjectDialogFragment> {
  // Asked once per injectMembers call; the provider's binding decides whether the factory is
  // shared or new.
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<SharedHelper> sharedHelperProvider;

  public BaseInjectDialogFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedHelper> sharedHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedHelperProvider = sharedHelperProvider;
  }

  public static MembersInjector<BaseInjectDialogFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedHelper> sharedHelperProvider) {
    return new BaseInjectDialogFragment_MembersInjector(viewModelFactoryProvider, sharedHelperProvider);
  }

  @Override
  public void injectMembers(BaseInjectDialogFragment instance) {
    // The factory is assigned first, then the helper; no null check is made on either value.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedHelper(instance, sharedHelperProvider.get());
  }

  public static void injectViewModelFactory(BaseInjectDialogFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  // Assigns the public field directly, so the field must stay non-private for this to compile.
  public static void injectSharedHelper(BaseInjectDialogFragment instance,
      SharedHelper sharedHelper) {
    instance.sharedHelper = sharedHelper;
  }
}
