package com.syterex.somanet;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/**
 * What the tests share: the school server stand-in (one per JVM, reset to its seed before each
 * test), waiting for the app's background HTTP calls, and logging in through LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected SchoolServer server;

    @Before
    public void startServer() {
        server = SchoolServer.start();
        server.reset();
    }

    /** Runs the main looper until the condition holds: replies arrive from background threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one, and returns its intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in on the login screen and returns the intent of the home screen it opens. */
    protected static Intent login(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etxtemail)).setText(email);
        ((EditText) activity.findViewById(R.id.etxtpass)).setText(password);
        activity.findViewById(R.id.btnlogin).performClick();
        return nextStarted(activity);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the snackbar shown in the activity, or null. */
    protected static String snackbarText(Activity activity) {
        TextView text = find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static TextView find(View view, int id) {
        if (view.getId() == id) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        assertNotNull(field);
        field.setText(text);
    }
}
