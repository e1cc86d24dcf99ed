package com.syterex.somanet;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.util.Log;

import java.io.IOException;

/**
 * NFC Manager for SOMA System
 * Works with card serial numbers for student lookup
 */
public class CustomNFCManager {
    /**
     * Logging tag shared with the nested helper classes, which log through it.
     */
    private static final String TAG = "CustomNFCManager";

    /**
     * Process-wide instance; it keeps the context of the first caller for as long as it lives.
     */
    private static CustomNFCManager instance;
    private Context context;
    private NfcAdapter nfcAdapter;
    private boolean isInitialized = false;

    public enum CardType {
        MIFARE_CLASSIC,
        MIFARE_ULTRALIGHT,
        ISO_DEP,
        NFC_A
    }

    private CustomNFCManager(Context context) {
        this.context = context;
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(context);
    }

    /**
     * Get singleton instance of CustomNFCManager
     */
    public static CustomNFCManager getInstance(Context context, CardType cardType) {
        if (instance == null) {
            instance = new CustomNFCManager(context);
        }
        return instance;
    }

    /**
     * Initialize the NFC device
     * @return 0 for success, negative values for errors
     */
    public int InitDev() {
        try {
            if (nfcAdapter == null) {
                Log.e(TAG, "NFC not supported on this device");
                return -1; // NFC not supported
            }

            if (!nfcAdapter.isEnabled()) {
                Log.e(TAG, "NFC is disabled");
                return -2; // NFC disabled
            }

            isInitialized = true;
            Log.d(TAG, "NFC Manager initialized successfully");
            return 0; // Success

        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize NFC Manager", e);
            return -3; // Initialization failed
        }
    }

    /**
     * Release the NFC device
     */
    public void ReleaseDev() {
        // Clears the flag only; the adapter stays referenced, so InitDev can be called again.
        isInitialized = false;
        Log.d(TAG, "NFC Manager released");
    }

    /**
     * Placeholder; card data is read from the tag via getCardId()
     */
    public byte[] SearchCard() {
        return null;
    }

    /**
     * Extract card ID from NFC Tag
     * Returns uppercase hex string or null if failed
     */
    public static String getCardId(Tag tag) {
        if (tag == null) {
            return null;
        }

        byte[] cardId = tag.getId();
        if (cardId == null || cardId.length == 0) {
            return null;
        }

        // Convert to uppercase hexadecimal string
        StringBuilder hexString = new StringBuilder();
        for (byte b : cardId) {
            hexString.append(String.format("%02X", b));
        }

        return hexString.toString().toUpperCase();
    }

    /**
     * Get card type from NFC Tag
     */
    public static CardType getCardType(Tag tag) {
        // The tag must be non-null. The first tech-list entry matching any of the four kinds wins,
        // so list order decides the result.
        String[] techList = tag.getTechList();

        for (String tech : techList) {
            if (tech.equals(MifareClassic.class.getName())) {
                return CardType.MIFARE_CLASSIC;
            } else if (tech.equals(MifareUltralight.class.getName())) {
                return CardType.MIFARE_ULTRALIGHT;
            } else if (tech.equals(IsoDep.class.getName())) {
                return CardType.ISO_DEP;
            } else if (tech.equals(NfcA.class.getName())) {
                return CardType.NFC_A;
            }
        }

        // Tags reporting none of the four technologies are also reported as NFC_A.
        return CardType.NFC_A; // Default fallback
    }

    /**
     * Check if NFC Manager is initialized
     */
    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Check if NFC is available and enabled
     */
    public boolean isNfcEnabled() {
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    /**
     * Closes the connection a helper below opened, whether its operation worked or threw.
     */
    private static void close(TagTechnology technology) {
        try {
            technology.close();
        } catch (IOException e) {
            Log.e(TAG, "Error closing the tag connection", e);
        }
    }

    // Helper methods for MIFARE Classic operations
    public static class MifareOperations {

        /**
         * Authenticate with MIFARE Classic card using key A
         */
        public static boolean authenticateCard(Tag tag, byte[] key, int sectorIndex) {
            // MifareClassic.get returns null when the tag lacks that technology.
            MifareClassic mifareClassic = MifareClassic.get(tag);
            if (mifareClassic == null) {
                return false;
            }

            try {
                // Each helper opens and closes its own connection, so calls do not share one
                // session.
                mifareClassic.connect();
                // Key A for MIFARE Classic is 6 bytes.
                return mifareClassic.authenticateSectorWithKeyA(sectorIndex, key);
            } catch (IOException e) {
                Log.e(TAG, "Error authenticating MIFARE card", e);
                return false;
            } finally {
                close(mifareClassic);
            }
        }

        /**
         * Read data from MIFARE Classic block
         */
        public static byte[] readBlock(Tag tag, int blockIndex) {
            // Returns one 16-byte block, or null on a non-Classic tag or I/O failure.
            MifareClassic mifareClassic = MifareClassic.get(tag);
            if (mifareClassic == null) {
                return null;
            }

            try {
                mifareClassic.connect();
                return mifareClassic.readBlock(blockIndex);
            } catch (IOException e) {
                Log.e(TAG, "Error reading MIFARE block", e);
                return null;
            } finally {
                close(mifareClassic);
            }
        }

        /**
         * Write data to MIFARE Classic block
         */
        public static boolean writeBlock(Tag tag, int blockIndex, byte[] data) {
            // Only IOException is caught; other exceptions from the library reach the caller.
            MifareClassic mifareClassic = MifareClassic.get(tag);
            if (mifareClassic == null) {
                return false;
            }

            try {
                mifareClassic.connect();
                mifareClassic.writeBlock(blockIndex, data);
                return true;
            } catch (IOException e) {
                Log.e(TAG, "Error writing MIFARE block", e);
                return false;
            } finally {
                close(mifareClassic);
            }
        }
    }

    // Helper methods for ISO-DEP operations
    public static class IsoDepOperations {

        /**
         * Send APDU command to ISO-DEP card
         */
        public static byte[] transceive(Tag tag, byte[] command) {
            // The response includes the card's trailing status word. Null means no ISO-DEP support
            // or an I/O failure.
            IsoDep isoDep = IsoDep.get(tag);
            if (isoDep == null) {
                return null;
            }

            try {
                isoDep.connect();
                return isoDep.transceive(command);
            } catch (IOException e) {
                Log.e(TAG, "Error in ISO-DEP transceive", e);
                return null;
            } finally {
                close(isoDep);
            }
        }
    }
}
