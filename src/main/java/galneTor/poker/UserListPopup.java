/*
 * Popup listing user names eight rows at a time; picking a name copies it into
 * MailScreen.recipientName and closes the popup. setMode(1) opens it and asks the server for the
 * list when the list is empty or the last request is more than a minute old. userNames is static,
 * and refreshList reorders it using the per-instance userRanks map. onTouch handles row taps, drag
 * scrolling and closing on a touch outside, while onDraw renders the rows visible from
 * scrollOffset. init must run before either, since it creates the buttons.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.ScreenDrawer;
import galneTor.gfx.TouchButton;

import galneTorGame.badugi.R;

public final class UserListPopup extends ScreenDrawer
{
    int originX;
    int originY;
    int width;
    int height;
    Map<String, Integer> userRanks;

    public static int getMode()
    {
        return mode;
    }

    public static void setMode(int newMode)
    {
        mode = newMode;

        // The time is stamped before sending, so reopening within 60,000 ms sends nothing unless
        // the list is still empty.
        if(mode == 1 && (userNames.isEmpty() || System.currentTimeMillis() - lastRequestTime > 60000L))
        {
            lastRequestTime = System.currentTimeMillis();
            appGame.getNetWrite();
            // The request carries id 1 and the shorts 311 and 0, followed by the id written as an
            // int.
            PacketWriter packetwriter = new PacketWriter();
            packetwriter.id = 1;
            packetwriter.beginWrite();
            packetwriter.writeShort((short)311);
            packetwriter.writeShort((short)0);
            packetwriter.writeInt(packetwriter.id);
            packetwriter.send();
        }
    }

    public UserListPopup(Context context)
    {
        super(context);
        originX = 0;
        originY = 0;
        width = 0;
        height = 0;
        userRanks = new HashMap<>();
    }

    public final void init()
    {
        enabled = true;
        background = loadBitmap(R.drawable.paper_pp_userlist);
        selectedBitmaps[0] = loadBitmap(R.drawable.paper_btn_sel1);
        selectedBitmaps[1] = loadBitmap(R.drawable.paper_btn_sel2);
        scrollBitmaps[0] = loadBitmap(R.drawable.paper_pp_userlist_up);
        scrollBitmaps[1] = loadBitmap(R.drawable.paper_pp_userlist_down);
        originX = 497;
        originY = 127;
        width = background.getWidth();
        height = background.getHeight();
        // The origin is fixed rather than centred. The eight 52 px rows from originY + 41 span 416
        // px, the same height onTouch uses for the drag area.
        closeButton = new TouchButton(originX + 281, originY + 8, 29, 29, true);

        for(int i = 0; i < 8; i++)
        {
            userButtons[i] = new TouchButton(originX + 14, originY + 41 + (i * 52), 296, 52, true);
        }
    }

   public final boolean onTouch(MotionEvent motionevent)
    {
        if(!enabled) return false;

        if(mode == 0)
        {
            return false;
        }

        closeButton.handleTouch(motionevent);

        for(int i = 0; i < 8; i++)
        {
            userButtons[i].handleTouch(motionevent);

            if(userButtons[i].isClicked())
            {
                // Rows map to list entries offset by scrollOffset. Out-of-range indexes, which
                // occur when fewer names than rows remain or the offset is negative, are ignored,
                // as are empty names.
                int index = scrollOffset + i;

                if(index >= 0 && index < userNames.size())
                {
                    String name = userNames.get(index);

                    if(!name.isEmpty())
                    {
                        MailScreen.recipientName = name;
                        setMode(0);
                    }
                }
            }
        }

        if(closeButton.isClicked())
        {
            setMode(0);
        }

        // Raw event coordinates are divided by appGame.screenWidth and screenHeight before being
        // compared with layout positions.
        int touchX = (int)(motionevent.getX() / appGame.screenWidth);
        int touchY = (int)(motionevent.getY() / appGame.screenHeight);

        // Dragging inside the list scrolls it by one row per 52 pixels.
        if(touchX > originX && touchY > originY && touchX < originX + width && touchY < originY + 416)
        {
            // Action 0 is ACTION_DOWN and sets the drag anchor; action 2 is ACTION_MOVE. Each move
            // of more than 52 px from the anchor shifts one row and resets the anchor. For
            // example, moving from y 300 to 360 gives a difference of -60, so the offset drops by
            // one and the anchor becomes 360.
            if(motionevent.getAction() == 0)
            {
                touchStartY = touchY;
            }

            if(motionevent.getAction() == 2)
            {
                if(touchStartY - touchY < -52)
                {
                    scrollOffset--;
                    if(scrollOffset < 0)
                    {
                        scrollOffset = 0;
                    }
                    touchStartY = touchY;
                }
                else if(touchStartY - touchY > 52)
                {
                    scrollOffset++;
                    // Caps the offset at the last index, so scrolling can go on until only the
                    // final name shows. With an empty list the cap is -1, and the row index checks
                    // then skip every row.
                    if(scrollOffset >= userNames.size() - 1)
                    {
                        scrollOffset = userNames.size() - 1;
                    }
                    touchStartY = touchY;
                }
            }
        }

        boolean inside = false;
        int x = (int)(motionevent.getX() / appGame.screenWidth);
        int y = (int)(motionevent.getY() / appGame.screenHeight);
        int left = originX;
        int top = originY;
        int boxWidth = width;
        int boxHeight = height;

        // Any touch outside the background, of any action, closes the popup. The edges count as
        // outside because the tests are strict.
        if(x > left && x < left + boxWidth && y > top && y < top + boxHeight)
        {
            inside = true;
        }

        if(!inside)
        {
            setMode(0);
        }

        // Returns true while the popup is open, even when this call has just closed it.
        return true;
    }

   public final void onDraw(Canvas canvas)
    {
        if(!enabled) return;

        if(mode == 0)
        {
            return;
        }

        drawBitmapScaled(canvas, background, originX, originY);
        drawBitmapPulsed(canvas, GameImages.popupCloseButtons[closeButton.pressedFlag], closeButton.left, closeButton.top, 0.5F);

        for(int i = 0; i < 8; i++)
        {
            int index = scrollOffset + i;

            if(index >= 0 && index < userNames.size())
            {
                String name = userNames.get(index);
                drawStyledText(canvas, name, originX + 30, originY + 58 + (i * 52), 20F, -10390359, true);

                // Empty names still draw their text but get no select-button image.
                if(!name.isEmpty())
                {
                    drawBitmapScaled(canvas, selectedBitmaps[userButtons[i].pressedFlag], originX + 242, originY + 47 + (i * 52));
                }
            }
        }

        if(!userNames.isEmpty())
        {
            if(scrollOffset > 0)
            {
                drawBitmapScaled(canvas, scrollBitmaps[0], originX + 14, originY + 41);
            }

            // The down indicator shows while offset + 7 is below the size: with 10 names it shows
            // for offsets 0 to 2.
            if(scrollOffset + 8 - 1 < userNames.size())
            {
                drawBitmapScaled(canvas, scrollBitmaps[1], originX + 14, originY + 449);
            }
        }
    }

    @Override
   public final void release()
    {
        enabled = false;
        recycleBitmap(background);
        recycleBitmaps(selectedBitmaps);
        recycleBitmaps(unusedBitmaps);
        recycleBitmaps(scrollBitmaps);
    }

    // Ranked users with a rank below 5 move to the end of the list; other ranked users are dropped.
    public final void refreshList()
    {
        Vector vector = new Vector();
        int i = 0;
        int index = 0;

        // The index advances only when a name stays, because removing the current name shifts the
        // next one into its slot. Example: names A, B, C with ranks A 2 and C 7 end as B, A.
        while(index < userNames.size())
        {
            String s = userNames.get(index);

            if(userRanks.containsKey(s))
            {
                userNames.remove(s);

                if(userRanks.get(s).intValue() < 5)
                {
                    vector.add(s);
                }

                continue;
            }

            index++;
        }

        for(; i < vector.size(); i++)
        {
            String s = (String)vector.get(i);

            if(userRanks.containsKey(s))
            {
                userNames.add(s);
            }
        }
    }

    private static Bitmap background;
    private static Bitmap[] selectedBitmaps = new Bitmap[2];
    private static Bitmap[] unusedBitmaps = new Bitmap[2];
    private static Bitmap[] scrollBitmaps = new Bitmap[2];
    private static TouchButton closeButton;
    private static TouchButton[] userButtons = new TouchButton[8];
    /**
     * Shared by all instances and read by onTouch and onDraw; refreshList edits it in place.
     */
    public static Vector<String> userNames;
    private static int mode = 0;
    public static long lastRequestTime = 0L;
    private static int scrollOffset = 0;
    private static int touchStartY = 0;

    static
    {
        closeButton = null;
        userNames = new Vector();
    }
}
