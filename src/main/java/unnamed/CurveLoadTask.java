/*
 * Runs a slice [workStart, workEnd) of a shared GridFillTask array on the calling thread, one job
 * after another, as a Callable that returns null. The array and bounds are fixed by the
 * constructor, so each task touches only its own index range. Unrelated statics sit alongside: a
 * fold of accented letters to plain ones, a setter for ScriptOpcodes.ops, and a loader that looks
 * ScriptArgs up in a cache and otherwise reads and decodes them from an archive group.
 */
package unnamed;

import java.util.concurrent.Callable;

class CurveLoadTask implements Callable {

    /**
     * Only indices workStart..workEnd-1 are used, and each must lie inside the array, or the loop
     * throws ArrayIndexOutOfBoundsException.
     */
    final GridFillTask[] curveLoadJobs;
    final int workEnd;
    static final int WORK_BATCH = 66;
    final int workStart;
    static final int THREAD_LIMIT = 8;
    final TaskRunner taskRunner;
    static ItemSprite cachedInfo;

    // Maps accented Latin-1 letters (and a few Latin Extended ones) to their plain ASCII letter.
    static char stripAccent(char ch, ReferenceTable table, int guard) {
        // Mapping: 192-198 to A, 199 C, 200-203 E, 204-207 I, 210-214 O, 217-220 U, 221 Y, 223 s,
        // 224-230 a, 231 c, 232-235 e, 236-239 i, 242-246 o, 249-252 u, 253 and 255 y. Outside
        // that block, 338 gives O, 339 gives o and 376 gives Y. Any other value comes back
        // unchanged, for example 208, 215, 216, 222, 240, 247, 248 and 254. So 'É' (201) becomes
        // 'E' and '×' (215) stays.
        try {
            // Every value in 192..255 meets this first guard check, and so do 338 and 339, so a
            // guard of 878993949 or more throws for them. 376 and all other values return without
            // looking at the guard.
            if (ch >= 192 && ch <= 255) {
                if (guard >= 878993949) {
                    throw new IllegalStateException();
                }

                if (ch >= 192) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    if (ch <= 198) {
                        if (guard >= 878993949) {
                            throw new IllegalStateException();
                        }

                        return 'A';
                    }
                }

                if (ch == 199) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    return 'C';
                }

                if (ch >= 200 && ch <= 203) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    return 'E';
                }

