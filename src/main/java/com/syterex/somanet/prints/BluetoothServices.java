package com.syterex.somanet.prints;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syterex.utils.Constant;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Serial (SPP) link to a Bluetooth printer. connect() dials the printer on a background thread;
 * once connected, write() hands bytes to a writer thread that sends them in order. Every change is
 * reported to the Handler with the message codes in utils/Constant.
 */
public class BluetoothServices {

    private static final String TAG = "BluetoothServices";

    // Standard Serial Port Profile UUID
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 0;       // nothing going on
    public static final int STATE_CONNECTING = 2; // dialling the printer
    public static final int STATE_CONNECTED = 3;  // ready for write()

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private int mState = STATE_NONE;

    public BluetoothServices(Context context, Handler handler) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager != null ? manager.getAdapter() : null;
        mHandler = handler;
    }

    public synchronized int getState() {
        return mState;
    }

    // Reports a new state to the handler (arg1 = the state); repeats are not reported.
    private synchronized void setState(int state) {
        if (mState == state) return;
        mState = state;
        if (mHandler != null) {
            mHandler.obtainMessage(Constant.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
        }
    }

    private void send(int what, String key, String value) {
        if (mHandler == null) return;
        Message msg = mHandler.obtainMessage(what);
        if (key != null) {
            Bundle bundle = new Bundle();
            bundle.putString(key, value);
            msg.setData(bundle);
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Makes the service ready for connect(). The app only dials out to a printer, so nothing
     * listens for incoming links; a link that is up or being made is left alone.
     */
    public synchronized void start() {
        if (mState != STATE_NONE) return;
        cancelThreads();
    }

    /**
     * Drops any current link (bytes already given to write() are sent first) and starts dialling
     * the device.
     */
    public synchronized void connect(BluetoothDevice device) {
        cancelThreads();
        mConnectThread = new ConnectThread(device);
        setState(STATE_CONNECTING);
        mConnectThread.start();
    }

    /**
     * Closes the link. Bytes already given to write() are still sent before the socket closes.
     */
    public synchronized void stop() {
        cancelThreads();
        setState(STATE_NONE);
    }

    /**
     * Queues the bytes for the printer. Ignored unless connected (state 3).
     */
    public void write(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            if (mState != STATE_CONNECTED || mConnectedThread == null) return;
            r = mConnectedThread;
        }
        r.write(out);
    }

    private void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    // Called from the connect thread once the socket is open.
    private synchronized void connected(ConnectThread from, BluetoothSocket socket, BluetoothDevice device) {
        if (from.mmCancelled) {
            closeQuietly(socket);
            return;
        }
        OutputStream out;
        try {
            out = socket.getOutputStream();
        } catch (IOException e) {
            Log.e(TAG, "no output stream", e);
            closeQuietly(socket);
            connectionFailed(from, null);
            return;
        }
        mConnectThread = null;
        mConnectedThread = new ConnectedThread(socket, out);
        mConnectedThread.start();

        String name;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            name = null;
        }
        send(Constant.MESSAGE_DEVICE_NAME, Constant.DEVICE_NAME, name != null ? name : device.getAddress());
        setState(STATE_CONNECTED);
    }

    // Not reported when the attempt was cancelled by stop() or a newer connect().
    private synchronized void connectionFailed(ConnectThread from, String toast) {
        if (from.mmCancelled) return;
        mConnectThread = null;
        if (toast != null) send(Constant.MESSAGE_TOAST, Constant.TOAST, toast);
        setState(STATE_NONE);
        send(Constant.MESSAGE_UNABLE_CONNECT, null, null);
    }

    private synchronized void connectionLost(ConnectedThread from) {
        if (from.mmCancelled) return;
        mConnectedThread = null;
        setState(STATE_NONE);
        send(Constant.MESSAGE_CONNECTION_LOST, null, null);
    }

    private static void closeQuietly(BluetoothSocket socket) {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "close failed", e);
        }
    }

    /**
     * Opens an RFCOMM socket to the device; connect() blocks, hence the thread.
     */
    private class ConnectThread extends Thread {
        private final BluetoothDevice mmDevice;
        private volatile BluetoothSocket mmSocket;
        private volatile boolean mmCancelled;

        ConnectThread(BluetoothDevice device) {
            super("BluetoothConnect");
            mmDevice = device;
        }

        @Override
        public void run() {
            // Discovery slows a connection down a lot.
            if (mAdapter != null) {
                try {
                    mAdapter.cancelDiscovery();
                } catch (SecurityException e) {
                    Log.w(TAG, "cannot cancel discovery", e);
                }
            }
            BluetoothSocket socket = null;
            try {
                socket = mmDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                mmSocket = socket;
                if (mmCancelled) throw new IOException("cancelled");
                socket.connect();
            } catch (IOException e) {
                Log.e(TAG, "unable to connect", e);
                closeQuietly(socket);
                connectionFailed(this, null);
                return;
            } catch (SecurityException e) {
                // BLUETOOTH_CONNECT not granted
                closeQuietly(socket);
                connectionFailed(this, "Bluetooth permission not granted");
                return;
            }
            connected(this, socket, mmDevice);
        }

        void cancel() {
            mmCancelled = true;
            closeQuietly(mmSocket);
        }
    }

    /**
     * Sends queued bytes to the printer in order. A printer only receives, so a broken link
     * shows up as a failed write.
     */
    private class ConnectedThread extends Thread {
        // marks the end of the queue
        private final byte[] END = new byte[0];
        private final BluetoothSocket mmSocket;
        private final OutputStream mmOutStream;
        private final LinkedBlockingQueue<byte[]> mmQueue = new LinkedBlockingQueue<>();
        private volatile boolean mmCancelled;

        ConnectedThread(BluetoothSocket socket, OutputStream out) {
            super("BluetoothConnected");
            mmSocket = socket;
            mmOutStream = out;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    byte[] data = mmQueue.take();
                    if (data == END) break;
                    mmOutStream.write(data);
                    mmOutStream.flush();
                }
            } catch (IOException e) {
                Log.e(TAG, "write failed, connection lost", e);
                connectionLost(this);
            } catch (InterruptedException e) {
                Log.w(TAG, "writer interrupted", e);
            }
            try {
                mmOutStream.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
            closeQuietly(mmSocket);
        }

        void write(byte[] data) {
            if (data == null || mmCancelled) return;
            // copied, as the caller may reuse the array before it is sent
            mmQueue.add(data.clone());
        }

        // Lets the queued bytes go out, then closes the socket.
        void cancel() {
            mmCancelled = true;
            mmQueue.add(END);
        }
    }
}
