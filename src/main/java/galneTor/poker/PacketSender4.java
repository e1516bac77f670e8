/*
 * Builds and sends one kind of outgoing packet per method. Each method creates a record object,
 * fills its fields, calls beginWrite, writes a short opcode followed by a short 0, writes the
 * payload fields in a fixed order, and calls send. Integer arguments stored in byte fields keep
 * only their low eight bits, so values outside -128 to 127 do not arrive as passed. Three senders
 * take their leading byte from GameState5.roomCode instead of from an argument.
 */
package galneTor.poker;

import galneTor.App.appGame;

public final class PacketSender4 extends PacketSender3 {
  /**
   * Assigned once when the class initializes, so it keeps whichever object appGame.infoType5 held
   * at that moment.
   */
  static GameState5 gameConfig = appGame.infoType5;
  
  public static void sendSessionStart() {
    EmptyRecord packet = new EmptyRecord();
    // Sends just the opcode and a zero short with no payload; sendDiceStart does the same with a
    // different record type.
    packet.beginWrite();
    packet.writeShort((short)550);
    packet.writeShort((short)0);
    packet.send();
  }
  
  public static void sendDiceStart() {
    MarkerRecord packet = new MarkerRecord();
    packet.beginWrite();
    packet.writeShort((short)501);
    packet.writeShort((short)0);
    packet.send();
  }
  
  public static void sendTripleBet(int first, int second, int third) {
    TripleInt packet = new TripleInt();
    packet.first = first;
    packet.second = second;
    packet.third = third;
    packet.beginWrite();
    packet.writeShort((short)506);
    packet.writeShort((short)0);
    // The three ints go out in argument order, four bytes each.
    packet.writeInt(packet.first);
    packet.writeInt(packet.second);
    packet.writeInt(packet.third);
    packet.send();
  }
  
  public static void sendSingleByte(int value) {
    IntHolder packet = new IntHolder();
    packet.value = (byte)value;
    packet.beginWrite();
    packet.writeShort((short)508);
    packet.writeShort((short)0);
    packet.writeByte((byte)packet.value);
    packet.send();
  }
  
  public static void sendRollBet(int first, int second, int third) {
    QuadRecord packet = new QuadRecord();
    // The leading byte is the current room code, followed by the three arguments as single bytes.
    packet.quadType = (byte)GameState5.roomCode;
    packet.quadA = (byte)first;
    packet.quadB = (byte)second;
    packet.quadC = (byte)third;
    packet.beginWrite();
    packet.writeShort((short)518);
    packet.writeShort((short)0);
    packet.writeByte(packet.quadType);
    packet.writeByte((byte)packet.quadA);
    packet.writeByte((byte)packet.quadB);
    packet.writeByte((byte)packet.quadC);
    packet.send();
  }
  
  public static void sendPairBet(int high, int low) {
    PairInt packet = new PairInt();
    packet.high = (byte)high;
    packet.low = (byte)low;
    packet.beginWrite();
    packet.writeShort((short)521);
    packet.writeShort((short)0);
    // low is written before high, the reverse of the parameter order.
    packet.writeByte((byte)packet.low);
    packet.writeByte((byte)packet.high);
    packet.send();
  }
  
  public static void sendQuadBet(int width, int height, int offsetX, int offsetY) {
    SizeRect packet = new SizeRect();
    packet.width = (byte)width;
    packet.height = (byte)height;
    packet.offsetX = (byte)offsetX;
    packet.offsetY = (byte)offsetY;
    packet.beginWrite();
    packet.writeShort((short)519);
    packet.writeShort((short)0);
    packet.writeByte((byte)packet.width);
    packet.writeByte((byte)packet.height);
    packet.writeByte((byte)packet.offsetX);
    packet.writeByte((byte)packet.offsetY);
    packet.send();
  }
  
  public static void sendQuadAltBet(int red, int green, int blue, int alpha) {
    ColorRgba packet = new ColorRgba();
    packet.red = (byte)red;
    packet.green = (byte)green;
    packet.blue = (byte)blue;
    packet.alpha = (byte)alpha;
    packet.beginWrite();
    packet.writeShort((short)541);
    packet.writeShort((short)0);
    // The channels go out in red, green, blue, alpha order, one byte each.
    packet.writeByte((byte)packet.red);
    packet.writeByte((byte)packet.green);
    packet.writeByte((byte)packet.blue);
    packet.writeByte((byte)packet.alpha);
    packet.send();
  }
  
  public static void sendBetAmount(int time) {
    StatusRecord2 packet = new StatusRecord2();
    packet.state = (byte)GameState5.roomCode;
    // stateValue is always 32 and only the time byte comes from the caller, so a time of 200 wraps
    // to -56.
    packet.stateValue = 32;
    packet.stateTime = (byte)time;
    packet.beginWrite();
    packet.writeShort((short)524);
    packet.writeShort((short)0);
    packet.writeByte(packet.state);
    packet.writeInt(packet.stateValue);
    packet.writeByte((byte)packet.stateTime);
    packet.send();
  }
  
  public static void sendCode(int code) {
    IdHolder packet = new IdHolder();
    packet.ident = (byte)code;
    packet.beginWrite();
    packet.writeShort((short)516);
    packet.writeShort((short)0);
    packet.writeByte((byte)packet.ident);
    packet.send();
  }
  
  public static void sendLotteryStart() {
    SingleIntRecord packet = new SingleIntRecord();
    packet.beginWrite();
    packet.writeShort((short)528);
    packet.writeShort((short)0);
    // singleValue is not set here, so the int written is whatever SingleIntRecord holds on
    // construction.
    packet.writeInt(packet.singleValue);
    packet.send();
  }
  
  public static void sendDisplayBet(int value) {
    ByteIntTriple packet = new ByteIntTriple();
    packet.tripleType = (byte)GameState5.roomCode;
    packet.tripleValue = value;
    packet.beginWrite();
    packet.writeShort((short)538);
    packet.writeShort((short)0);
    packet.writeByte(packet.tripleType);
    packet.writeInt(packet.tripleValue);
    // tripleCount is not assigned here, so its value is whatever ByteIntTriple holds on
    // construction.
    packet.writeInt(packet.tripleCount);
    packet.send();
  }
  
  @Override
  public final boolean isReady() {
    // Always reports ready, whatever the state.
    return true;
  }
  
  /**
   * The exit (false) / leave (true) reservation toggle; also the result popup's two buttons.
   */
  public static void sendToggle(boolean leave) {
    IdHolder packet = new IdHolder();
    packet.ident = leave ? 1 : 0;
    packet.beginWrite();
    packet.writeShort((short)512);
    packet.writeShort((short)0);
    packet.writeByte((byte)packet.ident);
    packet.send();
  }
}
