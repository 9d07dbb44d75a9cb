/*
 * Checks the downloader's alarm path: a broadcast to DownloaderReceiver must start
 * DownloaderService. Running that service's start command must log a refused licence check, stop
 * the service itself and leave the OBB folder empty.
 */
package com.zalvaza.cookingstars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.melviria.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloaderReceiverTest {

    @Test
    public void alarmStartsTheDownloadServiceWhoseLicenceCheckIsRefused() {
        // Gives the app an OBB folder, so getObbDir() at the end is not null.
        GameRun.useDeviceStorage();
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(app, DownloaderReceiver.class));
        GameRun.idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloaderService.class.getName(), started.getComponent().getClassName());
        // Flags 0 and start id 1 stand for a plain first start.
        DownloaderService service = Robolectric.buildService(DownloaderService.class, started).create().startCommand(0, 1).get();

        assertEquals(List.of("Licence check refused: no expansion file is downloaded"), GameRun.logs("DownloaderService"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, app.getObbDir().list().length);
    }
}
