package com.dalbenor.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalbenor.app.ui.activity.other.InitiatorActivity;
import com.dalbenor.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the program as its host would. Starts the API stand-in on this machine, launches
 * InitiatorActivity (BasicApplication comes from the manifest), answers the first-run consent dialog as the
 * property start.consent says (agree, the default, or decline), launches each activity the app starts, and
 * prints the activity reached with its visible texts; the screen goes to target/screen.png.
 * Run with: mvn -q test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Test
    public void start() throws Exception {
        ApiStandIn api = ApiStandIn.startForApp();
        Activity current = Robolectric.buildActivity(InitiatorActivity.class).setup().get();
        settle();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            System.out.println("Dialog: " + AppTest.texts(consent.getWindow().getDecorView()));
            boolean agree = !"decline".equals(System.getProperty("start.consent", "agree"));
            consent.findViewById(agree ? R.id.btn_confirm : R.id.btn_cancel).performClick();
            settle();
        }
        for (Intent next; (next = Shadows.shadowOf(current.getApplication()).getNextStartedActivity()) != null; ) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, next).setup().get();
            settle();
        }
        System.out.println("Activity: " + current.getClass().getName() + (current.isFinishing() ? " (finished)" : ""));
        View screen = current.getWindow().getDecorView();
        System.out.println("Texts: " + AppTest.texts(screen));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        api.stop();
    }

    /** Lets the app's timers and network answers run, as the device's main loop would. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }
}
