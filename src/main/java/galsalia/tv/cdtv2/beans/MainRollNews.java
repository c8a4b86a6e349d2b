/*
 * One scrolling news item for the main page, holding a title, an id, a url and a type code.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：主页底部滚动新闻
 */
public class MainRollNews {
	private String name;	// 标题
	private String id;
	/**
	 * type is a String, so code must compare it with "0" or "1" rather than with int literals.
	 */
	private String type;	// 0 新闻详情 1 视频
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
