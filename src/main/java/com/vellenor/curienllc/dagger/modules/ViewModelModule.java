/*
 * Binds the app's ViewModelFactory as the ViewModelProvider.Factory. It also builds a class-keyed
 * map of ViewModel bindings that holds DeviceViewModel and FirmwareViewModel.
 */
package com.vellenor.curienllc.dagger.modules;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vellenor.curienllc.core.factory.ViewModelFactory;
import com.vellenor.curienllc.dagger.ViewModelKey;
import com.vellenor.curienllc.ui.main.device.DeviceViewModel;
import com.vellenor.curienllc.ui.main.firmwareupdate.FirmwareViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

/**
 * Dagger 2
 * for general ViewModel injection
 */
@Module
public abstract class ViewModelModule {

    /**
     * Any request for ViewModelProvider.Factory receives the ViewModelFactory instance.
     */
    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(ViewModelFactory factory);

    /**
     * A model that has no entry of this form in the map has no binding here, so each new ViewModel
     * needs a method like this one.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DeviceViewModel.class)
    protected abstract ViewModel deviceViewModel(DeviceViewModel deviceViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(FirmwareViewModel.class)
    protected abstract ViewModel firmwareViewModel(FirmwareViewModel firmwareViewModel);

}
