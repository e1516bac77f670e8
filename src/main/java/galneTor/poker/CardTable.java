/*
 * Keeps one shared, static table of 52 card records and the rules that decide which cards a play
 * involves. initCards must run first, because every slot is null until it fills it with ranks,
 * kinds and variants. The lookup and count methods read that table by id. playCard combines a scan
 * of the hand with findMatchingCards, which also skips any id held in the four selected slots, to
 * choose which packet to send. The value 255 means "no card" both in the selected slots and in
 * playCard's results.
 */
package galneTor.poker;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.AppUtils;

// Holds the state of every card slot, indexed by card id
public final class CardTable
{	
	static GameState5 state=PokerGame4.gameData;
	static PacketSender4 mover = PokerGame4.soundManager;
	
	private static Card2[] cards=new Card2[52];
	
	/**
	 * 255 means the slot is empty. findMatchingCards skips any id held in these four, and playCard
	 * falls back to A or D when there is no table match.
	 */
	static int selectedA = 255;
	static  int selectedB = 255;
	static  int selectedC = 255;
	static int selectedD = 255;
	
	
	public static void initCards()
	{
		for(int zd=0;zd<52;zd++)
		{
			cards[zd]=new Card2();
			cards[zd].position.x=GameState5.homeX;
			cards[zd].position.y=GameState5.homeY;
			cards[zd].zone=0;
			cards[zd].slot=-1;
			cards[zd].selected=false;
			cards[zd].flipped=false;
			cards[zd].hidden=false;
			cards[zd].matched=false;
			cards[zd].dealt=false;
			cards[zd].bonus=false;
			cards[zd].revealed=false;
			cards[zd].highlighted=false;
			cards[zd].chosen=false;
			cards[zd].held=false;
			cards[zd].velocity.x=(float)0.0;
			cards[zd].velocity.y=(float)0.0;
			cards[zd].scale.x=(float)1.0;
			cards[zd].scale.y=(float)1.0;
			cards[zd].target.x=cards[zd].position.x;
			cards[zd].target.y=cards[zd].position.y;
			cards[zd].turns=0;
			cards[zd].kind=6;
			cards[zd].variant=0;
			// Ids 0..47 form twelve groups of four, and zd/4+1 gives ranks 1 to 12; for example,
			// id 47 gives 11+1=12. Id 51 gets no rank here.
			if(zd<48)cards[zd].rank=(int)(zd/4)+1;
		}
	
		
		cards[cards.length-1].position.x=GameState5.homeX;
		cards[cards.length-1].position.y=GameState5.homeY;
		
		cards[48].rank=13;
		cards[49].rank=14;
		cards[50].rank=15;
	
		cards[0].kind=1;
		cards[1].kind=8;cards[1].variant=2;
		cards[4].kind=7;cards[4].variant=4;
		cards[5].kind=8;cards[5].variant=2;
		cards[8].kind=1;
		cards[9].kind=8;cards[9].variant=2;
		cards[12].kind=7;cards[12].variant=4;
		cards[13].kind=8;cards[13].variant=5;
		cards[16].kind=7;
		cards[17].kind=8;cards[17].variant=5;
		cards[20].kind=7;
		cards[21].kind=8;cards[21].variant=3;
		cards[24].kind=7;
		cards[25].kind=8;cards[25].variant=5;
		cards[28].kind=1;cards[28].variant=1;
		cards[29].kind=7;cards[29].variant=4;
		cards[32].kind=7;
		cards[33].kind=8;cards[33].variant=3;
		cards[36].kind=7;
		cards[37].kind=8;cards[37].variant=3;
		cards[40].kind=1;
		cards[41].kind=5;
		cards[44].kind=1;
		cards[44].variant=6;
		cards[45].kind=7;
		cards[46].kind=8;
		cards[47].kind=5;	
		cards[48].kind=4;
		cards[49].kind=3;
		cards[50].kind=2;
	}
	
	public static Card2 getCard(int id)
	{
		return cards[id];
	}
	
		
	public static int getCardType(int id)
	{
		return cards[id].rank;
	}
	
