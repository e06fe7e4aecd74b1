package com.github.gzuliyujiang.oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the OAID library's DeviceIdentifier, which no registry here serves. The phone makers'
 * id services it talks to aren't here: getOAID reads the id the device's settings hold ("" where none);
 * getIMEI asks TelephonyManager ("" where Android refuses).
 */
public final class DeviceIdentifier {

    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOAID(Context context) {
        String oaid = Settings.Global.getString(context.getContentResolver(), "oaid");
        return oaid == null ? "" : oaid;
    }
}
