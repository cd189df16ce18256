/*
 * Holds one packet's floor points for a FloorSetup and turns them into a curve over a float
 * buffer. computeCurve first replaces each coded y residue with an absolute y predicted from
 * neighbor points and marks the drawn points in stepFlags. It then sorts the three parallel arrays
 * by x with quickSort, draws a line between consecutive drawn points through setup.renderLine, and
 * multiplies the rest of the buffer by the amplitude of the last point. The arrays are rewritten
 * in place, so the residues are gone after one call. drawMessageBox is a separate static routine
 * that draws a text box on screen.
 */
package unnamed;

public class VorbisFloor1 {

    FloorSetup setup;

    /**
     * Returned unchanged by all three flag getters.
     */
    boolean flagged;

    /**
     * X position of each point, index-aligned with yValues and stepFlags; quickSort reorders all
     * three together.
     */
    int[] xValues;

    /**
     * Coded residues on entry to computeCurve and absolute ys after its first pass.
     */
    int[] yValues;

    /**
     * Whether each point takes part in the drawn curve; filled by computeCurve.
     */
    boolean[] stepFlags;

    public static final int DEFAULT_RANGE = 65;
    static final int MIN_LOOKUP = 1;
    static final int MAX_LOOKUP = 9;
    static final int ARRAY_SIZE_HINT = 26;

    VorbisFloor1(FloorSetup setup, boolean flagged, int[] xValues, int[] yValues, boolean[] stepFlags) {
        this.setup = setup;
        this.flagged = flagged;
        this.xValues = xValues;
        this.yValues = yValues;
        this.stepFlags = stepFlags;
    }

    /**
     * n is the number of buffer samples to cover; a line reaching n ends the drawing early.
     */
    void computeCurve(float[] buffer, int n, int check) {
        try {
            int cyclecount2 = setup.xList.length;
            // multiplier must be at least 1 to index ranges; range bounds the absolute y values.
            int range = FloorSetup.ranges[setup.multiplier - 1];

            // The first two points are always drawn.
            stepFlags[0] = stepFlags[1] = true;

            for (int current = 2; current < cyclecount2; current++) {
                if (check == -656480107) {
                    throw new IllegalStateException();
                }
                int low = setup.lowNeighbor(xValues, current);
                int high = setup.highNeighbor(xValues, current);
                int predicted = setup.predictY(xValues[low], yValues[low], xValues[high], yValues[high], xValues[current]);

                int value = yValues[current];
                // highroom and lowroom are the distances from the prediction to the top of range
                // and to 0; room is twice the smaller.
                int highroom = range - predicted;
                int lowroom = predicted;
                int minRoom;
                if (highroom < lowroom) {
                    if (check == -656480107) {
                        throw new IllegalStateException();
                    }
                    minRoom = highroom;
                } else {
                    minRoom = lowroom;
                }
                int room = minRoom << 1;

                // A nonzero residue marks this point and both points it was predicted from as
                // drawn.
                if (value != 0) {
                    if (check == -656480107) {
                        throw new IllegalStateException();
                    }
                    stepFlags[high] = true;
                    stepFlags[low] = true;
                    stepFlags[current] = true;

                    // Past room, the residue is an offset into the larger side only. Example:
                    // range 256 and predicted 250 give highroom 6 and room 12, so value 20 gives
                    // 250 - 20 + 6 - 1 = 235.
                    if (value >= room) {
                        if (check == -656480107) {
                            throw new IllegalStateException();
                        }
                        if (highroom > lowroom) {
                            if (check == -656480107) {
                                throw new IllegalStateException();
                            }
                            yValues[current] = value - lowroom + predicted;
                        } else {
                            yValues[current] = predicted - value + highroom - 1;
                        }
                    } else if (0 != (value & 1)) {
                        if (check == -656480107) {
                            throw new IllegalStateException();
                        }
                        /* odd value */
                        yValues[current] = predicted - ((value + 1) / 2);
                    } else {
                        /* even value */
                        yValues[current] = predicted + (value / 2);
                    }

                } else {
                    // Residue 0 puts the point on the prediction and leaves it out of the drawn
                    // line.
                    stepFlags[current] = false;
                    yValues[current] = predicted;
                }
            }

            // Sorting by x lets lines be drawn left to right, with each y and flag moving with its
            // x.
            quickSort(0, cyclecount2 - 1, (byte) -20);

            /* render the lines */
            int hx = 0;
            // Drawing starts at x 0 with the first point's y scaled by multiplier.
            int hy = yValues[0] * setup.multiplier;

            for (int i = 1; i < cyclecount2; i++) {
                if (check == -656480107) {
                    throw new IllegalStateException();
                }
                // Undrawn points are skipped, so each line joins the previous drawn point to this
                // one.
                if (stepFlags[i]) {
                    int lx = hx;
                    int ly = hy;
                    hx = xValues[i];
                    hy = yValues[i] * setup.multiplier;
                    setup.renderLine(lx, ly, hx, hy, buffer, n);
                    // Once a line reaches n the buffer is covered, and the tail scaling is
                    // skipped.
                    if (hx >= n) {
                        if (check == -656480107) {
                            throw new IllegalStateException();
                        }
                        return;
                    }
                }
            }

            // scale the rest of the buffer by the last point's amplitude
            int c = hx;
            // hy indexes FloorSetup.amplitudes, so the last scaled y must lie within that table.
            float last = FloorSetup.amplitudes[hy];
            for (int i = c; i < n; i++) {
                if (check == -656480107) {
                    return;
                }
                buffer[i] *= last;
            }
        } catch (RuntimeException e) {
            // Wraps any runtime failure, with a fixed tag, through ExceptionWrapper.
            throw ExceptionWrapper.wrap(e, "ce.aq(" + ')');
        }
    }

