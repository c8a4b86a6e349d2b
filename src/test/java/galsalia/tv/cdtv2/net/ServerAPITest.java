/*
 * Checks each ServerAPI call against the backend stub from AppTest. put installs a canned JSON
 * reply for a path, the call under test runs, and q reads a named parameter back from the last
 * request to that path. Each test therefore checks both the request ServerAPI built and how it
 * parsed the reply. login stores uid 12, uuid uu and number 138 in SharePref, and many calls read
 * these instead of taking them as arguments. Several parameters are asserted in an encoded form
 * that differs from the value passed or stored; these are pinned literally. The errors test
 * installs no reply.
 */
package galsalia.tv.cdtv2.net;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import backend.BackendStub;
import galsalia.tv.cdtv2.AppTest;
import galsalia.tv.cdtv2.MyVideo;
import galsalia.tv.cdtv2.UploadData;
import galsalia.tv.cdtv2.beans.*;
import galsalia.tv.cdtv2.module.uploadservice.UploadDBTools;
import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.tools.Utils;

public class ServerAPITest extends AppTest {
	/**
	 * A one-item product list shared by the exchange-list and hot-reward tests.
	 */
	private static final String PRODUCT = "{'product':[{'name':'n','flag':'f','imageurl':'i','pid':'7','buyuuid':'b','change':'1','consume':'90','url':'http://h'}]}";
	private ServerAPI api;
	private SharePref sp;

	@Before
	public void setUp() {
		api = new ServerAPI(app);
		sp = new SharePref(app);
	}

	private static String j(String s) {
		// Replies and expected raw strings are written with single quotes to avoid escaping; this
		// swaps them for double quotes.
		return s.replace('\'', '"');
	}

	/** Gives tvapi.example/capi/path the reply (' stands for "). */
	private void put(String path, String reply) {
		server.put("tvapi.example/capi/" + path, j(reply));
	}

	/** A parameter of the last request to path: from the query, or the form body when there is no query. */
	private String q(String path, String name) {
		BackendStub.Request r = server.last(path);
		// server.last is often given only the end of the path, as in showbyid.php for
		// goods/showbyid.php.
		return BackendStub.param(r.query != null ? r.query : r.body, name);
	}

	private void login() {
		sp.saveUid("12");
		sp.saveUuid("uu");
		sp.saveUserNumber("138");
	}

