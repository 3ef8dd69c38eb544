/*
 * Serves POST /sdk724/APP_ID/COMMAND from in-memory data. The constructor fills three sessions
 * keyed by app id, three bank BINs with colours and four cards, while one-time codes and the log
 * of accepted payments grow at run time. answer splits the path and gives 404 for any other shape
 * or command. For an unknown or inactive session it gives a 200 reply with rc 12, and card and
 * payment failures also come as status 200 with a nonzero rc. pay checks, in order, the card, a
 * refused BIN, the second PIN or the last one-time code, CVV2 and expiry when fullMode is set, and
 * the amount. On success it drops the code and logs the payment with a reference counted up from
 * 700000. Cards are found by their full or masked number. register replaces the static current
 * instance.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN: the payment server of the ir.dorrora.sdk724 screens, not the real one. It answers
 * POST /sdk724/APP_ID/{session,bank,cards,otp,pay} from its own data (payment sessions per app
 * id, bank BINs with their logos and the sessions' card policy, saved cards, one-time codes) and
 * records the payments it accepts. GET /sdk724-logo/BIN.bmp serves a bank's logo: one pixel of
 * the bank's colour.
 */
public final class Sdk724Api {

    private static Sdk724Api current;

    private final StandInServer server;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, int[]> bankColours = new HashMap<>();
    private final List<Card> cards = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<String> payments = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private Sdk724Api(StandInServer server) {
        this.server = server;
        sessions.put("shop-1", new Session(true, "Stand-in Book Shop", 250000, "100200300", false, true, true, true, true, "589210"));
        sessions.put("closed-app", new Session(false, "Stand-in Cafe", 90000, "100200301", false, true, true, true, true));
        sessions.put("shop-wallet", new Session(true, "Stand-in Toy Store", 120000, "100200302", true, false, false, false, true));
        bankColours.put("603799", new int[] {0x10, 0x30, 0x70});
        bankColours.put("610433", new int[] {0x10, 0x60, 0x20});
        bankColours.put("589210", new int[] {0x70, 0x20, 0x10});
        cards.add(new Card("6037991234561235", "54321", "123", "0512", "09120000001"));
        cards.add(new Card("6104337654325677", "67890", "456", "0603", "09120000001"));
        cards.add(new Card("6037995555558886", "13579", "789", "0708", null));
        cards.add(new Card("5892101111222234", "24680", "321", "0409", null));
    }

    /** Registers the routes on the server. */
    public static void register(StandInServer server) {
        current = new Sdk724Api(server);
        server.route("/sdk724/", current::answer);
        server.route("/sdk724-logo/", (path, body) -> new StandInServer.Reply(200, current.logo(path)));
    }

    /** The API of the server started last. */
    public static Sdk724Api current() {
        return current;
    }

    /** The one-time code last sent for a card (its full or masked number), or null. */
    public synchronized String codeFor(String pan) {
        Card card = find(pan);
        return card == null ? null : codes.get(card.pan);
    }

    /** The payments accepted so far: "APP_ID MASKED_PAN AMOUNT REFERENCE". */
    public synchronized List<String> payments() {
        return new ArrayList<>(payments);
    }

    private synchronized StandInServer.Reply answer(String path, String body) {
        String[] parts = path.split("/");
        if (parts.length != 4) return new StandInServer.Reply(404, "{}");
        String appId = parts[2];
        JsonObject request = body.isEmpty() || body.equals("null") ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        Session session = sessions.get(appId);
        if (session == null) return ok(header(12, "Unknown payment session", "FAILED"));
        if (!session.active) return ok(header(12, "This payment session has ended.", "CLOSED"));
        switch (parts[3]) {
            case "session":
                return ok(session.describe());
            case "bank":
                String bin = request.get("bin").getAsString();
                if (!bankColours.containsKey(bin)) return ok(header(14, "Unknown bank", "FAILED"));
                JsonObject bank = header(0, "OK", "OK");
                bank.addProperty("logo", server.baseUrl() + "sdk724-logo/" + bin + ".bmp");
                bank.addProperty("policy", session.refusedBins.contains(bin) ? "REFUSED" : "ACCEPTED");
                return ok(bank);
            case "cards":
                JsonObject saved = header(0, "OK", "OK");
                JsonArray pans = new JsonArray();
                for (Card card : cards) {
                    if (card.account != null && card.account.equals(request.get("pn").getAsString())) pans.add(mask(card.pan));
                }
                saved.add("cards", pans);
                return ok(saved);
            case "otp":
                Card card = find(request.get("pan").getAsString());
                if (card == null) return ok(header(14, "Unknown card", "FAILED"));
                codes.put(card.pan, String.valueOf(100000 + random.nextInt(900000)));
                return ok(header(0, "OK", "SENT"));
            case "pay":
                return ok(pay(appId, session, request));
            default:
                return new StandInServer.Reply(404, "{}");
        }
    }

