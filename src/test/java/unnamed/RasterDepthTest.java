/*
 * Checks the depth buffer on a 16 by 16 raster. Two triangles cover the same area at a near and a
 * far depth, and pixel (2, 2) must keep the near one's colour whichever is drawn first. The
 * finally block switches the buffer off again even if an assertion fails.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RasterDepthTest {
	@Test
	void nearerTriangleWinsWhateverTheDrawOrder() {
		CameraMath2.setRaster(new int[16 * 16], 16, 16, new float[16 * 16]);
		CameraMath2.setZBuffer(true);
		try {
			Rasterizer2.flush();
			// Depths as ActorUpdater.computeScale gives them: the nearer point has the larger one.
			float near = ActorUpdater.computeScale(100, 0);
			float far = ActorUpdater.computeScale(3000, 0);
			CameraMath2.fillTriangle(0, 0, 15, 0, 15, 0, near, near, near, 0x00ff00);
			CameraMath2.fillTriangle(0, 0, 15, 0, 15, 0, far, far, far, 0xff0000);
			// Index 2 * 16 + 2 is row 2, column 2, which lies inside both triangles.
			assertEquals(0x00ff00, Rasterizer2.pixels[2 * 16 + 2]);

			Rasterizer2.flush();
			CameraMath2.fillTriangle(0, 0, 15, 0, 15, 0, far, far, far, 0xff0000);
			CameraMath2.fillTriangle(0, 0, 15, 0, 15, 0, near, near, near, 0x00ff00);
			assertEquals(0x00ff00, Rasterizer2.pixels[2 * 16 + 2]);
		} finally {
			CameraMath2.setZBuffer(false);
		}
	}
}
