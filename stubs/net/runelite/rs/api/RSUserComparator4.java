// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.rs.api;

public interface RSUserComparator4 {
}
