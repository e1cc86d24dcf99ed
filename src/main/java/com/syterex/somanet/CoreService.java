/*
 * Broadcasts the "sync.syterex.com.somanet" action on a repeating timer and keeps a SyncReceiver
 * registered for that same action while the service runs. The period is the sync_interval
 * preference in seconds, 30 when unset, and the first broadcast goes out at once.
 */
package com.syterex.somanet;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class CoreService extends Service {
    SharedPreferences prefManager;
    BroadcastReceiver receiver;
    Handler handler = new Handler();
    Message msg = new Message();
    Calendar c;

    Timer timer = new Timer();
    TimerTask task;

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A later start replaces the receiver and the task of the start before.
        if (task != null) {
            task.cancel();
            unregisterReceiver(receiver);
        }
        receiver = new SyncReceiver();
        // Registered for the same action the task sends, so each timer tick is delivered to this
        // receiver.
        registerReceiver(receiver, new IntentFilter("sync.syterex.com.somanet"));
        prefManager = PreferenceManager.getDefaultSharedPreferences(this);
        c = Calendar.getInstance();
        task = new TimerTask() {
            @Override
            public void run() {
                Log.e("CORE SERVICE", "Refresh " + (Calendar.getInstance().getTimeInMillis() / 1000));
                sendBroadcast(new Intent("sync.syterex.com.somanet"));
            }
        };
        //multiply by 1000 => seconds to milliseconds
        // 1000 * prefManager.getInt("sync_interval",30) => sync per 30 seconds (default)
        timer.schedule(task, 0, 1000L * (prefManager.getInt("sync_interval", 30)));

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer ends the task for good, and the receiver is unregistered so it does
        // not outlive the service.
        timer.cancel();
        unregisterReceiver(receiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
