/*
 * Holds nine package-visible fields with zero, empty or false defaults and no behavior.
 */
package galneTor.poker;

final class GameRecord {
  long amount = 0L;
  
  String name = "";
  
  String result = "";
  
  String detail = "";
  
  long timestamp = 0L;
  
  byte kind = 0;
  
  String note = "";
  
  int count = 0;
  
  boolean flag = false;
}
