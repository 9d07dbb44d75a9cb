package com.melviria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Starts the game as Android does, and reads what the engine stand-in and the other stand-ins logged. */
public final class GameRun {
    private GameRun() {
    }

    /** The manifest's launcher activity, taken through create, start and resume. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start() throws Exception {
        useDeviceStorage();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<T> activity = (Class<T>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(activity, launch).setup();
    }

    /** Gives the app an external storage, and so an OBB folder, as a device has. */
    public static void useDeviceStorage() {
        if (RuntimeEnvironment.getApplication().getObbDir() == null) {
            ShadowEnvironment.addExternalDir(RuntimeEnvironment.getTempDirectory().create("storage").toString());
        }
    }

    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    public static List<String> engineCalls() {
        return logs("engine");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
