/*
 * Holds bone matrices read from a PacketBuffer and derives per-bone data from them at
 * construction: Euler angles of each bone's inverse, a translation and an axis-derived triple.
 * World transforms and their inverses are built lazily per bone by chaining through the parent
 * Skeleton's bone at the same index. A root transform is combined with the parent's combined root
 * in the same way. Two flags drive recomputation: rootDirty guards the combined root and dirty
 * guards the shared pose matrix, and every root setter raises both. Several getters repeat the
 * same logic over the same caches.
 */
package unnamed;

public class Skeleton
{

	/**
	 * Every getPose variant returns this same object, so a caller keeping it sees it overwritten
	 * on the next rebuild.
	 */
	Matrix4 scratch;
	public final int count;
	float[][] restPositions;
	float[][] eulerAngles;
	/**
	 * This array and inverseBind below are filled lazily and indexed like bones. Nothing in this
	 * class clears an entry, so root changes leave them as first built.
	 */
	Matrix4[] worldTransforms;
	Matrix4[] inverseBind;
	Matrix4 rootTransform;
	/**
	 * Raised by the constructor and by every root setter. getCachedTransform and the
	 * getCombinedRoot variants rebuild cachedTransform only while it is true, then clear it.
	 */
	boolean rootDirty;
	static final int FLAG = 4;
	public Skeleton parent;
	Matrix4 cachedTransform;

	final Matrix4[] bones;
	float[][] translations;
	float[][] axes;
	/**
	 * Raised together with rootDirty. While it is true, the next pose call rebuilds scratch for
	 * the bone it is given and then clears it.
	 */
	boolean dirty;

