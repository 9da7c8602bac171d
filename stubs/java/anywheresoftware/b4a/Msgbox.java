// Replacement of B4A's runtime (not served by any registry): the message box that is open, closed when its activity pauses.
package anywheresoftware.b4a;

import android.app.AlertDialog;

public class Msgbox {
	public static boolean isDismissing;
	public static AlertDialog visible;

	public static void dismiss(boolean closeModal) {
		if (visible != null && visible.isShowing()) {
			isDismissing = true;
			visible.dismiss();
		}
		visible = null;
	}
}
