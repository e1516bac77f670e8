/*
 * Callback interface receiving one string through onText.
 */
package galneTor.poker;

public abstract interface TextListener
{
  public abstract void onText(String event);
}
