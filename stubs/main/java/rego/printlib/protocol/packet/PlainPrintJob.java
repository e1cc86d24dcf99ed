// Stand-in for the printer maker's SDK (rego.printlib, no registry serves it): sends the command
// bytes as they are.
package rego.printlib.protocol.packet;

import java.util.ArrayList;

import rego.printlib.printdeviceorganizer.interacion.Connection;

public final class PlainPrintJob extends PrintJob {
    public PlainPrintJob(Connection connection, ArrayList buffers) {
        super(connection, buffers);
    }

    @Override
    protected boolean send(byte[] data) {
        return write(data);
    }
}
