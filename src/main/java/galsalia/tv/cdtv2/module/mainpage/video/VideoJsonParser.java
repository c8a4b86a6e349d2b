/*
 * Fetches video-page data and turns the {"awardlist":[...]} reply into VideoAwardlist beans.
 * getEntity returns the raw entity from HttpHelper's GET path, and parseAwardlist reads that
 * entity as UTF-8 text and builds one bean per element.
 */
package galsalia.tv.cdtv2.module.mainpage.video;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import galsalia.tv.cdtv2.beans.VideoAwardlist;
import galsalia.tv.cdtv2.net.HttpHelper;

public class VideoJsonParser {

	public HttpEntity getEntity(String url) throws Exception {
		// Type 1 selects a GET, and the null parameter list is not used on that path. A status
		// other than 200 reaches the caller as an IOException from HttpHelper.
		return HttpHelper.getEntity(url, null, 1);
	}

	// {"awardlist":[{"name","image","url"}]}
	public ArrayList<VideoAwardlist> parseAwardlist(HttpEntity entity)
			throws Exception {
		ArrayList<VideoAwardlist> list = new ArrayList<VideoAwardlist>();
		JSONObject obj = new JSONObject(EntityUtils.toString(entity, "UTF-8"));
		// A missing "awardlist", or a missing name, image or url in any element, throws and fails
		// the whole list.
		JSONArray array = obj.getJSONArray("awardlist");
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			VideoAwardlist award = new VideoAwardlist();
			award.setName(o.getString("name"));
			award.setImage(o.getString("image"));
			award.setUrl(o.getString("url"));
			list.add(award);
		}
		return list;
	}
}
