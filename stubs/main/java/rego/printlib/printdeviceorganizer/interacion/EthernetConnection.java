// Stand-in for the printer maker's SDK (rego.printlib, no registry serves it): the network
// transport, a TCP socket to "host:port".
package rego.printlib.printdeviceorganizer.interacion;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class EthernetConnection extends Connection {
    private Socket socket;

    @Override
    public int open(String address) {
        int colon = address.lastIndexOf(':');
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(address.substring(0, colon),
                    Integer.parseInt(address.substring(colon + 1))), 3000);
            in = socket.getInputStream();
            out = socket.getOutputStream();
            return 1;
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    protected void closeDevice() throws IOException {
        socket.close();
    }
}
