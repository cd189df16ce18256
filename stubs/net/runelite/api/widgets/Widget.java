// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.widgets;

public interface Widget {
	int getXPositionMode();
	int getYPositionMode();
	int getOriginalX();
	int getOriginalY();
	int getWidth();
	int getHeight();
	void setRelativeX(int x);
	void setRelativeY(int y);
	void setForcedX();
	void setForcedY();
}
