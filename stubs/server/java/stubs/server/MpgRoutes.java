// Part of a stand-in for the app's REST server, for local runs and tests: the Iran Kish mobile
// gateway (MPG).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.util.Locale;

/**
 * The Iran Kish mobile gateway, which the app pays through with the bank's MPG library:
 * mpl/pelvolor/init/{identifier} gives an unpaid purchase an invoice and the merchant's ApiKey
 * (sent Blowfish-encrypted, as app.util.BlowfishCipher reads it); mpl/pelvolor/validate/{identifier}
 * takes the bank's receipt and pays the purchase when it is a successful one of that invoice and
 * amount; mpl/pelvolor/inquiry/{identifier} takes an inquiry receipt (a card transfer's names its
 * destination card). Both answer the purchase as the app's Transaction. Which accounts are offered
 * this gateway is the server's state (Store.offerMpg).
 */
final class MpgRoutes {

    /** The key and iv of the app's BlowfishCipher. */
    private static final String KEY = "YOUR_BLOWFISH_KEY";
    private static final String IV = "JTDNBGJL";

    private MpgRoutes() {
    }

    static void register(StubServer server, Store store) {
        // The merchant's ApiKey at the bank: 32 letters and digits, one for this server.
        String merchantKey = String.format(Locale.ROOT, "%016x%016x", CarRoutes.seed("mpg-merchant" + store.now()),
                CarRoutes.seed("mpg-terminal" + store.now()));

        server.guarded("POST", "mpl/pelvolor/init/{identifier}", call -> {
            Store.Purchase p = own(store, call);
            if (p.paid) throw new StubServer.ApiError(400, "alreadyPaid", "This purchase is already paid");
            String invoice = invoice(store, p);
            return Json.obj("success", true, "info", p.title + ": " + p.amountRial + " ریال",
                    "data", Json.obj("e", encrypt(merchantKey), "invoiceNumber", invoice, "identifier", p.identifier));
        });

        server.guarded("POST", "mpl/pelvolor/validate/{identifier}", call -> {
            Store.Purchase p = own(store, call);
            JsonObject receipt = receipt(call);
            synchronized (store) {
                if (!p.paid && receipt != null && "success".equals(call.get("state")) && "true".equals(call.get("isSuccess"))
                        && bool(receipt, "success")) {
                    String invoice = store.mpgInvoices.get(p.identifier);
                    if (invoice == null || !invoice.equals(text(receipt, "invoice"))) {
                        throw new StubServer.ApiError(400, "invoiceMismatch", "The receipt is not of this purchase's invoice");
                    }
                    if (p.amountRial == 0) {
                        // a transfer made on the bank's page: its amount and source card are the receipt's
                        p.amountRial = number(receipt, "amount");
                        p.info.put("source", TransferRoutes.mask(text(receipt, "maskedPAN")));
                    } else if (number(receipt, "amount") != p.amountRial) {
                        throw new StubServer.ApiError(400, "amountMismatch", "The receipt's amount is not " + p.amountRial + " rial");
                    }
                    p.info.put("rrn", text(receipt, "rrn"));
                    PaymentRoutes.settle(store, call.user, p, false);
                    p.gateway = "pelvolor";
                }
            }
            return PaymentRoutes.transactions(store, call.user, List.of(p));
        });

        // A card transfer made on the bank's page: an unpaid transfer with no amount yet, and its invoice.
        server.guarded("POST", "mpl/pelvolor/initMoneyTransfer", call -> {
            Store.User u = call.user;
            Store.Purchase p = store.newBlindTransfer(u, Json.obj("kind", "cardToCardBlind", "source", "",
                    "senderName", u.phone, "destination", "", "receiverName", "", "bank", String.valueOf(call.get("bank")),
                    "sent", false, "devilered", false));
            return Json.obj("success", true, "info", p.title,
                    "data", Json.obj("e", encrypt(merchantKey), "invoiceNumber", invoice(store, p), "identifier", p.identifier));
        });

        server.guarded("POST", "mpl/pelvolor/inquiry/{identifier}", call -> {
            Store.Purchase p = own(store, call);
            JsonObject receipt = receipt(call);
            if (receipt == null || !text(receipt, "invoice").equals(store.mpgInvoices.get(p.identifier))) {
                throw new StubServer.ApiError(400, "invoiceMismatch", "The receipt is not of this purchase's invoice");
            }
            synchronized (store) {
                // a transfer made on the bank's page: the inquiry's card is its destination
                if ("".equals(p.info.get("destination")) && bool(receipt, "success")) {
                    p.info.put("destination", TransferRoutes.mask(text(receipt, "maskedPAN")));
                }
            }
            return PaymentRoutes.transactions(store, call.user, List.of(p));
        });
    }

    /** The purchase's invoice at the gateway: 14 digits, kept until it is paid. */
    private static String invoice(Store store, Store.Purchase p) {
        synchronized (store) {
            return store.mpgInvoices.computeIfAbsent(p.identifier, id ->
                    String.format(Locale.ROOT, "%014d", Math.abs(CarRoutes.seed(id + store.now()) % 100_000_000_000_000L)));
        }
    }

    private static Store.Purchase own(Store store, StubServer.Call call) {
        Store.Purchase p = store.purchase(call.require("identifier"));
        if (p == null || !p.phone.equals(call.user.phone)) {
            throw new StubServer.ApiError(404, "transactionNotFound", "No purchase " + call.get("identifier"));
        }
        return p;
    }

    private static JsonObject receipt(StubServer.Call call) {
        if (call.json == null || !call.json.has("mData") || !call.json.get("mData").isJsonObject()) return null;
        return call.json.getAsJsonObject("mData");
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static long number(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? -1 : e.getAsLong();
    }

    /** Blowfish/CBC without padding (the text is a multiple of 8 bytes), then Base64. */
    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "Blowfish"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
