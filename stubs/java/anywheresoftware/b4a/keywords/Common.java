// Replacement of B4A's keywords (not served by any registry): the members that the modules call.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.Arrays;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static final File File = new File();
	static ProgressDialog progressDialog;

	public static class Application {
		public static String getPackageName() {
			return BA.applicationContext.getPackageName();
		}

		public static String getLabelName() {
			Context c = BA.applicationContext;
			return c.getApplicationInfo().loadLabel(c.getPackageManager()).toString();
		}

		public static String getVersionName() {
			try {
				return BA.applicationContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static void Log(String message) {
		android.util.Log.i("B4A", message);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.setObject(new java.util.ArrayList<Object>(Arrays.asList(items)));
		return l;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogShow2(ba, text, true);
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		progressDialog = ProgressDialog.show(ba.context, "", text, true, cancelable);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog = null;
	}

	/**
	 * Shows the box and returns at once, unlike B4A's Msgbox, which is modal and waits until the
	 * box is closed.
	 */
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox.dismiss(false);
		AlertDialog d = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title).setPositiveButton("OK", null).show();
		Msgbox.visible = d;
	}

	/** Modal: shows the buttons whose text is not empty and runs the main thread's messages until one closes the box. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		Msgbox.dismiss(false);
		final int[] result = {DialogResponse.CANCEL};
		final boolean[] closed = {false};
		DialogInterface.OnClickListener pressed = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result[0] = which;
			}
		};
		// The icon argument is never used here, unlike B4A's Msgbox2, which draws the given bitmap
		// near the title.
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, pressed);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, pressed);
		if (negative.length() > 0)
			b.setNegativeButton(negative, pressed);
		AlertDialog d = b.create();
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				closed[0] = true;
			}
		});
		d.show();
		Msgbox.visible = d;
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			while (!closed[0]) {
				Message m = (Message) next.invoke(queue);
				if (m == null)
					break;
				m.getTarget().dispatchMessage(m);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result[0];
	}


	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.sharedProcessBA.lastException);
		return e;
	}

	public static void StartActivity(BA ba, Object activity) {
		Intent i = activity instanceof Class ? new Intent(ba.context, (Class<?>) activity)
				: activity instanceof IntentWrapper ? ((IntentWrapper) activity).getObject() : (Intent) activity;
		BA current = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		Activity a = current == null ? null : current.activity;
		if (a == null) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BA.applicationContext.startActivity(i);
		} else
			a.startActivity(i);
	}

	public static boolean IsPaused(BA ba, Object component) {
		return paused((Class<?>) component);
	}

	/** A module not created yet, an activity with no current instance (between its pause and resume), a paused service. */
	private static boolean paused(Class<?> cls) {
		BA target = BA.processBAOf(cls);
		try {
			return target == null || (Activity.class.isAssignableFrom(cls) ? cls.getField("mostCurrent").get(null) == null : target.isActivityPaused());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static Object CallSubNew(BA ba, Object component, String sub) {
		return callSub(component, sub);
	}

	public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) {
		return callSub(component, sub, argument);
	}

	private static Object callSub(Object component, String sub, Object... args) {
		Class<?> cls = (Class<?>) component;
		return paused(cls) ? null : BA.processBAOf(cls).raiseEvent2(null, true, sub, false, args);
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		callSubDelayed(ba, (Class<?>) component, sub);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
		callSubDelayed(ba, (Class<?>) component, sub, argument);
	}

	/** Runs the sub on the main thread once its module is ready: an activity resumed, a service started (it is started). */
	private static void callSubDelayed(BA ba, final Class<?> cls, final String sub, final Object... args) {
		Runnable call = new Runnable() {
			public void run() {
				if (paused(cls))
					BA.addDelayedCall(cls, this);
				else
					BA.processBAOf(cls).raiseEvent2(null, true, sub, true, args);
			}
		};
		if (Service.class.isAssignableFrom(cls)) {
			BA.addDelayedCall(cls, call);
			ba.context.startService(new Intent(ba.context, cls));
		} else
			BA.handler.post(call);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				try {
					sub.resume(ba, null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, milliseconds);
	}

	/** An alarm whose broadcast reaches the service's receiver (module$module_BR). */
	public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
		Class<?> cls = (Class<?>) service;
		try {
			Intent i = new Intent(ba.context, Class.forName(cls.getName() + "$" + cls.getSimpleName() + "_BR"));
			PendingIntent pi = PendingIntent.getBroadcast(ba.context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			AlarmManager am = (AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE);
			am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
