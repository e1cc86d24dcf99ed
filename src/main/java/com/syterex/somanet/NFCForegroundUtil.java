package com.syterex.somanet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;

/**
 * Sends every tag that is tapped while the activity is in front back to that same activity, through
 * onNewIntent. Does nothing on a device without NFC.
 */
public class NFCForegroundUtil {
    private final Activity activity;
    private final NfcAdapter nfc;
    private final PendingIntent intent;

    public NFCForegroundUtil(Activity activity) {
        this.activity = activity;
        this.nfc = NfcAdapter.getDefaultAdapter(activity);
        // Mutable, so that the system can add the tag to the intent.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        this.intent = PendingIntent.getActivity(activity, 0,
                new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flags);
    }

    public void enableForeground() {
        if (nfc != null) nfc.enableForegroundDispatch(activity, intent, null, null);
    }

    public void disableForeground() {
        if (nfc != null) nfc.disableForegroundDispatch(activity);
    }

    public NfcAdapter getNfc() {
        return nfc;
    }
}
