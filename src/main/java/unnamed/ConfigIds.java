/*
 * Decides which widgets show a spell action in the menu.
 */
package unnamed;

/**
 * Menu text for widgets that a spell can be cast from.
 */
public class ConfigIds {
	/**
	 * The widget's spell action, or null when its flags give it no spell targets or it has no
	 * action text.
	 */
	static String getSpellActionName(Widget2 widget, int guard) {
		// A six-bit target field of 0 means the widget takes no spell.
		if (BitFieldUtil.getSixBitField(NodeLookup.getWidgetFlags(widget, -1815013130)) == 0) {
			return null;
		}
		// Action text made only of whitespace counts as none.
		if (widget.spellActionName == null || widget.spellActionName.trim().length() == 0) {
			return null;
		}
		return widget.spellActionName;
	}
}
