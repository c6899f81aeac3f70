/*
 * Base binding for the intro layout. It looks up the pager and the arrow button once from the
 * inflated root and exposes them as final fields. Subclasses pass up how many observable fields
 * they watch.
 */
package com.ixnevan.touchphotopass.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

public abstract class ActivityIntroBinding extends ViewDataBinding {
    public final ViewPager vpIntro;
    public final Button btnArrow;

    protected ActivityIntroBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        // findViewById searches the whole tree under root; if the id is missing, the field stays
        // null.
        vpIntro = root.findViewById(com.ixnevan.touchphotopass.R.id.vpIntro);
        btnArrow = root.findViewById(com.ixnevan.touchphotopass.R.id.btnArrow);
    }
}
