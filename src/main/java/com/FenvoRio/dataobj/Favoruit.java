/*
 * Plain holder of four strings with getters and setters; nothing is validated, so any field stays
 * null until its setter runs.
 */
package com.FenvoRio.dataobj;

/**
 * One favourite entry. FavruitAdapter shows name, title and topicidfav. TopicDetail is only carried
 * along.
 */
public class Favoruit {

	private String prophetnamefav;
	private String Topictitlefav;
	private String TopicDetail;
	private String topicidfav;
	
	public String getTopicidfav() {
		return topicidfav;
	}
	public void setTopicidfav(String topicidfav) {
		this.topicidfav = topicidfav;
	}
	public String getProphetnamefav() {
		return prophetnamefav;
	}
	public void setProphetnamefav(String prophetnamefav) {
		this.prophetnamefav = prophetnamefav;
	}
	public String getTopictitlefav() {
		return Topictitlefav;
	}
	public void setTopictitlefav(String topictitlefav) {
		Topictitlefav = topictitlefav;
	}
	public String getTopicDetail() {
		return TopicDetail;
	}
	public void setTopicDetail(String topicDetail) {
		TopicDetail = topicDetail;
	}

}
