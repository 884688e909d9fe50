/*
 * Exercises a local server started once for the whole class: its broker, text, command and audio
 * servers, reached on the ports they report. The servers are driven through the program's Swing
 * windows on the event thread, using the SwingTestSupport helpers, and through raw sockets and
 * object streams. The storage property points at a JUnit temporary folder before the server is
 * built, so the files the server keeps land there. The servers answer on their own threads, so
 * waitFor polls for results. After all tests, the four servers are each closed.
 */
package com.calvitia.magicbrush;

import static com.calvitia.magicbrush.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.calvitia.magicbrush.audio.AudioVolumeDispatcher;
import com.calvitia.magicbrush.chat.ChatDialog;
import com.calvitia.magicbrush.chat.ConnectionController;
import com.calvitia.magicbrush.net.common.ChatMember;
import com.calvitia.magicbrush.net.common.ChatMessage;
import com.calvitia.magicbrush.net.common.CommandServer;
import com.calvitia.magicbrush.net.common.CommonUtils;
import com.calvitia.magicbrush.net.common.Envelope;
import com.calvitia.magicbrush.net.common.LocalServer;
import com.calvitia.magicbrush.net.common.Packet;
import com.calvitia.magicbrush.net.common.Request;
import com.calvitia.magicbrush.net.common.Tag;
import com.calvitia.magicbrush.net.common.TaggedException;
import com.calvitia.magicbrush.net.common.TaggedText;
import com.calvitia.magicbrush.net.common.WebUI;

/**
 * The classroom network on 127.0.0.1: the local server with the servers' own port search, its
 * clients as the program makes them.
 */
class NetworkTest {

    static LocalServer server;
    @TempDir
    static File storage;

    @BeforeAll
    static void startServer() throws Exception {
        // Set before the server is made; the icon test expects the kept file to lie under this
        // folder.
        System.setProperty("storage", storage.getPath());
        // The tests log in with passcode "pc", the last argument here.
        server = new LocalServer(new int[4], "127.0.0.1", "pc");
    }

    @AfterAll
    static void stopServer() {
        server.broker.close();
        server.textServer.halt();
        server.commandServer.close();
        server.audioServer.halt();
    }

    /**
     * Polls up to 200 times, 25 ms apart, about 5 s in all. It then asserts once more, so a
     * condition that is still false fails the test instead of hanging it.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Builds and starts a chat controller on the event thread, aimed at the broker under the given
     * name, and requires it to be ready before returning.
     */
    static ConnectionController chat(String name) throws Exception {
        ConnectionController chat = onEdt(() -> new ConnectionController(null, null, null,
                "127.0.0.1:" + server.broker.getPort(), name, "", 5000));
        onEdt(() -> chat.start());
        assertTrue(chat.isReady());
        return chat;
    }

    /**
     * Sets the text and clicks send in one event-thread task, the way a user would, so the click
     * always sends this line.
     */
    static void say(ConnectionController chat, String line) throws Exception {
        JTextField input = field(chat, "input");
        JButton send = field(chat, "sendButton");
        onEdt(() -> {
            input.setText(line);
            send.doClick();
        });
    }

    /**
     * Finds the menu by its visible text and returns null if there is none, so the callers'
     * getItem would then fail with a NullPointerException.
     */
    static JMenu networkMenu(WorkspaceEditor editor) {
        for (int i = 0; i < editor.getJMenuBar().getMenuCount(); i++) {
            if ("Network".equals(editor.getJMenuBar().getMenu(i).getText())) {
                return editor.getJMenuBar().getMenu(i);
            }
        }
        return null;
    }

