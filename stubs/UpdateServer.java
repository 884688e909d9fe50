/*
 * Stand-in for the update server that the program's online update (UpdateChecker,
 * UpdateFileManager) asks. The real server belongs to another party and cannot be had; this one
 * does the same work over a folder of releases, <folder>/<version>/..., one folder of files a
 * version (and, optionally, <folder>/<version>.txt with its notes).
 *
 *   /service/vc?version=V&m_version=M&t=T...  the checker's query. The answer names the highest
 *       version as <new_version>, its files' address as <source_root>, its notes as <message>,
 *       echoes <t>, and has a "< file><name>N</name><status>S</status>< /file>" block for each
 *       file that differs from the client's version (V, or M when V is empty): A added, C
 *       changed, D deleted; every file is C when that version has no folder. <error> when the
 *       folder holds no release.
 *   /files/<version>/<name>  a file of a release.
 *   /list?path=P&dbg=Y|N  the file list UpdateFileManager.listFiles reads: "< file>N< /file>" for
 *       each entry of folder P (dbg=Y: each file below it), names relative to the folder; when P
 *       is a file, the file itself (UpdateFileManager.downloadFile).
 *
 * The checker URL-decodes the whole answer, so names and texts are sent URL-encoded.
 *
 * Run: java stubs/UpdateServer.java <folder> <host> <port>    (port 0: a free one)
 * It prints the addresses to give the program (-DupdateUrl=...).
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class UpdateServer {

    private final File folder;
    private final HttpServer server;

    public UpdateServer(File folder, String host, int port) throws IOException {
        this.folder = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/service/vc", this::check);
        server.createContext("/files/", this::file);
        server.createContext("/list", this::list);
        server.start();
    }

    /** The server's address, http://host:port. */
    public String address() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void check(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String[] versions = folder.list((dir, name) -> new File(dir, name).isDirectory());
        Arrays.sort(versions, UpdateServer::compareVersions);
        StringBuilder xml = new StringBuilder();
        if (versions.length == 0) {
            xml.append("<error>").append(encode("No release in " + folder)).append("</error>\n");
        } else {
            String newest = versions[versions.length - 1];
            String from = query.getOrDefault("version", "");
            File old = new File(folder, from.isEmpty() ? query.getOrDefault("m_version", "") : from);
            Map<String, Path> now = files(new File(folder, newest));
            Map<String, Path> before = old.isDirectory() && !old.equals(folder) ? files(old) : null;
            File notes = new File(folder, newest + ".txt");
            xml.append("<new_version>").append(encode(newest)).append("</new_version>\n");
            xml.append("<source_root>").append(encode(address(exchange) + "/files/" + newest)).append("</source_root>\n");
            xml.append("<message>").append(notes.isFile() ? encode(Files.readString(notes.toPath())) : "")
                    .append("</message>\n");
            xml.append("<t>").append(encode(query.getOrDefault("t", ""))).append("</t>\n");
            for (Map.Entry<String, Path> file : now.entrySet()) {
                Path was = before == null ? null : before.get(file.getKey());
                String status = before == null ? "C" : was == null ? "A"
                        : Arrays.equals(Files.readAllBytes(was), Files.readAllBytes(file.getValue())) ? null : "C";
                if (status != null) {
                    xml.append(block(file.getKey(), status));
                }
            }
            if (before != null) {
                for (String name : before.keySet()) {
                    if (!now.containsKey(name)) {
                        xml.append(block(name, "D"));
                    }
                }
            }
        }
        send(exchange, 200, xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String block(String name, String status) {
        return "< file><name>" + encode(name) + "</name><status>" + status + "</status>< /file>\n";
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = inside(exchange.getRequestURI().getPath().substring("/files/".length()));
        send(exchange, file != null && file.isFile() ? 200 : 404,
                file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
    }

    private void list(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        File target = inside(query.getOrDefault("path", ""));
        if (target == null || !target.exists()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        if (target.isFile()) {
            send(exchange, 200, Files.readAllBytes(target.toPath()));
            return;
        }
        StringBuilder xml = new StringBuilder();
        try (Stream<Path> entries = "Y".equals(query.get("dbg")) ? Files.walk(target.toPath()).filter(Files::isRegularFile)
                : Files.list(target.toPath())) {
            entries.sorted().forEach(entry -> xml.append("< file>").append(encode(name(folder.toPath(), entry)))
                    .append("< /file>\n"));
        }
        send(exchange, 200, xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The file of the folder at the relative path; null when the path leads out of the folder. */
    private File inside(String path) throws IOException {
        File file = new File(folder, path).getCanonicalFile();
        return file.toPath().startsWith(folder.toPath()) ? file : null;
    }

    /** The files below dir by their names relative to it. */
    private static Map<String, Path> files(File dir) throws IOException {
        Map<String, Path> files = new TreeMap<String, Path>();
        try (Stream<Path> all = Files.walk(dir.toPath())) {
            all.filter(Files::isRegularFile).forEach(file -> files.put(name(dir.toPath(), file), file));
        }
        return files;
    }

    private static String name(Path dir, Path file) {
        return dir.relativize(file).toString().replace(File.separatorChar, '/');
    }

    /** Compares versions part by part, numbers as numbers: 1.9 before 1.10. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int order = x[i].matches("\\d+") && y[i].matches("\\d+")
                    ? Long.compare(Long.parseLong(x[i]), Long.parseLong(y[i])) : x[i].compareTo(y[i]);
            if (order != 0) {
                return order;
            }
        }
        return Integer.compare(x.length, y.length);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private String address(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host == null ? address() : "http://" + host;
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        UpdateServer server = new UpdateServer(new File(args[0]), args[1], Integer.parseInt(args[2]));
        System.out.println("Update server over " + server.folder + ":");
        System.out.println("  checker (-DupdateUrl): " + server.address() + "/service/vc?");
        System.out.println("  file lists:            " + server.address() + "/list?");
    }
}
