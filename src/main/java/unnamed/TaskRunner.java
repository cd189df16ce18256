/*
 * Loads one animation. The header and skeleton are read in the constructor; the curve list is
 * decoded inline or on the shared pool, and decode splits the per-curve work into slices that are
 * submitted as further jobs. Every submitted future goes into pending, and getState reports ready
 * only once decoded is set and all of them are done. apply then reads each bone's nine channels
 * through valueAt to build its pose, and does nothing while the state passed to it is 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A skeletal animation: one curve per bone and channel, baked into per-frame tables on the shared
 * executor. The primary grid holds the bone channels (rotation x, y and z in radians, then
 * translation, then scale), the secondary grid the other channels; rows are bones and columns the
 * channel's Priority2 index.
 *
 * File layout: a version byte, the skeleton's group in the skeleton archive (unsigned short), a
 * curve count (unsigned short), then per curve its EffectType level id (byte), its Priority2 id
 * (byte), its bone (unsigned short) and the curve itself.
 */
public class TaskRunner extends DualLinkedNode {
	/** The pool the decode and the baking run on. */
	static ThreadPoolExecutor executor;
	/** Threads of the pool; read as threadCount * -1471749567. */
	static int threadCount;
	/** The guest clan's settings; cleared when the session ends. */
	static PacketWriter2 guestClanSettings;

	final SkeletonDefinition skeleton;
	CurveTrack[][] primaryGrid;
	CurveTrack[][] secondaryGrid;
	/** Set once the curves are decoded and their baking is handed out. */
	volatile boolean decoded;
	/**
	 * Futures of every job handed to the executor, which getState polls.
	 */
	final ArrayList pending = new ArrayList();

	/**
	 * Reads the animation in file (group in the high 16 bits) of archive, with its skeleton from
	 * skeletonArchive. The curves are decoded on the executor, or here when inline is set or no
	 * executor exists.
	 */
	TaskRunner(Archive archive, Archive skeletonArchive, int file, boolean inline) {
		// file packs the group into its high 16 bits and the file into its low 16: 0x00030005
		// reads file 5 of group 3.
		byte[] data = archive.getFile(file >> 16 & 65535, file & 65535, -1870683326);
		PacketBuffer buffer = new PacketBuffer(data);
		int version = buffer.readUnsignedByte(273300395);
		int skeletonId = buffer.readUnsignedShort(-1158917113);
		// The skeleton is file 0 of the group named in the header.
		this.skeleton = new SkeletonDefinition(skeletonId, skeletonArchive.getFile(skeletonId, 0, -826794440));
		// Without an executor all the work runs on the calling thread, so decoded is already true
		// when the constructor returns.
		if (inline || executor == null) {
			this.decode(buffer, version, 0);
		} else {
			// The buffer is handed on at its current position, so the task reads on from the curve
			// count.
			this.pending.add(executor.submit(new PriorityTask(this, buffer, version)));
		}
	}

	/** Reads the curves and hands their baking to the executor in slices, one per thread. */
	void decode(PacketBuffer buffer, int version, int guard) {
		int count = buffer.readUnsignedShort(-1158917113);
		EffectType[] modes = new EffectType[count];
		Priority2[] channels = new Priority2[count];
		int[] bones = new int[count];
		CurveTrack[] tracks = new CurveTrack[count];
		int rows = 0;
		for (int i = 0; i < count; ++i) {
			modes[i] = EffectType.byLevelId(buffer.readUnsignedByte(273300395));
			channels[i] = Priority2.forId(buffer.readUnsignedByte(273300395));
			bones[i] = buffer.readUnsignedShort(-1158917113);
			tracks[i] = new CurveTrack();
			tracks[i].decodeTrack(buffer, version, 14314088);
			// The grid gets enough rows for the highest bone any curve names: curves for bones 0
			// and 4 make 5 rows.
			rows = Math.max(rows, bones[i] + 1);
		}
		// Each row has nine columns, one for each of the channels 0-8 that apply reads.
		this.primaryGrid = new CurveTrack[rows][9];
		this.secondaryGrid = new CurveTrack[rows][9];
		GridFillTask[] jobs = new GridFillTask[count];
		for (int i = 0; i < count; ++i) {
			jobs[i] = new GridFillTask(this, tracks[i], modes[i], channels[i], bones[i]);
		}
		int threads = executor == null ? 1 : Math.max(1, threadCount * -1471749567);
		// Ceiling division: 10 curves over 4 threads gives slices of 3, starting at 0, 3, 6 and 9,
		// and the last slice holds one job. With 0 curves the slice is 0, but the loop does not
		// start.
		int slice = (count + threads - 1) / Math.max(1, threads);
		for (int start = 0; start < count; start += slice) {
			CurveLoadTask task = new CurveLoadTask(this, start, Math.min(count, start + slice), jobs);
			if (executor == null) {
				task.call();
			} else {
				this.pending.add(executor.submit(task));
			}
		}
		// decoded is set only after every slice has been handed out, and it is volatile, so a
		// thread calling getState sees it only once pending holds all the futures.
		this.decoded = true;
	}

	/** 1 once every curve is baked, 0 before. */
	int getState(int guard) {
		// Both checks are needed: until decode ends, pending may not yet hold the futures of the
		// slices.
		if (!this.decoded) {
			return 0;
		}
		for (int i = 0; i < this.pending.size(); ++i) {
			if (!((Future) this.pending.get(i)).isDone()) {
				return 0;
			}
		}
		return 1;
	}

	/** A bone channel's value at frame, or fallback when the bone has no curve for it. */
	float valueAt(int bone, int channel, int frame, float fallback) {
		CurveTrack track = this.primaryGrid[bone][channel];
		return track == null ? fallback : track.valueAt(frame, 139404465);
	}

	/**
	 * Poses bone (number index in its list) for frame: scaled, turned about x, y and z, then
	 * moved. Nothing happens before the animation is baked (state 0) or for bones it has no row
	 * for.
	 */
	void apply(int frame, Skeleton bone, int index, int state, int guard) {
		// primaryGrid stays null until decode allocates it, and bones past its last row have no
		// curves.
		if (state == 0 || this.primaryGrid == null || index >= this.primaryGrid.length) {
			return;
		}
		Transform2 transform = new Transform2();
		// Scale falls back to 1, and rotation and translation to 0, so a bone without curves gets
		// the identity pose.
		float scaleX = this.valueAt(index, 6, frame, 1.0F);
		float scaleY = this.valueAt(index, 7, frame, 1.0F);
		float scaleZ = this.valueAt(index, 8, frame, 1.0F);
		transform.m00 = scaleX;
		transform.m11 = scaleY;
		transform.m22 = scaleZ;
		transform.setAngleX(this.valueAt(index, 0, frame, 0.0F), 0);
		transform.setAngleY(this.valueAt(index, 1, frame, 0.0F), 0);
		transform.setAngleZ(this.valueAt(index, 2, frame, 0.0F), 0);
		// The translation goes into m03, m13 and m23, the fourth column of the transform.
		transform.m03 = this.valueAt(index, 3, frame, 0.0F);
		transform.m13 = this.valueAt(index, 4, frame, 0.0F);
		transform.m23 = this.valueAt(index, 5, frame, 0.0F);
		Matrix4 pose = new Matrix4();
		pose.setFromTransform(transform, (byte) 4);
		bone.setRootTransform(pose, (byte) 0);
	}
}
