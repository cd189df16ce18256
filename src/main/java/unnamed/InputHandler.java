/*
 * Routes keyboard input into the text editor of the current Widget2 and tracks which Widget2 holds
 * input. The press handlers testIntPair and testIntAlt record two held keys, 81 and 82, in
 * keyQDown and keyRDown, and pass every other key to dispatchKey. dispatchKey maps key codes onto
 * TextEditor actions and picks the alternate action while 82 is held. The release handlers clear
 * those flags, and the character handlers type Windows-1252 encodable characters into the active
 * editor. The session methods swap currentSession, queue a MenuEvent and toggle the ObjectStore
 * focus flag on entry and exit, and two static helpers write a path record to the cache file and
 * scale a seed.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * All state sits in three instance fields, so each handler depends on what earlier press, release
 * and session calls left behind. In particular, the order of press and release events decides
 * which editor action a later key triggers.
 */
public class InputHandler implements Predicates {
    public static final int maxSlots = 8;
    static final int overlayCode = 106;

    // held state of key 82
    boolean keyRDown;
    // held state of key 81
    boolean keyQDown;

    /**
     * Holds the Widget2 whose editor and KeyBindings receive input. While it is null, every key
     * and character handler returns false. The switch, replace, enter and attach methods set it,
     * and leaveSession and closeSession clear it.
     */
    Widget2 currentSession = null;

    /**
     * Key-release handler: it clears the held flag for 81 or 82 and always returns false, so a
     * release is never reported as consumed. testInt, testIntByte and testIntThird do the
     * same.
     */
    @Override
    public boolean testIntFourth(int key)
    {
        switch (key)
        {
            case 81:
                this.keyQDown = false;
                return false;
            case 82:
                this.keyRDown = false;
                return false;
            default:
                return false;
        }
    }

    /**
     * Uses the same release logic as testIntFourth. A press of 81 or 82 that never gets a matching
     * release leaves its flag set, so later keys keep taking the flag's branch.
     */
    @Override
    public boolean testInt(int key)
    {
        switch (key)
        {
            case 81:
                this.keyQDown = false;
                return false;
            case 82:
                this.keyRDown = false;
                return false;
            default:
                return false;
        }
    }

    /**
     * Maps one key code to one TextEditor action and returns true when the key is in the table. It
     * returns false for any other key, and also when there is no session, no editor or an inactive
     * editor. dispatchMenuKey, dispatchChatKey and dispatchKey carry the same table.
     */
    boolean dispatchPanelKey(int key) {
        if (null == this.currentSession) {
            return false;
        }

        // Both checks run before the switch, so with an inactive editor even key 13 returns false
        // and the session is kept.
        TextEditor textInput = this.currentSession.getEditor((byte) -55);
        if (null == textInput || !textInput.isActive((byte) 77)) {
            return false;
        }

        // For most keys keyRDown chooses between two editor actions, and keyQDown is passed
        // through as a flag. For example, key 99 with 82 held calls scrollDown, while without it
        // the key calls pageUp(keyQDown, ...).
        switch (key) {
            case 99:
                if (keyRDown) {
                    textInput.scrollDown(-1667126411);
                } else {
                    textInput.pageUp(keyQDown, 282395822);
                }

                return true;
            case 98:
                if (this.keyRDown) {
                    textInput.scrollUp(1518144735);
                } else {
                    textInput.lineUp(this.keyQDown, (byte) 114);
                }

                return true;
            case 96:
                if (this.keyRDown) {
                    textInput.moveUp(this.keyQDown, (byte) 95);
                } else {
                    textInput.leftClick(this.keyQDown, (byte) -26);
                }

                return true;
            case 97:
                if (this.keyRDown) {
                    textInput.moveCaretUp(keyQDown, (byte) 39);
                } else {
                    textInput.moveDown(this.keyQDown, 1113336285);
                }

                return true;
            case 101:
                if (this.keyRDown) {
                    textInput.deleteWordForward((byte) -93);
                } else {
                    textInput.deleteLineAboveChecked(675803200);
                }

                return true;
            case 102:
                if (this.keyRDown) {
                    textInput.moveToHome(this.keyQDown, (byte) 13);
                } else {
                    textInput.moveCaretToLineStart(this.keyQDown, 1948357764);
                }

                return true;
            case 103:
                if (this.keyRDown) {
                    textInput.moveToStart(this.keyQDown, (byte) -39);
                } else {
                    textInput.moveCaretToLineEnd(this.keyQDown, (byte) 0);
                }

                return true;
            case 104:
                if (this.keyRDown) {
                    textInput.moveToEnd(this.keyQDown, (byte) 6);
                } else {
                    textInput.scrollPageUp(this.keyQDown, (short) -23960);
                }

                return true;
            case 105:
                if (this.keyRDown) {
                    textInput.moveToViewBottom(this.keyQDown, (byte) 99);
                } else {
                    textInput.moveByCell(this.keyQDown, -1993962602);
                }

                return true;
            case 85:
                if (this.keyRDown) {
                    textInput.deleteWordBackward(1470814709);
                } else {
                    textInput.moveCaretRight2((byte) -81);
                }

                return true;
            case 84:
                // The key types character code 10 when the pending count is 0, or when 81 is held
                // and the editor reports multiple lines. Otherwise it takes the submit branch. For
                // example, a count of 3 with keyQDown false submits, while the same count with
                // keyQDown true and a multi-line editor types 10.
                if (textInput.getPendingCountChecked((byte) 116) == 0 || this.keyQDown && textInput.hasMultipleLines(-659818490)) {
                    textInput.typeCharB(10, 238863288);
                } else {
                    // The submit branch builds its MenuEvent from the store's items, queues it,
                    // then ends the session. leaveSession can then queue a second event from the
                    // store's entries when the store is focused, so submitting may post two
                    // events, items first.
                    ObjectStore eventHolder = this.currentSession.getStore(1351534103);
                    MenuEvent menuEvent = new MenuEvent();
                    menuEvent.setWidget(this.currentSession, -1525437778);
                    menuEvent.setArgs(eventHolder.items, (byte) 18);
                    VarpBits.getEventQueue(115971243).add(menuEvent);
                    this.leaveSession(-1063481953);
                }

                return true;
            // Keys 65, 66, 67 and 48 act only while 82 is held, yet they return true either way.
            // Pressed alone, each one is reported as handled while changing nothing.
            case 65:
                if (this.keyRDown) {
                    textInput.cutToClipboard(ClientHolder.instance.getClipboard((byte) 0), -144400075);
                }

                return true;
            case 66:
                if (this.keyRDown) {
                    textInput.copyToClipboard(ClientHolder.instance.getClipboard((byte) -28), 1500532859);
                }

                return true;
            case 67:
                if (this.keyRDown) {
                    textInput.pasteFromClipboardAlt(ClientHolder.instance.getClipboard((byte) 32), 215633424);
                }

                return true;
            case 48:
                if (this.keyRDown) {
                    textInput.moveToLineEnd(-658610274);
                }

                return true;
            // Key 13 ends the session without calling the editor. Any exit event comes from
            // leaveSession.
            case 13:
                this.leaveSession(-854812905);
                return true;
            default:
                return false;
        }
    }

