/*
 * Provides ScriptRunner2 objects without instance fields that mark steps only by identity, a
 * setter that records the current step in GridFillTask.soundCache, an interpreter for script
 * opcodes 4200 to 4218, a server address builder and a polynomial root finder. executeOp works on
 * the shared ExecutionStack arrays, with CurvePoint.instanceCount holding the int stack height and
 * QueueDrainer.sequence the string stack height. Most of its opcodes pop an item id, load a
 * GameState through SceneLayer.loadDefinition and write one result back. buildUrl reads
 * client.serverMode and AppConfig.pathParameter, and solveBrent evaluates the solver's polynomial
 * through WorldMapLabelDefinition.evaluatePolynomial.
 */
package unnamed;

public class ScriptRunner2 {

   /**
    * Each MODE_ and STATE_ constant, like EMPTY and startScreen, is a separate instance of a class
    * with no instance fields, so they can only be told apart by reference comparison.
    */
   static final ScriptRunner2 MODE_NORMAL;
   static final ScriptRunner2 MODE_SECURE;
   static final ScriptRunner2 MODE_LOCAL;
   static final ScriptRunner2 MODE_DEBUG;
   static final ScriptRunner2 MODE_PRIVATE;
   static final ScriptRunner2 MODE_TEST;
   static final ScriptRunner2 MODE_STAGING;
   static final ScriptRunner2 MODE_PRODUCT;
   static int instructionCount;
   static final ScriptRunner2 MODE_BETA;
   static final ScriptRunner2 MODE_ALPHA;
   static final ScriptRunner2 EMPTY = new ScriptRunner2();
   /** The step the client is in once loading has finished and the start screen is open. */
   static final ScriptRunner2 startScreen = new ScriptRunner2();
   static final ScriptRunner2 STATE_A;
   static final ScriptRunner2 STATE_B;
   static final ScriptRunner2 STATE_C;
   static final ScriptRunner2 STATE_D;
   static final ScriptRunner2 STATE_E;
   static final ScriptRunner2 STATE_F;
   static final ScriptRunner2 STATE_G;
   static final ScriptRunner2 STATE_H;
   static final ScriptRunner2 STATE_I;
   static final ScriptRunner2 STATE_J;
   static final ScriptRunner2 STATE_K;
   static final ScriptRunner2 STATE_L;
   static final ScriptRunner2 STATE_M;
   /**
    * Has the same value as the handled result executeOp returns, though executeOp writes the
    * literal 1 itself.
    */
   static final int OP_STATUS_OK = 1;
   public static final int PROTOCOL_VERSION = 66;
   static final ScriptRunner2 MODE_DEFAULT;
   static CacheArchive scriptState;


   static {
      MODE_NORMAL = new ScriptRunner2();
      MODE_LOCAL = new ScriptRunner2();
      MODE_DEBUG = new ScriptRunner2();
      MODE_PRIVATE = new ScriptRunner2();
      MODE_TEST = new ScriptRunner2();
      MODE_DEFAULT = new ScriptRunner2();
      MODE_PRODUCT = new ScriptRunner2();
      STATE_G = new ScriptRunner2();
      MODE_SECURE = new ScriptRunner2();
      MODE_ALPHA = new ScriptRunner2();
      STATE_H = new ScriptRunner2();
      STATE_A = new ScriptRunner2();
      STATE_B = new ScriptRunner2();
      MODE_BETA = new ScriptRunner2();
      STATE_D = new ScriptRunner2();
      STATE_E = new ScriptRunner2();
      STATE_F = new ScriptRunner2();
      MODE_STAGING = new ScriptRunner2();
      STATE_C = new ScriptRunner2();
      STATE_I = new ScriptRunner2();
      STATE_J = new ScriptRunner2();
      STATE_K = new ScriptRunner2();
      STATE_L = new ScriptRunner2();
      STATE_M = new ScriptRunner2();
   }

   ScriptRunner2() {}

