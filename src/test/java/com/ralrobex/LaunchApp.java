/*
 * Runs the app under Robolectric as a one-shot look at the launch screen rather than as a checked
 * test, since nothing is asserted and only an exception fails it. The class hook starts the shared
 * server first. The test then resolves the launcher activity through the package manager, drives
 * it through its lifecycle, and walks every window's view tree. Last, it paints the activity's
 * decor view into a bitmap.
 */
package com.ralrobex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;


/**
 * The start (not part of the suite; surefire excludes it): mvn -q test -Dtest=LaunchApp
 * Starts the server replacement, points the app's hosts at it (qts.server.url), boots the
 * application from the manifest, launches the manifest's launcher activity, lets the main looper
 * run, prints what is on screen (views with their texts, and any window shown above them) and
 * writes target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Booted " + app.getClass().getName() + " against " + System.getProperty("qts.server.url"));
        // Returns null when the manifest declares no launcher activity, and the next statement
        // would then throw a NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass makes a launcher class that is not an Activity fail here with
        // ClassCastException, not inside buildActivity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the views are attached
        // and laid out before the dump.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs messages posted during startup, so windows opened from them are among the roots
        // listed below.
        ShadowLooper.idleMainLooper();
        System.out.println("Started " + type.getName());
        for (View root : windowRoots()) {
            System.out.println("== window " + root.getClass().getSimpleName());
            dump(root, "");
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the @Config qualifiers:
        // 360x640 dp at xhdpi (density 2) gives 720x1280 px when the decor fills the display.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path resolves against the process working directory.
        File out = new File(System.getProperty("launch.png", "target/launch.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out);
    }

    /** Every window's root view: the activity's, then dialogs and popups shown above it. */
    @SuppressWarnings("unchecked")
    private static List<View> windowRoots() {
        try {
            // WindowManagerGlobal is a hidden framework class, so it is reached by reflection; its
            // mViews list holds the root view of each window added through the window manager.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field field = global.getClass().getDeclaredField("mViews");
            field.setAccessible(true);
            // The list is copied so the dump walks a snapshot of the windows.
            return new ArrayList<>((List<View>) field.get(global));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Prints one line per view, depth-first, indenting two spaces per level; a view that is not
     * VISIBLE is skipped together with its whole subtree.
     */
    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without an id carry View.NO_ID (-1), which the > 0 test leaves out.
        String id = view.getId() > 0 ? " #" + safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }

    /**
     * Ids with no resource entry, such as ones generated at runtime, make getResourceEntryName
     * throw a RuntimeException, so the number is printed instead.
     */
    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
