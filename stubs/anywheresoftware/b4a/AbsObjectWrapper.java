// Stand-in for the B4J runtime (not the original runtime): base of every wrapper that holds one Java object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
	protected Object object;

	@SuppressWarnings("unchecked")
	public T getObject() {
		if (object == null) throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
		return (T) object;
	}

	public Object getObjectOrNull() {
		return object;
	}

	public void setObject(T o) {
		object = o;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	public static Object ConvertToWrapper(Object wrapper, Object o) {
		((AbsObjectWrapper<?>) wrapper).object = o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).object : o;
		return wrapper;
	}

	@Override
	public String toString() {
		return String.valueOf(object);
	}
}
