// Stand-in for the app's backend server, which can't be had here: plain web pages for the app's web
// screens, each page named by its path, with a picture of the same name.
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

class PageEndpoints {

    void install(BackendServer server) {
        server.rawContext("/pages/", this::page);
    }

    /** /pages/NAME.html: a page titled NAME that shows NAME.png; /pages/NAME.png: a square of a colour of NAME's. */
    private void page(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/pages/".length());
        int dot = file.lastIndexOf('.');
        String name = dot < 0 ? file : file.substring(0, dot);
        byte[] bytes;
        String type;
        if (file.endsWith(".html") && !name.isEmpty()) {
            bytes = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                    + "<body><h1>" + name + "</h1><img src=\"" + name + ".png\"></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (file.endsWith(".png") && !name.isEmpty()) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(name.hashCode() & 0xffffff));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            bytes = png.toByteArray();
            type = "image/png";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
