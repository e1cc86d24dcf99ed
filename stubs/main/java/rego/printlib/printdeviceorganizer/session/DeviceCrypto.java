// Stand-in for the printer maker's SDK (rego.printlib, no registry serves it): the maker's secret
// device-authentication cipher, which can't be had. This stand-in always refuses: it makes no
// answer a printer or a listener could give. encrypt and derive fill in fresh random bytes, and
// decrypt fills in the complement of the challenge, which never matches it.
package rego.printlib.printdeviceorganizer.session;

import java.security.SecureRandom;

public final class DeviceCrypto {
    private static final SecureRandom RANDOM = new SecureRandom();
    public final byte[] challenge = new byte[8];

    public static void derive(byte[] key, byte[] out) {
        RANDOM.nextBytes(out);
    }

    public void encrypt(byte[] in, byte[] out) {
        RANDOM.nextBytes(out);
    }

    public void decrypt(byte[] in, byte[] out) {
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) ~challenge[out.length - 1 - i];
        }
    }
}
