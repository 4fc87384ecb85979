/*
 * Dagger MembersInjector that fills the injected fields of a MeterReadingFragment. It holds one
 * provider per dependency and, on each injectMembers call, sets the shared base-fragment fields
 * first and then the alerter field of this fragment.
 */
package com.vellenor.curienllc.ui.main.meter;

import com.vellenor.curienllc.core.factory.ViewModelFactory;
import com.vellenor.curienllc.core.utils.Alerter;
import com.vellenor.curienllc.core.utils.SharedHelper;
import com.vellenor.curienllc.ui.base.BaseInjectFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeterReadingFragment_MembersInjector implements MembersInjector<MeterReadingFragment> {
    /**
     * Each provider is asked with get() on every injectMembers call, so the instance each call
     * receives depends on how the provider is scoped.
     */
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    private final Provider<SharedHelper> sharedHelperProvider;

    private final Provider<Alerter> alerterProvider;

    public MeterReadingFragment_MembersInjector(
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<SharedHelper> sharedHelperProvider,
            Provider<Alerter> alerterProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.sharedHelperProvider = sharedHelperProvider;
        this.alerterProvider = alerterProvider;
    }

    public static MembersInjector<MeterReadingFragment> create(
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<SharedHelper> sharedHelperProvider,
            Provider<Alerter> alerterProvider) {
        return new MeterReadingFragment_MembersInjector(
                viewModelFactoryProvider, sharedHelperProvider, alerterProvider);
    }

    @Override
    public void injectMembers(MeterReadingFragment instance) {
        // The view-model factory and shared helper are set through the base fragment's injector,
        // so MeterReadingFragment needs no setters of its own for them.
        BaseInjectFragment_MembersInjector.injectViewModelFactory(
                instance, viewModelFactoryProvider.get());
        BaseInjectFragment_MembersInjector.injectSharedHelper(instance, sharedHelperProvider.get());
        injectAlerter(instance, alerterProvider.get());
    }

    /**
     * Writes the field directly, so alerter must stay reachable from this package; it can also be
     * called on its own to set only this field.
     */
    public static void injectAlerter(MeterReadingFragment instance, Alerter alerter) {
        instance.alerter = alerter;
    }
}
