/*
 * Keeps two maps of binding bits, one for key codes and one for characters. The predicates look a
 * binding up and test one bit, falling back to both bits when none is set. Since the maps are
 * separate, a key code and a character with the same number never share a binding.
 */
package unnamed;

import java.util.HashMap;

/**
 * What a text-input widget does with each key code and typed character, as scripts set it. A
 * binding holds two bits: 1 lets the widget's editor act on the key or character, 2 keeps the
 * event from going further. A key or character with no binding has both.
 */
public class KeyBindings {
	static final int EDITOR = 1;
	static final int CONSUME = 2;

	final HashMap keys = new HashMap();
	final HashMap chars = new HashMap();

	KeyBindings() {
	}

	/**
	 * Unbound keys give 3 (EDITOR | CONSUME); a stored 0 turns both off.
	 */
	int getBinding(int key, int guard) {
		Integer binding = (Integer) this.keys.get(key);
		return binding != null ? binding : EDITOR | CONSUME;
	}

	/**
	 * A later call for the same key replaces the earlier binding.
	 */
	void setBinding(int key, int binding, int guard) {
		this.keys.put(key, binding);
	}

	/**
	 * Same fallback as getBinding, for typed characters.
	 */
	int lookupKey(char character, int guard) {
		Integer binding = (Integer) this.chars.get(character);
		return binding != null ? binding : EDITOR | CONSUME;
	}

	void setBindingChar(char character, int binding, int guard) {
		this.chars.put(character, binding);
	}

	/** The editor acts on the key. */
	boolean isBound(int key, int guard) {
		return (this.getBinding(key, guard) & EDITOR) != 0;
	}

	/** The key event goes no further. */
	boolean dispatch(int key, byte guard) {
		return (this.getBinding(key, 0) & CONSUME) != 0;
	}

	/** The character is typed into the editor. */
	boolean matchChar(char character, int guard) {
		return (this.lookupKey(character, guard) & EDITOR) != 0;
	}

	/** The character event goes no further. */
	boolean dispatchChar(char character, int guard) {
		return (this.lookupKey(character, guard) & CONSUME) != 0;
	}
}
