/*
 * One shop item with name, image and url strings and int price, coin cost, stock and pid. Every
 * numeric field is a primitive int, so a value that was never set reads 0 and cannot be told apart
 * from a real zero, such as an empty stock.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：商城商品
 */
public class Goods {
	private String image;
	private String url;
	private String name;
	private int price;	// 价格
	private int coin;	// 所需金币
	private int stock;	// 库存
	private int pid;	// 商品ID

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}
}
