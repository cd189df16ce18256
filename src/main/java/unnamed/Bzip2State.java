/*
 * Holds the working state of a bzip2 decoder: fixed format limits, input and output positions, run
 * and symbol counters, move-to-front and selector buffers, and per-table Huffman arrays. The
 * constructor only fixes the limits and allocates the arrays, and no data is read or decoded here.
 */
package unnamed;

import net.runelite.rs.api.RSBZip2State;

public final class Bzip2State implements RSBZip2State {

	byte[] selectors;

	final int inUseGroupCount;

	final int maxAlphabetSize;

	final int tableCount;

	int streamCrc;

	final int maxSelectors;

	final int groupSize;

	int inputPos;

	int selectorIndex;

	byte[] mtfBuffer;

	int bitPos;

	int tPos;

	int runLength;

	byte[] selectorMtf;

	int groupRemaining;

	final int mtfBufferSize = 4096;

	int origPtr;

	int nInUse;

	byte[] outBuffer;

	int outputPos;

	int[] groupStarts;

	int[] unzftab;

	int[] cumulativeCounts;

	int currentChar;

	/**
	 * Static, so one array is shared by every instance instead of being owned by each decoder.
	 */
	static int[] decodedBlock;

	int groupPos;

	byte lastByte;

	int nSelectors;

	byte[] seqToUnseq;

	boolean[] inUse16;

	boolean[] inUse;

	byte[] blockBuffer;

	int blockCount;

	byte[][] lens;

	int[][] limit;

	int[][] base;

	int[][] perm;

	int[] minLens;

	int nextSymbol;

	Bzip2State() {
		inUseGroupCount = 16;
		maxAlphabetSize = 258;
		tableCount = 6;
		groupSize = 50;
		maxSelectors = 18002;
		inputPos = 0;
		bitPos = 0;
		unzftab = new int[256];
		cumulativeCounts = new int[257];
		inUse = new boolean[256];
		inUse16 = new boolean[16];
		seqToUnseq = new byte[256];
		mtfBuffer = new byte[4096];
		groupStarts = new int[16];
		selectors = new byte[18002];
		selectorMtf = new byte[18002];
		// Six rows of 258 entries give each of up to six Huffman tables a code length, limit, base
		// and perm slot per symbol.
		lens = new byte[6][258];
		limit = new int[6][258];
		base = new int[6][258];
		perm = new int[6][258];
		minLens = new int[6];
	}
}
