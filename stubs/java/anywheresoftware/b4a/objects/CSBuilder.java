// Replacement of B4A's rich string builder (not served by any registry): text with nested spans.
package anywheresoftware.b4a.objects;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class CSBuilder {
	private SpannableStringBuilder text;
	private final ArrayList<Object[]> open = new ArrayList<Object[]>();

	public CSBuilder Initialize() {
		text = new SpannableStringBuilder();
		open.clear();
		return this;
	}

	private CSBuilder push(Object span) {
		open.add(new Object[] {span, text.length()});
		return this;
	}

	public CSBuilder Size(int size) {
		return push(new AbsoluteSizeSpan(size, true));
	}

	public CSBuilder Underline() {
		return push(new UnderlineSpan());
	}

	public CSBuilder Color(int color) {
		return push(new ForegroundColorSpan(color));
	}

	/** Raises "event_click" with the tag when the text is tapped. */
	public CSBuilder Clickable(final BA ba, final String eventName, final Object tag) {
		return push(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				ba.raiseEventFromUI(widget, eventName + "_click", tag);
			}
		});
	}

	public CSBuilder Append(CharSequence s) {
		text.append(s);
		return this;
	}

	/**
	 * Spans can only be closed all at once here; B4A's CSBuilder also has Pop, which closes just
	 * the most recently opened span.
	 */
	public CSBuilder PopAll() {
		for (int i = open.size() - 1; i >= 0; i--)
			text.setSpan(open.get(i)[0], (Integer) open.get(i)[1], text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		open.clear();
		return this;
	}

	public CharSequence getObject() {
		return text;
	}

	public void EnableClickEvents(TextView label) {
		label.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
