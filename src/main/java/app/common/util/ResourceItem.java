package app.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Resource item parsed from a json string: keeps the id and the type.
 */

public class ResourceItem {
	public JsonObject json;

	public String itemId;

	public String itemType;

	public ResourceItem(String data) {
		// A failure is only logged. Fields read before it keep their values, and later ones stay
		// null.
		try
		{
			json = new Gson().fromJson(data, JsonObject.class);
			itemId = json.get("id").getAsString();
			// textID is read but not kept
			json.get("textID").getAsString();
			itemType = json.get("type").getAsString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
