package app.common.util;

import b.d.b.i;
import b.d.b.q;

/**
 * Resource item parsed from a json string: keeps the id and the type.
 */

public class ResourceItem {
	public q json;

	public String itemId;

	public String itemType;

	public ResourceItem(String data) {
		// A failure is only logged. Fields read before it keep their values, and later ones stay
		// null.
		try
		{
			json = new i().b(data, q.class);
			itemId = json.g("id").f();
			// textID is read but not kept
			json.g("textID").f();
			itemType = json.g("type").f();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
