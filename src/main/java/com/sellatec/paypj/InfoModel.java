/*
 * A serializable bean holding one payment request, filled through setters with no validation.
 * SmsPay.checkOrder reads the extension, order ID and cost ID, and the chosen pay view receives
 * the whole object. The lock flag starts as true, and all other fields start null or zero until
 * set.
 */
package com.sellatec.paypj;

import java.io.Serializable;

public class InfoModel implements Serializable {
	/**传入参数*/
	private static final long serialVersionUID = 1;
    private String d_gamename;

    public String getD_gamename() {
		return d_gamename;
	}
	public void setD_gamename(String d_gamename) {
		this.d_gamename = d_gamename;
	}
	public String getD_buyname() {
		return d_buyname;
	}
	public void setD_buyname(String d_buyname) {
		this.d_buyname = d_buyname;
	}
	/**
	 * Held as float, so a price such as 0.1 is stored only approximately.
	 */
	public float getD_price() {
		return d_price;
	}
	public void setD_price(float d_price) {
		this.d_price = d_price;
	}
	public String getD_companyname() {
		return d_companyname;
	}
	public void setD_companyname(String d_companyname) {
		this.d_companyname = d_companyname;
	}
	public String getD_servicemobile() {
		return d_servicemobile;
	}
	public void setD_servicemobile(String d_servicemobile) {
		this.d_servicemobile = d_servicemobile;
	}
	public String getD_remark() {
		return d_remark;
	}
	public void setD_remark(String d_remark) {
		this.d_remark = d_remark;
	}
	public String getS_orderID() {
		return s_orderID;
	}
	public void setS_orderID(String s_orderID) {
		this.s_orderID = s_orderID;
	}
	public String getS_extend() {
		return s_extend;
	}
	public void setS_extend(String s_extend) {
		this.s_extend = s_extend;
	}
	public String getS_costID() {
		return s_costID;
	}
	/**
	 * SmsPay uses this value as a key into the application's manifest metadata, not as a price.
	 */
	public void setS_costID(String s_costID) {
		
			this.s_costID = s_costID;
	}
	
	public boolean isF_lock() {
		return f_lock;
	}
	public void setF_lock(boolean f_lock) {
		this.f_lock = f_lock;
	}
	/**
	 *计费点名称
	 */
	private String d_buyname;
	/**
	 *计费点价格，单位元
	 */
	private float d_price;
	/**
	 *公司名称
	 */
	private String d_companyname;
	/**
	 *服务电话
	 */
	private String d_servicemobile;
	/**
	 *备注：
	 */
	private String d_remark;
	/**
	 *订单号
	 */
	private String s_orderID;
	/**
	 *扩展字段
	 */
	private String s_extend;
	/**
	 *计费点ID，充值点。
	 */
	private String s_costID;
	/**
	 *是否锁屏
	 */
	private boolean f_lock = true;
}