    @Test
    void twoChatWindowsExchangeLinesAndADisconnectCutsOffOnlyItsClient() throws Exception {
        // the program's Chat item opens its chat window on the broker of -DchatAddress
        System.setProperty("chatAddress", "127.0.0.1:" + server.broker.getPort());
        WorkspaceEditor editor = start();
        onEdt(() -> networkMenu(editor).getItem(1).doClick());
        ChatDialog dialog = waitForWindow(ChatDialog.class);
        ConnectionController ann = dialog.getController();
        assertTrue(ann.isReady());
        JTextField annName = field(ann, "nameField");
        // The name is set before start so that the server knows this client as ann, the name that
        // disconnect uses below.
        onEdt(() -> annName.setText("ann"));
        onEdt(() -> ann.start());
        ConnectionController bob = chat("bob");
        JTextArea annSees = field(ann, "messages");
        JTextArea bobSees = field(bob, "messages");
        say(ann, "hello");
        // Both windows must show the line, in the form name, colon, text.
        waitFor(() -> bobSees.getText().contains("ann: hello") && annSees.getText().contains("ann: hello"));

        // Only ann is cut off; bob's next line still coming back shows the broker kept serving
        // him.
        server.broker.disconnect("ann");
        say(bob, "still here");
        waitFor(() -> bobSees.getText().contains("bob: still here"));
        onEdt(() -> dialog.setVisible(false));
        ann.release();
        bob.release();

        // a broker that is not there: the window says so and is not ready
        ConnectionController nobody = onEdt(() -> new ConnectionController(null, null, null, "127.0.0.1:1", "x", "", 500));
        onEdt(() -> nobody.start());
        assertFalse(nobody.isReady());
    }

    @Test
    void serverInformationOfTheNetworkMenuConnectsAndDisconnects() throws Exception {
        WorkspaceEditor editor = start();
        // Posted with invokeLater, so the test thread goes on to wait for the window instead of
        // waiting for the click to return.
        SwingUtilities.invokeLater(() -> networkMenu(editor).getItem(0).doClick());
        ServerInfoDialog dialog = waitForWindow(ServerInfoDialog.class);
        JTextField address = field(dialog, "addressField");
        JPasswordField passcode = field(dialog, "passcodeField");
        JButton connect = field(dialog, "connectButton");
        JButton disconnect = field(dialog, "disconnectButton");
        JButton close = field(dialog, "closeButton");
        onEdt(() -> {
            address.setText("127.0.0.1:" + server.commandServer.getPort());
            passcode.setText("pc");
            connect.doClick();
        });
        // The disconnect button is enabled only after the connection was made, and it is disabled
        // again once disconnect runs.
        assertTrue(disconnect.isEnabled());
        onEdt(() -> disconnect.doClick());
        assertFalse(disconnect.isEnabled());
        onEdt(() -> close.doClick());

        // Clean up with no controller clears the fields
        ServerInfoDialog bare = onEdt(() -> new ServerInfoDialog(Locale.ENGLISH));
        JTextField bareAddress = field(bare, "addressField");
        JButton cleanup = field(bare, "cleanupButton");
        onEdt(() -> {
            bareAddress.setText("somewhere:1");
            cleanup.doClick();
        });
        assertEquals("", bareAddress.getText());
    }

