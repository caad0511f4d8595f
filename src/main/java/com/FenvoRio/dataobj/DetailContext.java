/*
 * Plain holder for one detail record: five string fields, detailid, C_ID, detail_bookid, topicID
 * and Detail, each with a getter and setter that store the value without any check.
 */
package com.FenvoRio.dataobj;

public class DetailContext {
	
	
	private String detailid;
	private String C_ID;
	private String detail_bookid;
	private String topicID;
	private String Detail;
	
	
	
	public String getDetailid() {
		return detailid;
	}
	public void setDetailid(String detailid) {
		this.detailid = detailid;
	}
	public String getC_ID() {
		return C_ID;
	}
	public void setC_ID(String c_ID) {
		C_ID = c_ID;
	}
	public String getDetail_bookid() {
		return detail_bookid;
	}
	public void setDetail_bookid(String detail_bookid) {
		this.detail_bookid = detail_bookid;
	}
	public String getTopicID() {
		return topicID;
	}
	public void setTopicID(String topicID) {
		this.topicID = topicID;
	}
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	
	

}
