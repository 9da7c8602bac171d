// Replacement of B4A's runtime permissions library (not served by any registry).
package anywheresoftware.b4a.objects;

import java.io.File;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	/** The app's own folder on the external storage (no permission needed), with the sub-folder made. */
	public String GetSafeDirDefaultExternal(String subFolder) {
		File base = BA.applicationContext.getExternalFilesDir(null);
		if (base == null)
			base = BA.applicationContext.getFilesDir();
		File dir = new File(base, subFolder);
		dir.mkdirs();
		return dir.getPath();
	}
}
