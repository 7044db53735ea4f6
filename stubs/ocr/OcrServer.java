/*
 * Stand-in for the OCR service that PhotoImportActivity posts its photo to: a small HTTP server on
 * loopback that hands the posted image to Debian's tesseract and answers
 * {"content":[{"words":"..."}, ...]}, one entry per non-empty recognised line.
 * Start it by hand with: java stubs/ocr/OcrServer.java [port]   (default 8866, as R.string.ocr_url)
 */
package ocr;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class OcrServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ocr", exchange -> {
            Path image = Files.createTempFile("ocr", ".img");
            try {
                Files.copy(exchange.getRequestBody(), image, StandardCopyOption.REPLACE_EXISTING);
                Process tesseract = new ProcessBuilder("tesseract", image.toString(), "stdout")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                StringBuilder json = new StringBuilder("{\"content\":[");
                for (String line : text.split("\n")) {
                    line = line.trim();
                    if (!line.isEmpty()) {
                        json.append(json.length() > 12 ? "," : "").append("{\"words\":\"")
                                .append(line.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
                    }
                }
                byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } finally {
                Files.delete(image);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8866);
    }
}