   /** Makes state the login step the client is in; GridFillTask.soundCache holds it. */
   static void execute(ScriptRunner2 state, int guard) {
      // Replaces whatever step was stored before, so readers of the field see only the state from
      // the latest call.
      GridFillTask.soundCache = state;
   }

   // Returns 1 when the opcode was handled here, 2 otherwise.
   static int executeOp(int opcode, ScriptArgs state, boolean flag, int callerId) {
      // A pop lowers the height and reads the slot at the new height, and a push raises the height
      // and writes one slot below it. A pop followed by a push therefore reuses the popped slot
      // and leaves the height unchanged. Most branches throw IllegalStateException when callerId
      // equals 1628317125, so callers must pass another value.
      try {
         if (4200 == opcode) {	// 4200
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            // Pops the item id, and the name then goes onto the string stack, so the int stack
            // shrinks by one and the string stack grows by one.
            int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            GameState def = SceneLayer.loadDefinition(id, 371239413);
            ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = def.name;
            return 1;
         }
         if (4201 == opcode) {	// 4201
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            // Lowers the int stack height by twice the single-pop step at once, leaving id in the
            // slot at the new height and op in the slot just above it.
            CurvePoint.instanceCount -= 1207227662;
            int id = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
            int op = ExecutionStack.intStack[1 + -408274121 * CurvePoint.instanceCount];
            GameState def = SceneLayer.loadDefinition(id, 371239413);
            // Only op 1 to 5 selects an entry, read at op - 1, so op 3 reads actions[2]. Op 0, op
            // 6 or a null entry all fall through to the empty-string push.
            if (op >= 1) {
               if (callerId == 1628317125) {
                  throw new IllegalStateException();
               }

               if (op <= 5) {
                  if (callerId == 1628317125) {
                     throw new IllegalStateException();
                  }

                  if (null != def.actions[op - 1]) {
                     if (callerId == 1628317125) {
                        throw new IllegalStateException();
                     }

                     ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = def.actions[op - 1];
                     return 1;
                  }
               }
            }

            // Pushing the empty string rather than nothing keeps the string stack growing by
            // exactly one on every path of this opcode.
            ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
            return 1;
         }
         if (opcode == 4202) {	// 4202
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            CurvePoint.instanceCount -= 1207227662;
            int id = ExecutionStack.intStack[-408274121 * CurvePoint.instanceCount];
            int op = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1];
            GameState def = SceneLayer.loadDefinition(id, 371239413);
            // Same rules as 4201 but over interfaceOptions: op 2 reads interfaceOptions[1], while
            // anything outside 1 to 5 or a null entry gives the empty string.
            if (op >= 1 && op <= 5 && null != def.interfaceOptions[op - 1]) {
               if (callerId == 1628317125) {
                  throw new IllegalStateException();
               }

               ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = def.interfaceOptions[op - 1];
            } else {
               ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = "";
            }

            return 1;
         }
         if (opcode == 4203) { // 4203
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            GameState def = SceneLayer.loadDefinition(id, 371239413);
            // Pushing straight after the pop writes the cost into the slot the id came from, so
            // the int stack height ends where it started.
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = def.cost * 602889903;
            return 1;
         }
         if (4204 == opcode) {	// 4204
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            int[] ints = ExecutionStack.intStack;
            // The push index is taken before the definition is loaded, so the flag computed below
            // lands in the slot the id was read from.
            int index = (CurvePoint.instanceCount += 603613831) * -408274121 - 1;
            int result;
            // Reduces stackType to a flag: a product of exactly 1 gives 1, and any other value,
            // such as 0 or 2, gives 0.
            if (SceneLayer.loadDefinition(id, 371239413).stackType * 1206294019 == 1) {
               if (callerId == 1628317125) {
                  throw new IllegalStateException();
               }

               result = 1;
            } else {
               result = 0;
            }

            ints[index] = result;
            return 1;
         }
         if (4205 == opcode) {	// 4205
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            GameState def = SceneLayer.loadDefinition(id, 371239413);
            // A definition with no note template (-1) but a note id of 0 or more maps to that note
            // id. For example, template -1 with note 100 pushes 100, and any other combination
            // pushes the popped id back.
            if (-1 == 653842041 * def.noteTemplateId && 1988212629 * def.noteId >= 0) {
               if (callerId == 1628317125) {
                  throw new IllegalStateException();
               }

               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1988212629 * def.noteId;
            } else {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = id;
            }

            return 1;
         }
         if (4206 == opcode) {	// 4206
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            GameState def = SceneLayer.loadDefinition(id, 371239413);
            // The reverse of 4205: the note id is pushed only when both the template and the note
            // id are 0 or more, so template -1 with note 100 pushes the popped id.
            if (def.noteTemplateId * 653842041 >= 0 && def.noteId * 1988212629 >= 0) {
               if (callerId == 1628317125) {
                  throw new IllegalStateException();
               }

               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1988212629 * def.noteId;
            } else {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = id;
            }

            return 1;
         }
         if (4207 == opcode) {	// 4207
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            // Converts the boolean members flag to 1 or 0, because the int stack holds no
            // booleans.
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = SceneLayer.loadDefinition(id, 371239413).members?1:0;
            return 1;
         }
         if (opcode == 4208) { // 4208
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            GameState def = SceneLayer.loadDefinition(id, 371239413);
            // Placeholder counterpart of 4205: template -1 with a placeholder id of 0 or more
            // pushes that placeholder id, and otherwise the popped id is pushed back.
            if (def.placeholderTemplateId * -672657563 == -1 && def.placeholderId * -1535727593 >= 0) {
               if (callerId == 1628317125) {
                  throw new IllegalStateException();
               }

               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1535727593 * def.placeholderId;
            } else {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = id;
            }

            return 1;
         }
         if (4209 == opcode) { // 4209
            int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            GameState def = SceneLayer.loadDefinition(id, 371239413);
            // Placeholder counterpart of 4206: both ids must be 0 or more to push the placeholder
            // id, and failing either test reaches the final push of the original id.
            if (def.placeholderTemplateId * -672657563 >= 0) {
               if (callerId == 1628317125) {
                  throw new IllegalStateException();
               }

               if (def.placeholderId * -1535727593 >= 0) {
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1535727593 * def.placeholderId;
                  return 1;
               }
            }

            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = id;
            return 1;
         }
         if (4210 == opcode) {	// 4210
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            // Pops the text from the string stack and a flag from the int stack, where only 1
            // counts as true and values such as 0, 2 or -1 give false.
            String text = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
            boolean enabled = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121] == 1;
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            Platform.findMatches(text, enabled, 1930833559);
            // Pushes InterfaceParent.counter after findMatches has run, and 4211 uses the same
            // counter as its bound when reading LabelSizeLevel.labelWidths.
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -104451399 * InterfaceParent.counter;
            return 1;
         }
         if (opcode == 4211) {	// 4211
            // With no labelWidths array, or once BufferCursor.position is no longer below the
            // counter, the opcode reaches the final push, so -1 is the result in both cases.
            if (null != LabelSizeLevel.labelWidths) {
               if (callerId == 1628317125) {
                  throw new IllegalStateException();
               }

               if (-363728951 * BufferCursor.position < InterfaceParent.counter * -104451399) {
                  // Steps BufferCursor.position by one unit and reads the entry just below the
                  // updated position. The mask keeps the low 16 bits, so a stored -1 comes out as
                  // 65535 and a value read here is never negative.
                  ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = LabelSizeLevel.labelWidths[(BufferCursor.position -= 273589639) * -363728951 - 1] & '\uffff';
                  return 1;
               }

               if (callerId == 1628317125) {
                  throw new IllegalStateException();
               }
            }

            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = -1;
            return 1;
         }
         if (opcode == 4212) {	// 4212
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            // Sets the cursor that 4211 compares against the counter back to zero, and this opcode
            // pushes nothing.
            BufferCursor.position = 0;
            return 1;
         }
         if (opcode == 4213) { // 4213
            // lookupIndex on the loaded definition supplies the index. -1 is pushed unchanged and
            // any other index is pushed plus one, so a found index 0 comes out as 1.
            int index = SceneLayer.loadDefinition(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], 371239413).lookupIndex((short)-8281);
            if (-1 == index) {
               if (callerId == 1628317125) {
                  throw new IllegalStateException();
               }

               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = index;
            } else {
               ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = 1 + index;
            }

