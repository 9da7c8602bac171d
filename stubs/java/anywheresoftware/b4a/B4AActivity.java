// Replacement of B4A's runtime (not served by any registry): what an activity module offers to its menu items.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
