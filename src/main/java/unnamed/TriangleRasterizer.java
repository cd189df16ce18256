/*
 * Rasterises model faces and four-corner quads into the shared CameraMath2 state, and also holds a
 * few static helpers for widget actions, byte conversion and clan rank packets. Each face pass
 * reads already projected vertex positions from the static Model tables, drops faces that fail a
 * winding test, sets the shared clipped flag when any corner's x leaves 0..limit, records the pick
 * position when testPick hits, then sends the face to a flat, textured or palette-averaged
 * triangle draw. The quad methods project four corners themselves as origin plus coordinate times
 * scale over w, and draw two triangles, corners 2, 3, 1 and then 0, 1, 3, through the same steps.
 * The RSProjection draw entry forwards to the abstract drawRenderable, and the remaining abstract
 * passes are left to subclasses. Several methods take a guard argument that throws
 * IllegalStateException for some values, and wrap any RuntimeException through ExceptionWrapper
 * with a fixed label.
 */
package unnamed;

import net.runelite.rs.api.RSProjection;
import net.runelite.rs.api.RSRenderable;

/**
 * Software rasteriser for model faces and four-corner quads.
 */
public abstract class TriangleRasterizer implements RSProjection {
    static final int SHIFT_LIMIT = 58;

    /**
     * Package-private, so only classes in package unnamed can extend this class.
     */
    TriangleRasterizer() {}

    /**
     * Casts the renderable to RenderTarget, so an RSRenderable of any other class fails with
     * ClassCastException; every other argument is passed to drawRenderable unchanged.
     */
    @Override
    public void draw(RSRenderable renderable, int pick, int px, int py, int hard, long usageHash) {
        drawRenderable((RenderTarget) renderable, pick, px, py, hard, usageHash);
    }

    /**
     * Subclass hook that receives every call made through draw.
     */
    abstract void drawRenderable(RenderTarget target, int pick, int px, int py, int hard, long usageHash);

    abstract void renderTextured(RenderContext ctx, Model model, int px, int py, byte pickEnabled);

