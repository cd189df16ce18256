/*
 * Holds one static sprite, which stays null until something assigns it.
 */
package unnamed;

/** The title screen's "titlebutton" sprite, drawn under each login-screen button. */
public class ButtonPainter {
	static ItemSprite button;
}