    /**
     * Uses the same release logic as testIntFourth. A RuntimeException is rethrown through
     * ExceptionWrapper.wrap, tagged with a fixed label string.
     */
    @Override
    public boolean testIntByte(int key, byte a1) {
        try {
            switch (key) {
                case 81:
                    this.keyQDown = false;
                    return false;
                case 82:
                    this.keyRDown = false;
                    return false;
                default:
                    return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("it.ad(").append(')').toString());
        }
    }

    /**
     * Runs the same checks and key table as dispatchPanelKey. The null-editor and inactive-editor
     * tests are separate steps, but both give the same false result.
     */
    boolean dispatchMenuKey(int key)
    {
        if (null == this.currentSession) {
            return false;
        }

        TextEditor textInput = this.currentSession.getEditor((byte) -101);
        if (null == textInput)
            return false;

        if (!textInput.isActive((byte) 46))
            return false;

        switch (key) {
            case 99:
                if (this.keyRDown)
                    textInput.scrollDown(-1667126411);
                else
                    textInput.pageUp(this.keyQDown, -1580945896);

                return true;
            case 98:
                if (this.keyRDown)
                    textInput.scrollUp(516934730);
                else
                    textInput.lineUp(this.keyQDown, (byte) 31);

                return true;
            case 96:
                if (this.keyRDown)
                    textInput.moveUp(this.keyQDown, (byte) 120);
                else
                    textInput.leftClick(this.keyQDown, (byte) -80);

                return true;
            case 97:
                if (this.keyRDown)
                    textInput.moveCaretUp(this.keyQDown, (byte) 33);
                else
                    textInput.moveDown(this.keyQDown, -1883495068);

                return true;
            case 101:
                if (this.keyRDown)
                    textInput.deleteWordForward((byte) -36);
                else
                    textInput.deleteLineAboveChecked(675803200);

                return true;
            case 102:
                if (this.keyRDown)
                    textInput.moveToHome(this.keyQDown, (byte) 13);
                else
                    textInput.moveCaretToLineStart(this.keyQDown, 1486630071);

                return true;
            case 103:
                if (this.keyRDown)
                    textInput.moveToStart(this.keyQDown, (byte) -18);
                else
                    textInput.moveCaretToLineEnd(this.keyQDown, (byte) 0);

                return true;
            case 104:
                if (this.keyRDown)
                    textInput.moveToEnd(this.keyQDown, (byte) 12);
                else
                    textInput.scrollPageUp(this.keyQDown, (short) -22405);

                return true;
            case 105:
                if (this.keyRDown)
                    textInput.moveToViewBottom(this.keyQDown, (byte) 105);
                else
                    textInput.moveByCell(this.keyQDown, -2005075893);

                return true;
            case 85:
                if (this.keyRDown)
                    textInput.deleteWordBackward(1470814709);
                else
                    textInput.moveCaretRight2((byte) -109);

                return true;
            case 84:
                // The pending-count and newline rule here matches dispatchPanelKey: code 10 is
                // typed on a zero count, or when 81 is held in a multi-line editor.
                if (textInput.getPendingCountChecked((byte) 116) == 0 || this.keyQDown && textInput.hasMultipleLines(-509513262)) {
                    textInput.typeCharB(10, 238863288);
                } else {
                    // As in the other tables, the submit branch reads items and then calls
                    // leaveSession. The local textInput is not used again after the session is
                    // cleared.
                    ObjectStore eventHolder = this.currentSession.getStore(1380930303);
                    MenuEvent menuEvent = new MenuEvent();
                    menuEvent.setWidget(this.currentSession, 1021968847);
                    menuEvent.setArgs(eventHolder.items, (byte) 18);
                    VarpBits.getEventQueue(115971243).add(menuEvent);
                    this.leaveSession(1810487896);
                }

                return true;
            case 65:
                if (this.keyRDown) {
                    textInput.cutToClipboard(ClientHolder.instance.getClipboard((byte) 60), -232641408);
                }

                return true;
            case 66:
                if (this.keyRDown) {
                    textInput.copyToClipboard(ClientHolder.instance.getClipboard((byte) -6), 1500532859);
                }

                return true;
            case 67:
                if (this.keyRDown) {
                    textInput.pasteFromClipboardAlt(ClientHolder.instance.getClipboard((byte) -58), 270553782);
                }

                return true;
            case 48:
                if (this.keyRDown)
                    textInput.moveToLineEnd(-658610274);

                return true;
            case 13:
                this.leaveSession(1472448874);
                return true;
            default:
                return false;
        }
    }

