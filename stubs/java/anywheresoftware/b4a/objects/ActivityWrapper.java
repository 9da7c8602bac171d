// Replacement of B4A's views (not served by any registry): the activity's root panel.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void LoadLayout(String layout, BA ba) {
		LayoutBuilder.loadLayout(ba, layout, getObject());
	}

	public void Finish() {
		ba.activity.finish();
	}

	/** Only B4A's debug shell reinitializes; it is not part of this runtime. */
	public void reinitializeForShell(BA ba, String eventName) {
	}
}