	public static int getCardState(int id)
	{
		return cards[id].zone;
	}
	
	/**
	 * Scans only ids 0..47 and returns the other cards of the same rank that lie in zone target
	 * and sit in no selected slot. Example: id 5 has rank 2, so if ids 4 and 7 are in zone 1 and
	 * selectedA=7, target 1 gives [4]. The result may be empty but is never null.
	 */
	public static Vector<Integer> findMatchingCards(int cgamount,int target)
	{
		Vector<Integer> msu=new Vector<Integer>(10);
		for(int jk=0;jk<48;jk++)
		{
			if(cgamount==jk)continue;
			if(cards[jk].zone!=target)continue;
			if(selectedA==jk || selectedB==jk ||selectedD==jk ||selectedC==jk)continue;
			if(cards[cgamount].rank==cards[jk].rank)msu.add(jk);
		}
		
		return msu;
	}
	
	/**
	 * Unlike findMatchingCards, this ignores zone and selection and includes the card itself: id
	 * 10 (rank 3) gives [8, 9, 10, 11]. An id outside 0..47 gives an empty vector.
	 */
	public static Vector<Integer> findSameSuitCards(int amount)
	{
		Vector<Integer> msu=new Vector<Integer>(4);
		if(amount>=0 && amount<48)
		{
			for(int jk=0;jk<48;jk++)
			{
				if(cards[amount].rank==cards[jk].rank)msu.add(jk);
			}
		}
		
		return msu;
	}
	
	/**
	 * Returns the id of the index-th zone-2 card among ids 0..50, counting from 0. Example: with
	 * zone-2 cards at ids 3 and 7, index 1 returns 7. If no such card is found the loop ends at
	 * 51, and the result is 51 when matchCount is positive, else 255.
	 */
	public static int findOpenCard(int index)
	{
		int cnt=0,i=0;
		for(i=0;i<51;i++)
		{
			if(cards[i].zone!=2)continue;
			if(cnt==index)break;
			cnt++;
		}
		
		if(i<51 && cnt<51)return i;
		else if(GameState5.matchCount>0)return 51;
		else return 255;
	}
	
	public static int countOpenCards()
	{
		int cnt=0,i=0;
		for(i=0;i<51;i++)
		{
			if(cards[i].zone!=2)continue;
			cnt++;
		}
		return cnt;
	}
	
	public static int countBonusCards()
	{
		int cnt=0,i=0;
		for(i=0;i<51;i++)
		{
			if(cards[i].kind!=7)continue;
			if(cards[i].zone!=4)continue;
			cnt++;
		}
		return cnt;
	}
	
