/*
 * Loads the native DesMac library when the class is initialized, and declares one native
 * authentication-code routine.
 */
package com.util;

public class DesMacUtil {
	static {
		System.loadLibrary("DesMac");
	}
	public native byte[] CalAuthCode(byte[] cardRand, byte[] keyIndex, byte[] plainText, byte[] iv);
}
