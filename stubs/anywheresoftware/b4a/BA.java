// Stand-in for the B4J runtime (not the original runtime): the per-module context that finds subs by
// name, delivers events on the JavaFX thread and resumes waiting resumable subs.
package anywheresoftware.b4a;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import anywheresoftware.b4a.keywords.Common;

public class BA {
	public HashMap<String, Method> htSubs;
	public final String className;
	public final Object eventsTarget;
	private Exception lastException;
	public static ThreadLocal<Object> senderHolder = new ThreadLocal<>();

	private static final ArrayList<Object[]> waiters = new ArrayList<>();

	public BA(String packageName, String className, Object eventsTarget) {
		this.className = className;
		this.eventsTarget = eventsTarget;
	}

	public interface IterableList {
		Object Get(int index);
		int getSize();
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<>();
		for (Method m : cls.getMethods())
			if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1).toLowerCase(), m);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public void setLastException(Exception e) {
		lastException = e instanceof InvocationTargetException && e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
	}

	public Exception getLastException() {
		return lastException;
	}

	/** The class whose subs are called: the instance's class, or the class named by className for a static module. */
	public Class<?> moduleClass() {
		try {
			return eventsTarget != null ? eventsTarget.getClass() : Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Raises an event on this module synchronously. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrors, Object... params) {
		// allowDuringPause and throwErrors are ignored, and a sub that does not exist just gives
		// null. In the B4J runtime, that flag makes a missing sub raise an error.
		return deliver(this, eventsTarget, moduleClass(), sender, event, params, false);
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return deliver(this, eventsTarget, moduleClass(), sender, event, params, false);
	}

	/** The BA of a CallSub target: a module class, a class instance, or a wrapper object. */
	public static BA of(Object target) {
		try {
			if (target instanceof Class) {
				Field f = ((Class<?>) target).getField("ba");
				return (BA) f.get(null);
			}
			if (target instanceof B4AClass.ImplB4AClass) return ((B4AClass.ImplB4AClass) target).ba;
			Field f = target.getClass().getField("ba");
			return (BA) f.get(target);
		} catch (Exception e) {
			return null;
		}
	}

	/** CallSub: a waiting resumable sub of the target gets the event first, else the sub is called. */
	public static Object callSubTo(Object target, Object sender, String sub, Object... args) {
		if (target == null) {
			Common.LogImpl("", "CallSub to an uninitialized target: " + sub, 0);
			return null;
		}
		BA ba = of(target);
		Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
		Object inst = target instanceof Class ? null : target;
		return deliver(ba, inst, cls, sender, sub, args, true);
	}

	/** Like callSubTo, but a missing sub is no error (view events the module does not handle). */
	public static Object callSubQuiet(Object target, Object sender, String sub, Object... args) {
		BA ba = of(target);
		Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
		return deliver(ba, target instanceof Class ? null : target, cls, sender, sub, args, false);
	}

	private static Object unwrap(Object o) {
		return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
	}

	public static void addWaiter(String event, BA ba, ResumableSub rs, Object senderFilter) {
		waiters.add(new Object[] {event.toLowerCase(), ba, rs, unwrap(senderFilter)});
	}

	private static Object deliver(BA ba, Object inst, Class<?> cls, Object sender, String sub, Object[] args, boolean logMissing) {
		String name = sub.toLowerCase();
		Object s = unwrap(sender);
		for (int i = 0; i < waiters.size(); i++) {
			Object[] w = waiters.get(i);
			if (!w[0].equals(name)) continue;
			boolean match = w[3] != null ? w[3] == s : ba != null && w[1] == ba;
			if (!match) continue;
			waiters.remove(i);
			resumeSafely((BA) w[1], (ResumableSub) w[2], args == null ? new Object[0] : args);
			return null;
		}
		Method m = findSub(cls, name);
		if (m == null) {
			if (logMissing) Common.LogImpl("", "Sub not found: " + sub + " in " + cls.getName(), 0);
			return null;
		}
		Object prev = senderHolder.get();
		senderHolder.set(sender);
		try {
			return m.invoke(java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : inst, convertArgs(m, args));
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
			if (ba != null && e.getCause() instanceof Exception) ba.setLastException((Exception) e.getCause());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			senderHolder.set(prev);
		}
	}

	/** Hands the value of a finished resumable sub to the sub waiting for its "complete" event. */
	public static void completed(ResumableSub rs, Object value) {
		for (int i = 0; i < waiters.size(); i++) {
			Object[] w = waiters.get(i);
			if (w[0].equals("complete") && w[3] == rs) {
				waiters.remove(i);
				resumeSafely((BA) w[1], (ResumableSub) w[2], new Object[] {value});
				return;
			}
		}
	}

	public static void resumeSafely(BA ba, ResumableSub rs, Object[] args) {
		try {
			rs.resume(ba, args);
		} catch (Exception e) {
			Common.LogImpl("", "Error in resumable sub " + rs.getClass().getSimpleName() + ": " + e, 0);
			e.printStackTrace();
		}
	}

	private static final HashMap<Class<?>, HashMap<String, Method>> subsByClass = new HashMap<>();

	private static Method findSub(Class<?> cls, String name) {
		HashMap<String, Method> subs = subsByClass.get(cls);
		if (subs == null) {
			subs = new HashMap<>();
			for (Method m : cls.getMethods())
				if (m.getName().startsWith("_")) subs.putIfAbsent(m.getName().substring(1).toLowerCase(), m);
			subsByClass.put(cls, subs);
		}
		return subs.get(name);
	}

	private static Object[] convertArgs(Method m, Object[] args) {
		Class<?>[] types = m.getParameterTypes();
		Object[] out = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			Object a = args != null && i < args.length ? args[i] : null;
			Class<?> t = types[i];
			if (a == null) {
				if (t.isPrimitive()) a = t == boolean.class ? Boolean.FALSE : convertNumber(0, t);
			} else if (t.isPrimitive() && t != boolean.class && a instanceof Number) {
				a = convertNumber(((Number) a).doubleValue(), t);
			} else if (AbsObjectWrapper.class.isAssignableFrom(t) && !t.isInstance(a)) {
				try {
					a = AbsObjectWrapper.ConvertToWrapper(t.getDeclaredConstructor().newInstance(), a);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			out[i] = a;
		}
		return out;
	}

	private static Object convertNumber(double d, Class<?> t) {
		if (t == int.class) return (int) d;
		if (t == long.class) return (long) d;
		if (t == double.class) return d;
		if (t == float.class) return (float) d;
		if (t == short.class) return (short) d;
		if (t == byte.class) return (byte) d;
		return d;
	}

	public static String NumberToString(double d) {
		if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
		if (Double.isNaN(d) || Double.isInfinite(d)) return Double.toString(d);
		return new BigDecimal(Double.toString(d)).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(int i) {
		return Integer.toString(i);
	}

	public static String NumberToString(long l) {
		return Long.toString(l);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean) return (Boolean) o;
		return Boolean.parseBoolean(String.valueOf(o).trim());
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number) return ((Number) o).doubleValue();
		if (o instanceof Character) return (Character) o;
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static boolean fastSubCompare(String a, String b) {
		return a.equalsIgnoreCase(b);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) v).doubleValue()) return i;
			} else if (String.valueOf(test).equals(String.valueOf(v))) return i;
		}
		return -1;
	}
}
