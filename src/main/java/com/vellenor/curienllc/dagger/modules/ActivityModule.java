/*
 * Lists the activities that take member injection. Each @ContributesAndroidInjector method makes
 * Dagger create a subcomponent for that activity and add its injector factory to a class-keyed
 * map. An activity left out here cannot be injected through that map.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.SplashActivity;
import com.vellenor.curienllc.ui.base.BaseInjectActivity;
import com.vellenor.curienllc.ui.main.SettingsActivity;
import com.vellenor.curienllc.ui.main.WebViewActivity;
import com.vellenor.curienllc.ui.main.device.DeviceActivity;

import dagger.android.ContributesAndroidInjector;

/**
 * Module which provides all required dependencies about {@link Activity}

 * Add Bindings for activities that require injected members.

 */
@dagger.Module
public abstract class ActivityModule {

    /**
     * Lookup uses the exact runtime class, so subclasses of BaseInjectActivity still need their
     * own entries.
     */
    @ContributesAndroidInjector
    abstract BaseInjectActivity baseActivity();

    /**
     * The method bodies are never called; only the return type matters.
     */
    @ContributesAndroidInjector
    abstract SplashActivity splashActivity();

    @ContributesAndroidInjector
    abstract WebViewActivity webViewActivity();

    @ContributesAndroidInjector
    abstract SettingsActivity settingsActivity();

    @ContributesAndroidInjector
    abstract DeviceActivity deviceActivity();


}
