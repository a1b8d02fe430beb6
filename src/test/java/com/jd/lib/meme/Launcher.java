/*
 * Runs one screen of the app under Robolectric as a command-line tool, not as a check: it asserts
 * nothing and only reports what it finds. A local PortalServer is started first, and the finally
 * block stops it even when any later step throws. The screen class and its string extras come from
 * system properties. The main looper is then idled for a bounded time, and printTexts walks the
 * window's view tree for visible text. Finally the decor view is drawn into a bitmap and written
 * as a PNG.
 */
package com.jd.lib.meme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: starts the server replacement, opens the screen named by -Dscreen (an Activity with
 * -Dextras=k=v,..., or a Fragment hosted in the host's BaseActivity,
 * a plain FragmentActivity, with them as arguments), lets
 * the main looper and the requests finish, prints the visible texts and saves a PNG to -Dshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        PortalServer server = PortalServer.start();
        try {
            // Class.forName throws ClassNotFoundException if -Dscreen names no loadable class; the
            // default applies only when the property is absent.
            Class<?> screen = Class.forName(System.getProperty("screen",
                    "com.jd.lib.qa.view.activity.QuestionEditorActivity"));
            Bundle extras = new Bundle();
            String given = System.getProperty("extras", "");
            // Only the first '=' splits a pair, so "a=b=c" stores key "a" with value "b=c".
            // Entries with no '=' or a leading '=' are skipped, which includes the single empty
            // entry that the empty default splits into. A repeated key keeps its last value.
            for (String pair : given.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    extras.putString(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            Activity activity;
            // Only support-library fragments take this branch. Any other class goes to the Intent
            // branch, where asSubclass throws ClassCastException unless the class is an Activity.
            if (Fragment.class.isAssignableFrom(screen)) {
                activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
                Fragment fragment = (Fragment) screen.newInstance();
                fragment.setArguments(extras);
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, fragment).commitNow();
                // A plain add does not set the visibility hint, so code in the fragment that
                // checks the hint would otherwise not run.
                fragment.setUserVisibleHint(true);
            } else {
                Intent intent = new Intent().putExtras(extras);
                activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            }
            // Forty rounds of idling plus a 50 ms sleep give background work about two seconds to
            // post its results to the main thread. Anything still pending after that is missing
            // from the output.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View decor = activity.getWindow().getDecorView();
            System.out.println("Screen " + screen.getName() + ":");
            printTexts(decor);
            String shot = System.getProperty("shot", "target/screen.png");
            // A decor view that was never laid out reports 0, and createBitmap rejects zero sizes,
            // so a 480 by 800 canvas is used instead.
            int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
            int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + shot);
        } finally {
            server.stop();
        }
    }

    /**
     * Walks depth-first. An INVISIBLE or GONE view ends the walk for its whole subtree. A TextView
     * prints its text, or its hint in parentheses when the text is empty, or nothing when both are
     * empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  (" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