	/**
	 * Extracts the 11-bit field at bits 49 to 59 of SceneClipper.cacheEntries[a]; b is unused. For
	 * example, an entry of 3L << 49 gives 3, and the mask caps every result at 2047.
	 */
	public static int getParentIndex(int a, int b) {
		try {
			return (int) (SceneClipper.cacheEntries[a] >>> 49 & 2047L);
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fv.an(" + ')');
		}
	}

	/**
	 * Rebuilds eulerAngles, translations and axes from the current bones using one temporary
	 * matrix. The argument a only drives the guard checks.
	 */
	void computeBindPose(int a) {
		try {
			this.eulerAngles = new float[this.bones.length][3];
			this.translations = new float[this.bones.length][3];
			this.axes = new float[this.bones.length][3];
			Matrix4 temp;
			// reuse a pooled matrix when one is available
			synchronized (Matrix4.pool) {
				// With an empty pool a fresh matrix is made. Otherwise Matrix4.poolSize is updated
				// and the entry it then indexes is reset with setIdentity before use, all while
				// holding the pool lock.
				if (0 == Matrix4.poolSize * -1620544593) {
					// Any a at or below -1375071121 throws. The constructor passes -375520590,
					// which is above that bound, so construction gets through.
					if (a <= -1375071121) {
						throw new IllegalStateException();
					}
					temp = new Matrix4();
				} else {
					Matrix4.pool[(Matrix4.poolSize -= -952450225) * -1620544593].setIdentity(1856873276);
					temp = (Matrix4.pool[Matrix4.poolSize * -1620544593]);
				}
			}

			for (int i = 0; i < this.bones.length; i++) {
				if (a <= -1375071121) {
					throw new IllegalStateException();
				}
				Matrix4 bone = this.getBone(i, (byte) 69);
				temp.copyValues(bone, (byte) 70);
				// Euler angles come from the inverse of the bone, while translations and axes come
				// from the bone itself. This is why temp must be refilled from each bone before it
				// is inverted.
				temp.invertSelf(-1366817561);
				this.eulerAngles[i] = temp.toEulerAngles(-1822501971);
				// Elements 12 to 14 of the bone's element array become its translation triple.
				this.translations[i][0] = bone.elements[12];
				this.translations[i][1] = bone.elements[13];
				this.translations[i][2] = bone.elements[14];
				this.axes[i] = bone.toEulerFromAxes(1293258905);
			}
			// One matrix serves every iteration, so it is handed to recycle once after the loop.
			temp.recycle(1696304839);
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fv.aq(" + ')');
		}
	}

	Matrix4 getBone(int a, byte b) {
		try {
			return this.bones[a];
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fv.ad(" + ')');
		}
	}

	void assignRoot(Matrix4 value) {
		this.rootTransform.copyValues(value, (byte) 54);
		this.rootDirty = true;
		this.dirty = true;
	}

	/**
	 * Same lazy world-matrix build as getWorldTransform, without its hint check or exception
	 * wrapping. getWorldCachedAlt and getWorldCachedB repeat it.
	 */
	Matrix4 getWorldCached(int boneIndex) {
		if (null == this.worldTransforms[boneIndex]) {
			this.worldTransforms[boneIndex] = (new Matrix4(this.getBone(boneIndex, (byte) 36)));
			if (this.parent != null) {
				this.worldTransforms[boneIndex].multiply(this.parent.getWorldTransform(boneIndex, 829200770), -1829704264);
			} else {
				this.worldTransforms[boneIndex].multiply(Matrix4.IDENTITY, -646067955);
			}
		}

		return this.worldTransforms[boneIndex];
	}

	/**
	 * Hands a to rootTransform.copyValues instead of keeping the reference, then raises both flags
	 * so the combined root and the pose are recomputed on next access. b is unused.
	 */
	void setRootTransform(Matrix4 a, byte b) {
		try {
			this.rootTransform.copyValues(a, (byte) 88);
			this.rootDirty = true;
			this.dirty = true;
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fv.ap(" + ')');
		}
	}

	/**
	 * Builds and caches the inverse of the bone's world matrix on first request. b must be 0 at
	 * that point or IllegalStateException is thrown; every pose method passes 0.
	 */
	Matrix4 getInverseBind(int a, byte b) {
		try {
			if (null == this.inverseBind[a]) {
				if (b != 0) {
					throw new IllegalStateException();
				}
				this.inverseBind[a] = new Matrix4(this.getWorldTransform(a, 829200770));
				this.inverseBind[a].invertSelf(-424332035);
			}

			return this.inverseBind[a];
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fv.ak(" + ')');
		}
	}

	float[] getTranslation(int a, int b) {
		try {
			return this.translations[a];
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fv.ai(" + ')');
		}
	}

	/**
	 * When dirty, scratch becomes the bone's inverse bind matrix multiplied with the combined root
	 * from getCachedTransform, and dirty is cleared. The bone argument matters only on that
	 * rebuilding call. Until a root setter raises dirty again, every call returns the same scratch
	 * whatever bone is passed.
	 */
	public Matrix4 getPose(int bone) {
		if (this.dirty) {
			this.scratch.copyValues(this.getInverseBind(bone, (byte) 0), (byte) 4);
			this.scratch.multiply(this.getCachedTransform(-68827364), -1944480783);
			this.dirty = false;
		}

		return this.scratch;
	}

	float[] getEulerAngles(int a, int b) {
		try {
			return this.eulerAngles[a];
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fv.ab(" + ')');
		}
	}

	public Matrix4 getPoseAlt(int bone) {
		if (this.dirty) {
			this.scratch.copyValues(this.getInverseBind(bone, (byte) 0), (byte) 94);
			this.scratch.multiply(this.getCachedTransform(1828304884), -184683077);
			this.dirty = false;
		}

		return this.scratch;
	}

	Matrix4 getWorldCachedAlt(int boneIndex) {
		if (null == this.worldTransforms[boneIndex]) {
			this.worldTransforms[boneIndex] = (new Matrix4(this.getBone(boneIndex, (byte) 49)));
			if (this.parent != null) {
				this.worldTransforms[boneIndex].multiply(this.parent.getWorldTransform(boneIndex, 829200770), -579784238);
			} else {
				this.worldTransforms[boneIndex].multiply(Matrix4.IDENTITY, -504901780);
			}
		}

		return this.worldTransforms[boneIndex];
	}

	/**
	 * Same per-bone derivation as computeBindPose, without the guard checks. rebuildBindPoseB,
	 * rebuildBindPoseC and rebuildPose repeat it.
	 */
	void rebuildBindPose() {
		this.eulerAngles = new float[this.bones.length][3];
		this.translations = new float[this.bones.length][3];
		this.axes = new float[this.bones.length][3];
		Matrix4 temp;
		synchronized (Matrix4.pool) {
			if (0 == Matrix4.poolSize * 1357563907) {
				temp = new Matrix4();
			} else {
				Matrix4.pool[(Matrix4.poolSize -= -952450225) * -1620544593].setIdentity(1802893570);
				temp = (Matrix4.pool[Matrix4.poolSize * -1620544593]);
			}
		}

		for (int i = 0; i < this.bones.length; i++) {
			Matrix4 bone = this.getBone(i, (byte) -5);
			temp.copyValues(bone, (byte) 61);
			temp.invertSelf(1058801449);
			this.eulerAngles[i] = temp.toEulerAngles(228391866);
			this.translations[i][0] = bone.elements[12];
			this.translations[i][1] = bone.elements[13];
			this.translations[i][2] = bone.elements[14];
			this.axes[i] = bone.toEulerFromAxes(1293258905);
		}
		temp.recycle(1630714063);
	}

	float[] getEulerAt(int bone) {
		return this.eulerAngles[bone];
	}

	void rebuildBindPoseB() {
		this.eulerAngles = new float[this.bones.length][3];
		this.translations = new float[this.bones.length][3];
		this.axes = new float[this.bones.length][3];
		Matrix4 temp;
		synchronized (Matrix4.pool) {
			if (0 == Matrix4.poolSize * -870130191) {
				temp = new Matrix4();
			} else {
				Matrix4.pool[(Matrix4.poolSize -= -952450225) * -1620544593].setIdentity(1206436685);
				temp = (Matrix4.pool[Matrix4.poolSize * -1620544593]);
			}
		}

		for (int i = 0; i < this.bones.length; i++) {
			Matrix4 bone = this.getBone(i, (byte) 0);
			temp.copyValues(bone, (byte) 89);
			temp.invertSelf(1533292187);
			this.eulerAngles[i] = temp.toEulerAngles(-618317270);
			this.translations[i][0] = bone.elements[12];
			this.translations[i][1] = bone.elements[13];
			this.translations[i][2] = bone.elements[14];
			this.axes[i] = bone.toEulerFromAxes(1293258905);
		}
		temp.recycle(1678290024);
	}

	void rebuildBindPoseC() {
		this.eulerAngles = new float[this.bones.length][3];
		this.translations = new float[this.bones.length][3];
		this.axes = new float[this.bones.length][3];
		Matrix4 temp;
		synchronized (Matrix4.pool) {
			if (0 == Matrix4.poolSize * -1620544593) {
				temp = new Matrix4();
			} else {
				Matrix4.pool[(Matrix4.poolSize -= -952450225) * -1620544593].setIdentity(281590441);
				temp = (Matrix4.pool[Matrix4.poolSize * -1620544593]);
			}
		}

		for (int i = 0; i < this.bones.length; i++) {
			Matrix4 bone = this.getBone(i, (byte) -2);
			temp.copyValues(bone, (byte) 124);
			temp.invertSelf(979849075);
			this.eulerAngles[i] = temp.toEulerAngles(-655766527);
			this.translations[i][0] = bone.elements[12];
			this.translations[i][1] = bone.elements[13];
			this.translations[i][2] = bone.elements[14];
			this.axes[i] = bone.toEulerFromAxes(1293258905);
		}
		temp.recycle(1770894051);
	}

	Matrix4 getBoneRaw(int index) {
		return this.bones[index];
	}

	Matrix4 getBoneAlt(int i) {
		return this.bones[i];
	}

	float[] getAxes(int bone) {
		return this.axes[bone];
	}

	Matrix4 getWorldCachedB(int boneIndex) {
		if (null == this.worldTransforms[boneIndex]) {
			this.worldTransforms[boneIndex] = (new Matrix4(this.getBone(boneIndex, (byte) -31)));
			if (this.parent != null) {
				this.worldTransforms[boneIndex].multiply(this.parent.getWorldTransform(boneIndex, 829200770), -2040009377);
			} else {
				this.worldTransforms[boneIndex].multiply(Matrix4.IDENTITY, -73907923);
			}
		}

		return this.worldTransforms[boneIndex];
	}

	/**
	 * Same as getPose, except that an a of 786536480 throws when a rebuild is due.
	 */
	public Matrix4 getPoseChecked(int bone, int a) {
		try {
			if (this.dirty) {
				if (a == 786536480) {
					throw new IllegalStateException();
				}
				this.scratch.copyValues(this.getInverseBind(bone, (byte) 0), (byte) 47);
				this.scratch.multiply(this.getCachedTransform(1080468653), -850723086);
				this.dirty = false;
			}

			return this.scratch;
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fv.av(" + ')');
		}
	}

	/**
	 * Same lazy inverse as getInverseBind, without the b check. getInverseBindC, getInverseBindD
	 * and getInverseBindE repeat it.
	 */
	Matrix4 getInverseBindB(int a) {
		if (null == this.inverseBind[a]) {
			this.inverseBind[a] = new Matrix4(this.getWorldTransform(a, 829200770));
			this.inverseBind[a].invertSelf(-1512711906);
		}

		return this.inverseBind[a];
	}

	Matrix4 getRoot(byte b) {
		try {
			return this.rootTransform;
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fv.an(" + ')');
		}
	}

	Matrix4 getInverseBindC(int a) {
		if (null == this.inverseBind[a]) {
			this.inverseBind[a] = new Matrix4(this.getWorldTransform(a, 829200770));
			this.inverseBind[a].invertSelf(-474571800);
		}

		return this.inverseBind[a];
	}

	Matrix4 getInverseBindD(int a) {
		if (null == this.inverseBind[a]) {
			this.inverseBind[a] = new Matrix4(this.getWorldTransform(a, 829200770));
			this.inverseBind[a].invertSelf(1183698038);
		}

		return this.inverseBind[a];
	}

	void assignRootB(Matrix4 value) {
		this.rootTransform.copyValues(value, (byte) 99);
		this.rootDirty = true;
		this.dirty = true;
	}

	/**
	 * Drops KitDefinition's archive and model index references and zeroes
	 * WavThreadFactory.activeCount. a is unused.
	 */
	static final void resetStatics(int a) {
		try {
			KitDefinition.definitionArchive = null;
			KitDefinition.modelIndex = null;
			WavThreadFactory.activeCount = 0;
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fv.id(" + ')');
		}
	}

	void assignRootC(Matrix4 value) {
		this.rootTransform.copyValues(value, (byte) 30);
		this.rootDirty = true;
		this.dirty = true;
	}

	void assignRootD(Matrix4 value) {
		this.rootTransform.copyValues(value, (byte) 42);
		this.rootDirty = true;
		this.dirty = true;
	}

	Matrix4 getRootB() {
		return this.rootTransform;
	}

	Matrix4 getRootC() {
		return this.rootTransform;
	}

	Matrix4 getInverseBindE(int a) {
		if (null == this.inverseBind[a]) {
			this.inverseBind[a] = new Matrix4(this.getWorldTransform(a, 829200770));
			this.inverseBind[a].invertSelf(-1922586916);
		}

		return this.inverseBind[a];
	}

	/**
	 * Same rebuild as getCachedTransform, without the guard. It shares cachedTransform and
	 * rootDirty with it, so whichever runs first after a root change does the work.
	 */
	Matrix4 getCombinedRoot() {
		if (this.rootDirty) {
			this.cachedTransform.copyValues(this.getRoot((byte) 3), (byte) 77);
			if (null != this.parent) {
				this.cachedTransform.multiply(this.parent.getCachedTransform(-106941996), -1846758244);
			}
			this.rootDirty = false;
		}
		return this.cachedTransform;
	}

	Matrix4 getCombinedRootB() {
		if (this.rootDirty) {
			this.cachedTransform.copyValues(this.getRoot((byte) 35), (byte) 52);
			if (null != this.parent) {
				this.cachedTransform.multiply(this.parent.getCachedTransform(1697181297), -470720376);
			}
			this.rootDirty = false;
		}
		return this.cachedTransform;
	}

	/**
	 * Reads a short into count, then boneCount records, each a Matrix4 built from the buffer with
	 * useAlt followed by three floats for restPositions. The buffer must hold them in that order.
	 * Both flags start true so the first root and pose requests compute.
	 */
	public Skeleton(int boneCount, PacketBuffer buffer, boolean useAlt) {
		this.rootTransform = new Matrix4();
		this.rootDirty = true;
		this.cachedTransform = new Matrix4();
		this.dirty = true;
		this.scratch = new Matrix4();
		// count comes from the stream rather than from boneCount and is stored multiplied by a
		// constant. It sizes none of the arrays here.
		this.count = buffer.readShort(-1158917113) * 1792806095;
		this.bones = new Matrix4[boneCount];
		this.worldTransforms = new Matrix4[this.bones.length];
		this.inverseBind = new Matrix4[this.bones.length];
		this.restPositions = new float[this.bones.length][3];

		for (int i = 0; i < this.bones.length; i++) {
			this.bones[i] = new Matrix4(buffer, useAlt);
			this.restPositions[i][0] = buffer.readFloat(-1823380539);
			this.restPositions[i][1] = buffer.readFloat(-2115288810);
			this.restPositions[i][2] = buffer.readFloat(-1859242085);
		}

		// Runs only after every bone is read, because the derivation walks the whole bones array.
		this.computeBindPose(-375520590);
	}

	public Matrix4 getPoseB(int bone) {
		if (this.dirty) {
			this.scratch.copyValues(this.getInverseBind(bone, (byte) 0), (byte) 101);
			this.scratch.multiply(this.getCachedTransform(755668831), -1704857687);
			this.dirty = false;
		}

		return this.scratch;
	}

	float[] getAxesB(int bone) {
		return this.axes[bone];
	}

	float[] getEulerAtB(int bone) {
		return this.eulerAngles[bone];
	}

	Matrix4 getCombinedRootC() {
		if (this.rootDirty) {
			this.cachedTransform.copyValues(this.getRoot((byte) 22), (byte) 109);
			if (null != this.parent) {
				this.cachedTransform.multiply(this.parent.getCachedTransform(-471537246), -841687577);
			}
			this.rootDirty = false;
		}
		return this.cachedTransform;
	}

	float[] getEulerAtC(int bone) {
		return this.eulerAngles[bone];
	}

	float[] getEulerAtD(int bone) {
		return this.eulerAngles[bone];
	}

	float[] getTranslationB(int a) {
		return this.translations[a];
	}

	float[] getTranslationC(int a) {
		return this.translations[a];
	}

	float[] getAxesC(int bone) {
		return this.axes[bone];
	}

	/**
	 * Builds the bone's world matrix once: a new copy of the bone multiplied by the parent's world
	 * matrix at the same index, recursing up the parent chain, or by IDENTITY when there is no
	 * parent. The parent must therefore have more than a bones. hint must be 829200770 when a
	 * parent exists, and the recursive call supplies that value.
	 */
	Matrix4 getWorldTransform(int a, int hint) {
		try {
			if (null == this.worldTransforms[a]) {
				this.worldTransforms[a] = (new Matrix4(this.getBone(a, (byte) -81)));
				if (this.parent != null) {
					if (hint != 829200770) {
						throw new IllegalStateException();
					}
					this.worldTransforms[a].multiply(this.parent.getWorldTransform(a, 829200770), -756713190);
				} else {
					this.worldTransforms[a].multiply(Matrix4.IDENTITY, -330165616);
				}
			}

			return this.worldTransforms[a];
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fv.ag(" + ')');
		}
	}

	/**
	 * While rootDirty is set, copies rootTransform and multiplies it by the parent's combined
	 * root, which rebuilds recursively if the parent is itself dirty. Only this object's flag is
	 * cleared, so the result is reused until one of this object's root setters runs. An a at or
	 * below -1140539118 throws; the recursive call passes 1175439017, which is above that bound.
	 */
	Matrix4 getCachedTransform(int a) {
		try {
			if (this.rootDirty) {
				if (a <= -1140539118) {
					throw new IllegalStateException();
				}
				this.cachedTransform.copyValues(this.getRoot((byte) 104), (byte) 88);
				if (null != this.parent) {
					if (a <= -1140539118) {
						throw new IllegalStateException();
					}
					this.cachedTransform.multiply(this.parent.getCachedTransform(1175439017), -849996888);
				}
				this.rootDirty = false;
			}

			return this.cachedTransform;
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fv.aj(" + ')');
		}
	}

	/**
	 * Null data yields an empty SpriteTile unless a is 381395577, which throws. Otherwise the
	 * bytes are decoded with ClientUtil.decodeImage and the tile is built from the decoded pixels.
	 */
	static SpriteTile loadTile(byte[] data, int a) {
		try {
			if (null == data) {
				if (a == 381395577) {
					throw new IllegalStateException();
				}
				return new SpriteTile();
			} else {
				return new SpriteTile(ClientUtil.decodeImage(data).pixels);
			}
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fv.aq(" + ')');
		}
	}

	void rebuildPose() {
		this.eulerAngles = new float[this.bones.length][3];
		this.translations = new float[this.bones.length][3];
		this.axes = new float[this.bones.length][3];
		Matrix4 temp;
		synchronized (Matrix4.pool) {
			if (0 == Matrix4.poolSize * -1620544593) {
				temp = new Matrix4();
			} else {
				Matrix4.pool[(Matrix4.poolSize -= -952450225) * -1620544593].setIdentity(1864006626);
				temp = (Matrix4.pool[Matrix4.poolSize * -1620544593]);
			}
		}

		for (int i = 0; i < this.bones.length; i++) {
			Matrix4 bone = this.getBone(i, (byte) -49);
			temp.copyValues(bone, (byte) 71);
			temp.invertSelf(1118116533);
			this.eulerAngles[i] = temp.toEulerAngles(-1104460895);
			this.translations[i][0] = bone.elements[12];
			this.translations[i][1] = bone.elements[13];
			this.translations[i][2] = bone.elements[14];
			this.axes[i] = bone.toEulerFromAxes(1293258905);
		}
		temp.recycle(1612145739);
	}

	float[] getAxesD(int a, byte b) {
		try {
			return this.axes[a];
		} catch (RuntimeException runtime) {
			throw ExceptionWrapper.wrap(runtime, "fv.ae(" + ')');
		}
	}

}
