/*
 * Declares drawing callbacks taking x and y; setPixel also takes a byte value.
 */
package unnamed;

public interface PixelSink {

	void fillRect(int x, int y);

	void drawLine(int x, int y);

	void drawRect(int x, int y);

	void fillSpan(int x, int y);

	void setPixel(int x, int y, byte value);
}
