package unnamed;

public class TextUtils {
    int value;
    static final int STATE_THREE = 3;
    static final int MODE_ONE = 1;
    static int cursor;
    public static final int DEFAULT_1008 = 1008;
    static final int MODE_ZERO = 0;
    static final int LIMIT_57 = 57;
    int state;
    static final int STATE_ONE = 1;
    static final int STATE_TWO = 2;

    static void setScreenBounds(int tx, int ty, int width, int height, byte unused) {
        try {
            SelectionManager.selectedCount = tx * 1522517533;
            SelectionManager.pendingX = ty * -1626906195;
            SelectionManager.pendingY = width * 717165341;
            SelectionManager.modeValue = height * -320903951;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bg.au(" + ')');
        }
    }

    boolean applyStateToTarget(Predicates ptr, int guard) {
        try {
            if (null == ptr) return false;
            switch (677815153 * this.state) {
                case STATE_ONE:
                    return ptr.testIntPair(-1667996831 * this.value, -1607404438);
                case STATE_TWO:
                    return ptr.testIntByte(-1667996831 * this.value, (byte) 20);
                case STATE_THREE:
                    return ptr.testCharInt((char) (-1667996831 * this.value), -502375958);
                case 4:
                    boolean flag;
                    if (-1667996831 * this.value == 1) {
                        if (guard <= -268771016) throw new IllegalStateException();
                        flag = true;
                    } else {
                        flag = false;
                    }
                    return ptr.testBoolShort(flag, (short) 13173);
                default:
                    return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bg.aq(" + ')');
        }
    }

    boolean applyStateDefault(Predicates ptr) {
        if (null == ptr) return false;
        switch (677815153 * this.state) {
            case STATE_ONE:
                return ptr.testIntPair(-1667996831 * this.value, -994502302);
            case STATE_TWO:
                return ptr.testIntByte(-1667996831 * this.value, (byte) 20);
            case STATE_THREE:
                return ptr.testCharInt((char) (-1667996831 * this.value), -2000117664);
            case 4:
                boolean flag = -1667996831 * this.value == 1;
                return ptr.testBoolShort(flag, (short) 26885);
            default:
                return false;
        }
    }

    boolean applyStateAlt(Predicates ptr) {
        if (null == ptr) return false;
        switch (677815153 * this.state) {
            case STATE_ONE:
                return ptr.testIntPair(-1667996831 * this.value, -1083783050);
            case STATE_TWO:
                return ptr.testIntByte(-1667996831 * this.value, (byte) 20);
            case STATE_THREE:
                return ptr.testCharInt((char) (-1667996831 * this.value), -1289523259);
            case 4:
                boolean flag = -1667996831 * this.value == 1;
                return ptr.testBoolShort(flag, (short) 18858);
            default:
                return false;
        }
    }

    static void computeCurveSegment(CurveTrack track, float x0, float cp1, float cp2, float x1, float y0, float y1, float y2, float y3, byte guard) {
        try {
            if (track == null) {
                return;
            }
            float range = x1 - x0;
            if (range == 0.0f) {
                return;
            }
            float d2 = cp2 - x0;
            float[] t = new float[]{(cp1 - x0) / range, d2 / range};
            boolean flag = false;
            if (0.33333334f == t[0]) {
                if (guard == 14) throw new IllegalStateException();
                if (t[1] == 0.6666667f) {
                    if (guard == 14) throw new IllegalStateException();
                    flag = true;
                }
            }
            track.hasTail = flag;
            float origT0 = t[0];
            float origT1 = t[1];
            if (t[0] < 0.0f) {
                if (guard == 14) throw new IllegalStateException();
                t[0] = 0.0f;
            }
            if (t[1] > 1.0f) {
                if (guard == 14) throw new IllegalStateException();
                t[1] = 1.0f;
            }
            if (!(t[0] > 1.0f) && guard == 14) {
                return;
            }
            if (t[0] > 1.0f || t[1] < -1.0f) {
                t[1] = 1.0f - t[1];
                if (t[0] < 0.0f) {
                    if (guard == 14) throw new IllegalStateException();
                    t[0] = 0.0f;
                }
                if (t[1] < 0.0f) {
                    if (guard == 14) throw new IllegalStateException();
                    t[1] = 0.0f;
                }
                if (!(t[0] > 1.0f) && guard == 14) {
                    return;
                }
                if (t[0] > 1.0f || t[1] > 1.0f) {
                    if ((float) (t[0] * (t[0] - 2.0f + t[1]) + (t[1] - 2.0) * t[1] + 1.0) + SplineUtil.epsilon > 0.0f) {
                        ScoreComparator.clampBarycentric(t, -443491666);
                    }
                }
                t[1] = 1.0f - t[1];
            }
            if (origT0 != t[0]) {
                float clampedX0 = range * t[0] + x0;
                if (origT0 != 0.0f) {
                    if (guard == 14) throw new IllegalStateException();
                    y1 = (y1 - y0) * t[0] / origT0 + y0;
                }
            }
            if (origT1 != t[1]) {
                float clampedX1 = x0 + t[1] * range;
                if (1.0 != origT1) {
                    if (guard == 14) return;
                    y2 = (float) (y3 - (1.0 - t[1]) * (y3 - y2) / (1.0 - origT1));
                }
            }
            track.biasB = x0;
            track.biasA = x1;
            SplineUtil.setCubicCoefficients(
                    0.0f, t[0], t[1], 1.0f,
                    track
            );
            float d01 = y1 - y0;
            float d12 = y2 - y1;
            float d23 = y3 - y2;
            float d12minusD01 = d12 - d01;
            track.maxSlope = d23 - d12 - d12minusD01;
            track.gainA = d12minusD01 + d12minusD01 + d12minusD01;
            track.offsetY = d01 + (d01 + d01);
            track.offsetX = y0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bg.ag(" + ')');
        }
    }

    public static int compareText(CharSequence lhs, CharSequence rhs, ReferenceTable encoding, int guard) {
        try {
            int llen = lhs.length();
            int rlen = rhs.length();
            int lli = 0;
            int rli = 0;
            char prevL = 0;
            char prevR = 0;
            while (true) {
                if (lli - prevL >= llen) {
                    if (guard >= -1386147655) throw new IllegalStateException();
                    if (rli - prevR >= rlen) {
                        if (guard >= -1386147655) throw new IllegalStateException();
                        int min = Math.min(llen, rlen);
                        for (int i = 0; i < min; ++i) {
                            if (guard >= -1386147655) throw new IllegalStateException();
                            int li;
                            int ri;
                            if (encoding == ReferenceTable.REVERSED) {
                                if (guard >= -1386147655) throw new IllegalStateException();
                                li = llen - 1 - i;
                                ri = rlen - 1 - i;
                            } else {
                                ri = i;
                                li = i;
                            }
                            char lch = lhs.charAt(li);
                            char rch = rhs.charAt(ri);
                            if (rch != lch) {
                                if (guard >= -1386147655) throw new IllegalStateException();
                                if (Character.toUpperCase(lch) != Character.toUpperCase(rch)) {
                                    if (guard >= -1386147655) throw new IllegalStateException();
                                    char lowerL = Character.toLowerCase(lch);
                                    char lowerR = Character.toLowerCase(rch);
                                    if (lowerR != lowerL) {
                                        if (guard >= -1386147655) throw new IllegalStateException();
                                        return Collation.collationWeight(lowerL, encoding, -1294766597) - Collation.collationWeight(lowerR, encoding, -2051488872);
                                    }
                                }
                            }
                        }
                        int result = llen - rlen;
                        if (result != 0) {
                            if (guard >= -1386147655) throw new IllegalStateException();
                            return result;
                        }
                        for (int i = 0; i < min; ++i) {
                            if (guard >= -1386147655) throw new IllegalStateException();
                            char lch = lhs.charAt(i);
                            char rch = rhs.charAt(i);
                            if (lch != rch) {
                                if (guard >= -1386147655) throw new IllegalStateException();
                                return Collation.collationWeight(lch, encoding, -1528609340) - Collation.collationWeight(rch, encoding, -1806027750);
                            }
                        }
                        return 0;
                    }
                }
                if (lli - prevL >= llen) {
                    if (guard >= -1386147655) throw new IllegalStateException();
                    return -1;
                }
                if (rli - prevR >= rlen) {
                    return 1;
                }
                char cl;
                if ('\u0000' != prevL) {
                    if (guard >= -1386147655) throw new IllegalStateException();
                    cl = prevL;
                } else {
                    cl = lhs.charAt(lli++);
                }
                char cr;
                if ('\u0000' != prevR) {
                    if (guard >= -1386147655) throw new IllegalStateException();
                    cr = prevR;
                } else {
                    cr = rhs.charAt(rli++);
                }
                prevL = Priority.ligatureBaseChar(cl, 1340757897);
                prevR = Priority.ligatureBaseChar(cr, 1340757897);
                char strippedL = CurveLoadTask.stripAccent(cl, encoding, 140825595);
                char strippedR = CurveLoadTask.stripAccent(cr, encoding, -1490569351);
                if (strippedL != strippedR) {
                    if (guard >= -1386147655) throw new IllegalStateException();
                    if (Character.toUpperCase(strippedL) != Character.toUpperCase(strippedR)) {
                        if (guard >= -1386147655) throw new IllegalStateException();
                        char lowerL = Character.toLowerCase(strippedL);
                        char lowerR = Character.toLowerCase(strippedR);
                        if (lowerR != lowerL) {
                            if (guard >= -1386147655) throw new IllegalStateException();
                            return Collation.collationWeight(lowerL, encoding, -1488515496) - Collation.collationWeight(lowerR, encoding, -1404515088);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bg.aq(" + ')');
        }
    }

    static TextureData loadTextureData(Archive raw, int groupId, int guard) {
        try {
            byte[] data = raw.readGroup(groupId, (byte) 102);
            if (data == null) {
                if (guard != 1882744642) throw new IllegalStateException();
                return null;
            }
            return new TextureData(data);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bg.aq(" + ')');
        }
    }

    TextUtils(int spriteSlot, int spriteIndex) {
        this.state = 182697361 * spriteSlot;
        this.value = -216170335 * spriteIndex;
    }

    static int getTypeCode(int unused0, ScriptArgs unused1, boolean unused2, byte unused3) {
        try {
            return 2;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bg.bz(" + ')');
        }
    }
}
