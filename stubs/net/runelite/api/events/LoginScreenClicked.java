// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.api.events;

/** The login screen is about to handle the mouse and keys of this frame. */
public final class LoginScreenClicked {
}
