package com.syterex.somanet;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.syterex.dbhelper.DatabaseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/**
 * What the tests share: the school server stand-in (one per JVM, reset to its seed before each
 * test), waiting for the app's background HTTP calls, logging in through LoginActivity, the
 * app's sync and database, and NFC cards on Robolectric's NFC adapter.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected SchoolServer server;

    private static CoreService syncService;

    @Before
    public void startServer() {
        server = SchoolServer.start();
        server.reset();
        // Android creates the providers of the manifest when the app starts; Robolectric leaves it
        // to the test. Picasso takes its context from its provider.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.syterex.somanet.com.squareup.picasso");
    }

    /**
     * Runs the main looper until the condition holds: replies arrive from background threads. Its
     * clock moves on with the wait, as on a device (Picasso hands its images over after a delay).
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the app's HTTP calls (AsyncTasks, run one at a time) and their replies are all done. */
    protected static void waitForRequests() {
        while (true) {
            CountDownLatch queued = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
            try {
                if (!queued.await(30, TimeUnit.SECONDS)) throw new AssertionError("timed out waiting");
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) return;
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Stops the sync timer and lets the app's HTTP calls end in this test: a reply that reached the
     * main looper while the next test is being set up would run there before its app exists.
     */
    @After
    public void stopSync() {
        if (syncService != null) syncService.timer.cancel();
        syncService = null;
        waitForRequests();
    }

    /**
     * Starts CoreService as the home screens do; the first tick of its timer runs the app's sync.
     * The interval is set long, so that later syncs come only from syncAgain.
     */
    protected static ServiceController<CoreService> startSync() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("sync_interval", 3600).apply();
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class, new Intent(RuntimeEnvironment.getApplication(), CoreService.class))
                .create().startCommand(0, 1);
        syncService = service.get();
        return service;
    }

    /** The next tick of CoreService's timer: its sync broadcast. */
    protected static void syncAgain() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("sync.syterex.com.somanet"));
    }

    /** The app's SQLite database. */
    protected static SQLiteDatabase db() {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase(DatabaseHandler.DATABASE_NAME, 0, null);
    }

    /** The number of rows of "select count(*) from" the given table and condition. */
    protected static long count(String fromWhere) {
        try (SQLiteDatabase db = db()) {
            return DatabaseUtils.longForQuery(db, "select count(*) from " + fromWhere, null);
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

    /** A device with NFC switched on; call it before the screen is launched. */
    protected static void nfcOn() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    /**
     * Taps a card with the given UID (hex): as Android does, the tag goes to the activity that
     * holds the foreground dispatch, in the intent of its PendingIntent, through onNewIntent.
     */
    protected static void tapCard(ActivityController<? extends Activity> screen, String uid) {
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()));
        if (nfc.getEnabledActivity() != screen.get()) throw new AssertionError("the screen does not listen for cards");
        byte[] id = new byte[uid.length() / 2];
        for (int i = 0; i < id.length; i++) id[i] = (byte) Integer.parseInt(uid.substring(2 * i, 2 * i + 2), 16);
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x08);
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        Tag tag = Tag.createMockTag(id, new int[]{TagTechnology.NFC_A}, new Bundle[]{nfcA}, 0);
        Intent intent = new Intent(shadowOf(nfc.getIntent()).getSavedIntent())
                .setAction(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(NfcAdapter.EXTRA_ID, id);
        screen.newIntent(intent);
    }
}
