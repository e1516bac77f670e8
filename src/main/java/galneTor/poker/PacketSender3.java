/*
 * Static helpers that each build one outgoing request, fill its fields from the arguments or from
 * global game state, send it at once and always return true. Most leave the encoding to the
 * request object's own method, usually process(). A few encode inline: beginWrite, an opcode
 * short, a zero short that send later overwrites with the payload length, then the fields in wire
 * order, then send. Some also start a progress display or update local settings around the send.
 */
package galneTor.poker;

import galneTor.App.appGame;
import galneTor.App.appMain;
import galneTor.gfx.AppUtils;

public   abstract class PacketSender3 {

    /**
     * Sends a BattleResult that carries the code, both credit values and the turn count.
     */
    public static boolean sendRoomEnter(int code, long creditP, long creditO, long turnCnt) {

        BattleResult packet = new BattleResult();
        packet.result = code;
        packet.damage = creditP;
        packet.heal = creditO;
        packet.turns = turnCnt;
        packet.process();
        return true;
    }

    public static boolean sendHeartbeat() {

        LogoutRequest packet = new LogoutRequest();
        packet.process();
        return true;
    }

    public static boolean sendLobbyRefresh() {

        // The MoveRequest gets direction and speed both set to 1, and the room-enter progress
        // display is shown after the request is processed.
        MoveRequest packet = new MoveRequest();
        packet.direction = 1;
        packet.speed = 1;
        packet.process();
        AppUtils.showRoomEnterProgress();
        return true;
    }

    public static boolean sendLogout() {

        // The TradeRequest is sent with target id 0.
        TradeRequest packet = new TradeRequest();
        packet.targetId = 0;
        packet.process();
        return true;
    }

    public static boolean sendChat(String message) {

        NameRequest packet = new NameRequest();
        packet.name = message;
        packet.process();
        return true;
    }

    public static boolean sendSimpleRequest() {

        SimpleRequest packet = new SimpleRequest();
        packet.process();
        return true;
    }

    public static boolean sendGameInfo() {

        ClientInfoRequest packet = new ClientInfoRequest();
        // The platform field is the stored user id with "@nh" appended, and the version field
        // carries the stored password.
        packet.platform = appGame.getGameInfo().userId + "@nh";
        packet.version = appGame.getGameInfo().password;
        packet.build = appGame.gameVersion;
        packet.deviceId = appMain.phoneNumber;
        // Locale defaults to "5" and is overridden by the installed package name; for example,
        // galneTorGame.matgo sends "53", while any unlisted package keeps "5".
        packet.locale = "5";
        String pkgName = appGame.getGamePackageName();
        if(pkgName.contentEquals("galneTorGame.poker2")) {
            packet.locale = "50";
        } else if(pkgName.contentEquals("galneTorGame.badugi")) {
            packet.locale = "51";
        } else if(pkgName.contentEquals("galneTorGame.sudda")) {
            packet.locale = "52";
        } else if(pkgName.contentEquals("galneTorGame.matgo")) {
            packet.locale = "53";
        }else if(pkgName.contentEquals("galneTorGame.bighit")) {
            packet.locale = "6";
        }else if(pkgName.contentEquals("galneTorGame.bighitb")) {
            packet.locale = "61";
        }else if(pkgName.contentEquals("galneTorGame.bighits")) {
            packet.locale = "62";
        }

        packet.process();
        // Login progress is shown only after the request has been processed.
        AppUtils.showLoginProgress();
        return true;
    }

    public static boolean sendClientInfo() {

        RoomListRequest packet = new RoomListRequest();
        packet.process();
        return true;
    }

    public static boolean sendSeatRequest() {

        // Builds the same BetRequest as sendBet, with the bet fixed at 0.
        BetRequest packet = new BetRequest();
        packet.bet = 0;
        packet.process();
        return true;
    }

    public static boolean sendBet(int amount) {

        BetRequest packet = new BetRequest();
        packet.bet = amount;
        packet.process();
        return true;
    }

    /**
     * The login type is fixed at 0, and the build version comes from the game rather than from the
     * caller.
     */
    public static boolean sendLoginDetails(String phoneNumberText, String passwordText, String deviceKey, String simKey) {
        LoginRequest packet = new LoginRequest();
        packet.account = phoneNumberText;
        packet.deviceKey = deviceKey;
        packet.password = passwordText;
        packet.loginType = 0;
        packet.simSerial = simKey;
        packet.gameVersion = appGame.gameVersion;
        packet.process();
        return true;
    }

    public static boolean sendReadyState(int state) {

        ReadyRequest packet = new ReadyRequest();
        packet.roomId = state;
        // The state argument goes into the roomId field, and seconds is fixed at 30.
        packet.seconds = 30;
        packet.process();
        return true;
    }

    public static boolean sendInvite(int targetId, int targetCode, String code) {

        InviteRequest packet = new InviteRequest();
        packet.targetId = targetId;
        packet.roomId = targetCode;
        packet.message = code;
        packet.process();
        return true;
    }

    public static boolean sendMoneyUpdate(int cardCode, long credit) {

        MoneyUpdateRequest packet = new MoneyUpdateRequest();
        packet.type = cardCode;
        packet.amount = credit;
        packet.process();
        return true;
    }

