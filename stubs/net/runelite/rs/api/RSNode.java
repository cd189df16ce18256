// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.rs.api;

import net.runelite.api.Node;

public interface RSNode extends Node {
	RSNode getNext();
	void setNext(RSNode value);
	RSNode getPrevious();
	void setPrevious(RSNode value);
	void unlink();
}
