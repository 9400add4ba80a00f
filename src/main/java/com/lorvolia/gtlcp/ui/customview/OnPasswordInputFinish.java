/*
 * Declares a single callback method that receives the entered password as a string.
 */
package com.lorvolia.gtlcp.ui.customview;

public interface OnPasswordInputFinish {
	/**
	 * 输入完成事件
	 */
	public void inputFinish(String passwordStr);
}
