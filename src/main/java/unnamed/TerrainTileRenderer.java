/*
 * Projects terrain tiles and model vertices into screen space through one Matrix4, then passes the
 * results to the inherited drawing routines. Each tile method turns tile indices into world
 * corners 128 units apart and reads the four corner heights. It then projects each corner into the
 * shared projected buffer and calls renderQuadChecked. Each model method projects every vertex the
 * same way and writes screen positions and depth into static Model arrays before calling
 * renderFacesChecked. Because every transformPoint call overwrites projected, each result must be
 * copied out before the next point is projected. The draw methods only pass the projector on to
 * the target.
 */
package unnamed;

public class TerrainTileRenderer extends TriangleRasterizer {

   /**
    * Set once by the constructor; every projection and every forwarded draw uses this matrix.
    */
   Matrix4 projector;

   /**
    * Reused output buffer for transformPoint, holding the projected x, y and depth, in that order.
    */
   float[] projected = new float[3];

   static GameBuild instanceCache;

   static MapElementEvent sharedBuffer;

   static long lastUpdateTime;

   public static final int DEFAULT_SIZE = 1280;

   @Override
   void drawRenderable(RenderTarget target, int plane, int tileX, int tileY, int tileZ, long renderTag) {
      try {
         target.drawProjected(plane, this.projector, tileX, tileY, tileZ, renderTag);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "kx.aq(" + ')');
      }
   }

   TerrainTileRenderer(Matrix4 projector) {
      this.projector = projector;
   }

   @Override
   void renderQuads(RenderContext renderContext, DrawHelper drawHelper, int terrainLevel, int tileX, int tileY,
         int renderFlags) {
      try {
         // Projects the four tile corners and hands them to the quad drawer
         int x0 = tileX << 7;
         // Each tile spans 128 world units, so tileX 3 covers x 384 to 512.
         int x1 = x0 + 128;
         int z0 = tileY << 7;
         int z1 = z0 + 128;
         int h0 = renderContext.tileHeights[terrainLevel][tileX][tileY];
         // Reads heights at tileX+1 and tileY+1, so tileHeights needs one more entry than the tile
         // count along each axis.
         int h1 = renderContext.tileHeights[terrainLevel][tileX + 1][tileY];
         int h2 = renderContext.tileHeights[terrainLevel][tileX + 1][tileY + 1];
         int h3 = renderContext.tileHeights[terrainLevel][tileX][tileY + 1];
         this.projector.transformPoint(x0, h0, z0, this.projected, (byte) 36);
         int sx0 = (int) this.projected[0];
         int sy0 = (int) this.projected[1];
         // Setting the low bit makes the depth odd and never zero; 0 becomes 1 and 128 becomes
         // 129.
         int sz0 = (int) this.projected[2] | 1;
         this.projector.transformPoint(x1, h1, z0, this.projected, (byte) 112);
         int sx1 = (int) this.projected[0];
         int sy1 = (int) this.projected[1];
         int sz1 = (int) this.projected[2] | 1;
         this.projector.transformPoint(x1, h2, z1, this.projected, (byte) 46);
         int sx2 = (int) this.projected[0];
         int sy2 = (int) this.projected[1];
         int sz2 = (int) this.projected[2] | 1;
         this.projector.transformPoint(x0, h3, z1, this.projected, (byte) 104);
         int sx3 = (int) this.projected[0];
         int sy3 = (int) this.projected[1];
         int sz3 = (int) this.projected[2] | 1;
         // The corners are passed in order (x0,z0), (x1,z0), (x1,z1), (x0,z1), which walks around
         // the tile's edge.
         this.renderQuadChecked(renderContext, drawHelper, tileX, tileY, sx0, sx1, sx2, sx3, sy0, sy1, sy2, sy3, sz0, sz1,
               sz2, sz3, (byte) 110);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "kx.ad(" + ')');
      }
   }

   @Override
   void renderTextured(RenderContext renderContext, Model modelData, int modelContour, int faceAlpha, byte flags) {
      try {
         int faceCount = modelData.verticesX.length;
         for (int faceIndex = 0; faceIndex < faceCount; faceIndex++) {
            // A flags value of zero or less throws IllegalStateException on the first vertex; a
            // model without vertices never reaches the check.
            if (flags <= 0) {
               throw new IllegalStateException();
            }
            int faceX = modelData.verticesX[faceIndex];
            int faceY = modelData.verticesY[faceIndex];
            int faceZ = modelData.verticesZ[faceIndex];
            this.projector.transformPoint(faceX, faceY, faceZ, this.projected, (byte) 22);
            int projectedX = (int) this.projected[0];
            int projectedY = (int) this.projected[1];
            int projectedDepth = (int) this.projected[2];
            // View-space values are stored only when faceTexture is set; screen values are
            // always written.
            if (null != modelData.faceTexture) {
               Model.texU[faceIndex] = projectedX;
               Model.texV[faceIndex] = projectedY;
               Model.texW[faceIndex] = projectedDepth;
            }
            // Forces an odd, non-zero depth before dividing by it
            int depth = projectedDepth | 1;
            // Perspective divide: with projectedX 256, a scale of 512 and depth 129, the offset is
            // 131072/129 = 1016 after integer division, added to originX.
            Model.vertexX[faceIndex] = CameraMath2.originX() + projectedX * CameraMath2.scale() / depth;
            Model.vertexY[faceIndex] = CameraMath2.originY() + projectedY * CameraMath2.scale() / depth;
            // The depth is stored after the odd-depth adjustment, through
            // ActorUpdater.computeScale.
            Model.vertexDepth[faceIndex] = ActorUpdater.computeScale(depth, -704186007);
         }
         // Faces are drawn only after every vertex index has been projected, because they read the
         // static Model arrays filled above.
         this.renderFacesChecked(renderContext, modelData, modelContour, faceAlpha, -1531599903);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "kx.ag(" + ')');
      }
   }

   @Override
   void drawProjected(RenderTarget target, int plane, int tileX, int tileY, int tileZ, long renderTag) {
      target.drawProjected(plane, this.projector, tileX, tileY, tileZ, renderTag);
   }

   @Override
   void renderTransformed(RenderContext renderContext, DrawHelper drawHelper, int terrainLevel, int tileX, int tileY) {
      int x0 = tileX << 7;
      int x1 = x0 + 128;
      int z0 = tileY << 7;
      int z1 = z0 + 128;
      int h0 = renderContext.tileHeights[terrainLevel][tileX][tileY];
      int h1 = renderContext.tileHeights[terrainLevel][tileX + 1][tileY];
      int h2 = renderContext.tileHeights[terrainLevel][tileX + 1][tileY + 1];
      int h3 = renderContext.tileHeights[terrainLevel][tileX][tileY + 1];
      this.projector.transformPoint(x0, h0, z0, this.projected, (byte) 28);
      int sx0 = (int) this.projected[0];
      int sy0 = (int) this.projected[1];
      int sz0 = (int) this.projected[2] | 1;
      this.projector.transformPoint(x1, h1, z0, this.projected, (byte) 79);
      int sx1 = (int) this.projected[0];
      int sy1 = (int) this.projected[1];
      int sz1 = (int) this.projected[2] | 1;
      this.projector.transformPoint(x1, h2, z1, this.projected, (byte) 29);
      int sx2 = (int) this.projected[0];
      int sy2 = (int) this.projected[1];
      int sz2 = (int) this.projected[2] | 1;
      this.projector.transformPoint(x0, h3, z1, this.projected, (byte) 43);
      int sx3 = (int) this.projected[0];
      int sy3 = (int) this.projected[1];
      int sz3 = (int) this.projected[2] | 1;
      this.renderQuadChecked(renderContext, drawHelper, tileX, tileY, sx0, sx1, sx2, sx3, sy0, sy1, sy2, sy3, sz0, sz1,
            sz2, sz3, (byte) 107);
   }

   @Override
   void drawClipped(RenderTarget target, int plane, int tileX, int tileY, int tileZ, long renderTag) {
      target.drawProjected(plane, this.projector, tileX, tileY, tileZ, renderTag);
   }

   @Override
   void drawTransformed(RenderTarget target, int plane, int tileX, int tileY, int tileZ, long renderTag) {
      target.drawProjected(plane, this.projector, tileX, tileY, tileZ, renderTag);
   }

   @Override
   void renderLit(RenderContext renderContext, Model modelData, int modelContour, int faceAlpha) {
      int faceCount = modelData.verticesX.length;
      for (int faceIndex = 0; faceIndex < faceCount; faceIndex++) {
         int faceX = modelData.verticesX[faceIndex];
         int faceY = modelData.verticesY[faceIndex];
         int faceZ = modelData.verticesZ[faceIndex];
         this.projector.transformPoint(faceX, faceY, faceZ, this.projected, (byte) 56);
         int projectedX = (int) this.projected[0];
         int projectedY = (int) this.projected[1];
         int projectedDepth = (int) this.projected[2];
         if (null != modelData.faceTexture) {
            Model.texU[faceIndex] = projectedX;
            Model.texV[faceIndex] = projectedY;
            Model.texW[faceIndex] = projectedDepth;
         }
         int depth = projectedDepth | 1;
         Model.vertexX[faceIndex] = CameraMath2.originX() + projectedX * CameraMath2.scale() / depth;
         Model.vertexY[faceIndex] = CameraMath2.originY() + projectedY * CameraMath2.scale() / depth;
         Model.vertexDepth[faceIndex] = ActorUpdater.computeScale(depth, -704186007);
      }
      this.renderFacesChecked(renderContext, modelData, modelContour, faceAlpha, -38468710);
   }

   @Override
   void renderFaces(RenderContext renderContext, Model modelData, int modelContour, int faceAlpha) {
      int faceCount = modelData.verticesX.length;
      for (int faceIndex = 0; faceIndex < faceCount; faceIndex++) {
         int faceX = modelData.verticesX[faceIndex];
         int faceY = modelData.verticesY[faceIndex];
         int faceZ = modelData.verticesZ[faceIndex];
         this.projector.transformPoint(faceX, faceY, faceZ, this.projected, (byte) 114);
         int projectedX = (int) this.projected[0];
         int projectedY = (int) this.projected[1];
         int projectedDepth = (int) this.projected[2];
         if (null != modelData.faceTexture) {
            Model.texU[faceIndex] = projectedX;
            Model.texV[faceIndex] = projectedY;
            Model.texW[faceIndex] = projectedDepth;
         }
         int depth = projectedDepth | 1;
         Model.vertexX[faceIndex] = CameraMath2.originX() + projectedX * CameraMath2.scale() / depth;
         Model.vertexY[faceIndex] = CameraMath2.originY() + projectedY * CameraMath2.scale() / depth;
         Model.vertexDepth[faceIndex] = ActorUpdater.computeScale(depth, -704186007);
      }
      this.renderFacesChecked(renderContext, modelData, modelContour, faceAlpha, 1265757556);
   }

   @Override
   void renderModel(RenderContext renderContext, Model modelData, int modelContour, int faceAlpha) {
      int faceCount = modelData.verticesX.length;
      for (int faceIndex = 0; faceIndex < faceCount; faceIndex++) {
         int faceX = modelData.verticesX[faceIndex];
         int faceY = modelData.verticesY[faceIndex];
         int faceZ = modelData.verticesZ[faceIndex];
         this.projector.transformPoint(faceX, faceY, faceZ, this.projected, (byte) 23);
         int projectedX = (int) this.projected[0];
         int projectedY = (int) this.projected[1];
         int projectedDepth = (int) this.projected[2];
         if (null != modelData.faceTexture) {
            Model.texU[faceIndex] = projectedX;
            Model.texV[faceIndex] = projectedY;
            Model.texW[faceIndex] = projectedDepth;
         }
         int depth = projectedDepth | 1;
         Model.vertexX[faceIndex] = CameraMath2.originX() + projectedX * CameraMath2.scale() / depth;
         Model.vertexY[faceIndex] = CameraMath2.originY() + projectedY * CameraMath2.scale() / depth;
         Model.vertexDepth[faceIndex] = ActorUpdater.computeScale(depth, -704186007);
      }
      this.renderFacesChecked(renderContext, modelData, modelContour, faceAlpha, 1664934938);
   }
}
