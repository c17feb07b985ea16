// Stand-in for the B4J runtime (not the original runtime): the B4X Map, keeping insertion order.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Lacks Remove, which the B4X Map has.
 */
public class Map extends AbsObjectWrapper<Map.MyMap> {
	public static class MyMap extends LinkedHashMap<Object, Object> {
		// The keys in order, for access by index; dropped when a key is added or the map is cleared.
		private ArrayList<Object> keys;

		@Override
		protected boolean removeEldestEntry(java.util.Map.Entry<Object, Object> eldest) {
			keys = null;
			return false;
		}

		@Override
		public void clear() {
			keys = null;
			super.clear();
		}
	}

	@SuppressWarnings("unchecked")
	private java.util.Map<Object, Object> m() {
		if (object == null) throw new RuntimeException("Object should first be initialized (Map).");
		return (java.util.Map<Object, Object>) object;
	}

	public void Initialize() {
		object = new MyMap();
	}

	public Object Put(Object key, Object value) {
		return m().put(key, value instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) value).getObjectOrNull() : value);
	}

	public Object Get(Object key) {
		return m().get(key);
	}

	public Object GetDefault(Object key, Object def) {
		java.util.Map<Object, Object> map = m();
		return map.containsKey(key) ? map.get(key) : def;
	}

	public boolean ContainsKey(Object key) {
		return m().containsKey(key);
	}

	public int getSize() {
		return m().size();
	}

	public void Clear() {
		m().clear();
	}

	public Object GetKeyAt(int index) {
		java.util.Map<Object, Object> map = m();
		if (!(map instanceof MyMap)) return new ArrayList<>(map.keySet()).get(index);
		MyMap my = (MyMap) map;
		if (my.keys == null) my.keys = new ArrayList<>(my.keySet());
		return my.keys.get(index);
	}

	public Object GetValueAt(int index) {
		return m().get(GetKeyAt(index));
	}

	public BA.IterableList Keys() {
		List l = new List();
		l.setObject(new ArrayList<>(m().keySet()));
		return l;
	}

	public BA.IterableList Values() {
		List l = new List();
		l.setObject(new ArrayList<>(m().values()));
		return l;
	}
}
