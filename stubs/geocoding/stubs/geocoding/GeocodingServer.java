// Stand-in for the public reverse-geocoding web service: a loopback HTTP server, on the JDK alone,
// that answers "?latlng=LAT,LON" with the nearest place of a small table in the service's JSON shape,
// and with an empty results list when no place is near.
package stubs.geocoding;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeocodingServer {

    /** Latitude, longitude and formatted address of each place. */
    private static final String[][] PLACES = {
            {"40.7484", "-73.9857", "350 5th Ave, New York, NY 10118, USA"},
            {"51.5007", "-0.1246", "Westminster, London SW1A 0AA, UK"},
            {"48.8584", "2.2945", "Champ de Mars, 5 Av. Anatole France, 75007 Paris, France"},
            {"-33.8568", "151.2153", "Bennelong Point, Sydney NSW 2000, Australia"},
    };
    /** How far, in degrees, a place may lie from the asked point. */
    private static final double NEAR = 0.05;
    private static final Pattern LATLNG = Pattern.compile("latlng=(-?[0-9.]+),(-?[0-9.]+)");

    private final HttpServer server;

    public GeocodingServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The request template for Utilities.geocodingUrl, pointing at this server. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/maps/api/geocode/json?latlng=%s,%s";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Matcher m = LATLNG.matcher(String.valueOf(exchange.getRequestURI().getQuery()));
        int code = 400;
        String body = "{\"results\":[],\"status\":\"INVALID_REQUEST\"}";
        if (m.find()) {
            code = 200;
            body = "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
            String nearest = null;
            double best = NEAR;
            for (String[] place : PLACES) {
                double d = Math.hypot(Double.parseDouble(place[0]) - Double.parseDouble(m.group(1)),
                        Double.parseDouble(place[1]) - Double.parseDouble(m.group(2)));
                if (d <= best) {
                    best = d;
                    nearest = place[2];
                }
            }
            if (nearest != null) {
                body = "{\"results\":[{\"formatted_address\":\"" + nearest + "\"}],\"status\":\"OK\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
