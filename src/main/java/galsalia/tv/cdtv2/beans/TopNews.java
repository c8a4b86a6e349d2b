/*
 * One news item whose fields are all Strings: image, name, url, id, type, page p, c, the summary
 * desc and time. Because the page number arrives as text, any paging arithmetic must parse p
 * first, so "2" becomes 2.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：新闻
 */
public class TopNews {
	private String image;
	private String name;
	private String url;
	private String id;
	private String type;
	private String p;	// 页码
	private String c;
	private String desc;	// 摘要
	private String time;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
