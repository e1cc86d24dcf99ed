// Stand-in for the printer maker's SDK (rego.printlib, no registry serves it): a printer transport.
// Each transport opens its device and hands over its streams; reading waits at most TIMEOUT ms for
// the bytes asked for and returns how many came.
package rego.printlib.printdeviceorganizer.interacion;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class Connection {
    static final int TIMEOUT = 300;
    protected InputStream in;
    protected OutputStream out;

    // 1 when the device is open, 0 otherwise
    public abstract int open(String address);

    protected abstract void closeDevice() throws IOException;

    public boolean isOpen() {
        return out != null;
    }

    public int close() {
        if (!isOpen()) {
            return 0;
        }
        try {
            closeDevice();
        } catch (IOException e) {
            e.printStackTrace();
        }
        in = null;
        out = null;
        return 1;
    }

    public int write(byte[] buf, int off, int len) {
        if (!isOpen()) {
            return 0;
        }
        try {
            out.write(buf, off, len);
            out.flush();
            return len;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int read(byte[] buf, int len) {
        int count = 0;
        long end = System.currentTimeMillis() + TIMEOUT;
        try {
            while (isOpen() && count < len && System.currentTimeMillis() < end) {
                if (in.available() > 0) {
                    int n = in.read(buf, count, Math.min(len - count, in.available()));
                    if (n < 0) {
                        break;
                    }
                    count += n;
                } else {
                    Thread.sleep(10);
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        return count;
    }

    // Drops whatever the printer sent and nobody read yet
    public int clearReceive(byte[] buf) {
        int count = 0;
        try {
            while (isOpen() && in.available() > 0) {
                count += in.read(buf, 0, Math.min(buf.length, in.available()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return count;
    }
}
