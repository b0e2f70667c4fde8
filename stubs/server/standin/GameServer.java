// Plain stand-in for the game's server and the TV-assistant device, used by tests and the start example.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class GameServer {
	private final HttpServer http;
	private final ServerSocket device;
	private final List<Socket> connections = new ArrayList<>();
	private final String host;
	private final JsonObject data;
	private final JsonArray played;
	private final Map<String, Integer> cards = new HashMap<>();
	private int coins, orders, orderRmb, orderStatus;
	private String orderId;

	private GameServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		host = "127.0.0.1:" + http.getAddress().getPort();
		data = JsonParser.parseString(new String(read("/standin/data.json"), UTF_8).replace("{host}", host))
				.getAsJsonObject();
		played = data.getAsJsonArray("played");
		byte[] png = read("/standin/cover.png");
		http.createContext("/api", ex -> {
			Map<String, String> p = new HashMap<>();
			for (String kv : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String[] s = kv.split("=", 2);
				if (s.length == 2) p.put(URLDecoder.decode(s[0], UTF_8), URLDecoder.decode(s[1], UTF_8));
			}
			send(ex, "application/json; charset=utf-8", answer(p).toString().getBytes(UTF_8));
		});
		http.createContext("/pic/", ex -> send(ex, "image/png", png));
		http.createContext("/page/", ex -> send(ex, "text/html; charset=utf-8",
				("<html><body><h1>" + ex.getRequestURI().getPath() + "</h1></body></html>").getBytes(UTF_8)));
		http.start();
		device = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			try {
				while (true) {
					Socket s = device.accept();
					synchronized (connections) {
						connections.add(s);
					}
				}
			} catch (IOException e) {
				// closed by stop()
			}
		});
		t.setDaemon(true);
		t.start();
	}

	public static GameServer start() throws IOException {
		return new GameServer();
	}

	/** e.g. "http://127.0.0.1:P/api", the value for the app's server setting. */
	public String baseUrl() {
		return "http://" + host + "/api";
	}

	public int devicePort() {
		return device.getLocalPort();
	}

	public void stop() {
		http.stop(0);
		try {
			device.close();
			synchronized (connections) {
				for (Socket s : connections) s.close();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public synchronized int getCoins() {
		return coins;
	}

	public synchronized void setCoins(int coins) {
		this.coins = coins;
	}

	/** Registers a recharge card worth value coins, usable once. */
	public synchronized void addCard(String card, int value) {
		cards.put(card, value);
	}

	/** Marks the current order paid: coins += rmb * 10. */
	public synchronized void payOrder() {
		orderStatus = 1;
		coins += orderRmb * 10;
	}

	public synchronized void clearPlayed() {
		played.asList().clear();
	}

	private synchronized JsonObject answer(Map<String, String> p) {
		JsonObject r;
		String id;
		switch (p.get("m") + "." + p.get("a")) {
		case "game.get_category_list":
			return ok("data", data.get("categories"));
		case "game.get_recommend_list":
			return ok("data", data.get("recommends"));
		case "game.get_played_list":
			return ok("data", played);
		case "game.get_game_info":
			r = game(p.get("game_id"));
			return r == null ? ret(101, "游戏不存在") : ok("game", r);
		case "game.buy_game":
			return buy(game(p.get("game_id")), 101, "游戏不存在");
		case "pack.get_pack_info":
			r = find(data.getAsJsonArray("packs"), "pack_id", p.get("pack_id"));
			return r == null ? ret(301, "礼包不存在") : ok("pack", r);
		case "pack.buy_pack":
			return buy(find(data.getAsJsonArray("packs"), "pack_id", p.get("pack_id")), 301, "礼包不存在");
		case "card.use_recharge_card":
			Integer value = cards.remove(p.get("card"));
			if (value == null) return ret(401, "充值卡无效");
			coins += value;
			JsonObject c = new JsonObject();
			c.addProperty("bought_coin_num", value);
			c.addProperty("gift_coin_num", coins);
			JsonArray list = new JsonArray();
			list.add(c);
			return ok("use_recharge_card_my_data", list);
		case "payment.create_order":
			int rmb;
			try {
				rmb = Integer.parseInt(p.get("rmb"));
			} catch (NumberFormatException e) {
				rmb = 0;
			}
			if (rmb <= 0) return ret(501, "金额无效");
			orderId = "T" + ++orders;
			orderRmb = rmb;
			orderStatus = 0;
			r = ret(0, "");
			r.addProperty("order_id", orderId);
			r.addProperty("rmb", rmb);
			return r;
		case "payment.get_order_status":
			if (orderId == null) return ret(502, "没有订单");
			r = ret(0, "");
			r.addProperty("order_id", orderId);
			r.addProperty("status", orderStatus);
			r.addProperty("coin", coins);
			return r;
		case "game.start_game":
			id = p.get("game_id");
			JsonObject cat = category(id);
			if (cat == null) return ret(101, "游戏不存在");
			JsonObject g = find(cat.getAsJsonArray("games"), "game_id", id);
			JsonObject e = new JsonObject();
			e.add("game_id", g.get("game_id"));
			e.add("game_name", g.get("game_name"));
			e.add("category", cat.get("cat_id"));
			e.add("pic_file", g.get("pic_file"));
			played.remove(find(played, "game_id", id));
			played.asList().add(0, e);
			r = ret(0, "");
			r.addProperty("stream_url", "rtmp://" + host + "/live/" + id);
			return r;
		default:
			return ret(100, "未知的请求");
		}
	}

	private JsonObject buy(JsonObject item, int code, String msg) {
		if (item == null) return ret(code, msg);
		int price = item.getAsJsonObject("chargepoints").get("coin").getAsInt();
		if (coins < price) return ret(201, "金币不足");
		coins -= price;
		JsonObject r = ret(0, "");
		r.addProperty("coin", coins);
		return r;
	}

	/** The category holding the game, or null. */
	private JsonObject category(String gameId) {
		for (JsonElement c : data.getAsJsonArray("categories"))
			if (find(c.getAsJsonObject().getAsJsonArray("games"), "game_id", gameId) != null) return c.getAsJsonObject();
		return null;
	}

	private JsonObject game(String id) {
		JsonObject c = category(id);
		return c == null ? null : find(c.getAsJsonArray("games"), "game_id", id);
	}

	private static JsonObject find(JsonArray list, String key, String id) {
		for (JsonElement e : list)
			if (e.getAsJsonObject().get(key).getAsString().equals(id)) return e.getAsJsonObject();
		return null;
	}

	private static JsonObject ret(int ret, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("ret", ret);
		r.addProperty("msg", msg);
		return r;
	}

	private static JsonObject ok(String key, JsonElement value) {
		JsonObject r = ret(0, "");
		r.add(key, value);
		return r;
	}

	private static byte[] read(String name) throws IOException {
		try (InputStream in = GameServer.class.getResourceAsStream(name)) {
			return in.readAllBytes();
		}
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
