/*
 * Registers the event, emoticon, jackpot, error and bonus-entry effect templates when enabled. It
 * spawns them at screen positions chosen from the event key, appGame.pendingCode and
 * appGame.gameType. Most positions are fixed coordinates for seat values 0, 1 or 2, while error
 * notices take the position of a game screen's button. It also fills in the EffectManager hooks:
 * it clears GameState3.lastEmotion when an effect labeled for emotions ends, and it draws label
 * text over the jackpot and error-notice frames.
 */
package galneTor.poker;

import android.graphics.Canvas;

import galneTor.App.appGame;
import galneTor.gfx.ScreenDrawer;

public class EventEffectManager  extends EffectManager
{
	public EventEffectManager(ScreenDrawer parent)
	{
		super(parent);
	}
	
	@Override
	public void enable()
	{
		super.enable();

		// The last argument is the play count: 999 repeats the win effect until it is removed, and
		// 2 plays the purchase effect twice at 200 ms per frame.
		addEffectFull("win", 0.1f, "e_win0",6,"",999);
		addEffectFull("purchase_event_1+1", 0.2f, "payevent_0",7,"",2);
		// addEffectWithLabel uses 0.1 s frames and a play count of 0, so these effects finish
		// after one pass, and the label becomes the sound tag.
		addEffectWithLabel("room_maker_bonus", "event_eff_bonus",6,"lottery_result2");
		addEffectWithLabel("2multiply_bonus", "event200_eff_bonus",6,"lottery_result2");

		addEffectFull("emotion_0", 0.1f, "g_emoticon_1_",7,"",2);
		addEffectFull("emotion_1", 0.1f, "g_emoticon_2_",8,"",2);
		addEffectFull("emotion_2", 0.1f, "g_emoticon_3_",6,"",2);
		addEffectFull("emotion_3", 0.1f, "g_emoticon_4_",10,"",2);
		addEffectFull("emotion_4", 0.1f, "g_emoticon_5_",7,"",2);
		addEffectFull("emotion_5", 0.1f, "g_emoticon_6_",11,"",2);
		addEffectFull("emotion_6", 0.1f, "g_emoticon_7_",8,"",2);
		addEffectFull("emotion_7", 0.1f, "g_emoticon_8_",9,"",2);

		addEffectWithLabel("random_jackpot", "event_r_jackpot" ,12,"lottery_result");
		addEffectWithLabel("random_jackpot_ep", "event_r_p_info" ,14,"lottery_result");
		addEffectWithLabel("random_jackpot_eb", "event_r_b_info" ,14,"lottery_result");
		addEffectWithLabel("random_jackpot_es", "event_r_s_info" ,14,"lottery_result");
		// Plays eight passes of two frames, each frame shown for 200 ms.
		addEffectFull("jackpot_alarm", 0.2f, "eff_jackpot_notice", 2, "lottery_result",8);

		addEffect("event_error_reaon", 1.5f, "event_notice",1);

		addEffectFull("bonus_entry_x2", 0.2f, "bonus_entry_x2_", 5, "lottery_result",2);
		addEffectFull("bonus_entry_x5", 0.2f, "bonus_entry_x5_", 5, "lottery_result",2);
		
	}

