/*
 * Holds a Commodity and a PecialSale side by side. Each has its own setter, and neither is checked
 * for null.
 */
package com.lorvolia.gtlcp.bean;

public class ProductDetailModel {
	private Commodity commodity; //商品详情
	private PecialSale pecialSale;
	public PecialSale getPecialSale() {
		return pecialSale;
	}
	public void setPecialSale(PecialSale pecialSale) {
		this.pecialSale = pecialSale;
	}
	public Commodity getCommodity() {
		return commodity;
	}
	public void setCommodity(Commodity commodity) {
		this.commodity = commodity;
	}
	

}
