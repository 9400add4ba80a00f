package com.elterio.util;

import android.content.Context;

/**
 * The bonded OBU's Bluetooth address. It is the address AddressPreferences keeps, under the names
 * OBUManager calls.
 */
public final class BondPreferences {

    public static String getAddress(Context context) {
        return AddressPreferences.getSavedAddress(context);
    }

    public static void saveAddress(Context context, String address) {
        AddressPreferences.saveAddress(context, address);
    }
}
