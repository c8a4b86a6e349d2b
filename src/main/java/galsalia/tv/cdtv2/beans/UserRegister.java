/*
 * Registration response with result, msg, award and the new account's uid, uuid and key, all
 * Strings.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：注册结果
 */
public class UserRegister {
	private String result;
	private String msg;
	private String uid;
	private String uuid;
	private String key;
	/**
	 * award is text, so a numeric bonus must be parsed before it is added to a coin total.
	 */
	private String award;	// 注册奖励

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}
}
