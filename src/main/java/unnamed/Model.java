/*
 * Holds a lit mesh and draws it in two ways: drawSimple and drawAdvanced project straight onto the
 * raster for flat views, while drawProjected places the model in the scene being drawn and also
 * tests it against the mouse ray. drawSimple writes every vertex into static tables shared by all
 * models, and drawFaces then reads them, so these two steps must run back to back. prepare caches
 * height, radius and the per-orientation boxes; scale and rotate drop that cache so the next draw
 * rebuilds it.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.rs.api.RSModel;

/**
 * A lit model, ready to draw. Vertices are relative to the model's base, y pointing down, so
 * parts above the base have negative y. Each face has a colour per corner: HSL for plain faces,
 * a light level (128 is full) for textured ones. A plain face whose first colour is 12345678 is
 * not drawn.
 */
public class Model extends RenderTarget implements RSModel {
	/** Screen x, y and depth of the vertices last projected; shared by every model. */
	static int[] vertexX = new int[4096];
	static int[] vertexY = new int[4096];
	static float[] vertexDepth = new float[4096];
	/** View-space x, y and z of the vertices last projected, for the texture mapping. */
	static int[] texU = new int[4096];
	static int[] texV = new int[4096];
	static int[] texW = new int[4096];

	/** Orientations (of 2048) per entry of projectedModels. */
	static final int BOUNDS_STEP = 64;

	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int[] faceA;
	int[] faceB;
	int[] faceC;
	int[] faceColorA;
	int[] faceColorB;
	int[] faceColorC;
	/** Texture id per face, -1 for none; null when no face is textured. */
	short[] faceTexture;
	/** Every textured face maps its texture from entries 0, 1 and 3 of the shared texture space. */
	boolean sharedTexture;
	/** How far the model reaches above its base; read as height * 776464435. */
	int height;
	/** Distance of the farthest vertex from the base. */
	int radius;
	/** The box around the model for each orientation step; built by prepare. */
	ArrayList projectedModels;

	Model() {
	}

	/** Makes the shared vertex tables long enough for count vertices. */
	static void reserve(int count) {
		// The tables only ever grow, and all six are replaced together so they keep the same
		// length. Old contents are dropped, which is fine because each draw rewrites the entries
		// it uses.
		if (vertexX.length < count) {
			vertexX = new int[count];
			vertexY = new int[count];
			vertexDepth = new float[count];
			texU = new int[count];
			texV = new int[count];
			texW = new int[count];
		}
	}

	/**
	 * A copy whose vertices can be moved without touching this model. With shareFaces the face
	 * arrays are shared, otherwise they are copied as well.
	 */
	Model copy(boolean shareFaces) {
		Model copy = new Model();
		// Only the vertex arrays are cloned, since scale and rotate change vertices but never
		// faces. Face indices and textures always stay shared with this model.
		copy.verticesX = (int[]) this.verticesX.clone();
		copy.verticesY = (int[]) this.verticesY.clone();
		copy.verticesZ = (int[]) this.verticesZ.clone();
		copy.faceA = this.faceA;
		copy.faceB = this.faceB;
		copy.faceC = this.faceC;
		copy.faceTexture = this.faceTexture;
		copy.sharedTexture = this.sharedTexture;
		// With shared colour arrays, recolouring the copy also changes this model.
		if (shareFaces) {
			copy.faceColorA = this.faceColorA;
			copy.faceColorB = this.faceColorB;
			copy.faceColorC = this.faceColorC;
		} else {
			copy.faceColorA = (int[]) this.faceColorA.clone();
			copy.faceColorB = (int[]) this.faceColorB.clone();
			copy.faceColorC = (int[]) this.faceColorC.clone();
		}
		return copy;
	}

	/** Scales each axis by its factor over 128: 128 keeps the size, 256 doubles it. */
	void scale(int x, int y, int z) {
		for (int i = 0; i < this.verticesX.length; ++i) {
			// Integer division truncates toward zero: a factor of 100 turns 5 into 3 (500 / 128)
			// and -5 into -3.
			this.verticesX[i] = this.verticesX[i] * x / 128;
			this.verticesY[i] = this.verticesY[i] * y / 128;
			this.verticesZ[i] = this.verticesZ[i] * z / 128;
		}
		// Drops the cached boxes, so prepare rebuilds them for the new shape.
		this.projectedModels = null;
	}

