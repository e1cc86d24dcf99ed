// Stand-in for the printer maker's SDK (rego.printlib, no registry serves it): how a finished print
// reaches the printer: plain command bytes, or framed by the SDK's packet protocol (v1, v2).
package rego.printlib.export;

public enum PrintMode {
    TM_NORMAL(0),
    TM_DT_V1(1),
    TM_DT_V2(2);

    private final int code;

    PrintMode(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
