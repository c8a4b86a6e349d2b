/*
 * Row object for the UPLOAD_DATA table, filled and read by UploadDataDao in the fixed column order
 * from vid through type. Every field is a boxed type so that a SQL NULL round-trips as null
 * instead of 0: the DAO leaves null fields unbound on insert and sets them back to null on read.
 * The class has no key field, so greenDAO cannot find a stored row from one of these objects.
 */
package galsalia.tv.cdtv2;

/**
 * greenDAO 实体，对应表 "UPLOAD_DATA"（上传的视频）
 */
public class UploadData {
	/**
	 * vid is not a key; the table has no PRIMARY KEY or UNIQUE constraint, so several rows may
	 * share one vid.
	 */
	private Integer vid;
	private Integer blok;
	/**
	 * Title and Progress are capitalised to match their column names, which the CREATE TABLE
	 * quotes with that exact case.
	 */
	private String Title;
	private Integer Progress;
	private String path;
	private Integer isDone;
	private Integer readLength;
	private String info;
	/**
	 * Long, unlike the other numeric fields, so sizes above 2147483647 bytes fit; the DAO reads it
	 * with getLong.
	 */
	private Long fileSize;
	private String key;
	private String vtime;
	private String image;
	private String url;
	private Integer good;
	private Integer watch;
	private Integer idx;
	private Integer type;

	public Integer getVid() {
		return vid;
	}

	public void setVid(Integer vid) {
		this.vid = vid;
	}

	public Integer getBlok() {
		return blok;
	}

	public void setBlok(Integer blok) {
		this.blok = blok;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public Integer getProgress() {
		return Progress;
	}

	public void setProgress(Integer Progress) {
		this.Progress = Progress;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Integer getIsDone() {
		return isDone;
	}

	public void setIsDone(Integer isDone) {
		this.isDone = isDone;
	}

	public Integer getReadLength() {
		return readLength;
	}

	public void setReadLength(Integer readLength) {
		this.readLength = readLength;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getVtime() {
		return vtime;
	}

	public void setVtime(String vtime) {
		this.vtime = vtime;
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

	public Integer getGood() {
		return good;
	}

	public void setGood(Integer good) {
		this.good = good;
	}

	public Integer getWatch() {
		return watch;
	}

	public void setWatch(Integer watch) {
		this.watch = watch;
	}

	public Integer getIdx() {
		return idx;
	}

	public void setIdx(Integer idx) {
		this.idx = idx;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
