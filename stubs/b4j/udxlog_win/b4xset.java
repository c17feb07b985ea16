// Stand-in for the B4XCollections library's B4XSet (not the original library): an ordered set.
package b4j.udxlog_win;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import anywheresoftware.b4a.objects.collections.List;

public class b4xset {
	private final LinkedHashSet<Object> items = new LinkedHashSet<>();

	public void _add(Object o) {
		items.add(o);
	}

	public void _remove(Object o) {
		items.remove(o);
	}

	public boolean _contains(Object o) {
		return items.contains(o);
	}

	public List _aslist() {
		List l = new List();
		l.setObject(new ArrayList<>(items));
		return l;
	}
}
