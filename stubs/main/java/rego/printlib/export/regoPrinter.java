// Stand-in for the RG-E48 printer SDK's facade (rego.printlib.export.regoPrinter; the maker's SDK
// is not served by any registry). Devices are opened by handle; a handle no device was opened
// under is refused.
package rego.printlib.export;

import android.content.Context;

public class regoPrinter {
    public static boolean verify = false;
    private final Context context;

    public regoPrinter(Context context) {
        this.context = context;
    }

    public int CON_CloseDevices(int handle) {
        return -1;
    }

    public int ASCII_PrintBuffer(int handle, byte[] buffer, int length) {
        return -1;
    }
}
