// Replacement of the NotificationBuilder library for B4A (not served by any registry): the big text style.
package barxdroid.NotificationBuilder;

import android.app.Notification;

import anywheresoftware.b4a.BA;

public class NotificationBigTextStyle {
	private Notification.BigTextStyle style;

	public void Initialize(BA ba) {
		style = new Notification.BigTextStyle();
	}

	public void setBigText(String text) {
		style.bigText(text);
	}

	public Object getObject() {
		return style;
	}
}
