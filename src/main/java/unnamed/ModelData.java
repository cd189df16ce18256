/*
 * Turns model bytes, or several meshes, into one unlit mesh, lets colours and textures be swapped
 * by value, and lights the result into a new Model. The byte constructor reads the layout strictly
 * in order. The merging constructor sizes everything in a first pass, then copies each part with
 * shifted indices in a second. build never changes this mesh, because the Model gets its own
 * copies of the arrays, so one ModelData can be lit many times, with recolours in between.
 */
package unnamed;

/**
 * An unlit mesh as stored in the model archive: vertices, triangles, one HSL colour per triangle
 * and optional textures. Recolour and retexture it, then build() lights it into a Model.
 *
 * File layout, big-endian: vertex count and face count (unsigned shorts), a flags byte (1: the
 * faces carry textures), then x, y and z of each vertex (signed shorts), then the three vertex
 * indices and the colour of each face (unsigned shorts), then, with flag 1, each face's texture
 * id plus one (unsigned short, 0 for none).
 */
public class ModelData {
	int vertexCount;
	int faceCount;
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int[] faceA;
	int[] faceB;
	int[] faceC;
	short[] faceColor;
	/** -1 for an untextured face; null when no face is textured. */
	short[] faceTexture;

	ModelData(byte[] data) {
		PacketBuffer buffer = new PacketBuffer(data);
		// Unsigned shorts, so at most 65535 vertices and faces.
		this.vertexCount = buffer.readUnsignedShort(-1158917113);
		this.faceCount = buffer.readUnsignedShort(-1158917113);
		// Only bit 1 of the flags byte is read.
		int flags = buffer.readUnsignedByte(273300395);
		this.verticesX = new int[this.vertexCount];
		this.verticesY = new int[this.vertexCount];
		this.verticesZ = new int[this.vertexCount];
		for (int i = 0; i < this.vertexCount; ++i) {
			// Signed shorts, so each coordinate lies between -32768 and 32767.
			this.verticesX[i] = buffer.readShort(-1158917113);
			this.verticesY[i] = buffer.readShort(-1158917113);
			this.verticesZ[i] = buffer.readShort(-1158917113);
		}
		this.faceA = new int[this.faceCount];
		this.faceB = new int[this.faceCount];
		this.faceC = new int[this.faceCount];
		this.faceColor = new short[this.faceCount];
		for (int f = 0; f < this.faceCount; ++f) {
			this.faceA[f] = buffer.readUnsignedShort(-1158917113);
			this.faceB[f] = buffer.readUnsignedShort(-1158917113);
			this.faceC[f] = buffer.readUnsignedShort(-1158917113);
			// Colours above 32767 become negative shorts here; build masks them with 0xffff to
			// restore the unsigned value.
			this.faceColor[f] = (short) buffer.readUnsignedShort(-1158917113);
		}
		if ((flags & 1) != 0) {
			this.faceTexture = new short[this.faceCount];
			for (int f = 0; f < this.faceCount; ++f) {
				// The file stores texture id plus one, so 0 becomes -1 (none) and 5 becomes
				// texture 4.
				this.faceTexture[f] = (short) (buffer.readUnsignedShort(-1158917113) - 1);
			}
		}
	}

	/** One mesh made of the first count parts; null parts are skipped. */
	ModelData(ModelData[] parts, int count) {
		// First pass: total the sizes and see whether any part is textured.
		boolean textured = false;
		for (int i = 0; i < count; ++i) {
			ModelData part = parts[i];
			if (part != null) {
				this.vertexCount += part.vertexCount;
				this.faceCount += part.faceCount;
				// The merged mesh is textured as soon as any one part is.
				textured |= part.faceTexture != null;
			}
		}
		this.verticesX = new int[this.vertexCount];
		this.verticesY = new int[this.vertexCount];
		this.verticesZ = new int[this.vertexCount];
		this.faceA = new int[this.faceCount];
		this.faceB = new int[this.faceCount];
		this.faceC = new int[this.faceCount];
		this.faceColor = new short[this.faceCount];
		if (textured) {
			this.faceTexture = new short[this.faceCount];
		}
		int vertexBase = 0;
		int faceBase = 0;
		for (int i = 0; i < count; ++i) {
			ModelData part = parts[i];
			if (part == null) {
				continue;
			}
			System.arraycopy(part.verticesX, 0, this.verticesX, vertexBase, part.vertexCount);
			System.arraycopy(part.verticesY, 0, this.verticesY, vertexBase, part.vertexCount);
			System.arraycopy(part.verticesZ, 0, this.verticesZ, vertexBase, part.vertexCount);
			for (int f = 0; f < part.faceCount; ++f) {
				// Each part's indices are shifted by the vertices placed before it: after a
				// 10-vertex part, index 3 becomes 13.
				this.faceA[faceBase + f] = part.faceA[f] + vertexBase;
				this.faceB[faceBase + f] = part.faceB[f] + vertexBase;
				this.faceC[faceBase + f] = part.faceC[f] + vertexBase;
				this.faceColor[faceBase + f] = part.faceColor[f];
				if (textured) {
					// Untextured parts fill -1 so their faces stay plain in a textured mesh.
					this.faceTexture[faceBase + f] = part.faceTexture == null ? -1 : part.faceTexture[f];
				}
			}
			vertexBase += part.vertexCount;
			faceBase += part.faceCount;
		}
	}

