/*
 * Sign-in reward, stored as a title and a gold amount, both strings.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：签到奖励
 */
public class Sign_in_dialog_bean {
	private String title;
	private String gold;	// 金币

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}
}
