/*
 * Finds the app's MAIN/LAUNCHER activity through the package manager, runs it through
 * Robolectric's lifecycle and drains the UI thread's queued work, then walks the view tree for
 * text and renders the decor view into a bitmap.
 */
package com.galronor.DmvVirginia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start, not a test: does a phone launcher's part under Robolectric. It starts the activity
 * that the manifest names as MAIN/LAUNCHER, prints the texts on its screen and saves a picture
 * of it to target/launcher.png, on a phone-sized screen. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Restricting the intent to this app's package means only its own manifest's entries can
        // match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // With no matching activity this returns null and the next line throws a
        // NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0);
        // Naming the class makes the intent explicit, so the activity receives the same intent a
        // launcher would send.
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // asSubclass throws ClassCastException if the named class is not an Activity; setup()
        // drives create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs posted and delayed UI tasks so content they add is on screen before it is read and
        // drawn.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The size comes from the configured phone screen; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/launcher.png");
    }

    /**
     * Pre-order walk; a view that is not VISIBLE hides its whole subtree, and buttons print too
     * since they are TextViews.
     */
    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
