/*
 * Plain holder for a DICT_ID and DICT_NAME pair, read and written through matching getters and
 * setters.
 */
package com.lorvolia.gtlcp.bean;

public class Youhao {
	private String DICT_ID;
	private String DICT_NAME;
	public String getDICT_ID() {
		return DICT_ID;
	}
	public String getDICT_NAME() {
		return DICT_NAME;
	}
	public void setDICT_ID(String dICT_ID) {
		DICT_ID = dICT_ID;
	}
	public void setDICT_NAME(String dICT_NAME) {
		DICT_NAME = dICT_NAME;
	}
	
	
}
