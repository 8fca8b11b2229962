/*
 * Checks the splash screen's content step against a local ContentServer. On the first start it
 * downloads sounds_data.zip, shows 100% progress, unpacks the files into the private themes folder
 * and starts MainActivity. When the content is already written, it skips the download and opens
 * MainActivity after a wait. When the download fails, a dialog offers Cancel, which finishes the
 * splash, or Try again, which succeeds once the server is back on the same port.
 */
package com.evdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Data.AppData;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.ContentServer;

public class SplashScreenTest extends AppHost {

    @Test
    public void firstStartDownloadsTheContentAndOpensMain() throws Exception {
        // Port 0 takes any free port, and url() reports the port that was actually bound.
        ContentServer server = new ContentServer(0);
        AppData.soundsDataUrl = server.url();
        splashScreen splash = Robolectric.buildActivity(splashScreen.class).setup().get();
        Intent next = waitForStart(splash);
        server.stop();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Downloading content 100%", splash.label.getText().toString());
        assertEquals(100, splash.progress.getProgress());
        File content = new File(splash.getDir("themes", Context.MODE_PRIVATE), "sounds_data");
        assertTrue(new File(content, "data.json").exists());
        assertTrue(new File(content, "song3.wav").exists());
    }

    @Test
    public void laterStartOpensMainWithoutDownloading() throws Exception {
        writeContent();
        // Nothing listens on port 1, so any download attempt would fail; the test passes only if
        // none is made.
        AppData.soundsDataUrl = "http://127.0.0.1:1/sounds_data.zip";
        splashScreen splash = Robolectric.buildActivity(splashScreen.class).setup().get();
        assertEquals(View.INVISIBLE, splash.progress.getVisibility());
        idle(3000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedDownloadCanBeTriedAgainOrCancelled() throws Exception {
        ContentServer server = new ContentServer(0);
        int port = Integer.parseInt(server.url().split(":")[2].split("/")[0]);
        // Stopping the server right away leaves a known port that refuses connections.
        server.stop();
        AppData.soundsDataUrl = "http://127.0.0.1:" + port + "/sounds_data.zip";

        splashScreen splash = Robolectric.buildActivity(splashScreen.class).setup().get();
        clickText(waitForDialog().getWindow().getDecorView(), "Cancel");
        assertTrue(splash.isFinishing());

        // Clears the previous dialog so that waitForDialog waits for the new splash's own dialog.
        ShadowDialog.reset();
        splash = Robolectric.buildActivity(splashScreen.class).setup().get();
        Dialog dialog = waitForDialog();
        // The server is brought back on the same port before the retry, so the second attempt can
        // reach it.
        server = new ContentServer(port);
        clickText(dialog.getWindow().getDecorView(), "Try again");
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
        server.stop();
    }

    /**
     * Polls up to 100 times, each time sleeping 50 ms of real time and then idling 100 ms. The
     * dialog therefore has about 5 s of wall time to appear before the test fails with "no dialog
     * shown".
     */
    static Dialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertNotNull("no dialog shown", ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog();
    }
}
