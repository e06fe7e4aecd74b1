/*
 * Reads device identifiers, display figures and build strings through static calls. The telephony
 * and serial reads catch any Exception, such as a SecurityException when a permission is refused,
 * and return "". orEmpty turns null values into "". Android ID, screen and build reads are not
 * wrapped in try.
 */
package com.hzhj.libs.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 设备信息，系统拒绝时返回 ""
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceInfoUtils {

    public static String getImei(Context context) {
        try {
            return orEmpty(telephony(context).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getTelephonyImei(Context context) {
        try {
            return orEmpty(telephony(context).getImei());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            return orEmpty(telephony(context).getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSerialNumber() {
        try {
            // A SecurityException from Build.getSerial, raised when access is refused, is caught
            // here.
            return orEmpty(Build.getSerial());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * 屏幕分辨率 {宽, 高}
     */
    public static int[] getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 屏幕尺寸（英寸）
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels divided by dots per inch give inches for each side, and the diagonal is their
        // hypotenuse. For example, 1080/400 = 2.7 and 2340/400 = 5.85 give about 6.44, formatted
        // as "6.4". Locale.US keeps the dot as the decimal point.
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        return String.format(Locale.US, "%.1f", Math.sqrt(width * width + height * height));
    }

    public static String getMobileModel() {
        return orEmpty(Build.MODEL);
    }

    public static String getSystemVersion() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    // getSystemService can return null on a device without telephony. The callers' catch then
    // turns the NullPointerException into "".
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
