// Stand-in for the printer maker's SDK (rego.printlib, no registry serves it): what a printer model
// offers, read from /assets/printconf.xml under the model name the session was made with (the
// "general" section when the model has no entry of its own): its interfaces, the device
// verification it requires, its label protocol version and its scale.
package rego.printlib.printdeviceorganizer.session;

import java.util.Arrays;

import rego.printlib.config.ConfigFileType;
import rego.printlib.config.PrintConfigReader;

public final class PrinterSettings {
    private final String interfaces;
    private final String verify;
    private final String label;
    String scale;

    public PrinterSettings(PrinterSession session) {
        PrintConfigReader reader = new PrintConfigReader();
        reader.type = ConfigFileType.PT_CONFIG;
        interfaces = reader.readConfigValue(session.address, "interface");
        verify = reader.readConfigValue(session.address, "verify");
        label = reader.readConfigValue(session.address, "label");
        scale = reader.readConfigValue(session.address, "scale");
    }

    public boolean hasInterface(String name) {
        return interfaces != null && Arrays.asList(interfaces.split(",")).contains(name);
    }

    public boolean hasVerifyVersion(String version) {
        return version.equalsIgnoreCase(verify);
    }

    public boolean hasLabelVersion(String version) {
        return version.equalsIgnoreCase(label);
    }
}
