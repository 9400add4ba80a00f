/*
 * Carries a result status: setCode stores resultCode "0", and setErrorCodeAndMsg stores "1" with
 * the given error code and message. Until either is called, all three getters return null.
 */
package com.lorvolia.gtlcp.bean.settmentDetail;

import java.io.Serializable;

public class BaseVo  implements Serializable  {
	 private static final long serialVersionUID = -4379893797971691973L;
	 private String resultCode;
	 private  String errorCode;
	 private String errorMsg;
	 public void setCode(String resultCode) {
		 this.resultCode = "0";
	   }
	 public void setErrorCodeAndMsg(String errorCode, String errorMsg) {
		    this.resultCode = "1";
		    this.errorCode = errorCode;
		    this.errorMsg = errorMsg;
	   }
	 
	public String getResultCode() {
		return resultCode;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
}
