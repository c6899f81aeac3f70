package com.ixnevan.touchphotopass.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Concrete intro page binding that observes no fields, so it passes 0 to its base.
 */
public class FragmentIntroBindingImpl extends FragmentIntroBinding {
    public FragmentIntroBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
