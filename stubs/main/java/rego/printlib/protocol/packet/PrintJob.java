// Stand-in for the printer maker's SDK (rego.printlib, no registry serves it): a print job sends the
// session's pending command buffers through the connection, emptying the list as it goes; run gives
// 1 once nothing is left to send, 0 when the printer can't be written to.
package rego.printlib.protocol.packet;

import java.util.ArrayList;

import rego.printlib.printdeviceorganizer.interacion.Connection;

public abstract class PrintJob {
    protected final Connection connection;
    private final ArrayList buffers;

    protected PrintJob(Connection connection, ArrayList buffers) {
        this.connection = connection;
        this.buffers = buffers;
    }

    protected abstract boolean send(byte[] data);

    public int run(int step) {
        if (buffers.isEmpty()) {
            return 1;
        }
        int length = 0;
        for (Object buffer : buffers) {
            length += ((byte[]) buffer).length;
        }
        byte[] data = new byte[length];
        int pos = 0;
        for (Object buffer : buffers) {
            byte[] bytes = (byte[]) buffer;
            System.arraycopy(bytes, 0, data, pos, bytes.length);
            pos += bytes.length;
        }
        if (!send(data)) {
            return 0;
        }
        buffers.clear();
        return 1;
    }

    protected boolean write(byte[] bytes) {
        return connection.write(bytes, 0, bytes.length) == bytes.length;
    }
}
