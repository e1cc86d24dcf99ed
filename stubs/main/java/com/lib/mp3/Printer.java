// Stand-in for the built-in printer of the vendor's handheld (com.lib.mp3.Printer, a device SDK no
// registry serves). It keeps what is printed as the paper roll's text.
package com.lib.mp3;

import android.content.Context;
import android.text.Html;

public class Printer {
    private static Printer instance;
    private final StringBuilder paper = new StringBuilder();

    public static synchronized Printer getInstance() {
        if (instance == null) instance = new Printer();
        return instance;
    }

    public void printTextHTML(Context context, String html) {
        paper.append(Html.fromHtml(html)).append('\n');
    }

    public void printText(String text) {
        paper.append(text);
    }
}
