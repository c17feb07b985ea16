// Stand-in for the B4J runtime (not the original runtime): JSON parsing and generation handing on to org.json.
package anywheresoftware.b4j.objects.collections;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	public List NextArray() {
		List l = new List();
		l.setObject(toList(new JSONArray(text)));
		return l;
	}

	public Map NextObject() {
		Map m = new Map();
		AbsObjectWrapper.ConvertToWrapper(m, toMap(new JSONObject(text)));
		return m;
	}

	private static Object convert(Object o) {
		if (o instanceof JSONObject) return toMap((JSONObject) o);
		if (o instanceof JSONArray) return toList((JSONArray) o);
		if (o == JSONObject.NULL) return null;
		if (o instanceof java.math.BigDecimal || o instanceof Float) return ((Number) o).doubleValue();
		return o;
	}

	private static Map.MyMap toMap(JSONObject o) {
		Map.MyMap m = new Map.MyMap();
		for (String k : o.keySet()) m.put(k, convert(o.get(k)));
		return m;
	}

	private static java.util.List<Object> toList(JSONArray a) {
		ArrayList<Object> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) l.add(convert(a.get(i)));
		return l;
	}

	/**
	 * Only a Map can be the root here; the B4X JSONGenerator also takes a List through
	 * Initialize2.
	 */
	public static class JSONGenerator {
		private JSONObject root;

		public void Initialize(Map map) {
			root = new JSONObject(map.getObject());
		}

		public String ToPrettyString(int indent) {
			return root.toString(indent);
		}

		public String ToString() {
			return root.toString();
		}
	}
}
