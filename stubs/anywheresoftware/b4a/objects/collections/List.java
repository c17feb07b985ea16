// Stand-in for the B4J runtime (not the original runtime): the B4X List over a java.util.List.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Lacks Set, InsertAt, SortCaseInsensitive and SortType, which the B4X List has.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<>());
	}

	public void Initialize2(List other) {
		setObject(other.getObject());
	}

	public void Add(Object o) {
		getObject().add(o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o);
	}

	public void AddAll(List other) {
		getObject().addAll(other.getObject());
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject().size();
	}

	public int IndexOf(Object o) {
		return getObject().indexOf(o);
	}

	public void RemoveAt(int index) {
		getObject().remove(index);
	}

	public void Clear() {
		getObject().clear();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void Sort(boolean ascending) {
		java.util.Comparator<Object> c = (a, b) -> a instanceof Number && b instanceof Number
				? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue()) : ((Comparable) a).compareTo(b);
		getObject().sort(ascending ? c : c.reversed());
	}
}
