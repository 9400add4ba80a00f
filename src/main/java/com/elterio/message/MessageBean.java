/*
 * Holds one protocol frame as uppercase hex strings. toFrameHex joins the fields covered by the
 * checksum, toString joins the whole frame, and the numeric getters parse the hex fields.
 */
package com.elterio.message;

import java.util.Locale;

/**
 * A shared unit for the BLE protocol. Represents a communication protocol message.
 */
public final class MessageBean {

	/**
	 * 协议定义：消息体由以下的若干部分组成。
	 字段	含义	描述
	 prefix	起始域	整个消息的开始标识为0X24
	 id	序列ID	一条较长的消息包含多个连续的帧，每个帧都对应一个id，取值范围A0~A7
	 index	数据帧编号	从帧0开始编号
	 total	本次包含帧的总数	采用16进制表示
	 length	本帧内数据的长度	采用16进制表示
	 payload	数据域	包含消息的数据
	 checkSum	校验和	从序列ID（包含ID）字段到数据（包含数据）的异或值
	 */
	private String prefix;

	private String id;

	private String index;

	private String total;

	private String length;

	private String payload;

	private String checksum;

	{
		prefix = "";
		id = "";
		index = "";
		total = "";
		length = "";
		payload = "";
		checksum = "";
	}

	//--------------------------------------------------------

	// 将十六进制串按两个字符拆分
	private static String[] str2Bytes(String str){
		String digit;
		// Splits into two-character tokens. A trailing odd character is dropped, because the array
		// holds length/2 entries.
		String[] val = new String[str.length() / 2]; 
		for(int i = 0;  i < val.length; i++){
			try {
				digit = str.substring(i * 2, i * 2+ 2);
				val[i] = digit;
			} catch (Exception e) {
				e.printStackTrace();
			}


		}
		return val;
	}

	// 返回两个字符对调后的包ID
	public final String reversedId() {
		// Swaps the two id characters, e.g. "A3" becomes "3A"; the id needs at least two
		// characters.
		char[] _id = id.toCharArray ();	
		return new String (new char[] {_id[1], _id[0]});
	}
	
	// 设置头部数据
	public final void setPrefix (String prefix) {
		// Every setter uppercases with Locale.ENGLISH, so id and index comparisons and toString
		// output do not depend on input case or device locale.
		this.prefix = prefix.toUpperCase(Locale.ENGLISH);
	}
	
	// 返回包ID值
	public final String getId () {
		return id;
	}	
	
	// 设置包ID值
	public final void setId (String id) {
		this.id = id.toUpperCase(Locale.ENGLISH);
	}
	
	// 返回包索引值
	public final String getIndex () {
		return index;
	}
	
	// 设置包索引值
	public final void setIndex (String index) {
		this.index = index.toUpperCase(Locale.ENGLISH);
	}
	
	// 返回包索引值
	public final int indexValue () {
		// The index is hex, e.g. "0A" gives 10.
		return Integer.parseInt (index, 16);
	}
	
	// 设置包总数
	public final void setTotal (String total) {
		this.total = total.toUpperCase(Locale.ENGLISH);
	}

	public final String getTotal() {
		return total;
	}
	
	// 设置包长度
	public final void setLength (String length) {
		this.length = length.toUpperCase(Locale.ENGLISH);
	}

	public final int totalValue () {
		return Integer.parseInt (total, 16);
	}

	public final void setPayload (String payload) {
		this.payload = payload.toUpperCase(Locale.ENGLISH);
	}

	public final int lengthValue () {
        
		return Integer.parseInt (length, 16);
	}

	public final void setChecksum (String checkSum) {
		this.checksum = checkSum.toUpperCase(Locale.ENGLISH);
	}
	
	public final String getPayload () {

		return payload;
	}
	
	public final boolean verifyChecksum () {
		int verifyCode = 0;
		// XORs every byte from id through payload, leaving out prefix and checksum. For example,
		// id A0, index 00, total 01, length 01 and payload 05 give A0^00^01^01^05 = A5, which must
		// equal the parsed checksum.
		String frame = toFrameHex();
		String[] bytes = str2Bytes (frame);
		int length = bytes.length;
		for (int i = 0; i < length; i ++)
			verifyCode ^= Integer.parseInt (bytes[i], 16);

		return verifyCode == Integer.parseInt (checksum, 16);
	}

	public final String toFrameHex() {
		return new StringBuilder()
			.append (id)
			.append (index)
			.append (total)
			.append (this.length)
			.append (payload)
			.toString();
	}
	
	@Override
	public final String toString() {
		// Wire order: prefix, id, index, total, length, payload, checksum.
		StringBuffer buff = new StringBuffer ();
		buff.append (prefix);
		buff.append (id);
		buff.append (index);		
		buff.append (total);
		buff.append (this.length);
		buff.append (payload);
		buff.append (checksum);

		return buff.toString ();
	}
}
