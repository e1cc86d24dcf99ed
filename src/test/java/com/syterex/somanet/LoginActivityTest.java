/*
 * Tests LoginActivity against the test server. It covers local validation of a too-short email and
 * a successful admin login that fills the local tables and default preferences. It also covers a
 * teacher login whose remember switch skips the form on the next start, wrong credentials mapped
 * to field errors, and a refused account of another school after a first login. login() from the
 * base class returns the started home intent, while the other tests fill and submit the form
 * themselves.
 */
package com.syterex.somanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Switch;

import com.syterex.somanet.teacher.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void shortEmailIsRefusedWithItsFieldError() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.etxtemail, "ab");
        type(activity, R.id.etxtpass, "secret1");
        activity.findViewById(R.id.btnlogin).performClick();
        EditText email = activity.findViewById(R.id.etxtemail);
        // Only the email field is flagged and the password error stays null, so validation reports
        // just the faulty field.
        assertEquals(activity.getString(R.string.log_email_err), email.getError().toString());
        assertNull(((EditText) activity.findViewById(R.id.etxtpass)).getError());
    }

    @Test
    public void loginFillsTablesAndPreferencesAndOpensTheHome() {
        Intent home = login("admin@school.example", "admin123");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // After the admin login, the stored school id is 1, the user id 1 and the term 5, along
        // with the display name.
        assertEquals(1, prefs.getInt(MainActivity.SK_ID, 0));
        assertEquals(1, prefs.getInt("soma_id", 0));
        assertEquals(5, prefs.getInt("soma_term", 0));
        assertEquals("Alice Uwase", prefs.getString("soma_name", ""));
        // tb_class must hold exactly the server's classes of school 1, so no class of another
        // school is copied.
        assertEquals(server.rows("classes").stream().filter(c -> c.optInt("school_id") == 1).count(), count("tb_class"));
        assertTrue(count("tb_course") > 0);
        assertTrue(count("tb_marks_type") > 0);
    }

    @Test
    public void teacherOpensTheTeacherHomeAndIsRememberedOnTheNextStart() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.etxtemail, "teacher@school.example");
        type(activity, R.id.etxtpass, "teach123");
        ((Switch) activity.findViewById(R.id.swrmb)).setChecked(true);
        activity.findViewById(R.id.btnlogin).performClick();
        assertEquals(WelcomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void serverErrorsFlagTheirFields() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = activity.findViewById(R.id.etxtemail);
        EditText password = activity.findViewById(R.id.etxtpass);
        email.setText("admin@school.example");
        password.setText("wrongpass");
        activity.findViewById(R.id.btnlogin).performClick();
        // The server reply arrives asynchronously, so the error is awaited. A known email with a
        // wrong password flags the password field.
        waitFor(() -> password.getError() != null);
        assertEquals(activity.getString(R.string.log_both_err), password.getError().toString());

        email.setText("nobody@school.example");
        // An unknown email flags the email field instead, and after both failures no activity has
        // been started.
        activity.findViewById(R.id.btnlogin).performClick();
        waitFor(() -> email.getError() != null);
        assertEquals(activity.getString(R.string.log_acc_err), email.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deviceOfAnotherSchoolRefusesTheLogin() {
        // After a first login, an account of another school is refused. The snackbar names a
        // school, no activity starts and the form stays open.
        login("admin@school.example", "admin123");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.etxtemail, "other@school2.example");
        type(activity, R.id.etxtpass, "other123");
        activity.findViewById(R.id.btnlogin).performClick();
        waitFor(() -> snackbarText(activity) != null);
        assertTrue(snackbarText(activity).contains("Green Hill Academy"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