                if (ch >= 204 && ch <= 207) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    return 'I';
                }

                // 209 and 241 map to N and n only when table isn't ReferenceTable.NONE. With NONE
                // they fail every later test and come back as they are.
                if (209 == ch) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    if (ReferenceTable.NONE != table) {
                        if (guard >= 878993949) {
                            throw new IllegalStateException();
                        }

                        return 'N';
                    }
                }

                if (ch >= 210) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    if (ch <= 214) {
                        return 'O';
                    }
                }

                if (ch >= 217 && ch <= 220) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    return 'U';
                }

                if (221 == ch) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    return 'Y';
                }

                if (223 == ch) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    return 's';
                }

                if (ch >= 224 && ch <= 230) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    return 'a';
                }

                if (ch == 231) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    return 'c';
                }

                if (ch >= 232) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    if (ch <= 235) {
                        return 'e';
                    }
                }

                if (ch >= 236) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    if (ch <= 239) {
                        if (guard >= 878993949) {
                            throw new IllegalStateException();
                        }

                        return 'i';
                    }
                }

                if (ch == 241 && table != ReferenceTable.NONE) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    return 'n';
                }

                if (ch >= 242 && ch <= 246) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    return 'o';
                }

                if (ch >= 249) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    if (ch <= 252) {
                        if (guard >= 878993949) {
                            throw new IllegalStateException();
                        }

                        return 'u';
                    }
                }

                if (253 == ch) {
                    return 'y';
                }

                if (guard >= 878993949) {
                    throw new IllegalStateException();
                }

                if (ch == 255) {
                    if (guard >= 878993949) {
                        throw new IllegalStateException();
                    }

                    return 'y';
                }
            }

            if (338 == ch) {
                if (guard >= 878993949) {
                    throw new IllegalStateException();
                }

                return 'O';
            }

            if (ch == 339) {
                if (guard >= 878993949) {
                    throw new IllegalStateException();
                }

                return 'o';
            }

            return (char) (ch == 376 ? 'Y' : ch);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "fz.ad(" + ')');
        }
    }

    /**
     * No bounds are checked here. A start at or past end gives a task that runs nothing and
     * returns null.
     */
    CurveLoadTask(TaskRunner runner, int start, int end, GridFillTask[] jobs) {
        this.taskRunner = runner;
        this.workStart = start;
        this.workEnd = end;
        this.curveLoadJobs = jobs;
    }

    /**
     * Same loop as call but with no ExceptionWrapper.wrap, so a job's RuntimeException escapes as
     * it is and the later jobs in the range don't run.
     */
    public Object runCurveJobs() {
        for (int i = this.workStart; i < this.workEnd; ++i) {
            GridFillTask job = this.curveLoadJobs[i];
            job.call();
        }

        return null;
    }

    /**
     * Identical to runCurveJobs.
     */
    public Object runCurveJobsRange() {
        for (int i = this.workStart; i < this.workEnd; ++i) {
            GridFillTask job = this.curveLoadJobs[i];
            job.call();
        }

        return null;
    }

    /**
     * Identical to runCurveJobs.
     */
    public Object runCurveJobsBatch() {
        for (int i = this.workStart; i < this.workEnd; ++i) {
            GridFillTask job = this.curveLoadJobs[i];
            job.call();
        }

        return null;
    }

    /**
     * Overwrites the static ScriptOpcodes.ops with archive, dropping the previous value. The guard
     * is not checked.
     */
    public static void setSessionKey(Archive archive, int guard) {
        try {
            ScriptOpcodes.ops = archive;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "fz.aq(" + ')');
        }
    }

    // Looks the definition up in the cache first, otherwise reads and decodes it from the file store.
    static ScriptArgs loadDefinition(int id, int reserved, int guard) {
        // A guard of 1589114391 or less throws on a cache hit, on a missing group and on any read
        // that returns data. Only a null read returns before the check.
        try {
            // The key is id << 16 computed as an int, so ids 65536 apart share a key: 1 and 65537
            // both give 65536.
            ScriptArgs loaded = (ScriptArgs) ScriptArgs.cache.lookupNode(id << 16);
            if (loaded != null) {
                if (guard <= 1589114391) {
                    throw new IllegalStateException();
                }

                return loaded;
            } else {
                // The group is looked up by the decimal text of id, so id 42 looks up "42". A
                // result of -1 means there is no such group.
                int index = ArchiveProvider.cacheGroup.getGroupId(String.valueOf(id), (byte) 4);
                if (index == -1) {
                    if (guard <= 1589114391) {
                        throw new IllegalStateException();
                    }

                    return null;
                } else {
                    byte[] fileData = ArchiveProvider.cacheGroup.readGroup(index, (byte) 85);
                    if (fileData == null) {
                        return null;
                    }

                    if (guard <= 1589114391) {
                        throw new IllegalStateException();
                    }

                    // Data of zero or one byte counts as no definition.
                    if (fileData.length <= 1) {
                        return null;
                    } else {
                        ScriptArgs definition = ScriptArgsDecoder.decode(fileData, -1109739039);
                        // Only a non-null decoded definition is cached. Every null outcome goes
                        // uncached, so the next call for that id repeats the group lookup and
                        // read.
                        if (definition != null) {
                            if (guard <= 1589114391) {
                                throw new IllegalStateException();
                            }

                            ScriptArgs.cache.storeNode(definition, id << 16);
                            return definition;
                        } else {
                            return null;
                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "fz.ag(" + ')');
        }
    }

    /**
     * A RuntimeException from any job ends the loop, so later jobs in the range are skipped, and
     * it is rethrown through ExceptionWrapper.wrap.
     */
    @Override
    public Object call() {
        try {
            for (int i = this.workStart; i < this.workEnd; ++i) {
                GridFillTask job = this.curveLoadJobs[i];
                job.call();
            }

            return null;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "fz.call(" + ')');
        }
    }

}
