/*
 * Stand-in for the wallpaper web service: a JDK HttpServer on 127.0.0.1 that answers the calls of
 * WallpaperApi and the download report from the data in wallpapers.json beside this file.
 */
package server;

import com.appsflyer.adx.commons.EncryptionUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class WallpaperStubServer {
    private static final int PAGE_SIZE = 12;
    private final HttpServer http;
    private final JsonArray categories;
    private final List<JsonObject> wallpapers = new ArrayList<>();
    private final Map<Integer, Integer> downloads = new ConcurrentHashMap<>();

    private WallpaperStubServer(HttpServer http) {
        this.http = http;
        JsonObject data = new JsonParser().parse(new InputStreamReader(
                WallpaperStubServer.class.getResourceAsStream("wallpapers.json"), UTF_8)).getAsJsonObject();
        categories = data.getAsJsonArray("categories");
        for (JsonElement element : data.getAsJsonArray("wallpapers")) {
            JsonObject wallpaper = element.getAsJsonObject();
            wallpapers.add(wallpaper);
            downloads.put(wallpaper.get("id").getAsInt(), wallpaper.get("downloads").getAsInt());
        }
    }

    /**
     * Starts serving on the port (0 picks a free one).
     */
    public static WallpaperStubServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            WallpaperStubServer server = new WallpaperStubServer(http);
            http.createContext("/v2/", server::handle);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Runs until killed: java server.WallpaperStubServer [port]
     */
    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/v2/";
    }

    public int getDownloads(int id) {
        return downloads.get(id);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/v2/".length());
        try {
            if (path.equals("wallpapers")) {
                send(exchange, 200, "application/json", wallpapers(parse(exchange.getRequestURI().getRawQuery())));
            } else if (path.equals("categories")) {
                send(exchange, 200, "application/json", categories());
            } else if (path.equals("wallpaper.php")) {
                send(exchange, 200, "text/plain", report(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next()));
            } else if (path.startsWith("images/")) {
                send(exchange, 200, "image/png", image(path.substring("images/".length(), path.length() - ".png".length())));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private byte[] wallpapers(Map<String, String> query) {
        int width = Integer.parseInt(query.get("width"));
        int height = Integer.parseInt(query.get("height"));
        int offset = Integer.parseInt(query.get("offset"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject wallpaper : wallpapers) {
            if ((!query.containsKey("category") || wallpaper.get("category").getAsString().equals(query.get("category")))
                    && (!query.containsKey("tag") || wallpaper.getAsJsonArray("tags").contains(new JsonPrimitive(query.get("tag"))))) {
                found.add(wallpaper);
            }
        }
        found.sort(order(query.get("sort")).reversed());
        JsonArray items = new JsonArray();
        for (JsonObject wallpaper : found.subList(Math.min(offset, found.size()), Math.min(offset + PAGE_SIZE, found.size()))) {
            items.add(item(wallpaper, width, height));
        }
        return items(items);
    }

    private Comparator<JsonObject> order(String sort) {
        if ("RATING".equals(sort)) {
            return Comparator.comparingDouble(wallpaper -> wallpaper.get("rating").getAsDouble());
        }
        if ("DOWNLOAD".equals(sort)) {
            return Comparator.comparingInt(wallpaper -> downloads.get(wallpaper.get("id").getAsInt()));
        }
        return Comparator.comparing(wallpaper -> wallpaper.get("date").getAsString());
    }

    private JsonObject item(JsonObject wallpaper, int width, int height) {
        int id = wallpaper.get("id").getAsInt();
        JsonObject photos = new JsonObject();
        photos.add("portrait", photo(id, width, height));
        photos.add("landscape", photo(id, height, width));
        photos.add("original", photo(id, wallpaper.get("width").getAsInt(), wallpaper.get("height").getAsInt()));
        JsonObject priceInfo = new JsonObject();
        priceInfo.add("price", wallpaper.get("price"));
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("thumbUrl", getBaseUrl() + "images/" + id + "/thumb.png");
        item.add("tags", wallpaper.get("tags"));
        item.add("priceInfo", priceInfo);
        item.add("photos", photos);
        return item;
    }

    private JsonObject photo(int id, int width, int height) {
        JsonObject resolution = new JsonObject();
        resolution.addProperty("width", width);
        resolution.addProperty("height", height);
        JsonObject photo = new JsonObject();
        photo.addProperty("url", getBaseUrl() + "images/" + id + "/" + width + "x" + height + ".png");
        photo.add("resolution", resolution);
        return photo;
    }

    private byte[] categories() {
        JsonArray items = new JsonArray();
        for (JsonElement element : categories) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            category.addProperty("thumbUrl", getBaseUrl() + "images/category/" + category.get("id").getAsInt() + ".png");
            items.add(category);
        }
        return items(items);
    }

    /**
     * The download report: an encrypted "k=v&..." naming the wallpaper's id.
     */
    private byte[] report(String body) throws Exception {
        Map<String, String> report = parse(new String(new EncryptionUtils().decrypt(body), UTF_8));
        downloads.merge(Integer.parseInt(report.get("id")), 1, Integer::sum);
        return "Download counted".getBytes(UTF_8);
    }

    /**
     * "{id}/{w}x{h}", "{id}/thumb" or "category/{id}", as a PNG of one colour per id.
     */
    private static byte[] image(String path) throws IOException {
        String[] parts = path.split("/");
        if (parts[0].equals("category")) {
            return png(Integer.parseInt(parts[1]) + 100, 200, 200);
        }
        if (parts[1].equals("thumb")) {
            return png(Integer.parseInt(parts[0]), 200, 300);
        }
        String[] size = parts[1].split("x");
        return png(Integer.parseInt(parts[0]), Integer.parseInt(size[0]), Integer.parseInt(size[1]));
    }

    private static byte[] png(int seed, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor(seed * 0.137f, 0.5f, 0.8f));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] items(JsonArray items) {
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return reply.toString().getBytes(UTF_8);
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            values.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
