// Part of a stand-in for the app's REST server, for local runs and tests: card-to-card transfers.
package stubs.server;

import static stubs.server.Json.obj;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.YearMonth;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import java.util.Locale;

/**
 * Card-to-card transfers, as the app's MoneyTransferPresenter makes them: POST transaction/{secret}
 * starts one, PATCH transaction/{secret}?identifier= sends the dynamic password (printed like
 * the SMS codes), PUT transaction/{secret}?identifier= confirms it with that password, CVV2 and
 * expiry. Bodies are {"data": RSA-OAEP(JSON)} with the handshake's key; the path secret is the
 * app's time-slot key (CryptoHelper.generateTimeSlotSecret) of this five minutes or the last.
 */
final class TransferRoutes {

    /** The salt of the app's time-slot key. */
    private static final String SALT = "78da12cec5cf3a17bba68c7eccd96c4a27da8f03c3afe66130bea0ffa4ddbbb161047013e55a91e12502a7a474316ecb9689eb131261f9d6f739e9ec698192185311db9789086756ce097d91ea86d8f00af75d0d0cf9197a9c4a0a32601bb1eb344888de54809dd0acac466df927cc87eeccd6d932c10f5ee7be3ffa2edfba8d";
    static final long MAX_RIAL = 500_000_000L;
    private static final String[] FIRST = {"علی", "مریم", "رضا", "زهرا", "حسین", "فاطمه", "مهدی", "سارا"};
    private static final String[] LAST = {"محمدی", "حسینی", "احمدی", "رضایی", "کریمی", "موسوی", "جعفری", "صادقی"};

    private TransferRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.guarded("POST", "transaction/{secret}", call -> {
            checkSecret(store, call.require("secret"));
            JsonObject req = decrypted(call);
            String source = pan(req, "sourcePan");
            String destination = pan(req, "destinationPan");
            if (source.equals(destination)) throw new StubServer.ApiError(400, "sameCard", "The cards are the same");
            long rial;
            try {
                rial = Long.parseLong(Store.toLatinDigits(text(req, "amountRial")));
            } catch (NumberFormatException e) {
                throw new StubServer.ApiError(400, "badAmount", "Not an amount");
            }
            if (rial < 10_000 || rial > MAX_RIAL) throw new StubServer.ApiError(400, "badAmount", "From 10,000 to " + MAX_RIAL + " rial");
            String receiver = owner(destination);
            Store.User u = call.user;
            String sender = (u.name == null ? "" : u.name + " ") + (u.lastName == null ? "" : u.lastName);
            Store.Purchase p = store.newPurchase(u, rial, "moneyTransfer", "moneyTransfer", "کارت به کارت به " + receiver,
                    obj("kind", "cardToCard", "source", mask(source), "senderName", sender.isBlank() ? u.phone : sender.trim(),
                            "destination", mask(destination), "receiverName", receiver, "sent", false, "devilered", false));
            return obj("success", true, "data", obj("identifier", p.identifier, "receiverName", receiver,
                    "sourcePan", mask(source), "destinationPan", mask(destination), "amountRial", String.valueOf(rial)));
        });

        // A transfer made on the bank's page (the gateway page asks for cards and amount): the
        // answer is its PaymentOptionsResponse, payable there only.
        server.guarded("POST", "transaction/transferMoney/cardToCard/blind", call -> {
            Store.User u = call.user;
            String sender = (u.name == null ? "" : u.name + " ") + (u.lastName == null ? "" : u.lastName);
            Store.Purchase p = store.newBlindTransfer(u, obj("kind", "cardToCardBlind", "source", "",
                    "senderName", sender.isBlank() ? u.phone : sender.trim(), "destination", "", "receiverName", "",
                    "sent", false, "devilered", false));
            return PaymentRoutes.options(store, call, p, false);
        });

        // Asks the source card's bank for a dynamic password (the code is printed on stdout).
        server.guarded("PATCH", "transaction/{secret}", call -> {
            checkSecret(store, call.require("secret"));
            Store.Purchase p = transfer(store, call);
            JsonObject req = decrypted(call);
            if (!mask(pan(req, "sourcePan")).equals(p.info.get("source")) || !mask(pan(req, "destinationPan")).equals(p.info.get("destination"))) {
                throw new StubServer.ApiError(400, "cardMismatch", "The cards are not those of this transfer");
            }
            store.issueCode("pin:" + p.identifier);
            return obj("success", true, "info", "The dynamic password was sent to the card owner's phone");
        });

