/*
 * One episode entry pairing a display name with its tid string.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：视频期数
 */
public class Termlist {
	private String name;
	private String tid;	// 期数ID

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}
}
