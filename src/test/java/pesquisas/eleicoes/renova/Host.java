package pesquisas.eleicoes.renova;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Android's part that Robolectric leaves to the test: creating what the app starts, and running the main looper. */
public class Host {
	public final Map<Class<?>, Service> services = new LinkedHashMap<Class<?>, Service>();
	public final ArrayList<ActivityController<? extends Activity>> activities = new ArrayList<ActivityController<? extends Activity>>();
	/** Started activities that are not the app's own (a browser). */
	public final ArrayList<Intent> otherActivities = new ArrayList<Intent>();
	public final ArrayList<Class<?>> created = new ArrayList<Class<?>>();

	/** A new process: every module's and runtime's static state back to its start, no request of an earlier test left. */
	public Host() {
		try {
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.getName().startsWith("OkHttp "))
					t.join();
			anywheresoftware.b4a.BA.handler.removeCallbacksAndMessages(null);
			for (String name : new String[] {"pesquisas.eleicoes.renova.main", "pesquisas.eleicoes.renova.principal",
					"pesquisas.eleicoes.renova.starter", "pesquisas.eleicoes.renova.twitterservice",
					"pesquisas.eleicoes.renova.firebasemessaging", "pesquisas.eleicoes.renova.httputils2service",
					"anywheresoftware.b4a.BA", "anywheresoftware.b4a.Msgbox", "anywheresoftware.b4a.keywords.Common",
					"anywheresoftware.b4a.objects.ServiceHelper$StarterHelper", "anywheresoftware.b4a.objects.FirebaseAuthWrapper"})
				for (Field f : Class.forName(name).getDeclaredFields()) {
					if (!Modifier.isStatic(f.getModifiers()) || f.getType() == Looper.class)
						continue;
					f.setAccessible(true);
					Object v = f.get(null);
					if (v instanceof Collection)
						((Collection<?>) v).clear();
					else if (v instanceof Map)
						((Map<?, ?>) v).clear();
					else if (!Modifier.isFinal(f.getModifiers()))
						f.set(null, defaultOf(f));
				}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Object defaultOf(Field f) {
		Class<?> t = f.getType();
		if (t == boolean.class)
			return f.getName().equals("isFirst");
		if (t == int.class)
			return 0;
		if (t == float.class)
			return 0f;
		return t == long.class ? (Object) 0L : null;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app as the launcher does and runs it until it waits. */
	public ActivityController<main> launch() {
		Intent i = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		ActivityController<main> c = Robolectric.buildActivity(main.class, i).setup();
		activities.add(c);
		run();
		return c;
	}

	/** Runs the main looper and creates what was started, until nothing more is to do. */
	@SuppressWarnings("unchecked")
	public void run() {
		boolean more = true;
		while (more) {
			shadowOf(Looper.getMainLooper()).idle();
			more = false;
			Intent i;
			while ((i = shadowOf(app()).getNextStartedService()) != null) {
				more = true;
				Class<?> cls = clsOf(i);
				Service s = services.get(cls);
				if (s == null) {
					created.add(cls);
					services.put(cls, s = Robolectric.buildService((Class<Service>) cls, i).create().get());
				}
				s.onStartCommand(i, 0, 0);
			}
			while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
				more = true;
				if (i.getComponent() == null)
					otherActivities.add(i);
				else
					activities.add(Robolectric.buildActivity((Class<Activity>) clsOf(i), i).setup());
			}
		}
	}

	private static Class<?> clsOf(Intent i) {
		try {
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the app until the condition holds (work on other threads posts back), failing after 20 s. */
	public void runUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		for (run(); !condition.getAsBoolean(); run()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Starts a replacement server (stubs/server/Servers.java, "app" or "twitter") with its data file, unless it runs
	 * already with that file; the process outlives the test class (it is kept in the system properties) and ends with the JVM.
	 */
	public static void startServer(String role, String data) throws Exception {
		Process p = (Process) System.getProperties().get("server." + role);
		if (p != null && p.isAlive() && data.equals(System.getProperty("server." + role + ".data")))
			return;
		stopServer(role);
		System.setProperty("server." + role + ".data", data);
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djdk.net.hosts.file=stubs/server/hosts",
				"stubs/server/Servers.java", role, data).redirectErrorStream(true);
		final Process started = pb.start();
		System.getProperties().put("server." + role, started);
		Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
		java.io.BufferedReader out = new java.io.BufferedReader(new java.io.InputStreamReader(started.getInputStream()));
		for (String line; (line = out.readLine()) != null && !line.startsWith("listening");)
			System.out.println(line);
		if (!started.isAlive())
			throw new IllegalStateException(role + " server did not start");
		new Thread(() -> out.lines().forEach(System.out::println)).start();
	}

	public static void stopServer(String role) throws Exception {
		Process p = (Process) System.getProperties().remove("server." + role);
		if (p != null) {
			p.destroy();
			p.waitFor();
		}
	}

	/** The account that the sign-in stand-ins sign in (null: none). */
	public static void account(String name, String email) {
		for (String[] p : new String[][] {{"signin.name", name}, {"signin.email", email}})
			if (p[1] == null)
				System.clearProperty(p[0]);
			else
				System.setProperty(p[0], p[1]);
	}

	/** What the app logged, in order. */
	public static java.util.List<String> logs() {
		java.util.List<String> l = new ArrayList<String>();
		for (org.robolectric.shadows.ShadowLog.LogItem i : org.robolectric.shadows.ShadowLog.getLogsForTag("B4A"))
			l.add(i.msg);
		return l;
	}

	/**
	 * Presses a button (DialogInterface.BUTTON_*, or 0 to cancel) of the next message box that shows, from another
	 * thread as a person would, while Msgbox2 runs the main thread's messages.
	 */
	public static void pressWhenShown(final int which) {
		pressWhenShown(which, () -> null);
	}

	/** The same, doing first what a person would before pressing (starting a stopped server). */
	public static void pressWhenShown(final int which, final java.util.concurrent.Callable<?> first) {
		final android.app.AlertDialog before = anywheresoftware.b4a.Msgbox.visible;
		new Thread(() -> {
			for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
				final android.app.AlertDialog d = anywheresoftware.b4a.Msgbox.visible;
				if (d != null && d != before && d.isShowing()) {
					try {
						first.call();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
					new android.os.Handler(Looper.getMainLooper()).post(() -> {
						if (which == 0)
							d.cancel();
						else
							d.getButton(which).performClick();
					});
					return;
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		}).start();
	}

	/** The message of the message box shown last. */
	public static String lastMessage() {
		return shadowOf(anywheresoftware.b4a.Msgbox.visible).getMessage().toString();
	}
}
