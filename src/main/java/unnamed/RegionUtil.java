/*
 * Sets or clears client.publicChatMode by testing the local world position against three
 * rectangular areas, and also holds some static constants and a shared int array.
 */
package unnamed;

public class RegionUtil {

	// Recomputes client.publicChatMode from the local player's world position.
	static final void updateInstanceFlag(
			int unused1,
			int unused2,
			int unused3,
			int unused4,
			int guard) {
		try {
			// The reset comes first, so a position outside every box leaves the mode at 0.
			client.publicChatMode = 0;
			// The stored coordinate is scaled and then shifted right by 7, which divides by 128
			// rounding down, before the scaled base is added.
			int worldX = (SoundCache.sharedBuffer.x * 1263197461 >> 7) + 998139683 * SceneHolder.scene.baseX;
			int worldY = -1484949025 * SceneHolder.scene.baseY + (-1883460543 * SoundCache.sharedBuffer.y >> 7);

			if (worldX >= 3053) {
				if (guard <= -1949596512) {
					throw new IllegalStateException();
				}

				if (worldX <= 3156 && worldY >= 3056) {
					if (guard <= -1949596512) {
						throw new IllegalStateException();
					}

					if (worldY <= 3136) {
						if (guard <= -1949596512) {
							throw new IllegalStateException();
						}

						client.publicChatMode = -300080141;
					}
				}
			}

			if (worldX >= 3072) {
				if (guard <= -1949596512) {
					throw new IllegalStateException();
				}

				if (worldX <= 3118 && worldY >= 9492) {
					if (guard <= -1949596512) {
						throw new IllegalStateException();
					}

					if (worldY <= 9535) {
						client.publicChatMode = -300080141;
					}
				}
			}

			// This check runs after both setting checks, so the third box overrides them: a point
			// such as (3150, 3060) lies in the first box and in this one, and the mode ends at 0
			// if the check here passes.
			if (1 == 1760374075 * client.publicChatMode) {
				if (guard <= -1949596512) {
					throw new IllegalStateException();
				}

				if (worldX >= 3139) {
					if (guard <= -1949596512) {
						throw new IllegalStateException();
					}

					if (worldX <= 3199 && worldY >= 3008) {
						if (guard <= -1949596512) {
							throw new IllegalStateException();
						}

						if (worldY <= 3062) {
							if (guard <= -1949596512) {
								throw new IllegalStateException();
							}

							client.publicChatMode = 0;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "mm.jg("
					+ ')');
		}
	}

	public static int[] regionFlags;

	static final int HASH_SEED = 1076101438;

	public static final int FULL_ADDRESS_MASK = 8388607;

	static final int ADDRESS_MASK = 8388607;

	static final int ZONE_SIZE = 83;

	static final int REGION_SHIFT = 5;

	RegionUtil() throws Throwable {
		throw new Error();
	}

}
