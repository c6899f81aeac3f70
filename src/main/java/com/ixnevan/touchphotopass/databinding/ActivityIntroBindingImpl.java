/*
 * Concrete intro binding that observes no fields, so it passes 0 to its base.
 */
package com.ixnevan.touchphotopass.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class ActivityIntroBindingImpl extends ActivityIntroBinding {
    public ActivityIntroBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