            return 1;
         }
         if (opcode == 4214) {	// 4214
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            // Opcodes 4214 to 4217 share one shape: pop an id, load its definition, and push one
            // int field, multiplied by its constant, into the same slot.
            int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = SceneLayer.loadDefinition(id, 371239413).slot * 770061685;
            return 1;
         }
         if (4215 == opcode) {	// 4215
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = SceneLayer.loadDefinition(id, 371239413).hiddenSlot * 1058476449;
            return 1;
         }
         if (opcode == 4216) { // 4216
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = SceneLayer.loadDefinition(id, 371239413).otherHiddenSlot * -1426058655;
            return 1;
         }
         if (opcode == 4217) {	// 4217
            // Unlike the branches around it, this one has no callerId check and pops the id inside
            // the loadDefinition call.
            GameState def = SceneLayer.loadDefinition(ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], 371239413);
            ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = def.extraStat * 1261871325;
            return 1;
         }
         if (opcode == 4218) {	// 4218
            if (callerId == 1628317125) {
               throw new IllegalStateException();
            }

            int id = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
            // Same pop-id pattern as 4200, but the description field is what goes onto the string
            // stack.
            ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = SceneLayer.loadDefinition(id, 371239413).description;
            return 1;
         }
         return 2;
      } catch (RuntimeException re) {
         // Any RuntimeException from a branch, including the callerId guards and index errors on
         // the stacks, is rethrown through ExceptionWrapper.wrap with a fixed tag string.
         throw ExceptionWrapper.wrap(re, new StringBuilder().append("cy.bp(").append(')').toString());
      }
   }

   static String buildUrl(String baseUrl, boolean secure, byte urlType) {
      // Each branch that applies a setting first requires urlType below -1 and otherwise throws.
      // With secure false, a serverMode outside 1 to 5 and no path parameter, urlType is never
      // checked.
      try {
         String scheme;
         // secure only picks the scheme prefix, and the rest of the address is built the same way
         // for both schemes.
         if (secure) {
            if (urlType >= -1) {
               throw new IllegalStateException();
            }

            scheme = "https://";
         } else {
            scheme = "http://";
         }

         String schemeKept = scheme;
         // client.serverMode picks a suffix for the name: mode 1 adds -wtrc, 2 adds -wtqa, 3 adds
         // -wtwip and 5 adds -wti, so base w in mode 2 becomes w-wtqa. Mode 4 replaces the whole
         // name with local, and any other mode keeps it.
         if (1 == client.serverMode * -939925291) {
            if (urlType >= -1) {
               throw new IllegalStateException();
            }

            baseUrl = baseUrl + "-wtrc";
         } else if (client.serverMode * -939925291 == 2) {
            if (urlType >= -1) {
               throw new IllegalStateException();
            }

            baseUrl = baseUrl + "-wtqa";
         } else if (client.serverMode * -939925291 == 3) {
            if (urlType >= -1) {
               throw new IllegalStateException();
            }

            baseUrl = baseUrl + "-wtwip";
         } else if (-939925291 * client.serverMode == 5) {
            if (urlType >= -1) {
               throw new IllegalStateException();
            }

            baseUrl = baseUrl + "-wti";
         } else if (client.serverMode * -939925291 == 4) {
            if (urlType >= -1) {
               throw new IllegalStateException();
            }

            baseUrl = "local";
         }

         // Stays empty when AppConfig.pathParameter is null, so the address then has no /p=
         // segment.
         String partition = "";
         if (AppConfig.pathParameter != null) {
            if (urlType >= -1) {
               throw new IllegalStateException();
            }

            partition = "/p=" + AppConfig.pathParameter;
         }

         // The result is scheme, name, a dot and the fixed host, then /l= with
         // ScoreComparator.worldMap and /a= with SpotAnimationDef.instanceCount times its
         // constant, then the optional partition and a trailing slash.
         return new StringBuilder()
         .append(schemeKept)
         .append(baseUrl)
         .append(".")
         .append("gamehost.example")
         .append("/l=")
         .append(ScoreComparator.worldMap)
         .append("/a=")
         .append(-354932627 * SpotAnimationDef.instanceCount)
         .append(partition)
         .append("/")
         .toString();
      } catch (RuntimeException re) {
         throw ExceptionWrapper.wrap(re, new StringBuilder().append("cy.ok(").append(')').toString());
      }
   }

   // Finds a root of the solver's polynomial between the two bounds using Brent's method.
   static float solveBrent(PolynomialSolver solver, float xMin, float xMax, float eps, byte inputKey) {
      try {
         // If |f| at xMin, or then at xMax, is below SplineUtil.epsilon, that bound is returned at
         // once without iterating. Every return path passes an inputKey check, so any inputKey
         // other than 1 ends in an exception.
         float fa = WorldMapLabelDefinition.evaluatePolynomial(solver.coefficients, 1741438289 * solver.degree, xMin, 351699194);
         if (Math.abs(fa) < SplineUtil.epsilon) {
            if (inputKey != 1) {
               throw new IllegalStateException();
            }

            return xMin;
         }

         float fb = WorldMapLabelDefinition.evaluatePolynomial(solver.coefficients, 1741438289 * solver.degree, xMax, 403811305);
         if (Math.abs(fb) < SplineUtil.epsilon) {
            if (inputKey != 1) {
               throw new IllegalStateException();
            }

            return xMax;
         }

         // xMax holds the current best estimate b and xMin the previous one a. c is the bound that
         // keeps the root bracketed with b, d is the latest step and e the step before it. Brent's
         // method relies on f(xMin) and f(xMax) having opposite signs.
         float c = 0.0F;
         float d = 0.0F;
         float e = 0.0F;
         float fc = 0.0F;
         boolean reset = true;
         int iteration = 0;
         boolean iterate;
         do {
            iterate = false;
            // On the first pass, and whenever a sign change has been lost, c falls back to a and
            // both step records are set to the full width of the new bracket.
            if (reset) {
               if (inputKey != 1) {
                  throw new IllegalStateException();
               }

               c = xMin;
               fc = fa;
               d = xMax - xMin;
               e = d;
               reset = false;
            }

            // The swap keeps b as the point with the smaller |f|, so b stays the best guess. It
            // also leaves a equal to c, which selects the secant formula below.
            if (Math.abs(fc) < Math.abs(fb)) {
               if (inputKey != 1) {
                  throw new IllegalStateException();
               }

               xMin = xMax;
               xMax = c;
               c = xMin;
               fa = fb;
               fb = fc;
               fc = fa;
            }

            // tol grows with |b| through SplineUtil.twoUlp and adds half of eps. m is half the
            // signed distance from b to c, so b + m is the midpoint of the bracket.
            float tol = SplineUtil.twoUlp * Math.abs(xMax) + eps * 0.5F;
            float m = (c - xMax) * 0.5F;
            boolean notConverged;
            // Iteration stops when the half-width is within tol or fb is exactly zero, and
            // notConverged is the only route by which the loop continues.
            if (Math.abs(m) > tol) {
               if (inputKey != 1) {
                  throw new IllegalStateException();
               }

               if (0.0F != fb) {
                  if (inputKey != 1) {
                     throw new IllegalStateException();
                  }

                  notConverged = true;
               } else {
                  notConverged = false;
               }
            } else {
               notConverged = false;
            }

            if (notConverged) {
               if (inputKey != 1) {
                  throw new IllegalStateException();
               }

               // Interpolation is tried only when the step before last was at least tol and |fa| >
               // |fb|. Otherwise d = m, a plain bisection step.
               if (!(Math.abs(e) < tol)) {
                  if (inputKey != 1) {
                     throw new IllegalStateException();
                  }

                  if (!(Math.abs(fa) <= Math.abs(fb))) {
                     // When a equals c only two distinct points exist, so a secant step is used.
                     // Otherwise inverse quadratic interpolation through a, b and c gives the step
                     // as p / q.
                     float s = fb / fa;
                     float p;
                     float q;
                     if (xMin == c) {
                        if (inputKey != 1) {
                           throw new IllegalStateException();
                        }

                        p = s * (m * 2.0F);
                        q = 1.0F - s;
                     } else {
                        float r = fa / fc;
                        float t = fb / fc;
                        p = s * ((r - t) * (2.0F * m * r) - (xMax - xMin) * (t - 1.0F));
                        q = (s - 1.0F) * ((r - 1.0F) * (t - 1.0F));
                     }

                     // Flips signs so that p is non-negative and the direction is carried by q,
                     // which the acceptance test below assumes.
                     if (p > 0.0) {
                        if (inputKey != 1) {
                           throw new IllegalStateException();
                        }

                        q = -q;
                     } else {
                        p = -p;
                     }

                     float previousE = e;
                     e = d;
                     // The interpolated step is kept only if it stays inside the bracket (2p below
                     // 3mq minus |tol q|) and is under half the step before last. Otherwise
                     // bisection is used, and e is set to that step as well.
                     if (p * 2.0F < 3.0F * m * q - Math.abs(tol * q) && p < Math.abs(q * (0.5F * previousE))) {
                        if (inputKey != 1) {
                           throw new IllegalStateException();
                        }

                        d = p / q;
                     } else {
                        d = m;
                        e = d;
                     }
                  } else {
                     d = m;
                     e = d;
                  }
               } else {
                  d = m;
                  e = d;
               }

               // The old best estimate becomes a before b moves, so the next interpolation has the
               // two latest points.
               xMin = xMax;
               fa = fb;
               // A step no larger than tol is replaced by exactly tol toward c, using the sign of
               // m, so b moves by more than tol or exactly tol. For example, tol 0.001, m -0.3 and
               // a tiny d move b down by 0.001.
               if (Math.abs(d) > tol) {
                  if (inputKey != 1) {
                     throw new IllegalStateException();
                  }

                  xMax += d;
               } else if (m > 0.0) {
                  xMax += tol;
               } else {
                  xMax -= tol;
               }

               fb = WorldMapLabelDefinition.evaluatePolynomial(solver.coefficients, solver.degree * 1741438289, xMax, 194550143);
               // fc / |fc| is the sign of fc. If fb has that same sign, the root is no longer
               // between b and c, so reset makes c the new a on the next pass. If fc is zero the
               // ratio is NaN, the test is false and no reset happens.
               if (fb * (fc / Math.abs(fc)) > 0.0) {
                  reset = true;
                  iterate = true;
               } else {
                  iterate = true;
               }
            }
         } while (iterate);

         if (inputKey != 1) {
            throw new IllegalStateException();
         }

         // xMax holds the best estimate b once the convergence test ends the loop.
         return xMax;
      } catch (RuntimeException re) {
         // Errors from evaluatePolynomial or from the inputKey checks come out wrapped with a
         // fixed tag string.
         throw ExceptionWrapper.wrap(re, new StringBuilder().append("cy.ag(").append(')').toString());
      }
   }
}
