package com.lorvolia.gtlcp.utils;

/**
 * Input checks under the names some screens use; the patterns are the ones in Utils.
 */
public class RegularVerification {

    public static boolean isMobile(String mobile) {
        return Utils.isMobileNO(mobile);
    }

    public static boolean isLicencePlateNumber(String plate) {
        return Utils.isLicencePlateNumber(plate);
    }
}
