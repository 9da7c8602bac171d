// Replacement of B4A's service runtime (not served by any registry): the starter service runs first.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public int AutomaticForegroundMode;

	public ServiceHelper(Service service) {
	}

	/** Nothing is shared between services here: no service is put in the foreground by this runtime. */
	public static void init() {
	}

	/** This runtime starts every service as a plain one (see startServiceFromReceiver): none is in the foreground to leave it. */
	public void StopAutomaticForeground() {
	}

	/** Holds back every module's create until the starter service (package.starter) has run its Service_Create. */
	public static class StarterHelper {
		static boolean starterCreated;
		static final ArrayList<Runnable> waitForLayout = new ArrayList<Runnable>();

		private static void startStarter() {
			Context c = BA.applicationContext;
			try {
				c.startService(new Intent(c, Class.forName(c.getPackageName() + ".starter")));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}

		/** True when the activity may go on now; else its runnable runs after the starter. */
		public static boolean startFromActivity(BA processBA, Runnable waitForLayout, boolean isStarter) {
			if (starterCreated || isStarter)
				return true;
			addWaitForLayout(waitForLayout);
			startStarter();
			return false;
		}

		/** True when the service may raise Service_Create now (the starter itself passes true). */
		public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
			if (starterCreated || isStarter)
				return true;
			startStarter();
			return false;
		}

		/** Runs the start now and answers true, or answers false while the starter hasn't run. */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			if (!starterCreated)
				return false;
			handleStart.run();
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			waitForLayout.add(r);
		}

		/** The list is emptied when the starter's create ends, so a deferred run has nothing left to drop. */
		public static void removeWaitForLayout() {
		}

		/** Called by the starter at the end of its create: what waited now runs on the main thread. */
		public static void runWaitForLayouts() {
			starterCreated = true;
			for (Runnable r : waitForLayout)
				BA.handler.post(r);
			waitForLayout.clear();
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
			context.startService(intent);
		}

		/** The intent that a receiver wrapped as "b4a_internal_intent", else the service's own. */
		@SuppressWarnings("deprecation")
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			IntentWrapper iw = new IntentWrapper();
			if (intent != null)
				iw.setObject(intent.hasExtra("b4a_internal_intent") ? (Intent) intent.getParcelableExtra("b4a_internal_intent") : intent);
			return iw;
		}
	}
}
