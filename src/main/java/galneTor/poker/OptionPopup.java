/*
 * Options popup that loads saved settings from small text files, lets the player change them while
 * opened is nonzero, and persists them when it closes. load reads the files, derives
 * appGame.gameType from the package name with an optional file override, and builds every button.
 * toggle opens the popup and records the current press mode. onTouch applies at most one option
 * per event until close or apply writes the files back, tells the server about a changed press
 * mode and queues a restart notice. onDraw marks each current choice. Its fields are all static,
 * so load must run before onTouch or onDraw use the buttons.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

import galneTorGame.badugi.R;

public final class OptionPopup extends ScreenDrawer
{
    private static Bitmap offBitmap;

    private static Bitmap bgEventBitmap = null;

    public static int getCardType()
    {
        return cardType;
    }

    public OptionPopup(Context context)
    {
        super(context);
    }

    public final void load()
    {
        enabled = true;
        bgBitmap = loadBitmap(R.drawable.pp_option_bg);
        // Centres the background in a 1280 by 720 layout, replacing the static-block defaults of
        // 148 and 96. Every button is placed relative to this corner.
        bgX = (1280 - bgBitmap.getWidth()) / 2;
        bgY = (720 - bgBitmap.getHeight()) / 2;
        onBitmap = loadBitmap(R.drawable.pp_option_on1);
        offBitmap = loadBitmap(R.drawable.pp_option_off1);
        applyBitmaps[0] = loadBitmap(R.drawable.pp_option_apply1);
        applyBitmaps[1] = loadBitmap(R.drawable.pp_option_apply2);
        uiTypeMarkers[0] = loadBitmap(R.drawable.pp_option_down);
        uiTypeMarkers[1] = loadBitmap(R.drawable.pp_option_right);
        uiTypeMarkers[2] = loadBitmap(R.drawable.pp_option_left);
        bgEventBitmap = loadBitmap(R.drawable.pp_option_bg_event);
        // Five on/off rows sit 79 px apart starting at bgY + 74. Index 0 of each pair is the left
        // column at x 643 and index 1 the right column at x 805.
        hiddenButtons[0] = new TouchButton(bgX + 643, (bgY + 74) + (0 * 79), 145, 58, true);
        hiddenButtons[1] = new TouchButton(bgX + 805, (bgY + 74) + (0 * 79), 145, 58, true);
        soundButtons[0] = new TouchButton(bgX + 643, (bgY + 74) + (1 * 79), 145, 58, true);
        soundButtons[1] = new TouchButton(bgX + 805, (bgY + 74) + (1 * 79), 145, 58, true);
        pushButtons[0] = new TouchButton(bgX + 643, (bgY + 74) + (2 * 79), 145, 58, true);
        pushButtons[1] = new TouchButton(bgX + 805, (bgY + 74) + (2 * 79), 145, 58, true);
        emotionButtons[0] = new TouchButton(bgX + 643, (bgY + 74) + (3 * 79), 145, 58, true);
        emotionButtons[1] = new TouchButton(bgX + 805, (bgY + 74) + (3 * 79), 145, 58, true);
        pressModeButtons[0] = new TouchButton(bgX + 643, (bgY + 74) + (4 * 79), 145, 58, true);
        pressModeButtons[1] = new TouchButton(bgX + 805, (bgY + 74) + (4 * 79), 145, 58, true);
        // The two layouts differ. Here the three UI-type buttons stack 87 px apart and the
        // card-type buttons are small. In the other branch the UI-type buttons sit 3300 px to the
        // right, beyond the 1280-wide layout, so they cannot be tapped, and the card-type buttons
        // become large tiles.
        if(appGame.isNotBighit())
        {
            uiTypeButtons[0] = new TouchButton(bgX + 33, (bgY + 113) + (0 * 87), 347, 81, true);
            uiTypeButtons[1] = new TouchButton(bgX + 33, (bgY + 113) + (1 * 87), 347, 81, true);
            uiTypeButtons[2] = new TouchButton(bgX + 33, (bgY + 113) + (2 * 87), 347, 81, true);
            cardTypeButtons[0] = new TouchButton(bgX + 171, bgY + 372, 102, 70, true);
            cardTypeButtons[1] = new TouchButton(bgX + 281, bgY + 372, 102, 70, true);
        }
        else
        {
            uiTypeButtons[0] = new TouchButton(bgX + 3300, (bgY + 113) + (0 * 87), 347, 81, true);
            uiTypeButtons[1] = new TouchButton(bgX + 3300, (bgY + 113) + (1 * 87), 347, 81, true);
            uiTypeButtons[2] = new TouchButton(bgX + 3300, (bgY + 113) + (2 * 87), 347, 81, true);
            cardTypeButtons[0] = new TouchButton(bgX + 21, bgY + 126, 170, 173, true);
            cardTypeButtons[1] = new TouchButton(bgX + 213, bgY + 126, 170, 173, true);
        }
        applyButton = new TouchButton(bgX + 386, bgY + 475, 212, 62, true);
        closeButton = new TouchButton(bgX + 926, bgY + 6, 52, 52, true);
        // Version label: a fixed prefix, then "T" when the game info reports a custom host, then
        // appGame.gameVersion.
        versionText = "\uBC84\uC83C:" + (appGame.getGameInfo().isCustomHost() ? "T" : "") + appGame.gameVersion;
        String hiddenText = "";

        try
        {
            hiddenText = AppUtils.readFileText(context, "hidden.txt");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        // Only content exactly "1" turns hidden on. Any other text, including a failed read that
        // leaves hiddenText as initialised, sets it to 0.
        if(hiddenText.compareTo("1") == 0)
        {
            GameState3.hidden = 1;
        }
        else
        {
            GameState3.hidden = 0;
        }

        String packageName = appGame.context2.getPackageName();

        // The package name chooses the game type: 3, 2, 1 or 5 for the listed names. Any other
        // name leaves appGame.gameType unchanged.
        if(packageName.contentEquals("galneTorGame.poker") || packageName.contentEquals("galneTorGame.poker2") || packageName.contentEquals("galneTorGame.bighit"))
        {
            appGame.gameType = 3;
        }
        else
        {
            if(packageName.contentEquals("galneTorGame.badugi") || packageName.contentEquals("galneTorGame.bighitb"))
            {
                appGame.gameType = 2;
            }
            else
            {
                if(packageName.contentEquals("galneTorGame.sudda") || packageName.contentEquals("galneTorGame.bighits"))
                {
                    appGame.gameType = 1;
                }
                else
                {
                    if(packageName.contentEquals("galneTorGame.matgo"))
                    {
                        appGame.gameType = 5;
                    }
                }
            }
        }

        try
        {
            String text = AppUtils.readFileText(context, "gametype.txt");
            int value = Integer.parseInt(text);

            // An override from gametype.txt applies only for 1, 2, 3 or 5. A value of 4, an
            // out-of-range value, a missing file or non-numeric text keeps the package-based type,
            // since failures are only logged.
            if(value > 0 && value < 6 && value != 4)
            {
                appGame.gameType = value;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        try
        {
            String text = AppUtils.readFileText(context, "gameui.txt");
            int value = Integer.parseInt(text);

            // Only values 0 to 2 are accepted. pendingCode keeps the value read here, so onTouch
            // can tell whether the player changed uiType and gameui.txt must be rewritten.
            if(value >= 0 && value < 3)
            {
                uiType = value;
                appGame.pendingCode = value;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        try
        {
            // For push, emotion, card type and rank display, a read failure skips the assignment
            // entirely, so the previous value stays. Content other than "1" gives 0 or false.
            if(AppUtils.readFileText(context, "push.txt").compareTo("1") == 0)
            {
                appGame.pushState = 1;
            }
            else
            {
                appGame.pushState = 0;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        try
        {
            if(AppUtils.readFileText(context, "emotionstate.txt").compareTo("1") == 0)
            {
                emotionState = 1;
            }
            else
            {
                emotionState = 0;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        try
        {
            if(AppUtils.readFileText(context, "cardtype.txt").compareTo("1") == 0)
            {
                cardType = 1;
            }
            else
            {
                cardType = 0;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        OptionState.load();

        // The draft starts equal to the loaded card type. onTouch edits only the draft and
        // compares it with cardType on close to decide whether cardtype.txt needs rewriting.
        cardTypeDraft = cardType;

        try
        {
            if(AppUtils.readFileText(context, "rankshow.txt").compareTo("1") == 0)
            {
                GameState3.rankShow = true;
            }
            else
            {
                GameState3.rankShow = false;
            }

            return;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return;
    }

   public final boolean onTouch(MotionEvent motionevent)
    {
        if(!enabled) return false;

        if(opened == 0)
        {
            return false;
        }

        // All seventeen buttons process the event before any isClicked test, so each reflects this
        // event when checked.
        hiddenButtons[0].handleTouch(motionevent);
        hiddenButtons[1].handleTouch(motionevent);
        soundButtons[0].handleTouch(motionevent);
        soundButtons[1].handleTouch(motionevent);
        pushButtons[0].handleTouch(motionevent);
        pushButtons[1].handleTouch(motionevent);
        pressModeButtons[0].handleTouch(motionevent);
        pressModeButtons[1].handleTouch(motionevent);
        emotionButtons[0].handleTouch(motionevent);
        emotionButtons[1].handleTouch(motionevent);
        cardTypeButtons[0].handleTouch(motionevent);
        cardTypeButtons[1].handleTouch(motionevent);
        uiTypeButtons[0].handleTouch(motionevent);
        uiTypeButtons[1].handleTouch(motionevent);
        uiTypeButtons[2].handleTouch(motionevent);
        applyButton.handleTouch(motionevent);
        closeButton.handleTouch(motionevent);

        // Close and apply share the else branch, so both persist the settings and close the popup.
        // Otherwise the chain acts on the first clicked button in this order, changing at most one
        // option per event.
        if(!closeButton.isClicked() && !applyButton.isClicked())
        {
            if(uiTypeButtons[0].isClicked())
            {
                uiType = 0;
            }
            else
            {
                if(uiTypeButtons[1].isClicked())
                {
                    uiType = 1;
                }
                else
                {
                    if(uiTypeButtons[2].isClicked())
                    {
                        uiType = 2;
                    }
                    else
                    {
                        if(hiddenButtons[0].isClicked())
                        {
                            GameState3.hidden = 1;
                        }
                        else
                        {
                            if(hiddenButtons[1].isClicked())
                            {
                                GameState3.hidden = 0;
                            }
                            else
                            {
                                if(soundButtons[0].isClicked())
                                {
                                    appGame.setSoundState(true);
                                }
                                else
                                {
                                    if(soundButtons[1].isClicked())
                                    {
                                        appGame.setSoundState(false);
                                    }
                                    else
                                    {
                                        // The pairs are not ordered alike: the left push button
                                        // sets pushState to 0, while the left hidden button sets
                                        // hidden to 1. onDraw matches this, lighting the left
                                        // button for push state 0 and for hidden 1.
                                        if(pushButtons[0].isClicked())
                                        {
                                            appGame.pushState = 0;
                                        }
                                        else
                                        {
                                            if(pushButtons[1].isClicked())
                                            {
                                                appGame.pushState = 1;
                                            }
                                            else
                                            {
                                                if(pressModeButtons[0].isClicked())
                                                {
                                                    OptionState.pressMode = 0;
                                                }
                                                else
                                                {
                                                    if(pressModeButtons[1].isClicked())
                                                    {
                                                        OptionState.pressMode = 1;
                                                    }
                                                    else
                                                    {
                                                        if(emotionButtons[0].isClicked())
                                                        {
                                                            emotionState = 0;
                                                        }
                                                        else
                                                        {
                                                            if(emotionButtons[1].isClicked())
                                                            {
                                                                emotionState = 1;
                                                            }
                                                            else
                                                            {
                                                                // The card choice goes to the draft only; cardType
                                                                // keeps the value loaded from the file.
                                                                if(cardTypeButtons[0].isClicked())
                                                                {
                                                                    cardTypeDraft = 0;
                                                                }
                                                                else
                                                                {
                                                                    if(cardTypeButtons[1].isClicked())
                                                                    {
                                                                        cardTypeDraft = 1;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Bit 0: button layout changed, bit 1: card images changed.
            int changes = 0;

            // savedUiState holds the press mode captured by toggle when the popup opened. Only a
            // difference triggers the server message and OptionState.save.
            if(savedUiState != OptionState.pressMode)
            {
                appGame.getNetWrite();
                PacketSender3.sendKick(OptionState.pressMode);
                OptionState.save();
            }

            // uiType is compared with the value loaded from gameui.txt, not with its value when
            // the popup opened.
            if(uiType != appGame.pendingCode)
            {
                try
                {
                    AppUtils.writeFileText(context, "" + uiType, "gameui.txt");
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }

                changes = AppUtils.setBit(changes, 0, true);
            }

            if(cardTypeDraft != cardType)
            {
                try
                {
                    AppUtils.writeFileText(context, "" + cardTypeDraft, "cardtype.txt");
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }

                changes = AppUtils.setBit(changes, 1, true);
            }

            // Picks one queued alert from the bits. changes 3 (both set) gives the third message,
            // 1 the bit-0 message, 2 the bit-1 message, and 0 no alert.
            if(!AppUtils.isBitSet(changes, 0) || !AppUtils.isBitSet(changes, 1))
            {
                if(AppUtils.isBitSet(changes, 0))
                {
                    AppUtils.enqueueAlert("\uAC8C\uC784 \uBC84\uD2BC \uC704\uCE58 \uBCC0\uACBD\uC740 \uC5B4\uD50C\uB9AC\uCF00\uC774\uC158\uC744 \uC885\uB8CC\uD6C4 \uB2E4\uC2DC \uC2DC\uC791\uD558\uC2DC\uBA74 \uC801\uC6A9 \uB429\uB2C8\uB2E4.");
                }
                else
                {
                    if(AppUtils.isBitSet(changes, 1))
                    {
                        AppUtils.enqueueAlert("\uCE74\uB4DC \uC774\uBBF8\uC9C0 \uBCC0\uACBD\uC740 \uC5B4\uD50C\uB9AC\uCF00\uC774\uC158\uC744 \uC885\uB8CC\uD6C4 \uB2E4\uC2DC \uC2DC\uC791\uD558\uC2DC\uBA74 \uC801\uC6A9 \uB429\uB2C8\uB2E4.");
                    }
                }
            }
            else
            {
                AppUtils.enqueueAlert("\uBCC0\uACBD \uC0AC\uD56D\uC740 \uC5B4\uD50C\uB9AC\uCF00\uC774\uC158\uC744 \uC885\uB8CC\uD6C4 \uB2E4\uC2DC \uC2DC\uC791\uD558\uC2DC\uBA74 \uC801\uC6A9 \uB429\uB2C8\uB2E4.");
            }

            // Sound, hidden, push and emotion are written on every close, changed or not. Each
            // write failure is only logged and does not stop the writes after it.
            try
            {
                String soundText = appGame.getSoundState() ? "1" : "0";
                AppUtils.writeFileText(context, soundText, "sound.txt");
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

            try
            {
                AppUtils.writeFileText(context, GameState3.hidden + "", "hidden.txt");
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

            try
            {
                AppUtils.writeFileText(context, appGame.pushState + "", "push.txt");
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

            try
            {
                AppUtils.writeFileText(context, emotionState + "", "emotionstate.txt");
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

            // Closing does not reset cardTypeDraft or uiType, so reopening shows the choices left
            // in place.
            opened = 0;
        }

        return false;
    }

   public final void onDraw(Canvas canvas)
    {
        if(!enabled) return;

        if(opened == 0)
        {
            return;
        }

        drawBitmapScaled(canvas, bgBitmap, bgX, bgY);
        drawBitmapScaled(canvas, GameImages.popupCloseButtons[closeButton.pressedFlag], closeButton.left, closeButton.top);
        drawBitmapScaled(canvas, applyBitmaps[applyButton.pressedFlag], applyButton.left, applyButton.top);
        // uiType indexes both the three markers and the three UI-type buttons, so it must stay 0
        // to 2. The range check in load and the three buttons keep it there.
        drawBitmapScaled(canvas, uiTypeMarkers[uiType], uiTypeButtons[uiType].left, uiTypeButtons[uiType].top);

        // The check image follows the draft, not the saved card type. It sits 28 px lower in the
        // small-button layout and at the tile's top in the tile layout.
        if(appGame.isNotBighit())
        {
            drawBitmapScaled(canvas, GameImages.paperCheckImages[1], cardTypeButtons[cardTypeDraft].left, cardTypeButtons[cardTypeDraft].top + 28);
        }
        else
        {
            drawBitmapScaled(canvas, GameImages.paperCheckImages[1], cardTypeButtons[cardTypeDraft].left, cardTypeButtons[cardTypeDraft].top);
        }

        // Each on/off row draws a single image: onBitmap over the left button when the left choice
        // is active, otherwise offBitmap over the right button.
        if(appGame.getSoundState())
        {
            drawBitmapScaled(canvas, onBitmap, soundButtons[0].left, soundButtons[0].top);
        }
        else
        {
            drawBitmapScaled(canvas, offBitmap, soundButtons[1].left, soundButtons[1].top);
        }


        if(GameState3.hidden == 1)
        {
            drawBitmapScaled(canvas, onBitmap, hiddenButtons[0].left, hiddenButtons[0].top);
        }
        else
        {
            drawBitmapScaled(canvas, offBitmap, hiddenButtons[1].left, hiddenButtons[1].top);
        }

        if(appGame.pushState == 0)
        {
            drawBitmapScaled(canvas, onBitmap, pushButtons[0].left, pushButtons[0].top);
        }
        else
        {
            drawBitmapScaled(canvas, offBitmap, pushButtons[1].left, pushButtons[1].top);
        }

        // The event overlay covers a 233 by 80 region whenever OptionState.eventActive is nonzero.
        if(OptionState.eventActive != 0)
        {
            drawBitmapRegion(canvas, bgEventBitmap, bgX + 410, bgY + 382, 233, 80);
        }

        if(OptionState.pressMode == 0)
        {
            drawBitmapScaled(canvas, onBitmap, pressModeButtons[0].left, pressModeButtons[0].top);
        }
        else
        {
            drawBitmapScaled(canvas, offBitmap, pressModeButtons[1].left, pressModeButtons[1].top);
        }

        if(emotionState == 0)
        {
            drawBitmapScaled(canvas, onBitmap, emotionButtons[0].left, emotionButtons[0].top);
        }
        else
        {
            drawBitmapScaled(canvas, offBitmap, emotionButtons[1].left, emotionButtons[1].top);
        }

        // Right-aligned, so the version label ends at bgX + 978 whatever its length.
        drawTextRightStyled(canvas, versionText, bgX + 978, bgY + 506, 20.0F, -8024666, true);
    }

    @Override
   public final void release()
    {
        // Only bitmaps are recycled; buttons and option values stay in memory. With enabled false,
        // touch and drawing stop.
        enabled = false;
        recycleBitmap(bgBitmap);
        recycleBitmap(onBitmap);
        recycleBitmap(offBitmap);
        recycleBitmap(applyBitmaps[0]);
        recycleBitmap(applyBitmaps[1]);
        recycleBitmap(uiTypeMarkers[0]);
        recycleBitmap(uiTypeMarkers[1]);
        recycleBitmap(uiTypeMarkers[2]);
        recycleBitmap(bgEventBitmap);
    }


    private static Bitmap bgBitmap;
    private static Bitmap onBitmap;
    private static int opened;
    private static Bitmap[] applyBitmaps = new Bitmap[2];
    private static Bitmap[] uiTypeMarkers = new Bitmap[3];
    private static TouchButton[] hiddenButtons;
    private static TouchButton[] soundButtons;
    private static TouchButton[] pushButtons;
    private static TouchButton[] pressModeButtons;
    private static TouchButton[] emotionButtons;
    private static TouchButton[] cardTypeButtons;
    private static TouchButton[] uiTypeButtons;
    private static TouchButton applyButton;
    private static TouchButton closeButton;
    public static int emotionState;
    private static int bgX;
    private static int bgY;
    private static int cardType;
    private static int cardTypeDraft;
    /**
     * Press mode as it was when toggle last opened the popup.
     */
    private static int savedUiState;
    private static String versionText;
    private static int uiType;

    public static int isOpened()
    {
        return opened;
    }

    /**
     * Flips the popup. Opening also snapshots OptionState.pressMode, so that closing through
     * onTouch can detect a change.
     */
    public static void toggle()
    {
        if(opened != 0)
        {
            opened = 0;
            return;
        }

        opened = 1;
        savedUiState = OptionState.pressMode;
    }

    /**
     * These defaults apply until load runs. The button arrays exist but hold no buttons, so
     * onTouch and onDraw rely on load having filled them.
     */
    static
    {
        hiddenButtons = new TouchButton[2];
        soundButtons = new TouchButton[2];
        pushButtons = new TouchButton[2];
        pressModeButtons = new TouchButton[2];
        emotionButtons = new TouchButton[2];
        cardTypeButtons = new TouchButton[2];
        uiTypeButtons = new TouchButton[3];
        applyButton = null;
        closeButton = null;
        opened = 0;
        emotionState = 0;
        bgX = 148;
        bgY = 96;
        cardType = 0;
        cardTypeDraft = 0;
        savedUiState = 0;
        versionText = "";
        uiType = 0;
    }
}
