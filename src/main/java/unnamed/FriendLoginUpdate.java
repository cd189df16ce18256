/*
 * A static holder for the font renderer that menu code reads.
 */
package unnamed;

public class FriendLoginUpdate {
	/** The font of the right-click menu. */
	static ClippedFontRenderer font;
}
