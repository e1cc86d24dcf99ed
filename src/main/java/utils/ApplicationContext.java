package utils;

import android.app.Application;

import rego.printlib.export.regoPrinter;

/**
 * The app's Application. It keeps the RG-E48 printer object and its connection state for the
 * screens that print through it.
 */
public class ApplicationContext extends Application {
    private regoPrinter printer;
    private int state;
    private String name;

    public void setObject() {
        printer = new regoPrinter(this);
    }

    public regoPrinter getObject() {
        return printer;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setName(String name) {
        this.name = name;
    }
}