	private File file(String name, String text) throws IOException {
		// The file lives in the tmp folder from AppTest. Its text is later searched for in
		// multipart bodies to show the file was sent.
		File f = tmp.newFile(name);
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	@Test
	public void goodsAndExchange() throws Exception {
		put("goods/list.php", "{'mainurl':'http://m/','p':2,'product':[{'image':'a.png','url':'http://x/u','name':'n','price':5,'coin':100,'stock':3,'pid':7}]}");
		String s = api.getGoods(2);
		assertEquals("2", q("goods/list.php", "p"));
		Goods g = api.parseGoods(s).get(0);
		assertEquals("http://m/a.png", g.getImage());
		assertEquals("http://x/u", g.getUrl());
		assertEquals(100, g.getCoin());
		assertEquals(7, g.getPid());
		// The page number comes from the top-level p of the same reply.
		assertEquals(2, api.parseGoodsPage(s));
		put("goods/showbyid.php", "{'image':'i','url':'u','name':'tea','price':5,'coin':80,'stock':3,'pid':7}");
		g = api.parseGoodsDetail(api.doGetGoodsDetail("7"));
		assertEquals("7", q("showbyid.php", "pid"));
		assertEquals("tea", g.getName());
		assertEquals(80, g.getCoin());
		put("goods/changebyid.php", "{'result':'1','msg':'ok','count':'4'}");
		ShopExchange e = api.parseExchange(api.doGetExchange("7", "12", "uu", "k", "2"));
		assertEquals("4", e.getCount());
		assertEquals("k", q("changebyid.php", "key"));
		assertEquals("2", q("changebyid.php", "cnum"));
		put("goods/changebyid110.php", "{'result':'1','msg':'ok'}");
		// The parsed result joins result and msg with a colon, giving "1:ok".
		assertEquals("1:ok", api.parseTestShopMD5(api.doTestShopMD5("123", "45", "2", "uu")));
		String p = "changebyid110.php";
		// None of the arguments is sent raw: the request carries 390, 51 and 9. The sign is pinned
		// to one digest, so any change to the signed fields or their order breaks this assert.
		assertEquals("390", q(p, "uid"));
		assertEquals("51", q(p, "pid"));
		assertEquals("9", q(p, "cnum"));
		assertEquals("cde3d1d592509c484a728dd015b1f39f", q(p, "sign"));
		put("goods/changelist.php", PRODUCT);
		// A page value with a space, an ampersand and a non-ASCII character arrives unchanged, so
		// parameter encoding round-trips.
		GoodsExchange x = api.parseHaveExchangeProduct(api.doHaveExchangeProduct("12", "1 &页")).get(0);
		assertEquals("12", q("changelist.php", "userid"));
		assertEquals("1 &页", q("changelist.php", "p"));
		assertEquals("90", x.getConsume());
		assertEquals("b", x.getBuyuuid());
	}

	@Test
	public void account() throws Exception {
		put("award/advcode.php", "{'vcode':321}");
		assertEquals(321, api.parseVcode(api.getVcode()));
		put("user/getcode.php", "{'result':'1'}");
		assertEquals("1", api.parseCode(api.sentCode("138", "99")));
		assertEquals("99", q("getcode.php", "c"));
		put("user/createuser105.php", "{'result':'1','msg':'m','uid':'12','uuid':'uu','key':'k','award':'50'}");
		// The null arguments are left out of the request, as the nickname check below shows. key
		// is checked only to be three digits.
		UserRegister u = api.parseRegister(api.doRegister("138", "pw", "10", "321", "ic", null, null, "1990", null));
		assertEquals("12", u.getUid());
		assertEquals("50", u.getAward());
		String p = "createuser105.php";
		// Registration is a POST, so q reads its parameters from the form body.
		assertEquals("POST", server.last(p).method);
		assertEquals("pw", q(p, "p"));
		assertEquals("ic", q(p, "icode"));
		assertEquals("1990", q(p, "birth"));
		assertNull(q(p, "nickname"));
		assertTrue(q(p, "key").matches("\\d{3}"));
		put("user/checkuser2.php", "{'result':'1','nickname':'n','uid':'12','uuid':'uu','key':'k','coin':'300'}");
		UserLogin l = api.parseLogin(api.doLogin("138", "pw"));
		assertEquals("uu", l.getUuid());
		assertEquals("300", l.getCoin());
		// A missing phone field parses to null, unlike the missing fields in the errors test,
		// which throw.
		assertNull(l.getPhone());
		assertEquals("138", q("checkuser2.php", "m"));
		put("user/changepwd103.php", "{'result':'1'}");
		// This call returns the raw reply without parsing it.
		assertEquals(j("{'result':'1'}"), api.doFoundBackPassword("138", "np", "55"));
		assertEquals("np", q("changepwd103.php", "p"));
		assertEquals("55", q("changepwd103.php", "c"));
		put("user/updateuser104.php", "{'result':'2'}");
		// The JSON fields travel in the query string, and the picture travels as a multipart part
		// named myfile.
		assertEquals("2", api.parseMyInfo(api.doMyInfoHeadPic(file("h.png", "PIC"), new JSONObject().put("nick", "N"))));
		BackendStub.Request r = server.last("updateuser104.php");
		assertEquals("N", BackendStub.param(r.query, "nick"));
		assertTrue(r.body.contains("name=\"myfile\"") && r.body.contains("PIC"));
		put("user/binduser.php", "{'result':'3'}");
		assertEquals("3", api.parseBindWeiBo(api.doBindWeiBo("12", "0", "wb")));
		assertEquals("wb", q("binduser.php", "weiboid"));
		put("user/unbinduser.php", "{'result':'4'}");
		assertEquals("4", api.parseRemoveBindWeiBo(api.removeBindWeiBo("12", "0")));
		assertEquals("12", q("unbinduser.php", "u"));
		put("user/extrauser.php", "{'result':'5'}");
		assertEquals("5", api.parseBonusPoint(api.doBonusPoint("12", "1")));
		assertEquals("1", q("extrauser.php", "t"));
		put("user/firstcode.php", "{}");
		sp.saveInitialCoins(300);
		// The coin parameter is taken from the initial coins saved in SharePref, not from an
		// argument.
		api.sendPushUserID("p1");
		assertEquals("p1", q("firstcode.php", "pushid"));
		assertEquals("300", q("firstcode.php", "coin"));
		put("setweibo108.php", "{'result':1,'coin':20}");
		// With no uid stored, -1 is returned and no request is sent.
		assertEquals(-1, api.getWeiboShareGold("a"));
		assertNull(server.last("setweibo108.php"));
		login();
		assertEquals(20, api.getWeiboShareGold("a"));
		assertEquals("a", q("setweibo108.php", "awardflag"));
		assertEquals("12", q("setweibo108.php", "uid"));
		put("setweibo108.php", "{'result':0,'coin':20}");
		// result 0 gives -1 even though the reply carries a coin value.
		assertEquals(-1, api.getWeiboShareGold(null));
	}

	@Test
	public void prizes() throws Exception {
		login();
		put("award/adconfirm103.php", "{'s':1}");
		// The seqid is sent encoded as 390, and the uuid comes from SharePref.
		assertTrue(api.uploadPrize("s1", "123", 2));
		assertEquals("390", q("adconfirm103.php", "seqid"));
		assertEquals("uu", q("adconfirm103.php", "uuid"));
		put("award/adconfirm103.php", "{'s':0}");
		assertFalse(api.uploadPrize("s1", "123", 2));
		put("activity/checkaward107.php", "{'result':'1','pcount':'2','awards':'3','allawards':'4','s':'1','seqid':'q','msg':'m','alertmsg':'am'}");
		IsAward a = api.parseCheckaward(api.getCheckaward("5"));
		assertEquals("am", a.getAlertmsg());
		assertEquals("q", a.getSeqid());
		String p = "checkaward107.php";
		// f and s together must equal numberEncryptOffen of t joined with r, with f being exactly
		// one character. The encoded value is therefore split into a first character and the rest.
		assertEquals(Utils.numberEncryptOffen(q(p, "t") + q(p, "r")), q(p, "f") + q(p, "s"));
		assertEquals(1, q(p, "f").length());
		assertEquals("5", q(p, "aid"));
		put("activity/gualist107.php", "{'list':[{'aid':'5','name':'n','image':'i','url':'u'}]}");
		assertEquals("5", api.getGGKInfo().get(0).getAid());
		Prize z = api.parseGgkPrize(j("{'msg':'a','nmsg':'b','awards':3,'allawards':9,'s':1,'result':0,'pcount':2,'seqid':'q','ntitle':'c'}"));
		// s 1 maps to isSign and result 0 to not isResult, while nmsg and ntitle fill keyb and
		// keyc.
		assertTrue(z.isSign());
		assertFalse(z.isResult());
		assertEquals("b", z.getKeyb());
		assertEquals("c", z.getKeyc());
		assertEquals(9, z.getAllawards());
		put("activity/awardlist.php", PRODUCT);
		assertEquals("http://h", api.parseHaveHotReward(api.doHaveHotReward("12", "1")).get(0).getUrl());
		assertEquals("12", q("awardlist.php", "userid"));
		put("activity/clickawardlist.php", "{'result':'1','msg':'ok'}");
		assertEquals("1:ok", api.parseTestHotMD5(api.doTestHotMD5("12", "5")));
		// The signid is pinned to one digest of the two arguments.
		assertEquals("25cebab9454127a862e044f4da5c4f19", q("clickawardlist.php", "signid"));
	}

	@Test
	public void games() throws Exception {
		String gamer = "{'seqid':'g1','w':'w1','player':[{'bimage':'b','coin':5,'image':'i','name':'n','uid':12}]}";
		put("game/getplayer108.php", gamer);
		// The top-level seqid and w are copied onto each player.
		Gamer g = api.getGamers(12, 2).get(0);
		assertEquals("g1", g.getSeqid());
		assertEquals("w1", g.getW());
		assertEquals(5, g.getCoin());
		assertEquals("12", q("getplayer108.php", "uid"));
		assertEquals("2", q("getplayer108.php", "playnum"));
		api.getGamers(0, 2);
		// A uid of 0 leaves the uid parameter out.
		assertNull(q("getplayer108.php", "uid"));
		String sort = "{'rate':'r','vnum':'v','vtime':'t','num':'3'}";
		// Logged out, the own-rank entry gets uid -1; logged in, it takes uid 12 and a fixed name.
		assertEquals(-1, api.parseUserYszGodSort(j(sort)).getUid());
		login();
		YSZGodSort me = api.parseUserYszGodSort(j(sort));
		assertEquals(12, me.getUid());
		assertEquals("我", me.getName());
		put("game/gettvplayer107.php", gamer);
		g = api.parseGamer(api.getGodGamer("v1"));
		assertEquals("n", g.getName());
		assertEquals("g1", g.getSeqid());
		String p = "gettvplayer107.php";
		// The request carries 39, not the stored uid 12, and c must equal numberEncryptOffen of
		// the t sent alongside it.
		assertEquals("39", q(p, "uid"));
		assertEquals(Utils.numberEncryptOffen(q(p, "t")), q(p, "c"));
		assertEquals("v1", q(p, "vtype"));
		put("game/updategame108.php", "{'r':1}");
		// The raw reply is returned. The digits of seqid and msg are sent encoded while the
		// leading a is kept. uid 0 is sent as an empty string, and true becomes rc 1.
		assertEquals(j("{'r':1}"), api.updateGame("123", 0, "a12", 3, true));
		p = "updategame108.php";
		assertEquals("390", q(p, "seqid"));
		assertEquals("a39", q(p, "msg"));
		assertEquals("", q(p, "uid"));
		assertEquals("1", q(p, "rc"));
		// A nonzero uid of 5 is sent as "5", and false becomes rc 0.
		api.updateGame("123", 5, "a", 3, false);
		assertEquals("5", q(p, "uid"));
		assertEquals("0", q(p, "rc"));
		put("game/uptvdategame107.php", "{}");
		api.updateGodGame("v1", "77", 5, "k", 7, 1, true);
		p = "uptvdategame107.php";
		// These values are pinned to what this call sends for these arguments and the logged-in
		// user. vmsg is checked only by its pattern.
		assertEquals("22", q(p, "seqid"));
		assertEquals("306", q(p, "up"));
		assertEquals("39k", q(p, "vkey"));
		assertTrue(q(p, "vmsg").matches("\\d{8}723"));
		assertEquals("z", q(p, "vend"));
		String list = "{'awardlist':[{'image':'i','k':'k','name':'n','num':'1','rate':'r','id':'5','vnum':'v','vtime':'t'},{'image':'i','k':'k2','name':'n','num':'1','rate':'r','id':'','vnum':'v','vtime':'t'}]}";
		put("game/getranklist.php", list);
		ArrayList<YSZGodSort> l = api.parseYszGodSort(api.getYszGodSort());
		// id "5" becomes uid 5, and an empty id becomes 0 instead of failing.
		assertEquals(5, l.get(0).getUid());
		assertEquals(0, l.get(1).getUid());
		assertEquals("i", l.get(0).getImg_url());
		assertEquals("12", q("getranklist.php", "uid"));
		put("game/getoldranklist.php", list);
		// The last-week list goes through the same item parsing, so the second item's k is read.
		assertEquals("k2", api.getYszGodLastWeekSort().get(1).getK());
		put("game/getPriceranklist.php", "{'w':1}");
		assertEquals(j("{'w':1}"), api.getYszGodJiangchiData());
		assertEquals("12", q("getPriceranklist.php", "uid"));
		put("game/updatePrice.php", "{'r':2}");
		assertEquals(j("{'r':2}"), api.uploadPrize("88"));
		// This overload sends the argument as mseqid 66, with the uid as 39.
		assertEquals("66", q("updatePrice.php", "mseqid"));
		assertEquals("39", q("updatePrice.php", "uid"));
	}

	@Test
	public void videos() throws Exception {
		login();
		put("video/getlist.php", "{'p':'3','title':'T','videolist':[{'vimage':'i','vtitle':'vt','vplaycount':'1','goodcount':'2','vurl':'http://v','vurlios':'o','vtime':'t','detail':'d','vid':'9'}]}");
		// Each item gets the page p and the title from the top level of the reply.
		VideoList v = api.parseVideoPlayList(api.doVideoPlayList("1", "2", null, "3")).get(0);
		assertEquals("http://v", v.getVurl());
		assertEquals("T", v.getTitle());
		assertEquals("3", v.getP());
		assertEquals("2", q("getlist.php", "tid"));
		// A null sort argument leaves the sort parameter out.
		assertNull(q("getlist.php", "sort"));
		put("video/gettermlist.php", "{'termlist':[{'name':'n','tid':'4'}]}");
		assertEquals("4", api.parseVideoPastDateList(api.doVideoPastDateList("1")).get(0).getTid());
		put("video/clickvideo.php", "{'result':'1'}");
		put("video/upvideo.php", "{'result':'2'}");
		put("video/favvideo.php", "{'result':'3'}");
		assertEquals("1", api.parseClickVideoPlay(api.doClickVideoPlay("9")));
		assertEquals("9", q("clickvideo.php", "vid"));
		assertEquals("2", api.parsePraiseVideo(api.doPraiseVideo("9", "1")));
		assertEquals("1", q("upvideo.php", "vtype"));
		assertEquals("3", api.parseCollectVideo(api.doCollectVideo("9", "12")));
		assertEquals("12", q("favvideo.php", "uid"));
		String it = "{'descmsg':'d','good':1,'idx':2,'image':'i','name':'n','time':'t','type':3,'url':'u','watch':4}";
		put("user/myinfo.php", "{'mylist':[" + it + "],'favlist':[" + it + "]}");
		String s = api.getMyVideoInfo("12");
		// mylist items become UploadData: name goes to title and descmsg to info, and each item is
		// marked done.
		UploadData d = api.getMyVideoList(s).get(0);
		assertEquals("n", d.getTitle());
		assertEquals("d", d.getInfo());
		assertEquals(1, (int) d.getIsDone());
		MyVideo m = api.getMyFavVideoList(s).get(0);
		assertEquals("d", m.getDescmsg());
		// favlist items become MyVideo, and type reads 0 even though the reply says 3.
		assertEquals(0, m.getType());
		assertEquals(4, m.getWatch());
		put("user/myvideolist.php", "{}");
		put("user/myfavorlist.php", "{}");
		// Both a blank and an empty lastid leave the parameter out.
		api.getMyVideo(" ");
		assertNull(q("myvideolist.php", "lastid"));
		api.getMyVideo("4");
		assertEquals("4", q("myvideolist.php", "lastid"));
		api.getMyFavVideo("");
		assertNull(q("myfavorlist.php", "lastid"));
		api.getMyFavVideo("5");
		assertEquals("5", q("myfavorlist.php", "lastid"));
		put("user/delvideo.php", "{'result':1}");
		assertTrue(api.delMyVideo(9));
		assertEquals("9", q("delvideo.php", "vid"));
		put("user/delvideo.php", "{'result':0}");
		assertFalse(api.delMyVideo(9));
		put("user/delfavor.php", "{'result':1}");
		assertTrue(api.delMyFavVideo(8));
		assertEquals("8", q("delfavor.php", "vid"));
		put("video/receivecoin.php", "{'coin':5}");
		assertEquals(j("{'coin':5}"), api.getUploadGold(9));
		assertEquals("12", q("receivecoin.php", "uid"));
		put("video/uploadindex.php", "{'awardlist':[{'name':'n','image':'i','url':'u'}]}");
		assertEquals("n", api.getAwardlist().get(0).getName());
		put("video/uploadvideo.php", "{}");
		// The store singleton is reset so this test starts from an empty upload table.
		Field f = UploadDBTools.class.getDeclaredField("dbTools");
		f.setAccessible(true);
		f.set(null, null);
		// With no stored record for the path, false is returned and nothing is sent.
		assertFalse(api.uploadLocalVideoInfo("/v.mp4"));
		assertNull(server.last("uploadvideo.php"));
		d.setPath("/v.mp4");
		d.setKey("k1");
		// The stored record supplies key, title, desc and stime for the request.
		UploadDBTools.getObj(app).insertUpload(d);
		assertTrue(api.uploadLocalVideoInfo("/v.mp4"));
		assertEquals("k1", q("uploadvideo.php", "key"));
		assertEquals("n", q("uploadvideo.php", "title"));
		assertEquals("d", q("uploadvideo.php", "desc"));
		assertEquals("t", q("uploadvideo.php", "stime"));
		assertTrue(api.uploadNetVideoInfo("http://v", "T2", "D"));
		assertEquals("http://v", q("uploadvideo.php", "url"));
		assertEquals("T2", q("uploadvideo.php", "title"));
	}

	@Test
	public void newsFeedbackFoodUnique() throws Exception {
		login();
		String it = "{'image':'i','name':'n','url':'u','id':'1','type':'0','desc':'d','time':'t'}";
		put("news/getindex.php", "{'p':'2','c':'c1','top':[" + it + "],'news':[" + it + "," + it + "],'ad':[],'newslist':[" + it + "]}");
		String s = api.getNewsIndex("2", "c1");
		assertEquals("c1", q("news/getindex.php", "c"));
		// The result holds four lists in the order top, news, ad, newslist, each item carrying the
		// top-level c.
		ArrayList<ArrayList<TopNews>> n = api.parseNewsIndex(s);
		assertEquals(2, n.get(1).size());
		assertEquals(0, n.get(2).size());
		assertEquals("c1", n.get(0).get(0).getC());
		assertEquals("d", n.get(3).get(0).getDesc());
		assertEquals("2", api.parseNewsList(s).get(0).getP());
		File au = file("a.amr", "AUD");
		put("donews.php", "{'result':'1'}");
		assertEquals("1", api.parseNews(api.doUploadNews1(new JSONObject().put("title", "T"), new File[] { file("i.png", "IMG") }, au)));
		BackendStub.Request r = server.last("donews.php");
		assertEquals("12", BackendStub.param(r.query, "userid"));
		// The image part myimg1 must come before the audio part myaudio, and userid comes from
		// SharePref in the query.
		assertTrue(r.body.matches("(?s).*name=\"myimg1\".*IMG.*name=\"myaudio\".*AUD.*"));
		put("donews107.php", "{'result':'2'}");
		// Image keys are numbered from myimg1, and the audio key is sent as myaudio1.
		assertEquals("2", api.parseNews(api.doUploadNews(new JSONObject(), new String[] { "k1", "k2" }, "ka")));
		assertEquals("k2", q("donews107.php", "myimg2"));
		assertEquals("ka", q("donews107.php", "myaudio1"));
		assertEquals("12", q("donews107.php", "userid"));
		put("dofeedback.php", "{'result':'3'}");
		assertEquals("3", api.parseFeedback(api.doFeedback(au, new JSONObject().put("msg", "hi"))));
		r = server.last("dofeedback.php");
		assertEquals("hi", BackendStub.param(r.query, "msg"));
		assertTrue(r.body.matches("(?s).*name=\"myaudio\".*AUD.*"));
		put("foods/dofoods.php", "{'result':'4','msg':'推荐成功'}");
		// Null image and audio arguments are accepted, and the raw reply is returned.
		assertEquals(j("{'result':'4','msg':'推荐成功'}"), api.doMyRecommendFood(new JSONObject(), null, null));
		assertEquals("12", q("dofoods.php", "userid"));
		put("unique/index.php", "{'awardcoin':'1','info':'i','infourl':'u','mines':'m','nexttime':'n','open':1,'prizeurl':'p','wardnum':'w','warduser':'wu','warninfo':'wi','termnum':'7'}");
		Unique u = api.getUnique();
		assertEquals(1, u.getOpen());
		assertEquals("7", u.getTermnum());
		assertEquals("12", q("unique/index.php", "uid"));
		put("unique/dojoin.php", "{'r':1}");
		assertEquals(j("{'r':1}"), api.uploadUnique("5"));
		String p = "dojoin.php", t = q(p, "t");
		assertEquals("39", q(p, "uid"));
		assertEquals("306", q(p, "phone"));
		assertEquals(Utils.numberEncryptOffen(t), q(p, "k"));
		// The sign is the MD5 of the uid, num, t, phone and ac pairs joined in this exact order
		// with no separators. A change in order or in any encoded value breaks it.
		assertEquals(Utils.MD5("uid=39num=5t=" + t + "phone=306ac=SIGN_SALT_PLACEHOLDER"), q(p, "sign"));
		put("unique/search.php", "{'pool':9}");
		assertEquals(j("{'pool':9}"), api.getUniquePrizePool());
		put("unique/numlist.php", "{'nums':[1]}");
		assertEquals(j("{'nums':[1]}"), api.getUniqueGuess());
		assertEquals("12", q("numlist.php", "uid"));
	}

	@Test
	public void errors() throws Exception {
		// With no reply installed, calls that surface transport failures throw IOException, while
		// uploadNetVideoInfo returns false instead.
		assertThrows(IOException.class, () -> api.getGoods(1));
		assertThrows(IOException.class, () -> api.doLogin("138", "pw"));
		assertFalse(api.uploadNetVideoInfo("http://v", "T", "D"));
		put("award/adconfirm103.php", "{'x':1}");
		// A reply without s makes uploadPrize throw JSONException rather than return false.
		assertThrows(JSONException.class, () -> api.uploadPrize("s", "1", 1));
		put("user/checkuser2.php", "{'result':'1','uid':'12'}");
		// A login reply missing required fields throws when parsed.
		assertThrows(JSONException.class, () -> api.parseLogin(api.doLogin("138", "pw")));
	}
}
