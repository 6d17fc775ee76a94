/*
 * Stand-in for the pay server that the pay hub asks (a billing server that is not rebuilt here): a
 * JDK HttpServer on 127.0.0.1 at a free port, started by a test or the example. POST /getkey gives
 * a new key, or ret 1094 when the form has no openid. POST /info and /comm_info take openid,
 * offer_id and a key it gave, and answer the offer's name, rate, unit, count, country code and
 * channels from offers.json beside this file, or an error code and message.
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PayServer {
    private final HttpServer server;
    private final JSONObject offers;
    private final Set<String> keys = ConcurrentHashMap.newKeySet();

    public PayServer() throws IOException, JSONException {
        offers = new JSONObject(read(PayServer.class.getResourceAsStream("offers.json")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/getkey", new Cgi() {
            JSONObject answer(Map<String, String> form) throws JSONException {
                if (isEmpty(form.get("openid"))) {
                    return new JSONObject().put("ret", 1094).put("msg", "login expired: no openid");
                }
                String key = UUID.randomUUID().toString();
                keys.add(key);
                return new JSONObject().put("ret", 0).put("key", key);
            }
        });
        Cgi info = new Cgi() {
            JSONObject answer(Map<String, String> form) throws JSONException {
                if (isEmpty(form.get("key")) || !keys.contains(form.get("key"))) {
                    return new JSONObject().put("ret", 1001).put("msg", "invalid key");
                }
                JSONObject offer = offers.optJSONObject(String.valueOf(form.get("offer_id")));
                if (offer == null) {
                    return new JSONObject().put("ret", 1002).put("msg", "unknown offer " + form.get("offer_id"));
                }
                return new JSONObject(offer.toString()).put("ret", 0).put("msg", "ok");
            }
        };
        server.createContext("/info", info);
        server.createContext("/comm_info", info);
        server.start();
    }

    /** Where the pay code should send its calls. */
    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private abstract static class Cgi implements HttpHandler {
        abstract JSONObject answer(Map<String, String> form) throws JSONException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : read(exchange.getRequestBody()).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            byte[] body;
            try {
                body = answer(form).toString().getBytes("UTF-8");
            } catch (JSONException e) {
                body = ("{\"ret\":-1,\"msg\":\"" + e.getMessage() + "\"}").getBytes("UTF-8");
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
