/*
 * One programme or video entry whose fields are all Strings: image, titles, counts, urls, time,
 * description, id and page p. It implements Serializable so an instance can travel whole in an
 * Intent extra or a Bundle, and every String field is itself Serializable.
 */
package galsalia.tv.cdtv2.beans;

import java.io.Serializable;

/**
 * 功能简述：视频节目
 */
public class VideoList implements Serializable {
	/**
	 * A fixed serialVersionUID lets a serialized copy be read back after recompiling. Changing
	 * this value, or changing fields incompatibly, makes deserialization fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 27896728798166L;

	private String vimage;	// 视频图片
	private String vtitle;	// 视频标题
	private String vplaycount;	// 播放次数
	private String goodcount;	// 赞数
	private String vurl;	// 视频地址
	/**
	 * A second address kept next to vurl; this class does not choose between the two.
	 */
	private String vurlios;
	private String vtime;	// 时间
	private String detail;	// 简介
	private String vid;	// 视频ID
	/**
	 * The page number is a String, so paging code must parse it before doing arithmetic.
	 */
	private String p;	// 页码
	private String title;	// 节目标题

	public String getVimage() {
		return vimage;
	}

	public void setVimage(String vimage) {
		this.vimage = vimage;
	}

	public String getVtitle() {
		return vtitle;
	}

	public void setVtitle(String vtitle) {
		this.vtitle = vtitle;
	}

	public String getVplaycount() {
		return vplaycount;
	}

	public void setVplaycount(String vplaycount) {
		this.vplaycount = vplaycount;
	}

	public String getGoodcount() {
		return goodcount;
	}

	public void setGoodcount(String goodcount) {
		this.goodcount = goodcount;
	}

	public String getVurl() {
		return vurl;
	}

	public void setVurl(String vurl) {
		this.vurl = vurl;
	}

	public String getVurlios() {
		return vurlios;
	}

	public void setVurlios(String vurlios) {
		this.vurlios = vurlios;
	}

	public String getVtime() {
		return vtime;
	}

	public void setVtime(String vtime) {
		this.vtime = vtime;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
