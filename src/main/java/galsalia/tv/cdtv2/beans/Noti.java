/*
 * One system message holding its text, its send time, an idx and a lastid, all as Strings.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：系统消息
 */
public class Noti {
	/**
	 * These values are kept as text, so comparing them as strings puts "10" before "9".
	 */
	private String lastid;
	private String name;	// 消息内容
	private String idx;
	private String time;	// 发送时间

	public String getLastid() {
		return lastid;
	}

	public void setLastid(String lastid) {
		this.lastid = lastid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdx() {
		return idx;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
