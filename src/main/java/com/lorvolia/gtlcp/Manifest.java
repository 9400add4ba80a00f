/*
 * Holds the app's custom permission name as a string constant for code.
 */
package com.lorvolia.gtlcp;

public final class Manifest {

    /** @attr ref android.R.styleable#AndroidManifestPermission_name
     */
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.lorvolia.gtlcp.permission.JPUSH_MESSAGE";
    }
}