    /**
     * Runs the same checks and key table as dispatchPanelKey and dispatchMenuKey. Only the tag
     * arguments passed to the editor calls differ.
     */
    boolean dispatchChatKey(int key)
    {
        if (null == this.currentSession)
            return false;

        TextEditor textInput = this.currentSession.getEditor((byte) -48);
        if (null == textInput)
            return false;

        if (!textInput.isActive((byte) 109))
            return false;

        switch (key)
        {
            case 99:
                if (this.keyRDown)
                    textInput.scrollDown(-1667126411);
                else
                    textInput.pageUp(this.keyQDown, -450121340);

                return true;
            case 98:
                if (this.keyRDown)
                    textInput.scrollUp(489100789);
                else
                    textInput.lineUp(this.keyQDown, (byte) 35);

                return true;
            case 96:
                if (this.keyRDown)
                    textInput.moveUp(this.keyQDown, (byte) 113);
                else
                    textInput.leftClick(this.keyQDown, (byte) -47);

                return true;
            case 97:
                if (this.keyRDown)
                    textInput.moveCaretUp(this.keyQDown, (byte) 89);
                else
                    textInput.moveDown(this.keyQDown, 786228001);

                return true;
            case 101:
                if (this.keyRDown)
                    textInput.deleteWordForward((byte) -104);
                else
                    textInput.deleteLineAboveChecked(675803200);

                return true;
            case 102:
                if (this.keyRDown)
                    textInput.moveToHome(this.keyQDown, (byte) 13);
                else
                    textInput.moveCaretToLineStart(this.keyQDown, 1698680122);

                return true;
            case 103:
                if (this.keyRDown)
                    textInput.moveToStart(this.keyQDown, (byte) -70);
                else
                    textInput.moveCaretToLineEnd(this.keyQDown, (byte) 0);

                return true;
            case 104:
                if (this.keyRDown)
                    textInput.moveToEnd(this.keyQDown, (byte) 75);
                else
                    textInput.scrollPageUp(this.keyQDown, (short) -517);

                return true;
            case 105:
                if (this.keyRDown)
                    textInput.moveToViewBottom(this.keyQDown, (byte) 30);
                else
                    textInput.moveByCell(this.keyQDown, -2097075586);

                return true;
            case 85:
                if (this.keyRDown)
                    textInput.deleteWordBackward(1470814709);
                else
                    textInput.moveCaretRight2((byte) -62);

                return true;
            case 84:
                // Follows the same newline-or-submit choice as the other tables, so a change to
                // this rule has to be copied into all four dispatch methods to keep them in step.
                if (textInput.getPendingCountChecked((byte) 116) == 0 || this.keyQDown && textInput.hasMultipleLines(-1860732969)) {
                    textInput.typeCharB(10, 238863288);
                } else {
                    ObjectStore eventHolder = this.currentSession.getStore(1970297153);
                    MenuEvent menuEvent = new MenuEvent();
                    menuEvent.setWidget(this.currentSession, 1038404018);
                    menuEvent.setArgs(eventHolder.items, (byte) 18);
                    VarpBits.getEventQueue(115971243).add(menuEvent);
                    this.leaveSession(-38524703);
                }

                return true;
            case 65:
                if (this.keyRDown) {
                    textInput.cutToClipboard(ClientHolder.instance.getClipboard((byte) 40), -202349817);
                }

                return true;
            case 66:
                if (this.keyRDown) {
                    textInput.copyToClipboard(ClientHolder.instance.getClipboard((byte) -89), 1500532859);
                }

                return true;
            case 67:
                if (this.keyRDown) {
                    textInput.pasteFromClipboardAlt(ClientHolder.instance.getClipboard((byte) 7), 312782447);
                }

                return true;
            case 48:
                if (this.keyRDown)
                    textInput.moveToLineEnd(-658610274);

                return true;
            case 13:
                this.leaveSession(36422780);
                return true;
            default:
                return false;
        }
    }

