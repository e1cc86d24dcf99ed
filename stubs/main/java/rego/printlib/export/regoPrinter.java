// Stand-in for the RG-E48 printer SDK's facade (rego.printlib.export.regoPrinter; the maker's SDK
// is not served by any registry). It drives the SDK's PrinterSessions, one per device handle, and
// holds `verify`, which a session sets once a printer has passed the device verification. Devices
// are opened by handle through the SDK's connect call, which this app never makes; a handle no
// device was opened under is refused (-1).
package rego.printlib.export;

import android.content.Context;
import android.util.SparseArray;

import rego.printlib.printdeviceorganizer.session.PrinterSession;

public class regoPrinter {
    public static boolean verify = false;
    private final SparseArray<PrinterSession> sessions = new SparseArray<>();

    public regoPrinter(Context context) {
    }

    public int CON_CloseDevices(int handle) {
        PrinterSession session = sessions.get(handle);
        if (session == null) {
            return -1;
        }
        sessions.remove(handle);
        return session.closeDevice();
    }

    public int ASCII_PrintBuffer(int handle, byte[] buffer, int length) {
        PrinterSession session = sessions.get(handle);
        return session == null ? -1 : session.write(buffer, 0, length);
    }
}
