/*
 * Runs blocking jobs (opening a socket, starting a thread, opening a URL stream) on a background
 * daemon thread, fed by a singly linked first-in, first-out queue of GameTask records guarded by
 * this object's monitor. Callers add a task through one of the enqueue or submit methods and get
 * the record back at once. The worker, or any thread running one of the public loop methods, takes
 * tasks from the head, does the work outside the lock and then sets result and state, which the
 * caller polls. Setting stopped and notifying makes each loop return at its next check of the
 * flag. The file also holds static helpers that draw a widget's sprite mask, grow an int table
 * inside a container, and map an integer code to message lines, a login index and game state
 * updates.
 */
package unnamed;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

import net.runelite.rs.api.RSTaskHandler;

public class TaskWorker implements Runnable, RSTaskHandler {

	/**
	 * Static, so each new TaskWorker overwrites the values read by the previous one; the
	 * constructor's defaults remain only when reading a property throws.
	 */
	public static String javaVendor;
	
	public static String javaVersion;
	
	/**
	 * Last node of the queue, null exactly when head is null; the dequeue steps keep this by
	 * clearing it when they take the last node.
	 */
	GameTask tail;

	/**
	 * First node to be taken, advanced along next by each dequeue; both ends are read and written
	 * only while holding this object's monitor.
	 */
	GameTask head;

	Thread worker;

	/**
	 * Every loop checks this before it looks at head, so once it is set, tasks still queued are
	 * never run.
	 */
	boolean stopped;

	/**
	 * The loops compare against these after turning slot back into a type; type 4, a URL stream,
	 * has no named constant.
	 */
	static final int TASK_SOCKET = 1;

	static final int TASK_THREAD = 2;

	public TaskWorker() {
		this.head = null;
		this.tail = null;
		this.stopped = false;
		// Defaults are assigned first so that a SecurityException from getProperty, caught below,
		// still leaves usable values.
		javaVendor = "Unknown";
		javaVersion = "1.6";
		try {
			javaVendor = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		} catch (Exception e) {
		}

		this.stopped = false;
		// All fields are set before start, and run may begin before the constructor returns;
		// Thread.start makes those earlier writes visible to the new thread.
		this.worker = new Thread(this);
		// Priority 10 is Thread.MAX_PRIORITY, and daemon status lets the JVM exit while the worker
		// is still waiting.
		this.worker.setPriority(10);
		this.worker.setDaemon(true);
		this.worker.start();
	}

	/**
	 * A task the worker is running when this is called is finished first, so this can block for as
	 * long as a socket connect takes; an interrupt of the caller ends the wait early and returns
	 * before the worker has ended.
	 */
	public final void shutdown() {
		// The flag is set under the lock the worker checks it under, so the worker cannot miss the
		// notifyAll and sleep forever.
		synchronized(this) {
			this.stopped = true;
			this.notifyAll();
		}

		// Join happens after the lock is released, because the woken worker must reacquire the
		// monitor to see the flag and return; joining inside the lock would deadlock.
		try {
			this.worker.join();
		} catch (InterruptedException e) {
		}

	}

