/*
 * Groups integer message codes and string keys as public constants, next to private constants and
 * instance fields that code outside this class cannot reach.
 */
package com.syterex.utils;

import android.bluetooth.BluetoothAdapter;

import com.syterex.somanet.prints.BluetoothServices;

public class Constant {


    /**
     * Codes 1 to 7 are distinct, so a receiver can tell message kinds apart by value alone.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_CONNECTION_LOST = 6;
    public static final int MESSAGE_UNABLE_CONNECT = 7;

    private static final String TAG = "Sales_Activity";
    private static final boolean DEBUG = true;

    /**
     * Key strings under which a device name or a toast text can be stored and read back.
     */
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    private static final String CHINESE = "GBK";


    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CHOSE_BMP = 3;
    private static final int REQUEST_CAMERA = 4;

    /**
     * Private size values, 350 by 350, visible only inside this class.
     */
    private static final int QR_WIDTH = 350;
    private static final int QR_HEIGHT = 350;

    // Name of the connected device
    private String mConnectedDeviceName = null;
    // Local Bluetooth adapter
    private BluetoothAdapter mBluetoothAdapter = null;
    // Member object for the Bluetooth services
    private BluetoothServices mService = null;

}
