/*
 * Draws one frame of the game's title and login screen into the Rasterizer2 drawing surface, using
 * three font renderers supplied by the caller. drawLoginScreen first recomputes the shared anchors
 * baseX, centerX and centerXAlt from the screen width. It then draws either the slots panel alone
 * or the background, a loading bar, a login form and a page picked by loginIndex. After that come
 * the side animation, a mute icon and a world button. Values named gameState, loginIndex and so on
 * below mean the product the code actually compares, such as client.gameState * 383910097. Besides
 * drawing, the method writes ClientSettings anchors, WorldMapSection.rootName,
 * WorldMapSection.cache, Util.supportLink and ProtocolUtil.pendingSettings.
 */
package unnamed;

public class LoginRenderer {
    static final int STATE_ONE = 1;
    public static final int STATE_FOUR = 4;
    /**
     * The loginIndex value whose branch draws one of three mode messages; changing this constant
     * moves that branch to another page value.
     */
    static final int STATE_FOURTEEN = 14;
    static int activeState = 0;
    static final int MAX_CHARS = 256;

    /**
     * The only constructor throws Error, so no LoginRenderer object can be built and every use
     * goes through the static members.
     */
    LoginRenderer() throws Throwable {
        throw new Error();
    }

    /**
     * Draws one frame of the login screen, chosen by loginState and loginIndex. A flag of 8 never
     * draws a full frame: at many points it returns early or throws IllegalStateException. Callers
     * pass any other byte for normal drawing.
     */
    static void drawLoginScreen(ClippedFontRenderer primaryRenderer, ClippedFontRenderer secondaryRenderer, ClippedFontRenderer tertiaryRenderer, byte flag) {
        // The title hook runs before the try block, so an exception from it reaches the caller
        // without the ExceptionWrapper wrapping.
        client.drawTitleHook(primaryRenderer, secondaryRenderer, tertiaryRenderer);
        try {
            // The inner term halves the amount by which the scaled screen width exceeds 765, with
            // Java integer division truncating toward zero: a difference of 35 gives 17 and a
            // difference of -35 gives -17. Every later x position in this method reads the result
            // back as baseX * 48347693 or through centerX or centerXAlt. That is why the three
            // anchors are rewritten at the start of each frame.
            ClientSettings.baseX = (1184752429 * CachePaths.screenWidth - 765) / 2 * 202679717;
            // Derived from baseX, so it must be assigned after it. centerXAlt on the next line in
            // turn reads centerX.
            ClientSettings.centerX = ClientSettings.baseX * -1154851683 - 2067367254;
            // Pages 2, 12, the date-entry form of page 7 and the page-5 footer place text at
            // centerXAlt * 3332333. The other pages use centerX * 769603281 + 180.
            ClientSettings.centerXAlt = 1489268996 + ClientSettings.centerX * -94073611;

            // When the slots panel is open it replaces the whole frame: the method returns right
            // after drawing it. The background, loading bar, pages, side animation, mute icon and
            // world button are all skipped for that frame.
            if (ClientSettings.worldSelectOpen) {
                if (flag == 8) {
                    throw new IllegalStateException();
                }

                // Only the primary and secondary renderers are passed on; the tertiary renderer is
                // not used on this path.
                AsyncLoader.drawSlotsPanel(primaryRenderer, secondaryRenderer, (byte) 1);
                return;
            }

            // Both input widgets are repositioned every frame from baseX. The password field sits
            // 382 px to the right, about half the 765 px panel.
            ClientSettings.titleBackground.drawAt(48347693 * ClientSettings.baseX, 0);
            CurveExtrapolator.rightTitleSprite.drawAt(382 + ClientSettings.baseX * 48347693, 0);
            // The logo is centred on base + 382 by subtracting half its width: a logo 100 px wide
            // starts at base + 332, at y 18. Integer division drops half a pixel for odd widths.
            EventHandler.logoSprite.draw(ClientSettings.baseX * 48347693 + 382 - EventHandler.logoSprite.width / 2, 18);

            // The block draws the loading view only when gameState is 0 or 5; any other value
            // breaks out of it. With flag 8, gameState 5 returns, other non-zero states throw, and
            // gameState 0 still draws the bar.
            check:
            {
                if (client.gameState * 383910097 != 0) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }

                    if (client.gameState * 383910097 != 5) {
                        break check;
                    }

                    if (flag == 8) {
                        return;
                    }
                }

                // The offset lifts the whole loading group 20 px: the title at y 225, the bar at y
                // 233 and the status text at y 256.
                int offset = 20;

                primaryRenderer.drawString(Strings.welcomeTitle, 180 + ClientSettings.centerX * 769603281, 245 - offset, 16777215, -1);

                int barY = 253 - offset;
                // The bar is built from four fills: a 304x34 outer frame, a 302x32 inner fill 1 px
                // inside it, then a filled part and a remainder, both 30 px high starting 150 px
                // left of centre. The filled part is loadingPercent * 965123131 px wide and the
                // remainder is 300 minus that. Together they always span 300 px: a read value of
                // 120 fills 120 px and leaves 180.
                Rasterizer2.fillRectangle(769603281 * ClientSettings.centerX + 180 - 152, barY, 304, 34, 9179409);
                Rasterizer2.fillRectangle(180 + ClientSettings.centerX * 769603281 - 151, barY + 1, 302, 32, 0);
                Rasterizer2.fillRectangle(180 + ClientSettings.centerX * 769603281 - 150, 2 + barY, 965123131 * ClientSettings.loadingPercent, 30, 9179409);
                Rasterizer2.fillRectangle(ClientSettings.centerX * 769603281 + 180 - 150 + 965123131 * ClientSettings.loadingPercent, 2 + barY, 300 - ClientSettings.loadingPercent * 965123131, 30, 0);

                primaryRenderer.drawString(ClientSettings.statusText, 180 + ClientSettings.centerX * 769603281, 276 - offset, 16777215, -1);
            }

