/*
 * Loads the poker screen's shared bitmaps into static fields and arrays so other screens can draw
 * them by index, and keeps a lazily filled cache of avatar bitmaps keyed by resource name.
 * loadImages fills every slot and sets enabled. release clears enabled, recycles the fixed bitmaps
 * and empties the avatar cache, queuing cached bitmaps other than the one under the default key
 * for later recycling. getAvatar never loads anything itself: it returns a cached bitmap or the
 * empty avatar and queues the name. loadPendingAvatars later resolves queued names to drawable
 * ids, caches them and recycles the queued bitmaps, so an avatar appears only after a
 * loadPendingAvatars run that follows its first request.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import galneTor.App.appGame;
import galneTor.gfx.ScreenDrawer;

import galneTorGame.badugi.R;

public final class GameImages extends ScreenDrawer {
    static Bitmap emptyAvatar;
    /**
     * Ten frames loaded from g_jackpoteff_0 to g_jackpoteff_9, each at the index equal to its
     * resource suffix.
     */
    static Bitmap[] jackpotEffects   = new Bitmap[10];
    static Bitmap[] eventJackpotFrames = new Bitmap[3];
    /**
     * Slots 0–9 hold numj_00 to numj_09, so a digit value is its own index; slots 10–14 hold
     * numj_a, numj_aa, numj_aaa, numj_aaaa and numj_c in that order.
     */
    static Bitmap[] jackpotDigits    = new Bitmap[15];
    static Bitmap[] backgrounds       = new Bitmap[2];
    static Bitmap[] popupCloseButtons = new Bitmap[2];
    /**
     * Slot order does not follow the suffixes: slot 1 is ch_paper1 but slot 2 is ch_paper0.
     */
    static Bitmap[] paperFrames       = new Bitmap[3];
    static Bitmap[] shopButtons       = new Bitmap[2];
    static Bitmap[] customerButtons   = new Bitmap[2];
    static Bitmap[] boxButtons        = new Bitmap[2];
    static Bitmap[] chargeButtons     = new Bitmap[2];
    static Bitmap[] optionButtons     = new Bitmap[2];
    /**
     * RankingView indexes this with a TouchButton's pressedFlag, so that flag must stay 0 or 1 to
     * remain in bounds.
     */
    static Bitmap[] menuBackgrounds   = new Bitmap[2];
    static Bitmap[] popupMenuCloseButtons = new Bitmap[2];
    static Bitmap[] eventButtons      = new Bitmap[2];
    static Bitmap[] eventZoneButtons  = new Bitmap[2];
    static Bitmap newMark   = null;
    static Bitmap eventMark = null;
    /**
     * Index is group*4 + step, with groups chipb, chipg, chipp, chipr and steps _1, _10, _100,
     * _1k; for example chipg_100_p sits at 1*4 + 2 = 6. chipTops and smallChipFaces use the same
     * layout.
     */
    static Bitmap[] chipFaces    = new Bitmap[16];
    static Bitmap[] chipTops     = new Bitmap[16];
    static Bitmap[] smallChipFaces = new Bitmap[16];
    /**
     * Slots alternate npc1, npc1_0, npc2, npc2_0.
     */
    static Bitmap[] npcImages    = new Bitmap[4];
    static Bitmap outMark             = null;
    static Bitmap[] paperCheckImages = new Bitmap[2];
    static Bitmap background3         = null;
    static Bitmap button60            = null;

    /**
     * Holds avatars already loaded, keyed by the generated resource name such as avata004_3;
     * filled only by loadPendingAvatars and emptied by release.
     */
    private static Map<String, Bitmap> avatarCache       = new HashMap<>();
    /**
     * Names asked for by getAvatar but not yet cached; getAvatar appends without looking for an
     * existing entry, so a name requested several times before loading is queued several times.
     */
    private static List<String>        pendingAvatarNames = new ArrayList<>();
    /**
     * Bitmaps taken out of the cache by release, recycled by the next loadPendingAvatars run that
     * finds enabled set.
     */
    private static List<Bitmap>        pendingAvatarBitmaps = new ArrayList<>();

    public final void loadImages() {
        // Set first; loadPendingAvatars returns early until this flag is true again.
        enabled = true;

        emptyAvatar           = loadBitmap(R.drawable.cha_empty);
        eventJackpotFrames[0]  = loadBitmap(R.drawable.eventjackpot);
        eventJackpotFrames[1]  = loadBitmap(R.drawable.eventjackpot2);
        eventJackpotFrames[2]  = loadBitmap(R.drawable.eventjackpot3);

        jackpotEffects[0] = loadBitmap(R.drawable.g_jackpoteff_0);
        jackpotEffects[1] = loadBitmap(R.drawable.g_jackpoteff_1);
        jackpotEffects[2] = loadBitmap(R.drawable.g_jackpoteff_2);
        jackpotEffects[3] = loadBitmap(R.drawable.g_jackpoteff_3);
        jackpotEffects[4] = loadBitmap(R.drawable.g_jackpoteff_4);
        jackpotEffects[5] = loadBitmap(R.drawable.g_jackpoteff_5);
        jackpotEffects[6] = loadBitmap(R.drawable.g_jackpoteff_6);
        jackpotEffects[7] = loadBitmap(R.drawable.g_jackpoteff_7);
        jackpotEffects[8] = loadBitmap(R.drawable.g_jackpoteff_8);
        jackpotEffects[9] = loadBitmap(R.drawable.g_jackpoteff_9);

        jackpotDigits[0]  = loadBitmap(R.drawable.numj_00);
        jackpotDigits[1]  = loadBitmap(R.drawable.numj_01);
        jackpotDigits[2]  = loadBitmap(R.drawable.numj_02);
        jackpotDigits[3]  = loadBitmap(R.drawable.numj_03);
        jackpotDigits[4]  = loadBitmap(R.drawable.numj_04);
        jackpotDigits[5]  = loadBitmap(R.drawable.numj_05);
        jackpotDigits[6]  = loadBitmap(R.drawable.numj_06);
        jackpotDigits[7]  = loadBitmap(R.drawable.numj_07);
        jackpotDigits[8]  = loadBitmap(R.drawable.numj_08);
        jackpotDigits[9]  = loadBitmap(R.drawable.numj_09);
        jackpotDigits[10] = loadBitmap(R.drawable.numj_a);
        jackpotDigits[11] = loadBitmap(R.drawable.numj_aa);
        jackpotDigits[12] = loadBitmap(R.drawable.numj_aaa);
        jackpotDigits[13] = loadBitmap(R.drawable.numj_aaaa);
        jackpotDigits[14] = loadBitmap(R.drawable.numj_c);

        backgrounds[0] = loadBitmap(R.drawable.back1);
        backgrounds[1] = loadBitmap(R.drawable.back2);

        popupCloseButtons[0] = loadBitmap(R.drawable.pp_close1);
        popupCloseButtons[1] = loadBitmap(R.drawable.pp_close2);

        paperFrames[0] = loadBitmap(R.drawable.ch_paper);
        paperFrames[1] = loadBitmap(R.drawable.ch_paper1);
        paperFrames[2] = loadBitmap(R.drawable.ch_paper0);

        shopButtons[0] = loadBitmap(R.drawable.ch_shop);
        shopButtons[1] = loadBitmap(R.drawable.ch_shop1);

        customerButtons[0] = loadBitmap(R.drawable.ch_cus);
        customerButtons[1] = loadBitmap(R.drawable.ch_cus1);

        boxButtons[0] = loadBitmap(R.drawable.ch_box);
        boxButtons[1] = loadBitmap(R.drawable.ch_box1);

        chargeButtons[0] = loadBitmap(R.drawable.ch_charge);
        chargeButtons[1] = loadBitmap(R.drawable.ch_charge1);

        optionButtons[0] = loadBitmap(R.drawable.ch_option);
        optionButtons[1] = loadBitmap(R.drawable.ch_option_1);

        menuBackgrounds[0] = loadBitmap(R.drawable.ch_back1);
        menuBackgrounds[1] = loadBitmap(R.drawable.ch_back2);

        popupMenuCloseButtons[0] = loadBitmap(R.drawable.close_p_m1);
        popupMenuCloseButtons[1] = loadBitmap(R.drawable.close_p_m2);

        eventButtons[0] = loadBitmap(R.drawable.ch_event);
        eventButtons[1] = loadBitmap(R.drawable.ch_event1);

        eventZoneButtons[0] = loadBitmap(R.drawable.ch_eventzone);
        eventZoneButtons[1] = loadBitmap(R.drawable.ch_eventzone1);

        newMark   = loadBitmap(R.drawable.ch_new_mark);
        eventMark = loadBitmap(R.drawable.ch_event_mark);

        chipFaces[0]  = loadBitmap(R.drawable.chipb_1_p);
        chipFaces[1]  = loadBitmap(R.drawable.chipb_10_p);
        chipFaces[2]  = loadBitmap(R.drawable.chipb_100_p);
        chipFaces[3]  = loadBitmap(R.drawable.chipb_1k_p);
        chipFaces[4]  = loadBitmap(R.drawable.chipg_1_p);
        chipFaces[5]  = loadBitmap(R.drawable.chipg_10_p);
        chipFaces[6]  = loadBitmap(R.drawable.chipg_100_p);
        chipFaces[7]  = loadBitmap(R.drawable.chipg_1k_p);
        chipFaces[8]  = loadBitmap(R.drawable.chipp_1_p);
        chipFaces[9]  = loadBitmap(R.drawable.chipp_10_p);
        chipFaces[10] = loadBitmap(R.drawable.chipp_100_p);
        chipFaces[11] = loadBitmap(R.drawable.chipp_1k_p);
        chipFaces[12] = loadBitmap(R.drawable.chipr_1_p);
        chipFaces[13] = loadBitmap(R.drawable.chipr_10_p);
        chipFaces[14] = loadBitmap(R.drawable.chipr_100_p);
        chipFaces[15] = loadBitmap(R.drawable.chipr_1k_p);

        chipTops[0]  = loadBitmap(R.drawable.chipb_1_top);
        chipTops[1]  = loadBitmap(R.drawable.chipb_10_top);
        chipTops[2]  = loadBitmap(R.drawable.chipb_100_top);
        chipTops[3]  = loadBitmap(R.drawable.chipb_1k_top);
        chipTops[4]  = loadBitmap(R.drawable.chipg_1_top);
        chipTops[5]  = loadBitmap(R.drawable.chipg_10_top);
        chipTops[6]  = loadBitmap(R.drawable.chipg_100_top);
        chipTops[7]  = loadBitmap(R.drawable.chipg_1k_top);
        chipTops[8]  = loadBitmap(R.drawable.chipp_1_top);
        chipTops[9]  = loadBitmap(R.drawable.chipp_10_top);
        chipTops[10] = loadBitmap(R.drawable.chipp_100_top);
        chipTops[11] = loadBitmap(R.drawable.chipp_1k_top);
        chipTops[12] = loadBitmap(R.drawable.chipr_1_top);
        chipTops[13] = loadBitmap(R.drawable.chipr_10_top);
        chipTops[14] = loadBitmap(R.drawable.chipr_100_top);
        chipTops[15] = loadBitmap(R.drawable.chipr_1k_top);

        smallChipFaces[0]  = loadBitmap(R.drawable.schipb_1_p);
        smallChipFaces[1]  = loadBitmap(R.drawable.schipb_10_p);
        smallChipFaces[2]  = loadBitmap(R.drawable.schipb_100_p);
        smallChipFaces[3]  = loadBitmap(R.drawable.schipb_1k_p);
        smallChipFaces[4]  = loadBitmap(R.drawable.schipg_1_p);
        smallChipFaces[5]  = loadBitmap(R.drawable.schipg_10_p);
        smallChipFaces[6]  = loadBitmap(R.drawable.schipg_100_p);
        smallChipFaces[7]  = loadBitmap(R.drawable.schipg_1k_p);
        smallChipFaces[8]  = loadBitmap(R.drawable.schipp_1_p);
        smallChipFaces[9]  = loadBitmap(R.drawable.schipp_10_p);
        smallChipFaces[10] = loadBitmap(R.drawable.schipp_100_p);
        smallChipFaces[11] = loadBitmap(R.drawable.schipp_1k_p);
        smallChipFaces[12] = loadBitmap(R.drawable.schipr_1_p);
        smallChipFaces[13] = loadBitmap(R.drawable.schipr_10_p);
        smallChipFaces[14] = loadBitmap(R.drawable.schipr_100_p);
        smallChipFaces[15] = loadBitmap(R.drawable.schipr_1k_p);

        npcImages[0] = loadBitmap(R.drawable.npc1);
        npcImages[1] = loadBitmap(R.drawable.npc1_0);
        npcImages[2] = loadBitmap(R.drawable.npc2);
        npcImages[3] = loadBitmap(R.drawable.npc2_0);

        outMark = loadBitmap(R.drawable.out_mark1);
        paperCheckImages[0] = loadBitmap(R.drawable.paper_check1);
        paperCheckImages[1] = loadBitmap(R.drawable.paper_check2);
        background3 = loadBitmap(R.drawable.ch_background3);
        button60    = loadBitmap(R.drawable.b_60);
    }

    public GameImages(Context context) {
        super(context);
    }

    @Override
    public final void release() {
        // Cleared before recycling so loadPendingAvatars stops at once; bitmaps queued below stay
        // queued until loadImages re-enables it.
        enabled = false;
        recycleBitmap(emptyAvatar);

        List<String> keysToRemove = new ArrayList<>();
        // Builds the key avata100_100; getAvatar produces only the numbers 001 to 010 for
        // non-negative flags, so regular avatars never match it.
        String defaultKey = "avata" + String.format("%03d", 100) + "_100";

        // Each cached bitmap whose key differs from the default key is queued for later recycling
        // rather than recycled here.
        for (Map.Entry<String, Bitmap> entry : avatarCache.entrySet()) {
            if (!defaultKey.contentEquals(entry.getKey())) {
                keysToRemove.add(defaultKey);
                pendingAvatarBitmaps.add(entry.getValue());
            }
        }

        for (int i = 0; i < keysToRemove.size(); i++) {
            String key = keysToRemove.get(i);
            avatarCache.remove(key);
        }
        // Drops every entry, including one under the default key, so the next getAvatar call for
        // any name misses and queues it again.
        avatarCache.clear();

        recycleBitmaps(eventJackpotFrames);
        recycleBitmaps(jackpotEffects);
        recycleBitmaps(jackpotDigits);

        // The two-slot arrays are recycled together by index; shopButtons and paperFrames are
        // handled below through recycleBitmaps.
        for (int i = 0; i < 2; i++) {
            recycleBitmap(backgrounds[i]);
            recycleBitmap(popupCloseButtons[i]);
            recycleBitmap(customerButtons[i]);
            recycleBitmap(boxButtons[i]);
            recycleBitmap(chargeButtons[i]);
            recycleBitmap(menuBackgrounds[i]);
            recycleBitmap(popupMenuCloseButtons[i]);
            recycleBitmap(optionButtons[i]);
            recycleBitmap(eventButtons[i]);
            recycleBitmap(eventZoneButtons[i]);
            recycleBitmap(paperCheckImages[i]);
        }

        recycleBitmaps(npcImages);
        recycleBitmaps(shopButtons);
        recycleBitmaps(paperFrames);
        recycleBitmap(newMark);
        recycleBitmap(eventMark);
        recycleBitmap(outMark);
        recycleBitmap(background3);
        recycleBitmap(button60);
        recycleBitmaps(chipFaces);
        recycleBitmaps(chipTops);
        recycleBitmaps(smallChipFaces);
    }

    /**
     * Resolves each queued name with getIdentifier against the drawable type in appGame.context2's
     * package, loads it and stores it in the cache, replacing any earlier entry under that name.
     * The name queue is cleared only after the loop; then the bitmaps release queued are recycled
     * and that queue is cleared. Does nothing while disabled, so both queues persist across
     * release until loadImages runs again.
     */
    public final void loadPendingAvatars() {
        if (!enabled)
            return;

        for (int i = 0; i < pendingAvatarNames.size(); i++) {
            String resName = pendingAvatarNames.get(i);
            int resId = context.getResources().getIdentifier(resName, "drawable", appGame.context2.getPackageName());
            loadBitmap(resId);
            avatarCache.put(resName, loadBitmap(resId));
        }

        pendingAvatarNames.clear();

        // Only bitmaps that release removed from the cache are recycled here, after the new
        // avatars are loaded.
        for (int i = 0; i < pendingAvatarBitmaps.size(); i++)
            recycleBitmap(pendingAvatarBitmaps.get(i));

        pendingAvatarBitmaps.clear();
    }

    // Uncached avatars are queued for loading; the empty avatar is shown until then.
    public static Bitmap getAvatar(int flags, int pos) {
        // flags % 10 and pos % 7 are each shown one-based: flags 23 and pos 9 give 3 and 2, hence
        // avata004_3. Negative inputs keep their sign under %, so flags -1 gives avata000 and pos
        // -1 gives the suffix _0.
        int avatarIndex = flags % 10;
        int posIndex = pos % 7;
        String resName = "avata" + String.format("%03d", avatarIndex + 1) + "_" + (posIndex + 1);

        Bitmap avatar;
        // A miss returns emptyAvatar, which is null until loadImages has run.
        if (!avatarCache.containsKey(resName)) {
            pendingAvatarNames.add(resName);
            avatar = emptyAvatar;
        } else {
            avatar = avatarCache.get(resName);
        }
        return avatar;
    }
}
