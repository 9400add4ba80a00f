package com.lorvolia.gtlcp.ui.customview;

/**
 * Licence plate keyboard of the add-vehicle screen. The screen only declares a field of this
 * type and never creates or calls one, so the class holds no members.
 */
public class VehicleKeyboardUtil {
}