	/**
	 * A key that matches no branch spawns nothing.
	 */
	public void addEventByKey(String key, String label)
	{
		int x = 0, y = 0;
		// pendingCode picks the seat column; any value other than 0, 1 or 2 leaves x at 0.
		int pos = appGame.pendingCode;

		if (key.contentEquals("purchase_event_1+1"))
		{
			if(pos == 0){
				x = 360 + 47;
			}else if(pos == 1){
				x = 278 + 47;
			}else if(pos == 2){
				x = 442 + 47;
			}

			y = 422 + 122;

			spawnEffect(key, x, y);
		}
		else if(key.contentEquals("room_maker_bonus") || key.contentEquals("2multiply_bonus"))
		{
			if(pos == 0){
				x = 360;
			}else if(pos == 1){
				x = 278;
			}else if(pos == 2){
				x = 442;
			}
			y = 422;

			spawnEffect(key, x, y);
		}
		else if(key.contentEquals("jackpot_alarm"))
		{
			if(pos == 0){
				x = 861 - 155;
			}else if(pos == 1){
				x = 1025 - 155;
			}else if(pos == 2){
				x = 861 - 155;
			}

			// Spawned at y 0 with the label passed as the tag. drawEffect later splits the label
			// into its first word and the rest.
			spawnEffectAt(key, x, 0, label);
		}
		else if(key.contentEquals("random_jackpot"))
		{
			if(pos == 0){
				x = 540 - 155;
			}else if(pos == 1){
				x = 466 - 155;
			}else if(pos == 2){
				x = 630 - 155;
			}

			spawnEffectAt(key, x, 56, label);
		}
		else if(key.contentEquals("random_jackpot_e"))
		{
			// The key gets a suffix per game type; for example, type 2 spawns random_jackpot_eb.
			// Any other type leaves random_jackpot_e, which is not registered, so nothing appears.
			if(appGame.gameType == 2){
				key += "b";

				if(pos == 0){
					x = 508;
				}else if(pos == 1){
					x = 429;
				}else if(pos == 2){
					x = 593;
				}

				y = 119;
			}
			else if(appGame.gameType == 1){
				key += "s";

				if(pos == 0){
					x = 510;
				}else if(pos == 1){
					x = 425;
				}else if(pos == 2){
					x = 590;
				}

				y = 115;
			}
			else  if(appGame.gameType == 3){
				key += "p";

				if(pos == 0){
					x = 508;
				}else if(pos == 1){
					x = 429;
				}else if(pos == 2){
					x = 593;
				}

				y = 119;
			}

			// When this condition holds, it overrides the seat-based position with a fixed spot.
			if(!appGame.isNotBighit()){
				x = 450;
				y = 200;
			}

			spawnEffect(key, x, y);
		}
		else if(key.startsWith("event_error_reaon"))
		{
			// The key is a 17-character prefix followed by a decimal button index; for example,
			// event_error_reaon1 places the notice on button 1. A suffix that is not a number
			// makes parseInt throw NumberFormatException.
			String pre = key.substring(0,17);
			int num = Integer.parseInt(key.substring(17));

			if(num < 0) return;

			// An index of 3 or more, or an unknown game type, spawns nothing, so the button arrays
			// are read only at indexes 0 to 2.
			if(appGame.gameType == 1){
				if(3 <= num)
					return;
				
				x = PokerGame2.ui.judgeButtons[num].x;
				y = PokerGame2.ui.judgeButtons[num].y;
			}
			else if(appGame.gameType == 2){
				if(3 <= num)
					return;
				
				x = PokerGame.gameScreen.bottomButtons[num].x;
				y = PokerGame.gameScreen.bottomButtons[num].y;
			}
			else if(appGame.gameType == 3){
				if(3 <= num)
					return;
				
				x = PokerGame5.gameInterface.cardButtons[num].x;
				y = PokerGame5.gameInterface.cardButtons[num].y;
			}
			else return;

			spawnEffectAt(pre, x, y, label);
		}
		else if(key.contentEquals("bonus_entry_x2") || key.contentEquals("bonus_entry_x5"))
		{
			// Each seat uses its own horizontal offset: seat 0 gives 434, seat 1 gives 353, and
			// seat 2 gives 523.
			if(pos == 0){
				x = 361 + 73;
			}else if(pos == 1){
				x = 278 + 75;
			}else if(pos == 2){
				x = 442 + 81;
			}

			y = 50;

			spawnEffect(key, x, y);
		}
	}

	@Override
	public final void onEffectFinished(String label)
	{
		if (label.equals("emotion_effect"))
			GameState3.lastEmotion = -1;
	}
	
	@Override
	public void drawEffect(Canvas g, String mainKey, int frameIndex,int x, int y, String label)
	{	
		if (mainKey.contentEquals("random_jackpot"))
		{
			// The text appears from the second frame on, offset 255 and 234 pixels from the effect
			// origin.
			if(frameIndex > 0) {
				ScreenDrawer.drawTextOffset(g, label, 255 + x, 234 + y, 25f, 0xFFFAC438, true);
			}
		}else if(mainKey.contentEquals("jackpot_alarm")) {
			int firstspaceIndex = label.indexOf(" ");

			String str1 = "";
			String str2 = label;

			// A word is split off only when a space follows at least one character. With no such
			// space, the whole label stays yellow with no white overlay.
			if(firstspaceIndex > 0){
				str1 = label.substring(0, firstspaceIndex);
			}

			float fontsize = 20f;
			x += 205;
			// prefixX sits half the full label width left of x, so the white first word starts
			// where a label centered on x would begin.
			int prefixX = x - (int)(ScreenDrawer.measureTextWidth(label, fontsize) / 2);
			ScreenDrawer.drawTextOffset(g, str2, x, y + 17, fontsize, 0xFFFFCC00, true);

			// 첫 단어는 흰색으로 덧그린다
			if(!str1.isEmpty())
				ScreenDrawer.drawStyledText(g, str1, prefixX, y + 17, fontsize, 0xFFFFFFFF, true);
		}
		else if(mainKey.contentEquals("event_error_reaon")) {
			// A single line is drawn at size 17. Several lines are drawn at size 10, 15 pixels
			// apart starting from y + 5; a two-line label, for example, uses y + 5 and y + 20.
			String[] test = label.split("\n");

			if(test.length == 1)
				ScreenDrawer.drawTextOffset(g, test[0], 70 + x, 17 + y, 17f, 0xFFED2828, true);
			else
			{
				for(int i=0;i<test.length;i++)
					ScreenDrawer.drawTextOffset(g, test[i], 70 + x, 5 + y + (i*15), 10f, 0xFFED2828, true);
			}
		}
	}
}
