/*
 * A plain mutable bean for one hot-activity entry. HotSportJsonParser fills it field by field and
 * callers read it back through the getters; all four fields stay null until they are set.
 */
package galsalia.tv.cdtv2.module.mainpage.hot;

/**
 * 功能简述：热点活动
 */
public class SportImage {
	private String aid;	// 活动ID
	private String name;
	private String image;
	private String url;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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
}