    /**
     * Handles a key press. It needs a current session with KeyBindings, and it tracks the 81 and
     * 82 held flags and feeds the editor table. Its result always comes from bindings.dispatch,
     * whatever dispatchKey did.
     */
    @Override
    public boolean testIntPair(int token, int key) {
        try {
            if (null == this.currentSession)
                return false;

            KeyBindings bindings = this.currentSession.getKeyBindings(-32445093);
            if (bindings == null)
                return false;

            // An unbound token returns the bindings' own result at once. In that case 81 and 82 do
            // not set their flags and the editor table is never consulted.
            if (!bindings.isBound(token, 1293375893)) {
                return bindings.dispatch(token, (byte) 103);
            }

            // The precondition is key below -704783137, otherwise an IllegalStateException is
            // thrown and then wrapped at the catch. The check runs only after the unbound
            // shortcut, so an unbound token returns without testing key.
            if (key >= -704783137) {
                throw new IllegalStateException();
            }

            switch (token)
            {
                case 81:
                    this.keyQDown = true;
                    break;
                case 82:
                    this.keyRDown = true;
                    break;
                default:
                    // dispatchKey gets 6, the only code its checks accept. When the editor handled
                    // the key, markPlayerVisible is called on the session.
                    if (this.dispatchKey(token, (byte) 6)) {
                        if (key >= -704783137) {
                            throw new IllegalStateException();
                        }

                        TriBoolValue.markPlayerVisible(this.currentSession, -504347865);
                    }
                    break;
            }

            // The result comes from bindings.dispatch and not from dispatchKey. A key that the
            // editor handled can therefore still be reported as false.
            return bindings.dispatch(token, (byte) 103);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("it.aq(").append(')').toString());
        }
    }

    /**
     * Handles a key press through the same flow as testIntPair, with no precondition on a second
     * argument and no exception wrapping.
     */
    @Override
    public boolean testIntAlt(int key)
    {
        if (null == this.currentSession)
            return false;

        KeyBindings bindings = this.currentSession.getKeyBindings(-32445093);
        if (bindings == null)
            return false;

        // Only bound keys update the held flags or reach the editor table. An unbound key falls
        // straight through to bindings.dispatch.
        if (bindings.isBound(key, -1443777265)) {
            switch (key)
            {
                case 81:
                    this.keyQDown = true;
                    break;
                case 82:
                    this.keyRDown = true;
                    break;
                default:
                    if (dispatchKey(key, (byte) 6)) {
                        TriBoolValue.markPlayerVisible(this.currentSession, -1392524643);
                    }
                    break;
            }
        }

        // The editor outcome does not change the return value, which is decided by the bindings
        // alone.
        return bindings.dispatch(key, (byte) -13);
    }

    /**
     * Typed-character handler. The character must be one Windows-1252 can encode, the editor must
     * be active and KeyBindings present.
     */
    @Override
    public boolean testChar(char chr) {
        if (null == this.currentSession)
            return false;

        // The encodability test comes before the editor lookup, so a character outside
        // Windows-1252 never touches the editor.
        if (!Windows1252Codec.isEncodable(chr))
            return false;

        TextEditor textInput = this.currentSession.getEditor((byte)-17);
        if (null == textInput)
            return false;

        if (!textInput.isActive((byte)96))
            return false;

        KeyBindings bindings = this.currentSession.getKeyBindings(-32445093);
        if (bindings == null)
            return false;

        // matchChar runs first, and because && short-circuits, typeCharB is reached only when it
        // passes. A rejected character is never typed, and markPlayerVisible runs only when both
        // calls return true.
        if (bindings.matchChar(chr, -242948392) && textInput.typeCharB(chr, 238863288)) {
            TriBoolValue.markPlayerVisible(this.currentSession, -567357706);
        }

        // The result comes from dispatchChar, whether or not the character was typed into the
        // editor.
        return bindings.dispatchChar(chr, 1068538507);
    }

    /**
     * Follows the same flow as testChar, with a precondition that chartype is below -327979220,
     * otherwise an IllegalStateException is thrown. A null editor returns false before any
     * chartype test. For example, chartype 0 with no session throws, while chartype 0 with a
     * session but no editor returns false.
     */
    @Override
    public boolean testCharInt(char chr, int chartype) {
        try {
            if (null == this.currentSession) {
                if (chartype >= -327979220) {
                    throw new IllegalStateException();
                }
                return false;
            }

            if (!Windows1252Codec.isEncodable(chr)) {
                if (chartype >= -327979220) {
                    throw new IllegalStateException();
                }
                return false;
            }

            TextEditor textInput = this.currentSession.getEditor((byte) 6);
            if (null == textInput)
                return false;

            // This check sits between the editor lookup and the active test. With an editor
            // present, a chartype at or above the limit throws even when the editor is inactive.
            if (chartype >= -327979220) {
                throw new IllegalStateException();
            }

            if (!textInput.isActive((byte) 95)) {
                if (chartype >= -327979220) {
                    throw new IllegalStateException();
                }
                return false;
            }

            KeyBindings bindings = this.currentSession.getKeyBindings(-32445093);
            if (bindings == null) {
                if (chartype >= -327979220) {
                    throw new IllegalStateException();
                }
                return false;
            }

            // The chartype check inside this block throws after typeCharB has already inserted the
            // character. In that case the editor has changed but markPlayerVisible is skipped.
            if (bindings.matchChar(chr, 382394431) && textInput.typeCharB(chr, 238863288)) {
                if (chartype >= -327979220) {
                    throw new IllegalStateException();
                }
                TriBoolValue.markPlayerVisible(this.currentSession, -765793222);
            }

            return bindings.dispatchChar(chr, 895395220);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("it.ag(").append(')').toString());
        }
    }

    /**
     * Runs the same steps as testChar, with its own tag arguments and no exception wrapping.
     */
    @Override
    public boolean testCharAlt(char chr) {
        if (null == this.currentSession)
            return false;

        if (!Windows1252Codec.isEncodable(chr))
            return false;

        TextEditor textInput = this.currentSession.getEditor((byte) -81);
        if (null == textInput)
            return false;

        if (!textInput.isActive((byte) 116))
            return false;

        KeyBindings bindings = this.currentSession.getKeyBindings(-32445093);
        if (bindings == null)
            return false;

        // As in testChar, markPlayerVisible needs both the binding match and a successful
        // typeCharB.
        if (bindings.matchChar(chr, 295961014) && textInput.typeCharB(chr, 238863288)) {
            TriBoolValue.markPlayerVisible(this.currentSession, -921995663);
        }

        return bindings.dispatchChar(chr, -1260181760);
    }

    /**
     * Always returns false, ignores flag and changes no state.
     */
    @Override
    public boolean testBool(boolean flag) {
        return false;
    }

    /**
     * Always returns false and ignores both arguments. The wrapper around it has nothing inside
     * that can throw.
     */
    @Override
    public boolean testBoolShort(boolean a, short packed) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("it.ak(").append(')').toString());
        }
    }

    /**
     * Clears only the flag for its own token, and releases of any other code are ignored. For
     * example, releasing 82 leaves keyQDown as it was.
     */
    @Override
    public boolean testIntThird(int token) {
        switch (token) {
            case 81:
                this.keyQDown = false;
                return false;
            case 82:
                this.keyRDown = false;
                return false;
            default:
                return false;
        }
    }

    /**
     * Ends the current session like leaveSession, but takes no tag argument and does not wrap
     * exceptions.
     */
    public void closeSession() {
        if (null == this.currentSession) {
            return;
        }

        ObjectStore evh = this.currentSession.getStore(157956875);
        Widget2 session = this.currentSession;
        // currentSession is cleared before the store is checked, so the session ends even when the
        // widget has no store.
        this.currentSession = null;

        if (null == evh) {
            return;
        }

        // An exit event is queued only when the store is focused and has entries, and it carries
        // the entries rather than the items. Whenever a store exists, focus is cleared afterward.
        if (evh.nodeSet.isFocused(-332025116) && null != evh.entries) {
            MenuEvent menuEvent = new MenuEvent();
            menuEvent.setWidget(session, 445774554);
            menuEvent.setArgs(evh.entries, (byte) 18);
            VarpBits.getEventQueue(115971243).add(menuEvent);
        }

        evh.nodeSet.setFocusChecked(false, (byte) -114);
    }

    /**
     * Makes value the current session. Switching to a different widget first leaves the old one,
     * which may queue that widget's exit event. Selecting the same widget again skips the leave
     * but still runs the focus step, and a null value only leaves the current session.
     */
    public void switchSession(final Widget2 value) {
        if (null != value) {
            if (this.currentSession != value) {
                this.leaveSession(922842511);
                this.currentSession = value;
            }

            // An entry MenuEvent carrying the store's entries is queued only while isFocused
            // reports false. setFocusChecked(true) follows, so the event is tied to the
            // unfocused-to-focused step.
            ObjectStore eventHolder = value.getStore(-199163149);
            if (null != eventHolder) {
                if (!eventHolder.nodeSet.isFocused(-383545404)) {
                    if (eventHolder.entries != null) {
                        MenuEvent menuEvent = new MenuEvent();
                        menuEvent.setWidget(value, -1438657131);
                        menuEvent.setArgs(eventHolder.entries, (byte) 18);
                        VarpBits.getEventQueue(115971243).add(menuEvent);
                    }
                }

                eventHolder.nodeSet.setFocusChecked(true, (byte) -27);
            }
        } else {
            this.leaveSession(-90123440);
        }

    }

    /**
     * Does the same as switchSession: it leaves the old session on change, posts the entry event
     * from an unfocused store's entries, then sets focus. A null value only leaves the current
     * session.
     */
    public void replaceSession(final Widget2 value) {
        if (null != value) {
            if (this.currentSession != value) {
                this.leaveSession(-1151297011);
                this.currentSession = value;
            }

            ObjectStore eventHolder = value.getStore(2060915179);
            if (null != eventHolder) {
                if (!eventHolder.nodeSet.isFocused(-290452170)) {
                    if (eventHolder.entries != null) {
                        MenuEvent menuEvent = new MenuEvent();
                        menuEvent.setWidget(value, -660720625);
                        menuEvent.setArgs(eventHolder.entries, (byte) 18);
                        VarpBits.getEventQueue(115971243).add(menuEvent);
                    }
                }

                eventHolder.nodeSet.setFocusChecked(true, (byte) -45);
            }
        } else {
            this.leaveSession(-138512679);
        }

    }

    /**
     * Does the same as switchSession, with the precondition that version equals -1386535715
     * whenever value is non-null, otherwise an IllegalStateException is thrown and wrapped. A null
     * value skips the version check and only leaves the session.
     */
    public void enterSession(final Widget2 value, int version) {
        try {
            if (null != value) {
                if (version != -1386535715) {
                    throw new IllegalStateException();
                }

                // The old session is left before the new one is stored, so the old store's exit
                // event is queued ahead of the new store's entry event.
                if (this.currentSession != value) {
                    this.leaveSession(-78714471);
                    this.currentSession = value;
                }

                ObjectStore eventHolder = value.getStore(1667249225);
                if (null != eventHolder) {
                    if (version != -1386535715) {
                        throw new IllegalStateException();
                    }

                    if (!eventHolder.nodeSet.isFocused(2023014301)) {
                        if (version != -1386535715) {
                            throw new IllegalStateException();
                        }

                        if (eventHolder.entries != null) {
                            MenuEvent menuEvent = new MenuEvent();
                            menuEvent.setWidget(value, 83325650);
                            menuEvent.setArgs(eventHolder.entries, (byte) 18);
                            VarpBits.getEventQueue(115971243).add(menuEvent);
                        }
                    }

                    eventHolder.nodeSet.setFocusChecked(true, (byte) -99);
                }
            } else {
                this.leaveSession(970127937);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("it.au(").append(')').toString());
        }

    }

    /**
     * Does the same as switchSession and replaceSession, with its own tag arguments.
     */
    public void attachSession(final Widget2 value) {
        if (null != value) {
            if (this.currentSession != value) {
                this.leaveSession(-1159118213);
                this.currentSession = value;
            }

            ObjectStore eventHolder = value.getStore(998027535);
            if (null != eventHolder) {
                if (!eventHolder.nodeSet.isFocused(1785406929)) {
                    if (eventHolder.entries != null) {
                        MenuEvent menuEvent = new MenuEvent();
                        menuEvent.setWidget(value, 1372063286);
                        menuEvent.setArgs(eventHolder.entries, (byte) 18);
                        VarpBits.getEventQueue(115971243).add(menuEvent);
                    }
                }

                eventHolder.nodeSet.setFocusChecked(true, (byte) -46);
            }
        } else {
            this.leaveSession(1546843791);
        }

    }

    /**
     * The byte argument is ignored, and the method returns currentSession, which may be null.
     */
    public Widget2 getCurrentSession(byte a) {
        try {
            return this.currentSession;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("it.ah(").append(')').toString());
        }
    }

    /**
     * Clears currentSession and, when the widget's store is focused and has entries, queues an
     * exit MenuEvent, then clears the store's focus. Passing -927911126 changes this: with no
     * session or no store it throws. With a focused store it returns before clearing focus and
     * queues nothing.
     */
    public void leaveSession(int version) {
        try {
            if (null == this.currentSession) {
                if (version == -927911126) {
                    throw new IllegalStateException();
                }
                return;
            }

            ObjectStore evh = this.currentSession.getStore(49982108);
            Widget2 session = this.currentSession;
            // The field is cleared before the store is examined, so the session ends on every path
            // that gets past the first null check.
            this.currentSession = null;

            if (null == evh) {
                if (version == -927911126) {
                    throw new IllegalStateException();
                }
                return;
            }

            if (evh.nodeSet.isFocused(1139117686)) {
                if (version == -927911126) {
                    return;
                }

                if (null != evh.entries) {

                    if (version == -927911126) {
                        throw new IllegalStateException();
                    }

                    MenuEvent menuEvent = new MenuEvent();
                    menuEvent.setWidget(session, 398551351);
                    menuEvent.setArgs(evh.entries, (byte) 18);
                    VarpBits.getEventQueue(115971243).add(menuEvent);
                }
            }

            // Focus is cleared whether or not an event was queued, so the next entry through
            // switchSession or its variants finds the store unfocused and posts a fresh entry
            // event.
            evh.nodeSet.setFocusChecked(false, (byte) -10);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("it.az(").append(')').toString());
        }
    }

    /**
     * Returns the same field as getCurrentSession and getActiveSession, without wrapping.
     */
    public Widget2 getSession() {
        return this.currentSession;
    }

    public Widget2 getActiveSession() {
        return this.currentSession;
    }

    /**
     * Takes bits 17 to 48 of packed as a signed int. For example, 1L << 17 gives 1, while -1L
     * shifts to 0x7FFFFFFFFFFF, masks to 0xFFFFFFFF and casts to -1.
     */
    public static int shiftIntFromLong(long packed) {
        try {
            return (int)(packed >>> 17 & 4294967295L);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("it.ap(").append(')').toString());
        }
    }

    /**
     * Holds the key table used by testIntPair and testIntAlt. dispatchCode must be 6, but the
     * checks are interleaved with the lookups. With dispatchCode 5, no session throws, while a
     * session with a null editor returns false before any code test.
     */
    boolean dispatchKey(int euid, byte dispatchCode) {
        try {
            if (null == this.currentSession) {
                if (dispatchCode != 6) {
                    throw new IllegalStateException();
                }

                return false;
            }

            TextEditor textInput = this.currentSession.getEditor((byte) -22);
            if (null == textInput) {
                return false;
            }

            // From here on dispatchCode has passed its test, so the repeated tests inside the
            // branches below cannot fail.
            if (dispatchCode != 6) {
                throw new IllegalStateException();
            }

            if (!textInput.isActive((byte) 69)) {
                if (dispatchCode != 6) {
                    throw new IllegalStateException();
                }

                return false;
            }

            // Uses the same table as dispatchPanelKey: keyRDown picks the action and keyQDown is
            // passed along. For example, key 104 calls moveToEnd with 82 held and scrollPageUp
            // without it.
            switch (euid) {
                case 99:
                    if (this.keyRDown) {
                        textInput.scrollDown(-1667126411);
                    } else {
                        textInput.pageUp(this.keyQDown, -2061880298);
                    }

                    return true;
                case 98:
                    if (this.keyRDown) {
                        if (dispatchCode != 6) {
                            throw new IllegalStateException();
                        }

                        textInput.scrollUp(1583213346);
                    } else {
                        textInput.lineUp(this.keyQDown, (byte) 83);
                    }

                    return true;
                case 96:
                    if (this.keyRDown) {
                        if (dispatchCode != 6) {
                            throw new IllegalStateException();
                        }
                        textInput.moveUp(this.keyQDown, (byte) 102);
                    } else {
                        textInput.leftClick(this.keyQDown, (byte) -94);
                    }

                    return true;
                case 97:
                    if (this.keyRDown) {
                        if (dispatchCode != 6) {
                            throw new IllegalStateException();
                        }

                        textInput.moveCaretUp(this.keyQDown, (byte) 52);
                    } else {
                        textInput.moveDown(this.keyQDown, -759400096);
                    }

                    return true;
                case 101:
                    if (this.keyRDown) {
                        if (dispatchCode != 6) {
                            throw new IllegalStateException();
                        }

                        textInput.deleteWordForward((byte) -12);
                    } else {
                        textInput.deleteLineAboveChecked(675803200);
                    }

                    return true;
                case 102:
                    if (this.keyRDown) {
                        if (dispatchCode != 6) {
                            throw new IllegalStateException();
                        }

                        textInput.moveToHome(this.keyQDown, (byte) 13);
                    } else {
                        textInput.moveCaretToLineStart(this.keyQDown, 1244855518);
                    }

                    return true;
                case 103:
                    if (this.keyRDown) {
                        textInput.moveToStart(this.keyQDown, (byte) -44);
                    } else {
                        textInput.moveCaretToLineEnd(this.keyQDown, (byte) 0);
                    }

                    return true;
                case 104:
                    if (this.keyRDown) {
                        if (dispatchCode != 6) {
                            throw new IllegalStateException();
                        }

                        textInput.moveToEnd(this.keyQDown, (byte) 47);
                    } else {
                        textInput.scrollPageUp(this.keyQDown, (short) -26477);
                    }

                    return true;
                case 105:
                    if (this.keyRDown) {
                        if (dispatchCode != 6) {
                            throw new IllegalStateException();
                        }

                        textInput.moveToViewBottom(this.keyQDown, (byte) 95);
                    } else {
                        textInput.moveByCell(this.keyQDown, -1922994733);
                    }

                    return true;
                case 85:
                    if (this.keyRDown) {
                        if (dispatchCode != 6) {
                            throw new IllegalStateException();
                        }

                        textInput.deleteWordBackward(1470814709);
                    } else {
                        textInput.moveCaretRight2((byte) -65);
                    }

                    return true;
                case 84:
                    // Code 10 is typed on a zero pending count, or when 81 is held and the editor
                    // has multiple lines. Every other case submits and leaves the session.
                    if (textInput.getPendingCountChecked((byte) 116) == 0 || this.keyQDown && textInput.hasMultipleLines(-1438811815)) {
                        if (dispatchCode != 6) {
                            throw new IllegalStateException();
                        }

                        textInput.typeCharB(10, 238863288);
                    } else {
                        // The store is read from the session just before leaveSession clears it.
                        // The event is queued first, so it comes before any exit event that
                        // leaveSession posts.
                        ObjectStore eventHolder = this.currentSession.getStore(1250190641);
                        MenuEvent menuEvent = new MenuEvent();
                        menuEvent.setWidget(this.currentSession, 63190702);
                        menuEvent.setArgs(eventHolder.items, (byte) 18);
                        VarpBits.getEventQueue(115971243).add(menuEvent);
                        this.leaveSession(333897247);
                    }

                    return true;
                case 65:
                    // The clipboard comes from ClientHolder.instance and is passed in fresh on
                    // each call. Without 82 held, the key is reported handled with no editor
                    // change.
                    if (this.keyRDown) {
                        textInput.cutToClipboard(ClientHolder.instance.getClipboard((byte) 49), -1336177437);
                    }

                    return true;
                case 66:
                    if (this.keyRDown) {
                        if (dispatchCode != 6) {
                            throw new IllegalStateException();
                        }

                        textInput.copyToClipboard(ClientHolder.instance.getClipboard((byte) -80), 1500532859);
                    }

                    return true;
                case 67:
                    if (this.keyRDown) {
                        if (dispatchCode != 6) {
                            throw new IllegalStateException();
                        }

                        textInput.pasteFromClipboardAlt(ClientHolder.instance.getClipboard((byte) -75), 2146143551);
                    }

                    return true;
                case 48:
                    if (this.keyRDown) {
                        if (dispatchCode != 6) {
                            throw new IllegalStateException();
                        }
                        textInput.moveToLineEnd(-658610274);
                    }

                    return true;

                case 13:
                    // Key 13 ends the session. Later keys return false until a session is set
                    // again.
                    this.leaveSession(147883534);
                    return true;

                default:
                    return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("it.ax(").append(')').toString());
        }
    }

    /**
     * Both held keys start released, and currentSession starts null from its initializer, so every
     * handler returns false until a session is set.
     */
    public InputHandler() {
        this.keyRDown = false;
        this.keyQDown = false;
    }

    /**
     * Writes a small record to the cache file. It holds a byte 3, a flag byte of 1 or 0 for
     * whether secondary is given, the primary path, then the secondary path when present. When
     * secondary is non-null, a must equal 11316396, otherwise an IllegalStateException is wrapped
     * and thrown.
     */
    static void writeFilePair(File primary, File secondary, int a) {
        try {
            try {
                // The AccessFile is opened on Caches.cacheDirectory in "rw" mode. The record is
                // assembled in a 500-byte PacketBuffer.
                AccessFile accessFile = new AccessFile(Caches.cacheDirectory, "rw", 10000L);
                PacketBuffer buffer = new PacketBuffer(500);
                buffer.writeByte(3, -2072686586);
                int secondaryFlag;
                if (null != secondary) {
                    if (a != 11316396) {
                        throw new IllegalStateException();
                    }

                    secondaryFlag = 1;
                } else {
                    secondaryFlag = 0;
                }

                // The flag byte comes before the paths, so a reader knows whether a second string
                // follows the first.
                buffer.writeByte(secondaryFlag, 1423867113);
                // A null primary makes getPath throw a NullPointerException. As a RuntimeException
                // it is wrapped by the outer catch rather than printed.
                buffer.writeStringValue(primary.getPath(), 960915900);
                if (secondary != null) {
                    if (a != 11316396) {
                        throw new IllegalStateException();
                    }

                    buffer.writeStringValue(secondary.getPath(), 435224284);
                }

                // The written length is computed from buffer.offset. The write starts at index 0
                // of buffer.data, and the file is closed after it.
                accessFile.writeChecked(buffer.data, 0, -57914867 * buffer.offset, -1216602378);
                accessFile.closeFile((byte) 6);

            } catch (IOException ignored) {
                // An IOException from opening, writing or closing is printed and not rethrown, so
                // the method returns normally after a failed write.
                ignored.printStackTrace();
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("it.ag(").append(')').toString());
        }
    }

    /**
     * The argument a is ignored. client.seed is multiplied by a fixed constant in 64-bit
     * arithmetic, which wraps on overflow.
     */
    static long getSeed(int a) {
        try {
            return 5654752889437794873L * client.seed;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("it.ie(").append(')').toString());
        }
    }
}
