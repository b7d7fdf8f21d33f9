/*
 * Shared Robolectric harness for the app tests. Before each test it points NetworkManager at a
 * single stub server that lasts across tests, and after each test it drains pending work and
 * destroys every activity it started. Network replies arrive on other threads while the tests run
 * the main looper in small steps, so tests use await and idleFor to wait for responses.
 */
package com.meldatro.earnmoney;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meldatro.earnmoney.extensions.LoginSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import models.NetworkManager;
import stubserver.StubServer;

/** Runs each test against the server stand-in, emptied before the test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so one server and one port serve the whole run; the first test to run starts it.
     */
    static StubServer stub;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void pointAtStub() throws Exception {
        if (stub == null) {
            stub = StubServer.start(0);
        }
        stub.clear();
        // Reset every time because tests switch the base URL to offline(), and the URL only
        // affects NetworkManager instances built afterwards.
        NetworkManager.setBaseUrl(stub.url());
    }

    @After
    public void closeActivities() throws Exception {
        // Lets callbacks from requests still in flight arrive before the activities are destroyed.
        idleFor(300);
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
        // The field is static, so it is reset here to keep a value set by one test from reaching
        // the next.
        MainActivity.pollInterval = 10000;
    }

    <T extends Activity> T start(Class<T> type) {
        return start(Robolectric.buildActivity(type));
    }

    <T extends Activity> T start(ActivityController<T> controller) {
        controllers.add(controller);
        // setup() takes the activity through create, start and resume, and the controller is kept
        // so that closeActivities can destroy it.
        return controller.setup().get();
    }

    /** A new account on the stub, logged in as the app stores a login. */
    StubServer.Account logIn(String email) {
        StubServer.Account account = stub.createAccount(email, "secret1", "");
        new LoginSharedPreference(RuntimeEnvironment.getApplication())
                .saveLoginData(account.id, account.email, account.password, account.tocken, true);
        return account;
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The short sleep gives OkHttp's background threads time to deliver replies between passes
        // of the looper.
        Thread.sleep(10);
    }

    static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
        }
    }

    /** The address of a closed port: every request fails, as on a phone that is offline. */
    static String offline() throws IOException {
        // Port 0 picks a free port, and closing the socket at the end of the try leaves nothing
        // listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Runs the main looper until the condition holds; fails after 5 seconds. */
    static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        // The condition is checked before each idle, so a condition that already holds returns at
        // once without running the looper.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks the view that shows this text, as a user would. */
    static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Uses the first match; if nothing matches, get(0) throws IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static Intent nextStarted() {
        // Each call takes the next intent off the queue, so consecutive calls see consecutive
        // launches, and the result is null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
