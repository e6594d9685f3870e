/*
 * Stand-in for the PC client the phone plays PC games from (the WeGame client's "_motegame._tcp"
 * channel), which cannot be had here. It listens on 127.0.0.1 only:
 * - a UDP discovery port: a request "discover _motegame._tcp <port> <device id> android" is
 *   answered to the sender's <port> with the PC's info as JSON (command, nick_name, computer_name,
 *   port, speed_port, mac_address, header_url, wegame_id; numbers as text);
 * - the channel port: frames of a 4-byte big-endian length and a MoteGame message. It answers the
 *   connect request (ConnectResponse: accepted, the PC's graphics card and mode), the scan
 *   (RailScanResponse: computer name, speed port), the game list (GameListResponse) and a launch
 *   (LaunchGameResponse with the stream port, or the launch state that refuses it; a launched game
 *   goes to state 302 and is pushed as GameStatusNotification). The phone's end of a stream is logged;
 * - the speed port: each connection is sent SPEED_BYTES and closed (the phone's speed test);
 * - the stream port: accepts connections and streams nothing.
 * pushGameExit, pushWeGameExit and pushStreamingExit push what the PC pushes when a game exits,
 * when the WeGame client exits and when it stops streaming (from stdin when run as a program).
 *
 * The PC is the "motePc" member of the data file: { "nick_name", "computer_name", "wegame_id",
 * "mac_address", "header_url", "gpu", "mode": int, "games": [ { "game_id": int, "game_name",
 * "icon_url", "state": int, "supported_state": int } ] }.
 *
 * Run: java ... motepc.MotePcPeer data.json [channel port [discovery port]], then type
 * "exit <game id>", "wegame-exit" or "stream-exit".
 */
