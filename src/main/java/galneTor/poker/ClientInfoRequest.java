/*
 * Sends the shorts 4 and 0, then platform and version as strings, build as an int, and deviceId
 * and locale as strings, each defaulting to empty or zero.
 */
package galneTor.poker;

final class ClientInfoRequest extends Packet2
{
  public String platform = "";
  public String version = "";
  public int build = 0;
  public String deviceId = "";
  public String locale = "";

  final void process()
  {
    beginWrite();
    writeShort((short) 4);
    writeShort((short) 0);
    writeString(platform);
    writeString(version);
    writeInt(build);
    writeString(deviceId);
    writeString(locale);
    send();
  }
}
