package galneTor.poker;

/**
 * Sends message 5, the join of a new guest or social account, with the fields in this fixed
 * order.
 */
final class LoginRequest extends Packet2
{
  String account = "";
  String password = "";
  String deviceKey = "";
  String simSerial = "";
  int loginType = 0;
  int gameVersion = 0;

  final void process()
  {
    // Fields go out in the order the doc states; changing it changes the message.
    beginWrite();
    writeShort((short) 5);
    // A 0 short follows the message id, as in every header here.
    writeShort((short) 0);
    writeString(account);
    writeString(password);
    writeString(deviceKey);
    writeString(simSerial);
    writeInt(loginType);
    writeInt(gameVersion);
    send();
  }
}
