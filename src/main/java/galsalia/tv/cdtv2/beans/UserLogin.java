/*
 * Login response holding the account identifiers uid, uuid and key, the linked social ids
 * sinaweibo and qqid, profile fields such as nickname, gender, birth, phone, address, career and
 * avatar, the coin balance, the result and msg of the call, and the flags infoflag and inviteflag.
 * Every field is a String, so callers parse coin or the flags themselves and get null for anything
 * not set.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：登录结果
 */
public class UserLogin {
	private String result;
	private String nickname;
	private String uid;
	private String uuid;
	/**
	 * UserRegister carries the same uid, uuid and key trio, so the two responses can fill the same
	 * account state.
	 */
	private String key;
	private String sinaweibo;
	private String qqid;
	private String uaddress;	// 地址
	private String ucarneer;	// 职业
	private String gender;
	private String birth;
	private String phone;
	private String userimage;	// 头像
	private String msg;
	/**
	 * coin is a String here but an int in Gamer, so moving a balance between them needs
	 * Integer.parseInt, which throws on null or on non-digit text.
	 */
	private String coin;	// 金币
	private String infoflag;
	private String inviteflag;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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

	public String getSinaweibo() {
		return sinaweibo;
	}

	public void setSinaweibo(String sinaweibo) {
		this.sinaweibo = sinaweibo;
	}

	public String getQqid() {
		return qqid;
	}

	public void setQqid(String qqid) {
		this.qqid = qqid;
	}

	public String getUaddress() {
		return uaddress;
	}

	public void setUaddress(String uaddress) {
		this.uaddress = uaddress;
	}

	public String getUcarneer() {
		return ucarneer;
	}

	public void setUcarneer(String ucarneer) {
		this.ucarneer = ucarneer;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserimage() {
		return userimage;
	}

	public void setUserimage(String userimage) {
		this.userimage = userimage;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCoin() {
		return coin;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public String getInfoflag() {
		return infoflag;
	}

	public void setInfoflag(String infoflag) {
		this.infoflag = infoflag;
	}

	public String getInviteflag() {
		return inviteflag;
	}

	public void setInviteflag(String inviteflag) {
		this.inviteflag = inviteflag;
	}
}
