// Stand-in for the printer maker's SDK (rego.printlib, no registry serves it): sends a PacketCodec
// header packet announcing the command bytes, then the bytes themselves.
package rego.printlib.protocol.packet;

import java.util.ArrayList;

import rego.printlib.packet.PacketCodec;
import rego.printlib.printdeviceorganizer.interacion.Connection;

public final class DtV2PrintJob extends PrintJob {
    public DtV2PrintJob(Connection connection, ArrayList buffers) {
        super(connection, buffers);
    }

    @Override
    protected boolean send(byte[] data) {
        return write(PacketCodec.buildShortPacket((byte) 0x20, data.length, 0, data, 0)) && write(data);
    }
}
