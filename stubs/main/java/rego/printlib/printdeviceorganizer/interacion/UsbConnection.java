// Stand-in for the printer maker's SDK (rego.printlib, no registry serves it): the USB transport.
// There is no USB printer on this host, so opening one fails.
package rego.printlib.printdeviceorganizer.interacion;

public class UsbConnection extends Connection {
    @Override
    public int open(String address) {
        return 0;
    }

    @Override
    protected void closeDevice() {
    }
}
