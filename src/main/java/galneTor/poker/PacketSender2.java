/*
 * Builds and sends outgoing packets. Each is laid out as a short id, a short 0 and then the body
 * fields, which for ids 712, 713 and 714 is the order in which PacketDispatcher reads them back.
 * Every method goes through beginWrite, the write calls and send, then returns true.
 */
package galneTor.poker;

import galneTor.App.appGame;

public final class PacketSender2 extends PacketSender3 {
    static GameState2 gameState = appGame.infoDefault;

    public static boolean sendAction(int action) {
        Flag pkt = new Flag();
        // The action is narrowed to a byte, so only its low 8 bits are sent.
        pkt.flag = (byte) action;
        pkt.beginWrite();
        pkt.writeShort((short) 708);
        pkt.writeShort((short) 0);
        pkt.writeByte(pkt.flag);
        pkt.send();
        return true;
    }

    @Override
    public final boolean isReady() {
        // Sends the score of a newly created ScoreState, so the value is whatever its constructor
        // leaves.
        ScoreState pkt = new ScoreState();
        pkt.beginWrite();
        pkt.writeShort((short) 714);
        pkt.writeShort((short) 0);
        pkt.writeInt(pkt.score);
        pkt.send();
        return true;
    }

    public static boolean sendPing() {
        Heartbeat2 pkt = new Heartbeat2();
        pkt.beginWrite();
        pkt.writeShort((short) 701);
        pkt.writeShort((short) 0);
        pkt.send();
        return true;
    }

    /**
     * Like isReady, this sends the fields of a fresh PollState, in the order the 713 branch reads
     * them.
     */
    public static boolean sendRegisterInfo() {
        PollState pkt = new PollState();
        pkt.beginWrite();
        pkt.writeShort((short) 713);
        pkt.writeShort((short) 0);
        pkt.writeString(pkt.message);
        pkt.writeInt(pkt.sender);
        pkt.writeInt(pkt.type);
        pkt.writeString(pkt.options[0]);
        pkt.writeString(pkt.options[1]);
        pkt.writeString(pkt.options[2]);
        pkt.writeInt(pkt.counts[0]);
        pkt.writeInt(pkt.counts[1]);
        pkt.writeInt(pkt.counts[2]);
        pkt.writeInt(pkt.selected);
        pkt.send();
        return true;
    }

    public static boolean sendBattingTrade(int seat, long bet) {
        try {
            PacketTurnInfo pkt = new PacketTurnInfo();
            pkt.type = (byte) GameState2.mySeat;
            // The seat index becomes a one-bit mask, so seat 3 gives 8; the bet cast keeps only
            // the low 32 bits. Exceptions are printed, and true is returned anyway.
            pkt.seat = 1 << seat;
            pkt.value = 0;
            pkt.extra = (int) bet;
            pkt.beginWrite();
            pkt.writeShort((short) 712);
            pkt.writeShort((short) 0);
            pkt.writeByte(pkt.type);
            pkt.writeInt(pkt.seat);
            pkt.writeInt(pkt.value);
            pkt.writeInt(pkt.extra);
            pkt.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean sendReady() {
        PacketIntLong pkt = new PacketIntLong();
        pkt.count = 1;
        pkt.amount = 0;
        pkt.beginWrite();
        pkt.writeShort((short) 719);
        pkt.writeShort((short) 0);
        pkt.writeInt(pkt.count);
        pkt.writeLong(pkt.amount);
        pkt.send();
        return true;
    }
}