            // GameState 20 draws the logo, three message lines and, unless loginIndex is 4 or 10,
            // a read-only form with no focus cursor.
            if (20 == 383910097 * client.gameState) {
                if (flag == 8) {
                    throw new IllegalStateException();
                }

                // The logo is centred on both axes around (centerX + 180, 271) by subtracting half
                // of its width and half of its height.
                TitleAssets.logo.draw(769603281 * ClientSettings.centerX + 180 - TitleAssets.logo.width / 2, 271 - TitleAssets.logo.height / 2);

                // The lines land at y 201, 216 and 231. The extra 7 px then puts the username row
                // at 253 and the password row at 268.
                int textY = 201;

                primaryRenderer.drawString(ClientSettings.line1, 769603281 * ClientSettings.centerX + 180, textY, 16776960, 0);
                textY += 15;
                primaryRenderer.drawString(ClientSettings.line2, 180 + ClientSettings.centerX * 769603281, textY, 16776960, 0);
                textY += 15;
                primaryRenderer.drawString(ClientSettings.line3, 180 + 769603281 * ClientSettings.centerX, textY, 16776960, 0);
                textY += 15;

                textY += 7;
                // Pages 4 and 10 draw their own fields, so this form is left out for those two
                // loginIndex values.
                if (4 != ClientSettings.loginIndex * -59444677 && 10 != ClientSettings.loginIndex * -59444677) {
                    primaryRenderer.drawTextLine(Strings.usernamePrompt, ClientSettings.centerX * 769603281 + 180 - 110, textY, 16777215, 0);

                    // 200 px is the widest the username or masked password may be drawn; longer
                    // text is trimmed until it fits.
                    int maxWidth = 200;
                    String username;
                    // the username is shown as asterisks when hiding is enabled
                    if (Bounds.volumeControl.isEnabled(986192313)) {
                        if (flag == 8) {
                            return;
                        }

                        // The masked copy has the same length as the username, so it keeps the
                        // same character count.
                        int maskLenU = ClientSettings.username.length();
                        char[] maskedUsername = new char[maskLenU];
                        for (int i = 0; i < maskLenU; i++) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }

                            maskedUsername[i] = '*';
                        }

                        username = new String(maskedUsername);
                    } else {
                        username = ClientSettings.username;
                    }

