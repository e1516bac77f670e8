/*
 * Reads total and count after two discarded shorts, then count RoomState entries of twelve wire
 * fields each into a fresh Vector, replacing any earlier list.
 */
package galneTor.poker;

import java.util.Vector;

final class RoomUserListReader extends Packet2
{
  public Vector<RoomState> users;
  public int count = 0;
  public int total = 0;

  final void process()
  {
    prepareRead();
    readShort();
    readShort();
    this.total = readInt();
    this.count = readInt();
    this.users = new Vector();
    for (int i = 0; i < this.count; i++)
    {
      RoomState state = new RoomState();
      state.kind = readByte();
      state.id = readInt();
      state.title = readString();
      state.flags = readByte();
      // endTime comes before startTime on the wire, so swapping these reads would mix the two up.
      state.endTime = readLong();
      state.startTime = readLong();
      // lastSeen and stamp are not read from the stream; both start equal to startTime.
      state.lastSeen = state.startTime;
      state.stamp = state.startTime;
      state.hostName = readString();
      state.port = readInt();
      state.retries = readInt();
      state.token = readString();
      state.level = readInt();
      state.rank = readInt();
      users.add(state);
    }
    compactReceive();
  }
}
