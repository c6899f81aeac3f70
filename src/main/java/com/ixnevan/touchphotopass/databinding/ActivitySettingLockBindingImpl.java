package com.ixnevan.touchphotopass.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binds the lock settings layout with no bound fields of its own; the 0 passed up means no fields
 * are observed.
 */
public class ActivitySettingLockBindingImpl extends ViewDataBinding {
    public ActivitySettingLockBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
