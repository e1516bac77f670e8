package galneTor.poker;

import galneTor.App.appGame;
import galneTor.App.appMain;
import galneTor.gfx.AppUtils;

/**
 * Each method builds one request and sends it right away, and always returns true whether or not
 * anything reached the socket.
 */
public   abstract class PacketSender3 {

    public static boolean sendRoomEnter(int code, long creditP, long creditO, long turnCnt) {

        BattleResult packet = new BattleResult();
        packet.result = code;
        packet.damage = creditP;
        packet.heal = creditO;
        packet.turns = turnCnt;
        packet.writeTo();
        return true;
    }

    public static boolean sendHeartbeat() {

        LogoutRequest packet = new LogoutRequest();
        packet.writeTo();
        return true;
    }

    public static boolean sendLobbyRefresh() {

        MoveRequest packet = new MoveRequest();
        packet.direction = 1;
        packet.speed = 1;
        packet.writeTo();
        // The room-enter progress indicator is shown only after the request has been written.
        AppUtils.showRoomEnterProgress();
        return true;
    }

    public static boolean sendLogout() {

        TradeRequest packet = new TradeRequest();
        packet.targetId = 0;
        packet.writeTo();
        return true;
    }

    public static boolean sendChat(String message) {

        NameRequest packet = new NameRequest();
        packet.name = message;
        packet.writeTo();
        return true;
    }

    public static boolean sendSimpleRequest() {

        SimpleRequest packet = new SimpleRequest();
        packet.writeTo();
        return true;
    }

    public static boolean sendGameInfo() {

        ClientInfoRequest packet = new ClientInfoRequest();
        // The "@nh" suffix is appended to every client id sent here.
        packet.clientId = appGame.getGameInfo().clientId + "@nh";
        packet.clientName = appGame.getGameInfo().clientName;
        packet.gameVersion = appGame.gameVersion;
        packet.phoneNumber = appMain.phoneNumber;
        packet.gameCode = "5";
        String pkgName = appGame.getGamePackageName();
        // The package name selects the game code; an unrecognized package keeps the default "5".
        if(pkgName.contentEquals("galneTorGame.poker2")) {
            packet.gameCode = "50";
        } else if(pkgName.contentEquals("galneTorGame.badugi")) {
            packet.gameCode = "51";
        } else if(pkgName.contentEquals("galneTorGame.sudda")) {
            packet.gameCode = "52";
        } else if(pkgName.contentEquals("galneTorGame.matgo")) {
            packet.gameCode = "53";
        }else if(pkgName.contentEquals("galneTorGame.bighit")) {
            packet.gameCode = "6";
        }else if(pkgName.contentEquals("galneTorGame.bighitb")) {
            packet.gameCode = "61";
        }else if(pkgName.contentEquals("galneTorGame.bighits")) {
            packet.gameCode = "62";
        }

        packet.writeTo();
        AppUtils.showLoginProgress();
        return true;
    }

    public static boolean sendClientInfo() {

        RoomListRequest packet = new RoomListRequest();
        packet.writeTo();
        return true;
    }

    public static boolean sendSeatRequest() {

        // A seat request reuses BetRequest with an amount of 0.
        BetRequest packet = new BetRequest();
        packet.amount = 0;
        packet.writeTo();
        return true;
    }

    public static boolean sendBet(int amount) {

        BetRequest packet = new BetRequest();
        packet.amount = amount;
        packet.writeTo();
        return true;
    }

    public static boolean sendLoginDetails(String phoneNumberText, String passwordText, String deviceKey, String simKey) {
        LoginRequest packet = new LoginRequest();
        packet.account = phoneNumberText;
        packet.deviceKey = deviceKey;
        packet.password = passwordText;
        packet.loginType = 0;
        packet.simSerial = simKey;
        packet.gameVersion = appGame.gameVersion;
        packet.writeTo();
        return true;
    }

