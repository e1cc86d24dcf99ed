package com.syterex.somanet;

import android.nfc.Tag;
import android.util.Log;

/**
 * NFC Card Handler - Provides common NFC card operations
 * This class contains utility methods for handling NFC cards
 */
public class NFCCardHandler {
    
    private static final String TAG = "NFCCardHandler";
    
    /**
     * Convert byte array to hex string
     */
    public static String bytesToHexString(byte[] src) {
        // Null and empty input both give null rather than "". For example, {0x0A, 0xFF} gives
        // "0AFF".
        if (src == null || src.length <= 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : src) {
            int v = b & 0xFF;
            String hv = String.format("%02X", v);
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase();
    }
    
    /**
     * Convert byte array to hex string with 000 suffix
     */
    public static String bytesToHexString(byte[] src, boolean addSuffix) {
        String hexString = bytesToHexString(src);
        // The suffix is only added to a non-null result. The same bytes give "0AFF000", matching
        // MainActivity's own conversion.
        if (hexString != null && addSuffix) {
            hexString += "000";
        }
        return hexString;
    }
    
    /**
     * Handle card detection - wrapper for common card operations
     */
    public static void handleCard(Tag tag, CardOperationCallback callback) {
        // A null tag goes to onError and onCardDetected is not called. Otherwise the callback runs
        // synchronously on the caller's thread.
        if (tag == null) {
            callback.onError("No tag detected");
            return;
        }
        
        String cardId = CustomNFCManager.getCardId(tag);
        CustomNFCManager.CardType cardType = CustomNFCManager.getCardType(tag);
        
        Log.d(TAG, "Card detected - ID: " + cardId + ", Type: " + cardType);
        
        callback.onCardDetected(cardId, cardType, tag);
    }
    
    /**
     * Callback interface for card operations
     */
    public interface CardOperationCallback {
        void onCardDetected(String cardId, CustomNFCManager.CardType cardType, Tag tag);
        void onError(String error);
    }
}
