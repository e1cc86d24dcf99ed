package com.syterex.somanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void shortEmailIsRefusedWithItsFieldError() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = activity.findViewById(R.id.etxtemail);
        EditText password = activity.findViewById(R.id.etxtpass);
        email.setText("ab");
        password.setText("secret1");
        activity.findViewById(R.id.btnlogin).performClick();
        assertEquals(activity.getString(R.string.log_email_err), email.getError().toString());
        assertNull(password.getError());
    }
}
