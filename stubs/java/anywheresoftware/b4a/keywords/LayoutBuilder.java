// Replacement of B4A's designer runtime (not served by any registry): loads a layout and runs its designer script.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	private static DisplayMetrics metrics() {
		return BA.applicationContext.getResources().getDisplayMetrics();
	}

	/** Scales each view by 1 + rate * ((width + height) / ((320 + 480) * density) - 1), the screen's size in pixels. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		DisplayMetrics dm = metrics();
		double scale = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / ((320 + 480) * (double) dm.density) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			w.setLeft((int) (w.getLeft() * scale));
			w.setTop((int) (w.getTop() * scale));
			w.setWidth((int) (w.getWidth() * scale));
			w.setHeight((int) (w.getHeight() * scale));
			if (w.getObject() instanceof TextView) {
				TextView t = (TextView) w.getObject();
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * scale));
			}
		}
	}

	/** The screen's diagonal in inches. */
	public static double getScreenSize() {
		DisplayMetrics dm = metrics();
		return Math.hypot(dm.widthPixels, dm.heightPixels) / dm.densityDpi;
	}

	public static boolean isPortrait() {
		DisplayMetrics dm = metrics();
		return dm.heightPixels > dm.widthPixels;
	}

	/**
	 * Adds the views of res/layout/name (a leading underscore where the name can't be a resource's) to parent,
	 * sets each tagged view on the module's field "_tag", raises "tag_click" where that sub exists, and runs
	 * designerscripts.LS_name.
	 */
	public static void loadLayout(final BA ba, String name, ViewGroup parent) {
		// Layouts here are Android XML resources inflated from res/layout, unlike B4A, which reads
		// the designer's .bal files from the assets.
		Context ctx = ba.context;
		String res = name.toLowerCase(BA.cul);
		if (!res.matches("[a-z][a-z0-9_]*"))
			res = "_" + res;
		int id = ctx.getResources().getIdentifier(res, "layout", ctx.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(id, null);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			root.removeViewAt(0);
			parent.addView(v);
			bind(ba, v, views);
		}
		ViewGroup.LayoutParams lp = parent.getLayoutParams();
		int width = lp != null && lp.width > 0 ? lp.width : parent.getWidth();
		int height = lp != null && lp.height > 0 ? lp.height : parent.getHeight();
		try {
			Class.forName(ctx.getPackageName() + ".designerscripts.LS_" + name).getMethod("LS_general", LinkedHashMap.class, int.class,
					int.class, float.class).invoke(null, views, width, height, Common.Density);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A view's name here comes from its string tag, and only a click sub is attached, whereas B4A
	 * takes each view's name and event name from the layout file and also wires the view's other
	 * events.
	 */
	private static void bind(final BA ba, final View v, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		if (v.getTag() instanceof String) {
			final String tag = ((String) v.getTag()).toLowerCase(BA.cul);
			ViewWrapper<View> w = new ViewWrapper<View>();
			try {
				Field f = ba.sharedProcessBA.moduleClass.getField("_" + tag);
				if (ViewWrapper.class.isAssignableFrom(f.getType())) {
					@SuppressWarnings("unchecked")
					ViewWrapper<View> typed = (ViewWrapper<View>) f.getType().getDeclaredConstructor().newInstance();
					w = typed;
					f.set(Modifier.isStatic(f.getModifiers()) ? null : ba.activity, w);
				}
			} catch (NoSuchFieldException e) {
				// a view that the module doesn't name
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			w.setObject(v);
			views.put(tag, new ViewWrapperAndAnchor(w));
			if (ba.subExists(tag + "_click"))
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						ba.raiseEvent2(view, false, tag + "_click", false);
					}
				});
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(ba, ((ViewGroup) v).getChildAt(i), views);
	}
}
