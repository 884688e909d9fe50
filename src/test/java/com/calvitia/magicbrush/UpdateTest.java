/*
 * Exercises the program's online update against a local UpdateServer that serves release folders
 * from a temporary directory. Each test gets release folders 1.0 and 1.1, plus an app folder
 * holding version 1.0's a.txt. The server compares the client's version folder with the newest one
 * to decide which files to offer. Tests drive the update either directly through UpdateChecker or
 * through WorkspaceEditor.update on the event thread. They answer its option panes from the test
 * thread with shown and answer, then check the files left in app.
 */
package com.calvitia.magicbrush;

import static com.calvitia.magicbrush.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.UpdateServer;

/** The online update against the stand-in update server on 127.0.0.1. */
class UpdateTest {

    /**
     * JUnit makes a fresh folder per test, and releases and app live under it, so each test starts
     * from the same files.
     */
    @TempDir
    Path dir;
    File releases;
    File app;
    UpdateServer server;

    @BeforeEach
    void startServer() throws IOException {
        releases = dir.resolve("releases").toFile();
        app = dir.resolve("app").toFile();
        // Against 1.0, version 1.1 changes a.txt and adds lib/b.txt, so the server's answer lists
        // exactly these two files: a.txt as C and lib/b.txt as A.
        write(releases, "1.0/a.txt", "old");
        write(releases, "1.1/a.txt", "new");
        write(releases, "1.1/lib/b.txt", "added");
        write(app, "a.txt", "old");
        // Port 0 lets the system pick a free port, which url() reads back through address().
        server = new UpdateServer(releases, "127.0.0.1", 0);
    }

    @AfterEach
    void stopServer() {
        // Stopping frees the port; the next test's server binds a new one.
        server.stop();
    }

    static void write(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        // Missing parent folders are created first, so nested names such as 1.1/lib/b.txt can be
        // written.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    String read(String name) throws IOException {
        return Files.readString(new File(app, name).toPath());
    }

    /** A checker of the program in version 1.0, installed in app. */
    UpdateChecker checker(String url) {
        UpdateChecker checker = new UpdateChecker(null, url, "", "", "", "test", "UpdateTest", null, "en", false,
                "1.0", false);
        // Root, download folder and version file all point inside app, so the update writes
        // nothing outside the test folder.
        checker.setRootDir(app.getPath());
        checker.setLoadTempDir(app + "/load_temp");
        checker.setVersionFilePath(app + "/vf.txt");
        return checker;
    }

    String url() {
        return server.address() + "/service/vc?";
    }

