/*
 * Decodes a list of typed handler entries from a packet buffer and later replays them into a
 * FileStore. It also holds two static routines: a chat-command handler that changes client
 * settings and forwards the command to the server, and a cached, recursive loader for GameState
 * definitions. Each read method takes two longs and then handler entries, one per nonzero type
 * byte, and appends them to nodes in stream order. applyUpdate and dispatch replay those handlers
 * only when the FileStore's hash and counter match values derived from the two stored longs, and
 * then advance the counter by a fixed step.
 */
package unnamed;

public class SceneLayer {

   /**
    * Holds the second long from the stream times a constant. applyUpdate and dispatch multiply it
    * again and compare the result with the FileStore counter.
    */
   public long key;
   /**
    * Handlers in the order their type bytes appeared in the stream; replay walks them in that same
    * order.
    */
   NodeDeque nodes;
   /**
    * Holds the first long from the stream times a constant; replay compares it, scaled again, with
    * the FileStore hash.
    */
   long hashSeed;
   static int intValue;
   /**
    * Type code 4 selects a ChatState handler in every read loop.
    */
   static final int KIND_TILE;
   static final int KIND_ROOT;


   static {
      KIND_ROOT = 1;
      KIND_TILE = 4;
   }

   public SceneLayer(PacketBuffer buffer) {
      // This starting key is replaced as soon as readState reads the stream.
      this.key = -5355851459659938165L;
      this.nodes = new NodeDeque();
      // The guard is above 1548073120, so readState accepts all five handler types.
      this.readState(buffer, 2078305167);
   }

   /**
    * Reads the same stream format as readNodes and readStateAlt, but the guard argument can cut
    * the loop short.
    */
   void readState(PacketBuffer buffer, int guard) {
      try {
         // The stored value is the raw long times a fixed constant, and the comparisons multiply
         // it by another one, so the two constants must change together.
         this.hashSeed = buffer.readLong(-576920379) * 3106156073966115343L;
         this.key = buffer.readLong(-1031996084) * 5355851459659938165L;

         // Handler entries follow until a zero type code.
         for(int type = buffer.readUnsignedByte(1613168466); type != 0; type = buffer.readUnsignedByte(-1170533599)) {
            PacketHandler handler;
            if(1 == type) {
               // When guard is at or below 1548073120, type 1 or 5 ends reading early and keeps
               // the handlers already appended, while types 2, 3 and 4 throw.
               if(guard <= 1548073120) {
                  return;
               }

               handler = new ConfigHandler(this);
            } else if(KIND_TILE == type) {
               if(guard <= 1548073120) {
                  throw new IllegalStateException();
               }

               handler = new ChatState(this);
            } else if(3 == type) {
               if(guard <= 1548073120) {
                  throw new IllegalStateException();
               }

               handler = new SettingsCodec(this);
            } else if(type == 2) {
               if(guard <= 1548073120) {
                  throw new IllegalStateException();
               }

               handler = new VarUpdateEntry(this);
            } else {
               // Any other nonzero code aborts. For the bytes 1, 4, 6, a ConfigHandler and a
               // ChatState are appended before the 6 throws.
               if(type != 5) {
                  throw new RuntimeException("");
               }

               if(guard <= 1548073120) {
                  return;
               }

               handler = new LayerHandler(this);
            }

            // The handler decodes before the next type byte is read, so each entry's payload must
            // sit directly after its type byte.
            handler.decodeFrom(buffer, -1435141567);
            this.nodes.linkLast(handler);
         }

      } catch (RuntimeException e) {
         // Every failure is rethrown through ExceptionWrapper with a fixed location tag.
         throw ExceptionWrapper.wrap(e, "gi.aq(" + ')');
      }
   }