	/**
	 * Same stop and join as shutdown, with any RuntimeException raised along the way wrapped by
	 * ExceptionWrapper with this method's tag.
	 */
	public final void stopWorker(int guard) {
		try {
			synchronized(this) {
				this.stopped = true;
				this.notifyAll();
			}

			try {
				this.worker.join();
			} catch (InterruptedException e) {
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ik.aq(" + ')');
		}
	}

	/**
	 * Appends a task and returns it at once; the caller later reads state and result on that same
	 * object. arg becomes order, which is the port for a socket or the priority for a thread.
	 */
	final GameTask enqueueTaskA(int type, int arg, int reserved, Object payload) {
		GameTask task = new GameTask();
		// the task type is stored multiplied by an obfuscation key
		task.slot = type * -296976873;
		task.order = arg;
		task.payload = payload;
		// Appending under the monitor keeps head, tail and next consistent with the dequeue steps
		// in the loops.
		synchronized(this) {
			// An empty queue has tail null, and the new node then becomes both ends, which the
			// loops' null-head check relies on.
			if(this.tail != null) {
				this.tail.next = task;
				this.tail = task;
			} else {
				this.head = this.tail = task;
			}

			// notify wakes one waiting thread, which is enough for one new task; a thread that
			// wakes and finds no task goes back to wait.
			this.notify();
			return task;
		}
	}

	/**
	 * Same append as enqueueTaskA, with the same encoding of slot.
	 */
	final GameTask enqueueTaskB(int type, int arg, int reserved, Object payload) {
		GameTask task = new GameTask();
		task.slot = type * -296976873;
		task.order = arg;
		task.payload = payload;
		synchronized(this) {
			if(this.tail != null) {
				this.tail.next = task;
				this.tail = task;
			} else {
				this.head = this.tail = task;
			}

			this.notify();
			return task;
		}
	}

	/**
	 * The worker body blocks in wait until a task or a stop arrives, takes the head node, and then
	 * does the task's work with the lock released, so blocking I/O does not hold up callers adding
	 * tasks.
	 */
	@Override
	public final void run() {
		try {
			while(true) {
				GameTask task;
				synchronized(this) {
					// wait sits inside a loop that rechecks stopped and head, so spurious wakeups
					// and swallowed interrupts lead back to waiting.
					while(true) {
						if(this.stopped) {
							return;
						}

						if(null != this.head) {
							task = this.head;
							this.head = this.head.next;
							// Clearing tail when the last node is taken restores the empty-queue
							// state that the append methods test.
							if(null == this.head) {
								this.tail = null;
							}
							break;
						}

						try {
							this.wait();
						} catch (InterruptedException e) {
						}
					}
				}

				try {
					// Every append method stores slot through the same multiplier and every loop
					// reads it through this one, so slot is only ever written in that form and is
					// never set directly.
					int type = task.slot * 1441962407;
					if(type == TASK_SOCKET) {
						// Host lookup and connect both block here; an unknown host or a refused
						// connection lands in the Throwable catch and marks the task failed.
						task.result = new Socket(InetAddress.getByName((String)task.payload), task.order);
					} else if(TASK_THREAD == type) {
						Thread thread = new Thread((Runnable)task.payload);
						thread.setDaemon(true);
						// The thread is started before setPriority, so a priority outside 1 to 10
						// makes setPriority throw after the thread is running: the task is marked
						// failed with result null while its Runnable still runs.
						thread.start();
						thread.setPriority(task.order);
						task.result = thread;
					} else if(4 == type) {
						// The DataInputStream goes back to the caller through result; nothing in
						// this class closes it.
						task.result = new DataInputStream(((URL)task.payload).openStream());
					}

					// A type that matches no branch still reaches STATE_READY, with result left null.
					task.state = GameTask.STATE_READY;
				} catch (ThreadDeath death) {
					// ThreadDeath is rethrown so Thread.stop still ends the worker; every other
					// Throwable, Errors included, only marks this task failed and the loop moves
					// on.
					throw death;
				} catch (Throwable e) {
					task.state = GameTask.STATE_FAILED;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ik.run(" + ')');
		}
	}

	/**
	 * This appends like the enqueue methods, but any RuntimeException is wrapped by ExceptionWrapper.
	 */
	final GameTask submitTask(int type, int arg, int reserved, Object payload, int guard) {
		try {
			GameTask task = new GameTask();
			task.slot = type * -296976873;
			task.order = arg;
			task.payload = payload;
			synchronized(this) {
				if(this.tail != null) {
					// With guard equal to 859837667 and a non-empty queue this throws before
					// linking the node, so nothing is added; no caller in this class passes that
					// value.
					if (guard == 859837667) {
						throw new IllegalStateException();
					}
					this.tail.next = task;
					this.tail = task;
				} else {
					this.head = this.tail = task;
				}

				this.notify();
				return task;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ik.ad(" + ')');
		}
	}

	/**
	 * Queues a connection to host and port, with port carried in order and host in payload; the
	 * returned task stays pending until the worker has connected or failed.
	 */
	public final GameTask openSocketChecked(String host, int port, int guard) {
		try {
			return this.submitTask(TASK_SOCKET, port, 0, host, -1750170241);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ik.ag(" + ')');
		}
	}

	/**
	 * Same append as enqueueTaskA.
	 */
	final GameTask enqueueTaskC(int type, int arg, int reserved, Object payload) {
		GameTask task = new GameTask();
		task.slot = type * -296976873;
		task.order = arg;
		task.payload = payload;
		synchronized(this) {
			if(this.tail != null) {
				this.tail.next = task;
				this.tail = task;
			} else {
				this.head = this.tail = task;
			}

			this.notify();
			return task;
		}
	}

	/**
	 * Same append as enqueueTaskA.
	 */
	final GameTask addTask(int type, int arg, int reserved, Object payload) {
		GameTask task = new GameTask();
		task.slot = type * -296976873;
		task.order = arg;
		task.payload = payload;
		synchronized(this) {
			if(this.tail != null) {
				this.tail.next = task;
				this.tail = task;
			} else {
				this.head = this.tail = task;
			}

			this.notify();
			return task;
		}
	}

	/**
	 * Same append as enqueueTaskA.
	 */
	final GameTask pushTask(int type, int arg, int reserved, Object payload) {
		GameTask task = new GameTask();
		task.slot = type * -296976873;
		task.order = arg;
		task.payload = payload;
		synchronized(this) {
			if(this.tail != null) {
				this.tail.next = task;
				this.tail = task;
			} else {
				this.head = this.tail = task;
			}

			this.notify();
			return task;
		}
	}

	/**
	 * Runs the same take-and-execute loop as run but on the calling thread and without wrapping
	 * RuntimeExceptions; since it shares this queue and monitor, tasks are split between it and
	 * the worker, and it returns only once stopped is set.
	 */
	public final void workLoopA() {
		while(true) {
			GameTask task;
			synchronized(this) {
				while(true) {
					if(this.stopped) {
						return;
					}

					if(null != this.head) {
						task = this.head;
						this.head = this.head.next;
						if(null == this.head) {
							this.tail = null;
						}
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
					}
				}
			}

			try {
				int type = task.slot * 1441962407;
				if(type == TASK_SOCKET) {
					task.result = new Socket(InetAddress.getByName((String)task.payload), task.order);
				} else if(TASK_THREAD == type) {
					Thread thread = new Thread((Runnable)task.payload);
					thread.setDaemon(true);
					thread.start();
					// As in run, a bad priority fails the task only after the thread has already
					// started.
					thread.setPriority(task.order);
					task.result = thread;
				} else if(4 == type) {
					task.result = new DataInputStream(((URL)task.payload).openStream());
				}

				task.state = GameTask.STATE_READY;
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable e) {
				task.state = GameTask.STATE_FAILED;
			}
		}
	}

	/**
	 * Same loop as workLoopA, run on the caller's thread and competing with the worker for tasks.
	 */
	public final void processTasks() {
		while(true) {
			GameTask task;
			synchronized(this) {
				while(true) {
					if(this.stopped) {
						return;
					}

					if(null != this.head) {
						task = this.head;
						this.head = this.head.next;
						if(null == this.head) {
							this.tail = null;
						}
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
					}
				}
			}

			try {
				int type = task.slot * 1441962407;
				if(type == TASK_SOCKET) {
					task.result = new Socket(InetAddress.getByName((String)task.payload), task.order);
				} else if(TASK_THREAD == type) {
					Thread thread = new Thread((Runnable)task.payload);
					thread.setDaemon(true);
					thread.start();
					thread.setPriority(task.order);
					task.result = thread;
				} else if(4 == type) {
					task.result = new DataInputStream(((URL)task.payload).openStream());
				}

				task.state = GameTask.STATE_READY;
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable e) {
				task.state = GameTask.STATE_FAILED;
			}
		}
	}

	/**
	 * Does not return when the queue empties; like workLoopA it waits for more tasks and returns
	 * only after stopped is set.
	 */
	public final void drainTasks() {
		while(true) {
			GameTask task;
			synchronized(this) {
				while(true) {
					if(this.stopped) {
						return;
					}

					if(null != this.head) {
						task = this.head;
						this.head = this.head.next;
						if(null == this.head) {
							this.tail = null;
						}
						break;
					}

					try {
						this.wait();
					} catch (InterruptedException e) {
					}
				}
			}

			try {
				int type = task.slot * 1441962407;
				if(type == TASK_SOCKET) {
					task.result = new Socket(InetAddress.getByName((String)task.payload), task.order);
				} else if(TASK_THREAD == type) {
					Thread thread = new Thread((Runnable)task.payload);
					thread.setDaemon(true);
					thread.start();
					thread.setPriority(task.order);
					task.result = thread;
				} else if(4 == type) {
					task.result = new DataInputStream(((URL)task.payload).openStream());
				}

				task.state = GameTask.STATE_READY;
			} catch (ThreadDeath death) {
				throw death;
			} catch (Throwable e) {
				task.state = GameTask.STATE_FAILED;
			}
		}
	}

	/**
	 * Same request as openSocketChecked without the extra wrapping; submitTask still wraps its own
	 * RuntimeExceptions.
	 */
	public final GameTask openSocket(String host, int port) {
		return this.submitTask(TASK_SOCKET, port, 0, host,  -2143343591);
	}

	/**
	 * Draws the widget's sprite mask at x, y: rotated by the camera yaw target over the title
	 * sprite table while client.minimapState times 419900219 is below 3, and otherwise through
	 * Rasterizer2's masked fill.
	 */
	static final void drawWidget(Widget2 widget, int x, int y, int cycle,  int guard) {
		try {
			SpriteMask mask = widget.getSpriteMask(Mode.renderer, false, 53183196);
			// Without a mask there is nothing to draw; guard 269553664 returns quietly, and any
			// other guard throws, which ExceptionWrapper then wraps.
			if(mask == null) {
				if (guard != 269553664) {
					throw new IllegalStateException();
				}
				return;
			}

			// In this branch a guard other than 269553664 returns without drawing.
			if(419900219 * client.minimapState < 3) {
				if (guard != 269553664) {
					return;
				}
				ArrayTable.titleSpriteTable.drawRotatedMasked(x, y, -8597909 * mask.width, 1301306069 * mask.height, 25, 25, -781326059 * client.cameraYawTarget, 256, mask.xStarts, mask.xWidths);
			} else {
				// Both branches take the mask's xStarts and xWidths arrays.
				Rasterizer2.fillMaskedRectangle(x, y, 0, mask.xStarts, mask.xWidths);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ik.op(" + ')');
		}
	}

	/**
	 * Queues a thread start; priority travels in order and is applied only after the worker has
	 * started the thread.
	 */
	public final GameTask startThreadChecked(Runnable runnable, int priority, int guard) {
		try {
			return this.submitTask(TASK_THREAD, priority, 0, runnable, -232109491);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ik.ak(" + ')');
		}
	}

	/**
	 * Same request as startThreadChecked, passing a different guard to submitTask.
	 */
	public final GameTask startThread(Runnable runnable, int priority) {
		return this.submitTask(TASK_THREAD, priority, 0, runnable, -669571794);
	}

	public final GameTask startThreadB(Runnable runnable, int priority) {
		return this.submitTask(TASK_THREAD, priority, 0, runnable, 1964467709);
	}

	/**
	 * Stores id and count at the given slot, creating the container on first use. ids and counts
	 * are expected to have equal lengths. A negative slot skips the growth step and fails on the
	 * array store, which ExceptionWrapper then wraps.
	 */
	static void setContainerSlot(int containerId, int slot, int id, int count, int guard) {
		try {
			// Containers are looked up by id in a shared node table; a missing one is created and
			// inserted under that id only when guard is above 271071563, and otherwise this
			// throws.
			IndexedIntTable container = (IndexedIntTable) IndexedIntTable.containers.findNode(containerId);
			if (null == container) {
				if (guard <= 271071563) {
					throw new IllegalStateException();
				}
				container = new IndexedIntTable();
				IndexedIntTable.containers.insertNode(container, containerId);
			}
			// grow the arrays so the slot fits, padding new entries as empty
			if (container.ids.length <= slot) {
				// With guard at or below 271071563 the method returns here without storing
				// anything.
				if (guard <= 271071563) {
					return;
				}
				// Example: ids of length 2 and slot 4 give new arrays of length 5; indices 0 and 1
				// are copied, 2 and 3 are padded with -1 and 0, and index 4 is written below.
				int[] newIds = new int[slot + 1];
				int[] newCounts = new int[slot + 1];
				for (int index = 0; index < container.ids.length; index++) {
					if (guard <= 271071563) {
						return;
					}
					newIds[index] = container.ids[index];
					newCounts[index] = container.values[index];
				}
				for (int index = container.ids.length; index < slot; index++) {
					if (guard <= 271071563) {
						throw new IllegalStateException();
					}
					newIds[index] = -1;
					newCounts[index] = 0;
				}
				// Both arrays are replaced together so ids and values keep the same length.
				container.ids = newIds;
				container.values = newCounts;
			}
			container.ids[slot] = id;
			container.values[slot] = count;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ik.ak(" + ')');
		}
	}

	public final GameTask startThreadC(Runnable runnable, int priority) {
		return this.submitTask(TASK_THREAD, priority, 0, runnable, 1430920370);
	}

	/**
	 * Most codes show three message lines through VerticalAlignment.setFontNames, some move the
	 * login index through PacketHandler.setLoginIndex, and a few call ClanMember.updateGameState.
	 * Branches that return early skip the shared tail, which calls updateGameState(10, 100) and
	 * may move the index to 9. Every branch except codes -3, 9, 11, 55, 63 and 65 checks guard
	 * against 1403501364 before acting.
	 */
	static void handleDialogAction(int code,  int guard) {
		try {
			// Captured before the dispatch so the tail can tell whether any branch moved the login
			// index.
			int previousState = ClientSettings.loginIndex * -59444677;

			done:
			{
				if (code == -3) {
					VerticalAlignment.setFontNames(Messages.responseNeg3Line1, Messages.responseNeg3Line2, Messages.responseNeg3Line3, -1662167630);
				} else if (code == -2) {
					if (guard != 1403501364) {
						throw new IllegalStateException();
					}
					VerticalAlignment.setFontNames(Messages.responseNeg2Line1, Messages.responseNeg2Line2, Messages.responseNeg2Line3, -202447957);
				} else if (-1 == code) {
					if (guard != 1403501364) {
						return;
					}
					VerticalAlignment.setFontNames(Messages.responseNeg1Line1, Messages.responseNeg1Line2, Messages.responseNeg1Line3, -1298784681);
				} else if (3 == code) {
					if (guard != 1403501364) {
						throw new IllegalStateException();
					}
					PacketHandler.setLoginIndex(3, -1202060921);
					ClientSettings.promptMode = 1873961747;
				} else if (4 == code) {
					if (guard != 1403501364) {
						return;
					}
					PacketHandler.setLoginIndex(14, -1202060921);
					ClientSettings.noticeType = 0;
				} else if (5 == code) {
					if (guard != 1403501364) {
						return;
					}
					ClientSettings.promptMode = -547043802;
					VerticalAlignment.setFontNames(Messages.response5Line1, Messages.response5Line2, Messages.response5Line3, -1179330540);
				} else if (68 == code) {
					if (guard != 1403501364) {
						throw new IllegalStateException();
					}
					// Code 68 retries once: the first time it sets retriedOnce, resets client
					// state and returns without the tail, and a repeat shows the same lines as
					// code 6.
					if (!client.retriedOnce) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						client.retriedOnce = true;
						MapElementDefinition.resetClientState(-1845936989);
						return;
					} else {
						VerticalAlignment.setFontNames(Messages.response6Line1, Messages.response6Line2, Messages.response6Line3, -375908912);
					}
				} else {
					// When extendedResponses is false, code 6 shows its lines and leaves the chain
					// via break done; when it is true, 6 matches nothing below and ends in the
					// default lines.
					if (!client.extendedResponses) {
						if (guard != 1403501364) {
							return;
						}
						if (code == 6) {
							VerticalAlignment.setFontNames(Messages.response6Line1, Messages.response6Line2, Messages.response6Line3, -1528771629);
							break done;
						}
					}
					if (7 == code) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response7Line1, Messages.response7Line2, Messages.response7Line3, -883601224);
					} else if (8 == code) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response8Line1, Messages.response8Line2, Messages.response8Line3, -1315925228);
					} else if (9 == code) {
						VerticalAlignment.setFontNames(Messages.response9Line1, Messages.response9Line2, Messages.response9Line3, -583837770);
					} else if (code == 10) {
						if (guard != 1403501364) {
							return;
						}
						VerticalAlignment.setFontNames(Messages.response10Line1, Messages.response10Line2, Messages.response10Line3, -1838288011);
					} else if (11 == code) {
						VerticalAlignment.setFontNames(Messages.response11Line1, Messages.response11Line2, Messages.response11Line3, -1726024423);
					} else if (code == 12) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response12Line1, Messages.response12Line2, Messages.response12Line3, -769207469);
					} else if (13 == code) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response13Line1, Messages.response13Line2, Messages.response13Line3, -260758451);
					} else if (code == 14) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response14Line1, Messages.response14Line2, Messages.response14Line3, -2145341151);
					} else if (code == 16) {
						if (guard != 1403501364) {
							return;
						}
						VerticalAlignment.setFontNames(Messages.response16Line1, Messages.response16Line2, Messages.response16Line3, -83567070);
						PacketHandler.setLoginIndex(33, -1202060921);
					} else if (code == 17) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response17Line1, Messages.response17Line2, Messages.response17Line3, -240725545);
					} else if (code == 18) {
						if (guard != 1403501364) {
							return;
						}
						PacketHandler.setLoginIndex(14, -1202060921);
						ClientSettings.noticeType = 1263764521;
					} else if (code == 19) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response19Line1, Messages.response19Line2, Messages.response19Line3, -1325543546);
					} else if (code == 20) {
						if (guard != 1403501364) {
							return;
						}
						VerticalAlignment.setFontNames(Messages.response20Line1, Messages.response20Line2, Messages.response20Line3, -1612093707);
					} else if (22 == code) {
						if (guard != 1403501364) {
							return;
						}
						VerticalAlignment.setFontNames(Messages.response22Line1, Messages.response22Line2, Messages.response22Line3, -1426001222);
					} else if (23 == code) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response23Line1, Messages.response23Line2, Messages.response23Line3,  -1135467353);
					} else if (24 == code) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response24Line1, Messages.response24Line2, Messages.response24Line3, -104807247);
					} else if (code == 25) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response25Line1, Messages.response25Line2, Messages.response25Line3, -223864025);
					} else if (26 == code) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response26Line1, Messages.response26Line2, Messages.response26Line3, -1464467023);
					} else if (27 == code) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response27Line1, Messages.response27Line2, Messages.response27Line3, -86525171);
					} else if (code == 31) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response31Line1, Messages.response31Line2, Messages.response31Line3, -1312981140);
					} else if (32 == code) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						PacketHandler.setLoginIndex(14, -1202060921);
						ClientSettings.noticeType = -1767438254;
					} else if (code == 37) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response37Line1, Messages.response37Line2, Messages.response37Line3, -1909461643);
					} else if (38 == code) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response38Line1, Messages.response38Line2, Messages.response38Line3, -1751994263);
					} else if (74 == code) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response74Line1, Messages.response74Line2, Messages.response74Line3, -1650680571);
					} else if (55 == code) {
						// Code 55 only moves the login index, with no message lines.
						PacketHandler.setLoginIndex(8, -1202060921);
					} else if (56 == code) {
						if (guard != 1403501364) {
							return;
						}
						VerticalAlignment.setFontNames(Messages.response56Line1, Messages.response56Line2, Messages.response56Line3, -1201323020);
						// Codes 56 and 57 call updateGameState with 11 and return, so the tail's
						// call with 10 never runs for them.
						ClanMember.updateGameState(11, (byte) 62);
						return;
					} else if (code == 57) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames(Messages.response57Line1, Messages.response57Line2, Messages.response57Line3, -1393120454);
						ClanMember.updateGameState(11, (byte) 120);
						return;
					} else if (code == 61) {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						VerticalAlignment.setFontNames("", "Please enter your date of birth (DD/MM/YYYY)", "", -1508221635);
						PacketHandler.setLoginIndex(7, -1202060921);
					} else if (code == 62) {
						if (guard != 1403501364) {
							return;
						}
						// Codes 62, 63, 65 and 67 each update game state, move the index to 9 and
						// return, skipping the tail and its launcher check.
						ClanMember.updateGameState(10, (byte) 83);
						PacketHandler.setLoginIndex(9, -1202060921);
						VerticalAlignment.setFontNames(Messages.response62Line1, Messages.response62Line2, Messages.response62Line3, -1502312485);
						return;
					} else if (code == 63) {
						ClanMember.updateGameState(10, (byte) 122);
						PacketHandler.setLoginIndex(9, -1202060921);
						VerticalAlignment.setFontNames(Messages.response63Line1, Messages.response63Line2, Messages.response63Line3, -2088481905);
						return;
					} else if (code == 65) {
						ClanMember.updateGameState(10, (byte) 101);
						PacketHandler.setLoginIndex(9, -1202060921);
						VerticalAlignment.setFontNames(Messages.response65Line1, Messages.response65Line2, Messages.response65Line3, -29510738);
						return;
					} else {
						if (guard != 1403501364) {
							throw new IllegalStateException();
						}
						// Code 67 repeats the code 65 branch exactly, message lines included.
						if (67 == code) {
							if (guard != 1403501364) {
								throw new IllegalStateException();
							}
							ClanMember.updateGameState(10, (byte) 101);
							PacketHandler.setLoginIndex(9, -1202060921);
							VerticalAlignment.setFontNames(Messages.response65Line1, Messages.response65Line2, Messages.response65Line3, -29510738);
							return;
						}

						if (code == 71) {
							if (guard != 1403501364) {
								throw new IllegalStateException();
							}
							ClanMember.updateGameState(10, (byte) 49);
							PacketHandler.setLoginIndex(7, -1202060921);
							VerticalAlignment.setFontNames("There was a problem updating your DOB.", "Please try again later. If the problem ", "persists, please contact Jagex Support.", -41227734);
						} else if (code == 73) {
							if (guard != 1403501364) {
								throw new IllegalStateException();
							}
							ClanMember.updateGameState(10, (byte) 125);
							PacketHandler.setLoginIndex(6, -1202060921);
							VerticalAlignment.setFontNames(Messages.response73Line1, Messages.response73Line2, Messages.response73Line3, -643775881);
						} else if (code == 72) {
							if (guard != 1403501364) {
								return;
							}
							ClanMember.updateGameState(10, (byte) 119);
							PacketHandler.setLoginIndex(32, -1202060921);
						} else {
							// Any code not listed, including 6 when extendedResponses is true,
							// reaches these default lines.
							VerticalAlignment.setFontNames(Messages.responseDefaultLine1, Messages.responseDefaultLine2, Messages.responseDefaultLine3, -539367735);
						}
					}
				}
			}

			// Runs after every branch that did not return, following its message or index change.
			ClanMember.updateGameState(10, (byte) 100);
			int stateChanged;
			// stateChanged is 1 when the index now differs from previousState; the launcher check
			// below runs only when it is 0.
			if (ClientSettings.loginIndex * -59444677 != previousState) {
				if (guard != 1403501364) {
					throw new IllegalStateException();
				}
				stateChanged = 1;
			} else {
				stateChanged = 0;
			}

			int changed = stateChanged;
			if (changed == 0) {
				if (guard != 1403501364) {
					throw new IllegalStateException();
				}
				// If the index did not move and the launcher signs the player in, the screen goes to
				// index 9.
				if (ClientHolder.instance.isAvailable((short) -7478)) {
					PacketHandler.setLoginIndex(9, -1202060921);
				}
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from the calls above, such as a null ClientHolder.instance, is
			// wrapped with this method's tag.
			throw ExceptionWrapper.wrap(e, "ik.ha(" + ')');
		}
	}

}