    public static boolean sendReadyState(int state) {

        ReadyRequest packet = new ReadyRequest();
        packet.state = state;
        // The timeout is always 30 for every ready-state request.
        packet.timeout = 30;
        packet.writeTo();
        return true;
    }

    public static boolean sendInvite(int targetId, int targetCode, String code) {

        InviteRequest packet = new InviteRequest();
        packet.targetId = targetId;
        packet.roomId = targetCode;
        packet.message = code;
        packet.writeTo();
        return true;
    }

    public static boolean sendMoneyUpdate(int cardCode, long credit) {

        MoneyUpdateRequest packet = new MoneyUpdateRequest();
        packet.seat = cardCode;
        packet.money = credit;
        packet.writeTo();
        return true;
    }

    public static boolean sendKick(int targetId) {

        KickRequest packet = new KickRequest();
        packet.targetSeat = targetId;
        packet.writeTo();
        return true;
    }

    public static boolean sendQuickJoin() {

        long freePlayCredit = appGame.getFreeChannelQuickJoinMoney();
        // Zero free-channel money means an ordinary quick join; any other amount goes as a
        // free-channel request carrying that amount.
        if(freePlayCredit==0)
        {
            QuickJoinRequest packet = new QuickJoinRequest();
            packet.writeTo();
        }
        else
        {
            FreeChannelRequest packet = new FreeChannelRequest();
            packet.money = freePlayCredit;
            packet.writeTo();
        }
        return true;
    }

    public static boolean sendSoundSetting(boolean soundFlag) {

        SoundSettingRequest packet = new SoundSettingRequest();
        packet.writeTo();
        // The packet carries no field set from soundFlag; the flag is only stored locally after
        // the request is written.
        appGame.getGameInfo().soundEnabled = soundFlag;
        return true;
    }

    public static boolean sendFriendList() {

        FriendListRequest packet = new FriendListRequest();
        packet.writeTo();
        return true;
    }

    public static boolean sendNotice() {

        JoinPacket packet = new JoinPacket();
        packet.writeTo();
        return true;
    }

    public static boolean sendTableSelect(int roomId) {

        TableSelectRequest packet = new TableSelectRequest();
        packet.tableId = roomId;
        packet.seatIndex = 0;
        // Table selection always asks for seat 0 with a maximum of 10 seats.
        packet.maxSeats = 10;
        packet.writeTo();
        return true;
    }

    public static boolean sendEmoticon(int emoticonCode) {

        ChatPacket2 packet = new ChatPacket2();
        packet.roomId = emoticonCode;
        // An emoticon travels as a chat packet with an empty message, and the code goes in roomId.
        packet.message = "";
        packet.sendChatMessage();
        return true;
    }

    public static boolean sendNickChange(String oldNick, String newNick) {

        LoginInfo packet = new LoginInfo();
        packet.account = oldNick;
        packet.password = newNick;
        // The layout is written by hand: an opcode short, then a zero short whose byte 2 send
        // overwrites with the body length. Field order must match what the server reads.
        packet.beginWrite();
        packet.writeShort((short) 459);
        packet.writeShort((short) 0);
        packet.writeString(packet.account);
        packet.writeString(packet.password);
        packet.send();
        return true;
    }

    public static boolean sendWhisper(String targetNick) {

        NickPacket packet = new NickPacket();
        packet.name = targetNick;
        packet.sendRoomLeave();
        return true;
    }

    public static boolean sendItemUse(String targetNick, Long amount) {

        ItemUseRequest packet = new ItemUseRequest();
        packet.itemType = 1;
        packet.target = targetNick;
        packet.amount = amount;
        packet.beginWrite();
        // Same hand-written layout: opcode, placeholder short, then the item type, target string
        // and amount in that order.
        packet.writeShort((short) 490);
        packet.writeShort((short) 0);
        packet.writeInt(packet.itemType);
        packet.writeString(packet.target);
        // amount is a boxed Long, so a null value fails here on unboxing.
        packet.writeLong(packet.amount);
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
        // The port is written last as a 4-byte int, after the three length-prefixed strings.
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
}
