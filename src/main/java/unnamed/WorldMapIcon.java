/*
 * Places a map icon between two coordinates and caches what is needed to draw it. Construction
 * stores the icon id and map region, then loadSprite reads the loc definition for that id and
 * takes its map icon id as spriteId. It asks the region to build label metrics from that id and
 * records the sprite's width and height, or zero for both when no sprite loads. reloadSprite,
 * refreshSprite and reloadSpriteAlt repeat those steps without a guard. Each override returns the
 * cached label definition, spriteId, width or height.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapIcon_1;

public class WorldMapIcon extends WorldMapIcon2 implements RSWorldMapIcon_1 {
   final int iconId;
   int width;
   int spriteId;
   WorldMapLabelDefinition sprite;
   final WorldMapRegion worldMap;
   int height;

   @Override
   WorldMapLabelDefinition getMinimapBounds() {
      return this.sprite;
   }

   void loadSprite(int guard) {
      try {
         // spriteId is written first because both the buildLabelMetrics lookup and fetchType read
         // it. A guard at or above 100842160 throws only when a sprite was found, after spriteId
         // and sprite are already set.
         this.spriteId = LocDefinitionLoader.load(-1450931479 * this.iconId, 2086384655).getDefinition(2087709959).mapIconId * -51087839;
         this.sprite = this.worldMap.buildLabelMetrics(PointCodec.lookup(-448614677 * this.spriteId, -919918175), -831793730);
         Sprite loaded = PointCodec.lookup(this.fetchType((byte)16), -1694083483).getSpriteFor(false, -1473839283);
         if(null != loaded) {
            if(guard >= 100842160) {
               throw new IllegalStateException();
            }

            this.width = loaded.width * -709489705;
            this.height = 44605851 * loaded.height;
         } else {
            this.width = 0;
            this.height = 0;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jh.aq(" + ')');
      }
   }

   @Override
   public int fetchType(byte guard) {
      try {
         // Returns the spriteId that loadSprite stored, not iconId.
         return -448614677 * this.spriteId;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jh.ad(" + ')');
      }
   }

   @Override
   WorldMapLabelDefinition getBounds(int guard) {
      try {
         return this.sprite;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jh.ag(" + ')');
      }
   }

   @Override
   int getWidth(int guard) {
      try {
         return width * -229828633;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jh.ak(" + ')');
      }
   }

   public static void clearRegistry(int guard) {
      try {
         // Empties SelectionManager.selected; after that, SearchGrid.isFirstEntryAt returns false
         // for any id.
         SelectionManager.selected.clear();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jh.ai(" + ')');
      }
   }

   void reloadSprite() {
      this.spriteId = LocDefinitionLoader.load(-1450931479 * this.iconId, 2050633059).getDefinition(2029738371).mapIconId * -51087839;
      this.sprite = this.worldMap.buildLabelMetrics(PointCodec.lookup(-448614677 * this.spriteId, -1100818031), -831793730);
      Sprite loaded = PointCodec.lookup(this.fetchType((byte)125), -969850615).getSpriteFor(false, -1473839283);
      if(null != loaded) {
         this.width = loaded.width * -709489705;
         this.height = 44605851 * loaded.height;
      } else {
         this.width = 0;
         this.height = 0;
      }

   }

   static String formatChatName(int index, int guard) {
      try {
         // A negative index gives "". An entry with a non-empty target gives action, separator and
         // target, such as "Use" then the separator then "Rope". An empty target gives the action
         // alone. A guard of -970371886 throws on the first two paths.
         if(index < 0) {
            if(guard == -970371886) {
               throw new IllegalStateException();
            } else {
               return "";
            }
         } else if(client.menuTargets[index].length() > 0) {
            if(guard == -970371886) {
               throw new IllegalStateException();
            } else {
               return client.menuActions[index] + Strings.targetSeparator + client.menuTargets[index];
            }
         } else {
            return client.menuActions[index];
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jh.ms(" + ')');
      }
   }

   void refreshSprite() {
      this.spriteId = LocDefinitionLoader.load(-1450931479 * this.iconId, 1977622894).getDefinition(1906902583).mapIconId * -51087839;
      this.sprite = this.worldMap.buildLabelMetrics(PointCodec.lookup(-448614677 * this.spriteId, -1127661414), -831793730);
      Sprite loaded = PointCodec.lookup(this.fetchType((byte)68), -889740253).getSpriteFor(false, -1473839283);
      if(null != loaded) {
         this.width = loaded.width * -709489705;
         this.height = 44605851 * loaded.height;
      } else {
         this.width = 0;
         this.height = 0;
      }

   }

   @Override
   public int getCenterX() {
      return -448614677 * this.spriteId;
   }

   @Override
   public int getCenterY() {
      return this.spriteId * -448614677;
   }

   @Override
   WorldMapLabelDefinition getTileBounds() {
      return this.sprite;
   }

   @Override
   int getSpriteY() {
      return this.height * 1283382419;
   }

   WorldMapIcon(Coord first, Coord second, int iconId, WorldMapRegion worldMap) {
      super(first, second);
      this.iconId = 42134873 * iconId;
      this.worldMap = worldMap;
      // The guard passed here is below 100842160, so loadSprite's guard check never throws during
      // construction.
      this.loadSprite(-578103890);
   }

   /**
    * getPriority, getDepth, getSpriteHeight and getSpriteX all return the cached width.
    */
   @Override
   int getPriority() {
      return this.width * -229828633;
   }

   @Override
   int getDepth() {
      return this.width * -229828633;
   }

   @Override
   int getSpriteHeight() {
      return this.width * -229828633;
   }

   @Override
   int getSpriteX() {
      return this.width * -229828633;
   }

   @Override
   int getHeight(int guard) {
      try {
         return this.height * 1283382419;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "jh.ap(" + ')');
      }
   }

   /**
    * getSpriteWidth, getPriorityLevel, getSizeMode and getFlags all return the cached height.
    */
   @Override
   int getSpriteWidth() {
      return this.height * 1283382419;
   }

   @Override
   int getPriorityLevel() {
      return this.height * 1283382419;
   }

   @Override
   WorldMapLabelDefinition getPaintBounds() {
      return this.sprite;
   }

   @Override
   int getSizeMode() {
      return 1283382419 * this.height;
   }

   @Override
   int getFlags() {
      return this.height * 1283382419;
   }

   void reloadSpriteAlt() {
      this.spriteId = LocDefinitionLoader.load(-1450931479 * this.iconId, 2015031786).getDefinition(1949454580).mapIconId * -51087839;
      this.sprite = this.worldMap.buildLabelMetrics(PointCodec.lookup(-448614677 * this.spriteId, -989397283), -831793730);
      Sprite loaded = PointCodec.lookup(this.fetchType((byte)84), -1121439199).getSpriteFor(false, -1473839283);
      if(null != loaded) {
         this.width = loaded.width * -709489705;
         this.height = 44605851 * loaded.height;
      } else {
         this.width = 0;
         this.height = 0;
      }

   }
}