	/** Turns the model a quarter turn about the vertical. */
	void rotate() {
		for (int i = 0; i < this.verticesX.length; ++i) {
			int x = this.verticesX[i];
			// Maps (x, z) to (z, -x): the point (1, 0, 0) goes to (0, 0, -1). Four calls bring the
			// model back to where it started.
			this.verticesX[i] = this.verticesZ[i];
			this.verticesZ[i] = -x;
		}
		this.projectedModels = null;
	}

	/** Works out height, radius and the boxes for every orientation step, once per shape. */
	void prepare() {
		// Already prepared; scale and rotate clear this so it runs again.
		if (this.projectedModels != null) {
			return;
		}
		int top = 0;
		int reach = 0;
		for (int i = 0; i < this.verticesX.length; ++i) {
			int x = this.verticesX[i];
			int y = this.verticesY[i];
			int z = this.verticesZ[i];
			// top starts at 0, so a model lying wholly below its base gets height 0.
			top = Math.min(top, y);
			reach = Math.max(reach, x * x + y * y + z * z);
		}
		// y grows downward, so the highest point is the most negative y: a top of -200 gives
		// height 200, stored in multiplied form.
		this.height = -top * 426070779;
		// Square root of the largest squared distance, rounded up: a farthest vertex at (3, 4, 0)
		// gives 25, so radius 5.
		this.radius = (int) Math.ceil(Math.sqrt((double) reach));
		this.projectedModels = new ArrayList(2048 / BOUNDS_STEP);
		// Builds 32 boxes, one each for orientations 0, 64, up to 1984, in that order, so index i
		// matches orientation i * 64.
		for (int orientation = 0; orientation < 2048; orientation += BOUNDS_STEP) {
			int sin = TrigTables.SIN_TABLE[orientation];
			int cos = TrigTables.COS_TABLE[orientation];
			// The limits start at zero, so every box always contains the base point.
			int minX = 0;
			int maxX = 0;
			int minY = 0;
			int maxY = 0;
			int minZ = 0;
			int maxZ = 0;
			for (int i = 0; i < this.verticesX.length; ++i) {
				// The same yaw turn as drawSimple: the tables are scaled by 65536, and >> 16
				// removes that scale.
				int x = this.verticesZ[i] * sin + this.verticesX[i] * cos >> 16;
				int z = this.verticesZ[i] * cos - this.verticesX[i] * sin >> 16;
				int y = this.verticesY[i];
				minX = Math.min(minX, x);
				maxX = Math.max(maxX, x);
				minY = Math.min(minY, y);
				maxY = Math.max(maxY, y);
				minZ = Math.min(minZ, z);
				maxZ = Math.max(maxZ, z);
			}
			this.projectedModels.add(new ProjectedModel(minX, maxX, minY, maxY, minZ, maxZ));
		}
	}

