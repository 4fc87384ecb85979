/*
 * Dagger members injector for SettingsActivity. It holds one provider per injected field.
 * injectMembers asks each provider for a value and assigns it to the activity. The view model
 * factory and shared helper are set through the base activity's injector helpers. firmwareUtil is
 * declared on SettingsActivity itself, so it is assigned directly.
 */
package com.vellenor.curienllc.ui.main;

import com.vellenor.curienllc.core.factory.ViewModelFactory;
import com.vellenor.curienllc.core.utils.FirmwareUtil;
import com.vellenor.curienllc.core.utils.SharedHelper;
import com.vellenor.curienllc.ui.base.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;
  private final Provider<SharedHelper> sharedHelperProvider;
  private final Provider<FirmwareUtil> firmwareUtilProvider;

  public SettingsActivity_MembersInjector(
          Provider<ViewModelFactory> viewModelFactoryProvider,
          Provider<SharedHelper> sharedHelperProvider,
          Provider<FirmwareUtil> firmwareUtilProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedHelperProvider = sharedHelperProvider;
    this.firmwareUtilProvider = firmwareUtilProvider;
  }

  /**
   * Static factory that does the same thing as the constructor. It takes the providers in the same
   * order: view model factory, shared helper, firmware util.
   */
  public static MembersInjector<SettingsActivity> create(
          Provider<ViewModelFactory> viewModelFactoryProvider,
          Provider<SharedHelper> sharedHelperProvider,
          Provider<FirmwareUtil> firmwareUtilProvider) {
    return new SettingsActivity_MembersInjector(
            viewModelFactoryProvider, sharedHelperProvider, firmwareUtilProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // The inherited fields are filled first, then the subclass's own field, which follows the
    // class hierarchy.
    BaseInjectActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseInjectActivity_MembersInjector.injectSharedHelper(instance, sharedHelperProvider.get());
    injectFirmwareUtil(instance, firmwareUtilProvider.get());
  }

  /**
   * Static, so it can assign the field without an injector instance. It works only because
   * firmwareUtil is non-private and in the same package.
   */
  public static void injectFirmwareUtil(SettingsActivity instance, FirmwareUtil firmwareUtil) {
    instance.firmwareUtil = firmwareUtil;
  }
}
