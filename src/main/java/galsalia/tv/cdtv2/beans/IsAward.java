/*
 * Result of an award draw carried as plain strings: result, pcount, awards, allawards, s, seqid,
 * msg and alertmsg. No field is parsed or checked here, so null only means the field was never
 * set.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：活动中奖结果
 */
public class IsAward {
	private String result;
	private String pcount;
	private String awards;
	private String allawards;
	private String s;
	/**
	 * Kept as a String, as in Gamer, so comparing the two needs no conversion.
	 */
	private String seqid;
	private String msg;
	private String alertmsg;	// 提示文案

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getPcount() {
		return pcount;
	}

	public void setPcount(String pcount) {
		this.pcount = pcount;
	}

	public String getAwards() {
		return awards;
	}

	public void setAwards(String awards) {
		this.awards = awards;
	}

	public String getAllawards() {
		return allawards;
	}

	public void setAllawards(String allawards) {
		this.allawards = allawards;
	}

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	public String getSeqid() {
		return seqid;
	}

	public void setSeqid(String seqid) {
		this.seqid = seqid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getAlertmsg() {
		return alertmsg;
	}

	public void setAlertmsg(String alertmsg) {
		this.alertmsg = alertmsg;
	}
}
