/*
 * Supplies the poker event effects. Enabling it passes each effect's key, image prefix, a count
 * and sometimes a tag to the inherited helpers, and builds three line effects by hand. The two
 * overridden hooks act on only a few keys. The keys bbuck_1 to bbuck_3 are the only ones
 * addEventByKey spawns and the only ones that get text drawn over them. The keys go1 to go9 drive
 * an extra one-shot sound through the goSoundPlayed flag.
 */
package galneTor.poker;

import android.graphics.Canvas;

import galneTor.App.appGame;
import galneTor.gfx.ScreenDrawer;

public final class EffectLayer extends EventEffectManager
{
	/**
	 * Set when the extra go sound plays on frame 0 and cleared on any later frame. Repeated
	 * frame-0 draws therefore play it once, and the next run of a go effect can play it again.
	 */
	private boolean goSoundPlayed;
	public EffectLayer(ScreenDrawer ticker)
	{
		super(ticker);
	}
	
	@Override
	public final void enable()
	{
		enabled=true;
		addEffectWithLabel("bomb","go_eff_bomb_",8,"mg_bomb");
		addEffect("bomb2",.1f,"go_eff_5bb_",3);
		addEffectWithLabel("bbuck1","go_eff_1bb_",5,"mg_bbuck");
		addEffectWithLabel("bbuck2","go_eff_2bb_",5,"mg_bbuck");
		addEffectWithLabel("bbuck3","go_eff_3bb_",5,"mg_bbuck");
		addEffect("bbuck_1",.1f,"go_eff_bb1_",6);
		addEffect("bbuck_2",.1f,"go_eff_bb2_",6);
		addEffect("bbuck_3",.1f,"go_eff_bb3_",6);
		addEffect("nomatch",.1f,"go_eff_nomatch_",3);
		addEffectWithLabel("ddadak","go_eff_dda_",3,"mg_ddadak");
		addEffectWithLabel("jjok","go_eff_match_",5,"mg_jjock");
		addEffectWithLabel("ssl","go_eff_ssl_",6,"mg_ssl");		
		addEffect("kwang3",.1f,"go_eff_light3_",7);
		addEffect("kwangb3",.1f,"go_eff_lightb_3_",6);
		addEffect("kwang4",.1f,"go_eff_light4_",7);
		addEffectWithLabel("kwang5","go_eff_light5_",8,"mg_5kwang");
		addEffectWithLabel("godori","go_eff_line_mark3_4_",6,"mg_godori");
		addEffectWithLabel("go1","go_eff_go_1_",6,"mg_go1");
		addEffectWithLabel("go2","go_eff_go_2_",6,"mg_go2");
		addEffectWithLabel("go3","go_eff_go_3_",6,"mg_go3");
		addEffectWithLabel("go4","go_eff_go_4_",6,"mg_go4");
		addEffectWithLabel("go5","go_eff_go_5_",6,"mg_go5");
		addEffectWithLabel("go6","go_eff_go_6_",6,"mg_go6");
		addEffectWithLabel("go7","go_eff_go_7_",6,"mg_go7");
		addEffectWithLabel("go8","go_eff_go_8_",6,"mg_go8");
		addEffectWithLabel("go9","go_eff_go_9_",6,"mg_go9");
		addEffectWithLabel("stop","go_eff_stop_",8,"mg_stop");	
		addEffectWithLabel("takepai1","go_eff_get_1_",5,"mg_takepai1");
		addEffectWithLabel("takepai2","go_eff_get_2_",5,"mg_takepai2");
		// These three line effects are built directly, without the helpers, each with its own
		// name, scale, frame prefix and tag before being added.
		SpriteAnimation f=new SpriteAnimation();
		f.setNameAndScale("chungdan",.1f);
		f.loadFrames("go_eff_line_1_",4,true);	
		f.tag="mg_chungdan";
		addItem(f);		
		f=new SpriteAnimation();
		f.setNameAndScale("hongdan",.1f);
		f.loadFrames("go_eff_line_2_",4,true);
		f.tag="mg_hongdan";
		addItem(f);	
		f=new SpriteAnimation();
		f.setNameAndScale("chodan",.1f);
		f.loadFrames("go_eff_line_3_",4,true); 
		f.tag="mg_chodan";
		addItem(f);	
	}
	
	@Override
	public final void addEventByKey(String pictag,String tag)
	{	
		// Other keys are ignored. The three bbuck keys spawn at the fixed offset 0, 284 with the
		// caller's tag.
		if(pictag.contentEquals("bbuck_1") ||pictag.contentEquals("bbuck_2") ||pictag.contentEquals("bbuck_3"))
		{
			spawnEffectAt(pictag,0,284,tag);
		}
	}
	
    @Override
    public final void drawEffect(Canvas canvas,String pictag,int index, int w,int h,String ii)
    {  	
    	//text
    	if(pictag.contentEquals("bbuck_1") ||pictag.contentEquals("bbuck_2") ||pictag.contentEquals("bbuck_3"))
		{
    		// Frame 0 shows no text. From frame 1 on, the caller's string is drawn at an offset of
    		// 69, 95 from w and h.
    		if(index>0)ScreenDrawer.drawStyledText(canvas, ii, 69+w, 95+h, 25, -21753, true);
		}

		// Only the three-character keys go1 to go9 pass this test, so parseInt always sees one
		// digit; go3 and above also play the extra sound once, on the first frame.
		if(pictag.startsWith("go") && pictag.length()==3 )
		{
			int fx=Integer.parseInt(pictag.substring(2));
			if(index==0)
			{
				if(!goSoundPlayed && fx>=3 && fx<10)
				{
					appGame.playSound("eventbg3");
					goSoundPlayed=true;
				}
			}
			else goSoundPlayed=false;
		}

    }
}
