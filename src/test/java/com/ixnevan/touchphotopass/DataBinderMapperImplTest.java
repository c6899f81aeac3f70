/*
 * Robolectric tests for data binding. One test inflates the intro layout and checks that the
 * binding's fields are the very views in its tree. The other checks the generated mapper: a root
 * tag naming another layout throws, a layout without a binding gives null, and tags map to layout
 * ids, with 0 for unknown ones.
 */
package com.ixnevan.touchphotopass;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.ixnevan.touchphotopass.databinding.ActivityIntroBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void layoutGivesItsBindingWithItsViews() {
        ActivityIntroBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.activity_intro, null, false);
        // assertSame checks identity, so the field must be the very view in the tree, not an equal
        // copy.
        assertSame(binding.getRoot().findViewById(R.id.vpIntro), binding.vpIntro);
        assertSame(binding.getRoot().findViewById(R.id.btnArrow), binding.btnArrow);
    }

    @Test
    public void mapperRules() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = new View(app);
        // Tags follow "layout/<name>_0", and this one names the main layout rather than the one
        // requested below.
        view.setTag("layout/activity_main_0");
        try {
            // Requesting the intro binding for a view tagged as main must throw
            // IllegalArgumentException.
            mapper.getDataBinder(null, view, R.layout.activity_intro);
            fail("a wrong root tag must throw");
        } catch (IllegalArgumentException expected) {
        }
        // A layout with no binding class gives null instead of throwing.
        assertNull(mapper.getDataBinder(null, view, R.layout.activity_help));
        assertEquals(R.layout.activity_pincode, mapper.getLayoutId("layout/activity_pincode_0"));
        // An unknown tag maps to 0 rather than throwing.
        assertEquals(0, mapper.getLayoutId("layout/activity_help_0"));
    }
}
