/*
 * Hands out fresh SecureRandom instances and positions widgets against a viewport. call,
 * generateSeed, generateToken and generateKey all delegate to createSecureRandom, and
 * newSecureRandom and newSecureRandomSeeded repeat its body; no state is kept between calls.
 * positionWidget is a standalone static step that layoutWidgets calls for each child before
 * clamping scroll.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSSecureRandomCallable;

/**
 * Being a Callable, it can be handed to an executor. Each call returns a new SecureRandom from
 * createSecureRandom.
 */
public class SecureRandomTask
	implements Callable, RSSecureRandomCallable
{
	static final String JX_ACCESS_TOKEN_KEY = "JX_ACCESS_TOKEN";
	static final String SEPARATOR = ",";
	public static final int RANDOM_POOL_SIZE = 33;
	static final int DEFAULT_SEED = 1;
	static final int SEED_LENGTH = 41;

	/**
	 * One nextInt is drawn before returning because SecureRandom seeds itself on first output, so
	 * that cost falls here rather than on the caller's first use.
	 */
	static SecureRandom createSecureRandom() {
		SecureRandom secureRandom = new SecureRandom();
		secureRandom.nextInt();
		return secureRandom;
	}

	@Override
	public Object call() {
		try {
			return createSecureRandom();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("do.call(").append(')').toString());
		}
	}

	public Object generateSeed() {
		return createSecureRandom();
	}

	/**
	 * Every branch sets the relative coordinate and then calls setForcedX or setForcedY. Mode 3,
	 * mode 4 and the fallback read the original coordinate in units of 1/16384 of the viewport, by
	 * multiplying and then shifting right by 14.
	 */
	static void positionWidget(Widget2 widget, int viewportWidth, int viewportHeight, int stackCheck) {
		// Mode 0 offsets from the left, 1 centres and then offsets, 2 measures from the right
		// edge, 3 is proportional, 4 is proportional plus centring, and any other value is
		// proportional from the right. Example with viewport 512, width 100 and original X 10:
		// mode 1 gives 10 + 412/2 = 216 and mode 2 gives 402; original X 8192 in mode 3 gives 256.
		// Halving truncates.
		if (((Widget) widget).getXPositionMode() == 0) {
			((Widget) widget).setRelativeX(((Widget) widget).getOriginalX());
			((Widget) widget).setForcedX();
		} else if (((Widget) widget).getXPositionMode() == 1) {
			((Widget) widget).setRelativeX(((Widget) widget).getOriginalX() + (viewportWidth - ((Widget) widget).getWidth()) / 2);
			((Widget) widget).setForcedX();
		} else if (((Widget) widget).getXPositionMode() == 2) {
			((Widget) widget).setRelativeX(viewportWidth - ((Widget) widget).getWidth() - ((Widget) widget).getOriginalX());
			((Widget) widget).setForcedX();
		} else if (((Widget) widget).getXPositionMode() == 3) {
			((Widget) widget).setRelativeX(((Widget) widget).getOriginalX() * viewportWidth >> 14);
			((Widget) widget).setForcedX();
		} else if (((Widget) widget).getXPositionMode() == 4) {
			((Widget) widget).setRelativeX((((Widget) widget).getOriginalX() * viewportWidth >> 14) + (viewportWidth - ((Widget) widget).getWidth()) / 2);
			((Widget) widget).setForcedX();
		} else {
			((Widget) widget).setRelativeX(viewportWidth - ((Widget) widget).getWidth() - (((Widget) widget).getOriginalX() * viewportWidth >> 14));
			((Widget) widget).setForcedX();
		}
		// Vertical placement uses the same mode numbering with height and original Y.
		if (((Widget) widget).getYPositionMode() == 0) {
			((Widget) widget).setRelativeY(((Widget) widget).getOriginalY());
			((Widget) widget).setForcedY();
		} else if (((Widget) widget).getYPositionMode() == 1) {
			((Widget) widget).setRelativeY((viewportHeight - ((Widget) widget).getHeight()) / 2 + ((Widget) widget).getOriginalY());
			((Widget) widget).setForcedY();
		} else if (((Widget) widget).getYPositionMode() == 2) {
			((Widget) widget).setRelativeY(viewportHeight - ((Widget) widget).getHeight() - ((Widget) widget).getOriginalY());
			((Widget) widget).setForcedY();
		} else if (((Widget) widget).getYPositionMode() == 3) {
			((Widget) widget).setRelativeY(viewportHeight * ((Widget) widget).getOriginalY() >> 14);
			((Widget) widget).setForcedY();
		} else if (((Widget) widget).getYPositionMode() == 4) {
			((Widget) widget).setRelativeY((viewportHeight - ((Widget) widget).getHeight()) / 2 + (viewportHeight * ((Widget) widget).getOriginalY() >> 14));
			((Widget) widget).setForcedY();
		} else {
			((Widget) widget).setRelativeY(viewportHeight - ((Widget) widget).getHeight() - (viewportHeight * ((Widget) widget).getOriginalY() >> 14));
			((Widget) widget).setForcedY();
		}
	}

	public Object generateToken() {
		return createSecureRandom();
	}

	/**
	 * Repeats the body of createSecureRandom rather than calling it, so it also draws one int
	 * before returning.
	 */
	static SecureRandom newSecureRandom() {
		SecureRandom secureRandom = new SecureRandom();
		secureRandom.nextInt();
		return secureRandom;
	}

	public Object generateKey() {
		return createSecureRandom();
	}

	static SecureRandom newSecureRandomSeeded() {
		SecureRandom secureRandom = new SecureRandom();
		secureRandom.nextInt();
		return secureRandom;
	}

	SecureRandomTask() {
	}
}
