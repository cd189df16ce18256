// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api;

public interface Nameable {
	String getName();
}
