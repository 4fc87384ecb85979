/*
 * Fills BaseInjectActivity's two injected fields from a pair of providers. injectMembers asks each
 * provider for a value on every call and assigns it through the matching static setter. The static
 * setters can also be used alone to set one field.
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
public final class BaseInjectActivity_MembersInjector implements MembersInjector<BaseInjectActivity> {
  // Asked once per injectMembers call; whether it returns a shared or new factory depends on how
  // it is bound.
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<SharedHelper> sharedHelperProvider;

  public BaseInjectActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedHelper> sharedHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedHelperProvider = sharedHelperProvider;
  }

  // Static factory equivalent to the constructor, returning the injector typed as MembersInjector.
  public static MembersInjector<BaseInjectActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SharedHelper> sharedHelperProvider) {
    return new BaseInjectActivity_MembersInjector(viewModelFactoryProvider, sharedHelperProvider);
  }

  @Override
  public void injectMembers(BaseInjectActivity instance) {
    // The factory is assigned before the helper; neither assignment checks the provided value.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedHelper(instance, sharedHelperProvider.get());
  }

  public static void injectViewModelFactory(BaseInjectActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  // Writes the public field directly, which works only because the field is not private.
  public static void injectSharedHelper(BaseInjectActivity instance, SharedHelper sharedHelper) {
    instance.sharedHelper = sharedHelper;
  }
}
