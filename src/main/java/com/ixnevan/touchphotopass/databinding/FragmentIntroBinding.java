/*
 * Base binding for an intro page. It finds the page's text view once from the root, and
 * IntroPagerAdapter's fragment fills that view in.
 */
package com.ixnevan.touchphotopass.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class FragmentIntroBinding extends ViewDataBinding {
    public final TextView tvIntro;

    protected FragmentIntroBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        tvIntro = root.findViewById(com.ixnevan.touchphotopass.R.id.tvIntro);
    }
}
