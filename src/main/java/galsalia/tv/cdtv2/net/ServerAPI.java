/*
 * Wraps the app's HTTP endpoints so callers work with plain strings and bean objects instead of
 * raw requests. Most features come as a pair: a do/get method fills a JSONObject or name/value
 * list, sends it, and returns the raw JSON reply, and a matching parse method turns that reply
 * into beans or a single result field. User identity (uid, uuid, phone, name) is read from
 * SharePref on every call, and device state (push id, uterm, location, last message id) from
 * ShareData, both built from the stored Context. Uploads with files build an Apache
 * commons-httpclient multipart POST directly. All network work blocks the calling thread and
 * throws on transport or JSON failure unless caught locally.
 */
package galsalia.tv.cdtv2.net;

import android.content.Context;

import com.tencent.mm.sdk.platformtools.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import galsalia.tv.cdtv2.MyVideo;
import galsalia.tv.cdtv2.UploadData;
import galsalia.tv.cdtv2.beans.Gamer;
import galsalia.tv.cdtv2.beans.Goods;
import galsalia.tv.cdtv2.beans.GoodsExchange;
import galsalia.tv.cdtv2.beans.IsAward;
import galsalia.tv.cdtv2.beans.Noti;
import galsalia.tv.cdtv2.beans.Prize;
import galsalia.tv.cdtv2.beans.Ranking_bean;
import galsalia.tv.cdtv2.beans.ShopExchange;
import galsalia.tv.cdtv2.beans.Sign_in_dialog_bean;
import galsalia.tv.cdtv2.beans.Termlist;
import galsalia.tv.cdtv2.beans.TopNews;
import galsalia.tv.cdtv2.beans.Unique;
import galsalia.tv.cdtv2.beans.UserLogin;
import galsalia.tv.cdtv2.beans.UserRegister;
import galsalia.tv.cdtv2.beans.VideoAwardlist;
import galsalia.tv.cdtv2.beans.VideoList;
import galsalia.tv.cdtv2.beans.YSZGodSort;
import galsalia.tv.cdtv2.module.mainpage.hot.HotSportJsonParser;
import galsalia.tv.cdtv2.module.mainpage.hot.SportImage;
import galsalia.tv.cdtv2.module.mainpage.video.VideoJsonParser;
import galsalia.tv.cdtv2.module.uploadservice.UploadDBTools;
import galsalia.tv.cdtv2.tools.Crypto;
import galsalia.tv.cdtv2.tools.SDLog;
import galsalia.tv.cdtv2.tools.ShareData;
import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.tools.Utils;

public class ServerAPI {

	/**
	 * Used only to build SharePref, ShareData and the upload database on each call, so values
	 * stored there are always read fresh rather than cached in this object.
	 */
	private Context context;

	/**
	 * URL and URL_1 hold the same base; URL_SIGN serves the sign-in dialog and reward endpoints,
	 * and a few methods use their own full address instead of any of these.
	 */
	private final String URL = "http://tvapi.example/capi";
	private final String URL_1 = "http://tvapi.example/capi";
	private final String URL_SIGN = "http://tvapi.example/adapi";

	public ServerAPI(Context context) {
		this.context = context;
	}

	// 抽奖

	public Prize checkSign() throws ClientProtocolException, IOException,
			JSONException {
		// Runs one draw and maps the reply onto a Prize. The request carries uid and uuid, the
		// stored uterm, the current time in milliseconds t, and tcode, the MD5 of t's decimal
		// text, so both values must come from the same reading of the clock.
		String url = URL + "/award/adcheck108.php";
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();
		String uuid = sp.getUuid();
		long t = System.currentTimeMillis();
		String tcode = Utils.MD5(t + "");
		String uterm = new ShareData(context).getUterm();

		JSONObject boj = new JSONObject();
		boj.put("uid", uid);
		boj.put("uuid", uuid);
		boj.put("uterm", uterm);
		boj.put("t", t + "");
		boj.put("tcode", tcode);

		String str = HttpHelper.doGet(url, boj);

		SDLog.i("info", "yjb url : " + str);

		// The raw reply is stored before parsing, so it is kept even when a missing field makes a
		// later getInt or getString throw.
		new ShareData(context).saveYaoMsg(str);
		JSONObject obj = new JSONObject(str);

		Prize p = new Prize();
		// Only 0 and 1 are mapped for s and result; any other value leaves setSign or setResult
		// uncalled, so the Prize keeps whatever default it was built with.
		int ret = obj.getInt("s");
		if (ret == 0) {
			p.setSign(false);
		}
		if (ret == 1) {
			p.setSign(true);
		}
		ret = obj.getInt("result");
		if (ret == 0) {
			p.setResult(false);
		}
		if (ret == 1) {
			p.setResult(true);
		}

		p.setPcount(obj.getInt("pcount"));

		if (obj.has("awards")) {
			// awards and allawards may come back blank; getInt on a blank string would throw, so
			// blank values are skipped and the setter is not called.
			if (!obj.getString("awards").trim().equals("")) {
				p.setAwards(obj.getInt("awards"));
			}
		}

		if (obj.has("allawards")) {
			if (!obj.getString("allawards").trim().equals("")) {
				p.setAllawards(obj.getInt("allawards"));
			}
		}

		p.setSeqid(obj.getString("seqid"));
		if (obj.has("tid")) {
			p.setTid(obj.getInt("tid"));
		}

		if (obj.has("awardflag")) {
			p.setAwardflag(obj.getString("awardflag"));
		}

		ShareData sd = new ShareData(context);
		// A returned tid is saved as the uterm, so the next checkSign call sends back the tid of
		// this one.
		if (obj.has("tid")) {
			sd.saveUterm(obj.getInt("tid") + "");
		}

		int awardtype = obj.getInt("awardtype");
		p.setAwardtype(awardtype);

		// Type 1 carries a title and three choices keya to keyc, plus an optional righto that is
		// set only when present and non-blank; other types leave these fields unset.
		if (awardtype == 1) {
			p.setTitle(obj.getString("title"));
			p.setKeya(obj.getString("keya"));
			p.setKeyb(obj.getString("keyb"));
			p.setKeyc(obj.getString("keyc"));

			if (obj.has("righto")) {
				if (!obj.getString("righto").trim().equals("")) {
					p.setRighto(obj.getInt("righto"));
				}
			}
		}

		// Type 99 carries two message pairs, three image addresses, a gift name and a share
		// message, all required, so a missing one throws JSONException.
		if (awardtype == 99) {
			p.setTmsga(obj.getString("tmsga"));
			p.setDmsga(obj.getString("dmsga"));
			p.setTmsgb(obj.getString("tmsgb"));
			p.setDmsgb(obj.getString("dmsgb"));
			p.setImgurl(obj.getString("imgurl"));
			p.setImgurl1(obj.getString("imgurl1"));
			p.setImgurl2(obj.getString("imgurl2"));
			p.setGiftname(obj.getString("giftname"));
			p.setSharemsg(obj.getString("sharemsg"));

			p.setAwardflag(obj.getString("awardflag"));
		}

		return p;
	}

	public String getVcode() throws ClientProtocolException, IOException {
		String url = URL + "/award/advcode.php";
		String str = HttpHelper.doGet(url, null);
		return str;
	}

	/**
	 * Reads the integer vcode field from the reply of getVcode; a non-numeric or missing value
	 * throws JSONException.
	 */
	public int parseVcode(String str) throws JSONException {
		JSONObject obj = new JSONObject(str);
		return obj.getInt("vcode");
	}

	/**
	 * Requests page p of the goods list; parseGoods reads the items and parseGoodsPage reads the
	 * page number back from the same reply.
	 */
	public String getGoods(int page) throws ClientProtocolException,
			IOException, JSONException {
		String url = URL + "/goods/list.php";

		JSONObject obj = new JSONObject();
		obj.put("p", page);

		String str = HttpHelper.doGet(url, obj);
		SDLog.i("info", str);
		return str;
	}

