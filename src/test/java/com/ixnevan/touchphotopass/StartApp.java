/*
 * A Robolectric runner used to view the app, not to assert anything. It finds the launcher
 * activity, or the class named by the activity system property, and drives it through setup. It
 * then prints the window's view tree, one line per view, before taking the activity through pause,
 * stop and destroy.
 */
package com.ixnevan.touchphotopass;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the app in Robolectric, the launcher activity of the manifest or the activity named by
 * -Dactivity=..., and prints the views of its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The property wins when it is set; otherwise the launcher activity's class name is used.
        String name = System.getProperty("activity", intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup();
        // Runs tasks posted during setup so that the views are in their settled state before
        // printing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        print(controller.get().getWindow().getDecorView(), "");
        // Runs the remaining lifecycle so that onDestroy code, such as unregistering receivers,
        // also runs.
        controller.pause().stop().destroy();
    }

    private static void print(View view, String indent) {
        // Views without an id print an empty name, since looking up View.NO_ID would fail.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Maps the three visibility constants; anything that is neither VISIBLE nor GONE prints as
        // invisible.
        String visibility = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text + " " + visibility);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level down adds two spaces, so the printed indent mirrors the depth in the
                // tree.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
