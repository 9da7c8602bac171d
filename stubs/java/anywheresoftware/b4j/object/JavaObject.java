// Replacement of B4A's JavaObject (not served by any registry): reflection on any object or class.
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	public JavaObject InitializeContext(BA ba) {
		setObject(ba.context);
		return this;
	}

	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
		return this;
	}

	public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
		for (Constructor<?> c : Class.forName(className).getConstructors())
			if (fits(c.getParameterTypes(), args)) {
				setObject(c.newInstance(args == null ? new Object[0] : args));
				return this;
			}
		throw new NoSuchMethodException(className + " has no constructor for these arguments");
	}

	private Class<?> target() {
		return getObject() instanceof Class ? (Class<?>) getObject() : getObject().getClass();
	}

	public Object GetField(String name) throws Exception {
		return target().getField(name).get(getObject() instanceof Class ? null : getObject());
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		for (Method m : target().getMethods())
			if (m.getName().equals(name) && fits(m.getParameterTypes(), args))
				return m.invoke(getObject() instanceof Class ? null : getObject(), args == null ? new Object[0] : args);
		throw new NoSuchMethodException(target().getName() + "." + name);
	}

	private static final Class<?>[] PRIMITIVES = {boolean.class, char.class, byte.class, short.class, int.class, long.class, float.class, double.class};
	private static final Class<?>[] BOXES = {Boolean.class, Character.class, Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class};

	/** A boxed number fits its own primitive and every wider one (byte, short, int, long, float, double). */
	private static boolean fits(Class<?>[] params, Object[] args) {
		int n = args == null ? 0 : args.length;
		if (params.length != n)
			return false;
		for (int i = 0; i < n; i++) {
			Class<?> p = params[i];
			Object a = args[i];
			if (!p.isPrimitive()) {
				if (a != null && !p.isInstance(a))
					return false;
				continue;
			}
			int want = java.util.Arrays.asList(PRIMITIVES).indexOf(p);
			int have = a == null ? -1 : java.util.Arrays.asList(BOXES).indexOf(a.getClass());
			if (have != want && (have < 2 || want < have))
				return false;
		}
		return true;
	}
}
