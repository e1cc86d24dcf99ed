// Stand-in for the printer maker's SDK (rego.printlib, no registry serves it): sends the command
// bytes as the payload of one PacketCodec packet (command 0x10, print data).
package rego.printlib.protocol.packet;

import java.util.ArrayList;

import rego.printlib.packet.PacketCodec;
import rego.printlib.printdeviceorganizer.interacion.Connection;

public final class DtV1PrintJob extends PrintJob {
    public DtV1PrintJob(Connection connection, ArrayList buffers) {
        super(connection, buffers);
    }

    @Override
    protected boolean send(byte[] data) {
        return write(PacketCodec.buildPacket((byte) 0x10, data.length, data.length >> 16, data));
    }
}
