/*
 * Maps layout resources to their generated data-binding classes so the data-binding runtime can
 * build a binding for an inflated view. A layout resource id is first turned into a local constant
 * from 1 to 9 through INTERNAL_LAYOUT_ID_LOOKUP, which picks the switch case. The view's tag must
 * then equal that layout's "layout/<name>_0" string before the matching binding class is built.
 * getLayoutId maps the other way, from a tag string to a resource id, through InnerLayoutIdLookup.
 * convertBrIdToString maps binding-resource ids to names through InnerBrLookup. All tables are
 * filled in static initializers, so they are ready before any method runs.
 */
package com.ixnevan.touchphotopass;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.ixnevan.touchphotopass.databinding.ActivityGallaryBindingImpl;
import com.ixnevan.touchphotopass.databinding.ActivityIntroBindingImpl;
import com.ixnevan.touchphotopass.databinding.ActivityMainBindingImpl;
import com.ixnevan.touchphotopass.databinding.ActivityMenuCharacterBindingImpl;
import com.ixnevan.touchphotopass.databinding.ActivityPincodeBindingImpl;
import com.ixnevan.touchphotopass.databinding.ActivityPincodeIntroBindingImpl;
import com.ixnevan.touchphotopass.databinding.ActivitySettingLockBindingImpl;
import com.ixnevan.touchphotopass.databinding.FragmentIntroBindingImpl;
import com.ixnevan.touchphotopass.databinding.LayoutBalloonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can mean "unknown layout" in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYGALLARY = 1;

  private static final int LAYOUT_ACTIVITYINTRO = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYMENUCHARACTER = 4;

  private static final int LAYOUT_ACTIVITYPINCODE = 5;

  private static final int LAYOUT_ACTIVITYPINCODEINTRO = 6;

  private static final int LAYOUT_ACTIVITYSETTINGLOCK = 7;

  private static final int LAYOUT_FRAGMENTINTRO = 8;

  private static final int LAYOUT_LAYOUTBALLOON = 9;

  /**
   * Keyed by resource id from R.layout; the initial capacity of 9 matches the nine entries put
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gallary, LAYOUT_ACTIVITYGALLARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_menu_character, LAYOUT_ACTIVITYMENUCHARACTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pincode, LAYOUT_ACTIVITYPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pincode_intro, LAYOUT_ACTIVITYPINCODEINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_lock, LAYOUT_ACTIVITYSETTINGLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro, LAYOUT_FRAGMENTINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_balloon, LAYOUT_LAYOUTBALLOON);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table yields 0, which the next check treats as a layout this mapper does
    // not know.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag throws here instead of falling through to return
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only one tag, the _0 variant of its layout; any other tag, for example
      // "layout/activity_main_1", makes that case throw IllegalArgumentException rather than
      // return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGALLARY: {
          if ("layout/activity_gallary_0".equals(tag)) {
            return new ActivityGallaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallary is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRO: {
          if ("layout/activity_intro_0".equals(tag)) {
            return new ActivityIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMENUCHARACTER: {
          if ("layout/activity_menu_character_0".equals(tag)) {
            return new ActivityMenuCharacterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_menu_character is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPINCODE: {
          if ("layout/activity_pincode_0".equals(tag)) {
            return new ActivityPincodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pincode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPINCODEINTRO: {
          if ("layout/activity_pincode_intro_0".equals(tag)) {
            return new ActivityPincodeIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pincode_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGLOCK: {
          if ("layout/activity_setting_lock_0".equals(tag)) {
            return new ActivitySettingLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTRO: {
          if ("layout/fragment_intro_0".equals(tag)) {
            return new FragmentIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBALLOON: {
          if ("layout/layout_balloon_0".equals(tag)) {
            return new LayoutBalloonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_balloon is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP; null signals that this
    // mapper has no binding for the id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so views[0] below is never
    // read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout only the first view's tag is checked; with no tag this throws,
      // otherwise the method falls through to return null, since no case here builds a binding
      // from several views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag, so callers get one value meaning
    // "no layout".
    if (tag == null) {
      return 0;
    }
    // The HashMap lookup returns null for an unknown tag, and the value is unboxed only after the
    // null check, which avoids a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, the only key stored.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data-binding library's base-adapters mapper is listed as the one dependency, so its
    // bindings are available alongside this module's.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding-resource id to name table; its only entry mirrors BR._all.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag string to layout resource id, the inverse of the tags checked in getDataBinder; each key
   * here must match the string its switch case compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_gallary_0", R.layout.activity_gallary);
      sKeys.put("layout/activity_intro_0", R.layout.activity_intro);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_menu_character_0", R.layout.activity_menu_character);
      sKeys.put("layout/activity_pincode_0", R.layout.activity_pincode);
      sKeys.put("layout/activity_pincode_intro_0", R.layout.activity_pincode_intro);
      sKeys.put("layout/activity_setting_lock_0", R.layout.activity_setting_lock);
      sKeys.put("layout/fragment_intro_0", R.layout.fragment_intro);
      sKeys.put("layout/layout_balloon_0", R.layout.layout_balloon);
    }
  }
}
