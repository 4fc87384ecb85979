/*
 * Lists the fragments and bottom-sheet dialogs that take member injection. Each
 * @ContributesAndroidInjector method makes Dagger create a subcomponent for that type and add its
 * injector factory to a map keyed by class. The fragment injector then picks the entry matching
 * the exact runtime class of the fragment being injected.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.base.BaseInjectDialogFragment;
import com.vellenor.curienllc.ui.base.BaseInjectFragment;
import com.vellenor.curienllc.ui.main.firmwareupdate.FirmwareUpdateFragment;
import com.vellenor.curienllc.ui.main.graph.GraphFragment;
import com.vellenor.curienllc.ui.main.home.HomeFragment;
import com.vellenor.curienllc.ui.main.log.DownloadLogFragment;
import com.vellenor.curienllc.ui.main.log.LogSettingsFragment;
import com.vellenor.curienllc.ui.main.meter.InputMenuBottomDialog;
import com.vellenor.curienllc.ui.main.meter.MathMenuBottomDialog;
import com.vellenor.curienllc.ui.main.meter.MeterReadingFragment;
import com.vellenor.curienllc.ui.main.meter.RateDepthBottomDialog;
import com.vellenor.curienllc.ui.main.meter.submeter.SubMeterReadingFragment;
import com.vellenor.curienllc.ui.main.scan.ScanFragment;
import com.vellenor.curienllc.ui.main.settings.MeterSettingsFragment;
import com.vellenor.curienllc.ui.main.settings.SettingsListBottomDialog;

import dagger.android.ContributesAndroidInjector;

/**
 * Module which provides all required dependencies about {@link Fragment}
 *
 * Add Bindings for fragments that require injected members.
 *
 */
@dagger.Module
public abstract class FragmentModule {

    /**
     * Keys the base dialog class itself; a subclass is not matched through this entry and needs
     * its own.
     */
    @ContributesAndroidInjector
    abstract BaseInjectDialogFragment baseInjectDialogFragment();

    /**
     * The same rule holds here: only BaseInjectFragment instances themselves match this key, not
     * its subclasses.
     */
    @ContributesAndroidInjector
    abstract BaseInjectFragment baseFragment();

    /**
     * Only the return type matters; the methods are never called and their names do not affect the
     * binding.
     */
    @ContributesAndroidInjector
    abstract DownloadLogFragment downloadLogFragment();

    @ContributesAndroidInjector
    abstract FirmwareUpdateFragment firmwareUpdateFragment();

    @ContributesAndroidInjector
    abstract GraphFragment graphFragment();

    @ContributesAndroidInjector
    abstract HomeFragment homeFragment();

    /**
     * The meter dialogs are listed one by one, since each concrete class needs its own key.
     */
    @ContributesAndroidInjector
    abstract InputMenuBottomDialog inputMenuBottomDialog();

    @ContributesAndroidInjector
    abstract LogSettingsFragment logSettingsFragment();

    /**
     * The method is named mainMenuBottomDialog, but the key comes from the return type,
     * MathMenuBottomDialog.
     */
    @ContributesAndroidInjector
    abstract MathMenuBottomDialog mainMenuBottomDialog();

    @ContributesAndroidInjector
    abstract MeterReadingFragment meterReadingFragment();

    @ContributesAndroidInjector
    abstract MeterSettingsFragment meterSettingsFragment();

    @ContributesAndroidInjector
    abstract RateDepthBottomDialog rateDepthBottomDialog();

    /**
     * Adding a new injectable fragment means adding one more method like these.
     */
    @ContributesAndroidInjector
    abstract ScanFragment scanFragment();

    @ContributesAndroidInjector
    abstract SettingsListBottomDialog settingsListBottomDialog();

    /**
     * A subclass in a subpackage still needs its own entry; being nested in the meter package
     * gives it no binding.
     */
    @ContributesAndroidInjector
    abstract SubMeterReadingFragment subMeterReadingFragment();

}