	/**
	 * Draws the model straight onto the raster, as for an icon or an interface model: turned by
	 * orientation plus yaw about the vertical, then roll about the view axis and pitch about the
	 * horizontal, then moved to view-space point (x, y, z) and projected. Angles are of 2048.
	 */
	void drawSimple(int orientation, int yaw, int roll, int pitch, int x, int y, int z) {
		int count = this.verticesX.length;
		reserve(count);
		// The sum is masked into 0 to 2047, so it wraps: 2000 + 100 gives 52.
		int yawSin = TrigTables.SIN_TABLE[orientation + yaw & 2047];
		int yawCos = TrigTables.COS_TABLE[orientation + yaw & 2047];
		int rollSin = TrigTables.SIN_TABLE[roll & 2047];
		int rollCos = TrigTables.COS_TABLE[roll & 2047];
		int pitchSin = TrigTables.SIN_TABLE[pitch & 2047];
		int pitchCos = TrigTables.COS_TABLE[pitch & 2047];
		for (int i = 0; i < count; ++i) {
			int vx = this.verticesX[i];
			int vy = this.verticesY[i];
			int vz = this.verticesZ[i];
			// Turns about the vertical in the x-z plane.
			int turned = vz * yawSin + vx * yawCos >> 16;
			vz = vz * yawCos - vx * yawSin >> 16;
			vx = turned;
			// Rolls in the x-y plane about the view axis.
			turned = vy * rollSin + vx * rollCos >> 16;
			vy = vy * rollCos - vx * rollSin >> 16;
			vx = turned;
			// The offset is added before pitching, so the pitch turns about the view origin rather
			// than the model's base.
			vx += x;
			vy += y;
			vz += z;
			// Pitches in the y-z plane.
			turned = vy * pitchCos - vz * pitchSin >> 16;
			vz = vy * pitchSin + vz * pitchCos >> 16;
			vy = turned;
			texU[i] = vx;
			texV[i] = vy;
			texW[i] = vz;
			// OR with 1 makes the depth odd, so it is never zero and the divisions below cannot
			// divide by zero: 0 becomes 1 and 100 becomes 101.
			int depth = vz | 1;
			// Perspective divide: offset from the raster's origin by the view-space coordinate
			// times the scale over depth.
			vertexX[i] = CameraMath2.originX() + vx * CameraMath2.scale() / depth;
			vertexY[i] = CameraMath2.originY() + vy * CameraMath2.scale() / depth;
			vertexDepth[i] = ActorUpdater.computeScale(depth, -704186007);
		}
		this.drawFaces();
	}

	/** As drawSimple, projecting with the given zoom in place of the raster's. */
	void drawAdvanced(int orientation, int yaw, int roll, int pitch, int x, int y, int z, int zoom) {
		// try/finally puts the raster's zoom back even if drawing throws, so later draws are not
		// affected.
		int saved = CameraMath2.state.zoom;
		CameraMath2.state.zoom = zoom;
		try {
			this.drawSimple(orientation, yaw, roll, pitch, x, y, z);
		} finally {
			CameraMath2.state.zoom = saved;
		}
	}

	/** Fills every face that faces the viewer from the projected vertex tables. */
	void drawFaces() {
		CameraMath2.state.alpha = 0;
		// Screen x limit that decides whether a face needs clipping.
		int limit = CameraMath2.limit();
		for (int f = 0; f < this.faceA.length; ++f) {
			int a = this.faceA[f];
			int b = this.faceB[f];
			int c = this.faceC[f];
			int ax = vertexX[a];
			int bx = vertexX[b];
			int cx = vertexX[c];
			int ay = vertexY[a];
			int by = vertexY[b];
			int cy = vertexY[c];
			// Sign of the screen-space cross product: faces with zero or negative area (turned
			// away or seen edge-on) are skipped. Which winding counts as front depends on screen y
			// pointing down.
			if ((ax - bx) * (cy - by) - (ay - by) * (cx - bx) <= 0) {
				continue;
			}
			// Set per face, true when any corner x lies outside 0 to limit.
			CameraMath2.state.clipped = ax < 0 || bx < 0 || cx < 0 || ax > limit || bx > limit || cx > limit;
			if (this.faceTexture == null || this.faceTexture[f] == -1) {
				if (this.faceColorA[f] != 12345678) {
					CameraMath2.drawTriangle(ay, by, cy, ax, bx, cx, vertexDepth[a], vertexDepth[b], vertexDepth[c], this.faceColorA[f], this.faceColorB[f], this.faceColorC[f]);
				}
			} else if (RenderContext.paletteMode) {
				int hsl = CameraMath2.textureLoader.getAverageHsl(this.faceTexture[f], 0);
				CameraMath2.drawTriangle(ay, by, cy, ax, bx, cx, vertexDepth[a], vertexDepth[b], vertexDepth[c], AbstractRasterizer.scaleLightnessClamped(hsl, this.faceColorA[f]), AbstractRasterizer.scaleLightnessClamped(hsl, this.faceColorB[f]), AbstractRasterizer.scaleLightnessClamped(hsl, this.faceColorC[f]));
			} else {
				// With sharedTexture, the texture frame comes from the view-space positions of
				// vertices 0, 1 and 3, so such a model needs at least four vertices. Otherwise
				// each face maps from its own corners.
				int p = this.sharedTexture ? 0 : a;
				int m = this.sharedTexture ? 1 : b;
				int n = this.sharedTexture ? 3 : c;
				CameraMath2.drawTexturedTriangle(ay, by, cy, ax, bx, cx, vertexDepth[a], vertexDepth[b], vertexDepth[c], this.faceColorA[f], this.faceColorB[f], this.faceColorC[f], texU[p], texU[m], texU[n], texV[p], texV[m], texV[n], texW[p], texW[m], texW[n], this.faceTexture[f]);
			}
		}
	}

