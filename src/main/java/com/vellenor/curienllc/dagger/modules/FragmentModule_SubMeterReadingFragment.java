/*
 * Registers SubMeterReadingFragment with dagger.android. It declares a subcomponent for the
 * fragment and adds that subcomponent's factory to the class-keyed injector map, so the fragment's
 * class resolves to an injector for its fields.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.main.meter.submeter.SubMeterReadingFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * A module that allows dagger.android to inject stuff in a {@link SubMeterReadingFragment}
 */
@Module(subcomponents = FragmentModule_SubMeterReadingFragment.SubMeterReadingFragmentSubcomponent.class)
public abstract class FragmentModule_SubMeterReadingFragment {

    /**
     * The class is never instantiated, because it holds only abstract bindings.
     */
    private FragmentModule_SubMeterReadingFragment() {
    }

    @Subcomponent
    public interface SubMeterReadingFragmentSubcomponent extends AndroidInjector<SubMeterReadingFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SubMeterReadingFragment> {

        }
    }

    /**
     * Puts the factory in the map under SubMeterReadingFragment.class. The wildcard type lets this
     * entry sit beside factories for other classes.
     */
    @Binds
    @IntoMap
    @ClassKey(SubMeterReadingFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SubMeterReadingFragmentSubcomponent.Factory factory);
}
