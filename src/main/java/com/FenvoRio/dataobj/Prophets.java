/*
 * Holds one group for AdapterExpandable: a book id, a prophet id and name, a hidden id text, and
 * its list of Topics. The topic list is null until setTopicsarray runs, which the adapter counts
 * as zero children, and the prophet id must be a numeric string because the adapter parses it with
 * Integer.parseInt.
 */
package com.FenvoRio.dataobj;

import java.util.ArrayList;

public class Prophets {



	private String p_bookid;
	private String prophetidtexthidden;
	private String prophet_id;
	private String prophet_name;
	
	private ArrayList<Topics> topicsarray;
	
	public String getP_bookid() {
		return p_bookid;
	}

	public void setP_bookid(String p_bookid) {
		this.p_bookid = p_bookid;
	}

	public String getProphetidtexthidden() {
		return prophetidtexthidden;
	}

	public void setProphetidtexthidden(String prophetidtexthidden) {
		this.prophetidtexthidden = prophetidtexthidden;
	}

	public String getProphet_id() {
		return prophet_id;
	}

	public ArrayList<Topics> getTopicsarray() {
		// Returns the stored list itself, so callers edit the same list.
		return topicsarray;
	}

	public void setTopicsarray(ArrayList<Topics> topicsarray) {
		this.topicsarray = topicsarray;
	}

	public void setProphet_id(String prophet_id) {
		this.prophet_id = prophet_id;
	}

	public String getProphet_name() {
		return prophet_name;
	}

	public void setProphet_name(String prophet_name) {
		this.prophet_name = prophet_name;
	}


}
