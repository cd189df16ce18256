/*
 * Turns a skeleton blob into a bone count, a type per bone and a list of indices per bone, plus
 * optional trailing data. The constructor does all parsing in one pass over a PacketBuffer, in a
 * fixed order: the count byte, then one type byte per bone, then one length byte per bone, then
 * the index bytes, then, if any bytes remain, a short count and an ElementList. The getters only
 * hand back these tables. The count getters all return the same product of boneCount, and the
 * extra-data getters all return extraData whatever their argument.
 */
package unnamed;

import net.runelite.rs.api.RSSkeleton;

public class SkeletonDefinition extends DoublyLinkedNode implements RSSkeleton {

	int[] boneTypes;

	public static final int TYPE_FIRST = 5;

	public static final int TYPE_SECOND = 7;

	int skeletonId;

	public static final int TYPE_DEFAULT = 1;

	int boneCount;

	int[][] boneIndices;

	ElementList extraData;

	static int counter;

	static final int MAX_BONE_COUNT = 30;

	public int getBoneTotal() {
		return boneCount * 360049709;
	}

	public int getBoneTally(byte flag) {
		try {
			return boneCount * 360049709;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ko.aq(" + ')');
		}
	}

	public ElementList getExtraAt(int arg) {
		try {
			return extraData;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ko.ad(" + ')');
		}
	}

	public ElementList getExtraRoot() {
		return extraData;
	}

	public int getBoneNumber() {
		return boneCount * 360049709;
	}

	public int getBoneSize() {
		return boneCount * 360049709;
	}

	public ElementList getExtraInfo() {
		return extraData;
	}

	public ElementList getExtraAux() {
		return extraData;
	}

	public SkeletonDefinition(int id, byte[] skeletonData) {
		this.skeletonId = 1215904111 * id;
		PacketBuffer buffer = new PacketBuffer(skeletonData);
		// The count is one unsigned byte, so a skeleton holds 0 to 255 bones. Every later read of
		// boneCount multiplies it by 360049709, as the loops below do.
		this.boneCount = buffer.readUnsignedByte(1603228906) * -1320467547;
		this.boneTypes = new int[this.boneCount * 360049709];
		this.boneIndices = new int[this.boneCount * 360049709][];

		for(int i = 0; i < this.boneCount * 360049709; ++i) {
			this.boneTypes[i] = buffer.readUnsignedByte(-288895061);
		}

		// All lengths are read before any index bytes because the format stores them as two
		// separate runs. For example, 2 bones with lengths 3 and 1 are followed by 4 index bytes.
		for(int i = 0; i < this.boneCount * 360049709; ++i) {
			this.boneIndices[i] = new int[buffer.readUnsignedByte(-2083018983)];
		}

		for(int i = 0; i < this.boneCount * 360049709; ++i) {
			for(int j = 0; j < this.boneIndices[i].length; ++j) {
				this.boneIndices[i][j] = buffer.readUnsignedByte(1712169952);
			}
		}

		// Optional trailing data after the bone tables.
		if(buffer.offset * -57914867 < buffer.data.length) {
			// When no bytes remain, or the count read here is zero or less, extraData stays null.
			int extraCount = buffer.readShort(-1785351148);
			if(extraCount > 0) {
				this.extraData = new ElementList(buffer, extraCount);
			}
		}

	}

	@Override
	public int getCount() {
		return boneCount * 360049709;
	}

	@Override
	public int[] getTypes() {
		return boneTypes;
	}

	@Override
	public int[][] getList() {
		return boneIndices;
	}

}
