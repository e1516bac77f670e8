/*
 * Plain holder of three int fields: delay, startFrame and endFrame.
 */
package galneTor.poker;

final class Anim
{
	public int delay;
	public int endFrame;
	public int startFrame;
}