package motepc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.motegame.proto.BusinessId;
import com.tencent.motegame.proto.ConnectResponse;
import com.tencent.motegame.proto.EnumGameStreamingError;
import com.tencent.motegame.proto.EnumLaunchGameState;
import com.tencent.motegame.proto.GameEntry;
import com.tencent.motegame.proto.GameExitNotification;
import com.tencent.motegame.proto.GameListResponse;
import com.tencent.motegame.proto.GameStatusInfo;
import com.tencent.motegame.proto.GameStatusNotification;
import com.tencent.motegame.proto.LaunchGameRequest;
import com.tencent.motegame.proto.LaunchGameResponse;
import com.tencent.motegame.proto.MessageType;
import com.tencent.motegame.proto.MoteGame;
import com.tencent.motegame.proto.RailScanResponse;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class MotePcPeer {

    public static final int SPEED_BYTES = 512 * 1024;
    private static final int DEFAULT_CHANNEL_PORT = 8613;
    private static final int DEFAULT_DISCOVERY_PORT = 8612;

    private final JsonObject pc;
    private final DatagramSocket discovery;
    private final ServerSocket channel;
    private final ServerSocket speed;
    private final ServerSocket stream;
    private final List<DataOutputStream> clients = Collections.synchronizedList(new ArrayList<>());
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private int pushSequence = 1;

    private MotePcPeer(JsonObject pc, int channelPort, int discoveryPort) throws IOException {
        this.pc = pc;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        discovery = new DatagramSocket(new InetSocketAddress(loopback, discoveryPort));
        channel = new ServerSocket(channelPort, 50, loopback);
        speed = new ServerSocket(0, 50, loopback);
        stream = new ServerSocket(0, 50, loopback);
        thread("discovery", this::answerDiscovery);
        thread("channel", () -> accept(channel, this::serveChannel));
        thread("speed", () -> accept(speed, socket -> {
            received.add("speed test");
            socket.getOutputStream().write(new byte[SPEED_BYTES]);
            socket.close();
        }));
        thread("stream", () -> accept(stream, socket -> { }));
    }

    /** Starts the PC of the given "motePc" data on the given ports (0: free ones). */
    public static MotePcPeer start(JsonObject pc, int channelPort, int discoveryPort) throws IOException {
        return new MotePcPeer(pc, channelPort, discoveryPort);
    }

    public int channelPort() {
        return channel.getLocalPort();
    }

    public int discoveryPort() {
        return discovery.getLocalPort();
    }

    public int speedPort() {
        return speed.getLocalPort();
    }

    /** The phone's requests so far: business ids with their main field ("10002 game 7"), "speed test". */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        discovery.close();
        for (ServerSocket s : new ServerSocket[]{channel, speed, stream}) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        synchronized (clients) {
            for (DataOutputStream client : clients) {
                try {
                    client.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The game exits on the PC: it goes back to state 0 and the phone hears of both. */
    public void pushGameExit(int gameId) {
        JsonObject game = game(gameId);
        if (game != null) {
            game.addProperty("state", 0);
        }
        push(BusinessId.BusinessId_GameExit, new GameExitNotification(gameId, 0).encode());
        push(BusinessId.BusinessId_GameState, new GameStatusNotification(Collections.singletonList(
                new GameStatusInfo.Builder().gameId(gameId).state(0).build())).encode());
    }

    /** The WeGame client on the PC exits. */
    public void pushWeGameExit() {
        push(BusinessId.BusinessId_WeGameExit, null);
    }

    /** The PC stops streaming to the phone. */
    public void pushStreamingExit() {
        push(BusinessId.BusinessIdExitGameStreaming, null);
    }

    private void push(BusinessId businessId, byte[] body) {
        MoteGame.Builder message = new MoteGame.Builder().messageType(MessageType.MessageType_Push.getValue())
                .businessId(businessId.getValue());
        synchronized (this) {
            message.sequence(pushSequence++);
        }
        if (body != null) {
            message.body(ByteString.of(body));
        }
        synchronized (clients) {
            for (DataOutputStream client : new ArrayList<>(clients)) {
                write(client, message.build());
            }
        }
    }

    private void answerDiscovery() {
        byte[] buffer = new byte[1024];
        while (!discovery.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                discovery.receive(packet);
                String[] words = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim().split(" ");
                if (words.length < 3 || !words[0].equals("discover") || !words[1].equals("_motegame._tcp")) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.addProperty("command", "_motegame._tcp");
                for (String key : new String[]{"nick_name", "computer_name", "mac_address", "header_url", "wegame_id"}) {
                    info.addProperty(key, text(pc, key));
                }
                info.addProperty("port", String.valueOf(channelPort()));
                info.addProperty("speed_port", String.valueOf(speedPort()));
                byte[] reply = info.toString().getBytes(StandardCharsets.UTF_8);
                discovery.send(new DatagramPacket(reply, reply.length, packet.getAddress(), Integer.parseInt(words[2])));
            } catch (IOException | RuntimeException e) {
                if (discovery.isClosed()) {
                    return;
                }
            }
        }
    }

    private interface Connection {
        void serve(Socket socket) throws IOException;
    }

    private static void thread(String name, Runnable body) {
        Thread thread = new Thread(body, "mote-pc-" + name);
        thread.setDaemon(true);
        thread.start();
    }

    private static void accept(ServerSocket server, Connection connection) {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                thread("connection", () -> {
                    try {
                        connection.serve(socket);
                    } catch (IOException ignored) {
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serveChannel(Socket socket) throws IOException {
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        DataInputStream in = new DataInputStream(socket.getInputStream());
        clients.add(out);
        try {
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                MoteGame request = MoteGame.ADAPTER.decode(frame);
                byte[] reply = answer(request.businessId, request.body != null ? request.body.toByteArray() : new byte[0]);
                if (reply != null) {
                    MoteGame.Builder message = new MoteGame.Builder().sequence(request.sequence)
                            .messageType(MessageType.MessageType_Normal.getValue()).businessId(request.businessId)
                            .body(ByteString.of(reply));
                    write(out, message.build());
                }
            }
        } finally {
            clients.remove(out);
            socket.close();
        }
    }

    private byte[] answer(int businessId, byte[] body) throws IOException {
        int launch = EnumGameStreamingError.kGameStreamingErrorLaunchGame.getValue();
        if (businessId == BusinessId.BusinessId_Connect.getValue()) {
            received.add(businessId + "");
            return new ConnectResponse(launch, EnumLaunchGameState.kLaunchSuccess.getValue(), text(pc, "gpu"),
                    pc.has("mode") ? pc.get("mode").getAsInt() : 1).encode();
        }
        if (businessId == BusinessId.BusinessIdScan.getValue()) {
            received.add(businessId + "");
            return new RailScanResponse(text(pc, "computer_name"), speedPort()).encode();
        }
        if (businessId == BusinessId.BusinessId_GameList.getValue()) {
            received.add(businessId + "");
            List<GameEntry> entries = new ArrayList<>();
            for (JsonElement element : games()) {
                JsonObject game = element.getAsJsonObject();
                entries.add(new GameEntry.Builder().game_id(game.get("game_id").getAsInt())
                        .game_name(text(game, "game_name")).icon_url(text(game, "icon_url"))
                        .state(game.has("state") ? game.get("state").getAsInt() : 0)
                        .supported_state(game.has("supported_state") ? game.get("supported_state").getAsInt() : 0)
                        .build());
            }
            return new GameListResponse(entries).encode();
        }
        if (businessId == BusinessId.BusinessId_LaunchGame.getValue()) {
            int gameId = LaunchGameRequest.ADAPTER.decode(body).gameId;
            received.add(businessId + " game " + gameId);
            JsonObject game = game(gameId);
            if (game == null) {
                return new LaunchGameResponse(launch, EnumLaunchGameState.kGameNotExist.getValue(), null).encode();
            }
            if (!game.has("supported_state") || game.get("supported_state").getAsInt() != 1) {
                return new LaunchGameResponse(launch, EnumLaunchGameState.kGameNotSupport.getValue(), null).encode();
            }
            game.addProperty("state", 302);
            byte[] response = new LaunchGameResponse(launch, EnumLaunchGameState.kLaunchSuccess.getValue(),
                    stream.getLocalPort()).encode();
            thread("state", () -> push(BusinessId.BusinessId_GameState, new GameStatusNotification(Collections.singletonList(
                    new GameStatusInfo.Builder().gameId(gameId).state(302).build())).encode()));
            return response;
        }
        received.add(businessId + "");
        return businessId == BusinessId.BusinessId_Hello.getValue() ? new byte[0] : null;
    }

    private static void write(DataOutputStream out, MoteGame message) {
        byte[] bytes = message.encode();
        synchronized (out) {
            try {
                out.writeInt(bytes.length);
                out.write(bytes);
                out.flush();
            } catch (IOException ignored) {
            }
        }
    }

    private JsonArray games() {
        return pc.has("games") ? pc.getAsJsonArray("games") : new JsonArray();
    }

    private JsonObject game(int gameId) {
        for (JsonElement element : games()) {
            if (element.getAsJsonObject().get("game_id").getAsInt() == gameId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    public static void main(String[] args) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(new File(args[0]).toPath(), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        MotePcPeer peer = start(data.getAsJsonObject("motePc"),
                args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_CHANNEL_PORT,
                args.length > 2 ? Integer.parseInt(args[2]) : DEFAULT_DISCOVERY_PORT);
        System.out.println("PC stand-in: channel 127.0.0.1:" + peer.channelPort() + ", discovery 127.0.0.1:"
                + peer.discoveryPort() + ", speed 127.0.0.1:" + peer.speedPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ");
            if (words[0].equals("exit") && words.length > 1) {
                peer.pushGameExit(Integer.parseInt(words[1]));
            } else if (words[0].equals("wegame-exit")) {
                peer.pushWeGameExit();
            } else if (words[0].equals("stream-exit")) {
                peer.pushStreamingExit();
            }
        }
    }
}
