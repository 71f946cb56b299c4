package com.bugtags.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bugtags.library.fab.FloatingActionController;
import com.bugtags.library.issue.log.CrashHandler;
import com.bugtags.library.issue.relay.IssueReporter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import bugtagsserver.BugtagsServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Bugtags as the app starts it (MyApplication, floating button), against the stand-in server on
 * 127.0.0.1 (one per JVM). A plain activity stands for the app's screens, which all get the button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class BugtagsTestBase {
    /**
     * Static so that every test class in the JVM shares one server. startServer creates it only
     * the first time.
     */
    protected static BugtagsServer server;
    protected BugtagsService service;
    protected ActivityController<Activity> appActivity;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            // Port 0 lets the system choose a free port, which getBase then reports.
            server = BugtagsServer.start(0);
            server.addUser("dev@example.com", "secret", "Dev");
        }
        // Set again for every class, because tests such as the crash test point this property
        // elsewhere.
        System.setProperty("bugtags.server", server.getBase());
    }

    @After
    public void restoreCrashHandler() {
        // Bugtags installs its crash handler as the JVM default. Leaving it in place would route a
        // later test's uncaught exception through it.
        CrashHandler.unregister(IssueReporter.getInstance());
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the start made by MyApplication fetch its settings. */
    protected void started() {
        // Real time has to pass here because the settings request runs on its own thread. 300 ms
        // is six rounds of 50 ms.
        settle(300);
    }

    /** A plain activity of the app, resumed, told to Bugtags as BaseMainActivity does. */
    protected Activity resumeActivity() {
        appActivity = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = appActivity.get();
        Bugtags.onResume(activity);
        // Bugtags.onResume only asks for the service to start. Robolectric records the request, so
        // runService hands it on.
        runService();
        return activity;
    }

    /** The floating button of the running service. */
    protected FloatingActionController fab() throws Exception {
        // mFab is private, so it is read by reflection.
        Field f = BugtagsService.class.getDeclaredField("mFab");
        f.setAccessible(true);
        return (FloatingActionController) f.get(service);
    }

    /** Lets requests, posted work (1 s of clock) and the service's start commands run. */
    protected void idle() {
        settle(200);
        // Moving the clock on 1 s lets delayed posts, such as the button's animations, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        runService();
    }

    /** The screen the library starts (BugtagsActivity), created with its intent. */
    protected BugtagsActivity nextBugtagsActivity() {
        idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(BugtagsActivity.class.getName(), intent.getComponent().getClassName());
        BugtagsActivity activity = Robolectric.buildActivity(BugtagsActivity.class, intent).setup().get();
        idle();
        // the one-time runtime permission request it starts
        shadowOf(app()).clearNextStartedActivities();
        return activity;
    }

    /** Back in the app's activity once the library's screen has finished. */
    protected void backToApp() {
        // Pausing and resuming is how the activity learns that the library's screen has gone.
        appActivity.pause().resume();
        idle();
    }

    /** Hands the service the start commands the library sent, as the system would. */
    protected void runService() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // The loop drains every queued command, including those a command starts. The service is
        // built on the first command and then reused, so its button and state last across
        // commands.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(BugtagsService.class).create().get();
            }
            service.onStartCommand(intent, 0, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Idles the main looper, with real time passing for the request threads, until done or 10 s. */
    public static void waitFor(BooleanSupplier done) {
        // 200 rounds with 50 ms sleeps give about 10 s of real time before failing.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            sleep(50);
        }
        fail("timed out waiting");
    }

    public static void settle(int millis) {
        // Integer division: 120 ms gives 2 rounds, and anything under 50 gives none.
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(50);
        }
    }

    static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
