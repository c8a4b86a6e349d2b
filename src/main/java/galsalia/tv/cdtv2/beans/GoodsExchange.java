/*
 * One redeemed item. Every field is a String, including pid, change and consume, so callers must
 * parse numbers and flags themselves and handle null for any field never set.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：已兑换商品
 */
public class GoodsExchange {
	private String name;
	private String flag;
	private String imageurl;
	/**
	 * pid is a String here but an int in Goods, so matching the two needs a conversion such as
	 * Integer.parseInt.
	 */
	private String pid;
	private String buyuuid;
	private String change;	// 是否能够兑换
	private String consume;	// 积分
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getBuyuuid() {
		return buyuuid;
	}

	public void setBuyuuid(String buyuuid) {
		this.buyuuid = buyuuid;
	}

	public String getChange() {
		return change;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public String getConsume() {
		return consume;
	}

	public void setConsume(String consume) {
		this.consume = consume;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