    @Test
    void commandServerAnswersEnvelopes() throws Exception {
        String address = "127.0.0.1:" + server.commandServer.getPort();
        // The program-side controller, not the chat class of the same simple name. Its connect
        // answers whether the command server let it in.
        com.calvitia.magicbrush.ConnectionController program = new com.calvitia.magicbrush.ConnectionController(null);
        assertTrue(program.connect(address, "pc", false));
        // A wrong passcode and a port with no server both give false.
        assertFalse(program.connect(address, "wrong", false));
        assertFalse(program.connect("127.0.0.1:1", "pc", false));
        // mode 93 ends the server only for a client let in with the passcode
        new CommonUtils().sendEnvelope("", new Envelope("stranger", 93, ""), address, false);
        // Connecting again succeeds, which shows that mode 93 from a client never let in left the
        // server running.
        assertTrue(program.connect(address, "pc", false));

        // an icon goes with its envelope (mode 56) and is kept in the storage folder
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        CommonUtils utils = new CommonUtils();
        // saveIcon writes me.png under storage/out, the file compared below, and returns the
        // envelope that carries the icon.
        Envelope icon = utils.saveIcon(new File(storage, "out").getPath(), "me", new ImageIcon(image), "ann", "bob");
        // With true, sendEnvelope hands back the server's reply line, which is parsed here as a
        // Request.
        Request reply = new Request(utils.sendEnvelope("", icon, address, true));
        File kept = new File(((Packet) reply.getData()).getPath());
        assertEquals(56, reply.getCommand());
        assertTrue(kept.getPath().startsWith(storage.getPath()));
        // The server's copy must sit in the storage folder and match the sent file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(storage, "out/me.png").toPath()), Files.readAllBytes(kept.toPath()));

        // a client that resets its connection leaves the server answering the next one
        try (Socket s = new Socket("127.0.0.1", server.commandServer.getPort())) {
            // Linger on with a zero timeout makes close send a TCP reset instead of a normal
            // close, so the server's read fails in the middle.
            s.setSoLinger(true, 0);
            s.getOutputStream().write("?".getBytes());
            Thread.sleep(100);
        }
        // Gives the server time to deal with the reset before the next client connects.
        Thread.sleep(200);
        // a line that is no request
        try (Socket s = new Socket("127.0.0.1", server.commandServer.getPort())) {
            // The newline ends the line, so the server reads it whole and answers NOTOK.
            s.getOutputStream().write("?\n".getBytes());
            assertEquals("NOTOK", utils.readLine(s.getInputStream()));
        }

        // a port given to the server is the one it names
        CommandServer given = new CommandServer(0);
        given.start();
        waitFor(() -> given.getPort() > 0);
        given.close();
    }

    @Test
    void textServerSendsAnObjectOnToItsClients() throws Exception {
        // a client that has not sent its stream header yet holds up no other
        try (Socket silent = new Socket("127.0.0.1", server.textServer.getPort());
                Socket a = new Socket("127.0.0.1", server.textServer.getPort());
                Socket b = new Socket("127.0.0.1", server.textServer.getPort())) {
            // The timeout makes a missing object fail the test instead of blocking forever.
            a.setSoTimeout(5000);
            ObjectOutputStream aOut = new ObjectOutputStream(a.getOutputStream());
            // b sends its stream header at once, but silent never does. An ObjectInputStream
            // constructor blocks until it reads the peer's header, so opening a's and b's input
            // streams shows the server answered them while silent stays mute.
            new ObjectOutputStream(b.getOutputStream()).flush();
            new ObjectInputStream(a.getInputStream());
            ObjectInputStream bIn = new ObjectInputStream(b.getInputStream());
            // Time for the server to take in both clients before a writes.
            Thread.sleep(200);
            aOut.writeObject("drawing");
            aOut.flush();
            assertEquals("drawing", bIn.readObject());
        }
    }

    /** Client a sends a byte array, then a Point: b gets the bytes, and the server refuses the Point. */
    static void passesOnOnlyTheProgramsObjects(int port, String aHandshake, String bHandshake) throws Exception {
        // The broker and the audio server expect a handshake string after the stream header; the
        // text server takes none, which callers pass as null.
        try (Socket a = new Socket("127.0.0.1", port); Socket b = new Socket("127.0.0.1", port)) {
            ObjectOutputStream aOut = new ObjectOutputStream(a.getOutputStream());
            ObjectOutputStream bOut = new ObjectOutputStream(b.getOutputStream());
            if (aHandshake != null) {
                aOut.writeUTF(aHandshake);
                bOut.writeUTF(bHandshake);
            }
            aOut.flush();
            bOut.flush();
            // Blocks until the server's stream header reaches b.
            ObjectInputStream bIn = new ObjectInputStream(b.getInputStream());
            // Lets the server register both clients before a sends anything.
            Thread.sleep(200);
            aOut.writeObject(new byte[] {7});
            aOut.writeObject(new Point(1, 2));
            aOut.flush();
            // With a half-second timeout, the refused Point shows as an IOException, either a
            // timeout or a closed stream, instead of a hang.
            b.setSoTimeout(500);
            assertArrayEquals(new byte[] {7}, (byte[]) bIn.readObject());
            assertThrows(IOException.class, bIn::readObject);
        }
    }

