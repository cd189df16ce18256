/*
 * Defines sixteen fixed instances, TYPE_0 to TYPE_15, each holding its own number as a scaled
 * index. The class also hosts two static helpers unrelated to those instances. requestReload asks
 * CurveExtrapolator.instance to reload. applyTileOverlay finds the scene object of a given group
 * on a tile and replaces its renderable with a DynamicRenderable that wraps the previous one,
 * applying the animation id.
 */
package unnamed;

public class TileType
{

	static final TileType TYPE_5;

	static final TileType TYPE_1;

	static final TileType TYPE_2;

	static final TileType TYPE_3;

	static final TileType TYPE_9;


	/**
	 * Matches the number held by TYPE_5.
	 */
	static final int DEFAULT_TYPE=5;


	static final TileType TYPE_4;

	static final TileType TYPE_7;

	static final TileType TYPE_8;

	static final TileType TYPE_11;

	static final TileType TYPE_10;


	public static void requestReload(int guard){
		try{
			CurveExtrapolator.instance.reload();
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ew.aq("+')');
		}
	}


	/**
	 * Built at declaration, before the static block creates the other fifteen instances.
	 */
	static final TileType TYPE_0=new TileType(0);


	static final TileType TYPE_6;

	static final TileType TYPE_13;

	static final TileType TYPE_14;

	static final TileType TYPE_15;


	/**
	 * Holds the constructor value in scaled form.
	 */
	int index;

	static final TileType TYPE_12;


	static{
		TYPE_1=new TileType(1);
		TYPE_2=new TileType(2);
		TYPE_3=new TileType(3);
		TYPE_4=new TileType(4);
		TYPE_5=new TileType(5);
		TYPE_6=new TileType(6);
		TYPE_7=new TileType(7);
		TYPE_8=new TileType(8);
		TYPE_9=new TileType(9);
		TYPE_10=new TileType(10);
		TYPE_11=new TileType(11);
		TYPE_12=new TileType(12);
		TYPE_13=new TileType(13);
		TYPE_14=new TileType(14);
		TYPE_15=new TileType(15);
	}


	TileType(int value){
		index=value*282134537;
	}


	// wraps the renderable of the object in the given group at this tile with a dynamic one
	static boolean applyTileOverlay(int plane,int x,int y,int type,int orientation,int group,int animationId,byte guard){
		try{
			// The group picks which tile slot to read: MODE_ZERO reads getPlayerTileY, MODE_ONE
			// reads getGameBuildRegistry, MODE_TWO reads getCacheLoaderB and MODE_THREE reads
			// getTileDecoration. It returns true after wrapping, and false when the slot is empty
			// or the group matches none. Each new DynamicRenderable receives the old renderable,
			// so the original is kept inside it.
			RenderContext context=SceneHolder.scene.scene;
			if(group==2138893877* ScriptOpcodeSet.MODE_ZERO.groupId){
				if(guard!=0){
					throw new IllegalStateException();
				}
				PlayerTileY tileObject=context.getPlayerTileY(plane,x,y);
				if(tileObject!=null){
					int id=SceneClipper.unpackKey(7437302260060701101L*tileObject.tag);
					if(type==857911705* MapDecorationType.ICON_TYPE_2.typeId){
						if(guard!=0){
							throw new IllegalStateException();
						}
						// ICON_TYPE_2 gets two renderables of type 2. For orientation 3, the first
						// uses 3 plus 4, giving 7, and the second uses (3 plus 1) and 3, giving 0.
						tileObject.renderable=new DynamicRenderable(SceneHolder.scene,id,2,orientation+4,plane,x,y,animationId,false,tileObject.renderable);
						tileObject.secondRenderable=new DynamicRenderable(SceneHolder.scene,id,2,orientation+1&3,plane,x,y,animationId,false,tileObject.secondRenderable);
					}else{
						tileObject.renderable=new DynamicRenderable(SceneHolder.scene,id,type,orientation,plane,x,y,animationId,false,tileObject.renderable);
					}
					return true;
				}
			}else if(group==2138893877*ScriptOpcodeSet.MODE_ONE.groupId){
				if(guard!=0){
					throw new IllegalStateException();
				}
				GameBuildRegistry registry=context.getGameBuildRegistry(plane,x,y);
				if(null!=registry){
					if(guard!=0){
						throw new IllegalStateException();
					}
					int id=SceneClipper.unpackKey(registry.tag*-6295974171581436599L);
					// ICON_TYPE_4 and ICON_TYPE_5 both fall through to the plain type-4 wrapper
					// below. ICON_TYPE_6 adds 4 to orientation. ICON_TYPE_7 turns it half round
					// first, so orientation 3 gives 1 plus 4, or 5. ICON_TYPE_8 wraps both slots.
					// Any other type returns true with nothing changed.
					if(MapDecorationType.ICON_TYPE_4.typeId*857911705!=type){
						if(guard!=0){
							throw new IllegalStateException();
						}
						if(857911705*MapDecorationType.ICON_TYPE_5.typeId!=type){
							if(type==857911705*MapDecorationType.ICON_TYPE_6.typeId){
								if(guard!=0){
									throw new IllegalStateException();
								}
								registry.renderable=new DynamicRenderable(SceneHolder.scene,id,4,orientation+4,plane,x,y,animationId,false,registry.renderable);
								return true;
							}
							if(type==857911705*MapDecorationType.ICON_TYPE_7.typeId){
								if(guard!=0){
									throw new IllegalStateException();
								}
								registry.renderable=new DynamicRenderable(SceneHolder.scene,id,4,(orientation+2&3)+4,plane,x,y,animationId,false,registry.renderable);
								return true;
							}
							if(type==857911705*MapDecorationType.ICON_TYPE_8.typeId){
								if(guard!=0){
									throw new IllegalStateException();
								}
								registry.renderable=new DynamicRenderable(SceneHolder.scene,id,4,4+orientation,plane,x,y,animationId,false,registry.renderable);
								registry.secondRenderable=new DynamicRenderable(SceneHolder.scene,id,4,4+(2+orientation&3),plane,x,y,animationId,false,registry.secondRenderable);
							}
							return true;
						}
						if(guard!=0){
							throw new IllegalStateException();
						}
					}
					registry.renderable=new DynamicRenderable(SceneHolder.scene,id,4,orientation,plane,x,y,animationId,false,registry.renderable);
					return true;
				}
			}else if(group==2138893877*ScriptOpcodeSet.MODE_TWO.groupId){
				if(guard!=0){
					throw new IllegalStateException();
				}
				CacheLoaderB loader=context.getCacheLoaderB(plane,x,y);
				// ICON_TYPE_11 is treated as ICON_TYPE_10 before wrapping.
				if(857911705*MapDecorationType.ICON_TYPE_11.typeId==type){
					type=MapDecorationType.ICON_TYPE_10.typeId*857911705;
				}
				if(null!=loader){
					if(guard!=0){
						throw new IllegalStateException();
					}
					loader.renderable=new DynamicRenderable(SceneHolder.scene,SceneClipper.unpackKey(loader.tag*-1569410276734308073L),type,orientation,plane,x,y,animationId,false,loader.renderable);
					return true;
				}
			}else if(group==2138893877*ScriptOpcodeSet.MODE_THREE.groupId){
				TileDecoration decoration=context.getTileDecoration(plane,x,y);
				if(null!=decoration){
					if(guard!=0){
						throw new IllegalStateException();
					}
					// Decorations are always wrapped as type 22.
					decoration.renderable=new DynamicRenderable(SceneHolder.scene,SceneClipper.unpackKey(decoration.tag*-7989712840084584009L),22,orientation,plane,x,y,animationId,false,decoration.renderable);
					return true;
				}
			}
			return false;
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ew.ko("+')');
		}
	}
}