    public static boolean sendKick(int targetId) {

        KickRequest packet = new KickRequest();
        packet.targetId = targetId;
        packet.process();
        return true;
    }

    public static boolean sendQuickJoin() {

        // A free-channel amount of zero means a normal quick join; any other amount sends a
        // FreeChannelRequest carrying that amount.
        long freePlayCredit = appGame.getFreeChannelQuickJoinMoney();
        if(freePlayCredit==0)
        {
            QuickJoinRequest packet = new QuickJoinRequest();
            packet.process();
        }
        else
        {
            FreeChannelRequest packet = new FreeChannelRequest();
            packet.money = freePlayCredit;
            packet.process();
        }
        return true;
    }

    // a room made in the current channel: its title, its password (empty for an open room) and
    // the channel's stake (0 in the free channel); the answer seats the player as quick join's does
    public static boolean sendCreateRoom(String title, String password) {

        PacketWriter packet = new PacketWriter();
        packet.name = title;
        packet.data = password;
        packet.beginWrite();
        // Inline layout: the opcode, a zero length placeholder that send() patches, the title and
        // password as length-prefixed strings, then the stake as a long.
        packet.writeShort(PacketHandlers4.CREATE_TABLE);
        packet.writeShort((short) 0);
        packet.writeString(packet.name);
        packet.writeString(packet.data);
        packet.writeLong(appGame.getFreeChannelQuickJoinMoney());
        packet.send();
        return true;
    }

    public static boolean sendSoundSetting(boolean soundFlag) {

        // The request carries no fields, and the flag is stored locally only after the request has
        // been processed.
        SoundSettingRequest packet = new SoundSettingRequest();
        packet.process();
        appGame.getGameInfo().soundEnabled = soundFlag;
        return true;
    }

    public static boolean sendFriendList() {

        FriendListRequest packet = new FriendListRequest();
        packet.process();
        return true;
    }

    public static boolean sendNotice() {

        JoinPacket packet = new JoinPacket();
        packet.process();
        return true;
    }

    public static boolean sendTableSelect(int roomId) {

        TableSelectRequest packet = new TableSelectRequest();
        packet.tableId = roomId;
        // Seat 0 and count 10 are fixed for every table selection.
        packet.seat = 0;
        packet.count = 10;
        packet.process();
        return true;
    }

    public static boolean sendEmoticon(int emoticonCode) {

        // The emoticon code travels in the roomId field with an empty message and is sent through
        // sendChatMessage rather than process().
        ChatPacket2 packet = new ChatPacket2();
        packet.roomId = emoticonCode;
        packet.message = "";
        packet.sendChatMessage();
        return true;
    }

    public static boolean sendNickChange(String oldNick, String newNick) {

        LoginInfo packet = new LoginInfo();
        packet.account = oldNick;
        packet.password = newNick;
        packet.beginWrite();
        // Opcode 459 is followed by the old nickname and then the new one, each length-prefixed,
        // after the length placeholder.
        packet.writeShort((short) 459);
        packet.writeShort((short) 0);
        packet.writeString(packet.account);
        packet.writeString(packet.password);
        packet.send();
        return true;
    }

    public static boolean sendWhisper(String targetNick) {

        // Only the name is set, and the packet goes out through its sendRoomLeave method.
        NickPacket packet = new NickPacket();
        packet.name = targetNick;
        packet.sendRoomLeave();
        return true;
    }

    public static boolean sendItemUse(String targetNick, Long amount) {

        ItemUseRequest packet = new ItemUseRequest();
        // The item id is fixed at 1. The layout is opcode 490, the length placeholder, the item id
        // as an int, the target name, then the quantity as a long.
        packet.itemId = 1;
        packet.target = targetNick;
        packet.quantity = amount;
        packet.beginWrite();
        packet.writeShort((short) 490);
        packet.writeShort((short) 0);
        packet.writeInt(packet.itemId);
        packet.writeString(packet.target);
        packet.writeLong(packet.quantity);
        packet.send();
        return true;
    }

    public static boolean sendTransfer(String ip, String title, String url, int port) {

        ServerAddress packet = new ServerAddress();
        packet.ip = ip;
        packet.name = title;
        packet.url = url;
        packet.port = port;
        packet.beginWrite();
        // Opcode 498 carries the address, title and url as length-prefixed strings, with the port
        // as a trailing int.
        packet.writeShort((short) 498);
        packet.writeShort((short) 0);
        packet.writeString(packet.ip);
        packet.writeString(packet.name);
        packet.writeString(packet.url);
        packet.writeInt(packet.port);
        packet.send();
        return true;
    }

    public abstract boolean isReady();

    public static boolean requestFreeCharge() {

        ChargeReader packet = new ChargeReader();
        // The charge id is fixed at 0.
        packet.chargeId = 0;
        packet.process();
        return true;
    }

    // mail box option: 0 takes mail, 1 refuses it
    public static boolean sendMailOption(int option) {

        PacketWriter packet = new PacketWriter();
        packet.id = option;
        packet.beginWrite();
        // The layout is the MAIL_OPTION opcode, a zero length placeholder, then the option as an
        // int.
        packet.writeShort(PacketHandlers4.MAIL_OPTION);
        packet.writeShort((short) 0);
        packet.writeInt(packet.id);
        packet.send();
        return true;
    }
}
