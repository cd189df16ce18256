// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.rs.api;

import net.runelite.api.widgets.Widget;

public interface RSWidget extends Widget {
}
