/*
 * Holds one static flag, enabled, which starts as true.
 */
package com.elterio.settings;

public final class Settings {
	public static boolean enabled = true;
}
