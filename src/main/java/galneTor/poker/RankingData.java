/*
 * Holds five Vectors, scores, ranks, times, ids and extras, plus total, page, updated and version.
 */
package galneTor.poker;

import java.util.Vector;

final class RankingData extends Packet2
{
  public Vector<Long> scores;
  public Vector<Integer> ranks;
  public Vector<Long> times;
  public Vector<Long> ids;
  public Vector<Long> extras;
  public int total = 0;
  public int page = 0;
  long updated = 0;

  int version = 0;

}
