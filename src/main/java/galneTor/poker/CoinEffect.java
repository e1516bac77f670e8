/*
 * Animates chips that fly from a seat to a pile, then stacks the collected value as chips sorted
 * by denomination. spawnCoins and spawnJackpotCoins split an amount into decimal digits and queue
 * that many hidden chips per power of ten in coins. Each chip's destination is stored in its width
 * and height fields. draw makes queued chips visible, and only after that does update move them. A
 * chip that has arrived and stopped spinning moves to collectedCoins, whose total draw splits into
 * digit stacks again.
 */
package galneTor.poker;

import android.content.Context;
import android.graphics.Canvas;

import java.util.Vector;

import galneTor.App.appGame;
import galneTor.gfx.ScreenDrawer;

/**
 * 코인 애니메이션 효과
 *
 */
public final class CoinEffect extends ScreenDrawer {

	public static Vector<ObjectState> collectedCoins = new Vector<>(100);
	public static Vector<ObjectState> coins = new Vector<>(100);

	static float[] startX = { 632, 268, 268, 957, 957 };
	static float[] startY = { 554, 364, 145, 145, 364 };
	static float[] targetX = { 744, 220, 220, 1060, 1060 };
	static float[] targetY = { 600, 360, 150, 150, 360 };

	public static void spawnCoins(int seatIndex, long amount, int baseX) {
		// Walks powers of ten from 10^15 down, so jin[i] becomes the digit of amount at position
		// i; the loop stops once the remainder is zero. For 3020 this gives jin[3]=3 and jin[1]=2,
		// which makes five chips.
		long pow=1000000000000000L;
		long jin[]= new long[16];

		int coinsCount=0;
		// 금액을 자릿수별 코인 개수로 나눈다
		for(int i=15; i>=0; i--) {
			jin[i]=amount/pow;
			amount=amount%pow;
			if(amount==0) break;
			pow=pow/10;
		}
		
		for(int i=15; i>=0; i--) {
			for(int ci=0; ci<jin[i]; ci++) {
				ObjectState newCoin = new ObjectState();
				newCoin.visible = false;
				newCoin.x = (float) (startX[seatIndex] + Math.random() * 20 - 20);
				newCoin.y = (float) (startY[seatIndex] + Math.random() * 10 - 10);
				newCoin.velocityX = 0;
				newCoin.accel = 255.0f;
				newCoin.type = i;
				// velocityY falls in [0.1, 7.1) and works as a spin timer: update spins the chip
				// while it is positive. accel is the chip's alpha.
				newCoin.velocityY = (float) (Math.random() * 70 + 1) * 0.1f;

				// width and height hold the destination, not a size: x lies within 80 px either
				// side of baseX and y in [160, 240).
				newCoin.width = (float) (baseX - 80 + Math.random() * 160);
				newCoin.height = (float) (Math.random() * 80 + 160);

				coins.add(newCoin);
				if (coins.size() >= 99) {
					coins.remove(0);
				}
				coinsCount++;
			}
		}
		// 1 to 7 chips play coin_1, 8 to 14 play coin_2 and 15 or more play coin_3; the 3020
		// example plays coin_1.
		if(coinsCount>0) {
			if(0 < coinsCount  && coinsCount <=7) {
				appGame.playSound("coin_1");
			} else if(7 < coinsCount && coinsCount <=14) {
				appGame.playSound("coin_2");
			} else if(14 < coinsCount) {
				appGame.playSound("coin_3");
			}
		}
	}

	public static void spawnCoins(int seatIndex, long amount) {
		spawnCoins(seatIndex, amount, 640);
	}

	/**
	 * While true, update moves chips more slowly, does not spin them and drops them on arrival
	 * instead of collecting them.
	 */
	private static Boolean boosted = false;

