/*
 * Answers four JSON commands posted under /mobileSdk/ from in-memory state: saved cards per device
 * id, seeded with two cards for DEVICE, and open payments keyed by tracking code. answer turns
 * away any request whose context clientSecret differs from CLIENT, then dispatches on the path.
 * merchantInquiry opens a payment under "TRK" plus an incremented serial. requestOtp attaches a
 * card, an amount and a random six-digit PIN to that payment. payment needs such a request for the
 * same device and card, checks the PIN, the saved expiry and the amount, and then removes the
 * payment. The PIN is only stored and is read back through lastOtp. Every command runs under the
 * instance lock.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * STAND-IN: the com.gallaren.mobileSdk server's four commands, answered on this machine from this
 * class's own data (one known client app, a payer device with saved cards). It is not the real
 * server. Merchant inquiry opens a payment under a new tracking code; the OTP request issues a
 * dynamic PIN for a card and an amount (kept in {@link #lastOtp()}, the payer's SMS inbox);
 * payment checks that PIN, the card and the amount; card delete removes a saved card.
 * Errors are ExceptionModel bodies {code, type, dateTime, message}.
 */
public final class MobileSdkApi implements StandInServer.Route {
    public static final String CLIENT = "ir.dorrora.sdk724";
    public static final String DEVICE = "device-1";
    public static final String SAVED_PAN = "6037991234567890";
    public static final String SAVED_EXP = "0312";

    private final Map<String, List<String[]>> savedCards = new HashMap<>();
    private final Map<String, JsonObject> payments = new HashMap<>();
    private final Random random = new Random();
    private int serial = 1000;
    private String lastOtp;
    private static volatile MobileSdkApi latest;

    /** Serves this API's commands under /mobileSdk/ on the stand-in server. */
    public static void register(StandInServer server) {
        latest = new MobileSdkApi();
        server.route("/mobileSdk/", latest);
    }

    /** The API that the last started stand-in server serves. */
    public static MobileSdkApi latest() {
        return latest;
    }

    public MobileSdkApi() {
        List<String[]> cards = new ArrayList<>();
        cards.add(new String[]{SAVED_PAN, SAVED_EXP});
        cards.add(new String[]{"6104337788990011", "0508"});
        savedCards.put(DEVICE, cards);
    }

    /** The dynamic PIN the last OTP request issued. */
    public synchronized String lastOtp() {
        return lastOtp;
    }

    @Override
    public synchronized StandInServer.Reply answer(String path, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject context = request.getAsJsonObject("context");
        JsonObject params = request.getAsJsonObject("commandParams");
        if (!CLIENT.equals(text(context, "clientSecret"))) {
            return error(401, "UNKNOWN_CLIENT", "This app is not a registered client.");
        }
        String device = text(context, "deviceId");
        List<String[]> cards = savedCards.computeIfAbsent(device, d -> new ArrayList<>());
        switch (path) {
            case "/mobileSdk/merchantInquiry": return inquiry(device, cards);
            case "/mobileSdk/requestOtp": return requestOtp(device, params);
            case "/mobileSdk/payment": return pay(device, params, cards);
            case "/mobileSdk/cardDelete": return delete(params, cards);
            default: return error(404, "UNKNOWN_COMMAND", "No such command.");
        }
    }