                    // This form trims from the end, one character per pass, remeasuring each time,
                    // so the start of the name stays visible. Pages 2 and 5 trim from the front
                    // instead.
                    while (primaryRenderer.measureWidth(username) > maxWidth) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }

                        username = username.substring(0, username.length() - 1);
                    }

                    // Only the username passes through BaseFont.escapeTags before drawing. The
                    // password row holds nothing but asterisks and the prefix, so it is drawn as
                    // built.
                    primaryRenderer.drawTextLine(BaseFont.escapeTags(username), 769603281 * ClientSettings.centerX + 180 - 70, textY, 16777215, 0);

                    textY += 15;

                    // The password is masked in every case; unlike the username, it does not
                    // depend on the isEnabled check.
                    int maskLenP = ClientSettings.password.length();
                    char[] maskedPassword = new char[maskLenP];
                    for (int i = 0; i < maskLenP; i++) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }

                        maskedPassword[i] = '*';
                    }

                    String password = new String(maskedPassword);

                    // Dropping characters from the front keeps the trailing part of the masked
                    // password once it exceeds 200 px.
                    while (primaryRenderer.measureWidth(password) > maxWidth) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }

                        password = password.substring(1);
                    }

                    // The prompt starts 110 px left of centre, the username 70 px left, and the
                    // password prefix 108 px left. Page 2 uses the same offsets from centerXAlt.
                    primaryRenderer.drawTextLine(Strings.passwordPrefix + password, 180 + 769603281 * ClientSettings.centerX - 108, textY, 16777215, 0);

                    textY += 15;
                }
            }

            // The page set is drawn for gameState 10, 11 or 50; any other state breaks out. With
            // flag 8, a state other than 10 or 11 returns here before the page is picked.
            check2:
            {
                if (383910097 * client.gameState != 10 && client.gameState * 383910097 != 11) {
                    if (flag == 8) {
                        return;
                    }

                    if (50 != client.gameState * 383910097) {
                        break check2;
                    }

                    if (flag == 8) {
                        return;
                    }
                }

                // This logo is drawn at the centerX value itself, not centerX + 180, at y 171, and
                // without subtracting half its width.
                TitleAssets.logo.draw(769603281 * ClientSettings.centerX, 171);

                // Page 0: a title at y 251 and two buttons 80 px either side of centre, both with
                // their label point at y 291.
                if (ClientSettings.loginIndex * -59444677 == 0) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }

                    int textY = 251;
                    primaryRenderer.drawString(Strings.createTitle, 180 + 769603281 * ClientSettings.centerX, textY, 16776960, 0);

                    textY += 30;
                    int leftX = 180 + 769603281 * ClientSettings.centerX - 80;
                    int buttonY = 291;

                    // Each button sprite in this method is drawn 73 px left of and 20 px above its
                    // label point. Page 0 lays out each label with drawLines in a 144x40 box
                    // anchored at that same corner.
                    ButtonPainter.button.draw(leftX - 73, buttonY - 20);
                    primaryRenderer.drawLines(Strings.backLabel, leftX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);

                    int rightX = 180 + ClientSettings.centerX * 769603281 + 80;
                    ButtonPainter.button.draw(rightX - 73, buttonY - 20);
                    primaryRenderer.drawLines(Strings.nextLabel, rightX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
                } else if (ClientSettings.loginIndex * -59444677 == 1) {
                    if (flag == 8) {
                        return;
                    }

                    // Page 1: a title at y 201, three white lines at 236, 251 and 266, and confirm
                    // and return buttons at y 321.
                    primaryRenderer.drawString(ClientSettings.title, ClientSettings.centerX * 769603281 + 180, 201, 16776960, 0);

                    int textY = 236;
                    primaryRenderer.drawString(ClientSettings.line1, ClientSettings.centerX * 769603281 + 180, textY, 16777215, 0);

                    textY += 15;
                    primaryRenderer.drawString(ClientSettings.line2, 180 + 769603281 * ClientSettings.centerX, textY, 16777215, 0);

                    textY += 15;
                    primaryRenderer.drawString(ClientSettings.line3, 180 + 769603281 * ClientSettings.centerX, textY, 16777215, 0);

                    textY += 15;
                    int leftX = 769603281 * ClientSettings.centerX + 180 - 80;
                    int buttonY = 321;

                    ButtonPainter.button.draw(leftX - 73, buttonY - 20);
                    // Labels here are drawn with drawString at the button's centre x, 5 px below
                    // its label point, in contrast to the boxed layout of page 0.
                    primaryRenderer.drawString(Strings.confirmLabel, leftX, buttonY + 5, 16777215, 0);

                    int rightX = 769603281 * ClientSettings.centerX + 180 + 80;
                    ButtonPainter.button.draw(rightX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.returnLabel, rightX, 5 + buttonY, 16777215, 0);
                } else if (2 == -59444677 * ClientSettings.loginIndex) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }

                    // Page 2 is the editable login form: the lines land at 201, 216 and 231, and
                    // the field rows at 253 and 268.
                    int textY = 201;
                    // Page 2 centers on centerXAlt rather than centerX + 180. The two come from
                    // different formulas on baseX, so mixing them within a page shifts the text.
                    primaryRenderer.drawString(ClientSettings.line1, 3332333 * ClientSettings.centerXAlt, textY, 16776960, 0);

                    textY += 15;
                    primaryRenderer.drawString(ClientSettings.line2, 3332333 * ClientSettings.centerXAlt, textY, 16776960, 0);

                    textY += 15;
                    primaryRenderer.drawString(ClientSettings.line3, 3332333 * ClientSettings.centerXAlt, textY, 16776960, 0);

                    textY += 15;
                    textY += 7;

                    primaryRenderer.drawTextLine(Strings.usernamePrompt, 3332333 * ClientSettings.centerXAlt - 110, textY, 16777215, 0);

                    int maxWidth = 200;
                    String username;
                    // The same isEnabled source later sets the state of the second checkbox icon
                    // on this page, so that icon and the masking here always agree within a frame.
                    if (Bounds.volumeControl.isEnabled(1262189343)) {
                        if (flag == 8) {
                            return;
                        }

                        int maskLen = ClientSettings.username.length();
                        char[] maskedUsername = new char[maskLen];
                        for (int i = 0; i < maskLen; i++) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }

                            maskedUsername[i] = '*';
                        }

                        username = new String(maskedUsername);
                    } else {
                        username = ClientSettings.username;
                    }

                    // This loop trims from the front and has no flag check; the end of the
                    // username stays visible.
                    while (primaryRenderer.measureWidth(username) > maxWidth) {
                        username = username.substring(1);
                    }

                    // The escaped username is built first and the cursor text appended afterwards,
                    // so the cursor markup itself is never passed to escapeTags.
                    StringBuilder usernameBuilder = new StringBuilder().append(BaseFont.escapeTags(username));
                    int usernameFocused;
                    // currentField decides which field owns the cursor: 0 gives it to the
                    // username, 1 to the password. Any other value shows no cursor in either
                    // field.
                    if (0 == 1276208829 * ClientSettings.currentField) {
                        if (flag == 8) {
                            return;
                        }
                        usernameFocused = 1;
                    } else {
                        usernameFocused = 0;
                    }

                    // the cursor blinks every 20 frames
                    int cursorVisible;
                    if (client.cycle * 271071563 % 40 < 20) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        cursorVisible = 1;
                    } else {
                        cursorVisible = 0;
                    }

                    String usernameCursor;
                    // Both flags are 0 or 1, so the bitwise AND is non-zero only when the username
                    // has focus and the blink is in its visible half.
                    if ((usernameFocused & cursorVisible) != 0) {
                        if (flag == 8) {
                            return;
                        }
                        usernameCursor = ColorTags.colorTag(16776960, -2077791272) + GameConstants2.CURSOR;
                    } else {
                        usernameCursor = "";
                    }

                    primaryRenderer.drawTextLine(usernameBuilder.append(usernameCursor).toString(), ClientSettings.centerXAlt * 3332333 - 70, textY, 16777215, 0);

                    textY += 15;

                    int maskLen = ClientSettings.password.length();
                    char[] maskedPassword = new char[maskLen];
                    for (int i = 0; i < maskLen; i++) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }

                        maskedPassword[i] = '*';
                    }

                    String password = new String(maskedPassword);

                    while (primaryRenderer.measureWidth(password) > maxWidth) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }

                        password = password.substring(1);
                    }

                    StringBuilder passwordBuilder = new StringBuilder().append(Strings.passwordPrefix).append(password);
                    // The password cursor needs currentField to be exactly 1. With a value such as
                    // 2, neither field shows a cursor.
                    int passwordFocused = 1 == 1276208829 * ClientSettings.currentField ? 1 : 0;
                    int passwordCursorVisible;
                    if (client.cycle * 271071563 % 40 < 20) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        passwordCursorVisible = 1;
                    } else {
                        passwordCursorVisible = 0;
                    }

                    // The cursor suffix is added only when focus and blink are both 1, and it goes
                    // after the masked password, so trimming never removes it.
                    primaryRenderer.drawTextLine(passwordBuilder.append((passwordFocused & passwordCursorVisible) != 0 ? ColorTags.colorTag(16776960, 31265152) + GameConstants2.CURSOR : "").toString(), 3332333 * ClientSettings.centerXAlt - 108, textY, 16777215, 0);

                    textY += 15;

                    // Both checkboxes sit on row y 277, the first 117 px left of centerXAlt and
                    // the second 24 px right. Each caption starts 5 px past its icon's width, with
                    // its baseline 13 px lower at y 290.
                    int iconY = 277;
                    int iconX = -117 + ClientSettings.centerXAlt * 3332333;

                    // ChatMessage.create picks the icon from a checked flag
                    // (client.rememberUsername) and a hover flag. With a 13 px wide icon, the hint
                    // starts 18 px right of iconX.
                    ItemSprite audioSprite = ChatMessage.create(client.rememberUsername, ClientSettings.rememberHovered, (byte) -75);
                    audioSprite.draw(iconX, iconY);
                    int hintX = iconX + (5 + audioSprite.width);
                    secondaryRenderer.drawTextLine(Strings.recoveryHint, hintX, iconY + 13, 16776960, 0);

                    int secondIconX = ClientSettings.centerXAlt * 3332333 + 24;

                    // The checked state of this icon is the same isEnabled value that decides
                    // whether the username is shown masked.
                    ItemSprite passwordSprite = ChatMessage.create(Bounds.volumeControl.isEnabled(-49509800), ClientSettings.storeUsernameHovered, (byte) -14);
                    passwordSprite.draw(secondIconX, iconY);

                    int promptX = secondIconX + (passwordSprite.width + 5);
                    secondaryRenderer.drawTextLine(Strings.recoveryPrompt, promptX, 13 + iconY, 16776960, 0);

                    iconY += 15;

                    // Cancel and return buttons sit 80 px either side of centerXAlt with label
                    // point y 321, so their labels are drawn at y 326.
                    int leftX = 3332333 * ClientSettings.centerXAlt - 80;
                    int buttonY = 321;

                    ButtonPainter.button.draw(leftX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.cancelLabel, leftX, 5 + buttonY, 16777215, 0);

                    int rightX = 80 + 3332333 * ClientSettings.centerXAlt;
                    ButtonPainter.button.draw(rightX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.returnLabel, rightX, 5 + buttonY, 16777215, 0);

                    // The footer row at y 357 is also where page 4 draws Strings.modeHintB, at 321
                    // + 36.
                    int footerY = 357;

                    // Only promptMode 2 selects modeHintA; every other value gives modeHintB.
                    switch (ClientSettings.promptMode * 920051483) {
                        case 2:
                            WorldMapSection.rootName = Strings.modeHintA;
                            break;
                        default:
                            WorldMapSection.rootName = Strings.modeHintB;
                            break;
                    }

                    // Both rectangles start at centerXAlt and at the footer row, 11 px high.
                    // Util.supportLink takes the width of the text drawn just below.
                    // WorldMapSection.cache takes the width of Strings.footerLabel, the text page
                    // 5 draws at y 356.
                    Util.supportLink = new Area(ClientSettings.centerXAlt * 3332333, footerY, secondaryRenderer.measureWidth(WorldMapSection.rootName), 11);
                    WorldMapSection.cache = new Area(ClientSettings.centerXAlt * 3332333, footerY, secondaryRenderer.measureWidth(Strings.footerLabel), 11);

                    // rootName is assigned by the switch just above in the same frame, so the text
                    // drawn always matches the width measured for Util.supportLink.
                    secondaryRenderer.drawString(WorldMapSection.rootName, ClientSettings.centerXAlt * 3332333, footerY, 16777215, 0);
                } else if (ClientSettings.loginIndex * -59444677 == 3) {
                    // Page 3 has no flag check. It draws a primary header at 201 and two secondary
                    // headers at 221 and 241, then two stacked buttons on the centre line at y 276
                    // and 326 with tertiary labels.
                    int textY = 201;

                    primaryRenderer.drawString(Strings.headerA, 180 + ClientSettings.centerX * 769603281, textY, 16776960, 0);
                    textY += 20;
                    secondaryRenderer.drawString(Strings.headerB, ClientSettings.centerX * 769603281 + 180, textY, 16776960, 0);
                    textY += 20;
                    secondaryRenderer.drawString(Strings.headerC, ClientSettings.centerX * 769603281 + 180, textY, 16776960, 0);

                    textY += 15;

                    int firstX = ClientSettings.centerX * 769603281 + 180;
                    int firstY = 276;

                    ButtonPainter.button.draw(firstX - 73, firstY - 20);
                    tertiaryRenderer.drawString(Strings.buttonA, firstX, 5 + firstY, 16777215, 0);

                    int secondX = 180 + ClientSettings.centerX * 769603281;
                    int secondY = 326;

                    ButtonPainter.button.draw(secondX - 73, secondY - 20);
                    tertiaryRenderer.drawString(Strings.buttonB, secondX, secondY + 5, 16777215, 0);
                } else if (4 == ClientSettings.loginIndex * -59444677) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }

                    // Page 4: the title at 201 and lines at 236, 251 and 266. The masked entry row
                    // is at 281; the save label moves back up 8 px to 273, and the buttonC line is
                    // at 288.
                    primaryRenderer.drawString(Strings.titleNew, 180 + ClientSettings.centerX * 769603281, 201, 16776960, 0);

                    int textY = 236;
                    primaryRenderer.drawString(ClientSettings.line1, ClientSettings.centerX * 769603281 + 180, textY, 16777215, 0);

                    textY += 15;
                    primaryRenderer.drawString(ClientSettings.line2, 180 + ClientSettings.centerX * 769603281, textY, 16777215, 0);

                    textY += 15;
                    primaryRenderer.drawString(ClientSettings.line3, 769603281 * ClientSettings.centerX + 180, textY, 16777215, 0);

                    textY += 15;
                    String ownerLabel = Strings.ownerLabel;
                    // The masked text here comes from SkeletonBone.label. The cursor shows in every
                    // visible blink half, with no focus check.
                    int maskLen = SkeletonBone.label.length();
                    char[] maskedPassword = new char[maskLen];
                    for (int i = 0; i < maskLen; i++) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }

                        maskedPassword[i] = '*';
                    }

                    String password = new String(maskedPassword);
                    StringBuilder ownerBuilder = new StringBuilder().append(ownerLabel).append(password);
                    String cursor;
                    if (271071563 * client.cycle % 40 < 20) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        cursor = ColorTags.colorTag(16776960, -1184142435) + GameConstants2.CURSOR;
                    } else {
                        cursor = "";
                    }

                    primaryRenderer.drawTextLine(ownerBuilder.append(cursor).toString(), 180 + 769603281 * ClientSettings.centerX - 108, textY, 16777215, 0);

                    // Subtracting 8 before the save label and adding 15 after it places the two
                    // option lines at 273 and 288, both 9 px left of centre.
                    textY -= 8;
                    primaryRenderer.drawTextLine(Strings.saveLabel, 769603281 * ClientSettings.centerX + 180 - 9, textY, 16776960, 0);
                    textY += 15;
                    primaryRenderer.drawTextLine(Strings.buttonC, 180 + ClientSettings.centerX * 769603281 - 9, textY, 16776960, 0);

                    // The icon follows the buttonC text with a 15 px gap and is raised by the font
                    // ascent so that its top lines up with the text. A 60 px wide label puts it at
                    // centerX + 246.
                    int iconX = ClientSettings.centerX * 769603281 + 180 - 9 + primaryRenderer.measureWidth(Strings.buttonC) + 15;
                    int iconY = textY - primaryRenderer.ascent;
                    ItemSprite icon;
                    // trustDevice picks which of two preloaded sprites is drawn; no other state
                    // affects this icon.
                    if (ClientSettings.trustDevice) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }

                        icon = ClientSettings.optionsRadioButton4;
                    } else {
                        icon = CurveLoadTask.cachedInfo;
                    }

                    icon.draw(iconX, iconY);

                    textY += 15;
                    int leftX = 180 + 769603281 * ClientSettings.centerX - 80;
                    int buttonY = 321;

                    ButtonPainter.button.draw(leftX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.confirmLabel, leftX, 5 + buttonY, 16777215, 0);

                    int rightX = 769603281 * ClientSettings.centerX + 180 + 80;
                    ButtonPainter.button.draw(rightX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.returnLabel, rightX, buttonY + 5, 16777215, 0);

                    // modeHintB is drawn 36 px below the button label point, at y 357, centred on
                    // centerX + 180.
                    secondaryRenderer.drawString(Strings.modeHintB, 180 + 769603281 * ClientSettings.centerX, 36 + buttonY, 16777215, 0);
                } else if (5 == -59444677 * ClientSettings.loginIndex) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }

                    // Page 5 draws its three lines with the tertiary renderer at 221, 236 and 251.
                    // The extra 14 px puts the prompt row at 280.
                    primaryRenderer.drawString(Strings.titleOther, 180 + ClientSettings.centerX * 769603281, 201, 16776960, 0);

                    int textY = 221;
                    tertiaryRenderer.drawString(ClientSettings.line1, ClientSettings.centerX * 769603281 + 180, textY, 16776960, 0);

                    textY += 15;
                    tertiaryRenderer.drawString(ClientSettings.line2, 769603281 * ClientSettings.centerX + 180, textY, 16776960, 0);

                    textY += 15;
                    tertiaryRenderer.drawString(ClientSettings.line3, 180 + ClientSettings.centerX * 769603281, textY, 16776960, 0);

                    textY += 15;
                    textY += 14;

                    primaryRenderer.drawTextLine(Strings.promptOther, ClientSettings.centerX * 769603281 + 180 - 145, textY, 16777215, 0);

                    // This field allows only 174 px, because its text starts 34 px left of centre
                    // while the prompt starts 145 px left.
                    int maxWidth = 174;
                    String username;
                    if (Bounds.volumeControl.isEnabled(-802552419)) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }

                        int maskLen = ClientSettings.username.length();
                        char[] maskedUsername = new char[maskLen];
                        for (int i = 0; i < maskLen; i++) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }

                            maskedUsername[i] = '*';
                        }

                        username = new String(maskedUsername);
                    } else {
                        username = ClientSettings.username;
                    }

                    while (primaryRenderer.measureWidth(username) > maxWidth) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }

                        username = username.substring(1);
                    }

                    StringBuilder usernameBuilder = new StringBuilder().append(BaseFont.escapeTags(username));
                    String cursor;
                    // The cursor here depends only on the blink phase, so it shows in every
                    // visible half even though there is no focus check.
                    if (client.cycle * 271071563 % 40 < 20) {
                        if (flag == 8) {
                            return;
                        }
                        cursor = ColorTags.colorTag(16776960, -420523360) + GameConstants2.CURSOR;
                    } else {
                        cursor = "";
                    }

                    primaryRenderer.drawTextLine(usernameBuilder.append(cursor).toString(), ClientSettings.centerX * 769603281 + 180 - 34, textY, 16777215, 0);

                    textY += 15;

                    int leftX = 180 + 769603281 * ClientSettings.centerX - 80;
                    int buttonY = 321;

                    ButtonPainter.button.draw(leftX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.buttonD, leftX, buttonY + 5, 16777215, 0);

                    int rightX = 80 + (180 + 769603281 * ClientSettings.centerX);
                    ButtonPainter.button.draw(rightX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.closeLabel, rightX, 5 + buttonY, 16777215, 0);

                    // The footer is centred on centerXAlt at y 356, with a color argument
                    // different from the rest of the page.
                    secondaryRenderer.drawString(Strings.footerLabel, ClientSettings.centerXAlt * 3332333, 356, 268435455, 0);
                } else if (6 == ClientSettings.loginIndex * -59444677) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }

                    // Page 6: three lines at 201, 216 and 231 and a single close button on the
                    // centre line at y 321.
                    int textY = 201;
                    primaryRenderer.drawString(ClientSettings.line1, 180 + 769603281 * ClientSettings.centerX, textY, 16776960, 0);
                    textY += 15;

                    primaryRenderer.drawString(ClientSettings.line2, ClientSettings.centerX * 769603281 + 180, textY, 16776960, 0);
                    textY += 15;

                    primaryRenderer.drawString(ClientSettings.line3, 180 + ClientSettings.centerX * 769603281, textY, 16776960, 0);
                    textY += 15;

                    int buttonX = 180 + ClientSettings.centerX * 769603281;
                    int buttonY = 321;

                    ButtonPainter.button.draw(buttonX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.closeLabel, buttonX, buttonY + 5, 16777215, 0);
                } else if (-59444677 * ClientSettings.loginIndex == 7) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }

                    // Page 7 shows the date-entry form only when dobEntryEnabled is set and
                    // demoMode is off. In every other case control falls through to the notice
                    // below.
                    if (WorldComparator.dobEntryEnabled) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }

                        if (!client.demoMode) {
                            if (flag == 8) {
                                throw new IllegalStateException();
                            }

                            // The lines land at 201, 216 and 231. The extra 10 px puts the top of
                            // the slots at 241 and their text baseline at 268.
                            int textY = 201;
                            primaryRenderer.drawString(ClientSettings.line1, 3332333 * ClientSettings.centerXAlt, textY, 16776960, 0);
                            textY += 15;

                            primaryRenderer.drawString(ClientSettings.line2, 3332333 * ClientSettings.centerXAlt, textY, 16776960, 0);
                            textY += 15;

                            primaryRenderer.drawString(ClientSettings.line3, ClientSettings.centerXAlt * 3332333, textY, 16776960, 0);

                            int slotX = ClientSettings.centerXAlt * 3332333 - 150;
                            textY += 10;

                            // Eight 30x40 slots start at centerXAlt - 150 and step 35 px, or 50 px
                            // after slots 1 and 3, where a "/" is drawn 13 px back. The resulting
                            // slot offsets from centerXAlt are -150, -115, -65, -30, 20, 55, 90
                            // and 125, with the slashes at -78 and 7. dateDigits needs at least 8
                            // entries; null entries draw as empty.
                            for (int i = 0; i < 8; i++) {
                                if (flag == 8) {
                                    throw new IllegalStateException();
                                }

                                ButtonPainter.button.drawScaled(slotX, textY, 30, 40);
                                // Only the slot whose index equals dateCursor can show the cursor.
                                // A dateCursor outside 0 to 7 leaves every slot without one.
                                int selected = i == 1139372411 * ClientSettings.dateCursor ? 1 : 0;
                                int cursorVisible;
                                if (271071563 * client.cycle % 40 < 20) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    cursorVisible = 1;
                                } else {
                                    cursorVisible = 0;
                                }

                                int showCursor = selected & cursorVisible;
                                StringBuilder builder = new StringBuilder();
                                String name;
                                if (ClientSettings.dateDigits[i] == null) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    name = "";
                                } else {
                                    name = ClientSettings.dateDigits[i];
                                }

                                StringBuilder nameBuilder = builder.append(name);
                                String cursor;
                                if (showCursor != 0) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }
                                    cursor = ColorTags.colorTag(16776960, -1556693639) + GameConstants2.CURSOR;
                                } else {
                                    cursor = "";
                                }

                                // Each slot's text starts 10 px inside the slot and is drawn 27 px
                                // below the slot top.
                                primaryRenderer.drawTextLine(nameBuilder.append(cursor).toString(), 10 + slotX, 27 + textY, 16777215, 0);

                                // a separator follows the second and fourth slot
                                if (1 != i) {
                                    if (flag == 8) {
                                        throw new IllegalStateException();
                                    }

                                    if (3 != i) {
                                        slotX += 35;
                                        continue;
                                    }

                                    if (flag == 8) {
                                        return;
                                    }
                                }

                                // After slots 1 and 3 the step is 50 px instead of 35, and the
                                // slash sits 13 px back inside that wider gap, between the two
                                // slots.
                                slotX += 50;
                                primaryRenderer.drawTextLine(BaseFont.escapeTags("/"), slotX - 13, 27 + textY, 16777215, 0);
                            }

                            int leftX = ClientSettings.centerXAlt * 3332333 - 80;
                            int buttonY = 321;
                            ButtonPainter.button.draw(leftX - 73, buttonY - 20);
                            // The left button label is the literal "Submit", not a Strings field.
                            primaryRenderer.drawString("Submit", leftX, buttonY + 5, 16777215, 0);

                            int rightX = ClientSettings.centerXAlt * 3332333 + 80;
                            ButtonPainter.button.draw(rightX - 73, buttonY - 20);
                            primaryRenderer.drawString(Strings.returnLabel, rightX, buttonY + 5, 16777215, 0);
                            // Leaving check2 here skips the notice fallback below, which would
                            // otherwise draw over the date form.
                            break check2;
                        }
                    }

                    // Fallback notice: a primary title at 216, two tertiary lines at 231 and 246,
                    // and action and close buttons at y 321. Page 32 draws the same content.
                    int textY = 216;

                    primaryRenderer.drawString(Strings.noticeTitle, ClientSettings.centerX * 769603281 + 180, textY, 16776960, 0);
                    textY += 15;

                    tertiaryRenderer.drawString(Strings.noticeLine1, 180 + 769603281 * ClientSettings.centerX, textY, 16776960, 0);
                    textY += 15;

                    tertiaryRenderer.drawString(Strings.noticeLine2, 769603281 * ClientSettings.centerX + 180, textY, 16776960, 0);
                    textY += 15;

                    int leftX = 180 + 769603281 * ClientSettings.centerX - 80;
                    int buttonY = 321;

                    ButtonPainter.button.draw(leftX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.noticeAction, leftX, buttonY + 5, 16777215, 0);

                    int rightX = 80 + (180 + 769603281 * ClientSettings.centerX);
                    ButtonPainter.button.draw(rightX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.closeLabel, rightX, 5 + buttonY, 16777215, 0);
                } else if (8 == ClientSettings.loginIndex * -59444677) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }

                    // Page 8 uses the same layout as the notice, with warning strings.
                    int textY = 216;
                    primaryRenderer.drawString(Strings.warningTitle, ClientSettings.centerX * 769603281 + 180, textY, 16776960, 0);

                    textY += 15;
                    tertiaryRenderer.drawString(Strings.warningLine1, 180 + ClientSettings.centerX * 769603281, textY, 16776960, 0);

                    textY += 15;
                    tertiaryRenderer.drawString(Strings.warningLine2, 180 + 769603281 * ClientSettings.centerX, textY, 16776960, 0);

                    textY += 15;

                    int leftX = 180 + 769603281 * ClientSettings.centerX - 80;
                    int buttonY = 321;

                    ButtonPainter.button.draw(leftX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.warningAction, leftX, buttonY + 5, 16777215, 0);

                    int rightX = 80 + (769603281 * ClientSettings.centerX + 180);
                    ButtonPainter.button.draw(rightX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.closeLabel, rightX, buttonY + 5, 16777215, 0);
                } else if (ClientSettings.loginIndex * -59444677 == 9) {
                    // Page 9 has no flag check. Its lines are 25 px apart, at 221, 246 and 271,
                    // with a single button at y 311.
                    int textY = 221;
                    primaryRenderer.drawString(ClientSettings.line1, 180 + 769603281 * ClientSettings.centerX, textY, 16776960, 0);

                    textY += 25;
                    primaryRenderer.drawString(ClientSettings.line2, 180 + 769603281 * ClientSettings.centerX, textY, 16776960, 0);

                    textY += 25;
                    primaryRenderer.drawString(ClientSettings.line3, 180 + ClientSettings.centerX * 769603281, textY, 16776960, 0);

                    int buttonX = 180 + ClientSettings.centerX * 769603281;
                    int buttonY = 311;

                    ButtonPainter.button.draw(buttonX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.buttonA, buttonX, 5 + buttonY, 16777215, 0);
                } else if (10 == -59444677 * ClientSettings.loginIndex) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }

                    // Page 10 centres its title on middleX at 209. The sprite is drawn at middleX
                    // - 109, y 229.
                    int middleX = 180 + 769603281 * ClientSettings.centerX;
                    int textY = 209;
                    primaryRenderer.drawString(Strings.createTitle, 180 + 769603281 * ClientSettings.centerX, textY, 16776960, 0);

                    textY += 20;
                    ReverseAwareComparator.itemSprite.draw(middleX - 109, textY);

                    // With no message, playNowText is drawn at y 247. Otherwise it moves up to 234
                    // to make room for the message at 68 + 229 - 15 = 282.
                    if (ClientSettings.messageText.isEmpty()) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        ClientSettings.playNowText.draw(middleX - 48, textY + 18);
                    } else {
                        ClientSettings.playNowText.draw(middleX - 48, 5 + textY);
                        primaryRenderer.drawString(ClientSettings.messageText, middleX, 68 + textY - 15, 16776960, 0);
                    }
                } else if (-59444677 * ClientSettings.loginIndex == 12) {
                    if (flag == 8) {
                        return;
                    }

                    // Page 12 draws four tertiary lines on centerXAlt, 17 px apart at 216, 233,
                    // 250 and 267, then accept and decline buttons at y 311.
                    int lineX = ClientSettings.centerXAlt * 3332333;
                    int textY = 216;

                    tertiaryRenderer.drawString(Strings.infoLine1, lineX, textY, 16777215, 0);
                    textY += 17;
                    tertiaryRenderer.drawString(Strings.termsText, lineX, textY, 16777215, 0);

                    textY += 17;
                    tertiaryRenderer.drawString(Strings.eulaText, lineX, textY, 16777215, 0);

                    textY += 17;
                    tertiaryRenderer.drawString(Strings.infoLine4, lineX, textY, 16777215, 0);

                    int leftX = ClientSettings.centerXAlt * 3332333 - 80;
                    int buttonY = 311;

                    ButtonPainter.button.draw(leftX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.infoAccept, leftX, buttonY + 5, 16777215, 0);

                    int rightX = 3332333 * ClientSettings.centerXAlt + 80;
                    ButtonPainter.button.draw(rightX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.infoDecline, rightX, 5 + buttonY, 16777215, 0);
                } else if (13 == ClientSettings.loginIndex * -59444677) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }

                    // Page 13: two tertiary lines at 231 and 251 and one close button at y 311.
                    int textY = 231;

                    tertiaryRenderer.drawString(Strings.statusLine1, 180 + 769603281 * ClientSettings.centerX, textY, 16777215, 0);
                    textY += 20;

                    tertiaryRenderer.drawString(Strings.statusLine2, 769603281 * ClientSettings.centerX + 180, textY, 16777215, 0);
                    int buttonX = ClientSettings.centerX * 769603281 + 180;
                    int buttonY = 311;

                    ButtonPainter.button.draw(buttonX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.closeLabel, buttonX, 5 + buttonY, 16777215, 0);
                } else if (ClientSettings.loginIndex * -59444677 == STATE_FOURTEEN) {
                    int textY = 201;
                    String primaryString = "";
                    String secondaryString = "";
                    String hintString = "";

                    // NoticeType 0, 1 and 2 each pick a title, a subtitle and a hint. Any other
                    // value calls SettingsCodec.updateLoginState(false, ...) and leaves all three
                    // strings empty, so this frame draws empty text above the buttons.
                    switch (-782608359 * ClientSettings.noticeType) {
                        case 0:
                            primaryString = Strings.title0;
                            secondaryString = Strings.subtitle0;
                            hintString = Strings.hint0;
                            break;
                        case 1:
                            primaryString = Strings.title1;
                            secondaryString = Strings.subtitle1;
                            hintString = Strings.hint1;
                            break;
                        case 2:
                            primaryString = Strings.title2;
                            secondaryString = Strings.subtitle2;
                            hintString = Strings.hint2;
                            break;
                        default:
                            SettingsCodec.updateLoginState(false, 1749388721);
                            break;
                    }

                    primaryRenderer.drawString(primaryString, 180 + 769603281 * ClientSettings.centerX, textY, 16776960, 0);
                    textY += 20;

                    primaryRenderer.drawString(secondaryString, 769603281 * ClientSettings.centerX + 180, textY, 16776960, 0);
                    textY += 20;

                    primaryRenderer.drawString(hintString, 180 + 769603281 * ClientSettings.centerX, textY, 16776960, 0);
                    int firstX = 769603281 * ClientSettings.centerX + 180;
                    int firstY = 276;

                    ButtonPainter.button.draw(firstX - 73, firstY - 20);
                    // Only noticeType 1 gets the alternate first-button label; types 0, 2 and any
                    // other value use the default one.
                    if (ClientSettings.noticeType * -782608359 == 1) {
                        if (flag == 8) {
                            throw new IllegalStateException();
                        }
                        primaryRenderer.drawString(Strings.modeButtonAlt, firstX, 5 + firstY, 16777215, 0);
                    } else {
                        primaryRenderer.drawString(Strings.modeButtonDefault, firstX, firstY + 5, 16777215, 0);
                    }

                    int secondX = 769603281 * ClientSettings.centerX + 180;
                    int secondY = 326;

                    ButtonPainter.button.draw(secondX - 73, secondY - 20);
                    primaryRenderer.drawString(Strings.closeLabel, secondX, secondY + 5, 16777215, 0);
                } else if (24 == -59444677 * ClientSettings.loginIndex) {
                    // Page 24 has no flag check. Its white lines are at 221, 236 and 251, with a
                    // single acknowledge button at y 301.
                    int textY = 221;
                    primaryRenderer.drawString(ClientSettings.line1, 769603281 * ClientSettings.centerX + 180, textY, 16777215, 0);
                    textY += 15;

                    primaryRenderer.drawString(ClientSettings.line2, 769603281 * ClientSettings.centerX + 180, textY, 16777215, 0);
                    textY += 15;

                    primaryRenderer.drawString(ClientSettings.line3, ClientSettings.centerX * 769603281 + 180, textY, 16777215, 0);
                    textY += 15;

                    int buttonX = 769603281 * ClientSettings.centerX + 180;
                    int buttonY = 301;

                    ButtonPainter.button.draw(buttonX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.acknowledgeLabel, buttonX, 5 + buttonY, 16777215, 0);
                } else if (32 == ClientSettings.loginIndex * -59444677) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }
                    int textY = 216;
                    primaryRenderer.drawString(Strings.noticeTitle, ClientSettings.centerX * 769603281 + 180, textY, 16776960, 0);

                    textY += 15;
                    tertiaryRenderer.drawString(Strings.noticeLine1, 769603281 * ClientSettings.centerX + 180, textY, 16776960, 0);

                    textY += 15;
                    tertiaryRenderer.drawString(Strings.noticeLine2, 180 + ClientSettings.centerX * 769603281, textY, 16776960, 0);

                    textY += 15;

                    int leftX = 769603281 * ClientSettings.centerX + 180 - 80;
                    int buttonY = 321;

                    ButtonPainter.button.draw(leftX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.noticeAction, leftX, 5 + buttonY, 16777215, 0);

                    int rightX = 80 + (769603281 * ClientSettings.centerX + 180);
                    ButtonPainter.button.draw(rightX - 73, buttonY - 20);
                    primaryRenderer.drawString(Strings.closeLabel, rightX, 5 + buttonY, 16777215, 0);
                } else if (-59444677 * ClientSettings.loginIndex == 33) {
                    if (flag == 8) {
                        throw new IllegalStateException();
                    }

                    // Page 33: a primary line at 201 and secondary lines at 221 and 241, then
                    // retry and close buttons stacked on the centre line at y 276 and 326.
                    int textY = 201;
                    primaryRenderer.drawString(ClientSettings.line1, 180 + 769603281 * ClientSettings.centerX, textY, 16776960, 0);
                    textY += 20;

                    secondaryRenderer.drawString(ClientSettings.line2, ClientSettings.centerX * 769603281 + 180, textY, 16776960, 0);
                    textY += 20;

                    secondaryRenderer.drawString(ClientSettings.line3, 180 + ClientSettings.centerX * 769603281, textY, 16776960, 0);
                    textY += 15;

                    int firstX = ClientSettings.centerX * 769603281 + 180;
                    int firstY = 276;

                    ButtonPainter.button.draw(firstX - 73, firstY - 20);
                    tertiaryRenderer.drawString(Strings.retryLabel, firstX, 5 + firstY, 16777215, 0);

                    int secondX = 769603281 * ClientSettings.centerX + 180;
                    int secondY = 326;

                    ButtonPainter.button.draw(secondX - 73, secondY - 20);
                    tertiaryRenderer.drawString(Strings.closeLabel, secondX, secondY + 5, 16777215, 0);
                }
            }

            // From gameState 10 upward, the side animation is drawn twice, at 22 px left of base
            // and at base + 765 + 22 - 128. The client cycle is passed to each call.
            if (383910097 * client.gameState >= 10) {
                if (flag == 8) {
                    return;
                }

                int[] savedClip = new int[4];
                // The current clip is copied into savedClip before being narrowed, and is put back
                // once both copies are drawn. Without that, the icons and button drawn afterwards
                // would stay clipped to this span.
                Rasterizer2.getClip(savedClip);
                // The clip starts at base, with height QueryCallable.instanceCount * -836714351,
                // and its third argument is base + 765, so both copies are cut at the edges of
                // that 765 px span.
                Rasterizer2.setClip(ClientSettings.baseX * 48347693, 0, 765 + ClientSettings.baseX * 48347693, QueryCallable.instanceCount * -836714351);
                Priority.listener.draw(ClientSettings.baseX * 48347693 - 22, 271071563 * client.cycle, 1588657219);
                Priority.listener.draw(765 + 48347693 * ClientSettings.baseX + 22 - 128, client.cycle * 271071563, 2056176525);
                Rasterizer2.setClip(savedClip);
            }

            // TaggedObject.cache must hold at least two sprites: index 1 is drawn when isMuted is
            // true and index 0 otherwise, at base + 725, y 463.
            ItemSprite[] toggleIcons = TaggedObject.cache;
            int iconIndex;
            if (Bounds.volumeControl.isMuted((byte) -35)) {
                if (flag == 8) {
                    throw new IllegalStateException();
                }
                iconIndex = 1;
            } else {
                iconIndex = 0;
            }

            toggleIcons[iconIndex].draw(48347693 * ClientSettings.baseX + 765 - 40, 463);

            // The world button appears only when gameState is above 5 and ScoreComparator.worldMap
            // is the same object as ReferenceTable.LOGGED_IN.
            if (client.gameState * 383910097 > 5 && ScoreComparator.worldMap == ReferenceTable.LOGGED_IN) {
                if (flag == 8) {
                    throw new IllegalStateException();
                }

                // The button sprite is loaded lazily. On the frame that loads it, nothing is
                // drawn, and drawing starts on the next frame. If pendingSettings is still null
                // afterwards, the load is tried again each frame.
                if (null != ProtocolUtil.pendingSettings) {
                    int buttonX = 5 + 48347693 * ClientSettings.baseX;
                    int buttonY = 463;
                    int buttonWidth = 100;
                    int buttonHeight = 35;

                    ProtocolUtil.pendingSettings.draw(buttonX, buttonY);

                    // For a 100x35 button at y 463, the label is centred at buttonX + 50 and drawn
                    // at 463 + 17 - 2 = 478. The hint below it is drawn at 463 + 17 + 12 = 492.
                    primaryRenderer.drawString(Strings.versionPrefix + " " + 1545207573 * client.worldId, buttonWidth / 2 + buttonX, buttonHeight / 2 + buttonY - 2, 16777215, 0);

                    // Which hint string is shown depends only on whether ArrayTable.pending is
                    // non-null.
                    if (null != ArrayTable.pending) {
                        secondaryRenderer.drawString(Strings.hintWithSelection, buttonWidth / 2 + buttonX, 12 + (buttonY + buttonHeight / 2), 16777215, 0);
                    } else {
                        secondaryRenderer.drawString(Strings.hintNoSelection, buttonWidth / 2 + buttonX, buttonY + buttonHeight / 2 + 12, 16777215, 0);
                    }
                } else {
                    ProtocolUtil.pendingSettings = Mode.tryLoadMode(AsyncLoader.archive, "sl_button", "", 1042951824);
                }
            }
        } catch (RuntimeException e) {
            // Every RuntimeException leaves this method wrapped by ExceptionWrapper with a fixed
            // label string, including the IllegalStateException thrown for flag 8.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("fl.ah(").append(')').toString());
        }
    }
}
