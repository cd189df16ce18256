/*
 * Interprets a group of script opcodes that query table rows through shared static state.
 * ExecutionStack's int and string stacks carry arguments and results, IndexComparator.entries and
 * IndexComparator.iterator hold the current result list, and client.currentTableId records a value
 * tied to the table that list came from. Opcodes 7500/7508 and 7504/7510 start a result list,
 * 7507/7509 narrow it, 7501 steps through it and 7506 reads it by position. Opcodes 7502, 7503 and
 * 7505 read a single row's column values, tuple count or table id. An NPC menu helper and a value
 * holder with two shared instances sit alongside.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSClient;

public class ScriptOpHandler {
	static final int TYPE_COUNT = 3;

	static final ScriptOpHandler ONE = new ScriptOpHandler(1);

	final int value;

	static ItemSprite[] tupleTypes;

	static final ScriptOpHandler ZERO = new ScriptOpHandler(0);

	static final int TYPE_MAX = 14;

	static Thread workerThread;

	static final int MODE_NONE = 0;

	/**
	 * The NPC is added to the menu with the given coordinates only when the client callbacks' draw
	 * check for it returns true.
	 */
	static final void drawNpcMenu(SceneActor npc, int x, int y, int p, int q, byte flags) {
		if (((RSClient) ClientHolder.instance).getCallbacks().draw(npc, false)) {
			RenderContext.copy$addNpcToMenu(npc, x, y, p, q, (byte) 22);
		}

	}

	// Handles the database query opcodes 7500-7510; returns 2 when the opcode is not one of them.
	static int executeScriptOp(int opcode, ScriptArgs args, boolean flag, int guard) {
		// Every guard check in this method throws IllegalStateException when guard is 383910097 or
		// more, before the opcode does its own work.
		try {
			// 7500 and 7508 skip this block and reach the shared query code at the end; every
			// other opcode is dispatched inside it.
			if (7500 != opcode) {
				if (guard >= 383910097) {
					throw new IllegalStateException();
				}

				if (7508 != opcode) {
					// 7501 yields the next element of the iterator left by the last query opcode,
					// or -1 when there is no iterator or it is used up. 7508 and 7510 yield no
					// count, so this is how their rows are read.
					if (opcode == 7501) {
						if (IndexComparator.iterator != null) {
							if (guard >= 383910097) {
								throw new IllegalStateException();
							}

							if (IndexComparator.iterator.hasNext()) {
								if (guard >= 383910097) {
									throw new IllegalStateException();
								}

								// The list elements are cast to Integer, so any other element type
								// fails with ClassCastException.
								ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = (Integer) IndexComparator.iterator.next();
								return 1;
							}
						}

						ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
						return 1;
					}

					if (opcode == 7502) {
						if (guard >= 383910097) {
							throw new IllegalStateException();
						}

						// 7502 reads three ints from consecutive stack slots after lowering
						// instanceCount: a row reference, a packed column reference and a tuple
						// index.
						CurvePoint.instanceCount -= 1810841493;
						int kind = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
						int packed = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1];
						int arg = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount + 2];
						// The packed value is split three ways: the high bits pick the table
						// definition, the middle bits the column slot, and decodeFlags an optional
						// sub-column index, where a negative value means all sub-columns.
						int archiveId = PackedBits.getHighBits(packed);
						int slot = PackedBits.getMiddleBits(packed);
						int flagIndex = SortableEntryList.decodeFlags(packed, -59963422);
						DbRow row = WorldMapSectionKind.getOrLoadObjectDef(kind, -408274121);
						DbTableDefinition definition = DbTableDefinition.loadTable(archiveId);
						int[] types = definition.types[slot];
						int start = 0;
						int end = types.length;

						// A non-negative flagIndex narrows [start, end) to that one sub-column, so
						// flagIndex 1 with three types gives start 1 and end 2. An index at or
						// past types.length throws with the requested and maximum values.
						if (flagIndex >= 0) {
							if (guard >= 383910097) {
								throw new IllegalStateException();
							}

							if (flagIndex >= end) {
								if (guard >= 383910097) {
									throw new IllegalStateException();
								}

								throw new RuntimeException("Tuple index out-of-bounds. Requested: " + flagIndex + ", Max: " + end);
							}

							start = flagIndex;
							end = flagIndex + 1;
						}

						// Row values come first; the definition's default values for the slot are
						// used only when the row has none and defaults exist.
						Object[] values = row.getColumnValues(slot, -930197125);

						if (null == values) {
							if (guard >= 383910097) {
								throw new IllegalStateException();
							}

							if (definition.defaultValues != null) {
								if (guard >= 383910097) {
									throw new IllegalStateException();
								}

								values = definition.defaultValues[slot];
							}
						}

						// With no values at all, each selected sub-column still produces one
						// result: an empty string for string-typed columns, otherwise
						// BufferedFile.checkState of the column type.
						if (values == null) {
							if (guard >= 383910097) {
								throw new IllegalStateException();
							}

							for (int col = start; col < end; col++) {
								if (guard >= 383910097) {
									throw new IllegalStateException();
								}

								int columnType = types[col];

								if (AttackOptionType.mapMenuType(columnType, -1748900890) == MenuType.STRING) {
									ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
								} else {
									ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = BufferedFile.checkState(columnType, (byte) 23);
								}
							}

							return 1;
						}

						// Values are stored tuple after tuple, types.length entries each, so
						// perTuple is the number of tuples: 6 values over 3 types gives 2.
						int perTuple = values.length / types.length;

						// The tuple index must lie in [0, perTuple); a negative or too-large index
						// ends in the plain RuntimeException below.
						if (arg >= 0) {
							if (guard >= 383910097) {
								throw new IllegalStateException();
							}

							if (arg < perTuple) {
								for (int c = start; c < end; c++) {
									if (guard >= 383910097) {
										throw new IllegalStateException();
									}

									// With 3 types, tuple 2 and sub-column 1, this reads values[3
									// * 2 + 1], which is values[7].
									int valueIndex = types.length * arg + c;

									// String columns go to the string stack and all others to the
									// int stack, so mixed columns spread their results across both
									// stacks.
									if (AttackOptionType.mapMenuType(types[c], -1022159173) == MenuType.STRING) {
										if (guard >= 383910097) {
											throw new IllegalStateException();
										}

										ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = (String) values[valueIndex];
									} else {
										ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = (Integer) values[valueIndex];
									}
								}

								return 1;
							}

							if (guard >= 383910097) {
								throw new IllegalStateException();
							}
						}

						throw new RuntimeException();
					}

					// 7503 reads a row reference and a packed column reference and yields that
					// column's tuple count. It falls back to defaults as 7502 does and yields 0
					// when neither exists.
					if (opcode == 7503) {
						if (guard >= 383910097) {
							throw new IllegalStateException();
						}

						CurvePoint.instanceCount -= 1207227662;
						int kind = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
						int packed = ExecutionStack.intStack[1 + CurvePoint.instanceCount * -408274121];
						int count = 0;
						int archiveId = PackedBits.getHighBits(packed);
						int slot = PackedBits.getMiddleBits(packed);
						DbRow row = WorldMapSectionKind.getOrLoadObjectDef(kind, -408274121);
						DbTableDefinition definition = DbTableDefinition.loadTable(archiveId);
						int[] types = definition.types[slot];
						Object[] values = row.getColumnValues(slot, 251055664);

						if (null == values) {
							if (guard >= 383910097) {
								throw new IllegalStateException();
							}

							if (null != definition.defaultValues) {
								if (guard >= 383910097) {
									throw new IllegalStateException();
								}

								values = definition.defaultValues[slot];
							}
						}

						if (null != values) {
							if (guard >= 383910097) {
								throw new IllegalStateException();
							}

							count = values.length / types.length;
						}

						ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = count;
						return 1;
					}

					if (7504 != opcode) {
						if (guard >= 383910097) {
							throw new IllegalStateException();
						}

						if (opcode != 7510) {
							if (7505 == opcode) {
								if (guard >= 383910097) {
									throw new IllegalStateException();
								}

								// 7505 loads the row for the given reference and yields its
								// tableId field scaled by a fixed multiplier.
								DbRow row = WorldMapSectionKind.getOrLoadObjectDef(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], -408274121);
								ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -258897133 * row.tableId;
								return 1;
							}

							// 7506 yields -1 instead of failing when there is no list, or when the
							// index is negative or not below the list size.
							if (7506 == opcode) {
								int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
								int result = -1;

								if (null != IndexComparator.entries) {
									if (guard >= 383910097) {
										throw new IllegalStateException();
									}

									if (index >= 0) {
										if (guard >= 383910097) {
											throw new IllegalStateException();
										}

										if (index < IndexComparator.entries.size()) {
											if (guard >= 383910097) {
												throw new IllegalStateException();
											}

											result = (Integer) IndexComparator.entries.get(index);
										}
									}
								}

								ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = result;
								return 1;
							}

							if (7507 != opcode) {
								if (guard >= 383910097) {
									throw new IllegalStateException();
								}

								// Opcodes 7507 and 7509 pass this test and reach the narrowing
								// code below; anything else returns 2.
								if (opcode != 7509) {
									return 2;
								}

								if (guard >= 383910097) {
									throw new IllegalStateException();
								}
							}

							// 7507 and 7509 take a key and then a table id from the int stack, as
							// 7500 does, and narrow the current result list to rows matching the
							// key.
							Object key = PathFinder.getTypedValue(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], (byte) -86);
							int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
							DbTable group = Level.getDbTable(id, -103845045);

							if (null == group) {
								if (guard >= 383910097) {
									throw new IllegalStateException();
								}

								throw new RuntimeException();
							}

							// The id's high bits are checked against the value last stored in
							// client.currentTableId, and a mismatch throws a RuntimeException.
							if (PackedBits.getHighBits(id) != 571114373 * client.currentTableId) {
								if (guard >= 383910097) {
									throw new IllegalStateException();
								}

								throw new RuntimeException();
							}

							if (null == IndexComparator.entries) {
								if (guard >= 383910097) {
									throw new IllegalStateException();
								}

								if (IndexComparator.entries.isEmpty()) {
									if (guard >= 383910097) {
										throw new IllegalStateException();
									}

									throw new RuntimeException();
								}
							}

							// retainAll runs on a fresh LinkedList copy, so the list object
							// previously held in entries is not modified. A null match list
							// empties the result instead.
							List matches = group.filterRows(key, SortableEntryList.decodeFlags(id, 1162613001), -1353108333);
							IndexComparator.entries = new LinkedList<>(IndexComparator.entries);

							if (null != matches) {
								if (guard >= 383910097) {
									throw new IllegalStateException();
								}

								IndexComparator.entries.retainAll(matches);
							} else {
								IndexComparator.entries.clear();
							}

							// The new iterator starts at the first remaining entry, so 7501
							// restarts from there; 7507 also yields the remaining size.
							IndexComparator.iterator = IndexComparator.entries.iterator();

							if (7507 == opcode) {
								if (guard >= 383910097) {
									throw new IllegalStateException();
								}

								ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = IndexComparator.entries.size();
							}

							return 1;
						}
					}

					// 7504 and 7510 read a group id, look the group up through
					// InvDefinition.getOrCreateGroup, and take filterRows(0, 0) as the new result
					// list. A missing group throws.
					CurvePoint.instanceCount -= 603613831;
					int groupId = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
					DbTable invGroup = InvDefinition.getOrCreateGroup(groupId, (byte) -82);

					if (null == invGroup) {
						if (guard >= 383910097) {
							throw new IllegalStateException();
						}

						throw new RuntimeException();
					}

					IndexComparator.entries = invGroup.filterRows(0, 0, -1142739468);
					int count = 0;

					// A null list leaves count at 0, which 7504 still yields; only a non-null list
					// updates client.currentTableId and the iterator.
					if (IndexComparator.entries != null) {
						if (guard >= 383910097) {
							throw new IllegalStateException();
						}

						client.currentTableId = -198378163 * groupId;
						IndexComparator.iterator = IndexComparator.entries.iterator();
						count = IndexComparator.entries.size();
					}

					if (opcode == 7504) {
						if (guard >= 383910097) {
							throw new IllegalStateException();
						}

						ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = count;
					}

					return 1;
				}
			}

			// This is the shared path for 7500 and 7508. The key comes from
			// PathFinder.getTypedValue of the first value taken off the int stack, and the table
			// id is the second value taken.
			Object key = PathFinder.getTypedValue(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], (byte) -9);
			int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
			DbTable group = Level.getDbTable(id, -103845045);

			if (null == group) {
				if (guard >= 383910097) {
					throw new IllegalStateException();
				}

				throw new RuntimeException();
			}

			IndexComparator.entries = group.filterRows(key, SortableEntryList.decodeFlags(id, -309605685), -1439202890);

			// A null result clears the iterator, so 7501 then yields -1, and stores a fixed value
			// in client.currentTableId. 7500 yields the list size or 0, while 7508 yields nothing.
			if (null != IndexComparator.entries) {
				if (guard >= 383910097) {
					throw new IllegalStateException();
				}

				client.currentTableId = PackedBits.getHighBits(id) * -198378163;
				IndexComparator.iterator = IndexComparator.entries.iterator();

				if (opcode == 7500) {
					ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = IndexComparator.entries.size();
				}
			} else {
				client.currentTableId = 198378163;
				IndexComparator.iterator = null;

				if (7500 == opcode) {
					if (guard >= 383910097) {
						throw new IllegalStateException();
					}

					ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 0;
				}
			}

			return 1;
		} catch (RuntimeException e) {
			// Any RuntimeException from above, including the guard IllegalStateExceptions, leaves
			// the method wrapped by ExceptionWrapper.wrap with a fixed label.
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("kg.bf(").append(')').toString());
		}
	}

	/**
	 * value holds initial times 1679277897 in wrapping int arithmetic, so ZERO stores 0 and ONE
	 * stores 1679277897.
	 */
	ScriptOpHandler(int initial) {
		value = initial * 1679277897;
	}
}
