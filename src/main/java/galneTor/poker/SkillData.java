/*
 * Packet2 subclass holding skill type, level, cost, timings, power, range, targets.
 */
package galneTor.poker;

final class SkillData extends Packet2
{
  byte skillType;
  long cost;
  int level;
  long cooldown;
  long duration;
  int power;
  int range;
  int targets;

}