	public static void playCard(int prevCard, int pos)
	{	
		try 
		{
			// Early exits come first. There is no card, or the chosen pile already has a
			// selection. Ids 48 to 50 are sent as a single byte, and id 51 is sent as a play
			// against card 255 after clearing canDrop.
			if(prevCard==255)return;
			
			//choose pile A
			if(pos==1 && selectedA!=255)return;
			//choose pile B
			else if(pos==2 && selectedB!=255)return;
			else if(prevCard==48 || prevCard==49 || prevCard==50)
			{
				PacketSender4.sendSingleByte(prevCard);
				return;
			}
			//if trying to play a pile?
			else if(prevCard==51)
			{		
	
				GameState5.canDrop = false;
				PacketSender4.sendTripleBet(51, 255, pos);
				return;
			}

			Vector<Integer> matchCards=new Vector<Integer>(10);
			int cardsInHand=0,cardID=255;
			int[] handCards=new int[4];
			
			//find hand cards
			for(int jk=0;jk<48;jk++)
			{
				// Collects same-rank cards in zone 2, skipping held cards that are not revealed;
				// prevCard itself is counted if it is there. Each rank covers exactly four ids in
				// 0..47, so the four-slot array cannot overflow.
				if(cards[jk].zone!=2)continue;
				if(cards[jk].held==true && cards[jk].revealed==false)continue;
				if(cards[prevCard].rank==cards[jk].rank)
				{
					handCards[cardsInHand]=jk;
					cardsInHand++;
				}
			}
					
			//find table cards using this card
			matchCards=findMatchingCards(prevCard,1);

			
			/////CASE1: kyung
			if(pos==1 && cardsInHand==3 && matchCards.size()>0)
			{				
				int gwang=matchCards.elementAt(0).intValue();
				GameState5.canDrop = false;
				PacketSender4.sendQuadBet(gwang, handCards[0], handCards[1], handCards[2]);
				return;
			}
			/////CASE2: ttak
			if(pos==1 && cardsInHand==2 && matchCards.size()==2)
			{				
				// Example: prevCard 9 and id 10 in hand, ids 8 and 11 on the table, and pos 1
				// together send 8, 11, 9, 10.
				int b1=matchCards.elementAt(0).intValue();
				int b2=matchCards.elementAt(1).intValue();
				
				
				GameState5.canDrop = false;
				PacketSender4.sendQuadAltBet(b1, b2, handCards[0], handCards[1]);
				return;
			}
			/////CASE3: win triple
			if(pos==1 && cardsInHand>=3 && matchCards.isEmpty() && GameState5.bonusUsed==false)
			{	
		
				// Runs at most once until GameState5.init clears bonusUsed. It sends no packet and
				// leaves canDrop unchanged.
				MiniGameView.startWinRound(handCards[0],handCards[1],handCards[2],prevCard);
				GameState5.bonusUsed=true;
				return;
			}

			if(!matchCards.isEmpty())
			{			
				cardID=matchCards.elementAt(0).intValue();
				cardID=matchCards.elementAt(0).intValue();
				
				// When two matches differ in kind, the dual view opens and the fixed values 0, 0,
				// 3 are sent instead of the normal play.
				if(matchCards.size()==2)
				{
					int b2=matchCards.elementAt(1).intValue();
					int usrn=cards[cardID].kind,uspn=cards[b2].kind;
					//the two matching cards differ in kind
					if(usrn!=uspn)
					{
						GameState5.lastTapTime=System.currentTimeMillis();
						GameState5.lastActionTime=System.currentTimeMillis();
						GameState5.canDrop = false;
						MiniGameView.startDual(prevCard, cardID, b2, pos);
						PacketSender4.sendTripleBet(0,0,3);
						return;
					}
				}
			
				if(matchCards.size()==3)
				{
					int b2=matchCards.elementAt(1).intValue();
					int b3=matchCards.elementAt(2).intValue();
					//with both selections set, take the last match that is neither of them
					
					if(cardID!=selectedD && selectedD!=255 &&cardID!=selectedA &&selectedA!=255 )cardID=cardID;
					// Each test overrides the one before it, so the last qualifying match wins.
					// Unless both A and D are set, no test fires and the first match stays.
					if(b2!=selectedD && selectedD!=255 && b2!=selectedA&&selectedA!=255)cardID=b2;			
					if(b3!=selectedD && selectedD!=255 && b3!=selectedA&&selectedA!=255)cardID=b3;	
				}
			}
			else
			{
				// With no table match, selectedD is used if it has the same rank. selectedA takes
				// over when it is the only slot set and also matches; otherwise the target stays
				// 255.
				cardID=255;	
				if(selectedD!=255)
				{
					if(cards[selectedD].rank==cards[prevCard].rank)cardID=selectedD;
				}			
				if(selectedA!=255 && selectedB==255 && selectedD==255 && selectedC==255)
				{
					if(cards[selectedA].rank==cards[prevCard].rank)cardID=selectedA;

				}
				
			}
			
			GameState5.canDrop = false;

			PacketSender4.sendTripleBet(prevCard, cardID, pos);
						
		}
		catch (Exception e) 
		{
			// Errors such as an out-of-range id are swallowed, and the toast appears only in debug
			// mode.
			if(appGame.debugMode)
				AppUtils.enqueueToast("magCardInfo::DropCard");
		}
	}
	
	
	
}
