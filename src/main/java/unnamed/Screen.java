/*
 * The frame is an RGB BufferedImage whose backing array is the pixels the 2D rasterizer writes.
 * Construction points the rasterizer at it. setZbufEnabled adds or drops a parallel depth array,
 * and draw and repaintArea push the image to the AWT component.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * The frame buffer: the pixels that the 2D raster draws the frame into, and the component they
 * are copied to.
 */
public class Screen {
	/** The frame buffer of the client window. */
	static Screen rasterBuffer;

	final int[] pixels;
	final int width;
	final int height;
	final BufferedImage image;
	final Component component;
	/** The depth of each pixel while the z-buffer is on, else null. */
	float[] depths;

	/** A w * h frame buffer for component; the 2D raster is pointed at its pixels. */
	Screen(int width, int height, Component component) {
		this.width = width;
		this.height = height;
		this.component = component;
		this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// The array is the image's own storage, so raster writes show up in the image without a
		// copy.
		this.pixels = ((DataBufferInt) this.image.getRaster().getDataBuffer()).getData();
		// Making a Screen moves the 2D raster onto it, away from any earlier buffer.
		Rasterizer2.setTarget(this.pixels, width, height, null);
	}

	/**
	 * Gives the frame a depth buffer, or takes it away: the 3D raster tests depths only while it
	 * has one (CameraMath2.setZBuffer turns the test on).
	 */
	void setZbufEnabled(boolean enabled, int guard) {
		// Enabling allocates a new array each time, so every depth starts at 0.
		this.depths = enabled ? new float[this.width * this.height] : null;
		// The raster's depth buffer is swapped only while it still draws into this screen, so
		// another screen's depths are left alone.
		if (Rasterizer2.pixels == this.pixels) {
			Rasterizer2.depthBuffer = this.depths;
		}
	}

	/** Copies the whole frame to the component, its top left at (x, y). */
	void draw(int x, int y, int guard) {
		Graphics graphics = this.component.getGraphics();
		// getGraphics returns null while the component is not displayable, and then nothing is
		// drawn.
		if (graphics != null) {
			graphics.drawImage(this.image, x, y, null);
			graphics.dispose();
		}
	}

	/** Copies the w * h rectangle at (x, y) of the frame to the same place on the component. */
	void repaintArea(int x, int y, int w, int h) {
		Graphics graphics = this.component.getGraphics();
		if (graphics != null) {
			graphics.setClip(x, y, w, h);
			// The whole image is drawn at the origin; the clip limits the change to the rectangle,
			// which is why the area lands in the same place on the component.
			graphics.drawImage(this.image, 0, 0, null);
			graphics.dispose();
		}
	}
}
