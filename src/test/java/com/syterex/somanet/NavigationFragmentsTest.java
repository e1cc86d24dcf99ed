/*
 * Checks that the two boarding content layouts each host a navigation graph in which the first
 * fragment's button moves to the second destination and the second fragment's button moves back. A
 * helper inflates a layout into a bare AppCompatActivity and finds the NavController through the
 * host view id. It then asserts the current destination after each click. The test runs the helper
 * once per layout, with that layout's own destination ids.
 */
package com.syterex.somanet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationFragmentsTest {

    /** Hosts a nav host layout, then presses the first fragment's button and the second's. */
    private static void assertButtonsNavigate(int layout, int host, int first, int second) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(layout);
        // The nav host's fragment transactions and navigations are posted to the main looper, so
        // the looper is drained after inflating and after each click, before the destination is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        NavController controller = Navigation.findNavController(activity, host);
        assertEquals(first, controller.getCurrentDestination().getId());

        // Both layouts are expected to use the same ids, button_first and button_second, so one
        // pair of lookups serves either graph.
        activity.findViewById(R.id.button_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second, controller.getCurrentDestination().getId());

        activity.findViewById(R.id.button_second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, controller.getCurrentDestination().getId());
    }

    @Test
    public void fragmentButtonsNavigateThroughTheirGraphs() {
        assertButtonsNavigate(R.layout.content_boarding_class_attendance,
                R.id.nav_host_fragment_content_boarding_class_attendance, R.id.FirstFragment, R.id.SecondFragment);
        assertButtonsNavigate(R.layout.content_boarding_lecturer,
                R.id.nav_host_fragment_content_boarding_lecturer, R.id.First2Fragment, R.id.Second2Fragment);
    }
}