	/**
	 * 좌석 방향으로 모이는 코인 애니. 최대 10의 15승 자리까지 처리한다.
	 */
	public static void spawnJackpotCoins(int seatIndex, long amount) {
		reset();
		int baseX = 640;
		if (appGame.pendingCode == 1) {
			baseX = 640 - 78;
		} else if (appGame.pendingCode == 2) {
			baseX = 640 + 85;
		} else {
			baseX = 640;
		}

		long pow=1000000000000000L;
		long jin[]= new long[16];

		int coinsCount=0;
		// 금액을 자릿수별 코인 개수로 나눈다
		for(int i=15; i>=0; i--) {
			jin[i]=amount/pow;
			amount=amount%pow;
			if(amount==0) break;
			pow=pow/10;
		}

		for(int i=15; i>=0; i--) {
			for(int ci=0; ci<jin[i]; ci++) {
				ObjectState newCoin = new ObjectState();
				newCoin.visible = false;

				// Both offsets lie in [-160, -80). The chip starts that far from (baseX, 400), and
				// its destination is the seat target moved by half the offset, so the spread
				// narrows as chips converge.
				float offsetX = (float) (Math.random() * 80) - 160;
				float offsetY = (float) (Math.random() * 80) - 160;

				newCoin.width = (targetX[seatIndex] + (offsetX / 2));
				newCoin.height = (targetY[seatIndex] + (offsetY / 2));

				newCoin.velocityX = 0;
				newCoin.accel = 255.0f;
				newCoin.type = i;
				newCoin.velocityY = (float) (Math.random() * 70 + 1) * 0.1f;

				newCoin.x = baseX + offsetX;
				newCoin.y = (400 + offsetY);

				coins.add(newCoin);
				if (coins.size() >= 99) {
					coins.remove(0);
				}
				coinsCount++;
			}
		}

		if(coinsCount>0) {
			if(0 < coinsCount  && coinsCount <=7) {
				appGame.playSound("coin_1");
			} else if(7 < coinsCount && coinsCount <=14) {
				appGame.playSound("coin_2");
			} else if(14 < coinsCount) {
				appGame.playSound("coin_3");
			}
		}

		boosted = true;
	}

	public static void reset() {
		collectedCoins.clear();
		coins.clear();
		boosted = false;
	}

	public CoinEffect(Context context) {
		super(context);
	}

	public final void update() {
		if (!enabled)
			return;
		if (coins.size() > 0) {
			ObjectState newCoin = new ObjectState();
			ObjectState coin = new ObjectState();
			for (int i1 = 0; i1 < coins.size(); i1++) {
				coin = coins.elementAt(i1);
				if (!coin.visible) {
					continue;
				}
				// rotation and scale are reused as the distance left on each axis. Each step
				// covers frameDelta*7 of it (frameDelta*2 when boosted): with frameDelta 0.016 and
				// 100 px left, the chip moves 11.2 px.
				coin.rotation = coin.width - coin.x;
				coin.scale = coin.height - coin.y;
				float dx = coin.rotation * (appGame.frameDelta * 7.0f);
				float dy = coin.scale * (appGame.frameDelta * 7.0f);
				if (boosted) {
					dx = coin.rotation * (appGame.frameDelta * 2.0f);
					dy = coin.scale * (appGame.frameDelta * 2.0f);
				}
				coin.x += dx;
				coin.y += dy;
				if (coin.rotation > 0 && coin.x > coin.width) {
					coin.x = coin.width;
				}
				if (coin.rotation < 0 && coin.x < coin.width) {
					coin.x = coin.width;
				}
				if (coin.scale > 0 && coin.y > coin.height) {
					coin.y = coin.height;
				}
				if (coin.scale < 0 && coin.y < coin.height) {
					coin.y = coin.height;
				}
				if (coin.velocityY > 0) {
					if(!boosted)
						coin.velocityX += coin.velocityY * (appGame.frameDelta
								* (appGame.gameType == 1 ? 10f : 300f));
				}
				coin.accel -= appGame.frameDelta * 200f;
				if (coin.accel < 0) {
					coin.accel = 0;
				}
				coin.velocityY -= appGame.frameDelta * 5f;
				boolean yOK = false;
				if (coin.velocityY <= 0 || coin.accel == 0) {
					coin.velocityY = 0;
					yOK = true;
				}
				boolean go = false;
				if (Math.abs(coin.width - coin.x) <= appGame.frameDelta * 70f) {
					go = true;
				}
				if (Math.abs(coin.height - coin.y) <= appGame.frameDelta * 70f) {
					go = true;
				}
				// Retired only when either axis is within frameDelta*70 of the destination and the
				// spin has ended, either because velocityY ran out or because alpha reached 0.
				if (go && yOK) {
					newCoin.type = coin.type;
					newCoin.x = coin.x;
					newCoin.y = coin.y;
					newCoin.velocityX = coin.velocityX;
					if(!boosted)
						collectedCoins.add(coin);
					// i1-- makes sure the chip that shifts into this slot is still visited;
					// collectedCoins is trimmed like coins, keeping at most 98.
					coins.remove(i1);
					if (collectedCoins.size() >= 99) {
						collectedCoins.remove(0);
					}
					i1--;
				}
			}
		}
	}

