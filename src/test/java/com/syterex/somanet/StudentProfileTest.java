/*
 * Tests the student profile's NFC card assignment and photo capture, reusing StudentSearchTest's
 * helpers to search for, pick and sync students. Activities are built by hand with Robolectric
 * controllers from the intents their callers started, and results are handed back with
 * receiveResult, so each test moves through the screens in the order a user would. The card tests
 * read the server's students rows after each tap. The photo test swaps in a camera shadow that
 * returns a real JPEG and follows it through capture, cropping and saving.
 */
package com.syterex.somanet;

import static com.syterex.somanet.StudentSearchTest.localCard;
import static com.syterex.somanet.StudentSearchTest.pick;
import static com.syterex.somanet.StudentSearchTest.search;
import static com.syterex.somanet.StudentSearchTest.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;
import android.widget.CheckBox;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class StudentProfileTest extends AppTestCase {

    private String cardOnServer(int id) {
        // Server rows are in id order starting at 1, so student n is row n-1.
        return server.rows("students").get(id - 1).optString("card");
    }

    @Test
    public void aTappedCardIsAssignedAndThenFindsTheStudent() {
        login("admin@school.example", "admin123");
        sync();
        nfcOn();
        ActivityController<SearchStudentActivity> searching = search(2);
        shadowOf(StudentSearchTest.find(searching.get(), "Eric", 1)).performItemClick(0);
        ActivityController<StudentActivity> profile = Robolectric.buildActivity(StudentActivity.class, nextStarted(searching.get()));
        // The search activity is paused and stopped, as it would be beneath the profile, and is
        // restarted later to take the card tap.
        searching.pause().stop();
        StudentActivity screen = profile.setup().get();
        // The profile asks for the camera and storage permissions; the card search's start comes later.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals("Eric Habimana", ((TextView) screen.findViewById(R.id.txtstname)).getText().toString());

        screen.findViewById(R.id.btnassign).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnlcard).getVisibility());
        // The profile is in assign mode, so the tapped card is saved to the server for student 3.
        tapCard(profile, "04123456");
        waitFor(() -> screen.getString(R.string.card_assigned).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("04123456", cardOnServer(3));
        assertEquals(screen.getString(R.string.change_card), ((TextView) screen.findViewById(R.id.btnassign)).getText().toString());

        // The new card reaches the local table only through the next sync, so the card search is
        // tried once localCard shows the card.
        sync();
        waitFor(() -> "04123456".equals(localCard(3)));
        profile.pause().stop().destroy();
        searching.restart().start().resume();
        ((CheckBox) searching.get().findViewById(R.id.chksearchtype)).setChecked(true);
        // With the card search type checked, the tap looks up the card and opens the profile of
        // the student it belongs to.
        tapCard(searching, "04123456");
        Intent again = nextStarted(searching.get());
        assertEquals(StudentActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(3, again.getIntExtra("student_id", 0));
    }

    @Test
    public void aCardChangeIsConfirmedRefusesAnotherStudentsCardAndTimesOut() {
        login("admin@school.example", "admin123");
        sync();
        nfcOn();
        ActivityController<StudentActivity> profile = Robolectric.buildActivity(StudentActivity.class, pick(2, "Jane")).setup();
        StudentActivity screen = profile.get();
        View assign = screen.findViewById(R.id.btnassign), scanning = screen.findViewById(R.id.lnlcard);

        // A card tapped without pressing assign is not given to the student.
        tapCard(profile, "04123456");
        // Lets any request the tap might have sent finish before the unchanged card is checked.
        waitForRequests();
        assertEquals("04A1B2C3", cardOnServer(1));

        assign.performClick();
        // Changing an existing card asks for confirmation first, and cancelling leaves the
        // scanning panel hidden.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals(View.GONE, scanning.getVisibility());

        assign.performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Assign stays disabled while scanning. Another student's card ends the scan with an error
        // snackbar and re-enables the button, leaving the old card in place.
        assertFalse(assign.isEnabled());
        tapCard(profile, "04D5E6F7");
        waitFor(() -> (screen.getString(R.string.lbl_error) + "This card belongs to Daniel Mugisha").equals(snackbarText(screen)));
        assertTrue(assign.isEnabled());
        assertEquals("04A1B2C3", cardOnServer(1));

        assign.performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(View.VISIBLE, scanning.getVisibility());
        waitFor(assign::isEnabled); // the 10 s window ends
        assertEquals("Card scan timeout", ShadowToast.getTextOfLatestToast());
        // After the timeout the countdown label is reset to 10 for the next scan.
        assertEquals("10", ((TextView) screen.findViewById(R.id.txtcountdown)).getText().toString());
        assertEquals(View.GONE, scanning.getVisibility());
    }

    /** The device camera: Robolectric's, but handing over a real 1200x900 JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @RealObject Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap picture = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF336699);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /** Launches the activity that the caller started for a result. */
    private static <T extends Activity> T run(Activity caller, Class<T> type) {
        // Fails if the caller started any other activity. The new one is built through setup so
        // its views exist.
        Intent started = nextStarted(caller);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Hands the result of the finished activity back to its caller. */
    private static void answer(Activity caller, Activity done) {
        // Waits until the activity has called finish before its result code and intent are read.
        waitFor(done::isFinishing);
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    @Test
    @Config(shadows = JpegCamera.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewPhotoIsTakenCroppedAndSaved() throws Exception {
        login("admin@school.example", "admin123");
        sync();
        // Granting both permissions beforehand means no permission request stands before the
        // camera activity the image button starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        StudentActivity profile = launch(StudentActivity.class, pick(2, "Eric"));
        profile.findViewById(R.id.btnimage).performClick();
        CameraExActivity camera = run(profile, CameraExActivity.class);
        camera.findViewById(R.id.vcapture).performClick();
        PhotoActivity photo = run(camera, PhotoActivity.class);
        assertEquals(3, photo.getIntent().getIntExtra("student_id", 0));
        Activity crop = run(photo, UCropActivity.class);
        ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick(); // "Crop"
        // Results are handed back innermost first, crop to photo, then photo to camera, then
        // camera to profile, matching the order in which each was started.
        answer(photo, crop);
        photo.findViewById(R.id.btnsave).performClick();
        answer(camera, photo);
        answer(profile, camera);

        // Row index 2 is student 3, whose saved photo name must start with student_3_.
        String name = server.rows("students").get(2).optString("photo");
        assertTrue(name.startsWith("student_3_"));
        assertEquals(name, shadowOf(camera).getResultIntent().getStringExtra("photo"));
        // The stored image is fetched back from the server's profile folder. A 1200 by 900 capture
        // ends up stored as an 800 by 800 square.
        try (InputStream in = new URL("https://server.example/assets/images/profile/" + name).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            assertEquals(800, stored.getWidth());
            assertEquals(800, stored.getHeight());
        }
    }
}