    /** The next option pane the window shows, not yet answered. */
    static JOptionPane shown() throws Exception {
        // Polls 200 times at 50 ms, about ten seconds, because the pane is opened later by the
        // event thread.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w instanceof JDialog && w.isShowing() ? find((JDialog) w, JOptionPane.class) : null;
                // A pane whose value is still UNINITIALIZED_VALUE is unanswered; this skips a pane
                // answered earlier whose dialog is still closing.
                if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                    return pane;
                }
            }
            Thread.sleep(50);
        }
        // fail always throws; its generic return type only lets the method compile.
        return fail("no message shown");
    }

    static String answer(Object value) throws Exception {
        JOptionPane pane = shown();
        // Setting the value on the event thread closes the pane's dialog and lets editor.update go
        // on to its next step.
        onEdt(() -> pane.setValue(value));
        return String.valueOf(pane.getMessage());
    }

    @Test
    void checkFromTheWindowFindsTheNewVersionAndUpdateKeepsTheOldFile() throws Exception {
        WorkspaceEditor editor = start();
        // invokeLater rather than onEdt, because update blocks in modal dialogs and the test
        // thread must stay free to answer them.
        EventQueue.invokeLater(() -> editor.update(checker(url())));
        String question = answer(JOptionPane.YES_OPTION);
        assertTrue(question.contains(editor.text("MSG_KEY_UPDATE_CONFIRM1")));
        assertTrue(question.contains("<br>a.txt") && question.contains("<br>lib/b.txt"), question);
        assertTrue(answer(0).contains(editor.text("MSG_KEY_RESTART_WARNING_FOR_ONLINE_VERSION")));
        assertEquals("new", read("a.txt"));
        assertEquals("added", read("lib/b.txt"));
        // The replaced 1.0 copy of a.txt is kept under oldFiles, and the download folder is gone
        // afterwards.
        assertEquals("old", read("oldFiles/a.txt"));
        assertFalse(new File(app, "load_temp").exists());
        assertTrue(read("vf.txt").contains("old_version:1.0\nnew_version:1.1\n"));

        // the next check sends the new version: nothing more to update
        EventQueue.invokeLater(() -> editor.update(checker(url())));
        // With 1.1 on both sides the server lists no file, so the pane says no update is needed.
        assertTrue(answer(0).contains(editor.text("MSG_KEY_NO_NEED_TO_UPDATE")));
        onEdt(() -> editor.dispose());
    }

    @Test
    void aFailedUpdateRollsTheLastOneBack() throws Exception {
        UpdateChecker first = checker(url());
        // An empty result from checkUpdate and updateFiles is what the test takes as success; this
        // first run moves app from 1.0 to 1.1 without the window.
        assertEquals("", first.checkUpdate(WorkspaceEditor.VERSION));
        assertEquals("", first.updateFiles(false));
        // Against 1.1, version 1.2 keeps a.txt and lib/b.txt unchanged and adds c.txt, so the
        // question lists only c.txt and ends with it.
        write(releases, "1.2/a.txt", "new");
        write(releases, "1.2/lib/b.txt", "added");
        write(releases, "1.2/c.txt", "more");

        WorkspaceEditor editor = start();
        EventQueue.invokeLater(() -> editor.update(checker(url())));
        JOptionPane question = shown();
        assertTrue(String.valueOf(question.getMessage()).endsWith("<br>c.txt</body></html>"));
        // Deleting c.txt after the question is shown but before it is answered makes its download
        // get a 404, so loading fails midway.
        Files.delete(new File(releases, "1.2/c.txt").toPath());
        onEdt(() -> question.setValue(JOptionPane.YES_OPTION));
        assertTrue(answer(0).contains(editor.text("MSG_ID_CANNOT_UPDATE") + editor.text("FAILED_ON_LOADING_FILES") + "("));
        // After the failure app is back at 1.0: a.txt is old again, the lib/b.txt added by the
        // first update is gone too, and a new checker reports 1.0.
        assertEquals("old", read("a.txt"));
        assertFalse(new File(app, "lib/b.txt").exists());
        assertFalse(new File(app, "c.txt").exists());
        assertEquals("1.0", checker(url()).getNewVersion());
        onEdt(() -> editor.dispose());
    }

    @Test
    void aServerThatIsDownGivesFailedServerConnection() throws Exception {
        int port;
        // Opening and closing a socket on port 0 yields a port that nothing listens on, so the
        // connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String down = "http://127.0.0.1:" + port + "/service/vc?";
        assertEquals("FAILED_SERVER_CONNECTION", checker(down).checkUpdate(WorkspaceEditor.VERSION));

        // the string table lacks the id: the window shows it as the lookup gives it
        WorkspaceEditor editor = start();
        EventQueue.invokeLater(() -> editor.update(checker(down)));
        assertEquals(WorkspaceEditor.lines("FAILED_SERVER_CONNECTION"), answer(0));
        onEdt(() -> editor.dispose());
    }

    @Test
    void fileListsAndFilesComeFromTheServer() throws Exception {
        UpdateFileManager manager = new UpdateFileManager(null, "en", false);
        String lists = server.address() + "/list?";
        // Without the walk flag only the direct entries of 1.1 are listed, including the lib
        // folder; names are relative to the releases folder, hence the 1.1/ prefix.
        assertEquals(List.of("1.1/a.txt", "1.1/lib"), manager.listFiles(lists, "1.1", false));
        assertEquals(List.of("1.1/a.txt", "1.1/lib/b.txt"), manager.listFiles(lists, "1.1", true));
        // A path naming a file makes /list return the file itself; the assertion shows it lands
        // under app without the 1.1 prefix.
        assertTrue(manager.downloadFile(lists, "1.1/lib/b.txt", app.getPath(), "1.1", false));
        assertEquals("added", read("lib/b.txt"));
    }

    @Test
    void syncCommandAppliesTheTempDataFile() throws Exception {
        // Absolute names in temp_data.txt are built from the canonical path so they match the
        // files the sync program resolves.
        String base = app.getCanonicalPath();
        write(app, "b.txt", "one");
        write(app, "c.txt", "keep");
        // Entries in order: a registry value; S sets a.txt to hello; an entry with action D but no
        // name; A appends +more to b.txt; an entry with no action, which leaves c.txt as it is.
        write(app, "temp_data.txt", "<Reg><key>sntsru.test</key><value>v1</value></Reg>\n"
                + "< file><name>" + base + "/a.txt</name><action>S</action><contents>hello</contents>< /file>\n"
                + "< file><action>D</action>< /file>\n"
                + "< file><name>" + base + "/b.txt</name><action>A</action><contents>+more</contents>< /file>\n"
                + "< file><name>" + base + "/c.txt</name>< /file>\n");
        // the system preferences go to a folder of the test (made first, or java.home's is taken)
        Files.createDirectories(dir.resolve("prefs/.systemPrefs"));
        // Runs SNTSRU in a separate JVM with the test's class path and app as working folder,
        // where it finds temp_data.txt; systemRoot sends the registry entry into the test folder.
        Process sync = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.util.prefs.systemRoot=" + dir.resolve("prefs"), "-cp", System.getProperty("java.class.path"),
                SNTSRU.class.getName()).directory(app).inheritIO().start();
        boolean done = sync.waitFor(30, TimeUnit.SECONDS);
        // The process is killed whether or not it ended, so a hung one is not left behind; done is
        // asserted only afterwards.
        sync.destroyForcibly();
        assertTrue(done);
        assertEquals("hello", read("a.txt"));
        assertEquals("one+more", read("b.txt"));
        assertEquals("keep", read("c.txt"));
        // The applied data file is removed, and the Reg entry shows up in the system preferences
        // XML.
        assertFalse(new File(app, "temp_data.txt").exists());
        assertTrue(Files.readString(dir.resolve("prefs/.systemPrefs/prefs.xml"))
                .contains("<entry key=\"sntsru.test\" value=\"v1\"/>"));
    }
}