	/**
	 * Draws the model in the scene being drawn (RenderContext.drawing), turned by orientation
	 * about the vertical with its base at (x, y, z). Models reaching closer than depth 50 to the
	 * camera are left out. While the mouse is over the 3D view, a model whose box the mouse ray
	 * meets adds tag to SceneClipper.cacheEntries.
	 */
	@Override
	void drawProjected(int orientation, Matrix4 camera, int x, int y, int z, long tag) {
		RenderContext scene = RenderContext.drawing;
		// No scene is being drawn, so nothing is drawn and nothing is recorded.
		if (scene == null) {
			return;
		}
		// Makes sure radius and the boxes exist before they are used below.
		this.prepare();
		int sin = TrigTables.SIN_TABLE[orientation & 2047];
		int cos = TrigTables.COS_TABLE[orientation & 2047];
		Matrix4 place = new Matrix4();
		// Rotation about the vertical from the 65536-scaled tables, with the base position as the
		// translation.
		place.elements[0] = (float) cos / 65536.0F;
		place.elements[8] = (float) sin / 65536.0F;
		place.elements[2] = (float) -sin / 65536.0F;
		place.elements[10] = (float) cos / 65536.0F;
		place.elements[12] = (float) x;
		place.elements[13] = (float) y;
		place.elements[14] = (float) z;
		place.multiply(camera, -1829704264);
		// View depth of the model's base point.
		float depth = place.transformZ(0.0F, 0.0F, 0.0F, (byte) 0);
		// No vertex lies farther than radius from the base, so base depth minus radius bounds the
		// nearest point. A depth of 300 with radius 260 gives 40, which is below 50, so the model
		// is skipped.
		if (depth - (float) this.radius < 50.0F) {
			return;
		}
		reserve(this.verticesX.length);
		// x >> 7 and z >> 7 give the tile, at 128 units per tile: x = 640 is tile 5.
		new TerrainTileRenderer(place).renderLit(scene, this, x >> 7, z >> 7);
		// Records a hit only while clipping is on and cacheEntries still has room; frameCount
		// holds the entry count in multiplied form.
		if (SceneClipper.clipEnabled && SceneClipper.frameCount * -82596875 < SceneClipper.cacheEntries.length) {
			// The box test wants the model's offset from the camera along the scene axes.
			float[] base = new float[3];
			place.transformPoint(0.0F, 0.0F, 0.0F, base, (byte) 17);
			int dx = (int) base[0];
			int dy = (int) base[1];
			int dz = (int) base[2];
			// Undoes the camera pitch, then the yaw, so the offset lies along the scene axes.
			int pitchY = RenderContext.pitchCosine * dy + RenderContext.pitchSine * dz >> 16;
			int pitchZ = RenderContext.pitchCosine * dz - RenderContext.pitchSine * dy >> 16;
			int worldX = dx * RenderContext.yawCosine - RenderContext.yawSine * pitchZ >> 16;
			int worldZ = RenderContext.yawSine * dx + pitchZ * RenderContext.yawCosine >> 16;
			// Tests the box for this orientation step: (orientation & 2047) / 64, the same index
			// prepare used.
			if (WorldMapRegion.isInView(this, (orientation & 2047) / BOUNDS_STEP, worldX, pitchY, worldZ, RenderContext.pitchSine, RenderContext.pitchCosine, RenderContext.yawSine, RenderContext.yawCosine, 0)) {
				int entry = SceneClipper.frameCount * -82596875;
				SceneClipper.cacheEntries[entry] = tag;
				// Stores the incremented count back in multiplied form.
				SceneClipper.frameCount = (entry + 1) * -1281136547;
			}
		}
	}
}
