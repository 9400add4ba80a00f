package com.elterio.ble;

/**
 * 单例维护 Tracks the current BLE protocol frame sequence and cached hex string;
 * updates sequence and hex, and provides the sequence number as int.
 */

public class SequenceTracker {
    // 维护序列号
    private String sequence;

    private static String cachedHex ="";

    private static SequenceTracker instance;

    private final  String TAG = this.getClass ().getSimpleName ();

    private SequenceTracker() {
        // Starts at A0, so the first message built uses id A1.
        sequence = "A0";
    }

    public static SequenceTracker getInstance() {
        if(instance == null){
            instance = new SequenceTracker();
        }
        return instance;
    }

    /**
     * The field is static, so setting it through any instance changes it for all.
     */
    public static void setCachedHex(String cachedHex) {
        SequenceTracker.cachedHex = cachedHex;
    }

    public final void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public final int getSequenceNumber() {
        // Drops the first character and parses the rest as decimal, so "A5" gives 5. A non-digit
        // remainder throws NumberFormatException.
        return Integer.parseInt(sequence.substring(1));
    }
}