	/** The mesh in file of group, or null while the archive does not have it. */
	static ModelData load(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, -1870683326);
		return data == null ? null : new ModelData(data);
	}

	void recolor(short from, short to) {
		for (int f = 0; f < this.faceCount; ++f) {
			// Compares signed shorts, so from must be given in the same signed form that the
			// constructor stored.
			if (this.faceColor[f] == from) {
				this.faceColor[f] = to;
			}
		}
	}

	void retexture(short from, short to) {
		// A mesh with no textures has nothing to replace.
		if (this.faceTexture == null) {
			return;
		}
		for (int f = 0; f < this.faceCount; ++f) {
			if (this.faceTexture[f] == from) {
				this.faceTexture[f] = to;
			}
		}
	}

	/**
	 * Lights the mesh into a model. Each corner gets ambient plus the cosine between its vertex
	 * normal and the light direction (lightX, lightY, lightZ), scaled down by contrast: about
	 * ambient +- 256 * 256 / contrast. Plain faces keep their hue and saturation, with the
	 * lightness scaled by that over 128; textured faces keep the light level itself.
	 */
	Model build(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		int[] normalX = new int[this.vertexCount];
		int[] normalY = new int[this.vertexCount];
		int[] normalZ = new int[this.vertexCount];
		for (int f = 0; f < this.faceCount; ++f) {
			int a = this.faceA[f];
			int b = this.faceB[f];
			int c = this.faceC[f];
			int ux = this.verticesX[b] - this.verticesX[a];
			int uy = this.verticesY[b] - this.verticesY[a];
			int uz = this.verticesZ[b] - this.verticesZ[a];
			int vx = this.verticesX[c] - this.verticesX[a];
			int vy = this.verticesY[c] - this.verticesY[a];
			int vz = this.verticesZ[c] - this.verticesZ[a];
			// Cross product of the two edges from corner a gives the face normal.
			double nx = (double) (uy * vz - uz * vy);
			double ny = (double) (uz * vx - ux * vz);
			double nz = (double) (ux * vy - uy * vx);
			double length = Math.sqrt(nx * nx + ny * ny + nz * nz);
			// A degenerate face adds nothing; a vertex used only by such faces keeps a zero normal
			// and gets just the ambient light.
			if (length == 0.0D) {
				continue;
			}
			// Each face adds its unit normal, 256 long, to its three vertices.
			int fx = (int) (nx * 256.0D / length);
			int fy = (int) (ny * 256.0D / length);
			int fz = (int) (nz * 256.0D / length);
			normalX[a] += fx;
			normalY[a] += fy;
			normalZ[a] += fz;
			normalX[b] += fx;
			normalY[b] += fy;
			normalZ[b] += fz;
			normalX[c] += fx;
			normalY[c] += fy;
			normalZ[c] += fz;
		}
		int magnitude = (int) Math.sqrt((double) (lightX * lightX + lightY * lightY + lightZ * lightZ));
		// contrast times the light's length over 256, at least 1 so the division cannot fail. With
		// contrast 768 and light (-50, -10, -50): length 71 and divisor 213. A fully lit corner
		// then gets about ambient + 18281 / 213, which is ambient + 85.
		int divisor = Math.max(1, contrast * magnitude >> 8);
		int[] light = new int[this.vertexCount];
		for (int i = 0; i < this.vertexCount; ++i) {
			double length = Math.sqrt((double) normalX[i] * (double) normalX[i] + (double) normalY[i] * (double) normalY[i] + (double) normalZ[i] * (double) normalZ[i]);
			int dot = 0;
			if (length != 0.0D) {
				// 256 times the light's length times the cosine between the normal and the light.
				dot = (int) (((double) normalX[i] * lightX + (double) normalY[i] * lightY + (double) normalZ[i] * lightZ) * 256.0D / length);
			}
			// Integer division truncates toward zero.
			light[i] = ambient + dot / divisor;
		}
		Model model = new Model();
		model.verticesX = (int[]) this.verticesX.clone();
		model.verticesY = (int[]) this.verticesY.clone();
		model.verticesZ = (int[]) this.verticesZ.clone();
		model.faceA = (int[]) this.faceA.clone();
		model.faceB = (int[]) this.faceB.clone();
		model.faceC = (int[]) this.faceC.clone();
		model.faceColorA = new int[this.faceCount];
		model.faceColorB = new int[this.faceCount];
		model.faceColorC = new int[this.faceCount];
		// Cloned, so retexturing this mesh later does not change the built model.
		model.faceTexture = this.faceTexture == null ? null : (short[]) this.faceTexture.clone();
		for (int f = 0; f < this.faceCount; ++f) {
			int la = light[this.faceA[f]];
			int lb = light[this.faceB[f]];
			int lc = light[this.faceC[f]];
			if (this.faceTexture != null && this.faceTexture[f] != -1) {
				// Textured faces keep the light level itself, clamped to 0 to 127.
				model.faceColorA[f] = Math.max(0, Math.min(127, la));
				model.faceColorB[f] = Math.max(0, Math.min(127, lb));
				model.faceColorC[f] = Math.max(0, Math.min(127, lc));
			} else {
				// Masks back to the unsigned 16-bit colour before scaling its lightness.
				int hsl = this.faceColor[f] & 0xffff;
				model.faceColorA[f] = AbstractRasterizer.scaleLightnessClamped(hsl, la);
				model.faceColorB[f] = AbstractRasterizer.scaleLightnessClamped(hsl, lb);
				model.faceColorC[f] = AbstractRasterizer.scaleLightnessClamped(hsl, lc);
			}
		}
		return model;
	}
}
