// Stand-in for com.printlib.util.HexConverter, the printer maker's SDK's hex decoder (no registry
// serves it): hex text to bytes, as the SDK's HexUtil does.
package com.printlib.util;

import com.util.hex.HexUtil;

public final class HexConverter {
    private HexConverter() {
    }

    public static byte[] hexToBytes(String hex) {
        return HexUtil.hexToBytes(hex);
    }
}
