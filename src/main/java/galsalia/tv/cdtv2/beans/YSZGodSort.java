/*
 * One ranking row with name, img_url, win rate, num, vnum, vtime, k and uid. uid is an int while
 * everything else, including rate, is a String, so ranking by rate needs parsing first.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：神算子排行
 */
public class YSZGodSort {
	private String img_url;
	private String k;
	private String name;
	private String num;
	private String rate;	// 胜率
	/**
	 * uid is an int here but a String in Ranking_bean and UserLogin, so joining those lists needs
	 * a conversion.
	 */
	private int uid;
	private String vnum;
	private String vtime;

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getK() {
		return k;
	}

	public void setK(String k) {
		this.k = k;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getVnum() {
		return vnum;
	}

	public void setVnum(String vnum) {
		this.vnum = vnum;
	}

	public String getVtime() {
		return vtime;
	}

	public void setVtime(String vtime) {
		this.vtime = vtime;
	}
}