   /**
    * Works like dispatch but also checks a guard. With a wrong guard, a full match throws, and a
    * counter mismatch returns without doing anything.
    */
   public void applyUpdate(FileStore fileStore, int guard) {
      try {
         // The FileStore hash must equal hashSeed scaled by a constant; otherwise control reaches
         // the throw below.
         if(fileStore.hash == this.hashSeed * -2954807226888514321L) {
            if(guard != 1710439935) {
               throw new IllegalStateException();
            }

            if(-2959055586149088951L * fileStore.counter == this.key * 7504978253578014429L) {
               // Each handler writes into the FileStore in stream order.
               for(PacketHandler handler = (PacketHandler)this.nodes.firstNode(); handler != null; handler = (PacketHandler)this.nodes.pollNext()) {
                  if(guard != 1710439935) {
                     return;
                  }

                  handler.encodeTo(fileStore, 902480534);
               }

               // Advancing the counter after replay means a second call with the same layer no
               // longer matches unless the key is changed too.
               fileStore.counter += -1216029373252894471L;
               return;
            }

            if(guard != 1710439935) {
               return;
            }
         }

         // Reached when the hash does not match, or when the counter does not match with the
         // expected guard.
         throw new RuntimeException("");
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gi.ad(" + ')');
      }
   }

   /**
    * Same format as readState with no guard, so all type codes 1 to 5 are accepted and any other
    * nonzero code throws.
    */
   void readNodes(PacketBuffer buffer) {
      this.hashSeed = buffer.readLong(241306549) * 3106156073966115343L;
      this.key = buffer.readLong(-1595930605) * 5355851459659938165L;

      for(int type = buffer.readUnsignedByte(-746761963); type != 0; type = buffer.readUnsignedByte(-1896845758)) {
         PacketHandler handler;
         if(1 == type) {
            handler = new ConfigHandler(this);
         } else if(KIND_TILE == type) {
            handler = new ChatState(this);
         } else if(3 == type) {
            handler = new SettingsCodec(this);
         } else if(type == 2) {
            handler = new VarUpdateEntry(this);
         } else {
            if(type != 5) {
               throw new RuntimeException("");
            }

            handler = new LayerHandler(this);
         }

         handler.decodeFrom(buffer, -1298793776);
         this.nodes.linkLast(handler);
      }

   }

   /**
    * Each recognized command changes a local setting. Checks are separate ifs, not a chain, and
    * whatever the string, the command is sent to the server at the end unless something throws
    * first.
    */
   static final void handleCommand(String s, int guard) {
      try {
         if(s.equalsIgnoreCase("toggleroof")) {
            if(guard != -693831415) {
               throw new IllegalStateException();
            }

            ArraySorter volume = Bounds.volumeControl;
            boolean flag;
            // Flips the current state: if it is off it becomes on, and the reverse.
            if(!Bounds.volumeControl.isOn((short)22813)) {
               if(guard != -693831415) {
                  throw new IllegalStateException();
               }

               flag = true;
            } else {
               flag = false;
            }

            volume.setOn(flag, 1002772130);
            // The message is chosen from the state read back after setOn, not from the flag.
            if(Bounds.volumeControl.isOn((short)7288)) {
               if(guard != -693831415) {
                  throw new IllegalStateException();
               }

               ChatHistory.addMessage(99, "", "Roofs are now all hidden", 1301693530);
            } else {
               ChatHistory.addMessage(99, "", "Roofs will only be removed selectively", -905395976);
            }
         }

         if(s.startsWith("zbuf")) {
            if(guard != -693831415) {
               throw new IllegalStateException();
            }

            // Takes the text after "zbuf" and one more character; "zbuf 1" gives "1". The flag is
            // true only when the helper returns 1, and the same flag goes to both the raster
            // buffer and CameraMath2.
            boolean flag = GrandExchangeEventRecord.indexOfDigit(s.substring(5).trim(), 16711935) == 1;
            Screen.rasterBuffer.setZbufEnabled(flag, 298982067);
            CameraMath2.setZBuffer(flag);
         }

         if(s.equalsIgnoreCase("z")) {
            if(guard != -693831415) {
               throw new IllegalStateException();
            }

            boolean flag;
            if(!client.debugZ) {
               if(guard != -693831415) {
                  throw new IllegalStateException();
               }

               flag = true;
            } else {
               flag = false;
            }

            client.debugZ = flag;
         }

         if(s.equalsIgnoreCase("displayfps")) {
            if(guard != -693831415) {
               throw new IllegalStateException();
            }

            Bounds.volumeControl.toggleFpsDisplay(-1888445289);
         }

         if(s.equalsIgnoreCase("renderself")) {
            if(guard != -693831415) {
               throw new IllegalStateException();
            }

            boolean flag;
            if(!client.renderSelf) {
               if(guard != -693831415) {
                  throw new IllegalStateException();
               }

               flag = true;
            } else {
               flag = false;
            }

            client.renderSelf = flag;
         }

         if(s.equalsIgnoreCase("mouseovertext")) {
            if(guard != -693831415) {
               return;
            }

            boolean flag;
            if(!client.showMouseOverText) {
               if(guard != -693831415) {
                  throw new IllegalStateException();
               }

               flag = true;
            } else {
               flag = false;
            }

            client.showMouseOverText = flag;
         }

         if(s.startsWith("setdrawdistance")) {
            if(guard != -693831415) {
               throw new IllegalStateException();
            }

            // "setdrawdistance 25" splits into ["setdrawdistance", "25"], so parts[1] is the
            // value.
            String[] parts = s.split(" ");

            try {
               int value = Integer.parseInt(parts[1]);
               Bounds.volumeControl.setDrawDistance(value, -1922197371);
            } catch (NumberFormatException e) {
               // Text that is not a number, such as "far", is echoed back in this error message
               // instead of being applied.
               ChatHistory.addMessage(99, "", String.format("Error setting draw distance. setdrawdistance should be in the format \"::setdrawdistance X\" where X is a valid number. Value provided: %s", new Object[]{parts[1]}), 1305181260);
            }
         }

         if(s.equalsIgnoreCase("getdrawdistance")) {
            if(guard != -693831415) {
               return;
            }

            // Prints the current draw distance as a plain decimal chat message.
            ChatHistory.addMessage(99, "", String.format("%d", new Object[]{Integer.valueOf(Bounds.volumeControl.getDrawDistance(-973938080))}), -416097303);
         }

         // The commands below run only when the scaled staff level is at least 2.
         if(-1441000797 * client.staffLevel >= 2) {
            if(guard != -693831415) {
               throw new IllegalStateException();
            }

            if(s.equalsIgnoreCase("errortest")) {
               // This throw goes to the outer catch and is rethrown wrapped, so the command packet
               // below is not sent.
               throw new RuntimeException();
            }

            if(s.equalsIgnoreCase("showcoord")) {
               if(guard != -693831415) {
                  throw new IllegalStateException();
               }

               ResourceCache overlay = VertexNormal.cache;
               boolean flag;
               if(!VertexNormal.cache.visible) {
                  if(guard != -693831415) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               } else {
                  flag = false;
               }

               overlay.visible = flag;
            }

            if(s.equalsIgnoreCase("fpson")) {
               if(guard != -693831415) {
                  return;
               }

               Bounds.volumeControl.setFpsEnabled(true, -1501958614);
            }

            if(s.equalsIgnoreCase("fpsoff")) {
               if(guard != -693831415) {
                  throw new IllegalStateException();
               }

               Bounds.volumeControl.setFpsEnabled(false, -1501958614);
            }

            if(s.equalsIgnoreCase("gc")) {
               System.gc();
            }

            if(s.equalsIgnoreCase("clientdrop")) {
               SplineUtil.processClientUpdate(1168781517);
            }
         }

         // Every command reaching here is sent: a length byte of s.length() + 1 and then the
         // string, so "gc" writes 3 before the text. The packet uses the writer's ISAAC cipher.
         OutgoingPacket packet = ChatState.newBuffer(PacketType.COMMAND, client.packetWriter.isaacCipher, (short)8375);
         packet.buffer.writeByte(s.length() + 1, -1488181420);
         packet.buffer.writeStringValue(s, 561639614);
         client.packetWriter.queueNode(packet, (byte)27);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gi.ix(" + ')');
      }
   }

   /**
    * Replays every handler into the FileStore when both the hash and the counter checks pass;
    * otherwise it throws.
    */
   public void dispatch(FileStore fileStore) {
      if(fileStore.hash == this.hashSeed * -2954807226888514321L && -2959055586149088951L * fileStore.counter == this.key * 7504978253578014429L) {
         for(PacketHandler handler = (PacketHandler)this.nodes.firstNode(); handler != null; handler = (PacketHandler)this.nodes.pollNext()) {
            handler.encodeTo(fileStore, -841890848);
         }

         // The same fixed step as applyUpdate, so both methods leave the counter in the same
         // state.
         fileStore.counter += -1216029373252894471L;
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Returns the cached definition for id, or builds it from archive group 10, links its template
    * variants and caches it. A wrong guard throws even on a cache hit.
    */
   public static GameState loadDefinition(int id, int guard) {
      try {
         GameState def = (GameState)GameState.cache.get(id);
         if(def != null) {
            if(guard != 371239413) {
               throw new IllegalStateException();
            } else {
               return def;
            }
         } else {
            byte[] data = GameState.archive.getFile(10, id, 1920400680);
            def = new GameState();
            // The id field is stored scaled by a constant, like the other numeric fields read
            // here.
            def.id = id * 262528697;
            if(data != null) {
               if(guard != 371239413) {
                  throw new IllegalStateException();
               }

               // With no archive data, the definition keeps its defaults but still goes through
               // postLoad and the linking below.
               def.readDefinition(new PacketBuffer(data), -2039876064);
            }

            // postLoad runs before the template checks, so the template id fields it reads are
            // final by then.
            def.postLoad((byte)41);
            // A template id other than -1 after unscaling means this is a variant. It is rebuilt
            // from the template and the base definition, each loaded recursively with the correct
            // guard.
            if(-1 != 653842041 * def.noteTemplateId) {
               if(guard != 371239413) {
                  throw new IllegalStateException();
               }

               def.setChildrenA(loadDefinition(def.noteTemplateId * 653842041, 371239413), loadDefinition(1988212629 * def.noteId, 371239413), (byte)8);
            }

            if(-1 != def.boughtTemplateId * -1051074605) {
               if(guard != 371239413) {
                  throw new IllegalStateException();
               }

               def.setChildrenB(loadDefinition(-1051074605 * def.boughtTemplateId, 371239413), loadDefinition(-303297341 * def.boughtId, 371239413), (byte)2);
            }

            if(-1 != def.placeholderTemplateId * -672657563) {
               if(guard != 371239413) {
                  throw new IllegalStateException();
               }

               def.setAlt(loadDefinition(def.placeholderTemplateId * -672657563, 371239413), loadDefinition(def.placeholderId * -1535727593, 371239413), (byte)-103);
            }

            // Unless resets are disabled, members definitions are stripped down: description
            // replaced, trading off, options and params cleared.
            if(!GameState.DISABLE_RESET) {
               if(guard != 371239413) {
                  throw new IllegalStateException();
               }

               if(def.members) {
                  if(-1 == def.noteTemplateId * 653842041) {
                     if(guard != 371239413) {
                        throw new IllegalStateException();
                     }

                     // The name suffix is added only to definitions with none of the three
                     // template links, so variants keep the name they copied.
                     if(def.boughtTemplateId * -1051074605 == -1 && -1 == def.placeholderTemplateId * -672657563) {
                        if(guard != 371239413) {
                           throw new IllegalStateException();
                        }

                        def.name = def.name + Strings.SUFFIX;
                     }
                  }

                  def.description = Strings.DEFAULT_NAME;
                  def.tradable = false;

                  int index;
                  // Clears every interface option; the array length stays the same.
                  for(index = 0; index < def.interfaceOptions.length; ++index) {
                     if(guard != 371239413) {
                        throw new IllegalStateException();
                     }

                     def.interfaceOptions[index] = null;
                  }

                  // Every action except slot 4 is cleared.
                  for(index = 0; index < def.actions.length; ++index) {
                     if(index != 4) {
                        if(guard != 371239413) {
                           throw new IllegalStateException();
                        }

                        def.actions[index] = null;
                     }
                  }

                  // The shift-click index is set to a fixed scaled value, the same for every
                  // stripped definition.
                  def.shiftClickIndex = -1059295294;
                  def.team = 0;
                  if(null != def.params) {
                     if(guard != 371239413) {
                        throw new IllegalStateException();
                     }

                     // index is reused here as a flag that turns to 1 once any param survives.
                     index = 0;

                     for(DoublyLinkedNode node = def.params.firstNode(); null != node; node = def.params.nextNode()) {
                        if(guard != 371239413) {
                           throw new IllegalStateException();
                        }

                        // Each param node's hash is a param id; params whose definition is hidden
                        // are removed, and the rest are kept.
                        if(RouteOptionStrategy.loadDefinition((int)node.hash, 331513751).hidden) {
                           if(guard != 371239413) {
                              throw new IllegalStateException();
                           }

                           node.removeFromList();
                        } else {
                           index = 1;
                        }
                     }

                     // If every param was removed, the whole table is dropped rather than kept
                     // empty.
                     if(index == 0) {
                        if(guard != 371239413) {
                           throw new IllegalStateException();
                        }

                        def.params = null;
                     }
                  }
               }
            }

            // Caching happens only after linking, so recursive loads of linked ids run before this
            // entry is cached.
            GameState.cache.put(def, id);
            return def;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gi.ad(" + ')');
      }
   }

   /**
    * A third copy of the stream reader with no guard; it builds the same handlers in the same
    * order as readNodes.
    */
   void readStateAlt(PacketBuffer buffer) {
      this.hashSeed = buffer.readLong(-1524158226) * 3106156073966115343L;
      this.key = buffer.readLong(-474010824) * 5355851459659938165L;

      for(int type = buffer.readUnsignedByte(-1944245271); type != 0; type = buffer.readUnsignedByte(-537458898)) {
         PacketHandler handler;
         if(1 == type) {
            handler = new ConfigHandler(this);
         } else if(KIND_TILE == type) {
            handler = new ChatState(this);
         } else if(3 == type) {
            handler = new SettingsCodec(this);
         } else if(type == 2) {
            handler = new VarUpdateEntry(this);
         } else {
            if(type != 5) {
               throw new RuntimeException("");
            }

            handler = new LayerHandler(this);
         }

         handler.decodeFrom(buffer, -1030077742);
         this.nodes.linkLast(handler);
      }

   }
}
