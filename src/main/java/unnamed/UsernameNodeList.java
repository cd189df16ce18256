/*
 * Keeps a bounded list of name-keyed nodes. Nodes sit in insertion order in the nodes array and
 * are also indexed by their current name in nameMap and by their prevName in keyMap. Every add
 * path first rejects a duplicate name, then gets a node from allocateNode, sets its names, appends
 * it and maps it. Every remove path finds the node by identity, shifts the array closed and then
 * unmaps it, so the array and both maps stay in step. A static helper builds widget menu entries
 * from a widget's button type and op flags.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Nameable;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUser;
import net.runelite.rs.api.RSUserList;
import net.runelite.rs.api.RSUsername;

public abstract class UsernameNodeList implements RSUserList {
	// size and capacity are stored scaled by multiplier constants
	int size = 0;
	/**
	 * Maps each node's current name to its node, and is probed only after hasNormalizedName
	 * passes.
	 */
	HashMap nameMap;
	/**
	 * Sort order for the sort methods; when null, Arrays.sort uses the natural ordering of the
	 * nodes.
	 */
	Comparator comparator = null;
	/**
	 * Slots from 0 up to the decoded size hold live nodes in order; slots past that may still hold
	 * old references after a removal.
	 */
	NameHolder[] nodes;
	/**
	 * Maps a node's prevName to that node; mapNode keeps at most one node per prevName.
	 */
	HashMap keyMap;
	/**
	 * Stored as the constructor argument times 1424366525 and read back with the -1875806315
	 * multiplier.
	 */
	final int capacity;

	/**
	 * Adds menu options for one widget. Button types 1 to 6 each add one fixed entry, with opcodes
	 * 24, 25, 26, 28, 29 and 30. A scrollable widget then adds either a spell-target entry or its
	 * op, spell and continue entries. arg must be below -1178642138, or the first guard reached
	 * throws IllegalStateException (the type 5 guard returns instead, which skips everything after
	 * it).
	 */
	static final void addWidgetMenuOptions(Widget2 widget, int arg) {
		try {
			if (widget.buttonType * -845014677 == 1) {
				if (arg >= -1178642138) {
					throw new IllegalStateException();
				}

				KitDefinition.addOption(widget.buttonText, "", 24, 0, 0, widget.id * 765201367, -1740363595 * widget.itemId, (byte) 53);
			}

			// A type 2 button only offers its spell action when no spell is already selected, and
			// only if getSpellActionName returns non-null.
			if (-845014677 * widget.buttonType == 2 && !client.isSpellSelected) {
				String spellAction = ConfigIds.getSpellActionName(widget, -85173996);
				if (null != spellAction) {
					if (arg >= -1178642138) {
						throw new IllegalStateException();
					}

					KitDefinition.addOption(spellAction, ColorTags.colorTag(65280, -853218025) + widget.spellName, 25, 0, -1, widget.id * 765201367, -1740363595 * widget.itemId, (byte) 53);
				}
			}

			if (-845014677 * widget.buttonType == 3) {
				if (arg >= -1178642138) {
					throw new IllegalStateException();
				}

				UrlLoader.launchClient(Strings.closeOption, "", 26, 0, 0, 765201367 * widget.id, 1593840998);
			}

			if (4 == widget.buttonType * -845014677) {
				UrlLoader.launchClient(widget.buttonText, "", 28, 0, 0, widget.id * 765201367, -193050511);
			}

			if (-845014677 * widget.buttonType == 5) {
				if (arg >= -1178642138) {
					return;
				}

				UrlLoader.launchClient(widget.buttonText, "", 29, 0, 0, 765201367 * widget.id, 1783658279);
			}

			if (-845014677 * widget.buttonType == 6 && client.pendingWidget == null) {
				if (arg >= -1178642138) {
					throw new IllegalStateException();
				}

				UrlLoader.launchClient(widget.buttonText, "", 30, 0, -1, widget.id * 765201367, 1340826139);
			}

			// Widget op entries are built only for scrollable widgets; the other branches above
			// run regardless.
			if (widget.scrollable) {
				if (arg >= -1178642138) {
					throw new IllegalStateException();
				}

				String action;
				// With a spell selected, only a single target entry can be added, with opcode 58.
				// It needs widget flag bit 21 and bit 5 of the decoded ScriptCode.counter.
				if (client.isSpellSelected) {
					if (arg >= -1178642138) {
						throw new IllegalStateException();
					}

					boolean flagSet;
					if ((NodeLookup.getWidgetFlags(widget, -1815013130) >> 21 & 1) != 0) {
						if (arg >= -1178642138) {
							throw new IllegalStateException();
						}

						flagSet = true;
					} else {
						flagSet = false;
					}

					boolean canTarget = flagSet;
					if (canTarget) {
						if (arg >= -1178642138) {
							throw new IllegalStateException();
						}

						if ((1157769719 * ScriptCode.counter & 32) == 32) {
							if (arg >= -1178642138) {
								throw new IllegalStateException();
							}

							KitDefinition.addOption(client.selectedSpellActionName, client.selectedSpellName + " " + GameConstants2.menuTargetSuffix + " " + widget.dataText, 58, 0, widget.childIndex * 1114547637, widget.id * 765201367, widget.itemId * -1740363595, (byte) 46);
						}
					}
				} else {
					// Ops 9 down to 5 go straight to addOption with opcode 1007, and the menu
					// identifier is opIndex + 1. For example, op 7 is sent as 8.
					for (int opIndex = 9; opIndex >= 5; --opIndex) {
						boolean showOp;
						boolean enabled;
						// An op is shown when its flag bit is set or when the widget has any onOp.
						// Even then, it needs a non-blank action string at that index.
						if (VarpBits.isFlagSet(NodeLookup.getWidgetFlags(widget, -1815013130), opIndex, (byte) 50)) {
							if (arg >= -1178642138) {
								throw new IllegalStateException();
							}

							enabled = true;
						} else {
							enabled = false;
						}

						boolean opEnabled = enabled;
						if (opEnabled) {
							if (arg >= -1178642138) {
								throw new IllegalStateException();
							}

							showOp = true;
						} else if (null == widget.onOp) {
							if (arg >= -1178642138) {
								throw new IllegalStateException();
							}

							showOp = false;
						} else {
							showOp = true;
						}

						boolean shown = showOp;
						if (shown) {
							if (widget.actions != null && widget.actions.length > opIndex) {
								if (arg >= -1178642138) {
									throw new IllegalStateException();
								}

								if (widget.actions[opIndex] != null) {
									if (arg >= -1178642138) {
										throw new IllegalStateException();
									}

									// Action strings that are empty or only whitespace after trim
									// count as absent, so no entry is made for them.
									if (widget.actions[opIndex].trim().length() != 0) {
										action = widget.actions[opIndex];
									} else {
										action = null;
									}
								} else {
									action = null;
								}
							} else {
								action = null;
							}

							String opAction = action;
							if (opAction != null) {
								if (arg >= -1178642138) {
									throw new IllegalStateException();
								}

								KitDefinition.addOption(opAction, widget.dataText, 1007, 1 + opIndex, widget.childIndex * 1114547637, widget.id * 765201367, widget.itemId * -1740363595, (byte) 67);
							}
						}
					}

					// The spell action sits between the high ops and the low ops, so entries are
					// added in the order ops 9 to 5, spell, then ops 4 to 0.
					String spellActionName = ConfigIds.getSpellActionName(widget, -85173996);
					if (null != spellActionName) {
						if (arg >= -1178642138) {
							throw new IllegalStateException();
						}

						KitDefinition.addOption(spellActionName, widget.dataText, 25, 0, widget.childIndex * 1114547637, 765201367 * widget.id, widget.itemId * -1740363595, (byte) 66);
					}

					// Ops 4 down to 0 use the same show and action rules, but they go through
					// queueMenuAction with opcode 57 and carry the widget's opPriority.
					for (int opIndex = 4; opIndex >= 0; --opIndex) {
						boolean showOp;
						boolean enabled;
						if (VarpBits.isFlagSet(NodeLookup.getWidgetFlags(widget, -1815013130), opIndex, (byte) 109)) {
							if (arg >= -1178642138) {
								throw new IllegalStateException();
							}

							enabled = true;
						} else {
							enabled = false;
						}

						boolean opEnabled = enabled;
						if (opEnabled) {
							if (arg >= -1178642138) {
								throw new IllegalStateException();
							}

							showOp = true;
						} else if (widget.onOp == null) {
							if (arg >= -1178642138) {
								throw new IllegalStateException();
							}

							showOp = false;
						} else {
							showOp = true;
						}

						boolean shown = showOp;
						if (shown) {
							if (arg >= -1178642138) {
								throw new IllegalStateException();
							}

							if (widget.actions != null) {
								if (arg >= -1178642138) {
									throw new IllegalStateException();
								}

								if (widget.actions.length > opIndex) {
									if (arg >= -1178642138) {
										throw new IllegalStateException();
									}

									if (widget.actions[opIndex] != null) {
										if (arg >= -1178642138) {
											throw new IllegalStateException();
										}

										if (widget.actions[opIndex].trim().length() != 0) {
											action = widget.actions[opIndex];
										} else {
											if (arg >= -1178642138) {
												throw new IllegalStateException();
											}

											action = null;
										}
									} else {
										action = null;
									}
								} else {
									action = null;
								}
							} else {
								action = null;
							}
						} else {
							action = null;
						}

						String opAction = action;
						if (opAction != null) {
							if (arg >= -1178642138) {
								throw new IllegalStateException();
							}

							WorldMapArea.queueMenuAction(opAction, widget.dataText, 57, opIndex + 1, widget.childIndex * 1114547637, widget.id * 765201367, widget.itemId * -1740363595, widget.opPriority, -1, 872555759);
						}
					}

					boolean continueFlag;
					// Flag bit 0 adds the continue entry with opcode 30, using the widget's child
					// index as its argument.
					if ((NodeLookup.getWidgetFlags(widget, -1815013130) & 1) != 0) {
						if (arg >= -1178642138) {
							throw new IllegalStateException();
						}

						continueFlag = true;
					} else {
						continueFlag = false;
					}

					boolean showContinue = continueFlag;
					if (showContinue) {
						if (arg >= -1178642138) {
							throw new IllegalStateException();
						}

						UrlLoader.launchClient(Strings.continueOption, "", 30, 0, widget.childIndex * 1114547637, widget.id * 765201367, 84738172);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.nz(" + ')');
		}
	}

	/**
	 * Empties the list and both maps. The node array keeps its length and all its slots become
	 * null, so capacity is unchanged. clearAll and clearNodes do the same.
	 */
	public void reset(int arg) {
		try {
			size = 0;
			Arrays.fill(nodes, null);
			nameMap.clear();
			keyMap.clear();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.bu(" + ')');
		}
	}

	/**
	 * Sorts only the live range from 0 to the decoded size. If no comparator is set, the nodes
	 * must be Comparable, or Arrays.sort throws ClassCastException.
	 */
	public final void sortNodes() {
		if (comparator == null) {
			Arrays.sort(nodes, 0, size * -855604593);
		} else {
			Arrays.sort(nodes, 0, size * -855604593, comparator);
		}
	}

	/**
	 * Reports whether the decoded size has reached the decoded capacity. arg must be below
	 * -743118511, or a full list throws instead of returning true.
	 */
	public boolean isFull(int arg) {
		try {
			boolean full;
			if (-855604593 * size == capacity * -1875806315) {
				if (arg >= -743118511) {
					throw new IllegalStateException();
				}

				full = true;
			} else {
				full = false;
			}

			return full;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.bw(" + ')');
		}
	}

	/**
	 * Finds a name under either a node's current name or its prevName. Entries without a
	 * normalized name always give false. When the current name matches, arg must be 1.
	 */
	public boolean containsEntry(CacheEntry2 entry, byte arg) {
		try {
			if (!entry.hasNormalizedName(192771699)) {
				return false;
			} else if (nameMap.containsKey(entry)) {
				if (arg != 1) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else {
				return keyMap.containsKey(entry);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.bl(" + ')');
		}
	}

	/**
	 * Tries the current-name map first and falls back to the prevName map, so a current name wins
	 * over an older one. arg 64 throws when a node is found by name.
	 */
	public NameHolder findNodeByNameOrKey(CacheEntry2 entry, byte arg) {
		try {
			NameHolder node = this.getNodeByName(entry, (byte) -28);
			if (null != node) {
				if (arg == 64) {
					throw new IllegalStateException();
				} else {
					return node;
				}
			} else {
				return this.getNodeByKey(entry, 837458464);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.bc(" + ')');
		}
	}

	/**
	 * Adds a node without calling add, unlike createAndAddNode. Throws IllegalStateException if a
	 * node already has this name. Mapping after the append means keyMap conflicts are settled
	 * against a node that is already listed.
	 */
	NameHolder insertNode(CacheEntry2 name, CacheEntry2 prevName) {
		if (this.getNodeByName(name, (byte) 47) != null) {
			throw new IllegalStateException();
		} else {
			NameHolder node = this.allocateNode((byte) 71);
			node.setNamesAndNotify(name, prevName, 383757212);
			this.appendNodeChecked(node, -1742095396);
			this.mapNode(node, 2098400263);
			return node;
		}
	}

	/**
	 * Does nothing if the node is not in the array (checked by identity). Otherwise it closes the
	 * gap, then removes both map keys.
	 */
	final void removeNodeIfPresent(NameHolder node) {
		int index = this.indexOfNode(node, -1980061008);
		if (index == -1) {
			return;
		}

		this.removeAt(index, 216980460);
		this.unmapNode(node, -1756854875);
	}

	public int getUsedCount() {
		return -855604593 * size;
	}

	/**
	 * Calls remove(node) before the lookup, so it runs even when the node is not listed. A listed
	 * node is then spliced out and unmapped.
	 */
	final void removeNodeAndUnlink(NameHolder node, short arg) {
		this.remove(node);

		try {
			int index = this.indexOfNode(node, 707997239);
			if (index == -1) {
				if (arg == 3180) {
					return;
				}
			} else {
				this.removeAt(index, -1750562623);
				this.unmapNode(node, -1960453940);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.bh(" + ')');
		}
	}

	abstract NameHolder newNode();

	/**
	 * Same sequence as insertNode, then also passes both names to add. The duplicate check looks
	 * only at current names, not prevNames.
	 */
	NameHolder createAndAddNode(CacheEntry2 name, CacheEntry2 prevName, int arg) {
		try {
			if (this.getNodeByName(name, (byte) -71) != null) {
				throw new IllegalStateException();
			} else {
				NameHolder node = this.allocateNode((byte) 99);
				node.setNamesAndNotify(name, prevName, 1405141239);
				this.appendNodeChecked(node, 303602913);
				this.mapNode(node, -504491532);
				this.add(name, prevName);
				return node;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.bd(" + ')');
		}
	}

	/**
	 * Returns the node at a live index. arg must be below -509952392, or it throws even for a
	 * valid index. An out-of-range index raises ArrayIndexOutOfBoundsException, which the catch
	 * below then passes through ExceptionWrapper.wrap.
	 */
	public final NameHolder getNodeAt(int index, int arg) {
		try {
			if (index >= 0) {
				if (arg >= -509952392) {
					throw new IllegalStateException();
				}

				if (index < -855604593 * size) {
					return nodes[index];
				}

				if (arg >= -509952392) {
					throw new IllegalStateException();
				}
			}

			throw new ArrayIndexOutOfBoundsException(index);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.bz(" + ')');
		}
	}

	/**
	 * Same sort as sortNodes, except that arg 0 throws when no comparator is set.
	 */
	public final void sortNodesWithFlag(byte arg) {
		try {
			if (comparator == null) {
				if (arg == 0) {
					throw new IllegalStateException();
				}

				Arrays.sort(nodes, 0, size * -855604593);
			} else {
				Arrays.sort(nodes, 0, size * -855604593, comparator);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.bk(" + ')');
		}
	}

	/**
	 * Unmapping has to happen before the names change, because unmapNode removes by the node's
	 * current name and prevName. Then oldName and prevOldName become the node's names and are
	 * mapped again.
	 */
	final void renameNodeFull(NameHolder node, CacheEntry2 oldName, CacheEntry2 prevOldName, int arg) {
		try {
			this.unmapNode(node, -2013396087);
			node.setNamesAndNotify(oldName, prevOldName, -1960527477);
			this.mapNode(node, 799526432);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.br(" + ')');
		}
	}

	/**
	 * Linear search by reference identity, not equals; it returns -1 when the node is not listed.
	 * arg 172274533 throws on the first pass through the loop.
	 */
	final int indexOfNode(NameHolder node, int arg) {
		try {
			for (int index = 0; index < size * -855604593; ++index) {
				if (arg == 172274533) {
					throw new IllegalStateException();
				}

				if (node == nodes[index]) {
					if (arg == 172274533) {
						throw new IllegalStateException();
					}

					return index;
				}
			}

			return -1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.bf(" + ')');
		}
	}

	/**
	 * Removes the node's keys from both maps. It throws IllegalStateException if the name was not
	 * mapped. arg must be below -770712099, or a node with a prevName keeps its keyMap entry.
	 */
	final void unmapNode(NameHolder node, int arg) {
		try {
			if (nameMap.remove(node.name) == null) {
				if (arg >= -770712099) {
					throw new IllegalStateException();
				}

				throw new IllegalStateException();
			}

			if (null != node.prevName) {
				if (arg >= -770712099) {
					return;
				}

				keyMap.remove(node.prevName);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.cf(" + ')');
		}
	}

	final int findNodeIndex(NameHolder node) {
		for (int index = 0; index < size * -855604593; ++index) {
			if (node == nodes[index]) {
				return index;
			}
		}

		return -1;
	}

	/**
	 * Maps the node by name. If a different node already held this prevName in keyMap, that node
	 * loses its prevName and is told through onPrevNameChanged. arg must be above -529505784 when
	 * prevName is set.
	 */
	final void mapNode(NameHolder node, int arg) {
		try {
			this.nameMap.put(node.name, node);
			boolean hasPrevName;
			if (null != node.prevName) {
				if (arg <= -529505784) {
					throw new IllegalStateException();
				}

				hasPrevName = true;
			} else {
				hasPrevName = false;
			}

			boolean mapPrevName = hasPrevName;
			if (mapPrevName) {
				// HashMap.put returns the previous value, so a clash is found and resolved in one
				// step.
				NameHolder previous = (NameHolder) this.keyMap.put(node.prevName, node);
				if (null != previous && previous != node) {
					if (arg <= -529505784) {
						throw new IllegalStateException();
					}

					previous.prevName = null;
					previous.onPrevNameChanged(-1);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.cl(" + ')');
		}
	}

	abstract NameHolder[] newNodeArray(int arg);

	abstract NameHolder allocateNode(byte arg);

	abstract NameHolder[] createNodeStore(int length, int arg);

	/**
	 * Later sorts use natural ordering, and the next setComparator call installs its argument
	 * directly.
	 */
	public final void clearComparator(int arg) {
		try {
			this.comparator = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.cg(" + ')');
		}
	}

	NameHolder createNode(CacheEntry2 name) {
		return this.createAndAddNode(name, null, 1991162674);
	}

	abstract NameHolder newPooledNode();

	abstract NameHolder newTemplateNode();

	/**
	 * Shrinks the stored size first, then shifts the tail left by one. For example, size 5 and
	 * index 1 give a new size of 4, and 3 references are copied from slots 2 to 4 into slots 1 to
	 * 3. Removing the last index copies nothing.
	 */
	final void removeAt(int index, int arg) {
		try {
			this.size -= 845438063;
			if (index < -855604593 * this.size) {
				if (arg >= 563878384) {
					throw new IllegalStateException();
				}

				System.arraycopy(this.nodes, index + 1, this.nodes, index, this.size * -855604593 - index);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.cm(" + ')');
		}
	}

	/**
	 * Looks up only the current-name map and returns null for entries without a normalized name.
	 * arg 1 throws in that case.
	 */
	NameHolder getNodeByName(CacheEntry2 entry, byte arg) {
		try {
			if (!entry.hasNormalizedName(998919799)) {
				if (arg == 1) {
					throw new IllegalStateException();
				}

				return null;
			}

			return (NameHolder) nameMap.get(entry);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.bv(" + ')');
		}
	}

	abstract NameHolder[] newNodeBuffer(int arg);

	public void clearAll() {
		size = 0;
		Arrays.fill(this.nodes, null);
		nameMap.clear();
		keyMap.clear();
	}

	public void clearNodes() {
		size = 0;
		Arrays.fill(this.nodes, null);
		nameMap.clear();
		keyMap.clear();
	}

	public int countNodes(short arg) {
		try {
			return -855604593 * size;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.by(" + ')');
		}
	}

	/**
	 * Same check as isFull, without the arg guard.
	 */
	public boolean isFilled() {
		return -855604593 * size == capacity * -1875806315;
	}

	/**
	 * Same lookup as containsEntry: it checks the current name, then prevName, with no arg guard.
	 */
	public boolean containsName(CacheEntry2 name) {
		if (!name.hasNormalizedName(-1758066611)) {
			return false;
		} else if (nameMap.containsKey(name)) {
			return true;
		} else {
			return keyMap.containsKey(name);
		}
	}

	/**
	 * Same as findNodeByNameOrKey without the arg guard; getNodeOrKeyAlt and getNodeByNameOrKey
	 * behave the same way.
	 */
	public NameHolder getNodeOrKey(CacheEntry2 key) {
		NameHolder node = getNodeByName(key, (byte) 47);
		if (null != node) {
			return node;
		}
		return getNodeByKey(key, -147871793);
	}

	public NameHolder getNodeOrKeyAlt(CacheEntry2 key) {
		NameHolder node = getNodeByName(key, (byte) -18);
		if (null != node) {
			return node;
		}
		return getNodeByKey(key, -325291859);
	}

	public NameHolder getNodeByNameOrKey(CacheEntry2 key) {
		NameHolder node = getNodeByName(key, (byte) -85);
		if (null != node) {
			return node;
		}
		return getNodeByKey(key, 1614796248);
	}

	/**
	 * Looks up by current name only; peekNodeForName and lookupNodeForName are identical.
	 */
	NameHolder getNodeForName(CacheEntry2 name) {
		if (!name.hasNormalizedName(-701369234)) {
			return null;
		} else {
			return (NameHolder) nameMap.get(name);
		}
	}

	NameHolder peekNodeForName(CacheEntry2 name) {
		if (!name.hasNormalizedName(2004471160)) {
			return null;
		} else {
			return (NameHolder) nameMap.get(name);
		}
	}

	NameHolder lookupNodeForName(CacheEntry2 name) {
		if (!name.hasNormalizedName(939367650)) {
			return null;
		} else {
			return (NameHolder) nameMap.get(name);
		}
	}

	/**
	 * Looks up by prevName only and returns null for entries without a normalized name.
	 */
	NameHolder getNodeForKey(CacheEntry2 key) {
		if (!key.hasNormalizedName(-1594180573)) {
			return null;
		} else {
			return (NameHolder) keyMap.get(key);
		}
	}

	/**
	 * createNodeStore receives the raw capacity. Both maps start at an eighth of it, so a capacity
	 * of 200 gives an initial HashMap capacity of 25, and the maps grow as needed.
	 */
	UsernameNodeList(int capacity) {
		this.capacity = capacity * 1424366525;
		this.nodes = this.createNodeStore(capacity, -2040243144);
		this.nameMap = new HashMap(capacity / 8);
		this.keyMap = new HashMap(capacity / 8);
	}

	final void removeAtIndex(int index) {
		this.size -= 845438063;
		if (index < -855604593 * this.size) {
			System.arraycopy(this.nodes, index + 1, this.nodes, index, this.size * -855604593 - index);
		}
	}

	NameHolder createNodeSimple(CacheEntry2 name, int arg) {
		try {
			return this.createAndAddNode(name, null, 1991162674);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.bq(" + ')');
		}
	}

	/**
	 * Looks up by prevName. arg -1415859581 throws when the entry has no normalized name.
	 */
	NameHolder getNodeByKey(CacheEntry2 entry, int arg) {
		try {
			if (!entry.hasNormalizedName(1855595531)) {
				if (arg == -1415859581) {
					throw new IllegalStateException();
				}

				return null;
			}

			return (NameHolder) keyMap.get(entry);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.bb(" + ')');
		}
	}

	NameHolder createNodeNoNames(CacheEntry2 name) {
		return this.createAndAddNode(name, null, 1991162674);
	}

	NameHolder createNodeByName(CacheEntry2 name) {
		return this.createAndAddNode(name, null, 1991162674);
	}

	final void removeNodeQuiet(NameHolder node) {
		int index = this.indexOfNode(node, -326701925);
		if (index == -1) {
			return;
		}

		this.removeAt(index, -1113735364);
		this.unmapNode(node, -1304197862);
	}

	/**
	 * Same steps as insertNode: reject a duplicate name, allocate, name, append, map. add is not
	 * called.
	 */
	NameHolder insertNodeChecked(CacheEntry2 name, CacheEntry2 prevName) {
		if (this.getNodeByName(name, (byte) -74) != null) {
			throw new IllegalStateException();
		}
		NameHolder node = this.allocateNode((byte) 3);
		node.setNamesAndNotify(name, prevName, -882558355);
		this.appendNodeChecked(node, -818423379);
		this.mapNode(node, 398933686);
		return node;
	}

	public final void resortNodes() {
		if (comparator == null) {
			Arrays.sort(nodes, 0, size * -855604593);
		} else {
			Arrays.sort(nodes, 0, size * -855604593, comparator);
		}
	}

	public final void reorderNodes() {
		if (comparator == null) {
			Arrays.sort(nodes, 0, size * -855604593);
		} else {
			Arrays.sort(nodes, 0, size * -855604593, comparator);
		}
	}

	/**
	 * Increments the stored size, then writes at the decoded size minus one, which is the first
	 * free slot. There is no capacity check here, so a full array raises
	 * ArrayIndexOutOfBoundsException.
	 */
	final void appendNode(NameHolder node) {
		nodes[(size += 845438063) * -855604593 - 1] = node;
	}

	/**
	 * Same unmap, rename, remap order as renameNodeFull.
	 */
	final void renameNode(NameHolder node, CacheEntry2 oldName, CacheEntry2 newName) {
		this.unmapNode(node, -1479030258);
		node.setNamesAndNotify(oldName, newName, -1443048299);
		this.mapNode(node, 1945106014);
	}

	final void renameNodeChecked(NameHolder node, CacheEntry2 oldName, CacheEntry2 newName) {
		this.unmapNode(node, -1561528825);
		node.setNamesAndNotify(oldName, newName, 1833661680);
		this.mapNode(node, 1499765150);
	}

	/**
	 * Installs the comparator only when none is set and arg is 3. If a ChainedComparator is set,
	 * the new one is appended. Any other existing comparator is left as it is, and the argument is
	 * ignored.
	 */
	public final void setComparatorChecked(Comparator comparator, byte arg) {
		try {
			if (this.comparator == null) {
				if (arg != 3) {
					return;
				}

				this.comparator = comparator;
			} else if (this.comparator instanceof ChainedComparator) {
				if (arg != 3) {
					throw new IllegalStateException();
				}

				((ChainedComparator) this.comparator).appendComparator(comparator, 1988036673);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.cu(" + ')');
		}
	}

	final int findNodeIndexLinear(NameHolder node) {
		for (int index = 0; index < size * -855604593; ++index) {
			if (node == nodes[index]) {
				return index;
			}
		}

		return -1;
	}

	/**
	 * Same as unmapNode without the arg guard: a missing name throws, and the prevName key is
	 * always removed.
	 */
	final void unmapNodeStrict(NameHolder node) {
		if (nameMap.remove(node.name) == null) {
			throw new IllegalStateException();
		}
		if (null != node.prevName) {
			keyMap.remove(node.prevName);
		}
	}

	final void unmapNodeChecked(NameHolder node) {
		if (nameMap.remove(node.name) == null) {
			throw new IllegalStateException();
		}
		if (null != node.prevName) {
			keyMap.remove(node.prevName);
		}
	}

	/**
	 * Same mapping as mapNode, but a node that loses its prevName is not notified.
	 */
	final void putNodeMapping(NameHolder node) {
		nameMap.put(node.name, node);
		if (null != node.prevName) {
			NameHolder previous = (NameHolder) keyMap.put(node.prevName, node);
			if (null != previous && previous != node) {
				previous.prevName = null;
			}
		}
	}

	final void appendNodeAlt(NameHolder node) {
		nodes[(size += 845438063) * -855604593 - 1] = node;
	}

	final void removeNodeFast(NameHolder node) {
		int index = this.indexOfNode(node, 274648273);
		if (index == -1) {
			return;
		}

		this.removeAt(index, -154326287);
		this.unmapNode(node, -1300179619);
	}

	public final void setComparator(Comparator comparator) {
		if (this.comparator == null) {
			this.comparator = comparator;
		} else if (this.comparator instanceof ChainedComparator) {
			((ChainedComparator) this.comparator).appendComparator(comparator, 1681994098);
		}
	}

	final void removeAtIndexAlt(int index) {
		this.size -= 845438063;
		if (index < -855604593 * this.size) {
			System.arraycopy(this.nodes, index + 1, this.nodes, index, this.size * -855604593 - index);
		}
	}

	final void removeAtIndexCompact(int index) {
		this.size -= 845438063;
		if (index < -855604593 * this.size) {
			System.arraycopy(this.nodes, index + 1, this.nodes, index, -855604593 * this.size - index);
		}
	}

	/**
	 * Finds the node by current name only, so a name held only as a prevName returns false. arg
	 * -1636801076 throws when there is no match.
	 */
	public final boolean removeByName(CacheEntry2 name, int arg) {
		try {
			NameHolder node = this.getNodeByName(name, (byte) -75);
			if (null == node) {
				if (arg == -1636801076) {
					throw new IllegalStateException();
				}

				return false;
			} else {
				this.removeNodeAndUnlink(node, (short) 2087);
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.bn(" + ')');
		}
	}

	/**
	 * Same append as appendNode; a full array raises an exception, which is wrapped as it
	 * propagates.
	 */
	final void appendNodeChecked(NameHolder node, int arg) {
		try {
			this.nodes[(this.size += 845438063) * -855604593 - 1] = node;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sc.cv(" + ')');
		}
	}

	final void appendNodeRaw(NameHolder node) {
		this.nodes[(this.size += 845438063) * -855604593 - 1] = node;
	}

	/**
	 * Empty here; add and remove forward to this method and rl$remove, so a call to either has no
	 * further effect unless they are overridden.
	 */
	public void rl$add(RSUsername username, RSUsername prevUsername) {
	}

	public void rl$remove(RSUser user) {
	}

	public void add(RSUsername username, RSUsername prevUsername) {
		this.rl$add(username, prevUsername);
	}

	public void remove(RSUser user) {
		this.rl$remove(user);
	}

	/**
	 * Returns a copy of the live slots only, with length equal to the node count, so the caller
	 * cannot change the internal array through it.
	 */
	public Nameable[] getMembers() {
		return Arrays.copyOf(this.getNameables(), this.getCount());
	}

	@Override
	public Nameable findByName(String name) {
		return findByName(((RSClient) ClientHolder.instance).createName(name, ((RSClient) ClientHolder.instance).getLoginType()));
	}

	/**
	 * Returns the decoded capacity, not the number of nodes.
	 */
	public int getSize() {
		return capacity * -1875806315;
	}

	/**
	 * Returns the internal array itself, including unused trailing slots.
	 */
	public Nameable[] getNameables() {
		return nodes;
	}

	public int getCount() {
		return countNodes((short) 28522);
	}

	/**
	 * The name is cast to CacheEntry2, so the argument must be one, or a ClassCastException is
	 * thrown.
	 */
	public Nameable findByName(RSUsername name) {
		return findNodeByNameOrKey((CacheEntry2) name, (byte) -39);
	}
}
