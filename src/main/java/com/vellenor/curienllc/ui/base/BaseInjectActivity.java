/*
 * Base activity that receives a ViewModelFactory and a SharedHelper through Dagger's Android
 * injection when it is created. Injection happens in onCreate right after the superclass call, so
 * both fields are set before subclass code that runs after super.onCreate.
 */
package com.vellenor.curienllc.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenor.curienllc.core.factory.ViewModelFactory;
import com.vellenor.curienllc.core.utils.SharedHelper;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public abstract class BaseInjectActivity extends AppCompatActivity {

    /**
     * Left non-private so the injector class in this package can assign it directly.
     */
    @Inject
    public ViewModelFactory viewModelFactory;

    @Inject
    public SharedHelper sharedHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
    }
}
