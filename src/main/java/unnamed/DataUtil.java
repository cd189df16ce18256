/*
 * Static helpers that turn a byte array into a wrapper or a plain array, push a text lookup result
 * onto the shared script stacks, read four floats from JSON with fallbacks, and test an int
 * against a range taken from two MapDecorationType entries. Each method rewraps any
 * RuntimeException through ExceptionWrapper.wrap with its own tag.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUtil {

	public static final int TYPE_SECONDARY = 2;

	public static final int TYPE_PRIMARY = 1;

	// Arrays longer than 136 bytes are wrapped; shorter ones are copied or returned as they are.
	public static Object decodeData(byte[] bytes, boolean isDecoded, byte guard) {
		try {
			if (bytes == null) {
				if (guard <= 10) {
					throw new IllegalStateException();
				}

				return null;
			} else if (bytes.length > 136) {
				if (guard <= 10) {
					throw new IllegalStateException();
				}

				DataBuffer2 wrapper = new DirectByteBufferHolder();
				wrapper.setBytes(bytes, -1806958833);
				return wrapper;
			} else {
				return isDecoded ? PlayerColorOverride.copyArray(bytes, (byte) 18) : bytes;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "mn.aq("
					+ ')');
		}
	}

	// Pushes the index of the popped string in the widget, or -1 when the widget is not of type 11.
	static int findTextIndex(Widget2 widget, byte guard) {
		try {
			// The string is popped in both branches, so the string stack shrinks by one whatever
			// the widget type is.
			if (11 != 505032615 * widget.type) {
				if (guard != -1) {
					throw new IllegalStateException();
				}

				QueueDrainer.sequence -= 396253425;
				ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
				return 1;
			}

			String text = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
			ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = widget.indexOfText(text, -568135728);
			return 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "mn.al("
					+ ')');
		}
	}

	// Reads four floats from the array under the key; missing values default to 0, 0, 1, 1.
	static float[] parseFloatArray(JSONObject object, String key, byte guard) throws JSONException {
		try {
			float[] values = new float[4];

			try {
				JSONArray array = object.getJSONArray(key);
				values[0] = (float) array.optDouble(0, 0.0);
				values[1] = (float) array.optDouble(1, 0.0);
				values[2] = (float) array.optDouble(2, 1.0);
				values[3] = (float) array.optDouble(3, 1.0);
			} catch (JSONException e) {
				values[0] = 0.0F;
				values[1] = 0.0F;
				values[2] = 1.0F;
				values[3] = 1.0F;
			}

			return values;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "mn.ae("
					+ ')');
		}
	}

	public static boolean isInRange(int value, byte guard) {
		try {
			boolean inRange;

			// Both bounds from MapDecorationType are inclusive.
			if (value >= 857911705 * MapDecorationType.ICON_TYPE_10.typeId && value <= 857911705 * MapDecorationType.ICON_TYPE_11.typeId) {
				// The guard is tested only when the value is in range; a guard of 0 or below
				// passes.
				if (guard >= 1) {
					throw new IllegalStateException();
				}

				inRange = true;
			} else {
				inRange = false;
			}

			return inRange;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "mn.ak("
					+ ')');
		}
	}

	/**
	 * Construction always throws, so the class is used only through its static members.
	 */
	DataUtil() throws Throwable {
		throw new Error();
	}

}