    /**
     * Draws message in a filled, outlined box near the top-left corner and pushes that area to the
     * screen; returns at once when client.displayEnabled is false.
     */
    static final void drawMessageBox(String message, boolean fullRedraw, byte check) {
        try {
            if (!client.displayEnabled) {
                if (check <= 52) {
                    return;
                }
                return;
            }
            int padding = 4;
            // Text starts at 10,10, and the box extends padding pixels beyond it on every side.
            int x = padding + 6;
            int y = 6 + padding;
            // Width and line count come from wrapping at 250 pixels, with 13 pixels per line.
            int width = Fonts.overheadFont.wrappedWidth(message, 250);
            int height = Fonts.overheadFont.lineCount(message, 250) * 13;
            Rasterizer2.fillRectangle(x - padding, y - padding, padding + (padding + width), padding + height + padding, 0);
            Rasterizer2.drawRect(x - padding, y - padding, padding + (width + padding), height + padding + padding, 16777215);
            Fonts.overheadFont.drawLines(message, x, y, width, height, 16777215, -1, 1, 1, 0);
            Priority2.invalidateRootWidgets(x - padding, y - padding, width + padding + padding, padding + (height + padding), -1432699417);
            // fullRedraw draws the whole raster buffer from 0,0; otherwise only the text
            // rectangle, without the padding, is repainted.
            if (fullRedraw) {
                if (check <= 52) {
                    return;
                }
                Screen.rasterBuffer.draw(0, 0, -1877835118);
            } else {
                Screen.rasterBuffer.repaintArea(x, y, width, height);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ce.jh(" + ')');
        }
    }

    /**
     * Sorts xValues over l..h inclusive, moving the matching yValues and stepFlags entries with
     * each x. The first element is the pivot; every smaller x is moved in front of it, then the
     * pivot is placed and both sides recurse. Example: x 5, 2, 8, 1 becomes 2, 1, 5, 8 after one
     * pass, then 2, 1 is sorted.
     */
    void quickSort(int l, int h, byte check) {
        try {
            // Ranges of zero or one element are already sorted.
            if (l >= h) {
                return;
            }

            int pivot = l;
            int i = 1 + pivot;
            int j = h;
            int xValue = xValues[pivot];
            int yValue = yValues[pivot];
            boolean step = stepFlags[pivot];

            for (; i <= j; i++) {
                if (check >= 0) {
                    throw new IllegalStateException();
                }

                int b = xValues[i];

                // Equal x values stay to the right of the pivot.
                if (b < xValue) {
                    if (check >= 0) {
                        throw new IllegalStateException();
                    }
                    // Puts the smaller point in the pivot slot, shifts the pivot slot one right
                    // and moves its occupant to slot i; the pivot's own values wait in locals
                    // until the end.
                    xValues[pivot] = b;
                    yValues[pivot] = yValues[i];
                    stepFlags[pivot] = stepFlags[i];
                    pivot += 1;
                    xValues[i] = xValues[pivot];
                    yValues[i] = yValues[pivot];
                    stepFlags[i] = stepFlags[pivot];
                }
            }

            xValues[pivot] = xValue;
            yValues[pivot] = yValue;
            stepFlags[pivot] = step;

            quickSort(l, pivot - 1, (byte) -79);
            quickSort(pivot + 1, h, (byte) -48);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ce.ag(" + ')');
        }
    }

    /**
     * Returns flagged, as do isFlagged and wasFlagged.
     */
    boolean checkFlagged(short unusedVariable) {
        try {
            return flagged;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ce.ad(" + ')');
        }
    }

    boolean isFlagged() {
        return flagged;
    }

    boolean wasFlagged() {
        return flagged;
    }

    /**
     * Same partition as quickSort without the exception wrapping; the recursion continues in
     * quickSort.
     */
    void sortRange(int l, int h) {
        if (l >= h) {
            return;
        }

        int pivot = l;
        int i = pivot + 1;
        int j = h;
        int xValue = xValues[pivot];
        int yValue = yValues[pivot];
        boolean step = stepFlags[pivot];

        for (; i <= j; i++) {

            int b = xValues[i];

            if (b < xValue) {
                xValues[pivot] = b;
                yValues[pivot] = yValues[i];
                stepFlags[pivot] = stepFlags[i];
                pivot += 1;
                xValues[i] = xValues[pivot];
                yValues[i] = yValues[pivot];
                stepFlags[i] = stepFlags[pivot];
            }
        }

        xValues[pivot] = xValue;
        yValues[pivot] = yValue;
        stepFlags[pivot] = step;

        quickSort(l, pivot - 1, (byte) -78);
        quickSort(pivot + 1, h, (byte) -85);
    }

    /**
     * Same decoding and drawing as computeCurve, without the check argument or the exception
     * wrapping.
     */
    void computeCurveFast(float[] buffer, int n) {

        int cyclecount2 = setup.xList.length;
        int range = FloorSetup.ranges[setup.multiplier - 1];

        stepFlags[0] = stepFlags[1] = true;

        for (int current = 2; current < cyclecount2; current++) {
            int low = setup.lowNeighbor(xValues, current);
            int high = setup.highNeighbor(xValues, current);
            int predicted = setup.predictY(xValues[low], yValues[low], xValues[high], yValues[high], xValues[current]);

            int value = yValues[current];
            int highroom = range - predicted;
            int lowroom = predicted;
            // Twice the smaller of the two distances, as in computeCurve.
            int room = (highroom < lowroom ? highroom : lowroom) << 1;

            if (value != 0) {
                stepFlags[high] = true;
                stepFlags[low] = true;
                stepFlags[current] = true;

                if (value >= room) {
                    if (highroom > lowroom) {
                        yValues[current] = value - lowroom + predicted;
                    } else {
                        yValues[current] = predicted - value + highroom - 1;
                    }
                } else if (0 != (value & 1)) {
                    /* odd value */
                    yValues[current] = predicted - ((value + 1) / 2);
                } else {
                    /* even value */
                    yValues[current] = predicted + (value / 2);
                }

            } else {
                stepFlags[current] = false;
                yValues[current] = predicted;
            }
        }

        quickSort(0, cyclecount2 - 1, (byte) -100);

        /* render the lines */
        int hx = 0;
        int hy = yValues[0] * setup.multiplier;

        for (int i = 1; i < cyclecount2; i++) {
            if (stepFlags[i]) {
                int lx = hx;
                int ly = hy;
                hx = xValues[i];
                hy = yValues[i] * setup.multiplier;
                setup.renderLine(lx, ly, hx, hy, buffer, n);
                // Returning here also skips the tail scaling, as in computeCurve.
                if (hx >= n) {
                    return;
                }
            }
        }

        // scale the rest of the buffer by the last point's amplitude
        int c = hx;
        float last = FloorSetup.amplitudes[hy];
        for (int i = c; i < n; i++) {
            buffer[i] *= last;
        }
    }

}
