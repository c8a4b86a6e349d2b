/*
 * One prize entry for video uploads, with name, image and url strings and no logic.
 */
package galsalia.tv.cdtv2.beans;

/**
 * 功能简述：视频上传奖品
 */
public class VideoAwardlist {
	private String name;
	private String image;
	private String url;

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
