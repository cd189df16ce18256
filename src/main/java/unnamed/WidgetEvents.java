/*
 * Holds per-owner data (four floats, a UrlRequest target and a lazily built image) and a static
 * routine that fires open or close handlers across a widget tree. dispatchEvents walks the array
 * depth-first. A type-0 widget first passes the event to its children, then to any interface
 * parent registered under its id, and only then runs its own handler. Event type 0 runs
 * openHandler and type 1 runs closeHandler; other types only travel down the tree.
 */
package unnamed;

import java.io.File;

public class WidgetEvents {
	final OverlayMessage owner;
	public float[] values;
	static final int LIMIT = 8;
	public UrlRequest target;
	static File cacheDir;
	/** The image of target, decoded once it is in. */
	LazyDefinitionLoader image;

	WidgetEvents(OverlayMessage owner) {
		this.owner = owner;
		this.values = new float[4];
	}

	/** The image, or null while its request is out or when it brought none. */
	Sprite getImage() {
		if (this.image == null) {
			// The loader is made once from target on the first call, so replacing target later
			// does not change the image.
			this.image = new LazyDefinitionLoader(this.target);
		}
		return this.image.getDefinitionChecked(0);
	}

	static final void dispatchEvents(Widget2[] widgets, int eventType, byte marker) {
		try {
			for(int i = 0; i < widgets.length; ++i) {
				if(marker >= 3) {
					throw new IllegalStateException();
				}
				Widget2 widget = widgets[i];
				// Null entries are skipped.
				if(widget == null) {
					if(marker >= 3) {
						return;
					}
				} else {
					if(0 == widget.type * 505032615) {
						if(marker >= 3) {
							return;
						}
						if(null != widget.children) {
							if(marker >= 3) {
								throw new IllegalStateException();
							}
							dispatchEvents(widget.children, eventType, (byte) -128);
						}

						InterfaceParent parent = (InterfaceParent) client.interfaceParents.get(765201367 * widget.id);
						if(null != parent) {
							if(marker >= 3) {
								return;
							}
							ScoreComparator.showWidget(parent.widgetId * -76246547, eventType, 2084472245);
						}
					}

					if(0 == eventType) {
						if(marker >= 3) {
							throw new IllegalStateException();
						}
						if(widget.openHandler != null) {
							if(marker >= 3) {
								throw new IllegalStateException();
							}
							MenuEvent event = new MenuEvent();
							event.widget = widget;
							event.handler = widget.openHandler;
							VarpBits.runScript(event, 500000, 50, -1909469352);
						}
					}

					if(1 == eventType) {
						if(marker >= 3) {
							throw new IllegalStateException();
						}
						if(widget.closeHandler != null) {
							if(marker >= 3) {
								return;
							}
							// a dynamic child only fires while it is still attached to its parent
							if(1114547637 * widget.childIndex >= 0) {
								if(marker >= 3) {
									throw new IllegalStateException();
								}
								// The widget found under this id must still hold this one at
								// childIndex. A missing parent, null children, an index past the
								// end or a different widget in that slot skips the close handler;
								// for example, childIndex 2 with two children is skipped.
								Widget2 parentWidget = Mode.renderer.getWidgetInternal(widget.id * 765201367, 1870323510);
								if(parentWidget == null) {
									continue;
								}
								if(marker >= 3) {
									throw new IllegalStateException();
								}
								if(null == parentWidget.children) {
									continue;
								}
								if(marker >= 3) {
									return;
								}
								if(1114547637 * widget.childIndex >= parentWidget.children.length) {
									continue;
								}
								if(marker >= 3) {
									return;
								}
								// This is an identity comparison, so an equal but distinct widget
								// in that slot does not count.
								if(widget != parentWidget.children[1114547637 * widget.childIndex]) {
									if(marker >= 3) {
										throw new IllegalStateException();
									}
									continue;
								}
							}
							MenuEvent event = new MenuEvent();
							event.widget = widget;
							event.handler = widget.closeHandler;
							VarpBits.runScript(event, 500000, 50, -156833238);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "iu.no(" + ')');
		}
	}
}
