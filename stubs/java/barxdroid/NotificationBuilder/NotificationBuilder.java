// Replacement of the NotificationBuilder library for B4A (not served by any registry): over Android's Notification.Builder.
package barxdroid.NotificationBuilder;

import android.app.Notification;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;

public class NotificationBuilder {
	private Notification.Builder builder;
	private int defaults;

	public void Initialize(BA ba) {
		builder = new Notification.Builder(ba.context);
	}

	public void setDefaultSound(boolean on) {
		setDefault(Notification.DEFAULT_SOUND, on);
	}

	public void setDefaultVibrate(boolean on) {
		setDefault(Notification.DEFAULT_VIBRATE, on);
	}

	private void setDefault(int flag, boolean on) {
		defaults = on ? defaults | flag : defaults & ~flag;
		builder.setDefaults(defaults);
	}

	public void setContentTitle(String title) {
		builder.setContentTitle(title);
	}

	public void setContentText(String text) {
		builder.setContentText(text);
	}

	/** What a tap opens: a module's class or an Intent. */
	public void setActivity(BA ba, Object activity) {
		builder.setContentIntent(NotificationWrapper.pendingActivity(ba.context, activity));
	}

	/** A drawable of the app, by its resource name. */
	public void setSmallIcon(String name) {
		builder.setSmallIcon(BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.applicationContext.getPackageName()));
	}

	public void setAutoCancel(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
	}

	public void SetStyle(Object style) {
		builder.setStyle((Notification.Style) style);
	}

	public Object getObject() {
		return builder;
	}

	public Notification GetNotification(BA ba) {
		return builder.build();
	}
}
