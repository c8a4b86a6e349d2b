/*
 * One leaderboard row with phone, uid, gold and rank.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：排行榜
 */
public class Ranking_bean {
	private String phone;
	private String uid;
	private String gold;	// 金币
	/**
	 * rank and gold are Strings, so sorting them as text puts "10" before "2"; parse them first.
	 */
	private String rank;	// 名次

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
}
