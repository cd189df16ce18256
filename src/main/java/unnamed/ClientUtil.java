/*
 * Static client helpers: one changes a ground item stack's quantity on a tile, two decode image
 * bytes into Sprites, one draws a bevelled vertical scrollbar, one deactivates a tree of PCM
 * streams and one sets widget sprites or a swaying model by opcode. The helpers with a try block
 * rethrow RuntimeExceptions through ExceptionWrapper.wrap with a short tag.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ClientUtil {
	static Widget2 scriptState;
	/** Group ids of the terrain files of the regions being loaded, -1 for none. */
	static int[] pixelBuffer;
	static int pendingCount;
	static int[] values;

	public static final int ACTION_NONE = 0;
	public static final int ACTION_MAX = 99;
	static final int frameSize = 1536;
	static final int NO_VALUE = -1;

	static {
		ImageIO.setUseCache(false);
	}

	/**
	 * Changes the first stack at plane, x, y whose id and quantity match to newValue, then redraws
	 * the tile with WorldMapRenderer.renderLine, even if nothing matched; a tile with no stack
	 * list is skipped.
	 */
	static void updateStackCount(int plane, int x, int y, int id, int oldValue, int newValue, int guard) {
		try {
			NodeDeque set = SceneHolder.scene.groundItems[plane][x][y];
			if (null != set) {
				if (guard == 1450788264) {
					throw new IllegalStateException();
				}

				for (ObjectStack animable = (
						ObjectStack) set.firstNode(); null != animable; animable = (ObjectStack) set.pollNext()) {
					// Only the low 15 bits of id count, so id 0x8005 matches a stack with id 5.
					if (animable.id * -2050678185 == (id & 0x7fff)) {
						if (guard == 1450788264) {
							throw new IllegalStateException();
						}

						// the quantity field is stored multiplied by an encoding constant
						if (animable.quantity * 203441303 == oldValue) {
							int countDdiff = newValue * 705133351;
							// quantityChanged runs before the field is overwritten, so the field
							// still holds the old quantity during the call; the break leaves later
							// matching stacks unchanged.
							animable.quantityChanged((int) (countDdiff * 203441303));
							animable.quantity = countDdiff;
							break;
						}
					}
				}

				WorldMapRenderer.renderLine(plane, x, y, -312910147);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bo.kv(" + ')');
		}
	}

	public static final Sprite decodeImage(byte[] data) {
		Object b = null;
		try {
			BufferedImage source;
			// Locking on ImageIO.class serialises reads from both decode methods.
			synchronized (ImageIO.class) {
				source = ImageIO.read(new ByteArrayInputStream(data));
			}
			int width = source.getWidth();
			int height = source.getHeight();
			int[] pix = new int[width * height];
			// Scan width equals width, so pixel (x, y) lands at pix[y * width + x]; in a 3x2
			// image, (2, 1) is index 5.
			PixelGrabber grabber = new PixelGrabber(source, 0, 0, width, height, pix, 0, width);
			grabber.grabPixels();
			return new Sprite(pix, width, height);
		} catch (IOException ignored) {
		} catch (InterruptedException ignored) {
		}

		// I/O errors and interrupted grabs give an empty 0x0 sprite.
		return new Sprite(0, 0);
	}

	public static final Sprite decodeImageCopy(byte[] data) {
		Object sprite = null;
		try {
			BufferedImage source;
			synchronized (ImageIO.class) {
				source = ImageIO.read(new ByteArrayInputStream(data));
			}
			int width = source.getWidth();
			int height = source.getHeight();
			int[] pix = new int[width * height];
			PixelGrabber grabber = new PixelGrabber(source, 0, 0, width, height, pix, 0, width);
			grabber.grabPixels();
			return new Sprite(pix, width, height);
		} catch (IOException ignored) {
		} catch (InterruptedException ignored) {
		}
		return new Sprite(0, 0);
	}

	/**
	 * Draws arrow sprites in the top and bottom 16 pixels and fills the track between them, then
	 * draws a thumb scaled by scrollableHeight over trackHeight, bevelled light top-left and dark
	 * bottom-right.
	 */
	static final void drawScrollbar(int x, int y, int scrollOffset, int scrollableHeight, int trackHeight,
									int guard) {
		try {
			EventHandler.pendingSet[0].drawAt(x, y);
			EventHandler.pendingSet[1].drawAt(x, y + scrollableHeight - 16);
			Rasterizer2.fillRectangle(x, y + 16, 16, scrollableHeight - 32, client.scrollbarTrackColor * -877751007);
			// Example: scrollableHeight 100 and trackHeight 400 give (100 - 32) * 100 / 400 = 17.
			int thumbHeight = (scrollableHeight - 32) * scrollableHeight / trackHeight;
			if (thumbHeight < 8) {
				// A thumb under 8 pixels ends the call with no thumb drawn when guard is at least
				// -32447735; otherwise it is widened to 8.
				if (guard >= -32447735) {
					return;
				}
				thumbHeight = 8;
			}

			// Continuing, the thumb travels 51 pixels over 300 scroll units, so scrollOffset 300
			// ends it at 84, where the lower arrow starts; equal heights divide by zero.
			int thumbOffset = (scrollOffset * (scrollableHeight - 32 - thumbHeight) / (trackHeight - scrollableHeight));
			Rasterizer2.fillRectangle(x, y + 16 + thumbOffset, 16, thumbHeight, 1732969453 * client.scrollbarThumbColor);
			Rasterizer2.drawVerticalLine(x, y + 16 + thumbOffset, thumbHeight, client.scrollbarHighlightColor * -464481199);
			Rasterizer2.drawVerticalLine(x + 1, y + 16 + thumbOffset, thumbHeight, client.scrollbarHighlightColor * -464481199);
			Rasterizer2.drawHorizontalLine(x, y + 16 + thumbOffset, 16, client.scrollbarHighlightColor * -464481199);
			Rasterizer2.drawHorizontalLine(x, y + 17 + thumbOffset, 16, client.scrollbarHighlightColor * -464481199);
			Rasterizer2.drawVerticalLine(x + 15, y + 16 + thumbOffset, thumbHeight, client.scrollbarShadowColor * 1145616963);
			Rasterizer2.drawVerticalLine(x + 14, y + 17 + thumbOffset, thumbHeight - 1, client.scrollbarShadowColor * 1145616963);
			Rasterizer2.drawHorizontalLine(x, y + 15 + thumbOffset + thumbHeight, 16, client.scrollbarShadowColor * 1145616963);
			Rasterizer2.drawHorizontalLine(1 + x, y + 14 + thumbOffset + thumbHeight, 15, client.scrollbarShadowColor * 1145616963);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bo.mu(" + ')');
		}
	}

	/**
	 * Marks the stream inactive, zeroes its mixer's soundId and recurses into each child, taken
	 * from getClone and then getPrevious2 on the parent. A guard of 1489005223 or less throws if a
	 * mixer exists, and otherwise returns before recursing.
	 */
	static final void resetChildren(AbstractPcmStream stream, int guard) {
		try {
			stream.active = false;
			if (stream.mixer != null) {
				if (guard <= 1489005223) {
					throw new IllegalStateException();
				}

				stream.mixer.soundId = 0;
			}

			for (AbstractPcmStream child = stream.getClone(); child != null;
				 child = stream.getPrevious2()) {
				if (guard <= 1489005223) {
					return;
				}

				resetChildren(child, 1544787715);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bo.bs(" + ')');
		}
	}

	/**
	 * Opcodes 324 and 325 choose between two saved sprite ids by client.appearance.currentIndex;
	 * 327 and 328 set rotation, a swaying modelOffsetY and content fields, differing only in
	 * contentId.
	 */
	static final void updateSceneCamera(Widget2 widget, int flags) {
		try {

			int type = widget.opcode * 650299475;
			if (324 == type) {
				if (flags != -1265045225) {
					throw new IllegalStateException();
				}

				// The sprite pair is captured from whichever of the two widgets is handled first
				// while the saved id reads -1, then shared by both.
				if (1197048315 * client.savedSpriteId == -1) {
					if (flags != -1265045225) {
						return;
					}

					client.savedSpriteId = (int) (1954323257 * widget.spriteId);
					client.savedAlternateSpriteId = (int) (-840171433 * widget.alternateSpriteId);
				}

				if (1 == client.appearance.currentIndex * -1570243249) {
					if (flags != -1265045225) {
						throw new IllegalStateException();
					}

					widget.spriteId = (int) (1255400201 * client.savedSpriteId);
				} else {
					widget.spriteId = (int) (-966627009 * client.savedAlternateSpriteId);
				}

			} else if (325 == type) {
				if (flags != -1265045225) {
					throw new IllegalStateException();
				}

				if (1197048315 * client.savedSpriteId == -1) {
					if (flags != -1265045225) {
						throw new IllegalStateException();
					}

					client.savedSpriteId = (int) (1954323257 * widget.spriteId);
					client.savedAlternateSpriteId = (int) (-840171433 * widget.alternateSpriteId);
				}

				// Reversed from the 324 branch, so the two widgets show opposite members of the
				// pair.
				if (-1570243249 * client.appearance.currentIndex == 1) {
					if (flags != -1265045225) {
						throw new IllegalStateException();
					}

					widget.spriteId = (int) (-966627009 * client.savedAlternateSpriteId);
				} else {
					widget.spriteId = (int) (1255400201 * client.savedSpriteId);
				}


			} else if (type == 327) {
				if (flags != -1265045225) {
					throw new IllegalStateException();
				}

				widget.rotationIdx = -2045408390;
				// sin(cycle / 40) * 256 swings once per about 251 cycles; & 2047 folds negatives
				// upward, so sin = -0.5 gives -128, kept as 1920.
				widget.modelOffsetY = ((int) (Math.sin((double) (client.cycle * 271071563) / 40.0D) * 256.0D) & 2047) * -198837153;
				widget.contentType = -136602975;
				widget.contentId = 0;


			} else if (type == 328) {
				if (flags != -1265045225) {
					return;
				}

				widget.rotationIdx = -2045408390;
				widget.modelOffsetY = ((int) (Math.sin((double) (client.cycle * 271071563) / 40.0D) * 256.0D) & 2047) * -198837153;
				widget.contentType = -136602975;
				widget.contentId = 1270038177;


			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "bo.nb(" + ')');
		}
	}

	ClientUtil() throws Throwable {
		throw new Error();
	}
}
