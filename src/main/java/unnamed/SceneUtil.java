/*
 * Static scene helpers with no instances. They report whether SelectionManager has any selection,
 * draw a ConfigStore entry at a given position, and count the available entries. That count is the
 * default and extra entries plus each optional name the archive resolves to a group.
 */
package unnamed;

public class SceneUtil {
	
	static final int FLAG_A = 1;
	public static final int LIMIT_A = 14;
	static GameTask panel;
	/** The first of the loaded fonts, which item icons print their counts with. */
	static ClippedFontRenderer firstEntry;
	
	/**
	 * True only when SelectionManager.selected is non-empty, and then only if the gate matches.
	 */
	public static boolean hasPending(int gate) {
		try {
			boolean result;
			if (!SelectionManager.selected.isEmpty()) {
				if (gate != -2028841376)
					throw new IllegalStateException();
				result = true;
			} else
				result = false;
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("jj.ab(").append(')').toString());
		}
	}
	
	/**
	 * Throws so the class is never instantiated.
	 */
	SceneUtil() throws Throwable {
		throw new Error();
	}
	
	static final int CODE_A = 1004;
	static final int FLAG_B = 3;
	static final int FLAG_C = 0;
	static final int FLAG_D = 3;
	static final int FLAG_E = 2;
	
	static final void renderEntity
			(ConfigStore config, int x, int y, int gate) {
		try {
			// A null config draws nothing. Otherwise each stored field is multiplied by a fixed
			// factor before it is passed to drawEntity.
			if (null != config) {
				if (gate <= 1850523620)
					throw new IllegalStateException();
				ConfigStore.drawEntity
						(2062474031 * config.posX,
								-1267834327 * config.posY,
								891244755 * config.sizeX,
								-214451643 * config.sizeY,
								config.offsetX * -1511342341, -919022825 * config.offsetY,
								config.content, config.attributes, x, y, (byte) -44);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("jj.ly(").append(')').toString());
		}
	}
	
	/**
	 * Default and extra entries are always counted. An optional name is added only when getGroupId
	 * finds it, which means it does not return -1. Empty arrays contribute zero.
	 */
	static int countMatchingNames(Archive archive, int gate) {
		try {
			int count
					= ClientSettings.defaultEntries.length + ClientSettings.extraEntries.length;
			String[] names = ClientSettings.optionalNames;
			for (int index = 0; index < names.length; index++) {
				if (gate == 1500532859)
					throw new IllegalStateException();
				if (archive.getGroupId(names[index], (byte) 4) != -1)
					count++;
			}
			return count;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("jj.aq(").append(')').toString());
		}
	}
}
