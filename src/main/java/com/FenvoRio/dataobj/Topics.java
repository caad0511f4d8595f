package com.FenvoRio.dataobj;

/**
 * Child entry for AdapterExpandable. topic_id holds the chapter id and prophet_id_topic the topic's
 * own id; both must be integer strings because the screens parse them.
 */
public class Topics {

	private String topic_id;
	private String prophet_id_topic;
	private String p_t_bookid;
	private String topics;
	private String prophetidtexthidden;

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public String getProphet_id_topic() {
		return prophet_id_topic;
	}

	public void setProphet_id_topic(String prophet_id_topic) {
		this.prophet_id_topic = prophet_id_topic;
	}

	public String getP_t_bookid() {
		return p_t_bookid;
	}

	public void setP_t_bookid(String p_t_bookid) {
		this.p_t_bookid = p_t_bookid;
	}

	public String getTopics() {
		return topics;
	}

	public void setTopics(String topics) {
		this.topics = topics;
	}

	public String getProphetidtexthidden() {
		return prophetidtexthidden;
	}

	public void setProphetidtexthidden(String prophetidtexthidden) {
		this.prophetidtexthidden = prophetidtexthidden;
	}

}
