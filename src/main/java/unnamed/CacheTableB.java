/*
 * One static slot for the model archive, shared by the definitions that build models.
 */
package unnamed;

/**
 * The model archive that LOAD_DEFINITIONS sets beside TerrainCache.primary, the config archive,
 * for the definitions that build models from both.
 */
public class CacheTableB {
	static CacheArchive secondary;
}
