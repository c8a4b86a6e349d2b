/*
 * Data for one draw: the award amount, term number, next draw time, winning number and winning
 * user, plus info, infourl, prizeurl, warninfo, mines and open. Every field except open is a
 * string passed through unchanged.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：唯一中奖
 */
public class Unique {
	private String awardcoin;	// 奖金
	private String info;
	private String infourl;
	private String mines;
	private String nexttime;	// 下期时间
	/**
	 * open is the only primitive field, so a value never set reads 0 and cannot be told apart from
	 * a received 0.
	 */
	private int open;
	private String prizeurl;
	/**
	 * The winning number is kept as text, so leading zeros such as "007" survive where an int
	 * would drop them.
	 */
	private String wardnum;	// 中奖号码
	private String warduser;	// 中奖用户
	private String warninfo;
	/**
	 * termnum is a String, while Termlist names its episode id tid, so linking the two is left to
	 * the caller.
	 */
	private String termnum;	// 期数

	public String getAwardcoin() {
		return awardcoin;
	}

	public void setAwardcoin(String awardcoin) {
		this.awardcoin = awardcoin;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getInfourl() {
		return infourl;
	}

	public void setInfourl(String infourl) {
		this.infourl = infourl;
	}

	public String getMines() {
		return mines;
	}

	public void setMines(String mines) {
		this.mines = mines;
	}

	public String getNexttime() {
		return nexttime;
	}

	public void setNexttime(String nexttime) {
		this.nexttime = nexttime;
	}

	public int getOpen() {
		return open;
	}

	public void setOpen(int open) {
		this.open = open;
	}

	public String getPrizeurl() {
		return prizeurl;
	}

	public void setPrizeurl(String prizeurl) {
		this.prizeurl = prizeurl;
	}

	public String getWardnum() {
		return wardnum;
	}

	public void setWardnum(String wardnum) {
		this.wardnum = wardnum;
	}

	public String getWarduser() {
		return warduser;
	}

	public void setWarduser(String warduser) {
		this.warduser = warduser;
	}

	public String getWarninfo() {
		return warninfo;
	}

	public void setWarninfo(String warninfo) {
		this.warninfo = warninfo;
	}

	public String getTermnum() {
		return termnum;
	}

	public void setTermnum(String termnum) {
		this.termnum = termnum;
	}
}
