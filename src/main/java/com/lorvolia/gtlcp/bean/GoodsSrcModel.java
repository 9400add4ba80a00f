/*
 * Carries one goods source as three independent strings, its id, name and serial code, set and
 * read with plain accessors and, unlike the neighbouring beans, not marked Serializable.
 */
package com.lorvolia.gtlcp.bean;

/**
 * 货源模型
 */
public class GoodsSrcModel {
	//货源Id
	private String goodsSrcId;
	//货源名称
	private String goodsSrcName;
	//货源编码
	private String goodsSrcSn;

	public String getGoodsSrcId() {
		return goodsSrcId;
	}

	public void setGoodsSrcId(String goodsSrcId) {
		this.goodsSrcId = goodsSrcId;
	}

	public String getGoodsSrcName() {
		return goodsSrcName;
	}

	public void setGoodsSrcName(String goodsSrcName) {
		this.goodsSrcName = goodsSrcName;
	}

	public String getGoodsSrcSn() {
		return goodsSrcSn;
	}

	public void setGoodsSrcSn(String goodsSrcSn) {
		this.goodsSrcSn = goodsSrcSn;
	}
}