    /**
     * Draws every front-facing face of the model; faces with the 12345678 colour and no texture are skipped.
     */
    void renderFlatFaces(RenderContext ctx, Model model, int px, int py) {
        // Alpha is cleared once before the loop rather than per face, so the pass starts from
        // alpha 0 whatever an earlier draw left there.
        CameraMath2.state.alpha = 0;

        // faceA, faceB and faceC are parallel arrays of vertex indices, and faceA's length sets
        // the face count, so every other per-face array read below must be at least as long. An
        // empty model draws nothing and only alpha is changed.
        int length = model.faceA.length;
        for (int f = 0; f < length; f++) {
            int a = model.faceA[f];
            int b = model.faceB[f];
            int c = model.faceC[f];
            // Screen coordinates and depths come from the static Model vertex tables, which
            // must already hold this model's projected vertices when the method is called.
            int ax = Model.vertexX[a];
            int bx = Model.vertexX[b];
            int cx = Model.vertexX[c];
            int ay = Model.vertexY[a];
            int by = Model.vertexY[b];
            int cy = Model.vertexY[c];
            // Depths stay floats and go straight to the triangle drawers next to the integer
            // screen positions.
            float da = Model.vertexDepth[a];
            float db = Model.vertexDepth[b];
            float dc = Model.vertexDepth[c];

            // Winding test: only faces whose signed area is positive are drawn. Example: a (0,0),
            // b (0,10), c (10,0) gives 0*(-10) - (-10)*10 = 100, so the face is drawn; swapping b
            // and c gives -100 and the face is skipped. Collinear corners give 0 and are skipped
            // too.
            if ((ax - bx) * (cy - by) - (ay - by) * (cx - bx) > 0) {
                // The shared clipped flag is reset on every face, so a true value left by an
                // earlier face cannot carry over to this one.
                CameraMath2.state.clipped = false;
                int limit = CameraMath2.limit();
                // Only x is tested, against the closed range 0..limit; y is not checked here.
                // Example with limit 511: corners at x 10, 300 and 520 set clipped because 520 >
                // 511, while x values of exactly 0 or 511 count as inside.
                if (ax < 0 || bx < 0 || cx < 0 || ax > limit || bx > limit || cx > limit) {
                    CameraMath2.state.clipped = true;
                }

                // The pick test runs before the colour and texture checks, so a face skipped below
                // for its sentinel colour can still set the pick position. Every hit writes the
                // same px and py, so several hits end with the same result as one.
                if (ctx.pickEnabled && RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, ay, by, cy, ax, bx, cx)) {
                    ctx.pickX = px;
                    ctx.pickY = py;
                }

                // A face counts as untextured when the model has no texture array at all or its
                // entry is -1; the null test comes first so the array is never indexed when it is
                // absent.
                if (null == model.faceTexture || -1 == model.faceTexture[f]) {
                    // Untextured faces whose first colour is 12345678 are skipped entirely;
                    // textured faces never reach this test, so that colour does not stop them from
                    // drawing.
                    if (model.faceColorA[f] == 12345678) {
                        continue;
                    }
                    // Flat path: the three per-vertex colours are passed in vertex order A, B, C,
                    // and continue skips the textured branches.
                    CameraMath2.drawTriangle(ay, by, cy, ax, bx, cx, da, db, dc, model.faceColorA[f], model.faceColorB[f], model.faceColorC[f]);
                    continue;
                }

                // Outside palette mode the texture id goes to the textured drawer; in palette mode
                // the texture is replaced by a single average value and the face goes to
                // drawTriangle.
                if (!RenderContext.paletteMode) {
                    // With sharedTexture set, every face takes its texture coordinates from slots
                    // 0, 1 and 3 of the static texU, texV and texW tables; otherwise the tables
                    // are indexed by the face's own vertex indices a, b and c.
                    if (model.sharedTexture) {
                        CameraMath2.drawTexturedTriangle(ay, by, cy, ax, bx, cx, da, db, dc, model.faceColorA[f], model.faceColorB[f], model.faceColorC[f], Model.texU[0], Model.texU[1], Model.texU[3], Model.texV[0], Model.texV[1], Model.texV[3], Model.texW[0], Model.texW[1], Model.texW[3], model.faceTexture[f]);
                    } else {
                        CameraMath2.drawTexturedTriangle(ay, by, cy, ax, bx, cx, da, db, dc, model.faceColorA[f], model.faceColorB[f], model.faceColorC[f], Model.texU[a], Model.texU[b], Model.texU[c], Model.texV[a], Model.texV[b], Model.texV[c], Model.texW[a], Model.texW[b], Model.texW[c], model.faceTexture[f]);
                    }
                } else {
                    // Palette path: getAverageHsl yields one value for the whole texture, and
                    // scaleLightnessClamped combines it with each vertex colour, so the face is
                    // drawn through drawTriangle with colours derived from that average instead of
                    // sampled texels.
                    int slot = CameraMath2.textureLoader.getAverageHsl(model.faceTexture[f], 1804081469);
                    CameraMath2.drawTriangle(ay, by, cy, ax, bx, cx, da, db, dc, AbstractRasterizer.scaleLightnessClamped(slot, model.faceColorA[f]), AbstractRasterizer.scaleLightnessClamped(slot, model.faceColorB[f]), AbstractRasterizer.scaleLightnessClamped(slot, model.faceColorC[f]));
                }
            }
        }
    }

    /**
     * This is the same per-face pass as renderFlatFaces, also skipping untextured faces on the
     * 12345678 colour, except that any runtime failure is rethrown wrapped. When pickEnabled equals
     * 616407608, the first face throws IllegalStateException before anything is drawn, so callers
     * must pass another value. An empty model returns normally whatever the value.
     */
    void renderFacesChecked(RenderContext ctx, Model model, int px, int py, int pickEnabled) {
        try {
            // The whole body sits in the try, so any RuntimeException, including an
            // ArrayIndexOutOfBoundsException from a bad vertex index, leaves through
            // ExceptionWrapper with this method's label.
            CameraMath2.state.alpha = 0;

            int length = model.faceA.length;
            for (int f = 0; f < length; f++) {
                if (pickEnabled == 616407608) {
                    throw new IllegalStateException();
                }
                int a = model.faceA[f];
                int b = model.faceB[f];
                int c = model.faceC[f];
                int ax = Model.vertexX[a];
                int bx = Model.vertexX[b];
                int cx = Model.vertexX[c];
                int ay = Model.vertexY[a];
                int by = Model.vertexY[b];
                int cy = Model.vertexY[c];
                float da = Model.vertexDepth[a];
                float db = Model.vertexDepth[b];
                float dc = Model.vertexDepth[c];

                if ((ax - bx) * (cy - by) - (ay - by) * (cx - bx) > 0) {
                    if (pickEnabled == 616407608) {
                        throw new IllegalStateException();
                    }
                    CameraMath2.state.clipped = false;
                    int limit = CameraMath2.limit();
                    // The nested tests leave clipped true exactly when some x is below 0 or above
                    // limit, the same outcome as the single OR test in renderFlatFaces.
                    if (ax >= 0) {
                        if (pickEnabled == 616407608) {
                            return;
                        }
                        if (bx >= 0 && cx >= 0) {
                            if (pickEnabled == 616407608) {
                                throw new IllegalStateException();
                            }
                            if (ax <= limit) {
                                if (pickEnabled == 616407608) {
                                    throw new IllegalStateException();
                                }
                                if (bx <= limit) {
                                    if (pickEnabled == 616407608) {
                                        throw new IllegalStateException();
                                    }
                                    if (cx > limit) {
                                        if (pickEnabled == 616407608) {
                                            throw new IllegalStateException();
                                        }
                                        CameraMath2.state.clipped = true;
                                    }
                                } else {
                                    CameraMath2.state.clipped = true;
                                }
                            } else {
                                CameraMath2.state.clipped = true;
                            }
                        } else {
                            CameraMath2.state.clipped = true;
                        }
                    } else {
                        CameraMath2.state.clipped = true;
                    }

                    // Pick handling matches renderFlatFaces: the position is written only when
                    // picking is on and testPick reports a hit.
                    if (ctx.pickEnabled) {
                        if (pickEnabled == 616407608) {
                            throw new IllegalStateException();
                        }
                        if (RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, ay, by, cy, ax, bx, cx)) {
                            ctx.pickX = px;
                            ctx.pickY = py;
                        }
                    }

                    // Textured faces are drawn inside this branch and end with the continue at its
                    // bottom; a face with no texture array or a -1 entry falls through to the
                    // colour test below.
                    if (null != model.faceTexture) {
                        if (pickEnabled == 616407608) {
                            throw new IllegalStateException();
                        }
                        if (-1 != model.faceTexture[f]) {
                            if (!RenderContext.paletteMode) {
                                if (pickEnabled == 616407608) {
                                    throw new IllegalStateException();
                                }
                                if (model.sharedTexture) {
                                    CameraMath2.drawTexturedTriangle(ay, by, cy, ax, bx, cx, da, db, dc, model.faceColorA[f], model.faceColorB[f], model.faceColorC[f], Model.texU[0], Model.texU[1], Model.texU[3], Model.texV[0], Model.texV[1], Model.texV[3], Model.texW[0], Model.texW[1], Model.texW[3], model.faceTexture[f]);
                                } else {
                                    CameraMath2.drawTexturedTriangle(ay, by, cy, ax, bx, cx, da, db, dc, model.faceColorA[f], model.faceColorB[f], model.faceColorC[f], Model.texU[a], Model.texU[b], Model.texU[c], Model.texV[a], Model.texV[b], Model.texV[c], Model.texW[a], Model.texW[b], Model.texW[c], model.faceTexture[f]);
                                }
                            } else {
                                // Palette mode averages the texture into one value and scales each
                                // vertex colour by it, exactly as the other passes do.
                                int slot = CameraMath2.textureLoader.getAverageHsl(model.faceTexture[f], 2121034723);
                                CameraMath2.drawTriangle(ay, by, cy, ax, bx, cx, da, db, dc, AbstractRasterizer.scaleLightnessClamped(slot, model.faceColorA[f]), AbstractRasterizer.scaleLightnessClamped(slot, model.faceColorB[f]), AbstractRasterizer.scaleLightnessClamped(slot, model.faceColorC[f]));
                            }
                            continue;
                        }
                    }

                    // Only untextured faces reach this point; a first colour of 12345678 leaves
                    // the face undrawn.
                    if (model.faceColorA[f] != 12345678) {
                        if (pickEnabled == 616407608) {
                            throw new IllegalStateException();
                        }
                        CameraMath2.drawTriangle(ay, by, cy, ax, bx, cx, da, db, dc, model.faceColorA[f], model.faceColorB[f], model.faceColorC[f]);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Every RuntimeException from the body, the guard's IllegalStateException included, is
            // replaced by the wrapper's result labelled ln.au().
            throw ExceptionWrapper.wrap(e, "ln.au(" + ')');
        }
    }

    /**
     * Same per-face pass as renderFlatFaces except for the untextured skip value: here it is
     * 71724203, so untextured faces whose first colour is 12345678 are drawn by this pass.
     */
    void renderUnlitFaces(RenderContext ctx, Model model, int px, int py) {
        CameraMath2.state.alpha = 0;

        int length = model.faceA.length;
        for (int f = 0; f < length; f++) {
            int a = model.faceA[f];
            int b = model.faceB[f];
            int c = model.faceC[f];
            int ax = Model.vertexX[a];
            int bx = Model.vertexX[b];
            int cx = Model.vertexX[c];
            int ay = Model.vertexY[a];
            int by = Model.vertexY[b];
            int cy = Model.vertexY[c];
            float da = Model.vertexDepth[a];
            float db = Model.vertexDepth[b];
            float dc = Model.vertexDepth[c];

            // Same winding test as the other passes: a positive signed area draws, zero or
            // negative skips the face.
            if ((ax - bx) * (cy - by) - (ay - by) * (cx - bx) > 0) {
                CameraMath2.state.clipped = false;
                int limit = CameraMath2.limit();
                // Any x below 0 or above limit marks the face clipped for the drawers.
                if (ax < 0 || bx < 0 || cx < 0 || ax > limit || bx > limit || cx > limit) {
                    CameraMath2.state.clipped = true;
                }

                // The pick position is updated before the skip test below, so a skipped face can
                // still register a pick.
                if (ctx.pickEnabled && RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, ay, by, cy, ax, bx, cx)) {
                    ctx.pickX = px;
                    ctx.pickY = py;
                }

                if (null == model.faceTexture || -1 == model.faceTexture[f]) {
                    // This value is the one point where this pass differs from renderFlatFaces,
                    // renderColoredFaces and renderModelFaces, which all test 12345678 instead.
                    if (model.faceColorA[f] == 71724203) {
                        continue;
                    }
                    CameraMath2.drawTriangle(ay, by, cy, ax, bx, cx, da, db, dc, model.faceColorA[f], model.faceColorB[f], model.faceColorC[f]);
                } else {
                    if (!RenderContext.paletteMode) {
                        // sharedTexture takes coordinates from table slots 0, 1 and 3; otherwise
                        // the face's vertex indices pick them.
                        if (model.sharedTexture) {
                            CameraMath2.drawTexturedTriangle(ay, by, cy, ax, bx, cx, da, db, dc, model.faceColorA[f], model.faceColorB[f], model.faceColorC[f], Model.texU[0], Model.texU[1], Model.texU[3], Model.texV[0], Model.texV[1], Model.texV[3], Model.texW[0], Model.texW[1], Model.texW[3], model.faceTexture[f]);
                        } else {
                            CameraMath2.drawTexturedTriangle(ay, by, cy, ax, bx, cx, da, db, dc, model.faceColorA[f], model.faceColorB[f], model.faceColorC[f], Model.texU[a], Model.texU[b], Model.texU[c], Model.texV[a], Model.texV[b], Model.texV[c], Model.texW[a], Model.texW[b], Model.texW[c], model.faceTexture[f]);
                        }
                    } else {
                        // Palette mode draws the textured face as a plain triangle whose colours
                        // come from scaleLightnessClamped with the texture's average.
                        int slot = CameraMath2.textureLoader.getAverageHsl(model.faceTexture[f], 1868069135);
                        CameraMath2.drawTriangle(ay, by, cy, ax, bx, cx, da, db, dc, AbstractRasterizer.scaleLightnessClamped(slot, model.faceColorA[f]), AbstractRasterizer.scaleLightnessClamped(slot, model.faceColorB[f]), AbstractRasterizer.scaleLightnessClamped(slot, model.faceColorC[f]));
                    }
                }
            }
        }
    }

    abstract void renderModel(RenderContext ctx, Model model, int px, int py);

    /**
     * Gives the same result as renderFlatFaces face for face: same winding test, clip flag, pick
     * update, 12345678 skip and texture routing, written as one if/else chain instead of continue
     * statements.
     */
    void renderColoredFaces(RenderContext ctx, Model model, int px, int py) {
        CameraMath2.state.alpha = 0;

        int length = model.faceA.length;
        for (int f = 0; f < length; f++) {
            int a = model.faceA[f];
            int b = model.faceB[f];
            int c = model.faceC[f];
            int ax = Model.vertexX[a];
            int bx = Model.vertexX[b];
            int cx = Model.vertexX[c];
            int ay = Model.vertexY[a];
            int by = Model.vertexY[b];
            int cy = Model.vertexY[c];
            float da = Model.vertexDepth[a];
            float db = Model.vertexDepth[b];
            float dc = Model.vertexDepth[c];

            // Back-facing and collinear faces are skipped before any shared state is touched for
            // them.
            if ((ax - bx) * (cy - by) - (ay - by) * (cx - bx) > 0) {
                CameraMath2.state.clipped = false;
                int limit = CameraMath2.limit();
                if (ax < 0 || bx < 0 || cx < 0 || ax > limit || bx > limit || cx > limit) {
                    CameraMath2.state.clipped = true;
                }

                // Pick hits store px and py, the same values for every face of the model.
                if (ctx.pickEnabled && RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, ay, by, cy, ax, bx, cx)) {
                    ctx.pickX = px;
                    ctx.pickY = py;
                }

                if (null == model.faceTexture || -1 == model.faceTexture[f]) {
                    // The sentinel test guards only the draw; untextured faces never reach the
                    // textured branches below.
                    if (model.faceColorA[f] != 12345678)
                        CameraMath2.drawTriangle(ay, by, cy, ax, bx, cx, da, db, dc, model.faceColorA[f], model.faceColorB[f], model.faceColorC[f]);
                } else if (!RenderContext.paletteMode) {
                    if (model.sharedTexture) {
                        CameraMath2.drawTexturedTriangle(ay, by, cy, ax, bx, cx, da, db, dc, model.faceColorA[f], model.faceColorB[f], model.faceColorC[f], Model.texU[0], Model.texU[1], Model.texU[3], Model.texV[0], Model.texV[1], Model.texV[3], Model.texW[0], Model.texW[1], Model.texW[3], model.faceTexture[f]);
                    } else {
                        CameraMath2.drawTexturedTriangle(ay, by, cy, ax, bx, cx, da, db, dc, model.faceColorA[f], model.faceColorB[f], model.faceColorC[f], Model.texU[a], Model.texU[b], Model.texU[c], Model.texV[a], Model.texV[b], Model.texV[c], Model.texW[a], Model.texW[b], Model.texW[c], model.faceTexture[f]);
                    }
                } else {
                    // Palette mode replaces the texture with its average and draws a plain
                    // triangle.
                    int slot = CameraMath2.textureLoader.getAverageHsl(model.faceTexture[f], 1434229958);
                    CameraMath2.drawTriangle(ay, by, cy, ax, bx, cx, da, db, dc, AbstractRasterizer.scaleLightnessClamped(slot, model.faceColorA[f]), AbstractRasterizer.scaleLightnessClamped(slot, model.faceColorB[f]), AbstractRasterizer.scaleLightnessClamped(slot, model.faceColorC[f]));
                }
            }
        }
    }

    /**
     * Body is identical to renderColoredFaces, so a change meant for both passes has to be made in
     * each.
     */
    void renderModelFaces(RenderContext ctx, Model model, int px, int py) {
        CameraMath2.state.alpha = 0;

        int length = model.faceA.length;
        for (int f = 0; f < length; f++) {
            int a = model.faceA[f];
            int b = model.faceB[f];
            int c = model.faceC[f];
            int ax = Model.vertexX[a];
            int bx = Model.vertexX[b];
            int cx = Model.vertexX[c];
            int ay = Model.vertexY[a];
            int by = Model.vertexY[b];
            int cy = Model.vertexY[c];
            float da = Model.vertexDepth[a];
            float db = Model.vertexDepth[b];
            float dc = Model.vertexDepth[c];

            // A positive signed area draws the face; for example corners (0,0), (0,10), (10,0)
            // give 100.
            if ((ax - bx) * (cy - by) - (ay - by) * (cx - bx) > 0) {
                CameraMath2.state.clipped = false;
                int limit = CameraMath2.limit();
                if (ax < 0 || bx < 0 || cx < 0 || ax > limit || bx > limit || cx > limit) {
                    CameraMath2.state.clipped = true;
                }

                // As in the other passes, the pick test runs whether or not the face is later
                // drawn.
                if (ctx.pickEnabled && RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, ay, by, cy, ax, bx, cx)) {
                    ctx.pickX = px;
                    ctx.pickY = py;
                }

                // A missing texture array or an entry of -1 means untextured, and colour 12345678
                // then suppresses the draw.
                if (null == model.faceTexture || -1 == model.faceTexture[f]) {
                    if (model.faceColorA[f] != 12345678)
                        CameraMath2.drawTriangle(ay, by, cy, ax, bx, cx, da, db, dc, model.faceColorA[f], model.faceColorB[f], model.faceColorC[f]);
                } else if (!RenderContext.paletteMode) {
                    if (model.sharedTexture) {
                        CameraMath2.drawTexturedTriangle(ay, by, cy, ax, bx, cx, da, db, dc, model.faceColorA[f], model.faceColorB[f], model.faceColorC[f], Model.texU[0], Model.texU[1], Model.texU[3], Model.texV[0], Model.texV[1], Model.texV[3], Model.texW[0], Model.texW[1], Model.texW[3], model.faceTexture[f]);
                    } else {
                        CameraMath2.drawTexturedTriangle(ay, by, cy, ax, bx, cx, da, db, dc, model.faceColorA[f], model.faceColorB[f], model.faceColorC[f], Model.texU[a], Model.texU[b], Model.texU[c], Model.texV[a], Model.texV[b], Model.texV[c], Model.texW[a], Model.texW[b], Model.texW[c], model.faceTexture[f]);
                    }
                } else {
                    // Palette path: texture average combined with each vertex colour by
                    // scaleLightnessClamped.
                    int slot = CameraMath2.textureLoader.getAverageHsl(model.faceTexture[f], 1413339341);
                    CameraMath2.drawTriangle(ay, by, cy, ax, bx, cx, da, db, dc, AbstractRasterizer.scaleLightnessClamped(slot, model.faceColorA[f]), AbstractRasterizer.scaleLightnessClamped(slot, model.faceColorB[f]), AbstractRasterizer.scaleLightnessClamped(slot, model.faceColorC[f]));
                }
            }
        }
    }

    abstract void renderLit(RenderContext ctx, Model model, int px, int py);

    abstract void renderFaces(RenderContext ctx, Model model, int px, int py);

    /**
     * Projects the four corners and draws the quad as two triangles.
     */
    void renderQuadFast(RenderContext ctx, DrawHelper helper, int px, int py, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int w0, int w1, int w2, int w3) {
        // Each corner is projected as origin plus coordinate times scale divided by its own w,
        // with integer division truncating toward zero. Example: originX 256, scale 512, x0 100,
        // w0 400 gives 256 + 51200 / 400 = 256 + 128 = 384. A w of 0 throws ArithmeticException,
        // and x * scale beyond the int range wraps before the divide.
        int p0x = CameraMath2.originX() + (x0 * CameraMath2.scale()) / w0;
        int p0y = CameraMath2.originY() + (y0 * CameraMath2.scale()) / w0;
        int p1x = CameraMath2.originX() + (x1 * CameraMath2.scale()) / w1;
        int p1y = CameraMath2.originY() + (y1 * CameraMath2.scale()) / w1;
        int p2x = CameraMath2.originX() + (x2 * CameraMath2.scale()) / w2;
        int p2y = CameraMath2.originY() + (y2 * CameraMath2.scale()) / w2;
        int p3x = CameraMath2.originX() + (x3 * CameraMath2.scale()) / w3;
        int p3y = CameraMath2.originY() + (y3 * CameraMath2.scale()) / w3;
        // computeScale turns each corner's w into the float passed as that corner's depth; the
        // four values are shared by both halves.
        float f0 = ActorUpdater.computeScale(w0, -704186007);
        float f1 = ActorUpdater.computeScale(w1, -704186007);
        float f2 = ActorUpdater.computeScale(w2, -704186007);
        float f3 = ActorUpdater.computeScale(w3, -704186007);

        // Alpha is cleared once for both halves of the quad.
        CameraMath2.state.alpha = 0;

        // First half is the triangle p2, p3, p1, tested with the same formula as model faces:
        // expanding (p2x - p3x)(p1y - p3y) - (p2y - p3y)(p1x - p3x) gives exactly this expression.
        // Each half is culled on its own, so one can draw while the other is skipped.
        if ((p1y - p3y) * (p2x - p3x) - (p1x - p3x) * (p2y - p3y) > 0) {
            CameraMath2.state.clipped = false;
            int limit = CameraMath2.limit();
            // Only the three corners of this half are tested; p0 does not affect its clipped flag.
            if (p2x < 0 || p3x < 0 || p1x < 0 || p2x > limit || p3x > limit || p1x > limit) {
                CameraMath2.state.clipped = true;
            }

            // A hit on this half records px and py; the second half may record them again.
            if (ctx.pickEnabled && RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, p2y, p3y, p1y, p2x, p3x, p1x)) {
                ctx.pickX = px;
                ctx.pickY = py;
            }

            // The stored textureId times -233451403 is the texture id used throughout this method;
            // a product of -1 means the quad is untextured.
            if (-1 == -233451403 * helper.textureId) {
                // Untextured first half draws unless colorA times its multiplier is 12345678; its
                // colours are A, B, C for screen corners p2, p3, p1.
                if (12345678 != helper.colorA * -1168172891) {
                    CameraMath2.drawTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, 716391559 * helper.colorB, helper.colorC * -860148807);
                }
            } else if (!RenderContext.paletteMode) {
                // mirrored selects which source corners supply the texture coordinates: 0, 1, 3
                // when set, otherwise 2, 3, 1 to match the screen corners. The second half always
                // uses 0, 1, 3.
                if (helper.mirrored) {
                    CameraMath2.drawTexturedTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, 716391559 * helper.colorB, helper.colorC * -860148807, x0, x1, x3, y0, y1, y3, w0, w1, w3, helper.textureId * -233451403);
                } else {
                    CameraMath2.drawTexturedTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, helper.colorB * 716391559, helper.colorC * -860148807, x2, x3, x1, y2, y3, y1, w2, w3, w1, helper.textureId * -233451403);
                }
            } else {
                // Palette mode averages the texture and scales colours A, B, C by it for a plain
                // triangle draw.
                int slot = CameraMath2.textureLoader.getAverageHsl(-233451403 * helper.textureId, 2089284255);
                CameraMath2.drawTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, AbstractRasterizer.scaleLightnessClamped(slot, helper.colorA * -1168172891), AbstractRasterizer.scaleLightnessClamped(slot, 716391559 * helper.colorB), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorC * -860148807));
            }
        }

        // Second half is p0, p1, p3, sharing the p1 to p3 edge with the first half. Its colours
        // run D, C, B, and its sentinel test uses colorD instead of colorA.
        if ((p3y - p1y) * (p0x - p1x) - (p3x - p1x) * (p0y - p1y) > 0) {
            CameraMath2.state.clipped = false;
            int limit = CameraMath2.limit();
            // The clipped flag is reset and recomputed from p0, p1 and p3 alone, so the first
            // half's value does not carry over.
            if (p0x < 0 || p1x < 0 || p3x < 0 || p0x > limit || p1x > limit || p3x > limit) {
                CameraMath2.state.clipped = true;
            }

            // Picking repeats for this half with its own three corners.
            if (ctx.pickEnabled && RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, p0y, p1y, p3y, p0x, p1x, p3x)) {
                ctx.pickX = px;
                ctx.pickY = py;
            }

            if (-1 == helper.textureId * -233451403) {
                if (helper.colorD * -1673746339 != 12345678) {
                    CameraMath2.drawTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, helper.colorD * -1673746339, -860148807 * helper.colorC, helper.colorB * 716391559);
                }
            } else if (!RenderContext.paletteMode) {
                // No mirrored choice here: texture coordinates always come from source corners 0,
                // 1 and 3.
                CameraMath2.drawTexturedTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, helper.colorD * -1673746339, helper.colorC * -860148807, helper.colorB * 716391559, x0, x1, x3, y0, y1, y3, w0, w1, w3, helper.textureId * -233451403);
            } else {
                // Palette mode applies the averaged texture to colours D, C, B.
                int slot = CameraMath2.textureLoader.getAverageHsl(helper.textureId * -233451403, 2023322704);
                CameraMath2.drawTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, AbstractRasterizer.scaleLightnessClamped(slot, helper.colorD * -1673746339), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorC * -860148807), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorB * 716391559));
            }
        }
    }

    abstract void drawClipped(RenderTarget target, int pick, int px, int py, int hard, long usageHash);

    abstract void drawProjected(RenderTarget target, int pick, int px, int py, int hard, long usageHash);

    abstract void drawTransformed(RenderTarget target, int pick, int px, int py, int hard, long usageHash);

    abstract void renderTransformed(RenderContext ctx, DrawHelper helper, int px, int py, int tight);

    /**
     * Performs the same projection, culling, picking and drawing as renderQuadFast step for step,
     * so both produce the same output for the same arguments.
     */
    void renderQuadSmooth(RenderContext ctx, DrawHelper helper, int px, int py, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int w0, int w1, int w2, int w3) {
        // Example for y: originY 200, scale 512, y0 -30, w0 256 gives -15360 / 256 = -60, so p0y
        // is 140.
        int p0x = CameraMath2.originX() + (x0 * CameraMath2.scale()) / w0;
        int p0y = CameraMath2.originY() + (y0 * CameraMath2.scale()) / w0;
        int p1x = CameraMath2.originX() + (x1 * CameraMath2.scale()) / w1;
        int p1y = CameraMath2.originY() + (y1 * CameraMath2.scale()) / w1;
        int p2x = CameraMath2.originX() + (x2 * CameraMath2.scale()) / w2;
        int p2y = CameraMath2.originY() + (y2 * CameraMath2.scale()) / w2;
        int p3x = CameraMath2.originX() + (x3 * CameraMath2.scale()) / w3;
        int p3y = CameraMath2.originY() + (y3 * CameraMath2.scale()) / w3;
        // One float depth per corner from computeScale, passed to the drawers in the same corner
        // order as the positions.
        float f0 = ActorUpdater.computeScale(w0, -704186007);
        float f1 = ActorUpdater.computeScale(w1, -704186007);
        float f2 = ActorUpdater.computeScale(w2, -704186007);
        float f3 = ActorUpdater.computeScale(w3, -704186007);

        CameraMath2.state.alpha = 0;

        // A zero result, as when the three corners are collinear, is not greater than 0, so a
        // degenerate half draws nothing.
        if ((p1y - p3y) * (p2x - p3x) - (p1x - p3x) * (p2y - p3y) > 0) {
            CameraMath2.state.clipped = false;
            int limit = CameraMath2.limit();
            // Any of p2x, p3x or p1x outside 0..limit sets clipped for this half.
            if (p2x < 0 || p3x < 0 || p1x < 0 || p2x > limit || p3x > limit || p1x > limit) {
                CameraMath2.state.clipped = true;
            }

            if (ctx.pickEnabled && RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, p2y, p3y, p1y, p2x, p3x, p1x)) {
                ctx.pickX = px;
                ctx.pickY = py;
            }

            // A textureId product of -1 selects the untextured draw, skipped when colorA's product
            // is 12345678.
            if (-1 == -233451403 * helper.textureId) {
                if (12345678 != helper.colorA * -1168172891) {
                    CameraMath2.drawTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, 716391559 * helper.colorB, helper.colorC * -860148807);
                }
            } else if (!RenderContext.paletteMode) {
                // Mirrored quads take texture coordinates from corners 0, 1, 3 for this half;
                // otherwise from 2, 3, 1.
                if (helper.mirrored) {
                    CameraMath2.drawTexturedTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, 716391559 * helper.colorB, helper.colorC * -860148807, x0, x1, x3, y0, y1, y3, w0, w1, w3, helper.textureId * -233451403);
                } else {
                    CameraMath2.drawTexturedTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, helper.colorB * 716391559, helper.colorC * -860148807, x2, x3, x1, y2, y3, y1, w2, w3, w1, -233451403 * helper.textureId);
                }
            } else {
                int slot = CameraMath2.textureLoader.getAverageHsl(-233451403 * helper.textureId, 1107669646);
                CameraMath2.drawTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, AbstractRasterizer.scaleLightnessClamped(slot, helper.colorA * -1168172891), AbstractRasterizer.scaleLightnessClamped(slot, 716391559 * helper.colorB), AbstractRasterizer.scaleLightnessClamped(slot, -860148807 * helper.colorC));
            }
        }

        // Second half p0, p1, p3 is culled independently of the first.
        if ((p3y - p1y) * (p0x - p1x) - (p3x - p1x) * (p0y - p1y) > 0) {
            CameraMath2.state.clipped = false;
            int limit = CameraMath2.limit();
            if (p0x < 0 || p1x < 0 || p3x < 0 || p0x > limit || p1x > limit || p3x > limit) {
                CameraMath2.state.clipped = true;
            }

            if (ctx.pickEnabled && RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, p0y, p1y, p3y, p0x, p1x, p3x)) {
                ctx.pickX = px;
                ctx.pickY = py;
            }

            // Untextured second half uses colours D, C, B and is skipped when colorD's product is
            // 12345678.
            if (-1 == helper.textureId * -233451403) {
                if (helper.colorD * -1673746339 != 12345678) {
                    CameraMath2.drawTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, helper.colorD * -1673746339, -860148807 * helper.colorC, helper.colorB * 716391559);
                }
            } else if (!RenderContext.paletteMode) {
                CameraMath2.drawTexturedTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, helper.colorD * -1673746339, -860148807 * helper.colorC, helper.colorB * 716391559, x0, x1, x3, y0, y1, y3, w0, w1, w3, helper.textureId * -233451403);
            } else {
                // Palette mode for the second half scales colours D, C, B by the texture average.
                int slot = CameraMath2.textureLoader.getAverageHsl(helper.textureId * -233451403, 1448134890);
                CameraMath2.drawTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, AbstractRasterizer.scaleLightnessClamped(slot, helper.colorD * -1673746339), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorC * -860148807), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorB * 716391559));
            }
        }
    }

    /**
     * Same two-triangle pipeline as renderQuadFast and renderQuadSmooth; the split is fixed at p2,
     * p3, p1 then p0, p1, p3 whatever the arguments.
     */
    void renderQuad(RenderContext ctx, DrawHelper helper, int px, int py, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int w0, int w1, int w2, int w3) {
        // Division truncates toward zero, so x0 -100, scale 512, w0 300 gives -51200 / 300 = -170
        // rather than -171.
        int p0x = CameraMath2.originX() + (x0 * CameraMath2.scale()) / w0;
        int p0y = CameraMath2.originY() + (y0 * CameraMath2.scale()) / w0;
        int p1x = CameraMath2.originX() + (x1 * CameraMath2.scale()) / w1;
        int p1y = CameraMath2.originY() + (y1 * CameraMath2.scale()) / w1;
        int p2x = CameraMath2.originX() + (x2 * CameraMath2.scale()) / w2;
        int p2y = CameraMath2.originY() + (y2 * CameraMath2.scale()) / w2;
        int p3x = CameraMath2.originX() + (x3 * CameraMath2.scale()) / w3;
        int p3y = CameraMath2.originY() + (y3 * CameraMath2.scale()) / w3;
        // The per-corner depths come from computeScale and are computed even when both halves end
        // up culled.
        float f0 = ActorUpdater.computeScale(w0, -704186007);
        float f1 = ActorUpdater.computeScale(w1, -704186007);
        float f2 = ActorUpdater.computeScale(w2, -704186007);
        float f3 = ActorUpdater.computeScale(w3, -704186007);

        CameraMath2.state.alpha = 0;

        // Positive signed area draws the first half; zero or negative skips it without touching
        // clipped or the pick position.
        if ((p1y - p3y) * (p2x - p3x) - (p1x - p3x) * (p2y - p3y) > 0) {
            CameraMath2.state.clipped = false;
            int limit = CameraMath2.limit();
            // Clip test covers this half's three x values against 0..limit.
            if (p2x < 0 || p3x < 0 || p1x < 0 || p2x > limit || p3x > limit || p1x > limit) {
                CameraMath2.state.clipped = true;
            }

            // Pick position is recorded before the colour sentinel check, so a suppressed half can
            // still register a hit.
            if (ctx.pickEnabled && RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, p2y, p3y, p1y, p2x, p3x, p1x)) {
                ctx.pickX = px;
                ctx.pickY = py;
            }

            // Untextured first half uses colours A, B, C and is skipped on the 12345678 sentinel.
            if (-1 == -233451403 * helper.textureId) {
                if (12345678 != helper.colorA * -1168172891) {
                    CameraMath2.drawTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, 716391559 * helper.colorB, helper.colorC * -860148807);
                }
            } else if (!RenderContext.paletteMode) {
                // mirrored switches the first half's texture source corners between 0, 1, 3 and 2,
                // 3, 1.
                if (helper.mirrored) {
                    CameraMath2.drawTexturedTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, 716391559 * helper.colorB, helper.colorC * -860148807, x0, x1, x3, y0, y1, y3, w0, w1, w3, helper.textureId * -233451403);
                } else {
                    CameraMath2.drawTexturedTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, helper.colorB * 716391559, helper.colorC * -860148807, x2, x3, x1, y2, y3, y1, w2, w3, w1, -233451403 * helper.textureId);
                }
            } else {
                int slot = CameraMath2.textureLoader.getAverageHsl(-233451403 * helper.textureId, 1354019961);
                CameraMath2.drawTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, AbstractRasterizer.scaleLightnessClamped(slot, helper.colorA * -1168172891), AbstractRasterizer.scaleLightnessClamped(slot, 716391559 * helper.colorB), AbstractRasterizer.scaleLightnessClamped(slot, -860148807 * helper.colorC));
            }
        }

        // The second half shares the p1 to p3 edge, so together with the first it covers the quad
        // p0, p1, p2, p3.
        if ((p3y - p1y) * (p0x - p1x) - (p3x - p1x) * (p0y - p1y) > 0) {
            CameraMath2.state.clipped = false;
            int limit = CameraMath2.limit();
            if (p0x < 0 || p1x < 0 || p3x < 0 || p0x > limit || p1x > limit || p3x > limit) {
                CameraMath2.state.clipped = true;
            }

            if (ctx.pickEnabled && RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, p0y, p1y, p3y, p0x, p1x, p3x)) {
                ctx.pickX = px;
                ctx.pickY = py;
            }

            // Untextured second half draws colours D, C, B unless colorD's product is 12345678.
            if (-1 == helper.textureId * -233451403) {
                if (helper.colorD * -1673746339 != 12345678) {
                    CameraMath2.drawTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, helper.colorD * -1673746339, -860148807 * helper.colorC, helper.colorB * 716391559);
                }
            } else if (!RenderContext.paletteMode) {
                // Texture coordinates for this half always come from corners 0, 1 and 3.
                CameraMath2.drawTexturedTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, helper.colorD * -1673746339, -860148807 * helper.colorC, helper.colorB * 716391559, x0, x1, x3, y0, y1, y3, w0, w1, w3, helper.textureId * -233451403);
            } else {
                int slot = CameraMath2.textureLoader.getAverageHsl(helper.textureId * -233451403, 978275954);
                CameraMath2.drawTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, AbstractRasterizer.scaleLightnessClamped(slot, helper.colorD * -1673746339), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorC * -860148807), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorB * 716391559));
            }
        }
    }

    abstract void renderQuads(RenderContext ctx, DrawHelper helper, int px, int py, int pick, int mode);

    /**
     * Draws the same two halves with the same colours, texture coordinates and tests as
     * renderQuadFast; only the multiplication order inside some arguments differs, which does not
     * change the values.
     */
    void renderQuadAlt(RenderContext ctx, DrawHelper helper, int px, int py, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int w0, int w1, int w2, int w3) {
        // w0 to w3 must all be non-zero, since each divides its corner's coordinates.
        int p0x = CameraMath2.originX() + (x0 * CameraMath2.scale()) / w0;
        int p0y = CameraMath2.originY() + (y0 * CameraMath2.scale()) / w0;
        int p1x = CameraMath2.originX() + (x1 * CameraMath2.scale()) / w1;
        int p1y = CameraMath2.originY() + (y1 * CameraMath2.scale()) / w1;
        int p2x = CameraMath2.originX() + (x2 * CameraMath2.scale()) / w2;
        int p2y = CameraMath2.originY() + (y2 * CameraMath2.scale()) / w2;
        int p3x = CameraMath2.originX() + (x3 * CameraMath2.scale()) / w3;
        int p3y = CameraMath2.originY() + (y3 * CameraMath2.scale()) / w3;
        float f0 = ActorUpdater.computeScale(w0, -704186007);
        float f1 = ActorUpdater.computeScale(w1, -704186007);
        float f2 = ActorUpdater.computeScale(w2, -704186007);
        float f3 = ActorUpdater.computeScale(w3, -704186007);

        // Alpha is reset once before either half is considered.
        CameraMath2.state.alpha = 0;

        // First half p2, p3, p1; a non-positive signed area skips it entirely.
        if ((p1y - p3y) * (p2x - p3x) - (p1x - p3x) * (p2y - p3y) > 0) {
            CameraMath2.state.clipped = false;
            int limit = CameraMath2.limit();
            // clipped becomes true if any of this half's x values is negative or above limit.
            if (p2x < 0 || p3x < 0 || p1x < 0 || p2x > limit || p3x > limit || p1x > limit) {
                CameraMath2.state.clipped = true;
            }

            if (ctx.pickEnabled && RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, p2y, p3y, p1y, p2x, p3x, p1x)) {
                ctx.pickX = px;
                ctx.pickY = py;
            }

            // A textureId product of -1 sends the half to drawTriangle with colours A, B, C unless
            // colorA's product is 12345678.
            if (-1 == -233451403 * helper.textureId) {
                if (12345678 != helper.colorA * -1168172891) {
                    CameraMath2.drawTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, 716391559 * helper.colorB, helper.colorC * -860148807);
                }
            } else if (!RenderContext.paletteMode) {
                // With mirrored set, corners 0, 1, 3 feed the texture coordinates of this half.
                if (helper.mirrored) {
                    CameraMath2.drawTexturedTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, 716391559 * helper.colorB, helper.colorC * -860148807, x0, x1, x3, y0, y1, y3, w0, w1, w3, helper.textureId * -233451403);
                } else {
                    CameraMath2.drawTexturedTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, helper.colorB * 716391559, helper.colorC * -860148807, x2, x3, x1, y2, y3, y1, w2, w3, w1, -233451403 * helper.textureId);
                }
            } else {
                // Palette mode uses the texture's average value for all three colours of this
                // half.
                int slot = CameraMath2.textureLoader.getAverageHsl(-233451403 * helper.textureId, 1243553055);
                CameraMath2.drawTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, AbstractRasterizer.scaleLightnessClamped(slot, helper.colorA * -1168172891), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorB * 716391559), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorC * -860148807));
            }
        }

        // Second half p0, p1, p3 is tested and drawn on its own.
        if ((p3y - p1y) * (p0x - p1x) - (p3x - p1x) * (p0y - p1y) > 0) {
            CameraMath2.state.clipped = false;
            int limit = CameraMath2.limit();
            if (p0x < 0 || p1x < 0 || p3x < 0 || p0x > limit || p1x > limit || p3x > limit) {
                CameraMath2.state.clipped = true;
            }

            if (ctx.pickEnabled && RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, p0y, p1y, p3y, p0x, p1x, p3x)) {
                ctx.pickX = px;
                ctx.pickY = py;
            }

            // Untextured second half: colours D, C, B, skipped on colorD's sentinel.
            if (-1 == helper.textureId * -233451403) {
                if (helper.colorD * -1673746339 != 12345678) {
                    CameraMath2.drawTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, helper.colorD * -1673746339, -860148807 * helper.colorC, helper.colorB * 716391559);
                }
            } else if (!RenderContext.paletteMode) {
                CameraMath2.drawTexturedTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, helper.colorD * -1673746339, helper.colorC * -860148807, helper.colorB * 716391559, x0, x1, x3, y0, y1, y3, w0, w1, w3, helper.textureId * -233451403);
            } else {
                // Palette path for the second half with colours D, C, B.
                int slot = CameraMath2.textureLoader.getAverageHsl(helper.textureId * -233451403, 1429376477);
                CameraMath2.drawTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, AbstractRasterizer.scaleLightnessClamped(slot, helper.colorD * -1673746339), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorC * -860148807), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorB * 716391559));
            }
        }
    }

    /**
     * Draws untextured halves as well: a textureId product of -1 still goes to drawTriangle
     * exactly as in renderQuadFast, whose steps this method repeats.
     */
    void renderQuadTextured(RenderContext ctx, DrawHelper helper, int px, int py, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int w0, int w1, int w2, int w3) {
        int p0x = CameraMath2.originX() + (x0 * CameraMath2.scale()) / w0;
        int p0y = CameraMath2.originY() + (y0 * CameraMath2.scale()) / w0;
        int p1x = CameraMath2.originX() + (x1 * CameraMath2.scale()) / w1;
        int p1y = CameraMath2.originY() + (y1 * CameraMath2.scale()) / w1;
        int p2x = CameraMath2.originX() + (x2 * CameraMath2.scale()) / w2;
        int p2y = CameraMath2.originY() + (y2 * CameraMath2.scale()) / w2;
        int p3x = CameraMath2.originX() + (x3 * CameraMath2.scale()) / w3;
        int p3y = CameraMath2.originY() + (y3 * CameraMath2.scale()) / w3;
        // Each w is converted once and reused by whichever halves are drawn.
        float f0 = ActorUpdater.computeScale(w0, -704186007);
        float f1 = ActorUpdater.computeScale(w1, -704186007);
        float f2 = ActorUpdater.computeScale(w2, -704186007);
        float f3 = ActorUpdater.computeScale(w3, -704186007);

        CameraMath2.state.alpha = 0;

        // Positive signed area for p2, p3, p1 draws the first half.
        if ((p1y - p3y) * (p2x - p3x) - (p1x - p3x) * (p2y - p3y) > 0) {
            CameraMath2.state.clipped = false;
            int limit = CameraMath2.limit();
            if (p2x < 0 || p3x < 0 || p1x < 0 || p2x > limit || p3x > limit || p1x > limit) {
                CameraMath2.state.clipped = true;
            }

            if (ctx.pickEnabled && RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, p2y, p3y, p1y, p2x, p3x, p1x)) {
                ctx.pickX = px;
                ctx.pickY = py;
            }

            // Untextured path uses colours A, B, C, skipped when colorA's product is 12345678.
            if (-1 == -233451403 * helper.textureId) {
                if (12345678 != helper.colorA * -1168172891) {
                    CameraMath2.drawTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, 716391559 * helper.colorB, helper.colorC * -860148807);
                }
            } else if (!RenderContext.paletteMode) {
                // mirrored chooses source corners 0, 1, 3 over 2, 3, 1 for this half's texture
                // coordinates.
                if (helper.mirrored) {
                    CameraMath2.drawTexturedTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, 716391559 * helper.colorB, helper.colorC * -860148807, x0, x1, x3, y0, y1, y3, w0, w1, w3, helper.textureId * -233451403);
                } else {
                    CameraMath2.drawTexturedTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, helper.colorB * 716391559, helper.colorC * -860148807, x2, x3, x1, y2, y3, y1, w2, w3, w1, -233451403 * helper.textureId);
                }
            } else {
                int slot = CameraMath2.textureLoader.getAverageHsl(-233451403 * helper.textureId, 858862548);
                CameraMath2.drawTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, AbstractRasterizer.scaleLightnessClamped(slot, helper.colorA * -1168172891), AbstractRasterizer.scaleLightnessClamped(slot, 716391559 * helper.colorB), AbstractRasterizer.scaleLightnessClamped(slot, -860148807 * helper.colorC));
            }
        }

        // Second half p0, p1, p3, culled independently.
        if ((p3y - p1y) * (p0x - p1x) - (p3x - p1x) * (p0y - p1y) > 0) {
            CameraMath2.state.clipped = false;
            int limit = CameraMath2.limit();
            if (p0x < 0 || p1x < 0 || p3x < 0 || p0x > limit || p1x > limit || p3x > limit) {
                CameraMath2.state.clipped = true;
            }

            if (ctx.pickEnabled && RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, p0y, p1y, p3y, p0x, p1x, p3x)) {
                ctx.pickX = px;
                ctx.pickY = py;
            }

            // Untextured second half: colours D, C, B unless colorD's product is 12345678.
            if (-1 == helper.textureId * -233451403) {
                if (helper.colorD * -1673746339 != 12345678) {
                    CameraMath2.drawTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, helper.colorD * -1673746339, -860148807 * helper.colorC, helper.colorB * 716391559);
                }
            } else if (!RenderContext.paletteMode) {
                CameraMath2.drawTexturedTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, helper.colorD * -1673746339, -860148807 * helper.colorC, helper.colorB * 716391559, x0, x1, x3, y0, y1, y3, w0, w1, w3, helper.textureId * -233451403);
            } else {
                // Palette mode scales colours D, C, B by the texture average.
                int slot = CameraMath2.textureLoader.getAverageHsl(helper.textureId * -233451403, 1676836481);
                CameraMath2.drawTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, AbstractRasterizer.scaleLightnessClamped(slot, helper.colorD * -1673746339), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorC * -860148807), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorB * 716391559));
            }
        }
    }

    /**
     * Same projection and two-half drawing as renderQuadFast, inside a try that rethrows any
     * RuntimeException through ExceptionWrapper labelled ln.ae(). A pickEnabled of 17 or less
     * throws IllegalStateException as soon as the second half faces the camera and on many
     * first-half paths, so callers pass a value above 17.
     */
    void renderQuadChecked(RenderContext ctx, DrawHelper helper, int px, int py, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int w0, int w1, int w2, int w3, byte pickEnabled) {
        try {
            int p0x = CameraMath2.originX() + (x0 * CameraMath2.scale()) / w0;
            int p0y = CameraMath2.originY() + (y0 * CameraMath2.scale()) / w0;
            int p1x = CameraMath2.originX() + (x1 * CameraMath2.scale()) / w1;
            int p1y = CameraMath2.originY() + (y1 * CameraMath2.scale()) / w1;
            int p2x = CameraMath2.originX() + (x2 * CameraMath2.scale()) / w2;
            int p2y = CameraMath2.originY() + (y2 * CameraMath2.scale()) / w2;
            int p3x = CameraMath2.originX() + (x3 * CameraMath2.scale()) / w3;
            int p3y = CameraMath2.originY() + (y3 * CameraMath2.scale()) / w3;
            float f0 = ActorUpdater.computeScale(w0, -704186007);
            float f1 = ActorUpdater.computeScale(w1, -704186007);
            float f2 = ActorUpdater.computeScale(w2, -704186007);
            float f3 = ActorUpdater.computeScale(w3, -704186007);

            CameraMath2.state.alpha = 0;

            // First half p2, p3, p1 uses the same winding test as the other quad methods.
            if ((p1y - p3y) * (p2x - p3x) - (p1x - p3x) * (p2y - p3y) > 0) {
                CameraMath2.state.clipped = false;
                int limit = CameraMath2.limit();
                // The nested tests leave clipped true exactly when p2x, p3x or p1x is below 0 or
                // above limit, matching the single OR test in renderQuadFast.
                if (p2x >= 0 && p3x >= 0) {
                    if (pickEnabled <= 17) {
                        throw new IllegalStateException();
                    }
                    if (p1x >= 0) {
                        if (pickEnabled <= 17) {
                            throw new IllegalStateException();
                        }
                        if (p2x <= limit && p3x <= limit) {
                            if (p1x > limit) {
                                if (pickEnabled <= 17) {
                                    throw new IllegalStateException();
                                }
                                CameraMath2.state.clipped = true;
                            }
                        } else {
                            CameraMath2.state.clipped = true;
                        }
                    } else {
                        CameraMath2.state.clipped = true;
                    }
                } else {
                    CameraMath2.state.clipped = true;
                }

                // With picking on, a testPick hit on this half stores px and py in the context.
                if (ctx.pickEnabled) {
                    if (pickEnabled <= 17) {
                        throw new IllegalStateException();
                    }
                    if (RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, p2y, p3y, p1y, p2x, p3x, p1x)) {
                        if (pickEnabled <= 17) {
                            return;
                        }
                        ctx.pickX = px;
                        ctx.pickY = py;
                    }
                }

                // A textureId product of -1 selects the untextured draw, skipped when colorA's
                // product is 12345678.
                if (-1 == -233451403 * helper.textureId) {
                    if (pickEnabled <= 17) {
                        throw new IllegalStateException();
                    }
                    if (12345678 != helper.colorA * -1168172891) {
                        CameraMath2.drawTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, 716391559 * helper.colorB, helper.colorC * -860148807);
                    }
                } else if (!RenderContext.paletteMode) {
                    if (pickEnabled <= 17) {
                        throw new IllegalStateException();
                    }
                    // mirrored picks texture corners 0, 1, 3; otherwise 2, 3, 1.
                    if (helper.mirrored) {
                        CameraMath2.drawTexturedTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, helper.colorB * 716391559, helper.colorC * -860148807, x0, x1, x3, y0, y1, y3, w0, w1, w3, helper.textureId * -233451403);
                    } else {
                        CameraMath2.drawTexturedTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, helper.colorA * -1168172891, helper.colorB * 716391559, helper.colorC * -860148807, x2, x3, x1, y2, y3, y1, w2, w3, w1, -233451403 * helper.textureId);
                    }
                } else {
                    // Palette mode scales colours A, B, C by the texture's average value.
                    int slot = CameraMath2.textureLoader.getAverageHsl(-233451403 * helper.textureId, 1740223318);
                    CameraMath2.drawTriangle(p2y, p3y, p1y, p2x, p3x, p1x, f2, f3, f1, AbstractRasterizer.scaleLightnessClamped(slot, helper.colorA * -1168172891), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorB * 716391559), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorC * -860148807));
                }
            }

            // Second half p0, p1, p3; a value of 17 or less throws here before any of its state is
            // written.
            if ((p3y - p1y) * (p0x - p1x) - (p3x - p1x) * (p0y - p1y) > 0) {
                if (pickEnabled <= 17) {
                    throw new IllegalStateException();
                }
                CameraMath2.state.clipped = false;
                int limit = CameraMath2.limit();
                // As in the first half, the nested tests set clipped exactly when p0x, p1x or p3x
                // lies outside 0..limit.
                if (p0x >= 0) {
                    if (pickEnabled <= 17) {
                        throw new IllegalStateException();
                    }
                    if (p1x >= 0) {
                        if (pickEnabled <= 17) {
                            throw new IllegalStateException();
                        }
                        if (p3x >= 0) {
                            if (pickEnabled <= 17) {
                                throw new IllegalStateException();
                            }
                            if (p0x <= limit) {
                                if (pickEnabled <= 17) {
                                    throw new IllegalStateException();
                                }
                                if (p1x <= limit) {
                                    if (pickEnabled <= 17) {
                                        throw new IllegalStateException();
                                    }
                                    if (p3x > limit) {
                                        if (pickEnabled <= 17) {
                                            throw new IllegalStateException();
                                        }
                                        CameraMath2.state.clipped = true;
                                    }
                                } else {
                                    CameraMath2.state.clipped = true;
                                }
                            } else {
                                CameraMath2.state.clipped = true;
                            }
                        } else {
                            CameraMath2.state.clipped = true;
                        }
                    } else {
                        CameraMath2.state.clipped = true;
                    }
                } else {
                    CameraMath2.state.clipped = true;
                }

                // Pick test for the second half uses its own corners p0, p1, p3.
                if (ctx.pickEnabled) {
                    if (pickEnabled <= 17) {
                        throw new IllegalStateException();
                    }
                    if (RenderContext.testPick(ctx.pickBuffer, ctx.pickStride, p0y, p1y, p3y, p0x, p1x, p3x)) {
                        if (pickEnabled <= 17) {
                            throw new IllegalStateException();
                        }
                        ctx.pickX = px;
                        ctx.pickY = py;
                    }
                }

                // Untextured second half draws colours D, C, B unless colorD's product is
                // 12345678.
                if (-1 == helper.textureId * -233451403) {
                    if (pickEnabled <= 17) {
                        return;
                    }
                    if (helper.colorD * -1673746339 != 12345678) {
                        CameraMath2.drawTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, helper.colorD * -1673746339, -860148807 * helper.colorC, helper.colorB * 716391559);
                    }
                } else if (!RenderContext.paletteMode) {
                    if (pickEnabled <= 17) {
                        throw new IllegalStateException();
                    }
                    // Texture coordinates for this half always come from corners 0, 1 and 3.
                    CameraMath2.drawTexturedTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, helper.colorD * -1673746339, -860148807 * helper.colorC, helper.colorB * 716391559, x0, x1, x3, y0, y1, y3, w0, w1, w3, helper.textureId * -233451403);
                } else {
                    int slot = CameraMath2.textureLoader.getAverageHsl(helper.textureId * -233451403, 1032553969);
                    CameraMath2.drawTriangle(p0y, p1y, p3y, p0x, p1x, p3x, f0, f1, f3, AbstractRasterizer.scaleLightnessClamped(slot, helper.colorD * -1673746339), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorC * -860148807), AbstractRasterizer.scaleLightnessClamped(slot, helper.colorB * 716391559));
                }
            }
        } catch (RuntimeException e) {
            // Any failure from projection, guards or drawing leaves wrapped with label ln.ae().
            throw ExceptionWrapper.wrap(e, "ln.ae(" + ')');
        }
    }

    /**
     * Looks up the widget for group and child, runs its action handler through a MenuEvent if it
     * has one, then stores slot, group, child and value in static fields and passes the widget to
     * TriBoolValue.markPlayerVisible. The stores and the final call happen even when no widget is
     * found, in which case null is passed on. A non-zero guard throws IllegalStateException
     * whenever the widget exists; all failures leave wrapped with label ln.lc().
     */
    static void applyClientSettings(int group, int child, int value, int slot, byte guard) {
        try {
            Widget2 widget = Mode.renderer.getWidget(group, child, (byte) 12);
            if (null != widget) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                // Only a widget with an action handler gets a MenuEvent; the event carries both
                // the widget and the handler before runScript is called.
                if (widget.actionHandler != null) {
                    if (guard != 0) {
                        throw new IllegalStateException();
                    }
                    MenuEvent event = new MenuEvent();
                    event.widget = widget;
                    event.handler = widget.actionHandler;
                    VarpBits.runScript(event, 500000, 50, -2064640584);
                }
            }

            // Each stored value is multiplied by a fixed int constant, with overflow wrapping, so
            // these fields do not hold the raw arguments.
            client.pendingSlot = slot * 1460628217;
            // isSpellSelected is set to true on every call that reaches this point, whether or not
            // a widget was found.
            client.isSpellSelected = true;
            ChatMessage.pendingGroup = 970534027 * group;
            client.pendingChild = -330305459 * child;
            ScriptCode.counter = value * 1665755079;
            // widget is still null here when the lookup found nothing.
            TriBoolValue.markPlayerVisible(widget, -266443993);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ln.lc(" + ')');
        }
    }

    /**
     * Returns the bytes held by value: null for null, the array itself or a copy for byte[], or
     * the wrapper's bytes for a DataBuffer2. Any other type throws IllegalArgumentException,
     * wrapped like every failure here. A non-negative guard throws IllegalStateException on every
     * otherwise successful path, so callers pass a negative one.
     */
    public static byte[] toBytes(Object value, boolean copy, byte guard) {
        // Every return sits behind a guard test, so the null, array and DataBuffer2 cases all
        // depend on the guard being negative.
        try {
            if (value == null) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                return null;
            }
            if (value instanceof byte[]) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                byte[] bytes = (byte[]) value;
                // Without copy the caller gets the same array instance, so writes through either
                // reference are seen by both.
                if (copy) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    return PlayerColorOverride.copyArray(bytes, (byte) 52);
                }
                return bytes;
            }
            if (value instanceof DataBuffer2) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                // DataBuffer2 supplies its own bytes through its toBytes method.
                return ((DataBuffer2) value).toBytes((byte) -7);
            }
            throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ln.ad(" + ')');
        }
    }

    /**
     * Sends a CLAN_RANK packet for the member at slot in clan channel index, only when the channel
     * exists, slot lies within 0..size-1 and that member's rsRank is -1. A missing channel, an
     * out-of-range slot or a member with another rank sends nothing. A guard of 219899572 or less
     * throws IllegalStateException on every path except a negative slot, so callers pass a larger
     * value.
     */
    static final void sendSlotAction(int index, int slot, int guard) {
        try {
            // index must be within clanChannels; an out-of-range index throws
            // ArrayIndexOutOfBoundsException, which the catch wraps.
            if (null == client.clanChannels[index]) {
                if (guard <= 219899572) {
                    throw new IllegalStateException();
                }
                return;
            }
            // A negative slot skips the whole block and returns normally without sending.
            if (slot >= 0) {
                if (guard <= 219899572) {
                    throw new IllegalStateException();
                }
                // size is checked before get, so slot runs from 0 to size - 1; for example size 5
                // accepts slots 0 to 4.
                if (slot < client.clanChannels[index].size(-2115902013)) {
                    ClanMember member = (ClanMember) client.clanChannels[index].clanMembers.get(slot);
                    // A member whose rsRank is anything other than -1 returns without sending.
                    if (-1 != member.rsRank) {
                        if (guard <= 219899572) {
                            throw new IllegalStateException();
                        }
                        return;
                    }
                    // The packet is built with the writer's ISAAC cipher before its fields are
                    // written.
                    OutgoingPacket packet = ChatState.newBuffer(PacketType.CLAN_RANK, client.packetWriter.isaacCipher, (short) 32586);
                    // The leading byte is a size: 3 for the index byte and slot short written
                    // next, and the username's encoded length for the name after them.
                    packet.buffer.writeByte(3 + NumberUtil.mix(member.username.encodedLength(312150816), 2041978515), 388685994);
                    // After the size byte come the channel index as a byte, the slot as a short
                    // and then the member's display name.
                    packet.buffer.writeByte(index, -1146746385);
                    packet.buffer.writeShort(slot, -483447719);
                    packet.buffer.writeStringValue(member.username.getDisplayName(0), 19395154);
                    // queueNode hands the finished packet to the client's packet writer; the
                    // method returns straight after.
                    client.packetWriter.queueNode(packet, (byte) 107);
                    return;
                }
                // A slot at or beyond the channel size falls through to here and sends nothing.
                if (guard <= 219899572) {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException e) {
            // Every failure, including the guard's IllegalStateException, leaves wrapped with
            // label ln.ox().
            throw ExceptionWrapper.wrap(e, "ln.ox(" + ')');
        }
    }
}
