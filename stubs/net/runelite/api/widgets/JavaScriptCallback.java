// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.widgets;

import net.runelite.api.ScriptEvent;

public interface JavaScriptCallback {
	void run(ScriptEvent event);
}
