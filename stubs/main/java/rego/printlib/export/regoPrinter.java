// Stand-in for the RG-E48 printer SDK's facade (rego.printlib.export.regoPrinter; the maker's SDK
// is not served by any registry). It holds `verify`, which a PrinterSession sets once a printer has
// passed the device verification. Devices are opened by handle through the SDK's connect call,
// which this app never makes, so every handle is one no device was opened under: refused (-1).
package rego.printlib.export;

import android.content.Context;

public class regoPrinter {
    public static boolean verify = false;

    public regoPrinter(Context context) {
    }

    public int CON_CloseDevices(int handle) {
        return -1;
    }

    public int ASCII_PrintBuffer(int handle, byte[] buffer, int length) {
        return -1;
    }
}
