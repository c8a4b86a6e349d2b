/*
 * Turns a hot-activity HTTP reply of the form {"list":[...]} into a list of SportImage beans. It
 * makes one bean per array element, in array order, copying aid, name, image and url.
 */
package galsalia.tv.cdtv2.module.mainpage.hot;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HotSportJsonParser {

	// {"list":[{"aid","name","image","url"}]}
	public ArrayList<SportImage> parse(HttpEntity entity) throws Exception {
		ArrayList<SportImage> list = new ArrayList<SportImage>();
		// Reads the whole entity as UTF-8 text. getJSONArray and getString throw when "list" or
		// any of the four keys is missing, so one incomplete item fails the whole parse instead of
		// being skipped.
		JSONObject obj = new JSONObject(EntityUtils.toString(entity, "UTF-8"));
		JSONArray array = obj.getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			SportImage image = new SportImage();
			image.setAid(o.getString("aid"));
			image.setName(o.getString("name"));
			image.setImage(o.getString("image"));
			image.setUrl(o.getString("url"));
			list.add(image);
		}
		return list;
	}
}
