/*
 * A static holder for one shared font renderer.
 */
package unnamed;

public class Fonts {
	/**
	 * The third of the loaded fonts: overhead chat, the loading message box, the world map
	 * labels and its mouse-over text.
	 */
	static ClippedFontRenderer overheadFont;
}
