/*
 * Draws one layer of a widget tree into the 2D rasterizer and recurses into nested layers, so that
 * a single top-level call paints a whole interface. drawWidgetTree walks a widget array, keeps the
 * entries whose parent value matches the requested root, works out each one's screen position and
 * clipped bounds, and then dispatches on the widget type to draw containers, rectangles, text,
 * sprites, models, tooltips, lines, text inputs or web content. Containers call drawWidgetTree
 * again with their own id as root, their clipped bounds as the new clip and their scroll offsets
 * subtracted from the origin. State shared across calls lives in client statics (root slot arrays,
 * dirty flags, drag and hover fields) and in the Rasterizer2 clip, which every branch that narrows
 * it puts back to the layer's rectangle. The class also carries a layer index and two offsets set
 * by its constructor.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapDecoration;

public class WidgetRenderer implements RSWorldMapDecoration {
    /**
     * Paints the widgets of one layer inside the clip rectangle l, t, r, b, with xoff and yoff as
     * the layer's origin. scrollOff is -1 for a top-level call, which claims a new root slot for
     * each drawn widget; nested calls pass the parent's slot, so a whole subtree shares one dirty
     * flag. guard is only tested: when it is zero or less, many branches throw
     * IllegalStateException or run the post-render hook and return early. The recursive calls
     * below pass 24, 99 and 118, so those branches are not taken from within this method.
     */
    static final void drawWidgetTree(Widget2[] widgets, int root, int l, int t, int r, int b,
            int xoff, int yoff, int scrollOff, byte guard) {
        // The pre-render hook runs before any clipping or drawing. The post-render hook runs at
        // the normal end and on every early return, but not when a RuntimeException escapes to the
        // catch block.
        client.preRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
        try {
            // The layer clip is set once here and restored with the same arguments after each
            // branch that draws through a narrower clip or recurses, so a widget never inherits
            // the clip left by its previous sibling.
            Rasterizer2.setClip(l, t, r, b);
            CameraMath2.resetRasterClipping();
            // Array order is paint order: a later entry is drawn over an earlier one, and the
            // children of a container are painted before the widgets that follow it.
            for (int index = 0; index < widgets.length; ++index) {
                if (guard <= 0) throw new IllegalStateException();
                Widget2 widget = widgets[index];
                if (widget == null) {
                    if (guard <= 0) throw new IllegalStateException();
                    continue;
                }
                // Only widgets whose parent value equals root belong to this layer. When root is
                // the constant -1412584499, a widget from another parent is still drawn if it is
                // the clicked widget, which lets a dragged widget be painted outside its own
                // layer.
                if (root != widget.parentId * 222435761) {
                    if (guard <= 0) throw new IllegalStateException();
                    if (-1412584499 != root) continue;
                    if (guard <= 0) {
                        client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                        return;
                    }
                    if (client.clickedWidget != widget) continue;
                }
                int drawIndex;
                // In a top-level call each widget records its position and size in the next free
                // root slot, and drawIndex becomes one less than the updated rootWidgetCount
                // value. That index is used later for the dirty check and is passed down to the
                // widget's children.
                if (-1 == scrollOff) {
                    client.rootWidgetXs[-1895328209 * client.rootWidgetCount] = xoff + widget.relX * -2062618881;
                    client.rootWidgetYs[-1895328209 * client.rootWidgetCount] = yoff + 1102193885 * widget.relY;
                    client.rootWidgetWidths[-1895328209 * client.rootWidgetCount] = -616855855 * widget.width;
                    client.rootWidgetHeights[-1895328209 * client.rootWidgetCount] = -1888969631 * widget.height;
                    drawIndex = (client.rootWidgetCount -= 1171820337) * -1895328209 - 1;
                } else {
                    // A nested call reuses the slot of the top-level ancestor, so redraw decisions
                    // are made per top-level widget and not per child.
                    drawIndex = scrollOff;
                }
                // rootIndex, lastCycle and onCycle are applied before any of the skips below, so a
                // widget that is skipped as hidden is still stamped for this cycle.
                widget.rootIndex = drawIndex * -794000477;
                widget.lastCycle = client.cycle * 827650317;
                widget.onCycle(-1);
                if (widget.scrollable) {
                    if (guard <= 0) {
                        client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                        return;
                    }
                    // A scrollable widget that TextUtils2.isFlagged reports is dropped here,
                    // before its bounds, opcode handling or children are processed.
                    if (TextUtils2.isFlagged(widget, 499178332)) {
                        if (guard <= 0) {
                            client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                            return;
                        }
                        continue;
                    }
                }
                // A positive opcode updates the scene camera from the widget before its position
                // is read; the opcode values handled further down also have this effect.
                if (widget.opcode * 650299475 > 0) {
                    if (guard <= 0) throw new IllegalStateException();
                    ClientUtil.updateSceneCamera(widget, -1265045225);
                }
                int xpos = xoff + widget.relX * -2062618881;
                int ypos = yoff + widget.relY * 1102193885;
                // transa is a local copy of the widget's transparency, so the drag branch can
                // override it for this draw without changing the widget.
                int transa = widget.transparency * 1049665797;
                // The clicked widget takes special handling. Inside a nested layer a non-static
                // one is not drawn here: its layer array and origin go into DragLayer, DragOriginX
                // and DragOriginY and the loop moves on, so it can be drawn later by a call whose
                // root is the constant that accepts the clicked widget.
                if (client.clickedWidget == widget) {
                    if (guard <= 0) throw new IllegalStateException();
                    if (root != -1412584499) {
                        if (guard <= 0) throw new IllegalStateException();
                        if (!widget.isStatic) {
                            if (guard <= 0) {
                                client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                                return;
                            }
                            DragLayer.widgets = widgets;
                            DragOriginX.value = xoff * 1339264455;
                            DragOriginY.value = yoff * -1438834805;
                            continue;
                        }
                    }
                    if (client.isDraggingWidget) {
                        if (guard <= 0) {
                            client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                            return;
                        }
                        // While a drag is in progress and has moved, the drawn position follows
                        // the mouse minus the grab offset instead of the widget's own position.
                        if (client.widgetDragMoved) {
                            if (guard <= 0) {
                                client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                                return;
                            }
                            int dragX = 480166059 * MouseState.mouseX - -1867510069 * client.dragOffsetX;
                            int dragY = -167698723 * MouseState.mouseY - client.dragOffsetY * 85940377;
                            // The dragged widget is clamped inside the box formed by dragBoundsX,
                            // dragBoundsY and the size of dragBoundsWidget. For example, with a
                            // box left of 10 and width 100 and a widget width of 30, a
                            // mouse-derived x of 90 gives 90 + 30 > 110, so x becomes 10 + 100 -
                            // 30 = 80.
                            if (dragX < -979253241 * client.dragBoundsX) {
                                if (guard <= 0) throw new IllegalStateException();
                                dragX = -979253241 * client.dragBoundsX;
                            }
                            if (dragX + widget.width * -616855855 > client.dragBoundsWidget.width * -616855855
                                    + -979253241 * client.dragBoundsX) {
                                if (guard <= 0) throw new IllegalStateException();
                                dragX = client.dragBoundsX * -979253241 + client.dragBoundsWidget.width * -616855855
                                        - widget.width * -616855855;
                            }
                            // Vertical clamping follows the same rule: the top edge first, then
                            // the bottom edge, so a widget taller than the box ends up with its
                            // bottom aligned to the box bottom.
                            if (dragY < 857685933 * client.dragBoundsY) {
                                if (guard <= 0) throw new IllegalStateException();
                                dragY = client.dragBoundsY * 857685933;
                            }
                            if (dragY + widget.height * -1888969631 > client.dragBoundsY * 857685933
                                    + client.dragBoundsWidget.height * -1888969631) {
                                dragY = client.dragBoundsWidget.height * -1888969631 + client.dragBoundsY * 857685933
                                        - widget.height * -1888969631;
                            }
                            xpos = dragX;
                            ypos = dragY;
                        }
                    }
                    // A non-static clicked widget is drawn with transparency 128, which the alpha
                    // branches below turn into 256 - 128 = 128, about half strength.
                    if (!widget.isStatic) {
                        if (guard <= 0) throw new IllegalStateException();
                        transa = 128;
                    }
                }
                int boundsLeft;
                int boundsTop;
                int boundsRight;
                int boundsBottom;
                // The bounds are the widget's rectangle intersected with the layer clip.
                // Containers use them as their children's clip, and scrollable widgets are culled
                // when they come out empty.
                if (widget.type * 505032615 == 9) {
                    if (guard <= 0) throw new IllegalStateException();
                    int x1 = xpos;
                    int y1 = ypos;
                    int x2 = xpos + widget.width * -616855855;
                    int y2 = ypos + widget.height * -1888969631;
                    // A line widget may have a negative width or height, so its endpoints are
                    // sorted to make x1 <= x2 and y1 <= y2 before the intersection.
                    if (x2 < x1) {
                        if (guard <= 0) {
                            client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                            return;
                        }
                        int temp = x1;
                        x1 = x2;
                        x2 = temp;
                    }
                    if (y2 < y1) {
                        if (guard <= 0) throw new IllegalStateException();
                        int temp = y1;
                        y1 = y2;
                        y2 = temp;
                    }
                    // Each far edge grows by one so the last pixel of the line is inside the
                    // bounds. A vertical line with x1 = x2 = 50 gets bounds 50 to 51 instead of an
                    // empty range.
                    ++x2;
                    ++y2;
                    if (x1 > l) {
                        if (guard <= 0) throw new IllegalStateException();
                        boundsLeft = x1;
                    } else {
                        boundsLeft = l;
                    }
                    boundsTop = y1 > t ? y1 : t;
                    if (x2 < r) {
                        if (guard <= 0) throw new IllegalStateException();
                        boundsRight = x2;
                    } else {
                        boundsRight = r;
                    }
                    if (y2 < b) {
                        if (guard <= 0) throw new IllegalStateException();
                        boundsBottom = y2;
                    } else {
                        boundsBottom = b;
                    }
                } else {
                    int x2 = xpos + widget.width * -616855855;
                    int y2 = ypos + widget.height * -1888969631;
                    // For every other type the rectangle runs from xpos, ypos to xpos + width,
                    // ypos + height, with each edge pulled in to the layer clip where it lies
                    // outside.
                    boundsLeft = xpos > l ? xpos : l;
                    if (ypos > t) {
                        if (guard <= 0) throw new IllegalStateException();
                        boundsTop = ypos;
                    } else {
                        boundsTop = t;
                    }
                    if (x2 < r) {
                        if (guard <= 0) {
                            client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                            return;
                        }
                        boundsRight = x2;
                    } else {
                        boundsRight = r;
                    }
                    if (y2 < b) {
                        if (guard <= 0) throw new IllegalStateException();
                        boundsBottom = y2;
                    } else {
                        boundsBottom = b;
                    }
                }
                // A scrollable widget whose clipped bounds have no width or no height is skipped
                // entirely, which culls off-screen entries before any drawing or recursion.
                if (widget.scrollable) {
                    if (guard <= 0) throw new IllegalStateException();
                    if (boundsLeft >= boundsRight) continue;
                    if (guard <= 0) {
                        client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                        return;
                    }
                    if (boundsTop >= boundsBottom) {
                        if (guard <= 0) throw new IllegalStateException();
                        continue;
                    }
                }
                // Opcode values from 1336 to 1339 draw special content and then move to the next
                // widget. Values 1400 to 1402 draw an overlay and then fall through to the normal
                // type drawing below.
                if (widget.opcode * 650299475 != 0) {
                    if (guard <= 0) throw new IllegalStateException();
                    if (1336 == widget.opcode * 650299475) {
                        if (guard <= 0) {
                            client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                            return;
                        }
                        // When volumeControl is active, the debug overlay prints Fps and Mem lines
                        // right-aligned to the widget's right edge, stepping ypos by 15 before and
                        // after each line.
                        if (Bounds.volumeControl.isActive(-1285799567)) {
                            if (guard <= 0) throw new IllegalStateException();
                            ypos += 15;
                            FloorUnderlay.fontRenderer.drawRightAligned("Fps:" + client.fps * -843017577,
                                    xpos + widget.width * -616855855, ypos, 16776960, -1);
                            ypos += 15;
                            Runtime runtime = Runtime.getRuntime();
                            // Used memory is the runtime's total minus free bytes, divided by 1024
                            // to give kilobytes. Above 327680 KB (320 MB) the colour changes to
                            // 16711680, unless client.lowMemory is set.
                            int memory =
                                    (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                            int memColour = 16776960;
                            if (memory > 327680) {
                                if (guard <= 0) throw new IllegalStateException();
                                if (!client.lowMemory) {
                                    memColour = 16711680;
                                }
                            }
                            FloorUnderlay.fontRenderer.drawRightAligned("Mem:" + memory + "k",
                                    xpos + widget.width * -616855855, ypos, memColour, -1);
                            ypos += 15;
                        }
                        continue;
                    }
                    if (1337 == widget.opcode * 650299475) {
                        if (guard <= 0) {
                            client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                            return;
                        }
                        // The viewport position is stored on client before
                        // GroundWriter.renderFrame draws the scene into the widget rectangle.
                        // rootHasViewport marks this widget's root slot, and the layer clip is
                        // restored afterwards.
                        client.viewportX = xpos * 1101810015;
                        client.viewportY = ypos * -2120491469;
                        GroundWriter.renderFrame(xpos, ypos, widget.width * -616855855,
                                widget.height * -1888969631, -2086937635);
                        client.rootHasViewport[widget.rootIndex * 188073995] = true;
                        Rasterizer2.setClip(l, t, r, b);
                        continue;
                    }
                    if (widget.opcode * 650299475 == 1338) {
                        if (guard <= 0) throw new IllegalStateException();
                        // Both minimap and custom widget drawing receive drawIndex, and the clip
                        // is restored after each because they may draw through a clip of their
                        // own.
                        SceneRenderer.drawMinimapEntities(widget, xpos, ypos, drawIndex, (byte) 1);
                        Rasterizer2.setClip(l, t, r, b);
                        continue;
                    }
                    if (1339 == widget.opcode * 650299475) {
                        TaskWorker.drawWidget(widget, xpos, ypos, drawIndex, 269553664);
                        Rasterizer2.setClip(l, t, r, b);
                        continue;
                    }
                    if (1400 == widget.opcode * 650299475) {
                        if (guard <= 0) {
                            client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                            return;
                        }
                        // The 1400 and 1401 overlays are drawn through VertexNormal.cache. The
                        // first gets the cycle and the mode from volumeControl; the second draws
                        // its overview into the same rectangle.
                        VertexNormal.cache.draw(xpos, ypos, widget.width * -616855855,
                                widget.height * -1888969631,
                                client.cycle * 271071563, Bounds.volumeControl.getMode((short) 31109));
                    }
                    if (650299475 * widget.opcode == 1401) {
                        if (guard <= 0) throw new IllegalStateException();
                        VertexNormal.cache.drawOverview(xpos, ypos, -616855855 * widget.width,
                                widget.height * -1888969631, -880473091);
                    }
                    if (1402 == widget.opcode * 650299475) {
                        if (guard <= 0) {
                            client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                            return;
                        }
                        Priority.listener.draw(xpos, client.cycle * 271071563, 600917623);
                    }
                }
                // Type 0 is a container. Its children are drawn inside its clipped bounds, offset
                // by its scroll position.
                if (widget.type * 505032615 == 0) {
                    if (!widget.scrollable) {
                        if (guard <= 0) throw new IllegalStateException();
                        // A non-scrollable container that isFlagged reports is skipped with its
                        // whole subtree unless it is the widget held by PlayerStateUtil.handler.
                        if (TextUtils2.isFlagged(widget, 1892409091)
                                && PlayerStateUtil.handler != widget) {
                            if (guard <= 0) {
                                client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                                return;
                            }
                            continue;
                        }
                    }
                    if (!widget.scrollable) {
                        if (guard <= 0) throw new IllegalStateException();
                        // scrollY is clamped into the range 0 to scrollHeight - height before it
                        // is used. With a scrollHeight of 300 and a height of 100, a scrollY of
                        // 250 is cut to 200 and a negative value is raised to 0.
                        if (widget.scrollY * 257051461 > -117409281 * widget.scrollHeight
                                - -1888969631 * widget.height) {
                            if (guard <= 0) throw new IllegalStateException();
                            widget.scrollY = (widget.scrollHeight * 1757127283
                                    - widget.height * 1267028077);
                        }
                        if (257051461 * widget.scrollY < 0) {
                            if (guard <= 0) throw new IllegalStateException();
                            widget.scrollY = 0;
                        }
                    }
                    // The first recursion scans the same array for widgets whose parent is this
                    // container's id. The origin moves by minus the scroll offsets, so scrolling
                    // down by 40 draws the children 40 pixels higher, clipped to the container's
                    // bounds.
                    drawWidgetTree(widgets, 765201367 * widget.id, boundsLeft,
                            boundsTop, boundsRight, boundsBottom,
                            xpos - -1141305685 * widget.scrollX,
                            ypos - widget.scrollY * 257051461, drawIndex, (byte) 24);
                    // The second recursion draws the container's own children array, with the same
                    // root id, clip and origin, so these children are painted over the first
                    // group.
                    if (widget.children != null) {
                        if (guard <= 0) throw new IllegalStateException();
                        drawWidgetTree(widget.children, 765201367 * widget.id,
                                boundsLeft, boundsTop, boundsRight, boundsBottom,
                                xpos - -1141305685 * widget.scrollX,
                                ypos - widget.scrollY * 257051461, drawIndex, (byte) 99);
                    }
                    // An interface attached to this container in client.interfaceParents, keyed by
                    // the container id, is drawn through PendingSpawnState at the container's
                    // position without the scroll offset.
                    InterfaceParent parent = (InterfaceParent) client.interfaceParents
                            .get(widget.id * 765201367);
                    if (parent != null) {
                        if (guard <= 0) throw new IllegalStateException();
                        PendingSpawnState.drawWidgetsIfEnabled(-76246547 * parent.widgetId,
                                boundsLeft, boundsTop, boundsRight, boundsBottom, xpos, ypos,
                                drawIndex, 1744288293);
                    }
                    // The recursion changed the rasterizer clip and the clipping state, so both
                    // are restored to this layer's values before the loop continues.
                    Rasterizer2.setClip(l, t, r, b);
                    CameraMath2.resetRasterClipping();
                } else if (11 == 505032615 * widget.type) {
                    if (TextUtils2.isFlagged(widget, -226487377)
                            && PlayerStateUtil.handler != widget) {
                        if (guard <= 0) throw new IllegalStateException();
                        continue;
                    }
                    if (null != widget.children) {
                        if (guard <= 0) throw new IllegalStateException();
                        drawWidgetTree(widget.children, widget.id * 765201367,
                                boundsLeft, boundsTop, boundsRight, boundsBottom,
                                xpos - widget.scrollX * -1141305685,
                                ypos - widget.scrollY * 257051461, drawIndex, (byte) 118);
                    }
                    Rasterizer2.setClip(l, t, r, b);
                    CameraMath2.resetRasterClipping();
                }
                // The widget's own drawing is skipped when a full redraw is not requested, its
                // root slot is not dirty and drawMode is at most 1. Its children were already
                // handled above, so they follow their own checks.
                if (!client.fullRedraw) {
                    if (guard <= 0) throw new IllegalStateException();
                    if (!client.rootWidgetDirty[drawIndex]) {
                        if (guard <= 0) throw new IllegalStateException();
                        if (client.drawMode * 552032687 <= 1) {
                            if (guard <= 0) throw new IllegalStateException();
                            continue;
                        }
                    }
                }
                // A non-scrollable container whose content is taller than itself gets a scrollbar
                // at its right edge (xpos + width), sized from its height, scrollY and
                // scrollHeight.
                if (0 == widget.type * 505032615) {
                    if (guard <= 0) throw new IllegalStateException();
                    if (!widget.scrollable
                            && widget.scrollHeight * -117409281 > -1888969631 * widget.height) {
                        if (guard <= 0) throw new IllegalStateException();
                        ClientUtil.drawScrollbar(widget.width * -616855855 + xpos, ypos,
                                257051461 * widget.scrollY, widget.height * -1888969631,
                                -117409281 * widget.scrollHeight, -1948030057);
                    }
                }
                // Type 1 draws nothing of its own here.
                if (1 == 505032615 * widget.type) {
                    if (guard <= 0) throw new IllegalStateException();
                } else if (3 == widget.type * 505032615) {
                    // The fill colour is secondaryColor for a widget that isFlagged reports and
                    // color otherwise. For the handler widget, hoverColor or pressedColor replaces
                    // it only when that value is nonzero, so 0 means no override.
                    int colour;
                    if (TextUtils2.isFlagged(widget, 634770165)) {
                        if (guard <= 0) {
                            client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                            return;
                        }
                        colour = widget.secondaryColor * -2140916845;
                        if (widget == PlayerStateUtil.handler) {
                            if (guard <= 0) throw new IllegalStateException();
                            if (0 != widget.hoverColor * 374155529) {
                                if (guard <= 0) throw new IllegalStateException();
                                colour = widget.hoverColor * 374155529;
                            }
                        }
                    } else {
                        colour = widget.color * 989679041;
                        if (widget == PlayerStateUtil.handler) {
                            if (guard <= 0) throw new IllegalStateException();
                            if (0 != widget.pressedColor * 331773959) {
                                if (guard <= 0) throw new IllegalStateException();
                                colour = widget.pressedColor * 331773959;
                            }
                        }
                    }
                    if (widget.useStyle) {
                        if (guard <= 0) throw new IllegalStateException();
                        // With useStyle set, fill mode 1 draws a vertical or horizontal gradient
                        // between color and secondaryColor, and mode 2 draws a two-alpha box. Any
                        // other mode is a plain fill, solid or blended.
                        switch (widget.fillMode.value * -484581119) {
                            case 1:
                                Rasterizer2.fillGradientRect(xpos, ypos, widget.width * -616855855,
                                        widget.height * -1888969631, widget.color * 989679041,
                                        widget.secondaryColor * -2140916845);
                                break;
                            case 2:
                                Rasterizer2.drawBoxAlpha(xpos, ypos, widget.width * -616855855,
                                        widget.height * -1888969631, widget.color * 989679041,
                                        widget.secondaryColor * -2140916845,
                                        0xff - ((widget.transparency * 1049665797) & 0xff),
                                        0xff - ((widget.transparencyB * 1803990569) & 0xff));
                                break;
                            default:
                                // The default fill and the outline below use 256 minus the low
                                // byte of transa as alpha. A transa of 0 picks the unblended call,
                                // and a transa of 128 blends at 128.
                                if (transa == 0) {
                                    if (guard <= 0) throw new IllegalStateException();
                                    Rasterizer2.fillRectangle(xpos, ypos, widget.width * -616855855,
                                            widget.height * -1888969631, colour);
                                } else {
                                    Rasterizer2.fillRectAlpha(xpos, ypos, widget.width * -616855855,
                                            widget.height * -1888969631, colour,
                                            256 - (transa & 0xff));
                                }
                        }
                    } else if (0 == transa) {
                        Rasterizer2.drawRect(xpos, ypos, widget.width * -616855855,
                                widget.height * -1888969631, colour);
                    } else {
                        Rasterizer2.drawRectAlpha(xpos, ypos, widget.width * -616855855,
                                widget.height * -1888969631, colour, 256 - (transa & 0xff));
                    }
                } else if (4 == 505032615 * widget.type) {
                    if (guard <= 0) throw new IllegalStateException();
                    // getModel returns the text font for this widget. With no font, nothing is
                    // drawn, and the widget is passed to markPlayerVisible only when debugFlag is
                    // set.
                    ClippedFontRenderer font = widget.getModel(Mode.renderer, (byte) -125);
                    if (font == null) {
                        if (guard <= 0) throw new IllegalStateException();
                        if (Widget2.debugFlag) {
                            if (guard <= 0) throw new IllegalStateException();
                            TriBoolValue.markPlayerVisible(widget, -945126854);
                        }
                    } else {
                        String text = widget.text;
                        int colour;
                        if (TextUtils2.isFlagged(widget, 1314917943)) {
                            if (guard <= 0) throw new IllegalStateException();
                            colour = widget.secondaryColor * -2140916845;
                            if (PlayerStateUtil.handler == widget) {
                                if (guard <= 0) throw new IllegalStateException();
                                if (0 != widget.hoverColor * 374155529) {
                                    if (guard <= 0) throw new IllegalStateException();
                                    colour = widget.hoverColor * 374155529;
                                }
                            }
                            // A flagged text widget uses textOverride in place of text when the
                            // override is not empty.
                            if (widget.textOverride.length() > 0) {
                                text = widget.textOverride;
                            }
                        } else {
                            colour = widget.color * 989679041;
                            if (PlayerStateUtil.handler == widget) {
                                if (guard <= 0) {
                                    client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                                    return;
                                }
                                if (widget.pressedColor * 331773959 != 0) {
                                    if (guard <= 0) throw new IllegalStateException();
                                    colour = widget.pressedColor * 331773959;
                                }
                            }
                        }
                        // A scrollable text widget with an item id shows the item definition's
                        // name, or Strings.DEFAULT_TEXT when that name is null, in place of its
                        // own text.
                        if (widget.scrollable) {
                            if (guard <= 0) throw new IllegalStateException();
                            if (-1 != widget.itemId * -1740363595) {
                                if (guard <= 0) throw new IllegalStateException();
                                GameState state = SceneLayer.loadDefinition(
                                        -1740363595 * widget.itemId, 371239413);
                                text = state.name;
                                if (text == null) {
                                    if (guard <= 0) throw new IllegalStateException();
                                    text = Strings.DEFAULT_TEXT;
                                }
                                // The amount suffix, the name followed by a colour tag, " x" and
                                // the formatted amount, is added when the animId value is not -1
                                // and either stackType is 1 or animId is not 1. A non-stackable
                                // item with an amount of 1 shows only its name.
                                amountSuffix: {
                                    if (1 != state.stackType * 1206294019) {
                                        if (1 == widget.animId * -1807299683) {
                                            break amountSuffix;
                                        }
                                        if (guard <= 0) {
                                            client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                                            return;
                                        }
                                    }
                                    if (widget.animId * -1807299683 != -1) {
                                        if (guard <= 0) throw new IllegalStateException();
                                        text = new StringBuilder().append(ColorTags.colorTag(16748608, -135666432))
                                                .append(text).append(GameConstants2.colorEnd).append(" ")
                                                .append('x')
                                                .append(MoveSpeed.formatAmount(
                                                        widget.animId * -1807299683, 1905415221))
                                                .toString();
                                    }
                                }
                            }
                        }
                        // The widget in client.pendingWidget shows Strings.HIGHLIGHT_TEXT in its
                        // base color, overriding every text and colour chosen above.
                        if (client.pendingWidget == widget) {
                            if (guard <= 0) throw new IllegalStateException();
                            text = Strings.HIGHLIGHT_TEXT;
                            colour = widget.color * 989679041;
                        }
                        // resolveText runs only for non-scrollable widgets, so item names built
                        // above are drawn as they are.
                        if (!widget.scrollable) {
                            if (guard <= 0) {
                                client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                                return;
                            }
                            text = Widget2.resolveText(text, widget, (byte) 1);
                        }
                        int shadow;
                        // A shadowed widget passes 0 as the shadow colour to drawLines; -1 means
                        // no shadow.
                        if (widget.shadowed) {
                            if (guard <= 0) {
                                client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                                return;
                            }
                            shadow = 0;
                        } else {
                            shadow = -1;
                        }
                        // drawLines wraps and aligns the text inside the widget rectangle using
                        // the widget's line height and horizontal and vertical alignment. Its
                        // alpha comes from AlphaUtil.fromTransparency applied to the widget's
                        // transparency, not transa.
                        font.drawLines(text, xpos, ypos, widget.width * -616855855,
                                widget.height * -1888969631, colour, shadow,
                                AlphaUtil.fromTransparency(widget.transparency * 1049665797, -441009304),
                                -1161106127 * widget.lineHeight, widget.textAlign * 1734965623,
                                -831075649 * widget.textVAlign);
                    }
                } else if (505032615 * widget.type == 5) {
                    if (guard <= 0) {
                        client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                        return;
                    }
                    // A non-scrollable sprite widget draws its cached sprite unscaled at its
                    // position. isFlagged picks which of the widget's sprites getCachedDefinition
                    // returns.
                    if (!widget.scrollable) {
                        if (guard <= 0) throw new IllegalStateException();
                        Sprite cachedDefinition = widget.getCachedDefinition(Mode.renderer,
                                TextUtils2.isFlagged(widget, 722688296), LocaleData.locale,
                                1975017005);
                        if (cachedDefinition != null) {
                            if (guard <= 0) throw new IllegalStateException();
                            cachedDefinition.drawAt(xpos, ypos);
                        } else if (Widget2.debugFlag) {
                            if (guard <= 0) throw new IllegalStateException();
                            TriBoolValue.markPlayerVisible(widget, -2053660170);
                        }
                    } else {
                        Sprite cachedDefinition;
                        // A scrollable sprite widget with an item id draws an item icon built from
                        // the id, the amount, the two size values and the zoom. Without an item id
                        // it falls back to the unflagged cached sprite.
                        if (-1740363595 * widget.itemId != -1) {
                            if (guard <= 0) throw new IllegalStateException();
                            cachedDefinition = HitSplatDefinition.createHitSplatIcon(
                                    -1740363595 * widget.itemId, widget.animId * -1807299683,
                                    1483878917 * widget.sizeX, -1600044683 * widget.sizeY,
                                    widget.zoom * -1462515793, false, -1601288293);
                        } else {
                            cachedDefinition = widget.getCachedDefinition(Mode.renderer, false,
                                    LocaleData.locale, 1975017005);
                        }
                        if (null != cachedDefinition) {
                            if (guard <= 0) throw new IllegalStateException();
                            // tileW and tileH are the sprite's canvas size, which the tiled and
                            // scaled paths compare with the widget size.
                            int tileW = cachedDefinition.canvasWidth;
                            int tileH = cachedDefinition.canvasHeight;
                            if (widget.tiled) {
                                if (guard <= 0) throw new IllegalStateException();
                                // Tiling first narrows the clip to the widget rectangle so the
                                // last row and column of tiles are cut at the widget edge; the
                                // layer clip is restored after the loops.
                                Rasterizer2.narrowClip(xpos, ypos, widget.width * -616855855 + xpos,
                                        widget.height * -1888969631 + ypos);
                                // The tile counts round up. A width of 100 with 32-pixel tiles
                                // gives (100 + 31) / 32 = 4 columns, and the fourth column is
                                // partly clipped.
                                int columns = (-616855855 * widget.width + tileW - 1) / tileW;
                                int rows = (-1888969631 * widget.height + tileH - 1) / tileH;
                                for (int i = 0; i < columns; ++i) {
                                    if (guard <= 0) throw new IllegalStateException();
                                    for (int j = 0; j < rows; ++j) {
                                        if (guard <= 0) throw new IllegalStateException();
                                        // Each tile is drawn rotated around its own centre when
                                        // rotation is nonzero, alpha-blended when transa is
                                        // nonzero, and plain otherwise, with rotation taking
                                        // priority.
                                        if (0 != widget.rotation * 428367569) {
                                            if (guard <= 0) throw new IllegalStateException();
                                            cachedDefinition.drawRotated(tileW / 2 + (xpos + i * tileW),
                                                    j * tileH + ypos + tileH / 2,
                                                    widget.rotation * 428367569, 4096);
                                        } else if (transa != 0) {
                                            if (guard <= 0) throw new IllegalStateException();
                                            cachedDefinition.drawAlpha(tileW * i + xpos, j * tileH + ypos,
                                                    256 - (transa & 0xff));
                                        } else {
                                            cachedDefinition.drawAt(tileW * i + xpos, j * tileH + ypos);
                                        }
                                    }
                                }
                                Rasterizer2.setClip(l, t, r, b);
                            } else {
                                int width = -1200812032 * widget.width / tileW;
                                // An untiled rotated sprite is drawn around the widget's centre;
                                // an alpha one is scaled to the widget size.
                                if (0 != 428367569 * widget.rotation) {
                                    cachedDefinition.drawRotated(
                                            xpos + widget.width * -616855855 / 2,
                                            ypos + widget.height * -1888969631 / 2,
                                            428367569 * widget.rotation, width);
                                } else if (transa != 0) {
                                    if (guard <= 0) throw new IllegalStateException();
                                    cachedDefinition.drawScaledAlpha(xpos, ypos,
                                            -616855855 * widget.width, -1888969631 * widget.height,
                                            256 - (transa & 0xff));
                                } else {
                                    // When the widget size equals the sprite canvas size, the
                                    // sprite is drawn unscaled. Otherwise draw stretches it to the
                                    // widget's width and height.
                                    if (-616855855 * widget.width == tileW) {
                                        if (tileH == widget.height * -1888969631) {
                                            cachedDefinition.drawAt(xpos, ypos);
                                            continue;
                                        }
                                        if (guard <= 0) {
                                            client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                                            return;
                                        }
                                    }
                                    cachedDefinition.draw(xpos, ypos,
                                            widget.width * -616855855, -1888969631 * widget.height);
                                }
                            }
                        } else if (Widget2.debugFlag) {
                            if (guard <= 0) throw new IllegalStateException();
                            TriBoolValue.markPlayerVisible(widget, -1954557889);
                        }
                    }
                } else if (6 == widget.type * 505032615) {
                    if (guard <= 0) throw new IllegalStateException();
                    // For a widget that isFlagged reports, modelAltId replaces frame as the
                    // animation id. hidden is also passed to buildModel further down.
                    boolean hidden = TextUtils2.isFlagged(widget, 1207454795);
                    int animId;
                    if (hidden) {
                        if (guard <= 0) {
                            client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                            return;
                        }
                        animId = widget.modelAltId * 46722313;
                    } else {
                        animId = widget.frame * -102888283;
                    }
                    Model model = null;
                    int heightOffset = 0;
                    // An item model is prepared, and half of its height becomes heightOffset,
                    // which lifts the model by that amount in the draw calls below so it sits
                    // centred. When the definition has no model, the widget is passed to
                    // markPlayerVisible.
                    if (-1740363595 * widget.itemId != -1) {
                        if (guard <= 0) throw new IllegalStateException();
                        GameState state = SceneLayer.loadDefinition(-1740363595 * widget.itemId,
                                371239413);
                        if (state != null) {
                            if (guard <= 0) {
                                client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                                return;
                            }
                            model = state.variantFor(-1807299683 * widget.animId, (byte) 44).getModel(1,
                                    (byte) 0);
                            if (null != model) {
                                if (guard <= 0) throw new IllegalStateException();
                                model.prepare();
                                heightOffset = 776464435 * model.height / 2;
                            } else {
                                TriBoolValue.markPlayerVisible(widget, 310220382);
                            }
                        }
                    } else if (-1599213851 * widget.contentType == 5) {
                        if (guard <= 0) throw new IllegalStateException();
                        if (0 == -200792735 * widget.contentId) {
                            if (guard <= 0) throw new IllegalStateException();
                            model = client.appearance.getModel(null, -1, null, -1, 626505664);
                        } else {
                            model = SoundCache.sharedBuffer.getAppearanceModel(-543123602);
                        }
                    } else if (widget.contentType * -1599213851 == 7) {
                        if (guard <= 0) throw new IllegalStateException();
                        model = widget.appearance.getModel(null, -1,
                                LazyDefinitionLoader.getSequenceDefinition(-990054803
                                        * SoundCache.sharedBuffer.idleSequence, 1842451873),
                                SoundCache.sharedBuffer.frameIndex * 1662201195, 626505664);
                    } else {
                        ColorTags equipment = null;
                        int contentId;
                        // Content type 6 treats contentId as an index into the scene's player
                        // array. It checks 0 <= contentId < length and that the entry and its
                        // appearance are present, then stores the resolved id back into the widget
                        // and takes the player's equipment for the model.
                        if (6 == -1599213851 * widget.contentType) {
                            contentId = widget.contentId * -200792735;
                            if (contentId >= 0) {
                                if (guard <= 0) {
                                    client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                                    return;
                                }
                                if (contentId < SceneHolder.scene.players.length) {
                                    if (guard <= 0) throw new IllegalStateException();
                                    BufferUtils player = SceneHolder.scene.players[contentId];
                                    if (player != null) {
                                        if (guard <= 0) throw new IllegalStateException();
                                        if (null != player.appearance) {
                                            if (guard <= 0) {
                                                client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                                                return;
                                            }
                                            contentId = player.appearance.resolveId(-466531441);
                                            if (contentId != -1) {
                                                if (guard <= 0) throw new IllegalStateException();
                                                widget.contentId = 1270038177 * contentId;
                                            }
                                            equipment = player.getEquipment((byte) 1);
                                        }
                                    }
                                }
                            }
                        } else if (2 == -1599213851 * widget.contentType) {
                            // Content type 2 resolves contentId through a definition lookup and
                            // writes the result back unless it is -1, so the next frame starts
                            // from the resolved id.
                            CacheTableC obj = RsaUtils.getDefinition(
                                    widget.contentId * -200792735, (byte) -8);
                            contentId = obj.resolveId(2016243441);
                            if (-1 != contentId) {
                                if (guard <= 0) throw new IllegalStateException();
                                widget.contentId = contentId * 1270038177;
                            }
                        }
                        // With an animation id, the sequence definition is loaded and subId is
                        // passed as the frame. Without one, buildModel gets a null sequence and
                        // frame -1, and contentId is reused for that purpose here.
                        LabelHolder maskingSequence = null;
                        contentId = -1;
                        if (-1 != animId) {
                            if (guard <= 0) throw new IllegalStateException();
                            maskingSequence = LazyDefinitionLoader.getSequenceDefinition(animId,
                                    2059574280);
                            contentId = widget.subId * 936512001;
                        }
                        model = widget.buildModel(Mode.renderer, maskingSequence, contentId,
                                hidden, SoundCache.sharedBuffer.appearance, equipment, 1051555386);
                        if (model == null && Widget2.debugFlag) {
                            if (guard <= 0) throw new IllegalStateException();
                            TriBoolValue.markPlayerVisible(widget, -606000893);
                        }
                    }
                    // The 3D projection centre is moved to the middle of the widget before
                    // drawing, and reset after the model branch.
                    CameraMath2.setCenter(xpos + widget.width * -616855855 / 2,
                            ypos + widget.height * -1888969631 / 2);
                    // sin and cos are the rotation table entries scaled by the widget's scale and
                    // shifted right by 16. A table value of 32768 and a scale of 100 give 32768 *
                    // 100 >> 16 = 50, so a larger scale places the model farther from the camera.
                    int sin = (TrigTables.SIN_TABLE[widget.rotationIdx * -1574425945]
                            * (widget.scale * -235408515)) >> 16;
                    int cos = (TrigTables.COS_TABLE[widget.rotationIdx * -1574425945]
                            * (-235408515 * widget.scale)) >> 16;
                    if (null != model) {
                        if (guard <= 0) throw new IllegalStateException();
                        // Non-scrollable widgets draw with only the Y offset and rotation.
                        // Scrollable widgets also pass model height, depth and offsetZ, and
                        // drawAdvanced takes the scale as its last argument.
                        if (!widget.scrollable) {
                            if (guard <= 0) throw new IllegalStateException();
                            model.drawSimple(0, widget.modelOffsetY * -1277206625, 0,
                                    widget.rotationIdx * -1574425945, 0, sin, cos);
                        } else {
                            model.prepare();
                            if (widget.modelAdvanced) {
                                if (guard <= 0) throw new IllegalStateException();
                                model.drawAdvanced(0, widget.modelOffsetY * -1277206625,
                                        widget.modelHeight * 797774769,
                                        widget.rotationIdx * -1574425945,
                                        widget.modelDepth * 1340193501,
                                        heightOffset + sin + widget.offsetZ * 1097487619,
                                        widget.offsetZ * 1097487619 + cos,
                                        widget.scale * -235408515);
                            } else {
                                model.drawSimple(0, widget.modelOffsetY * -1277206625,
                                        widget.modelHeight * 797774769,
                                        widget.rotationIdx * -1574425945,
                                        widget.modelDepth * 1340193501,
                                        widget.offsetZ * 1097487619 + (sin + heightOffset),
                                        widget.offsetZ * 1097487619 + cos);
                            }
                        }
                    }
                    CameraMath2.resetRasterClipping();
                } else {
                    // A type 8 widget shows a tooltip only while it is the hovered widget and
                    // hoverTicks equals tooltipDelay exactly, so it appears on the tick the delay
                    // is reached.
                    if (8 == 505032615 * widget.type && TooltipState.hoveredWidget == widget) {
                        if (guard <= 0) throw new IllegalStateException();
                        if (-690678063 * client.hoverTicks == 1814579321 * client.tooltipDelay) {
                            if (guard <= 0) throw new IllegalStateException();
                            int toolTipWidth = 0;
                            int toolTipHeight = 0;
                            ClippedFontRenderer font = FloorUnderlay.fontRenderer;
                            // The first pass splits the resolved text at each BREAK_TAG, keeping
                            // the widest line width and adding ascent + 1 of height per line, so
                            // three lines give 3 * (ascent + 1).
                            for (String lines = Widget2.resolveText(widget.text, widget,
                                    (byte) 1); lines.length()
                                            > 0; toolTipHeight += 1 + font.ascent) {
                                if (guard <= 0) throw new IllegalStateException();
                                int breakIndex = lines.indexOf(GameConstants2.BREAK_TAG);
                                String line;
                                if (breakIndex != -1) {
                                    if (guard <= 0) throw new IllegalStateException();
                                    line = lines.substring(0, breakIndex);
                                    // The rest of the text starts four characters after the tag
                                    // position, which skips a four-character break tag.
                                    lines = lines.substring(breakIndex + 4);
                                } else {
                                    line = lines;
                                    lines = "";
                                }
                                int lineWidth = font.measureWidth(line);
                                if (lineWidth > toolTipWidth) {
                                    if (guard <= 0) throw new IllegalStateException();
                                    toolTipWidth = lineWidth;
                                }
                            }
                            // Six pixels of width and seven of height are added for padding around
                            // the text.
                            toolTipWidth += 6;
                            toolTipHeight += 7;
                            // The tooltip sits 5 pixels inside the widget's right edge and 5
                            // pixels below its bottom. With xpos 100, width 200 and a tooltip
                            // width of 80, x = 100 + 200 - 5 - 80 = 215. It is then pushed right
                            // to at least xpos + 5 and pulled back inside r and b.
                            int tooltipX = xpos + widget.width * -616855855 - 5 - toolTipWidth;
                            int tooltipY = ypos + widget.height * -1888969631 + 5;
                            if (tooltipX < xpos + 5) {
                                if (guard <= 0) throw new IllegalStateException();
                                tooltipX = xpos + 5;
                            }
                            if (tooltipX + toolTipWidth > r) {
                                if (guard <= 0) {
                                    client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                                    return;
                                }
                                tooltipX = r - toolTipWidth;
                            }
                            if (tooltipY + toolTipHeight > b) {
                                if (guard <= 0) throw new IllegalStateException();
                                tooltipY = b - toolTipHeight;
                            }
                            // The box is filled with colour 16777120 and outlined in 0 before the
                            // text is drawn over it.
                            Rasterizer2.fillRectangle(tooltipX, tooltipY, toolTipWidth, toolTipHeight, 16777120);
                            Rasterizer2.drawRect(tooltipX, tooltipY, toolTipWidth, toolTipHeight, 0);
                            String text = widget.text;
                            tooltipY += 2 + font.ascent;
                            String remainingText = Widget2.resolveText(text, widget, (byte) 1);
                            while (remainingText.length() > 0) {
                                int breakIndex = remainingText.indexOf(GameConstants2.BREAK_TAG);
                                String line;
                                if (breakIndex != -1) {
                                    if (guard <= 0) throw new IllegalStateException();
                                    line = remainingText.substring(0, breakIndex);
                                    remainingText = remainingText.substring(breakIndex + 4);
                                } else {
                                    line = remainingText;
                                    remainingText = "";
                                }
                                font.drawTextLine(line, tooltipX + 3, tooltipY, 0, -1);
                                tooltipY += font.ascent + 1;
                            }
                        }
                    }
                    if (widget.type * 505032615 == 9) {
                        if (guard <= 0) throw new IllegalStateException();
                        int lx;
                        int ly;
                        int rx;
                        int ry;
                        // flipVertical swaps the Y ends, so the line runs from bottom-left to
                        // top-right instead of top-left to bottom-right.
                        if (widget.flipVertical) {
                            if (guard <= 0) {
                                client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                                return;
                            }
                            lx = xpos;
                            ly = ypos + widget.height * -1888969631;
                            rx = xpos + widget.width * -616855855;
                            ry = ypos;
                        } else {
                            lx = xpos;
                            ly = ypos;
                            rx = xpos + widget.width * -616855855;
                            ry = ypos + widget.height * -1888969631;
                        }
                        // A line width of 1 uses the rasterizer's single-pixel line; any other
                        // width goes to drawThickLine with that width.
                        if (1 == widget.lineWidth * 1594570601) {
                            if (guard <= 0) {
                                client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                                return;
                            }
                            Rasterizer2.drawLine(lx, ly, rx, ry, 989679041 * widget.color);
                        } else {
                            EntryComparator.drawThickLine(lx, ly, rx, ry, widget.color * 989679041,
                                    widget.lineWidth * 1594570601, 1536617207);
                        }
                    } else if (505032615 * widget.type == 12) {
                        if (guard <= 0) {
                            client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                            return;
                        }
                        // A type 12 text field is drawn only when it has an editor and an offset
                        // record, the editor is active and a font is found.
                        TextEditor editor = widget.getEditor((byte) -2);
                        IntNodeTable offset = widget.getOffset(-1337216813);
                        if (editor != null && null != offset && editor.isActive((byte) 126)) {
                            if (guard <= 0) {
                                client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
                                return;
                            }
                            ClippedFontRenderer model = widget.getModel(Mode.renderer, (byte) -60);
                            if (model != null) {
                                if (guard <= 0) throw new IllegalStateException();
                                // The shared textInputRenderer is configured with the widget
                                // rectangle, the editor's scroll position, caret row and column,
                                // and whether it has several lines, before colours are set and
                                // text is drawn.
                                client.textInputRenderer.configure(xpos, ypos, widget.width * -616855855,
                                        widget.height * -1888969631, editor.getScrollX(-110388572),
                                        editor.getScrollY(1779232418), editor.getCaretRowValue((byte) -61),
                                        editor.getCaretColumnChecked(1005765087), editor.hasMultipleLines(22),
                                        -1973488942);
                                int shadow2;
                                // For a shadowed field the shadow colour is taken from the
                                // widget's sizeY value; -1 means no shadow.
                                if (widget.shadowed) {
                                    if (guard <= 0) throw new IllegalStateException();
                                    shadow2 = widget.sizeY * -1600044683;
                                } else {
                                    shadow2 = -1;
                                }
                                // an unfocused, empty field shows its placeholder instead
                                if (!editor.isFocused(695598786)) {
                                    if (guard <= 0) throw new IllegalStateException();
                                    if (editor.getDocument(1641601454).isEmpty((byte) 0)) {
                                        if (guard <= 0) throw new IllegalStateException();
                                        // The placeholder uses offset.dz as text colour and draws
                                        // the editor history; the other two paths use the widget
                                        // color and draw the document. All paths take the
                                        // remaining colours from offset.dx and offset.dy.
                                        client.textInputRenderer.setColors(-309459477 * offset.dz, shadow2,
                                                1896478877 * offset.dx, -624927999 * offset.dy,
                                                -1394055837);
                                        client.textInputRenderer.draw(editor.getHistory((byte) 2), model, -2033915643);
                                    } else {
                                        client.textInputRenderer.setColors(widget.color * 989679041, shadow2,
                                                1896478877 * offset.dx, offset.dy * -624927999,
                                                -1394055837);
                                        client.textInputRenderer.draw(editor.getDocument(1641601454), model, -2096245737);
                                    }
                                } else {
                                    client.textInputRenderer.setColors(widget.color * 989679041, shadow2,
                                            1896478877 * offset.dx, offset.dy * -624927999,
                                            -1394055837);
                                    client.textInputRenderer.draw(editor.getDocument(1641601454), model, -2096245737);
                                }
                                // The clip is restored because the text renderer may narrow it to
                                // the field.
                                Rasterizer2.setClip(l, t, r, b);
                            }
                        }
                    } else if (505032615 * widget.type == 11) {
                        // Kind 11 draws its web content once it is in: each image, then each label
                        // (white, shadowed, in its font and alignment), in the part of the widget its
                        // placement gives: x, y, width and height as fractions of the widget's.
                        ConfigLoader content = widget.getItem(0);
                        // Content is drawn only once its loader reports STATE_DONE; before that
                        // the widget draws nothing here.
                        if (content != null && content.getState((byte) 0) == ConfigLoader.STATE_DONE) {
                            int w = widget.width * -616855855;
                            int h = widget.height * -1888969631;
                            for (Object entry : content.getPrimaryEntries((byte) 0)) {
                                WidgetEvents image = (WidgetEvents) entry;
                                Sprite sprite = image.getImage();
                                if (sprite != null) {
                                    // Placement fractions scale with the widget size. With a width
                                    // of 200 and values[0] = 0.5, the image starts 100 pixels
                                    // right of xpos; the int casts truncate, so 0.999 * 10 gives
                                    // 9.
                                    sprite.draw(xpos + (int) (image.values[0] * w), ypos + (int) (image.values[1] * h),
                                            (int) (image.values[2] * w), (int) (image.values[3] * h));
                                }
                            }
                            for (Object entry : content.getGroups(0)) {
                                ConfigEntry label = (ConfigEntry) entry;
                                // The label font is looked up from the label's flags value; a
                                // label without a font is skipped.
                                ClippedFontRenderer font = Widget2.font(Mode.renderer, label.flags * -2014108559);
                                if (font != null) {
                                    font.drawLines(label.label, xpos + (int) (label.coords[0] * w), ypos + (int) (label.coords[1] * h),
                                            (int) (label.coords[2] * w), (int) (label.coords[3] * h), 0xffffff, 0,
                                            label.width * -1255674463, label.height * -1383873547, 0);
                                }
                            }
                        }
                    }
                }
            }
            // Normal completion runs the post-render hook with the same arguments as the
            // pre-render hook.
            client.postRenderWidgetLayer(widgets, root, l, t, r, b, xoff, yoff, scrollOff);
        } catch (RuntimeException e) {
            // Any RuntimeException from drawing is wrapped by ExceptionWrapper with a fixed label
            // string and rethrown, skipping the post-render hook.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("jy.mn(").append(')').toString());
        }
    }

    public static final int TILE_SIZE = 256;
	final int offsetX;
	final int offsetY;

	/**
	 * Keeps layerIndex and both offsets in final fields, each multiplied by its own fixed constant
	 * before it is stored.
	 */
	WidgetRenderer(int layerIndex, int offsetX, int offsetY) {
		this.layerIndex = layerIndex * -42180803;
		this.offsetX = offsetX * -1902598879;
		this.offsetY = offsetY * 1958628805;
	}

	static final int MARGIN = 4;
	final int layerIndex;
}
