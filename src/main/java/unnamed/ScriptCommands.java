/*
 * Runs one script opcode against the interpreter's shared value stacks. ExecutionStack.intStack is
 * sized by CurvePoint.instanceCount and ExecutionStack.stringStack by QueueDrainer.sequence, both
 * static fields shared with the rest of the interpreter. Each handled branch pops its arguments
 * from those stacks, then changes a client field, calls a settings object, queues an outgoing
 * packet through client.packetWriter, or pushes a result back. Each opcode's pop and push counts
 * must match what the calling script expects, because later opcodes read the same stacks.
 * executeCommand returns 1 once a branch has handled the opcode and 2 for any other number;
 * setTapToDrop is the setter used by opcode 3127.
 */
package unnamed;

/**
 * Holds static members only: executeCommand reads and writes interpreter and client state through
 * static fields of other classes, so the order of calls decides which stack slots each call sees.
 */
public class ScriptCommands {
   public static final int FLAG_B = 64;
   static int commandCounter;
   static final int FLAG_A = 4;
   static final int FLAG_C = 1;
   static final int FLAG_D = 7;

   static {
      Math.sqrt(8192.0D);
   }

   // Runs one client-setting script opcode; returns 1 when the opcode was handled here, 2 otherwise.
   // The stack sizes are kept in an encoded form, so every access multiplies them by a fixed constant.
   static int executeCommand(int opcode, ScriptArgs args, boolean useTarget, int guard) {
      // Any RuntimeException below is caught at the end and rethrown in wrapped form. That
      // includes an ArrayIndexOutOfBoundsException from a stack index out of range, or a
      // NullPointerException from a null widget or string.
      try {
         if(opcode == 3100) {
            // Every guard check in this method throws IllegalStateException only when guard equals
            // 1858169973; for any other value the branch runs as written.
            if(guard == 1858169973) {
               throw new IllegalStateException();
            } else {
               // Pops one string: the size is decremented first, and the product then indexes the
               // former top element. That string is passed to ChatHistory.addMessage as its third
               // argument, after 0 and an empty string.
               ChatHistory.addMessage(0, "", ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759], -92521074);
               return 1;
            }
         } else {
            // Scratch int reused by several branches for their first popped or computed value; no
            // branch reads a value left by another.
            int value;
            if(opcode == 3101) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // Pops two ints at once, since 1207227662 is twice the single-slot step
                  // 603613831. The reads take the slot at the new size (first) and the one above
                  // it (second), so for a stack ending [.., 10, 20], value is 10 and second is 20.
                  CurvePoint.instanceCount -= 1207227662;
                  value = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
                  int second = ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121];
                  // Both popped ints go to AccessChecks.playAnimation together with
                  // SoundCache.sharedBuffer.
                  AccessChecks.playAnimation(SoundCache.sharedBuffer, value, second, (byte)0);
                  return 1;
               }
            } else if(opcode == 3103) {
               if(!ExecutionStack.inputBlocked) {
                  if(guard == 1858169973) {
                     throw new IllegalStateException();
                  }

                  ExecutionStack.closePending = true;
               }

               return 1;
            } else if(3104 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3104 pops one string and sends a number derived from it in a NUMBER_INPUT
                  // packet.
                  String text = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
                  // Defaults to 0, so text that fails HealthBarUpdate.isInteger, such as "abc", is
                  // still sent, as 0, rather than rejected.
                  value = 0;
                  if(HealthBarUpdate.isInteger(text, -566385624)) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     // Only text accepted by isInteger is converted through
                     // GrandExchangeEventRecord.indexOfDigit; that result is what writeInt puts in
                     // the packet.
                     value = GrandExchangeEventRecord.indexOfDigit(text, 16711935);
                  }

                  // The packet is created with the writer's isaacCipher, filled, and only then
                  // queued. Each packet-sending opcode here (3104, 3105, 3106, 3115, 3116) keeps
                  // this create-write-queue order.
                  OutgoingPacket packet = ChatState.newBuffer(PacketType.NUMBER_INPUT, client.packetWriter.isaacCipher, (short)25401);
                  packet.buffer.writeInt(value, 744004795);
                  client.packetWriter.queueNode(packet, (byte)76);
                  return 1;
               }
            } else if(opcode == 3105) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3105 pops a name string; the packet carries a size byte followed by the
                  // string.
                  String name = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
                  OutgoingPacket packet = ChatState.newBuffer(PacketType.NAME_INPUT, client.packetWriter.isaacCipher, (short)11652);
                  // The size byte is name.length() + 1, counted in chars, so "Bob" gives 4.
                  packet.buffer.writeByte(name.length() + 1, 57973224);
                  packet.buffer.writeStringValue(name, 422507011);
                  client.packetWriter.queueNode(packet, (byte)109);
                  return 1;
               }
            } else if(opcode == 3106) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3106 has the same layout as 3105, but under PacketType.TEXT_INPUT.
                  String text = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
                  OutgoingPacket packet = ChatState.newBuffer(PacketType.TEXT_INPUT, client.packetWriter.isaacCipher, (short)25657);
                  packet.buffer.writeByte(text.length() + 1, 1770603956);
                  packet.buffer.writeStringValue(text, -1355888501);
                  client.packetWriter.queueNode(packet, (byte)121);
                  return 1;
               }
            } else if(opcode == 3107) {
               // 3107 pops one int and one string. They sit on separate stacks, so the order of
               // the two pops does not change which elements are taken. Both go to
               // CameraXState.performAction, the int first.
               CameraXState.performAction(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759], 1933764384);
               return 1;
            } else if(3108 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // Pops three ints, since 1810841493 is three times 603613831. The reads take the
                  // new top and the next two slots, so for [.., 5, 6, 7] value is 5, second is 6
                  // and widgetId is 7.
                  CurvePoint.instanceCount -= 1810841493;
                  value = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
                  int second = ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121];
                  int widgetId = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 2];
                  // The widget is looked up by id through Mode.renderer, and the result is passed
                  // straight to MouseState.applyToWidget with no null check.
                  Widget2 widget = Mode.renderer.getWidgetInternal(widgetId, 2005352696);
                  MouseState.applyToWidget(widget, value, second, -1454606441);
                  return 1;
               }
            } else if(opcode == 3109) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3109 pops two ints in the same way as 3101, but applies them to a widget taken
                  // from the current context rather than one named by id.
                  CurvePoint.instanceCount -= 1207227662;
                  value = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
                  int second = ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121];
                  Widget2 selected;
                  // When useTarget is set, ExecutionStack.activeWidget is used, otherwise
                  // ClientUtil.scriptState. Neither is checked for null here.
                  if(useTarget) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     selected = ExecutionStack.activeWidget;
                  } else {
                     selected = ClientUtil.scriptState;
                  }

                  Widget2 widget = selected;
                  MouseState.applyToWidget(widget, value, second, -1454606441);
                  return 1;
               }
            } else if(3110 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // Only an exact 1 counts as true; 0, 2 or -1 all turn alternateButtonMode off.
                  boolean set = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
                  boolean enabled;
                  if(set) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     enabled = true;
                  } else {
                     enabled = false;
                  }

                  ArrayTable.alternateButtonMode = enabled;
                  return 1;
               }
            } else if(opcode == 3111) {
               // Pushes one int: the size is incremented first, and the slot just below the new
               // size (the old top position) receives 1 when volumeControl.isOn returns true, else
               // 0.
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = Bounds.volumeControl.isOn((short)28166)?1:0;
               return 1;
            } else if(3112 == opcode) {
               // 3112 is the setter matching 3111. It pops one int and passes (value == 1) to
               // volumeControl.setOn, so a value a script writes comes back from 3111 as 1 or 0.
               ArraySorter control = Bounds.volumeControl;
               boolean enabled;
               if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                  if(guard == 1858169973) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               control.setOn(enabled, 1002772130);
               return 1;
            } else if(opcode == 3113) {
               // 3113 pops a target string and an int flag, then calls WebLauncher.openUrl with
               // the target, the flag, the fixed string "openjs", false and 0.
               String target = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
               boolean flag;
               if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                  if(guard == 1858169973) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               } else {
                  flag = false;
               }

               boolean openFlag = flag;
               WebLauncher.openUrl(target, openFlag, "openjs", false, (byte) 0);
               return 1;
            } else if(opcode == 3115) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3115 pops one int and writes it with writeShort into an ID_INPUT packet.
                  int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  OutgoingPacket packet = ChatState.newBuffer(PacketType.ID_INPUT, client.packetWriter.isaacCipher, (short)13091);
                  packet.buffer.writeShort(id, -810538644);
                  client.packetWriter.queueNode(packet, (byte)126);
                  return 1;
               }
            } else if(3116 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3116 pops one int, then two strings at once (792506850 is twice 396253425).
                  // first is the new top of the string stack and second the slot above it.
                  value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
                  String first = ExecutionStack.stringStack[(QueueDrainer.sequence -= 792506850) * -1132619759];
                  String second = ExecutionStack.stringStack[1 + QueueDrainer.sequence * -1132619759];
                  // If either string is over 500 chars, the opcode returns 1 without sending
                  // anything. Its arguments stay popped, so the stacks remain in step with the
                  // script.
                  if(first.length() > 500) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     } else {
                        return 1;
                     }
                  } else if(second.length() > 500) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     } else {
                        return 1;
                     }
                  } else {
                     // The short written first is the size of everything after it: both encoded
                     // strings plus 1 for the single value byte between them. If
                     // NumberUtil.encodedLength gives 6 for first and 9 for second, the size is
                     // 16.
                     OutgoingPacket packet = ChatState.newBuffer(PacketType.REPORT, client.packetWriter.isaacCipher, (short)25084);
                     packet.buffer.writeShort(1 + NumberUtil.encodedLength(first, 1567925034) + NumberUtil.encodedLength(second, 1552703649), -184722958);
                     // The write order matches the size sum: first string, then the value byte,
                     // then the second string.
                     packet.buffer.writeStringValue(first, 1848922452);
                     packet.buffer.writeByte(value, 566126689);
                     packet.buffer.writeStringValue(second, -945941322);
                     client.packetWriter.queueNode(packet, (byte)101);
                     return 1;
                  }
               }
            } else if(3117 == opcode) {
               // 3117 discards one int and does nothing else.
               CurvePoint.instanceCount -= 603613831;
               return 1;
            } else if(3118 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3118 sets client.showMouseOverText from one popped int, true only for 1.
                  boolean set = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
                  boolean enabled;
                  if(set) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     enabled = true;
                  } else {
                     enabled = false;
                  }

                  client.showMouseOverText = enabled;
                  return 1;
               }
            } else if(3119 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3119 sets client.renderSelf the same way, true only for 1.
                  boolean set = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
                  boolean enabled;
                  if(set) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     enabled = true;
                  } else {
                     enabled = false;
                  }

                  client.renderSelf = enabled;
                  return 1;
               }
            } else if(opcode == 3120) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3120 to 3123 each pop one int and set (on 1) or clear (otherwise) one bit of
                  // client.playerNameFlags: 1, 2, 4 and 8 respectively.
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     // The field is read through the multiplier -44084715, the bit is changed, and
                     // the result is written back through -1961038531. Every read and write of
                     // playerNameFlags here uses this same pair on both sides.
                     client.playerNameFlags = -1961038531 * (-44084715 * client.playerNameFlags | 1);
                  } else {
                     // Clearing uses & ~1, so any other bits already set, e.g. 2 and 8, are kept.
                     client.playerNameFlags = -1961038531 * (-44084715 * client.playerNameFlags & ~1);
                  }

                  return 1;
               }
            } else if(opcode == 3121) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     // Same read-change-write pattern for bit 2. Only the operand order around the
                     // multipliers differs, which does not change the product.
                     client.playerNameFlags = (client.playerNameFlags * -44084715 | 2) * -1961038531;
                  } else {
                     client.playerNameFlags = (client.playerNameFlags * -44084715 & ~2) * -1961038531;
                  }

                  return 1;
               }
            } else if(opcode == 3122) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     // Bit 4, set on 1 and cleared otherwise.
                     client.playerNameFlags = (client.playerNameFlags * -44084715 | 4) * -1961038531;
                  } else {
                     client.playerNameFlags = -1961038531 * (client.playerNameFlags * -44084715 & ~4);
                  }

                  return 1;
               }
            } else if(opcode == 3123) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  if(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1) {
                     // Bit 8, set on 1 and cleared otherwise.
                     client.playerNameFlags = -1961038531 * (-44084715 * client.playerNameFlags | 8);
                  } else {
                     client.playerNameFlags = -1961038531 * (-44084715 * client.playerNameFlags & ~8);
                  }

                  return 1;
               }
            } else if(opcode == 3124) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3124 pops nothing and clears every bit at once. A plain 0 is stored without a
                  // multiplier because 0 times any constant is 0.
                  client.playerNameFlags = 0;
                  return 1;
               }
            } else if(3125 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3125 sets client.showMouseCross, true only for a popped 1.
                  boolean set = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
                  boolean enabled;
                  if(set) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     enabled = true;
                  } else {
                     enabled = false;
                  }

                  client.showMouseCross = enabled;
                  return 1;
               }
            } else if(opcode == 3126) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3126 sets client.showLoadingMessages, true only for a popped 1.
                  boolean set = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
                  boolean enabled;
                  if(set) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     enabled = true;
                  } else {
                     enabled = false;
                  }

                  client.showLoadingMessages = enabled;
                  return 1;
               }
            } else if(3127 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  boolean set = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
                  boolean enabled;
                  if(set) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     enabled = true;
                  } else {
                     enabled = false;
                  }

                  // 3127 routes through setTapToDrop rather than writing client.tapToDrop
                  // directly.
                  setTapToDrop(enabled, 1628317125);
                  return 1;
               }
            } else if(opcode == 3128) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // The push slot's index is computed first; 1 is stored there when
                  // GameConstants.isActive returns true, else 0.
                  int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
                  int result;
                  if(GameConstants.isActive(874155014)) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     result = 1;
                  } else {
                     result = 0;
                  }

                  ExecutionStack.intStack[index] = result;
                  return 1;
               }
            } else if(opcode == 3129) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3129 pops two ints: the lower one becomes client.cameraSpeed and the upper one
                  // client.cameraFastSpeed, each stored through its own multiplier.
                  CurvePoint.instanceCount -= 1207227662;
                  client.cameraSpeed = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount] * 150762281;
                  client.cameraFastSpeed = 342598783 * ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121];
                  return 1;
               }
            } else if(3130 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3130 discards two ints.
                  CurvePoint.instanceCount -= 1207227662;
                  return 1;
               }
            } else if(3131 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3131 discards one int.
                  CurvePoint.instanceCount -= 603613831;
                  return 1;
               }
            } else if(3132 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3132 pushes two ints in order, so the scaled QueryCallable.instanceCount ends
                  // on top with the scaled screen width below it.
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1184752429 * CachePaths.screenWidth;
                  // The second push increments again before storing, so each value gets its own
                  // slot.
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = QueryCallable.instanceCount * -836714351;
                  return 1;
               }
            } else if(opcode == 3133) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3133 discards one int.
                  CurvePoint.instanceCount -= 603613831;
                  return 1;
               }
            } else if(3134 == opcode) {
               // 3134 takes no arguments and changes nothing, but still counts as handled.
               return 1;
            } else if(3135 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3135 discards two ints.
                  CurvePoint.instanceCount -= 1207227662;
                  return 1;
               }
            } else if(opcode == 3136) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3136 and 3137 each pop one int into client.highlightTarget through the
                  // multiplier 2017031849, and store different constants in client.highlightMode.
                  client.highlightMode = 1994060835;
                  client.highlightTarget = (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] * 2017031849);
                  return 1;
               }
            } else if(3137 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  client.highlightMode = 1329373890;
                  client.highlightTarget = (ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] * 2017031849);
                  return 1;
               }
            } else if(opcode == 3138) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3138 sets highlightMode to 0 and leaves highlightTarget as it was.
                  client.highlightMode = 0;
                  return 1;
               }
            } else if(opcode == 3139) {
               // 3139 stores another mode constant without popping or changing highlightTarget.
               client.highlightMode = 664686945;
               return 1;
            } else if(opcode == 3140) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3140 uses the same mode as 3136, but the target is the id of the context
                  // widget rather than a popped int.
                  client.highlightMode = 1994060835;
                  if(useTarget) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     // The id is scaled by 765201367 here and by 2017031849 again when stored.
                     // Unlike 3109, a null widget fails at once with a NullPointerException, which
                     // the outer catch wraps.
                     value = 765201367 * ExecutionStack.activeWidget.id;
                  } else {
                     value = 765201367 * ClientUtil.scriptState.id;
                  }

                  client.highlightTarget = (2017031849 * value);
                  return 1;
               }
            } else if(3141 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3141 pops one int and passes (value == 1) to
                  // volumeControl.setSecondaryEnabled; 3142 reads the same setting back.
                  boolean enabled = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
                  Bounds.volumeControl.setSecondaryEnabled(enabled, 1824194347);
                  return 1;
               }
            } else if(opcode == 3142) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
                  int result;
                  // Pushes 1 when isSecondaryEnabled returns true and 0 otherwise, into the slot
                  // reserved just above.
                  if(Bounds.volumeControl.isSecondaryEnabled(-1047440396)) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     result = 1;
                  } else {
                     result = 0;
                  }

                  ExecutionStack.intStack[index] = result;
                  return 1;
               }
            } else if(3143 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  boolean set = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
                  boolean enabled;
                  if(set) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     enabled = true;
                  } else {
                     enabled = false;
                  }

                  // The flag is written before the username call, so client.textInputEnabled is
                  // already false when setSavedUsername runs.
                  client.textInputEnabled = enabled;
                  if(!enabled) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     // An empty string is handed to setSavedUsername only when input is disabled;
                     // enabling leaves the saved username untouched.
                     Bounds.volumeControl.setSavedUsername("", (byte)8);
                  }

                  return 1;
               }
            } else if(opcode == 3144) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3144 pushes client.textInputEnabled as 1 or 0.
                  int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
                  int result;
                  if(client.textInputEnabled) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     result = 1;
                  } else {
                     result = 0;
                  }

                  ExecutionStack.intStack[index] = result;
                  return 1;
               }
            } else if(3145 == opcode) {
               // 3145 is handled with no stack effect.
               return 1;
            } else if(3146 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3146 stores the inverse: popping 1 calls setMuted(false), and any other value
                  // calls setMuted(true).
                  boolean enabled = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
                  Bounds.volumeControl.setMuted(!enabled, (byte)112);
                  return 1;
               }
            } else if(3147 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
                  int result;
                  // 3147 pushes 0 when isMuted returns true and 1 otherwise, the same inversion
                  // that 3146 applies on the way in.
                  if(Bounds.volumeControl.isMuted((byte)-15)) {
                     if(guard == 1858169973) {
                        throw new IllegalStateException();
                     }

                     result = 0;
                  } else {
                     result = 1;
                  }

                  ExecutionStack.intStack[index] = result;
                  return 1;
               }
            } else if(3148 == opcode) {
               // 3148 is handled with no stack effect.
               return 1;
            } else if(opcode == 3149) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3149 to 3152 each push a constant 0 and pop nothing.
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }
            } else if(opcode == 3150) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }
            } else if(opcode == 3151) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }
            } else if(opcode == 3152) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }
            } else if(opcode == 3153) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3153 pushes ClientSettings.configValue read through the multiplier
                  // -1109948055.
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = ClientSettings.configValue * -1109948055;
                  return 1;
               }
            } else if(opcode == 3154) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3154 pushes whatever TypedValueReader.computeProgressPercent returns.
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = TypedValueReader.computeProgressPercent((byte)-22);
                  return 1;
               }
            } else if(3155 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3155 discards one string and changes only the string stack's size.
                  QueueDrainer.sequence -= 396253425;
                  return 1;
               }
            } else if(3156 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3156 is handled with no stack effect.
                  return 1;
               }
            } else if(3157 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3157 discards two ints.
                  CurvePoint.instanceCount -= 1207227662;
                  return 1;
               }
            } else if(3158 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3158 to 3160 each push a constant 0.
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }
            } else if(3159 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }
            } else if(3160 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }
            } else if(3161 == opcode) {
               // 3161 pops one int and pushes 0 in its place. The decrement and increment cancel,
               // so the size is unchanged and the old top is overwritten with 0; 3162, 3165 and
               // 3173 do the same.
               CurvePoint.instanceCount -= 603613831;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
               return 1;
            } else if(3162 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  CurvePoint.instanceCount -= 603613831;
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }
            } else if(opcode == 3163) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3163 pops a string and pushes an int 0, so the two stacks move by one in
                  // opposite directions.
                  QueueDrainer.sequence -= 396253425;
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }
            } else if(3164 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3164 is the reverse: one int is popped and an empty string is pushed.
                  CurvePoint.instanceCount -= 603613831;
                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
                  return 1;
               }
            } else if(opcode == 3165) {
               CurvePoint.instanceCount -= 603613831;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
               return 1;
            } else if(3166 == opcode) {
               // 3166 and 3167 pop two ints and push one 0, leaving the int stack one shorter with
               // 0 on top.
               CurvePoint.instanceCount -= 1207227662;
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
               return 1;
            } else if(3167 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  CurvePoint.instanceCount -= 1207227662;
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }
            } else if(opcode == 3168) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3168 pops two ints and pushes nine empty strings, one increment per store, so
                  // the string stack grows by nine.
                  CurvePoint.instanceCount -= 1207227662;
                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
                  ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
                  return 1;
               }
            } else if(3169 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3169 is handled with no stack effect.
                  return 1;
               }
            } else if(opcode == 3170) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3170 and 3171 each push a constant 0.
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }
            } else if(opcode == 3171) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }
            } else if(opcode == 3172) {
               // 3172 and 3174 each discard one int.
               CurvePoint.instanceCount -= 603613831;
               return 1;
            } else if(opcode == 3173) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  CurvePoint.instanceCount -= 603613831;
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }
            } else if(3174 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  CurvePoint.instanceCount -= 603613831;
                  return 1;
               }
            } else if(3175 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3175 pushes a constant 0.
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
                  return 1;
               }
            } else if(opcode == 3176) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3176 and 3177 are handled with no stack effect.
                  return 1;
               }
            } else if(3177 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  return 1;
               }
            } else if(opcode == 3178) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3178 and 3180 each discard one string; 3179 between them does nothing.
                  QueueDrainer.sequence -= 396253425;
                  return 1;
               }
            } else if(3179 == opcode) {
               return 1;
            } else if(opcode == 3180) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  QueueDrainer.sequence -= 396253425;
                  return 1;
               }
            } else if(opcode == 3181) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3181 pops one int and passes it to DeviceSettings.setLevel.
                  DeviceSettings.setLevel(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], -1423674669);
                  return 1;
               }
            } else if(opcode == 3182) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3182 pushes the value returned by WorldMapArea.randomOffset.
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = WorldMapArea.randomOffset(-2024394882);
                  return 1;
               }
            } else if(3185 == opcode) {
               // 3185 pops one int into volumeControl.setDrawDistance; 3186 pushes what
               // getDrawDistance returns from the same object.
               value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
               Bounds.volumeControl.setDrawDistance(value, -68376821);
               return 1;
            } else if(3186 == opcode) {
               value = Bounds.volumeControl.getDrawDistance(-973938080);
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = value;
               return 1;
            } else if(3189 == opcode) {
               if(guard == 1858169973) {
                  throw new IllegalStateException();
               } else {
                  // 3189 pops one int and passes it to PlayerStateUtil.queueItemIfOwned.
                  PlayerStateUtil.queueItemIfOwned(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], -1863984052);
                  return 1;
               }
            } else {
               // Any other opcode, including the gaps 3102, 3114, 3183, 3184, 3187 and 3188,
               // returns 2 without touching either stack.
               return 2;
            }
         }
      } catch (RuntimeException e) {
         // The caught exception is passed to ExceptionWrapper.wrap along with a fixed label
         // string, and whatever wrap returns is thrown. Stack sizes already changed before the
         // failure are not restored.
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ot.am(").append(')').toString());
      }
   }

   /**
    * Writes client.tapToDrop on behalf of opcode 3127; a RuntimeException here is wrapped in the
    * same way as in executeCommand.
    */
   static void setTapToDrop(boolean enabled, int guard) {
      try {
         client.tapToDrop = enabled;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("ot.na(").append(')').toString());
      }
   }

   /**
    * Always throws Error, so no instance can be created and only the static members are usable.
    */
   ScriptCommands() throws Throwable {
      throw new Error();
   }

}
