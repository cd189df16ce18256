/*
 * Keeps the loc files of an instanced load, indexed like their terrain files.
 */
package unnamed;

/**
 * The loc ("l") files of the regions an instanced world view is built from, beside the terrain
 * files in ContentType.bufferPool; entry i belongs to region i of the load.
 */
public class ConfigLookup {
	static byte[][] objectData;
}