    private StandInServer.Reply inquiry(String device, List<String[]> cards) {
        String trackingCode = "TRK" + (++serial);
        JsonObject payment = new JsonObject();
        payment.addProperty("device", device);
        payments.put(trackingCode, payment);
        JsonObject appInfo = new JsonObject();
        appInfo.addProperty("merchantTitle", "Stand-in Merchant");
        appInfo.addProperty("applicationTitle", "Stand-in Shop");
        appInfo.addProperty("applicationLogo", "");
        appInfo.addProperty("infoMessage", "Pay with a bank card and its dynamic PIN.");
        JsonArray list = new JsonArray();
        for (String[] card : cards) {
            JsonObject item = new JsonObject();
            item.addProperty("pan", card[0]);
            item.addProperty("expDate", card[1]);
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("appInfo", appInfo);
        answer.add("cards", list);
        answer.addProperty("trackingCode", trackingCode);
        return new StandInServer.Reply(200, answer.toString());
    }

    private StandInServer.Reply requestOtp(String device, JsonObject params) {
        JsonObject payment = payments.get(text(params, "trackingCode"));
        if (payment == null || !device.equals(text(payment, "device"))) {
            return error(404, "UNKNOWN_PAYMENT", "No payment has this tracking code.");
        }
        String pan = text(params, "pan");
        long amount = params.get("amount").getAsLong();
        if (pan == null || !pan.matches("\\d{16}")) {
            return error(400, "INVALID_CARD", "The card number is not valid.");
        }
        if (amount <= 0) {
            return error(400, "INVALID_AMOUNT", "The amount is not valid.");
        }
        lastOtp = String.format("%06d", random.nextInt(1000000));
        payment.addProperty("pan", pan);
        payment.addProperty("amount", amount);
        payment.addProperty("otp", lastOtp);
        return ok(null, "A dynamic PIN was sent for card " + pan.substring(12) + ".");
    }

    private StandInServer.Reply pay(String device, JsonObject params, List<String[]> cards) {
        String pan = text(params, "pan");
        JsonObject card = params.getAsJsonObject("cardAuthenticateData");
        String trackingCode = null;
        for (Map.Entry<String, JsonObject> entry : payments.entrySet()) {
            JsonObject payment = entry.getValue();
            if (device.equals(text(payment, "device")) && pan != null && pan.equals(text(payment, "pan"))) {
                trackingCode = entry.getKey();
            }
        }
        if (trackingCode == null) {
            return error(404, "NO_OTP", "Request a dynamic PIN for this card first.");
        }
        JsonObject payment = payments.get(trackingCode);
        if (!text(payment, "otp").equals(text(card, "pin"))) {
            return error(400, "WRONG_PIN", "The dynamic PIN is wrong.");
        }
        String cvv2 = text(card, "cvv2");
        String expDate = text(card, "expDate");
        if (cvv2 == null || !cvv2.matches("\\d{3,4}") || expDate == null || !expDate.replace("/", "").matches("\\d{4}")) {
            return error(400, "INVALID_CARD", "The card's CVV2 or expiry date is not valid.");
        }
        for (String[] saved : cards) {
            if (saved[0].equals(pan) && !saved[1].equals(expDate.replace("/", ""))) {
                return error(400, "INVALID_CARD", "The card's expiry date is wrong.");
            }
        }
        if (params.get("amount").getAsLong() != payment.get("amount").getAsLong()) {
            return error(400, "INVALID_AMOUNT", "The amount differs from the requested one.");
        }
        payments.remove(trackingCode);
        JsonObject answer = new JsonObject();
        answer.addProperty("trackingCode", trackingCode);
        answer.addProperty("referenceNumber", "REF" + (++serial));
        answer.addProperty("requestRRN", text(params, "rrn"));
        return ok(answer, "The payment was made.");
    }

    private StandInServer.Reply delete(JsonObject params, List<String[]> cards) {
        String pan = text(params, "pan");
        if (!cards.removeIf(card -> card[0].equals(pan))) {
            return error(404, "UNKNOWN_CARD", "No saved card has this number.");
        }
        return ok(null, "The card was removed.");
    }

    private static StandInServer.Reply ok(JsonObject answer, String message) {
        JsonObject body = answer == null ? new JsonObject() : answer;
        body.addProperty("message", message);
        body.addProperty("dateTime", LocalDateTime.now().toString());
        return new StandInServer.Reply(200, body.toString());
    }

    private static StandInServer.Reply error(int code, String type, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("type", type);
        body.addProperty("dateTime", LocalDateTime.now().toString());
        body.addProperty("message", message);
        return new StandInServer.Reply(code, body.toString());
    }

    private static String text(JsonObject object, String name) {
        return object == null || !object.has(name) || object.get(name).isJsonNull() ? null : object.get(name).getAsString();
    }
}
