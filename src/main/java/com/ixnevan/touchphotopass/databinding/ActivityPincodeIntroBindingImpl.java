package com.ixnevan.touchphotopass.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binds the PIN code intro layout with no bound fields of its own; the 0 passed up means nothing
 * is observed.
 */
public class ActivityPincodeIntroBindingImpl extends ViewDataBinding {
    public ActivityPincodeIntroBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
