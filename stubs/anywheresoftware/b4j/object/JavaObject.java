// Stand-in for the B4J runtime (not the original runtime): reflection access to Java objects.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Only reflection calls on an existing object are wrapped here, while the B4J JavaObject also has
 * InitializeStatic, InitializeNewInstance, SetField and CreateEvent.
 */
public class JavaObject extends AbsObjectWrapper<Object> {
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object o = getObject();
		int n = args == null ? 0 : args.length;
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			for (Method m : c.getMethods())
				if (m.getName().equals(name) && m.getParameterCount() == n) {
					try {
						return m.invoke(o, args);
					} catch (IllegalArgumentException e) {
						// another overload
					}
				}
		throw new NoSuchMethodException(name);
	}

	public Object GetField(String name) throws Exception {
		return getObject().getClass().getField(name).get(getObject());
	}

	public JavaObject GetFieldJO(String name) throws Exception {
		JavaObject j = new JavaObject();
		j.setObject(GetField(name));
		return j;
	}

	/** An implementation of the interface that raises <event>_Event(method, args) on the module. */
	public Object CreateEventFromUI(BA ba, String interfaceName, String event, Object returnValue) throws Exception {
		Class<?> itf = Class.forName(interfaceName);
		return Proxy.newProxyInstance(itf.getClassLoader(), new Class<?>[] {itf}, (proxy, m, a) -> {
			if (m.getDeclaringClass() == Object.class) return m.invoke(this, a);
			ba.raiseEvent(proxy, event + "_event", m.getName(), a);
			return returnValue;
		});
	}
}
