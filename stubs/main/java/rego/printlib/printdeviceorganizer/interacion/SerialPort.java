// Stand-in for the printer maker's SDK (rego.printlib, no registry serves it): the serial transport.
// There is no serial port (/dev/...) on this host, so opening one fails.
package rego.printlib.printdeviceorganizer.interacion;

public class SerialPort extends Connection {
    @Override
    public int open(String address) {
        return 0;
    }

    @Override
    protected void closeDevice() {
    }
}