	/**
	 * Builds Goods from the product array, resolving relative image and link paths against the
	 * top-level mainurl. The test is lastIndexOf("http") == -1, so a value with http anywhere in
	 * it is kept as is, and a value such as "img/a.jpg" becomes mainurl followed by "img/a.jpg"
	 * with no separator added.
	 */
	public ArrayList<Goods> parseGoods(String str) throws JSONException {
		JSONObject obj = new JSONObject(str);
		ArrayList<Goods> list = new ArrayList<Goods>();
		String main_url = obj.getString("mainurl");
		JSONArray array = obj.getJSONArray("product");
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			Goods goods = new Goods();

			String img = o.getString("image");
			if (img.lastIndexOf("http") == -1) {
				img = main_url + o.getString("image");
			}
			goods.setImage(img);

			String url = o.getString("url");
			if (url.lastIndexOf("http") == -1) {
				url = main_url + o.getString("url");
			}
			goods.setUrl(url);

			goods.setName(o.getString("name"));
			goods.setPrice(o.getInt("price"));
			goods.setCoin(o.getInt("coin"));
			goods.setStock(o.getInt("stock"));
			goods.setPid(o.getInt("pid"));

			list.add(goods);
		}
		return list;
	}

	public int parseGoodsPage(String str) throws JSONException {
		JSONObject obj = new JSONObject(str);
		return obj.getInt("p");
	}

	// 已兑换产品
	public String doHaveExchangeProduct(String userid, String p)
			throws JSONException, ClientProtocolException, IOException {
		// Sends userid and page p and returns the raw list of products the user has already
		// exchanged, for parseHaveExchangeProduct.
		String url = URL + "/goods/changelist.php";
		JSONObject obj = new JSONObject();
		obj.put("userid", userid);
		obj.put("p", p);
		SDLog.i("info", "获取已兑换产品信息" + url);
		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	// 解析已兑换产品
	public ArrayList<GoodsExchange> parseHaveExchangeProduct(String str)
			throws JSONException {
		// Every field is read with getString, so a product missing any of the seven keys makes the
		// whole parse throw rather than skip that item.
		ArrayList<GoodsExchange> eGoods = new ArrayList<GoodsExchange>();
		JSONObject job = new JSONObject(str);
		JSONArray array = job.getJSONArray("product");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			GoodsExchange good = new GoodsExchange();
			good.setName(obj.getString("name"));
			good.setFlag(obj.getString("flag"));
			good.setImageurl(obj.getString("imageurl"));
			good.setPid(obj.getString("pid"));
			good.setBuyuuid(obj.getString("buyuuid"));
			good.setChange(obj.getString("change"));// 是否能够兑换
			good.setConsume(obj.getString("consume"));// 积分
			eGoods.add(good);
		}
		return eGoods;
	}

	// 获取排行榜
	public String do_ranking_list() throws JSONException,
			ClientProtocolException, IOException {
		// Uses its own full endpoint address instead of URL, sending only the stored uid and uuid.
		String url = "http://rankapi.example/adapi/rank/rank.php";
		JSONObject obj = new JSONObject();
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();
		String uuid = sp.getUuid();
		obj.put("uid", uid);
		obj.put("uuid", uuid);
		SDLog.i("info", "排行榜信息" + url);
		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	// 解析排行榜
	public ArrayList<Ranking_bean> parseRanking(String str)
			throws JSONException {
		// Each field is copied only when present, so a partial entry still yields a Ranking_bean
		// with the other fields left unset; entries keep the server's order.
		ArrayList<Ranking_bean> list = new ArrayList<Ranking_bean>();
		JSONObject obj = new JSONObject(str);
		JSONArray array = obj.getJSONArray("data");

		for (int i = 0; i < array.length(); i++) {
			JSONObject job = array.getJSONObject(i);
			Ranking_bean rb = new Ranking_bean();

			if (job.has("phone"))
				rb.setPhone(job.getString("phone"));

			if (job.has("uid"))
				rb.setUid(job.getString("uid"));

			if (job.has("gold"))
				rb.setGold(job.getString("gold"));

			if (job.has("rank"))
				rb.setRank(job.getString("rank"));

			list.add(rb);
		}
		return list;
	}

	// 获取登陆框内容
	public String do_login_dialog() throws JSONException,
			ClientProtocolException, IOException {
		// Fetches the sign-in dialog contents from the URL_SIGN host for the stored user;
		// parseSignIn reads the reply.
		String url = URL_SIGN + "/tv116/contlogin.php";
		JSONObject obj = new JSONObject();
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();
		String uuid = sp.getUuid();
		obj.put("uid", uid);
		obj.put("uuid", uuid);
		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	// 解析登陆框内容
	public ArrayList<Sign_in_dialog_bean> parseSignIn(String str)
			throws JSONException {
		// Missing title or gold keys leave those fields unset instead of failing the parse.
		ArrayList<Sign_in_dialog_bean> sign_list = new ArrayList<Sign_in_dialog_bean>();
		JSONObject obj = new JSONObject(str);
		JSONArray array = obj.getJSONArray("data");

		for (int i = 0; i < array.length(); i++) {
			JSONObject job = array.getJSONObject(i);
			Sign_in_dialog_bean sid = new Sign_in_dialog_bean();
			if (job.has("title"))
				sid.setTitle(job.getString("title"));

			if (job.has("gold"))
				sid.setGold(job.getString("gold"));

			sign_list.add(sid);
		}
		return sign_list;
	}

	// 签到领取金币
	public String signGold() throws ClientProtocolException, IOException,
			JSONException {
		// Claims the sign-in reward for the stored uid and uuid on the URL_SIGN host and returns
		// the raw reply for the caller to read.
		String url = URL_SIGN + "/tv116/reward.php";
		JSONObject obj = new JSONObject();
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();
		String uuid = sp.getUuid();
		obj.put("uid", uid);
		obj.put("uuid", uuid);
		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	// 商品详情
	public String doGetGoodsDetail(String pid) throws JSONException,
			ClientProtocolException, IOException {
		String url = URL + "/goods/showbyid.php";
		JSONObject obj = new JSONObject();
		obj.put("pid", pid);
		String str = HttpHelper.doGet(url, obj);
		SDLog.i("info", "商品url" + url);
		return str;
	}

	// 解析商品详情
	public Goods parseGoodsDetail(String str) throws JSONException {
		// Unlike parseGoods, image and url are taken verbatim with no mainurl prefix, so relative
		// paths stay relative here.
		JSONObject obj = new JSONObject(str);
		Goods good = new Goods();
		good.setImage(obj.getString("image"));
		good.setUrl(obj.getString("url"));
		good.setName(obj.getString("name"));
		good.setPrice(obj.getInt("price"));
		good.setCoin(obj.getInt("coin"));
		good.setStock(obj.getInt("stock"));
		good.setPid(obj.getInt("pid"));
		return good;
	}

	// 兑换商品
	public String doGetExchange(String pid, String uid, String uuid,
			String key, String cnum) throws JSONException,
			ClientProtocolException, IOException {
		// All arguments are passed through unchanged; uid, uuid and key come from the caller
		// rather than SharePref.
		String url = URL + "/goods/changebyid.php";
		JSONObject obj = new JSONObject();
		obj.put("pid", pid);
		obj.put("uid", uid);
		obj.put("uuid", uuid);
		obj.put("key", key);
		obj.put("cnum", cnum);
		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	// 解析兑换商品
	public ShopExchange parseExchange(String str) throws JSONException {
		// All three fields are required and kept as strings, so the caller interprets result and
		// count itself.
		JSONObject obj = new JSONObject(str);
		ShopExchange shop = new ShopExchange();
		shop.setResult(obj.getString("result"));
		shop.setMsg(obj.getString("msg"));
		shop.setCount(obj.getString("count"));
		return shop;
	}

	// 注册
	public String doRegister(String phoneNum, String password, String money,
			String vcode, String icode, String nickname, String gender,
			String birth, String carneer) throws JSONException,
			ClientProtocolException, IOException {
		// Sends the registration form through HttpHelper.getEntity with mode argument 2. key is a
		// random whole number from 100 to 998: Math.random() is below 1, so 899 times it plus 100
		// stays under 999 before the cast truncates it.
		String url = URL + "/user/createuser105.php";
		int key = (int) (Math.random() * 899 + 100);
		new Crypto();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("m", phoneNum));
		params.add(new BasicNameValuePair("p", password));
		params.add(new BasicNameValuePair("c", money));
		params.add(new BasicNameValuePair("vcode", vcode));
		params.add(new BasicNameValuePair("icode", icode));
		params.add(new BasicNameValuePair("key", key + ""));
		// Optional profile fields are added only when non-null, so a null argument drops its key
		// entirely rather than sending an empty value.
		if (nickname != null)
			params.add(new BasicNameValuePair("nickname", nickname));
		if (gender != null)
			params.add(new BasicNameValuePair("gender", gender));
		if (birth != null)
			params.add(new BasicNameValuePair("birth", birth));
		if (carneer != null)
			params.add(new BasicNameValuePair("carneer", carneer));
		params.add(new BasicNameValuePair("pushid", new ShareData(context)
				.getPushUserID()));
		params.add(new BasicNameValuePair("t", "1"));

		HttpEntity entity = HttpHelper.getEntity(url, params, 2);

		// The logged address lists the sent fields except the password and the optional profile
		// fields.
		SDLog.i("info",
				"注册的连接:" + url + "?m=" + phoneNum + "&c="
						+ money + "&vcode=" + vcode + "&icode=" + icode
						+ "&key=" + key + "&pushid="
						+ new ShareData(context).getPushUserID() + "&t=1");

		// The reply is decoded as UTF-8 when the entity does not declare its own charset.
		String str = EntityUtils.toString(entity, "UTF-8");

		return str;
	}

	/**
	 * result, msg, uid, uuid and key are all required; only award is optional and stays unset when
	 * absent.
	 */
	public UserRegister parseRegister(String str) throws JSONException {
		JSONObject obj = new JSONObject(str);
		String result = obj.getString("result");
		String msg = obj.getString("msg");
		String uid = obj.getString("uid");
		String uuid = obj.getString("uuid");
		String key = obj.getString("key");
		new Crypto();
		UserRegister ur = new UserRegister();
		ur.setResult(result);
		ur.setMsg(msg);
		ur.setUid(uid);
		ur.setUuid(uuid);
		ur.setKey(key);

		if (obj.has("award")) {
			String award = obj.getString("award");
			ur.setAward(award);
		}

		return ur;
	}

	/**
	 * Sends phone number m and code c for the code request and returns the decoded reply;
	 * parseCode reads its result field.
	 */
	public String sentCode(String callNum, String code) throws IOException {
		String url = URL + "/user/getcode.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("m", callNum));
		params.add(new BasicNameValuePair("c", code));

		HttpEntity entity = HttpHelper.getEntity(url, params, 2);
		String str = EntityUtils.toString(entity, "UTF-8");
		return str;
	}

	public String parseCode(String str) throws JSONException {
		JSONObject job = new JSONObject(str);
		String codeStr = job.getString("result");
		return codeStr;
	}

	// 登录
	public String doLogin(String phoneNum, String password) throws IOException {
		// Same key range of 100 to 998 as doRegister; the push id is sent so the server can link
		// it to the account.
		String url = URL + "/user/checkuser2.php";
		int key = (int) (Math.random() * 899 + 100);
		new Crypto();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("m", phoneNum));
		params.add(new BasicNameValuePair("p", password));
		params.add(new BasicNameValuePair("key", key + ""));
		params.add(new BasicNameValuePair("pushid", new ShareData(context)
				.getPushUserID()));
		params.add(new BasicNameValuePair("t", "1"));

		HttpEntity entity = HttpHelper.getEntity(url, params, 2);

		SDLog.i("info", "登录的连接:" + url + "?m=" + phoneNum);

		String str = EntityUtils.toString(entity, "UTF-8");
		SDLog.i("info", url);

		return str;
	}

	/**
	 * Only key, result, nickname, uid and uuid are required; every other profile field is copied
	 * only when present and otherwise left unset.
	 */
	public UserLogin parseLogin(String str) throws JSONException {

		JSONObject obj = new JSONObject(str);
		String key = obj.getString("key");
		new Crypto();
		UserLogin ul = new UserLogin();
		ul.setResult(obj.getString("result"));
		ul.setNickname(obj.getString("nickname"));
		ul.setUid(obj.getString("uid"));
		ul.setUuid(obj.getString("uuid"));
		ul.setKey(key);

		if (obj.has("sinaweibo")) {
			ul.setSinaweibo(obj.getString("sinaweibo"));
		}

		if (obj.has("qqid")) {
			ul.setQqid(obj.getString("qqid"));
		}

		if (obj.has("uaddress")) {
			ul.setUaddress(obj.getString("uaddress"));
		}

		if (obj.has("ucarneer")) {
			ul.setUcarneer(obj.getString("ucarneer"));
		}

		if (obj.has("gender")) {
			ul.setGender(obj.getString("gender"));
		}

		if (obj.has("birth")) {
			ul.setBirth(obj.getString("birth"));
		}

		if (obj.has("phone")) {
			ul.setPhone(obj.getString("phone"));
		}

		if (obj.has("userimage")) {
			ul.setUserimage(obj.getString("userimage"));
		}

		if (obj.has("msg")) {
			ul.setMsg(obj.getString("msg"));
		}

		if (obj.has("coin")) {
			ul.setCoin(obj.getString("coin"));
		}

		if (obj.has("infoflag")) {
			ul.setInfoflag(obj.getString("infoflag"));
		}

		if (obj.has("inviteflag")) {
			ul.setInviteflag(obj.getString("inviteflag"));
		}
		return ul;
	}

	/**
	 * Sends phone, new password, code c and a random key from 100 to 998 and returns the decoded
	 * reply.
	 */
	public String doFoundBackPassword(String phoneNum, String password,
			String code) throws IOException {
		String url = URL + "/user/changepwd103.php";
		int key = (int) (Math.random() * 899 + 100);
		new Crypto();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("m", phoneNum));
		params.add(new BasicNameValuePair("p", password));
		params.add(new BasicNameValuePair("c", code));
		params.add(new BasicNameValuePair("key", key + ""));
		HttpEntity entity = HttpHelper.getEntity(url, params, 2);
		String str = EntityUtils.toString(entity, "UTF-8");
		return str;

	}

	// 个人资料
	public String doMyInfoHeadPic(File file, JSONObject arg)
			throws HttpException, IOException {
		// All entries of arg are put on the query string and the optional file goes in a multipart
		// body under the part name myfile. When arg is null or empty the bare endpoint is used.
		String url1 = URL + "/user/updateuser104.php";
		String url = "";

		if (arg != null && arg.length() > 0) {
			StringBuffer sb = new StringBuffer(url1);
			sb.append("?");
			// Values are URL-encoded as UTF-8 and & is written only while more keys follow, so for
			// keys a and b the result is ?a=1&b=2 with no trailing separator; key order is
			// whatever arg.keys() yields.
			for (Iterator<String> iterator = arg.keys(); iterator.hasNext();) {
				String key = iterator.next();
				try {
					sb.append(key).append("=")
							.append(URLEncoder.encode(arg.getString(key), "UTF-8"));
					if (iterator.hasNext()) {
						sb.append("&");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			url = sb.toString();
		} else
			url = url1;

		SDLog.i("info", url);
		PostMethod postMethod = new PostMethod(url);

		MultipartRequestEntity entity = null;
		// Without a file the POST goes out with no request entity, carrying only the query string.
		if (file != null) {
			FilePart fp = new FilePart("myfile", file);
			Part[] parts = { fp };
			entity = new MultipartRequestEntity(parts, postMethod.getParams());
		}
		HttpClient client = new HttpClient();

		// 设置请求信息
		if (entity != null)
			postMethod.setRequestEntity(entity);

		client.executeMethod(postMethod);
		String str = "";
		// Any status other than 200 yields an empty string, and passing that to parseMyInfo makes
		// the JSONObject constructor throw.
		if (postMethod.getStatusCode() == 200) {
			// 获取返回的消息
			str = postMethod.getResponseBodyAsString();
		}
		// Frees the connection only after the body has been read into str, because reading after
		// release would fail.
		postMethod.releaseConnection();
		return str;
	}

	public String parseMyInfo(String str) throws JSONException {
		JSONObject obj = new JSONObject(str);
		String codeStr = obj.getString("result");
		return codeStr;
	}

	// 上传文字图片
	public String doUploadNews1(JSONObject arg, File[] file, File f)
			throws HttpException, IOException {
		// Adds the stored uid as userid to arg before building the query, so the caller's object
		// is modified; the remaining steps match doMyInfoHeadPic but with several files.
		String url1 = URL + "/donews.php";
		String url = "";
		try {
			SharePref sp = new SharePref(context);
			arg.put("userid", sp.getUid());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		if (arg != null && arg.length() > 0) {
			StringBuffer sb = new StringBuffer(url1);
			sb.append("?");
			for (Iterator<String> iterator = arg.keys(); iterator.hasNext();) {
				String key = iterator.next();
				try {
					sb.append(key).append("=")
							.append(URLEncoder.encode(arg.getString(key), "UTF-8"));
					if (iterator.hasNext()) {
						sb.append("&");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			url = sb.toString();
		} else
			url = url1;

		SDLog.i("info", url);

		PostMethod postMethod = new PostMethod(url);

		FilePart[] fp = null;
		// The part array is sized to the image count plus one when an audio file is given. With
		// three images and audio, num is 4, images go in slots 0 to 2 as myimg1 to myimg3, and
		// myaudio lands in slot 3.
		int num = 0;
		if (f != null)
			num += 1;
		if (file != null)
			num += file.length;
		if (num != 0)
			fp = new FilePart[num];

		if (file != null)
			for (int i = 0; i < file.length; i++) {
				fp[i] = new FilePart("myimg" + (i + 1), file[i]);
			}

		// the audio part always takes the last slot
		if (f != null) {
			FilePart fpSound = new FilePart("myaudio", f);
			fp[num - 1] = fpSound;
		}

		String str = "";

		// fp stays null only when neither images nor audio were passed, in which case a bodiless
		// POST is sent.
		if (fp != null) {
			HttpClient client = new HttpClient();

			MultipartRequestEntity entity = new MultipartRequestEntity(fp,
					postMethod.getParams());

			if (entity != null) {
				postMethod.setRequestEntity(entity);
			}

			client.executeMethod(postMethod);

			if (postMethod.getStatusCode() == 200) {
				str = postMethod.getResponseBodyAsString();
			}
		} else {
			HttpClient client = new HttpClient();

			client.executeMethod(postMethod);

			if (postMethod.getStatusCode() == 200) {
				// 获取返回的消息
				str = postMethod.getResponseBodyAsString();
			}
		}
		postMethod.releaseConnection();

		return str;
	}	
	
	/**
	 * Sends already-uploaded file keys instead of file bytes: image keys become myimg1, myimg2 and
	 * so on in array order, and the audio key is sent as myaudio1 only when it is non-null and
	 * non-empty.
	 */
	public String doUploadNews(JSONObject arg, String[] img_key,
			String audio_key) throws HttpException, IOException {
		String url1 = URL_1 + "/donews107.php";
		try {
			SharePref sp = new SharePref(context);
			arg.put("userid", sp.getUid());
			
			if(img_key != null){
				for (int i = 0; i < img_key.length; i++) {
					arg.put("myimg"+(i+1), img_key[i]);
				}
			}
			if(audio_key != null && !audio_key.equals("")){
				arg.put("myaudio1", audio_key);
			}
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		String str = HttpHelper.doGet(url1, arg);

		return str;
	}

	public String parseNews(String str) throws JSONException {
		JSONObject obj = new JSONObject(str);
		String newsStr = obj.getString("result");
		return newsStr;
	}

	// 帮助与反馈
	public String doFeedback(File file, JSONObject arg) throws HttpException,
			IOException {
		// Same query-string and multipart scheme as doMyInfoHeadPic, but the single optional file
		// is sent under the part name myaudio.
		String url1 = URL + "/dofeedback.php";
		String url = "";

		if (arg != null && arg.length() > 0) {
			StringBuffer sb = new StringBuffer(url1);
			sb.append("?");
			for (Iterator<String> iterator = arg.keys(); iterator.hasNext();) {
				String key = iterator.next();
				try {
					sb.append(key).append("=")
							.append(URLEncoder.encode(arg.getString(key), "UTF-8"));
					if (iterator.hasNext()) {
						sb.append("&");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			url = sb.toString();
		} else
			url = url1;

		SDLog.i("info", url);
		PostMethod postMethod = new PostMethod(url);

		MultipartRequestEntity entity = null;
		if (file != null) {
			FilePart fp = new FilePart("myaudio", file);
			Part[] parts = { fp };
			entity = new MultipartRequestEntity(parts, postMethod.getParams());
		}
		HttpClient client = new HttpClient();

		// 设置请求信息
		if (entity != null)
			postMethod.setRequestEntity(entity);

		client.executeMethod(postMethod);
		String str = "";
		if (postMethod.getStatusCode() == 200) {
			// 获取返回的消息
			str = postMethod.getResponseBodyAsString();
		}
		postMethod.releaseConnection();

		return str;

	}

	public String parseFeedback(String str) throws JSONException {
		JSONObject obj = new JSONObject(str);
		String feedbackStr = obj.getString("result");
		return feedbackStr;
	}

	// 绑定微博
	public String doBindWeiBo(String u, String t, String weiboid)
			throws JSONException, ClientProtocolException, IOException {
		// u, t and weiboid are sent unchanged; parseBindWeiBo reads back only the result field.
		String url = URL + "/user/binduser.php";
		JSONObject obj = new JSONObject();
		obj.put("u", u);
		obj.put("t", t);
		obj.put("weiboid", weiboid);
		String str = HttpHelper.doGet(url, obj);
		SDLog.i("info", url);
		return str;
	}

	public String parseBindWeiBo(String str) throws JSONException {
		JSONObject obj = new JSONObject(str);
		String result = obj.getString("result");
		return result;
	}

	// 解除微博绑定
	public String removeBindWeiBo(String u, String t) throws JSONException,
			ClientProtocolException, IOException {
		// Sends the same u and t as the bind call, without a weibo id.
		String url = URL + "/user/unbinduser.php";
		JSONObject obj = new JSONObject();
		obj.put("u", u);
		obj.put("t", t);

		String str = HttpHelper.doGet(url, obj);
		SDLog.i("info", url);
		return str;
	}

	public String parseRemoveBindWeiBo(String str) throws JSONException {
		JSONObject obj = new JSONObject(str);
		String result = obj.getString("result");
		return result;
	}

	// 邀请送积分
	public String doBonusPoint(String u, String t) throws JSONException,
			ClientProtocolException, IOException {
		// Sends u and t to the invite bonus endpoint and returns the raw reply for
		// parseBonusPoint.
		String url = URL + "/user/extrauser.php";
		JSONObject obj = new JSONObject();
		obj.put("u", u);
		obj.put("t", t);
		String str = HttpHelper.doGet(url, obj);
		SDLog.i("info", url);
		return str;
	}

	public String parseBonusPoint(String str) throws JSONException {
		JSONObject obj = new JSONObject(str);
		String result = obj.getString("result");
		return result;
	}

	// 获取广告语
	public String getAD() throws ClientProtocolException, IOException {
		// Takes no parameters; getAD and getBackend both return the raw reply untouched for the
		// caller to parse.
		String url = URL + "/sign.php";
		String str = HttpHelper.doGet(url, null);
		return str;
	}

	public String getBackend() throws ClientProtocolException, IOException {
		String url = URL + "/getbackend107.php";
		String str = HttpHelper.doGet(url, null);
		return str;
	}

	/**
	 * Confirms a prize: seqid is passed through Utils.numberEncryptOffen while seq and t go out as
	 * given. Returns true only when the reply's s field is exactly 1.
	 */
	public boolean uploadPrize(String seq, String seqid, int t)
			throws JSONException, ClientProtocolException, IOException {
		String url = URL + "/award/adconfirm103.php";

		SharePref sp = new SharePref(context);
		String uid = sp.getUid();
		String uuid = sp.getUuid();

		JSONObject obj = new JSONObject();
		obj.put("uid", uid);
		obj.put("uuid", uuid);
		obj.put("seq", seq);
		obj.put("seqid", Utils.numberEncryptOffen(seqid));
		obj.put("t", t);
		String str = HttpHelper.doGet(url, obj);
		JSONObject jobj = new JSONObject(str);
		int ret = jobj.getInt("s");
		return ret == 1;
	}

	// 接口1：获取玩家接口
	public ArrayList<Gamer> getGamers(int uid, int player)
			throws JSONException, ClientProtocolException, IOException {
		// Requests playnum players and, when uid is not 0, the user's own entry. The top-level
		// seqid and the optional w, which defaults to an empty string, are copied into every Gamer
		// so each carries the round's identifiers.
		String url = URL + "/game/getplayer108.php";
		ArrayList<Gamer> list = new ArrayList<Gamer>();

		JSONObject obj = new JSONObject();
		if (uid != 0) {
			obj.put("uid", uid);
		}
		obj.put("playnum", player);

		String str = HttpHelper.doGet(url, obj);

		JSONObject job = new JSONObject(str);
		String seqid = job.getString("seqid");
		JSONArray array = job.getJSONArray("player");

		String w = "";
		if (job.has("w")) {
			w = job.getString("w");
		}

		for (int i = 0; i < array.length(); i++) {
			JSONObject g = array.getJSONObject(i);
			Gamer gamer = new Gamer();

			gamer.setBimage(g.getString("bimage"));
			gamer.setCoin(g.getInt("coin"));
			gamer.setImage(g.getString("image"));
			gamer.setName(g.getString("name"));
			gamer.setSeqid(seqid);
			gamer.setUid(g.getInt("uid"));
			gamer.setW(w);

			list.add(gamer);
		}
		return list;
	}

	// 接口10：获取视频神算小编
	public String getGodGamer(String vtype) throws JSONException,
			ClientProtocolException, IOException {
		// A blank stored uid becomes 0 and is then left out; a non-blank value that is not a
		// number makes Integer.valueOf throw NumberFormatException. t is the current time in whole
		// seconds, and c is that same string passed through Utils.numberEncryptOffen, so both must
		// come from one clock reading.
		String url = URL + "/game/gettvplayer107.php";
		JSONObject obj = new JSONObject();

		SharePref sp = new SharePref(context);
		String str = sp.getUid();
		int uid = 0;
		if (!str.trim().equals("")) {
			uid = Integer.valueOf(str);
		}

		if (uid != 0) {
			obj.put("uid", Utils.numberEncryptOffen(uid + ""));
		}
		String time = (System.currentTimeMillis() / 1000) + "";
		obj.put("t", time);
		obj.put("c", Utils.numberEncryptOffen(time));

		if (vtype != null)
			obj.put("vtype", vtype);

		return HttpHelper.doGet(url, obj);
	}

	/**
	 * Reads only the first entry of the player array; an empty array makes getJSONObject(0) throw
	 * JSONException.
	 */
	public Gamer parseGamer(String data) throws JSONException {
		JSONObject job = new JSONObject(data);
		String seqid = job.getString("seqid");
		JSONArray array = job.getJSONArray("player");
		JSONObject g = array.getJSONObject(0);
		Gamer gamer = new Gamer();

		gamer.setBimage(g.getString("bimage"));
		gamer.setCoin(g.getInt("coin"));
		gamer.setImage(g.getString("image"));
		gamer.setName(g.getString("name"));
		gamer.setSeqid(seqid);
		gamer.setUid(g.getInt("uid"));
		return gamer;
	}

	// 接口2:更新答题结果信息
	public String updateGame(String seqid, int uid, String msg, int playnum,
			boolean isStart) throws ClientProtocolException, IOException,
			JSONException {
		// Reports a round result. Fields added inside the try are skipped from the first one that
		// fails, and the request is still sent with whatever was added. A uid of 0 is sent as an
		// empty string, and rc is 1 for the start of a round and 0 otherwise.
		String url = URL + "/game/updategame108.php";

		JSONObject obj = new JSONObject();
		SDLog.i("info", "old seqid: " + seqid);

		obj.put("ver", "108a");
		try {
			obj.put("seqid", Utils.numberEncryptOffen(seqid));
			obj.put("msg", Utils.numberEncryptOffen(msg));
			obj.put("playnum", playnum);
			if (uid == 0) {
				obj.put("uid", "");
			} else {
				obj.put("uid", uid);
			}

			if (isStart) {
				obj.put("rc", 1);
			} else {
				obj.put("rc", 0);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	//  接口11:	神算小编更新竞猜数据
	public String updateGodGame(String vtype, String seqid, int vnum,
			String vkey, int dian, int win, boolean isEnd)
			throws ClientProtocolException, IOException, JSONException {
		// Sends a guess update for the stored user; vkey is the uid joined directly to the given
		// vkey before being passed through Utils.numberEncryptOffen, and vend = z is added only
		// when isEnd is set.
		String url = URL + "/game/uptvdategame107.php";
		JSONObject obj = new JSONObject();
		SDLog.i("info", "old seqid: " + seqid);

		SharePref sp = new SharePref(context);
		String uid = sp.getUid();
		String phone = sp.getUserNumber();
		String uname = sp.getUserName();
		try {
			obj.put("seqid", Utils.numberEncryptOffen(seqid));
			obj.put("uid", Utils.numberEncryptOffen(uid));
			obj.put("uname", uname);
			obj.put("up", Utils.numberEncryptOffen(phone));
			obj.put("vnum", vnum);
			obj.put("vkey", Utils.numberEncryptOffen(uid + vkey));

			Random random = new Random();
			// vmsg is a random eight-digit number from 10000000 to 99999998, then dian padded to
			// two digits, then win. For example 12345678 with dian 7 and win 1 gives
			// "12345678071"; a dian of 10 or more is appended unpadded.
			String vmsg = ((long) (89999999 * random.nextDouble()) + 10000000)
					+ "";
			if (dian < 10) {
				vmsg = vmsg + "0" + dian;
			} else {
				vmsg = vmsg + dian + "";
			}
			vmsg = vmsg + "" + win;
			if (vtype != null)
				obj.put("vtype", vtype);
			obj.put("vmsg", Utils.numberEncryptOffen(vmsg));

			if (isEnd)
				obj.put("vend", "z");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String str = HttpHelper.doGet(url, obj);
		SDLog.i("info", "updateGodGame ==>  " + str);
		return str;
	}

	/**
	 * Registers the push id with t fixed at 1 and the stored initial coin count; the reply is
	 * discarded, so only transport failures reach the caller.
	 */
	public void sendPushUserID(String user_id) throws ClientProtocolException,
			IOException {
		String url = URL + "/user/firstcode.php";

		JSONObject obj = new JSONObject();
		SharePref sp = new SharePref(context);
		int coin = sp.getInitialCoins();

		try {
			obj.put("pushid", user_id);
			obj.put("t", 1);
			obj.put("coin", coin);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpHelper.doGet(url, obj);
	}

	// 获取我的视频信息
	public String getMyVideoInfo(String uid) throws ClientProtocolException,
			IOException {
		// Returns the raw reply; getMyVideoList reads its mylist array and getMyFavVideoList its
		// favlist array.
		String url = URL + "/user/myinfo.php";
		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return HttpHelper.doGet(url, obj);
	}

	// 获取我的视频列表（已经上传的视频）
	public ArrayList<UploadData> getMyVideoList(String data)
			throws JSONException {
		// Server entries are turned into UploadData marked as finished uploads (done flag 1,
		// progress 100, empty key and path, zero sizes and ids) so they display alongside local
		// uploads without a transfer running.
		ArrayList<UploadData> list = new ArrayList<UploadData>();
		JSONObject job = new JSONObject(data);
		JSONArray array = job.getJSONArray("mylist");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);

			UploadData video = new UploadData();
			video.setInfo(obj.getString("descmsg"));
			video.setGood(obj.getInt("good"));
			video.setIdx(obj.getInt("idx"));
			video.setImage(obj.getString("image"));
			video.setTitle(obj.getString("name"));
			video.setVtime(obj.getString("time"));
			video.setType(obj.getInt("type"));
			video.setUrl(obj.getString("url"));
			video.setWatch(obj.getInt("watch"));

			video.setBlok(0);
			video.setFileSize(0L);
			video.setIsDone(1);
			video.setKey("");
			video.setPath("");
			video.setProgress(100);
			video.setReadLength(0);
			video.setVid(0);

			list.add(video);
		}
		return list;
	}

	// 获取我的视频 收藏列表
	public ArrayList<MyVideo> getMyFavVideoList(String data)
			throws JSONException {
		// Reads the favlist array; time and descmsg map onto MyVideo's setTime and setDescmsg.
		ArrayList<MyVideo> list = new ArrayList<MyVideo>();
		JSONObject job = new JSONObject(data);
		JSONArray array = job.getJSONArray("favlist");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			MyVideo video = new MyVideo();
			video.setDescmsg(obj.getString("descmsg"));
			video.setGood(obj.getInt("good"));
			video.setIdx(obj.getInt("idx"));
			video.setImage(obj.getString("image"));
			video.setName(obj.getString("name"));
			video.setTime(obj.getString("time"));

			video.setType(0);// 0 代表收藏列表
			video.setUrl(obj.getString("url"));
			video.setWatch(obj.getInt("watch"));
			list.add(video);
		}
		return list;
	}

	// 消息
	public String getNotiList(String uid, String lastid)
			throws JSONException, ClientProtocolException, IOException {
		// lastid is sent only when non-null and non-empty, so the first page is requested without
		// it.
		String url = URL + "/user/getmsglist.php";
		JSONObject obj = new JSONObject();
		obj.put("uid", uid);
		if (lastid != null && lastid.length() > 0) {
			obj.put("lastid", lastid);
		}
		String str = HttpHelper.doGet(url, obj);
		SDLog.i("info", url);
		return str;
	}

	/**
	 * The top-level lastid is copied into every Noti, so the caller can pass the last item's value
	 * to getNotiList to fetch the next page.
	 */
	public ArrayList<Noti> parseNotiList(String str) throws JSONException {
		ArrayList<Noti> notis = new ArrayList<Noti>();
		JSONObject obj = new JSONObject(str);
		String lastid = obj.getString("lastid");
		SDLog.i("info", "lastid:" + lastid);
		JSONArray arr = obj.getJSONArray("msglist");
		for (int i = 0; i < arr.length(); i++) {
			JSONObject object = arr.getJSONObject(i);
			Noti noti = new Noti();
			noti.setLastid(lastid);
			noti.setName(object.getString("name"));
			noti.setIdx(object.getString("idx"));
			noti.setTime(object.getString("time"));
			notis.add(noti);
		}
		return notis;
	}

	// 获取热点运动已获得奖品列表
	public String doHaveHotReward(String userid, String p) throws JSONException,
			ClientProtocolException, IOException {
		// Sends userid and page p to the activity award list and returns the raw reply for
		// parseHaveHotReward.
		String url = URL + "/activity/awardlist.php";
		JSONObject obj = new JSONObject();
		obj.put("userid", userid);
		obj.put("p", p);
		SDLog.i("info", "获取已兑换产品信息" + url);
		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	// 热点运动已获得奖品列表
	public ArrayList<GoodsExchange> parseHaveHotReward(String str)
			throws JSONException {
		// Same shape as parseHaveExchangeProduct with an added required url field, so a reply
		// lacking url fails here even where the exchange parser would succeed.
		ArrayList<GoodsExchange> eGoods = new ArrayList<GoodsExchange>();
		JSONObject job = new JSONObject(str);
		JSONArray array = job.getJSONArray("product");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			GoodsExchange good = new GoodsExchange();
			good.setName(obj.getString("name"));
			good.setFlag(obj.getString("flag"));
			good.setImageurl(obj.getString("imageurl"));
			good.setPid(obj.getString("pid"));
			good.setBuyuuid(obj.getString("buyuuid"));
			good.setChange(obj.getString("change"));// 是否能够兑换
			good.setConsume(obj.getString("consume"));// 积分
			good.setUrl(obj.getString("url"));
			eGoods.add(good);
		}
		return eGoods;
	}

	// 视频历史节目列表
	public String doVideoPlayList(String pid, String tid, String sort, String p)
			throws JSONException, ClientProtocolException, IOException {
		// pid is always sent; tid, sort and page p are added only when non-null.
		String url = URL + "/video/getlist.php";
		JSONObject obj = new JSONObject();
		obj.put("pid", pid);
		if (tid != null)
			obj.put("tid", tid);
		if (sort != null)
			obj.put("sort", sort);
		if (p != null)
			obj.put("p", p);

		SDLog.i("info", "获取视频列表信息" + url);
		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	/**
	 * The top-level page p and title are copied into every VideoList item; all nine per-item
	 * fields are required.
	 */
	public ArrayList<VideoList> parseVideoPlayList(String str)
			throws JSONException {
		ArrayList<VideoList> videoLists = new ArrayList<VideoList>();
		JSONObject jobj = new JSONObject(str);
		String p = jobj.getString("p");
		String title = jobj.getString("title");
		JSONArray array = jobj.getJSONArray("videolist");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			VideoList list = new VideoList();
			list.setVimage(obj.getString("vimage"));
			list.setVtitle(obj.getString("vtitle"));
			list.setVplaycount(obj.getString("vplaycount"));
			list.setGoodcount(obj.getString("goodcount"));
			list.setVurl(obj.getString("vurl"));
			list.setVurlios(obj.getString("vurlios"));
			list.setVtime(obj.getString("vtime"));
			list.setDetail(obj.getString("detail"));
			list.setVid(obj.getString("vid"));
			list.setP(p);
			list.setTitle(title);
			videoLists.add(list);
		}
		return videoLists;
	}

	/**
	 * Delegates both the request and the parsing to VideoJsonParser; any failure propagates as a
	 * checked Exception.
	 */
	public ArrayList<VideoAwardlist> getAwardlist() throws Exception {
		VideoJsonParser video = new VideoJsonParser();
		String url = URL + "/video/uploadindex.php";
		HttpEntity entity = video.getEntity(url);
		return video.parseAwardlist(entity);
	}

	// 上传视频信息
	public boolean uploadLocalVideoInfo(String path) {
		// Looks up the pending upload by local path in UploadDBTools; returns false when no row
		// matches or the request throws, and true once the request returns, whatever its reply
		// says.
		boolean flag = false;
		UploadDBTools db = UploadDBTools.getObj(context);
		UploadData data = db.queryDataByPath(path);
		if (data != null) {
			String url = URL + "/video/uploadvideo.php";

			JSONObject obj = new JSONObject();
			// A JSONException here is only logged, and the request is still sent with the fields
			// added before the failure.
			try {
				obj.put("key", data.getKey());
				obj.put("uid", new SharePref(context).getUid());
				obj.put("title", data.getTitle());
				obj.put("desc", data.getInfo());
				obj.put("stime", data.getVtime());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				HttpHelper.doGet(url, obj);
				flag = true;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return flag;

	}

	// 上传网络传入的视频信息
	public boolean uploadNetVideoInfo(String path, String title, String info) {
		// Reports a video given by its address rather than a database row; true means only that
		// the request completed without an I/O or protocol exception.
		boolean flag = false;
		String url = URL + "/video/uploadvideo.php";

		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", new SharePref(context).getUid());
			obj.put("title", title);
			obj.put("desc", info);
			obj.put("url", path);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			HttpHelper.doGet(url, obj);
			flag = true;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}

	// 视频历史期数列表
	public String doVideoPastDateList(String pid) throws JSONException,
			ClientProtocolException, IOException {
		String url = URL + "/video/gettermlist.php";
		JSONObject obj = new JSONObject();
		obj.put("pid", pid);
		SDLog.i("info", "获取视频期数列表" + url);
		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	/**
	 * Each term yields a Termlist with its name and tid; both keys are required.
	 */
	public ArrayList<Termlist> parseVideoPastDateList(String str)
			throws JSONException {
		ArrayList<Termlist> termlists = new ArrayList<Termlist>();
		JSONObject jobj = new JSONObject(str);
		JSONArray array = jobj.getJSONArray("termlist");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			Termlist list = new Termlist();
			list.setName(obj.getString("name"));
			list.setTid(obj.getString("tid"));
			termlists.add(list);
		}
		return termlists;
	}

	// 视频点击
	public String doClickVideoPlay(String vid) throws JSONException,
			ClientProtocolException, IOException {
		// Sends only vid; parseClickVideoPlay reads back the result field.
		String url = URL + "/video/clickvideo.php";

		JSONObject obj = new JSONObject();
		obj.put("vid", vid);

		SDLog.i("info", "视频点击" + url);
		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	public String parseClickVideoPlay(String str) throws JSONException {
		JSONObject job = new JSONObject(str);
		String clickStr = job.getString("result");
		return clickStr;
	}

	// 赞视频
	public String doPraiseVideo(String vid, String vtype)
			throws JSONException, ClientProtocolException, IOException {
		// vid and vtype are both sent unchanged.
		String url = URL + "/video/upvideo.php";

		JSONObject obj = new JSONObject();
		obj.put("vid", vid);
		obj.put("vtype", vtype);

		SDLog.i("info", "赞视频" + url);

		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	public String parsePraiseVideo(String str) throws JSONException {
		JSONObject job = new JSONObject(str);
		String clickStr = job.getString("result");
		return clickStr;
	}

	// 收藏视频
	public String doCollectVideo(String vid, String uid)
			throws JSONException, ClientProtocolException, IOException {
		// vid and uid come from the caller here, not from SharePref.
		String url = URL + "/video/favvideo.php";

		JSONObject obj = new JSONObject();
		obj.put("vid", vid);
		obj.put("uid", uid);

		SDLog.i("info", "收藏视频" + url);
		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	public String parseCollectVideo(String str) throws JSONException {
		JSONObject job = new JSONObject(str);

		String clickStr = job.getString("result");
		return clickStr;
	}

	/**
	 * Home-page request: sends the stored uid, the last system message id, latitude and longitude
	 * from ShareData, v = a, and isfirst as 1 or 0 from ShareData's first flag.
	 */
	public String getIndex() throws ClientProtocolException, IOException {
		String url = URL + "/getindex108.php";

		ShareData sd = new ShareData(context);
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();
		String msgid = sd.getLastSysMsgID();

		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", uid);
			obj.put("msgid", msgid);

			obj.put("lat", sd.getLatitude());
			obj.put("lon", sd.getLongitude());
			obj.put("v", "a");
			if (sd.getFirst()) {
				obj.put("isfirst", 1);
			} else {
				obj.put("isfirst", 0);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return HttpHelper.doGet(url, obj);
	}

	/**
	 * Pages through the user's uploads; a null or blank lastid is left out so the first page is
	 * returned.
	 */
	public String getMyVideo(String lastid) throws ClientProtocolException,
			IOException {
		String url = URL + "/user/myvideolist.php";
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();

		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", uid);
			if (lastid != null && !lastid.trim().equals("")) {
				obj.put("lastid", lastid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	/**
	 * Same paging rule as getMyVideo, applied to the favourites list.
	 */
	public String getMyFavVideo(String lastid) throws ClientProtocolException,
			IOException {
		String url = URL + "/user/myfavorlist.php";
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();

		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", uid);
			if (lastid != null && !lastid.trim().equals("")) {
				obj.put("lastid", lastid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	/**
	 * Returns true only when result is exactly 1; a missing result key throws JSONException.
	 */
	public boolean delMyVideo(int vid) throws JSONException,
			ClientProtocolException, IOException {
		String url = URL + "/user/delvideo.php";
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();

		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", uid);
			obj.put("vid", vid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String str = HttpHelper.doGet(url, obj);
		JSONObject job = new JSONObject(str);

		int ret = job.getInt("result");
		return ret == 1;
	}

	/**
	 * Sends uid and vid and returns the raw reply of the coin claim for that video.
	 */
	public String getUploadGold(int vid) throws ClientProtocolException,
			IOException {

		String url = URL + "/video/receivecoin.php";
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();

		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", uid);
			obj.put("vid", vid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	/**
	 * Same request and result rule as delMyVideo, sent to the favourites removal endpoint.
	 */
	public boolean delMyFavVideo(int vid) throws JSONException,
			ClientProtocolException, IOException {
		String url = URL + "/user/delfavor.php";
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();

		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", uid);
			obj.put("vid", vid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String str = HttpHelper.doGet(url, obj);
		JSONObject job = new JSONObject(str);

		int ret = job.getInt("result");

		return ret == 1;
	}

	/**
	 * t is the time in milliseconds and r a random five-digit number from 10000 to 99999. Their
	 * concatenation is passed through Utils.numberEncryptOffen, and the result is split so f holds
	 * its first character and s the rest; an empty result would make substring(0, 1) throw.
	 */
	public String getCheckaward(String aid) throws ClientProtocolException,
			IOException {
		String url = URL + "/activity/checkaward107.php";
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();
		String uuid = sp.getUuid();

		JSONObject obj = new JSONObject();
		String t = System.currentTimeMillis() + "";
		String r = (new Random().nextInt(90000) + 10000) + "";
		String ss = Utils.numberEncryptOffen(t + r);
		try {
			obj.put("uid", uid);
			obj.put("uuid", uuid);
			obj.put("aid", aid);
			obj.put("t", t);
			obj.put("r", r);
			obj.put("f", ss.substring(0, 1));
			obj.put("s", ss.substring(1, ss.length()));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	/**
	 * All eight fields are required and stored as strings, including result and s, which checkSign
	 * reads as integers.
	 */
	public IsAward parseCheckaward(String str) throws JSONException {
		JSONObject jobj = new JSONObject(str);
		IsAward isAward = new IsAward();
		isAward.setResult(jobj.getString("result"));
		isAward.setPcount(jobj.getString("pcount"));
		isAward.setAwards(jobj.getString("awards"));
		isAward.setAllawards(jobj.getString("allawards"));
		isAward.setS(jobj.getString("s"));
		isAward.setSeqid(jobj.getString("seqid"));
		isAward.setMsg(jobj.getString("msg"));
		isAward.setAlertmsg(jobj.getString("alertmsg"));
		return isAward;
	}

	/**
	 * Reuses Prize for scratch-card replies: msg goes into keya, nmsg into keyb, and the optional
	 * ntitle into keyc. awards and allawards are read with no blank check, unlike in checkSign.
	 */
	public Prize parseGgkPrize(String str) throws JSONException {

		JSONObject obj = new JSONObject(str);
		Prize p = new Prize();
		p.setKeya(obj.getString("msg"));
		p.setKeyb(obj.getString("nmsg"));

		p.setAwards(obj.getInt("awards"));
		p.setAllawards(obj.getInt("allawards"));

		int ret = obj.getInt("s");
		if (ret == 0) {
			p.setSign(false);
		}
		if (ret == 1) {
			p.setSign(true);
		}
		ret = obj.getInt("result");
		if (ret == 0) {
			p.setResult(false);
		}
		if (ret == 1) {
			p.setResult(true);
		}

		p.setPcount(obj.getInt("pcount"));

		p.setSeqid(obj.getString("seqid"));

		if (obj.has("ntitle"))
			p.setKeyc(obj.getString("ntitle"));

		return p;
	}

	/**
	 * Returns -1 without any request when no uid is stored, -1 when the reply's result is not 1,
	 * and otherwise the coin amount awarded; awardflag is sent only when non-null.
	 */
	public int getWeiboShareGold(String awardflag)
			throws ClientProtocolException, IOException, JSONException {
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();
		if (uid.equals("")) {
			return -1;
		}

		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", uid);
			if (awardflag != null)
				obj.put("awardflag", awardflag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String url = URL + "/setweibo108.php";

		String str = HttpHelper.doGet(url, obj);
		JSONObject obj1 = new JSONObject(str);
		int ret = obj1.getInt("result");
		if (ret == 1) {
			return obj1.getInt("coin");
		} else {
			return -1;
		}
	}

	// 获取刮刮卡活动列表
	public ArrayList<SportImage> getGGKInfo() throws Exception {
		// Uses HttpHelper.getEntity with mode argument 1 and no parameters, then lets
		// HotSportJsonParser read the entity.
		String url = URL + "/activity/gualist107.php";
		HttpEntity entity = HttpHelper.getEntity(url, null, 1);
		HotSportJsonParser parser = new HotSportJsonParser();
		ArrayList<SportImage> ggkImages = parser.parse(entity);
		return ggkImages;
	}

	/**
	 * p and c are added only when non-null; the reply is read by parseNewsIndex or parseNewsList.
	 */
	public String getNewsIndex(String p, String c) throws JSONException,
			ClientProtocolException, IOException {
		String url = URL + "/news/getindex.php";
		JSONObject obj = new JSONObject();

		if (p != null)
			obj.put("p", p);
		if (c != null)
			obj.put("c", c);

		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	/**
	 * Returns four lists in a fixed order, top, news, ad, newslist, so callers pick them by index.
	 * p and c come from the top level and are copied into every item, staying null when absent.
	 * Items in the news array carry no image, and only newslist items carry desc and time.
	 */
	public ArrayList<ArrayList<TopNews>> parseNewsIndex(String str) throws Exception {
		ArrayList<ArrayList<TopNews>> news = new ArrayList<ArrayList<TopNews>>();
		ArrayList<TopNews> topNews = new ArrayList<TopNews>();
		ArrayList<TopNews> newsNews = new ArrayList<TopNews>();
		ArrayList<TopNews> adNews = new ArrayList<TopNews>();
		ArrayList<TopNews> newsList = new ArrayList<TopNews>();
		String p = null;
		String c = null;
		JSONObject obj = new JSONObject(str);

		if (obj.has("p"))
			p = obj.getString("p");
		if (obj.has("c"))
			c = obj.getString("c");

		JSONArray arr = obj.getJSONArray("top");
		for (int i = 0; i < arr.length(); i++) {
			JSONObject object = arr.getJSONObject(i);
			TopNews topnew = new TopNews();
			topnew.setImage(object.getString("image"));
			topnew.setName(object.getString("name"));
			topnew.setUrl(object.getString("url"));
			topnew.setId(object.getString("id"));
			topnew.setType(object.getString("type"));
			topnew.setP(p);
			topnew.setC(c);
			topNews.add(topnew);
		}
		JSONArray arrNews = obj.getJSONArray("news");
		for (int i = 0; i < arrNews.length(); i++) {
			JSONObject object = arrNews.getJSONObject(i);
			TopNews topnew = new TopNews();
			topnew.setName(object.getString("name"));
			topnew.setUrl(object.getString("url"));
			topnew.setId(object.getString("id"));
			topnew.setType(object.getString("type"));
			topnew.setP(p);
			topnew.setC(c);
			newsNews.add(topnew);
		}
		JSONArray arrAd = obj.getJSONArray("ad");
		for (int i = 0; i < arrAd.length(); i++) {
			JSONObject object = arrAd.getJSONObject(i);
			TopNews topnew = new TopNews();
			topnew.setImage(object.getString("image"));
			topnew.setName(object.getString("name"));
			topnew.setUrl(object.getString("url"));
			topnew.setId(object.getString("id"));
			topnew.setType(object.getString("type"));
			topnew.setP(p);
			topnew.setC(c);
			adNews.add(topnew);
		}
		JSONArray arrList = obj.getJSONArray("newslist");
		for (int i = 0; i < arrList.length(); i++) {
			JSONObject object = arrList.getJSONObject(i);
			TopNews topnew = new TopNews();
			topnew.setImage(object.getString("image"));
			topnew.setName(object.getString("name"));
			topnew.setUrl(object.getString("url"));
			topnew.setId(object.getString("id"));
			topnew.setType(object.getString("type"));
			topnew.setDesc(object.getString("desc"));
			topnew.setTime(object.getString("time"));
			topnew.setP(p);
			topnew.setC(c);
			newsList.add(topnew);
		}

		news.add(topNews);
		news.add(newsNews);
		news.add(adNews);
		news.add(newsList);
		return news;
	}

	/**
	 * Reads only the newslist array, for replies that page the list without the top, news and ad
	 * sections; p and c follow the same rule as parseNewsIndex.
	 */
	public ArrayList<TopNews> parseNewsList(String str) throws JSONException {
		ArrayList<TopNews> newsList = new ArrayList<TopNews>();
		String p = null;
		String c = null;
		JSONObject obj = new JSONObject(str);

		if (obj.has("p"))
			p = obj.getString("p");
		if (obj.has("c"))
			c = obj.getString("c");

		JSONArray arrList = obj.getJSONArray("newslist");
		for (int i = 0; i < arrList.length(); i++) {
			JSONObject object = arrList.getJSONObject(i);
			TopNews topnew = new TopNews();
			topnew.setImage(object.getString("image"));
			topnew.setName(object.getString("name"));
			topnew.setUrl(object.getString("url"));
			topnew.setId(object.getString("id"));
			topnew.setType(object.getString("type"));
			topnew.setDesc(object.getString("desc"));
			topnew.setTime(object.getString("time"));
			topnew.setP(p);
			topnew.setC(c);
			newsList.add(topnew);
		}

		return newsList;
	}

	// 神算子排行榜
	public String getYszGodSort() throws ClientProtocolException, IOException {
		// Sends the stored uid and returns the raw rank list; parseYszGodSort reads its awardlist
		// array.
		String url = URL + "/game/getranklist.php";
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();

		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	/**
	 * uid is set only when id is non-blank, since getInt on an empty string would throw; every
	 * other field is kept as a string.
	 */
	public ArrayList<YSZGodSort> parseYszGodSort(String data)
			throws JSONException {
		ArrayList<YSZGodSort> list = new ArrayList<YSZGodSort>();
		JSONObject job = new JSONObject(data);
		JSONArray array = job.getJSONArray("awardlist");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			YSZGodSort sort = new YSZGodSort();
			sort.setImg_url(obj.getString("image"));
			sort.setK(obj.getString("k"));
			sort.setName(obj.getString("name"));
			sort.setNum(obj.getString("num"));
			sort.setRate(obj.getString("rate"));
			if (!obj.getString("id").equals(""))
				sort.setUid(obj.getInt("id"));
			sort.setVnum(obj.getString("vnum"));
			sort.setVtime(obj.getString("vtime"));
			list.add(sort);
		}
		return list;
	}

	/**
	 * Builds the user's own row from the same reply: uid is the stored uid, or -1 when none is
	 * stored, and the name is fixed to the Chinese word for "me". A stored uid that is not numeric
	 * makes Integer.valueOf throw.
	 */
	public YSZGodSort parseUserYszGodSort(String data) throws JSONException {
		YSZGodSort sort = new YSZGodSort();
		JSONObject obj = new JSONObject(data);
		sort.setRate(obj.getString("rate"));
		sort.setVnum(obj.getString("vnum"));
		sort.setVtime(obj.getString("vtime"));
		sort.setNum(obj.getString("num"));

		SharePref sp = new SharePref(context);
		if (!sp.getUid().equals("")) {
			sort.setUid(Integer.valueOf(sp.getUid()));
		} else {
			sort.setUid(-1);
		}

		sort.setName("我");
		return sort;
	}

	/**
	 * Fetches the previous week's list and parses it at once with parseYszGodSort, so a malformed
	 * reply throws here.
	 */
	public ArrayList<YSZGodSort> getYszGodLastWeekSort()
			throws ClientProtocolException, IOException, JSONException {
		String url = URL + "/game/getoldranklist.php";
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();

		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String str = HttpHelper.doGet(url, obj);
		return parseYszGodSort(str);
	}

	// 获取奖池中奖名单
	public String getYszGodJiangchiData() throws ClientProtocolException,
			IOException {
		// Sends the stored uid and returns the raw list of prize-pool winners without parsing.
		String url = URL + "/game/getPriceranklist.php";
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();

		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	// 上传奖励
	public String uploadPrize(String mseqid) throws ClientProtocolException,
			IOException {
		// Both uid and mseqid are passed through Utils.numberEncryptOffen before sending; the raw
		// reply is returned.
		String url = URL + "/game/updatePrice.php";
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();

		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", Utils.numberEncryptOffen(uid));
			obj.put("mseqid", Utils.numberEncryptOffen(mseqid));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	/**
	 * signid is the MD5 of "uid=" + uid + "aid=" + aid followed by a fixed "ac=" suffix, joined
	 * with no separators, so for uid 5 and aid 9 the hashed text starts "uid=5aid=9ac=". Changing
	 * the order or spelling of these pieces changes the hash.
	 */
	public String doTestHotMD5(String uid, String aid) throws JSONException,
			ClientProtocolException, IOException {
		String url = URL + "/activity/clickawardlist.php";
		JSONObject obj = new JSONObject();
		obj.put("aid", aid);
		obj.put("uid", uid);
		String signidStr = "uid=" + uid + "aid=" + aid
				+ "ac=SIGN_SALT_PLACEHOLDER";
		String signid = Utils.MD5(signidStr);
		Log.i("info", "signid:" + signid);
		obj.put("signid", signid);
		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	/**
	 * Joins result and msg with a colon, for example "1:ok"; both keys are required.
	 */
	public String parseTestHotMD5(String str) throws JSONException {
		JSONObject jobj = new JSONObject(str);
		String result = jobj.getString("result");
		String msg = jobj.getString("msg");
		return result + ":" + msg;
	}

	/**
	 * The sign is computed over the plain uid, pid and cnum, while the values actually sent are
	 * their Utils.numberEncryptOffen forms, so the hash must use the arguments as given and not
	 * the sent values.
	 */
	public String doTestShopMD5(String muid, String mpid, String mcnum,
			String mUuid) throws Exception {
		String url = URL + "/goods/changebyid110.php";
		String uid = Utils.numberEncryptOffen(muid);
		String pid = Utils.numberEncryptOffen(mpid);
		String cnum = Utils.numberEncryptOffen(mcnum);
		JSONObject obj = new JSONObject();
		obj.put("pid", pid);
		obj.put("uid", uid);
		obj.put("cnum", cnum);
		obj.put("uuid", mUuid);

		String signidStr = "uid=" + muid + "pid=" + mpid + "cnum=" + mcnum
				+ "ac=SIGN_SALT_PLACEHOLDER";
		String sign = Utils.MD5(signidStr);
		obj.put("sign", sign);
		String str = HttpHelper.doGet(url, obj);
		return str;
	}

	public String parseTestShopMD5(String str) throws JSONException {
		JSONObject jobj = new JSONObject(str);
		String result = jobj.getString("result");
		String msg = jobj.getString("msg");
		return result + ":" + msg;
	}

	/**
	 * Fetches and parses the round in one call: open is read as an integer and every other field
	 * as a string, all required.
	 */
	public Unique getUnique() throws ClientProtocolException, IOException,
			JSONException {
		String url = URL + "/unique/index.php";
		JSONObject obj = new JSONObject();

		SharePref sp = new SharePref(context);
		String uid = sp.getUid();
		try {
			obj.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String ret = HttpHelper.doGet(url, obj);

		Unique unique = new Unique();

		JSONObject obj1 = new JSONObject(ret);

		unique.setAwardcoin(obj1.getString("awardcoin"));
		unique.setInfo(obj1.getString("info"));
		unique.setInfourl(obj1.getString("infourl"));
		unique.setMines(obj1.getString("mines"));
		unique.setNexttime(obj1.getString("nexttime"));
		unique.setOpen(obj1.getInt("open"));
		unique.setPrizeurl(obj1.getString("prizeurl"));
		unique.setWardnum(obj1.getString("wardnum"));
		unique.setWarduser(obj1.getString("warduser"));
		unique.setWarninfo(obj1.getString("warninfo"));
		unique.setTermnum(obj1.getString("termnum"));
		return unique;
	}

	/**
	 * k is the millisecond time t passed through Utils.numberEncryptOffen, so both come from one
	 * clock reading. The key-name list uid, num, t and phone is passed to the three-argument
	 * HttpHelper.doGet along with the parameters; k is not in it.
	 */
	public String uploadUnique(String num) throws ClientProtocolException,
			IOException {
		String url = URL + "/unique/dojoin.php";
		JSONObject obj = new JSONObject();

		SharePref sp = new SharePref(context);
		String uid = sp.getUid();
		long time = System.currentTimeMillis();

		try {
			obj.put("uid", Utils.numberEncryptOffen(uid));
			obj.put("num", num);
			obj.put("t", time);
			obj.put("phone", Utils.numberEncryptOffen(sp.getUserNumber()));
			obj.put("k", Utils.numberEncryptOffen(time + ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ArrayList<String> md5_key = new ArrayList<String>();
		md5_key.add("uid");
		md5_key.add("num");
		md5_key.add("t");
		md5_key.add("phone");

		String ret = HttpHelper.doGet(url, obj, md5_key);
		return ret;
	}

	// 上传美食信息
	public String doMyRecommendFood(JSONObject arg, File[] file, File f)
			throws HttpException, IOException {
		// Same flow as doUploadNews1 against the foods endpoint: userid is added to arg, the query
		// is built from arg, images go in slots myimg1 onward and the optional audio file in the
		// last slot.
		String url1 = URL + "/foods/dofoods.php";
		String url = "";
		try {
			SharePref sp = new SharePref(context);
			arg.put("userid", sp.getUid());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		if (arg != null && arg.length() > 0) {
			StringBuffer sb = new StringBuffer(url1);
			sb.append("?");
			for (Iterator<String> iterator = arg.keys(); iterator.hasNext();) {
				String key = iterator.next();
				try {
					sb.append(key).append("=")
							.append(URLEncoder.encode(arg.getString(key), "UTF-8"));
					if (iterator.hasNext()) {
						sb.append("&");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			url = sb.toString();
		} else
			url = url1;

		SDLog.i("info", url);

		PostMethod postMethod = new PostMethod(url);

		// With two images and no audio, num is 2 and the parts are myimg1 and myimg2; with audio
		// alone, num is 1 and myaudio sits in slot 0.
		FilePart[] fp = null;
		int num = 0;
		if (f != null)
			num += 1;
		if (file != null)
			num += file.length;
		if (num != 0)
			fp = new FilePart[num];

		if (file != null)
			for (int i = 0; i < file.length; i++) {
				fp[i] = new FilePart("myimg" + (i + 1), file[i]);
			}

		// the audio part always takes the last slot
		if (f != null) {
			FilePart fpSound = new FilePart("myaudio", f);
			fp[num - 1] = fpSound;
		}

		String str = "";

		if (fp != null) {
			HttpClient client = new HttpClient();

			MultipartRequestEntity entity = new MultipartRequestEntity(fp,
					postMethod.getParams());

			if (entity != null) {
				postMethod.setRequestEntity(entity);
			}

			client.executeMethod(postMethod);

			if (postMethod.getStatusCode() == 200) {
				str = postMethod.getResponseBodyAsString();
			}
		} else {
			HttpClient client = new HttpClient();

			client.executeMethod(postMethod);

			if (postMethod.getStatusCode() == 200) {
				str = postMethod.getResponseBodyAsString();
			}
		}
		postMethod.releaseConnection();

		return str;
	}

	// 唯一中奖爆料奖金池页面
	public String getUniquePrizePool() throws ClientProtocolException,
			IOException {
		// Takes no parameters and returns the raw prize-pool reply.
		String url = URL + "/unique/search.php";
		String ret = HttpHelper.doGet(url, null);
		return ret;
	}
	
	// 唯一中奖爆料参与页面
	public String getUniqueGuess() throws ClientProtocolException, IOException {
		// Sends the stored uid and returns the raw list of numbers for the guessing page.
		String url = URL + "/unique/numlist.php";
		JSONObject obj = new JSONObject();
		SharePref sp = new SharePref(context);
		String uid = sp.getUid();
		try {
			obj.put("uid",uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String ret = HttpHelper.doGet(url, obj);
		return ret;
	}

}
