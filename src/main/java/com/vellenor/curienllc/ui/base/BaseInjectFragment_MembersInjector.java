/*
 * Fills BaseInjectFragment's two injected fields from a pair of providers. injectMembers asks each
 * provider for a value on every call and assigns it through the matching static setter. The static
 * setters can also be used alone to set one field. create builds the same injector as the
 * constructor.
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
public final class BaseInjectFragment_MembersInjector implements MembersInjector<BaseInjectFragment> {
  // Asked once per injectMembers call; the result may be shared or fresh depending on how it is
  // bound.
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<SharedHelper> sharedHelperProvider;

  public BaseInjectFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedHelper> sharedHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedHelperProvider = sharedHelperProvider;
  }

  public static MembersInjector<BaseInjectFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedHelper> sharedHelperProvider) {
    return new BaseInjectFragment_MembersInjector(viewModelFactoryProvider, sharedHelperProvider);
  }

  @Override
  public void injectMembers(BaseInjectFragment instance) {
    // The factory is assigned before the helper, and neither value is checked.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedHelper(instance, sharedHelperProvider.get());
  }

  public static void injectViewModelFactory(BaseInjectFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  // Sets the public field directly, which needs the field to remain non-private.
  public static void injectSharedHelper(BaseInjectFragment instance, SharedHelper sharedHelper) {
    instance.sharedHelper = sharedHelper;
  }
}
