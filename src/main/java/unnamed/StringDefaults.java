/*
 * Holds one fallback string, the four-letter word itself and not a null reference.
 */
package unnamed;

/**
 * Text pushed for a string lookup that has no value, where an int lookup pushes 0.
 */
public class StringDefaults {
	static final String fallback = "null";
}
