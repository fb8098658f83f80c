/*
 * Runs as a JUnit test under Robolectric with native graphics, but it checks nothing: its output
 * is the printed text and the picture. Replies come from the real network and reach the app only
 * when the main looper is idled, so the screen is read after a fixed waiting loop. If native
 * drawing is unavailable, the picture step reports this and the run still passes.
 */
package com.dalnorel.delivery.users;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnorel.delivery.users.activity.HomeActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of starting the app, for README's start command (surefire leaves it out unless
 * named): launches HomeActivity as Android's launcher does, against the server that api.base.url
 * names, lets the main looper run until the first answers arrive, prints the texts of the screen
 * and of any dialog, and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // A launcher intent gives the activity the same getIntent as a start from the home screen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() drives create, start, resume and the first layout, so the window has a size to
        // draw later.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // 300 rounds of idling plus a 10 ms sleep wait at least three seconds; replies that arrive
        // later are not printed.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        System.out.println("== screen");
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // The latest dialog may already be dismissed, so it is printed only while showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }

        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // The bitmap takes the decor view's laid-out size; a view that was never laid out
            // would give zero.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (dialog != null && dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                // Centres the dialog vertically over the screen: with a 1920-high screen and a
                // 400-high dialog, it is shifted down (1920 - 400) / 2 = 760.
                canvas.translate(0, (screen.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("== picture: target/screen.png");
        } catch (RuntimeException | LinkageError e) {
            // LinkageError covers a missing native library and RuntimeException a failed draw;
            // neither fails the run.
            System.out.println("== no picture: native graphics can't draw here (" + e + ")");
        }
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty TextView prints its hint instead, so empty input fields still show what
            // they ask for.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
