/*
 * Routes every triangle call into one per-pixel fill. The HSL variants all become
 * drawTriangleGouraud, the RGB ones drawTriangleFlat, and the polygon ones drawTexturedPolygon.
 * drawTexturedPolygon fetches texels from CameraMath2's texture loader, builds the nine plane
 * terms from the three reference points and turns CameraMath2.time into a scroll offset. fill then
 * walks the triangle's clipped bounding box, keeps pixels with non-negative barycentric weights,
 * depth tests them and writes or blends into Rasterizer2.pixels. All shared state is read from
 * CameraMath2, Rasterizer2 and the clip state that fill reads through this.host.
 */
package unnamed;

import net.runelite.api.Rasterizer;

/**
 * The triangle filler behind CameraMath2, handed to the host as its Rasterizer. Every primitive
 * takes the three y coordinates, the three x coordinates and the three depths first, relative to
 * CameraMath2's origin, and then either three HSL colours (gouraud), one RGB colour (flat) or
 * three light levels followed by a texture plane and a texture id (textured). Pixels are kept
 * inside the clip area, are depth tested when the z-buffer is on and a depth buffer is set, and
 * are blended with what is there by the clip state's alpha (0 is opaque).
 */
public class RuneLiteRasterizer extends AbstractRasterizer implements Rasterizer {
	RuneLiteRasterizer() {
		// CameraMath2.state goes to the superclass; fill reads the clip size and alpha through
		// this.host.
		super(CameraMath2.state);
	}

	@Override
	void drawTriangleGouraud(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int hsl0, int hsl1, int hsl2) {
		this.fill(y0, y1, y2, x0, x1, x2, d0, d1, d2, hsl0, hsl1, hsl2, GOURAUD, null, null, 0);
	}

