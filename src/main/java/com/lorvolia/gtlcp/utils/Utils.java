package com.lorvolia.gtlcp.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.lorvolia.gtlcp.LatteApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Common helpers: blank checks, money in fen/yuan, times given as millisecond strings, input
 * checks (mobile, plate, ID card), device and version info.
 */
public class Utils {

    /** Mainland mobile number: 11 digits starting with 1 and a second digit 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Plate number: province character, a letter, then 5 letters/digits (6 for new-energy plates),
     * optionally ending in 挂/学/警/港/澳.
     */
    private static final Pattern PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$");

    /** True for null, or for a value whose text is empty or only spaces. */
    public static boolean isBlank(Object value) {
        return value == null || value.toString().trim().length() == 0;
    }

    /** Left-pads str with '0' to length; a longer str is returned unchanged. */
    public static String addzero(String str, int length) {
        StringBuilder sb = new StringBuilder(str);
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /** Fen to yuan with two decimals, e.g. 1234 gives "12.34". */
    public static String changeF2Y(int amount) {
        return BigDecimal.valueOf(amount).divide(new BigDecimal(100)).setScale(2).toPlainString();
    }

    /** Yuan to fen as a whole number, e.g. "12.3" gives "1230". */
    public static String changeY2F(String amount) {
        return new BigDecimal(amount.trim()).multiply(new BigDecimal(100))
                .setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Yuan to fen, e.g. 12 gives "1200". */
    public static String changeY2F(Long amount) {
        return BigDecimal.valueOf(amount).multiply(new BigDecimal(100)).toPlainString();
    }

    /** An amount in fen, as text, shown in yuan with two decimals; blank gives "0.00". */
    public static String getTradeAmountYuan(String amount) {
        if (isBlank(amount) || "null".equals(amount)) {
            return "0.00";
        }
        return new BigDecimal(amount.trim()).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString();
    }

    /** A millisecond timestamp as text, shown in the pattern TimeUtils.TimetoTranslate gives type. */
    public static String dateToStr(String type, String time) {
        if (isBlank(time) || "null".equals(time)) {
            return "";
        }
        return TimeUtils.TimetoTranslate(type, Long.parseLong(time.trim()));
    }

    /** A millisecond timestamp as text, shown as yyyy-MM-dd HH:mm; blank gives "". */
    public static String getStrTime(String time) {
        if (isBlank(time) || "null".equals(time)) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time.trim())));
    }

    /** A millisecond timestamp as text, as a Date. */
    public static Date hijianchuoChangeToDate(String time) {
        return new Date(Long.parseLong(time.trim()));
    }

    /** True when the millisecond timestamp lies in the future (not started yet). */
    public static boolean compareTime(String time) {
        return Long.parseLong(time.trim()) > System.currentTimeMillis();
    }

    /** True when the time, yyyy-MM-dd HH:mm:ss, lies in the future. */
    public static boolean compareTimeForIntegral(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            return date.getTime() > System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** True when two yyyy-MM-dd dates are at most 30 days apart. */
    public static boolean judgeTwoTimeInterval(String start, String end) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long days = Math.abs(sdf.parse(end).getTime() - sdf.parse(start).getTime()) / (24L * 3600 * 1000);
            return days <= 30;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Publish time (millisecond timestamp) relative to now: 刚刚, N分钟前, N小时前, N天前, else the
     * date.
     */
    public static String getStandardDate(String time) {
        if (isBlank(time) || "null".equals(time)) {
            return "";
        }
        long then = Long.parseLong(time.trim());
        long diff = (System.currentTimeMillis() - then) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        } else if (diff < 30L * 24 * 3600) {
            return diff / (24 * 3600) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(then));
    }

    /**
     * A coordinate from the vehicle position service, given in 1/600000 degree, as decimal
     * degrees text.
     */
    public static String getLongitude(String value) {
        return new BigDecimal(value.trim()).divide(new BigDecimal(600000), 6, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Straight-line distance in km with two decimals. */
    public static String caculateDistance(LatLng start, LatLng end) {
        float meters = AMapUtils.calculateLineDistance(start, end);
        return String.format(Locale.CHINA, "%.2f", meters / 1000f);
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.replace(" ", "")).matches();
    }

    public static boolean isLicencePlateNumber(String plate) {
        return plate != null && PLATE.matcher(plate.trim().toUpperCase(Locale.ROOT)).matches();
    }

    /** A plate (or name) of Chinese characters, letters and digits only, 2 to 10 long. */
    public static boolean isValidateNickname(String name) {
        return name != null && name.trim().matches("^[\\u4e00-\\u9fa5A-Za-z0-9]{2,10}$");
    }

    /** 18-digit ID card number (last may be X) with a valid check digit, or a 15-digit old one. */
    public static boolean isIDCard(String id) {
        if (id == null) {
            return false;
        }
        id = id.trim().toUpperCase(Locale.ROOT);
        if (id.matches("^\\d{15}$")) {
            return true;
        }
        if (!id.matches("^\\d{17}[0-9X]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return checks.charAt(sum % 11) == id.charAt(17);
    }

    public static int dip2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void copyContentToClipboard(String content, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", content));
    }

    /** The device's Android ID. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(LatteApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Writes the bitmap as a JPEG into the cache folder and returns the file. */
    public static File getFile(Bitmap bitmap) {
        File file = new File(LatteApplication.instance.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