	public final void activate() {
		enabled = true;
	}

	float[] slotX = { 631, 667, 595, 634, 741, 689, 733, 681, 514, 489, 541, 563,
			547, 602, 662, 632 };
	float[] slotY = { 291, 258, 257, 227, 247, 227, 197, 177, 185, 240, 240, 195,
			160, 153, 160, 130 };
	float[] slotXAlt = { 637, 594, 629, 545, 663, 694, 682, 738, 517, 563, 487, 509,
			664, 687, 608, 642 };
	float[] slotYAlt = { 220, 189, 171, 131, 269, 257, 218, 207, 255, 235, 224, 194,
			171, 119, 109, 82 };

	public final void draw(Canvas canvas) {
		if (!enabled)
			return;
		int offsetX;
		long coinsOnSlots[] = new long[16];
		long costList[] = new long[16];
		long cost = 1;
		for (int i1 = 0; i1 < costList.length; i1++, cost *= 10) {
			costList[i1] = cost;
		}
		long collectedCoinSum = 0;
		ObjectState coin = new ObjectState();
		// Sums the collected value and splits it into digits again, so twelve type-0 chips are
		// stacked as one type-1 chip and two type-0 chips.
		for (int i1 = 0; i1 < collectedCoins.size(); i1++) {
			coin = collectedCoins.elementAt(i1);
			collectedCoinSum += costList[coin.type];
		}
		long l = collectedCoinSum;
		for (int i1 = coinsOnSlots.length - 1; i1 >= 0; i1--) {
			coinsOnSlots[i1] = (l / costList[i1]);
			l -= (coinsOnSlots[i1] * costList[i1]);
		}
		if (appGame.gameType == 1) {
			if (appGame.pendingCode == 1) {
				offsetX = -78;
			} else if (appGame.pendingCode == 2) {
				offsetX = 85;
			} else {
				offsetX = 0;
			}
			for (int i1 = coinsOnSlots.length - 1; i1 >= 0; i1--) {
				float sy = slotYAlt[i1];
				// A stack shows at most 9 chips, or 4 for types 1 and 3, each drawn 2 px above the
				// last.
				for (int count = 0; (count < coinsOnSlots[i1]) && count < 9; count++) {
					if (i1 == 1 && count >= 4) {
						break;
					}
					if (i1 == 3 && count >= 4) {
						break;
					}
					drawBitmap(canvas, GameImages.smallChipFaces[i1], offsetX + slotXAlt[i1], sy);
					sy -= 2;
				}
			}
			for (int i1 = 0; i1 < coins.size(); i1++) {
				coin = coins.elementAt(i1);
				coin.visible = true;
				drawBitmapRotatedAlpha(canvas, GameImages.smallChipFaces[coin.type], coin.x,
						coin.y, coin.velocityX, (int) (coin.accel));
			}
		} else {
			if (appGame.pendingCode == 1) {
				offsetX = -78;
			} else if (appGame.pendingCode == 2) {
				offsetX = 85;
			} else {
				offsetX = 0;
			}
			for (int i1 = coinsOnSlots.length - 1; i1 >= 0; i1--) {
				float sy = slotY[i1];
				for (int count = 0; (count < coinsOnSlots[i1]) && count < 9; count++) {
					if (i1 == 1 && count >= 4) {
						break;
					}
					if (i1 == 3 && count >= 4) {
						break;
					}
					drawBitmap(canvas, GameImages.chipFaces[i1], offsetX + slotX[i1], sy);
					sy -= 2;
				}
			}
			for (int i1 = 0; i1 < coins.size(); i1++) {
				coin = coins.elementAt(i1);
				coin.visible = true;
				drawBitmapRotatedAlpha(canvas, GameImages.chipTops[coin.type], coin.x, coin.y,
						coin.velocityX, (int) (coin.accel));
			}
		}
	}
}
