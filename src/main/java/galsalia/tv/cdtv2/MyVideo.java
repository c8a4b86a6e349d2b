/*
 * Holds one video entry: name, description, image, url and time strings, plus int counts for likes
 * (good) and plays (watch), an idx and a type code.
 */
package galsalia.tv.cdtv2;

/**
 * 功能简述：我的视频
 */
public class MyVideo {
	private String descmsg;	// 简介
	private int good;	// 赞数
	private int idx;
	private String image;
	private String name;
	private String time;
	/**
	 * A primitive int defaults to 0, so a freshly built MyVideo whose type is never set already
	 * reads as a favourites entry.
	 */
	private int type;	// 0 收藏列表
	private String url;
	private int watch;	// 播放次数

	public String getDescmsg() {
		return descmsg;
	}

	public void setDescmsg(String descmsg) {
		this.descmsg = descmsg;
	}

	public int getGood() {
		return good;
	}

	public void setGood(int good) {
		this.good = good;
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getWatch() {
		return watch;
	}

	public void setWatch(int watch) {
		this.watch = watch;
	}
}