    private JsonObject pay(String appId, Session session, JsonObject request) {
        JsonObject payload = JsonParser.parseString(request.get("pan").getAsString()).getAsJsonObject();
        Card card = find(payload.get("pan").getAsString());
        String pin2 = payload.get("pin2").getAsString();
        JsonObject answer;
        if (card == null) {
            answer = header(14, "Unknown card", "FAILED");
        } else if (session.refusedBins.contains(card.pan.substring(0, 6))) {
            answer = header(15, "Cards of this bank are not accepted", "FAILED");
        } else if (!pin2.equals(card.pin2) && !pin2.equals(codes.get(card.pan))) {
            answer = header(55, "Wrong second PIN", "FAILED");
        } else if (session.fullMode && (!payload.has("cvv2") || !payload.get("cvv2").getAsString().equals(card.cvv2)
                || !payload.get("exp").getAsString().equals(card.expiry))) {
            answer = header(54, "Wrong CVV2 or expiry date", "FAILED");
        } else if (!request.get("amount").getAsString().equals(String.valueOf(session.amount))) {
            answer = header(13, "Wrong amount", "FAILED");
        } else {
            codes.remove(card.pan);
            String reference = String.valueOf(700000 + payments.size());
            payments.add(appId + " " + mask(card.pan) + " " + session.amount + " " + reference);
            answer = header(0, "Payment done", "PAID");
            JsonObject rd = new JsonObject();
            rd.addProperty("mrn", session.referenceNumber);
            rd.addProperty("urn", reference);
            answer.add("rd", rd);
        }
        return answer;
    }

    /** A one-pixel 24-bit BMP of the bank's colour; every byte is below 0x80, so it goes as text. */
    private String logo(String path) {
        int[] rgb = bankColours.get(path.replaceAll(".*/|\\.bmp$", ""));
        if (rgb == null) return "";
        char[] bmp = {'B', 'M', 58, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0,
                1, 0, 24, 0, 0, 0, 0, 0, 4, 0, 0, 0, 0x13, 0x0B, 0, 0, 0x13, 0x0B, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                (char) rgb[2], (char) rgb[1], (char) rgb[0], 0};
        return new String(bmp);
    }

    private Card find(String pan) {
        for (Card card : cards) {
            if (card.pan.equals(pan) || mask(card.pan).equals(pan)) return card;
        }
        return null;
    }

    private static String mask(String pan) {
        return pan.substring(0, 6) + "******" + pan.substring(12);
    }

    private static JsonObject header(int rc, String description, String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rc", rc);
        answer.addProperty("ds", description);
        answer.addProperty("sm", 0);
        answer.addProperty("ti", 0);
        answer.addProperty("m", description);
        answer.addProperty("st", status);
        return answer;
    }

    private static StandInServer.Reply ok(JsonObject answer) {
        return new StandInServer.Reply(200, answer.toString());
    }

    /**
     * A payment session: open or not, its merchant, amount, reference number, its flags (dp: wallet
     * panel, fm: CVV2 and expiry fields, sm: dynamic PIN, tm: ten-minute timer, ldc: saved cards)
     * and the BINs it refuses.
     */
    private static final class Session {
        final boolean active;
        final String merchant;
        final long amount;
        final String referenceNumber;
        final boolean depositPayment;
        final boolean fullMode;
        final boolean smsMode;
        final boolean timeMode;
        final boolean savedCards;
        final Set<String> refusedBins;

        Session(boolean active, String merchant, long amount, String referenceNumber, boolean depositPayment,
                boolean fullMode, boolean smsMode, boolean timeMode, boolean savedCards, String... refusedBins) {
            this.active = active;
            this.merchant = merchant;
            this.amount = amount;
            this.referenceNumber = referenceNumber;
            this.depositPayment = depositPayment;
            this.fullMode = fullMode;
            this.smsMode = smsMode;
            this.timeMode = timeMode;
            this.savedCards = savedCards;
            this.refusedBins = new HashSet<>(Arrays.asList(refusedBins));
        }

        /** The session's answer. */
        JsonObject describe() {
            JsonObject answer = header(0, "OK", "ACTIVE");
            JsonObject rd = new JsonObject();
            rd.addProperty("t", merchant);
            rd.addProperty("pl", "");
            rd.addProperty("vu", "1");
            rd.addProperty("mn", merchant);
            rd.addProperty("ta", "");
            rd.addProperty("tb", "");
            rd.addProperty("bl", "");
            rd.addProperty("rn", referenceNumber);
            rd.addProperty("amn", amount);
            rd.addProperty("ldc", savedCards);
            rd.addProperty("dp", depositPayment);
            rd.addProperty("fm", fullMode);
            rd.addProperty("sm", smsMode);
            rd.addProperty("tm", timeMode);
            answer.add("rd", rd);
            return answer;
        }
    }

    /** A card the server knows: its number, second PIN, CVV2, expiry (YYMM) and owner's account. */
    private static final class Card {
        final String pan;
        final String pin2;
        final String cvv2;
        final String expiry;
        final String account;

        Card(String pan, String pin2, String cvv2, String expiry, String account) {
            this.pan = pan;
            this.pin2 = pin2;
            this.cvv2 = cvv2;
            this.expiry = expiry;
            this.account = account;
        }
    }
}