        // Confirms the transfer with the dynamic password, CVV2 and expiry (yyMM or yy/MM).
        server.guarded("PUT", "transaction/{secret}", call -> {
            checkSecret(store, call.require("secret"));
            Store.Purchase p = transfer(store, call);
            JsonObject req = decrypted(call);
            if (!mask(pan(req, "sourcePan")).equals(p.info.get("source"))) throw new StubServer.ApiError(400, "cardMismatch", "Not the source card of this transfer");
            String cvv2 = Store.toLatinDigits(text(req, "cvv2"));
            if (!cvv2.matches("\\d{3,4}")) throw new StubServer.ApiError(400, "invalidCvv2", "CVV2 has 3 or 4 digits");
            String expiry = Store.toLatinDigits(text(req, "expirationDate")).replace("/", "");
            if (!expiry.matches("\\d{4}")) throw new StubServer.ApiError(400, "invalidExpiry", "The expiry date is yyMM");
            int[] today = Jalali.fromGregorian(CarRoutes.today(store));
            YearMonth expires = YearMonth.of(1400 + Integer.parseInt(expiry.substring(0, 2)), Math.max(1, Math.min(12, Integer.parseInt(expiry.substring(2)))));
            if (expires.isBefore(YearMonth.of(today[0], today[1]))) throw new StubServer.ApiError(400, "cardExpired", "The card has expired");
            store.useCode("pin:" + p.identifier, text(req, "pin"));
            synchronized (store) {
                PaymentRoutes.settle(store, call.user, p, false);
                p.info.put("sent", true);
                p.info.put("devilered", true);
            }
            return obj("success", true, "data", PaymentRoutes.transaction(p), "info", "The transfer is done");
        });
    }

    /** Fills in a blind transfer from the bank page's cards and amount, ready to be settled. */
    static void makeBlind(Store store, Store.Purchase p, String sourcePan, String destinationPan, long rial) {
        JsonObject o = new JsonObject();
        o.addProperty("sourcePan", sourcePan);
        o.addProperty("destinationPan", destinationPan);
        String source = pan(o, "sourcePan");
        String destination = pan(o, "destinationPan");
        if (source.equals(destination)) throw new StubServer.ApiError(400, "sameCard", "The cards are the same");
        if (rial < 10_000 || rial > MAX_RIAL) throw new StubServer.ApiError(400, "badAmount", "From 10,000 to " + MAX_RIAL + " rial");
        synchronized (store) {
            String receiver = owner(destination);
            p.amountRial = rial;
            p.info.put("source", mask(source));
            p.info.put("destination", mask(destination));
            p.info.put("receiverName", receiver);
            p.info.put("sent", true);
            p.info.put("devilered", true);
        }
    }

    private static Store.Purchase transfer(Store store, StubServer.Call call) {
        String id = call.require("identifier");
        Store.Purchase p = store.purchase(id);
        if (p == null || !p.phone.equals(call.user.phone) || !p.kind.equals("moneyTransfer")) {
            throw new StubServer.ApiError(404, "transferNotFound", "No transfer " + id);
        }
        if (p.paid) throw new StubServer.ApiError(400, "alreadyPaid", "This transfer is done");
        return p;
    }

    private static JsonObject decrypted(StubServer.Call call) {
        String data = call.require("data");
        try {
            return JsonParser.parseString(Store.decrypt(data)).getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof StubServer.ApiError a) throw a;
            throw new StubServer.ApiError(400, "badJson", "The decrypted body is not JSON");
        }
    }

    private static String text(JsonObject o, String name) {
        if (!o.has(name) || o.get(name).isJsonNull() || o.get(name).getAsString().isBlank()) {
            throw new StubServer.ApiError(400, "missingParameter", "Missing parameter: " + name);
        }
        return o.get(name).getAsString().trim();
    }

    /** A card number: 16 digits passing the Luhn check. */
    private static String pan(JsonObject o, String name) {
        String pan = Store.toLatinDigits(text(o, name)).replace("-", "").replace(" ", "");
        if (!pan.matches("\\d{16}")) throw new StubServer.ApiError(400, "invalidPan", "A card number has 16 digits");
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            int d = pan.charAt(i) - '0';
            if (i % 2 == 0) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        if (sum % 10 != 0) throw new StubServer.ApiError(400, "invalidPan", "The card number is not valid");
        return pan;
    }

    /** The card holder's name, as the bank would tell it. */
    private static String owner(String pan) {
        long s = CarRoutes.seed(pan);
        return FIRST[(int) (s % FIRST.length)] + " " + LAST[(int) ((s >> 8) % LAST.length)];
    }

    /** A card as the app's lists read it: its first six digits, one '*', its last four. */
    static String mask(String pan) {
        return pan.substring(0, 6) + "*" + pan.substring(12);
    }

    /** The path secret must be the app's key of this five-minute slot or of the one before. */
    private static void checkSecret(Store store, String secret) {
        long slot = store.now() / 60_000 / 5 * 5 * 60_000;
        for (long s : new long[] {slot, slot - 5 * 60_000}) {
            if (derive(String.valueOf(s)).equals(secret)) return;
        }
        throw new StubServer.ApiError(403, "invalidSecret", "The request secret is wrong or stale");
    }

    /** CryptoHelper.deriveKey: PBKDF2-HMAC-SHA1, 10 rounds, 4096 bits, as lowercase hex. */
    static String derive(String value) {
        try {
            PBEKeySpec spec = new PBEKeySpec(value.toCharArray(), SALT.getBytes(StandardCharsets.UTF_8), 10, 4096);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            StringBuilder hex = new StringBuilder();
            for (byte b : key) hex.append(String.format(Locale.ROOT, "%02x", b));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
