/*
 * Ties GraphFragment into injection. A subcomponent's factory is bound into Dagger's class-keyed
 * injector map, so a lookup on GraphFragment.class yields its injector.
 */
package com.vellenor.curienllc.dagger.modules;

import com.vellenor.curienllc.ui.main.graph.GraphFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_GraphFragment.GraphFragmentSubcomponent.class)
public abstract class FragmentModule_GraphFragment {

    /**
     * The module is read only through its annotations and is never instantiated.
     */
    private FragmentModule_GraphFragment() {}

    /**
     * Dagger rejects the graph if another binding uses the same class key.
     */
    @Binds
    @IntoMap
    @ClassKey(GraphFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(GraphFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface GraphFragmentSubcomponent extends AndroidInjector<GraphFragment> {
        /**
         * The inherited create(instance) binds the fragment into the new subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<GraphFragment> {

        }
    }
}
