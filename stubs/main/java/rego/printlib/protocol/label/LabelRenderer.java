// Stand-in for the printer maker's SDK (rego.printlib, no registry serves it): the label page drawn
// as an image. Nothing in this app draws on it, so a page is a blank raster of the label's size
// (scaled by the model's dots per unit), sent as the ESC/POS raster image command GS v 0; every
// protocol version gets the same command.
package rego.printlib.protocol.label;

import rego.printlib.printdeviceorganizer.interacion.Connection;

public final class LabelRenderer {
    private final int widthBytes;
    private final int heightDots;

    private LabelRenderer(int widthBytes, int heightDots) {
        this.widthBytes = widthBytes;
        this.heightDots = heightDots;
    }

    public static LabelRenderer create(int width, int height, float xDpi, float yDpi) {
        return new LabelRenderer(((int) (width * xDpi) + 7) / 8, (int) (height * yDpi));
    }

    public byte[] buildFirstPage(int protocolVersion) {
        return buildPage(protocolVersion);
    }

    public byte[] buildPage(int protocolVersion) {
        byte[] page = new byte[8 + widthBytes * heightDots];
        page[0] = 0x1d;
        page[1] = 'v';
        page[2] = '0';
        page[4] = (byte) widthBytes;
        page[5] = (byte) (widthBytes >> 8);
        page[6] = (byte) heightDots;
        page[7] = (byte) (heightDots >> 8);
        return page;
    }

    public void sendPage(Connection connection, int mode) {
        byte[] page = buildPage(5);
        connection.write(page, 0, page.length);
    }
}
