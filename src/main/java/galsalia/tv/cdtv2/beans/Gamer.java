/*
 * Holds one player's data: name, avatar and large image strings, a coin count, a game seqid, a uid
 * and a string w.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：游戏玩家
 */
public class Gamer {
	private String bimage;	// 大图
	private int coin;	// 金币
	private String image;	// 头像
	private String name;
	private String seqid;	// 游戏ID
	/**
	 * uid is a primitive int and reads 0 when unset, while seqid stays a String that reads null.
	 */
	private int uid;
	private String w;

	public String getBimage() {
		return bimage;
	}

	public void setBimage(String bimage) {
		this.bimage = bimage;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSeqid() {
		return seqid;
	}

	public void setSeqid(String seqid) {
		this.seqid = seqid;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getW() {
		return w;
	}

	public void setW(String w) {
		this.w = w;
	}
}