	@Override
	void drawTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int hsl0, int hsl1, int hsl2) {
		// Plain triangles use the same HSL interpolation as gouraud ones.
		this.drawTriangleGouraud(y0, y1, y2, x0, x1, x2, d0, d1, d2, hsl0, hsl1, hsl2);
	}

	@Override
	void drawTriangleTextured(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int hsl0, int hsl1, int hsl2) {
		// This signature carries only three HSL colours, so a textured request is drawn as a
		// gouraud fill.
		this.drawTriangleGouraud(y0, y1, y2, x0, x1, x2, d0, d1, d2, hsl0, hsl1, hsl2);
	}

	@Override
	void drawTriangleWire(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int hsl0, int hsl1, int hsl2) {
		this.drawTriangleGouraud(y0, y1, y2, x0, x1, x2, d0, d1, d2, hsl0, hsl1, hsl2);
	}

	@Override
	void drawTriangleFlat(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int rgb) {
		// rgb is passed three times, but fill reads only c0 in FLAT mode.
		this.fill(y0, y1, y2, x0, x1, x2, d0, d1, d2, rgb, rgb, rgb, FLAT, null, null, 0);
	}

	@Override
	void drawLine(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int rgb) {
		// A line is filled as a triangle through its three points; if they are collinear the area
		// is 0 and nothing is drawn.
		this.drawTriangleFlat(y0, y1, y2, x0, x1, x2, d0, d1, d2, rgb);
	}

	@Override
	void drawTriangleSolid(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int rgb) {
		this.drawTriangleFlat(y0, y1, y2, x0, x1, x2, d0, d1, d2, rgb);
	}

	@Override
	void drawTexturedPolygon(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int light0, int light1, int light2, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, int texture) {
		TileOverlay loader = CameraMath2.textureLoader;
		int[] texels = loader == null ? null : loader.getTexturePixels(texture);
		// makeTexture is tried only when the loader exists but returned no pixels.
		if (texels == null && loader != null) {
			texels = CameraMath2.makeTexture(loader, texture);
		}
		if (texels == null) {
			// Not loaded: the texture's average colour stands in, lit the same way.
			int hsl = loader == null ? 0 : loader.getAverageHsl(texture, 0);
			this.fill(y0, y1, y2, x0, x1, x2, d0, d1, d2, scaleLightnessClamped(hsl, light0), scaleLightnessClamped(hsl, light1), scaleLightnessClamped(hsl, light2), GOURAUD, null, null, 0);
			return;
		}
		// u and v of a pixel come from where its view ray d meets the texture plane. With
		// U = M - P and V = N - P: u = -(d . (P x V)) / (d . (U x V)), v = (d . (P x U)) / (d . (U x V)).
		float ux = (float) (mx - px);
		float uy = (float) (my - py);
		float uz = (float) (mz - pz);
		float vx = (float) (nx - px);
		float vy = (float) (ny - py);
		float vz = (float) (nz - pz);
		// The terms are laid out as mapTexture reads them: 0 to 2 are P x V for u's numerator, 3
		// to 5 are P x U for v's, and 6 to 8 are U x V for the shared denominator.
		float[] plane = new float[] {
				py * vz - pz * vy, pz * vx - px * vz, px * vy - py * vx,
				py * uz - pz * uy, pz * ux - px * uz, px * uy - py * ux,
				uy * vz - uz * vy, uz * vx - ux * vz, ux * vy - uy * vx};
		// loader is non-null here because texels is non-null. The product is truncated to whole
		// texels, which fill adds to v before wrapping.
		int scroll = (int) (CameraMath2.time * (double) loader.getScrollSpeed(texture));
		this.fill(y0, y1, y2, x0, x1, x2, d0, d1, d2, light0, light1, light2, TEXTURED, texels, plane, scroll);
	}

	@Override
	void drawPolygon(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int light0, int light1, int light2, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, int texture) {
		// Every polygon kind takes the same textured path, so these names do not change how
		// anything is drawn.
		this.drawTexturedPolygon(y0, y1, y2, x0, x1, x2, d0, d1, d2, light0, light1, light2, px, mx, nx, py, my, ny, pz, mz, nz, texture);
	}

	@Override
	void drawShadedPolygon(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int light0, int light1, int light2, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, int texture) {
		this.drawTexturedPolygon(y0, y1, y2, x0, x1, x2, d0, d1, d2, light0, light1, light2, px, mx, nx, py, my, ny, pz, mz, nz, texture);
	}

	@Override
	void drawFlatPolygon(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int light0, int light1, int light2, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, int texture) {
		this.drawTexturedPolygon(y0, y1, y2, x0, x1, x2, d0, d1, d2, light0, light1, light2, px, mx, nx, py, my, ny, pz, mz, nz, texture);
	}

	@Override
	void drawGouraudPolygon(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int light0, int light1, int light2, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, int texture) {
		this.drawTexturedPolygon(y0, y1, y2, x0, x1, x2, d0, d1, d2, light0, light1, light2, px, mx, nx, py, my, ny, pz, mz, nz, texture);
	}

	@Override
	void drawBlendedPolygon(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int light0, int light1, int light2, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, int texture) {
		this.drawTexturedPolygon(y0, y1, y2, x0, x1, x2, d0, d1, d2, light0, light1, light2, px, mx, nx, py, my, ny, pz, mz, nz, texture);
	}

	@Override
	void drawAlphaPolygon(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int light0, int light1, int light2, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, int texture) {
		this.drawTexturedPolygon(y0, y1, y2, x0, x1, x2, d0, d1, d2, light0, light1, light2, px, mx, nx, py, my, ny, pz, mz, nz, texture);
	}

	@Override
	void drawMaskedPolygon(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int light0, int light1, int light2, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, int texture) {
		this.drawTexturedPolygon(y0, y1, y2, x0, x1, x2, d0, d1, d2, light0, light1, light2, px, mx, nx, py, my, ny, pz, mz, nz, texture);
	}

	@Override
	void drawTiledPolygon(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int light0, int light1, int light2, int px, int mx, int nx, int py, int my, int ny, int pz, int mz, int nz, int texture) {
		this.drawTexturedPolygon(y0, y1, y2, x0, x1, x2, d0, d1, d2, light0, light1, light2, px, mx, nx, py, my, ny, pz, mz, nz, texture);
	}

	/**
	 * Modes for fill: GOURAUD looks up interpolated HSL in lookupTable, FLAT copies c0, and
	 * TEXTURED samples texels.
	 */
	static final int GOURAUD = 0;
	static final int FLAT = 1;
	static final int TEXTURED = 2;

	/** Puts where the view ray through raster point (x, y) meets a texture plane in uv: {u, v}. */
	static float[] mapTexture(float[] plane, float x, float y, float[] uv) {
		// The ray runs from CameraMath2's origin through the point, with scale as its depth, so
		// (dx, dy, dz) is the view direction d.
		float dx = x - (float) CameraMath2.originX();
		float dy = y - (float) CameraMath2.originY();
		float dz = (float) CameraMath2.scale();
		float denominator = dx * plane[6] + dy * plane[7] + dz * plane[8];
		// A ray parallel to the plane never meets it, so u and v become 0 instead of being divided
		// by zero.
		if (denominator == 0.0F) {
			uv[0] = 0.0F;
			uv[1] = 0.0F;
		} else {
			uv[0] = -(dx * plane[0] + dy * plane[1] + dz * plane[2]) / denominator;
			uv[1] = (dx * plane[3] + dy * plane[4] + dz * plane[5]) / denominator;
		}
		return uv;
	}

	/**
	 * Fills the pixels whose centres lie inside the triangle, interpolating depth and colour from
	 * the corners. GOURAUD colours are HSL; a FLAT fill uses c0 as RGB; a TEXTURED fill takes the
	 * colours as light levels (128 is full) over the square texels, mapped through plane exactly
	 * at each pixel in high quality and linearly from the corners otherwise, and moved scroll
	 * texels along v.
	 */
	void fill(int y0, int y1, int y2, int x0, int x1, int x2, float d0, float d1, float d2, int c0, int c1, int c2, int mode, int[] texels, float[] plane, int scroll) {
		RasterizerClipState clip = this.host;
		// Without clipping, the limits are the raster size less the draw offset, which keeps every
		// index inside the pixel array.
		int maxX = clip.enabled ? clip.clipWidth : Rasterizer2.width - CameraMath2.offsetX;
		int maxY = clip.enabled ? clip.clipHeight : Rasterizer2.height - CameraMath2.offsetY;
		// The box is the triangle's extent cut to 0 .. max - 1; for example x values 5, -3 and 900
		// with maxX 512 give left 0 and right 511.
		int left = Math.max(0, Math.min(x0, Math.min(x1, x2)));
		int right = Math.min(maxX - 1, Math.max(x0, Math.max(x1, x2)));
		int top = Math.max(0, Math.min(y0, Math.min(y1, y2)));
		int bottom = Math.min(maxY - 1, Math.max(y0, Math.max(y1, y2)));
		// This is twice the signed area. Its sign follows the winding, and dividing each edge term
		// by it keeps the weights positive inside for either winding.
		float area = (float) ((x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0));
		// An off-screen box or a degenerate triangle draws nothing; an area of 0 would otherwise
		// divide by zero below.
		if (left > right || top > bottom || area == 0.0F) {
			return;
		}
		int[] pixels = Rasterizer2.pixels;
		// With the z-buffer flag off, depths stays null and every covered pixel is written.
		float[] depths = CameraMath2.zBuffer ? Rasterizer2.depthBuffer : null;
		int alpha = clip.alpha;
		// The side is the square root of the length, and texel coordinates are wrapped with size -
		// 1, which acts as a modulo only for a power-of-two side; for example 4096 texels give
		// size 64.
		int size = mode == TEXTURED ? (int) Math.sqrt((double) texels.length) : 0;
		boolean exact = CameraMath2.highQuality;
		// This buffer is reused for every exact lookup in this fill.
		float[] uv = mode == TEXTURED ? new float[2] : null;
		float[] uv0 = null;
		float[] uv1 = null;
		float[] uv2 = null;
		// In low quality the corner uv values are computed once and interpolated linearly per
		// pixel, so no perspective correction is applied.
		if (mode == TEXTURED && !exact) {
			uv0 = mapTexture(plane, (float) x0, (float) y0, new float[2]);
			uv1 = mapTexture(plane, (float) x1, (float) y1, new float[2]);
			uv2 = mapTexture(plane, (float) x2, (float) y2, new float[2]);
		}
		for (int y = top; y <= bottom; ++y) {
			// Start of this row in the shared pixel array, with the draw offset added back.
			int row = (y + CameraMath2.offsetY) * Rasterizer2.width + CameraMath2.offsetX;
			// Coverage is tested at pixel centres.
			float cy = (float) y + 0.5F;
			for (int x = left; x <= right; ++x) {
				float cx = (float) x + 0.5F;
				// Each corner's weight is the area of the triangle the pixel makes with the other
				// two corners; all three are positive inside.
				float w0 = ((float) (x2 - x1) * (cy - (float) y1) - (float) (y2 - y1) * (cx - (float) x1)) / area;
				float w1 = ((float) (x0 - x2) * (cy - (float) y2) - (float) (y0 - y2) * (cx - (float) x2)) / area;
				// The third weight follows from the weights summing to 1.
				float w2 = 1.0F - w0 - w1;
				// A centre exactly on an edge has a zero weight and is still filled.
				if (w0 < 0.0F || w1 < 0.0F || w2 < 0.0F) {
					continue;
				}
				int index = row + x;
				if (depths != null) {
					// Larger is nearer (ActorUpdater.computeScale); a cleared pixel holds 0.
					float depth = w0 * d0 + w1 * d1 + w2 * d2;
					// Equal depth passes the test, so a later triangle at the same depth
					// overwrites the earlier one.
					if (depth < depths[index]) {
						continue;
					}
					depths[index] = depth;
				}
				int rgb;
				if (mode == FLAT) {
					rgb = c0;
				} else if (mode == GOURAUD) {
					// The interpolated HSL is truncated and masked to 16 bits before the lookup;
					// weights 0.5, 0.25 and 0.25 on 1000, 2000 and 3000 give 1750.
					rgb = this.lookupTable[(int) (w0 * (float) c0 + w1 * (float) c1 + w2 * (float) c2) & 0xffff];
				} else {
					float u;
					float v;
					if (exact) {
						mapTexture(plane, cx, cy, uv);
						u = uv[0];
						v = uv[1];
					} else {
						u = w0 * uv0[0] + w1 * uv1[0] + w2 * uv2[0];
						v = w0 * uv0[1] + w1 * uv1[1] + w2 * uv2[1];
					}
					// scroll is added to v's texel row before the wrap; with size 64, u 1.25 gives
					// column 80 & 63 = 16.
					int texel = texels[((int) (v * (float) size) + scroll & size - 1) * size + ((int) (u * (float) size) & size - 1)];
					int light = (int) (w0 * (float) c0 + w1 * (float) c1 + w2 * (float) c2);
					// Each channel is multiplied by the light and shifted right by 7, so light 128
					// keeps the texel and 64 halves it; red 200 at light 64 gives 100.
					rgb = (texel >> 16 & 255) * light >> 7 << 16 | (texel >> 8 & 255) * light >> 7 << 8 | (texel & 255) * light >> 7;
				}
				// At alpha 0 the colour is written directly; otherwise blend receives 256 - alpha
				// together with the existing pixel.
				if (alpha > 0) {
					rgb = blend(rgb, pixels[index], 256 - alpha);
				}
				pixels[index] = rgb;
			}
		}
	}
}
