/*
 * Holds one prize and quiz record as a plain serializable bean. Its fields carry the win and
 * sign-for flags, award identifiers and counts, the three quiz options with the prompt texts for
 * options A and B, image addresses and share text. Nothing is computed: values go in through the
 * all-fields constructor or the setters and come back unchanged through the getters. Being
 * Serializable lets an instance travel as a single serialized value, for example as an Intent
 * extra.
 */
package galsalia.tv.cdtv2.beans;

import java.io.Serializable;

/**
 * 功能简述：奖品信息
 *
 */
public class Prize implements Serializable{
	/**
	 * Kept fixed so that an instance serialized earlier still reads back after the class changes;
	 * altering this value makes those older serialized forms fail to load.
	 */
	private static final long serialVersionUID = 1861328656431206914L;
	
	private boolean isSign;//是否已签收
	private boolean result;	//是否中奖
	private int pcount;
	private int awards;		//奖品ID
	private int allawards;
	private String seqid;//开奖id
	private int awardtype;	//奖品类型
	private int tid;//签收提示ID
	private String title;	//节目标题
	private String keya;//竞答题A选项
	private String keyb;//竞答题B选项
	private String keyc;//竞答题C选项
	private int righto;
	private String tmsga;//A选项提示文案
	private String dmsga;//A选项提示
	
	private String tmsgb;//B选项提示文案
	private String dmsgb;//B选项提示
	private String imgurl;	//背景图片
	private String imgurl1;	//签收提示背景图
	private String imgurl2;	//签收提示二维码或提示图
	private String giftname;//奖品名称
	private String sharemsg;//分享文案
	private String awardflag;//文案
	
	/**
	 * Leaves every boolean false, every int 0 and every String null until the setters fill them.
	 */
	public Prize(){
	}	

	/**
	 * The boolean field isSign is exposed as isSign()/setSign(), so bean introspection sees a
	 * property named sign, not isSign.
	 */
	public boolean isSign() {
		return isSign;
	}

	public void setSign(boolean isSign) {
		this.isSign = isSign;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public int getPcount() {
		return pcount;
	}

	public void setPcount(int pcount) {
		this.pcount = pcount;
	}

	public int getAwards() {
		return awards;
	}

	public void setAwards(int awards) {
		this.awards = awards;
	}

	public int getAllawards() {
		return allawards;
	}

	public void setAllawards(int allawards) {
		this.allawards = allawards;
	}

	public String getSeqid() {
		return seqid;
	}

	public void setSeqid(String seqid) {
		this.seqid = seqid;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getKeya() {
		return keya;
	}

	public void setKeya(String keya) {
		this.keya = keya;
	}

	public String getKeyb() {
		return keyb;
	}

	public void setKeyb(String keyb) {
		this.keyb = keyb;
	}

	public String getKeyc() {
		return keyc;
	}

	public void setKeyc(String keyc) {
		this.keyc = keyc;
	}

	public int getRighto() {
		return righto;
	}

	public void setRighto(int righto) {
		this.righto = righto;
	}
	
	public int getAwardtype() {
		return awardtype;
	}

	public void setAwardtype(int awardtype) {
		this.awardtype = awardtype;
	}

	public String getTmsga() {
		return tmsga;
	}

	public void setTmsga(String tmsga) {
		this.tmsga = tmsga;
	}

	public String getDmsga() {
		return dmsga;
	}

	public void setDmsga(String dmsga) {
		this.dmsga = dmsga;
	}

	public String getTmsgb() {
		return tmsgb;
	}

	public void setTmsgb(String tmsgb) {
		this.tmsgb = tmsgb;
	}

	public String getDmsgb() {
		return dmsgb;
	}

	public void setDmsgb(String dmsgb) {
		this.dmsgb = dmsgb;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	/**
	 * imgurl1 and imgurl2 are stored separately from imgurl, and no getter falls back from one to
	 * another, so an unset image stays null.
	 */
	public String getImgurl1() {
		return imgurl1;
	}

	public void setImgurl1(String imgurl1) {
		this.imgurl1 = imgurl1;
	}

	public String getImgurl2() {
		return imgurl2;
	}

	public void setImgurl2(String imgurl2) {
		this.imgurl2 = imgurl2;
	}

	public String getGiftname() {
		return giftname;
	}

	public void setGiftname(String giftname) {
		this.giftname = giftname;
	}
	
	public String getSharemsg() {
		return sharemsg;
	}

	public void setSharemsg(String sharemsg) {
		this.sharemsg = sharemsg;
	}

	public String getAwardflag() {
		return awardflag;
	}

	public void setAwardflag(String awardflag) {
		this.awardflag = awardflag;
	}

	/**
	 * Assigns each argument to the field of the same name, in declaration order. Many neighbouring
	 * parameters share a type (keya, keyb, keyc, or the four message strings), so swapping two at
	 * a call site still compiles and silently stores values in the wrong fields.
	 */
	public Prize(boolean isSign, boolean result, int pcount, int awards,
			int allawards, String seqid, int awardtype, int tid, String title,
			String keya, String keyb, String keyc, int righto,
			String tmsga, String dmsga, String tmsgb, String dmsgb, String imgurl,String imgurl1,String imgurl2,String giftname,
			String sharemsg,String awardflag) {
		super();
		this.isSign = isSign;
		this.result = result;
		this.pcount = pcount;
		this.awards = awards;
		this.allawards = allawards;
		this.seqid = seqid;
		this.awardtype = awardtype;
		this.tid = tid;
		this.title = title;
		this.keya = keya;
		this.keyb = keyb;
		this.keyc = keyc;
		this.righto = righto;
		this.tmsga = tmsga;
		this.dmsga = dmsga;
		this.tmsgb = tmsgb;
		this.dmsgb = dmsgb;
		this.imgurl = imgurl;
		this.imgurl1 = imgurl1;
		this.imgurl2 = imgurl2;
		this.giftname = giftname;
		this.sharemsg = sharemsg;
		this.awardflag = awardflag;
	}		

}
