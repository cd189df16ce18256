package unnamed;

/**
 * One index of the game cache: its groups, each holding files, found by id or by name. The index
 * tables below are filled when the archive's index is read; until then nothing is found.
 */
public abstract class Archive {
	/** The group ids, and a table from the hash of a group's name to its place in groupIds. */
	int[] groupIds;
	IntHashLookup groupNameHashTable;
	/** For each group id, its file ids and a table from a file name's hash to its place there. */
	int[][] fileIds;
	IntHashLookup[] fileNameHashTables;

	/** Names are found without regard to case. */
	static int hashName(String name) {
		return name.toLowerCase().hashCode();
	}

	/** Returns the id of the group with this name, or -1. */
	public int getGroupId(String name, byte guard) {
		if (this.groupNameHashTable == null) {
			return -1;
		}
		int index = this.groupNameHashTable.lookupChecked(hashName(name), (byte) 32);
		return index < 0 ? -1 : this.groupIds[index];
	}

	/** Returns the id of the file with this name in the group, or -1. */
	public int getChildId(int groupId, String name, byte guard) {
		if (this.fileNameHashTables == null || groupId < 0 || groupId >= this.fileNameHashTables.length
				|| this.fileNameHashTables[groupId] == null) {
			return -1;
		}
		int index = this.fileNameHashTables[groupId].lookupChecked(hashName(name), (byte) 32);
		return index < 0 ? -1 : this.fileIds[groupId][index];
	}
}