    @Test
    void serversPassOnOnlyTheProgramsObjects() throws Exception {
        // "5_" is the broker's handshake prefix; "6_" is the one AudioSession checks, followed by
        // a timeout.
        passesOnOnlyTheProgramsObjects(server.broker.getPort(), "5_a", "5_b");
        passesOnOnlyTheProgramsObjects(server.textServer.getPort(), null, null);
        passesOnOnlyTheProgramsObjects(server.audioServer.getPort(), "6_5000", "6_5000");
    }

    @Test
    void audioClientCompletesItsHandshake() throws Exception {
        AudioVolumeDispatcher audio = new AudioVolumeDispatcher(new WebUI(5000, "student"), "127.0.0.1", "ann",
                server.audioServer.getPort());
        audio.connect();
        // The server's entry count reaching one shows the client's handshake was accepted.
        waitFor(() -> server.audioEntries.size() == 1);
        audio.stop();
    }

    @Test
    void wireClassesRoundTripTheirTagForms() throws Exception {
        ChatMessage room = new ChatMessage();
        room.setNick("ann");
        room.setMessage("hi");
        // The asserts below read the member's i tag as its lookup key and its p tag as its mode.
        room.addMember(new ChatMember("<i>7</i><n>ann</n><p>1</p>"));
        ChatMessage back = new ChatMessage(room.toString());
        // toString and the string constructor must be inverses: the rebuilt message prints exactly
        // as the original did.
        assertEquals(room.toString(), back.toString());
        assertEquals("1", back.getMember("7").getMode());

        Packet file = new Packet();
        file.setPath("/works/a.png");
        file.setSize(12);
        Envelope envelope = new Envelope("c1", 31, file);
        envelope.setHeader("ann");
        Request request = new Request(envelope.toString());
        assertEquals(envelope.toString(), request.toString());
        assertEquals("c1", request.getClientId());
        // The size set with setSize comes back through getLength after the text round trip.
        assertEquals(12, ((Packet) request.getData()).getLength());
        // a chat message that carries a file: its type and file come from its item
        ChatMessage carrying = new ChatMessage(room.toString() + envelope.toString());
        assertEquals(31, carrying.getType());
        assertEquals("/works/a.png", ((Packet) carrying.getSupport()).getPath());
        // The sender comes from the header set on the envelope, not from the room's nick.
        assertEquals("ann", carrying.getSender());

        Tag tag = new Tag("t", 2, 3, 4, 5, 6, true, 8);
        assertEquals(tag.toString(), new Tag(tag.toString()).toString());
        TaggedText text = new TaggedText("mono", 1, 0, "anchor");
        assertEquals(text.toString(), new TaggedText(text.toString()).toString());
        TaggedException failure = new TaggedException("bad", 1, 2, 3, 'x');
        assertEquals(failure.toString(), new TaggedException(failure.toString()).toString());
    }

    @Test
    void playerPlaysTheFileOfItsFieldsOrReportsWhyNot() throws Exception {
        File wav = new File(storage, "beep.wav");
        // 1100 zero bytes in the program's audio format, written out as a WAV file for the player.
        byte[] silence = new byte[1100];
        AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(silence),
                new CommonUtils().createAudioFormat(false), silence.length), AudioFileFormat.Type.WAVE, wav);
        AudioPlayer player = new AudioPlayer();
        StringBuilder errors = new StringBuilder();
        player.setListener(new PlaybackListener() {
            public void onProgress(int frameLength, long framePosition) {
            }

            public void onError(String message) {
                errors.append(message);
            }
        });
        player.fileName = "beep.wav";
        player.folder = storage.getPath();
        // Fields are set directly and run is called on this thread, so opening the file finishes
        // before the assert.
        player.run();
        // Passes whether or not this machine can open a clip, as long as any failure was reported
        // through onError.
        assertTrue(player.clip != null || errors.length() > 0);
        player.close();
    }
}
