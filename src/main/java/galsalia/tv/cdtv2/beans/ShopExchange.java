/*
 * Outcome of an exchange request as three strings, result, msg and count, stored without checks;
 * an unset field reads null.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：商品兑换结果
 */
public class ShopExchange {
	private String result;
	private String msg;
	private String count;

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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
