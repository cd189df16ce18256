/*
 * Writes one kit into a widget's appearance slot and commits the appearance again, with the guard
 * passed through.
 */
package unnamed;

/**
 * Dresses the player appearance that a model component shows (script op 1209).
 */
public class WidgetBinder {
	/**
	 * Makes body part part (an index of CacheTableX.slotIndices) wear kit kit, or nothing for a
	 * negative kit, and works out the appearance's hash again.
	 */
	static void bind(Widget2 widget, int part, int kit, int guard) {
		CacheTableX appearance = widget.appearance;
		// Kit 5 is stored as 261 and kit -1 as 0, which keeps an empty slot apart from kit 0.
		appearance.slotValues[CacheTableX.slotIndices[part]] = kit >= 0 ? kit + 256 : 0;
		appearance.commit(guard);
	}
}
