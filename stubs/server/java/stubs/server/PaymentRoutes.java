// Part of a stand-in for the app's REST server, for local runs and tests: payment of purchases.
package stubs.server;

import static stubs.server.Json.list;
import static stubs.server.Json.obj;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Locale;

/**
 * The payment side of every purchase: the PaymentOptionsResponse a purchase route answers
 * (wallet or gateway), pay/credit (pays from the wallet), pay/gateway/{identifier} (the bank's
 * page, opened in a browser: pays), transaction/{identifier} and transaction (the purchases as
 * the app's Transaction), transaction/credit/add (buys wallet credit), and Parsian's mobile gateway
 * (mpl/parsian/init and validate, and the bank's side of a transfer made on its page).
 */
final class PaymentRoutes {

    private PaymentRoutes() {
    }

    static void register(StubServer server, Store store) {
        // Wallet top-up, in toman; paid at the gateway, it adds the amount (in rial) to the wallet.
        server.guarded("POST", "transaction/credit/add", call -> {
            long toman = longParam(call, "amountToman");
            Store.Purchase p = store.newPurchase(call.user, toman * 10, "addCredit", null,
                    "افزایش اعتبار " + toman + " تومان", obj("isViaIPG", true));
            return options(store, call, p, false);
        });

        // Pays an unpaid purchase from the wallet.
        server.guarded("POST", "pay/credit", call -> {
            Store.Purchase p = own(store, call, call.require("identifier"));
            if (p.kind.equals("addCredit")) {
                throw new StubServer.ApiError(400, "notPayableViaCredit", "Credit is bought at the gateway");
            }
            settle(store, call.user, p, true);
            return transactions(store, call.user, List.of(p));
        });

        server.guarded("GET", "transaction/{identifier}", call ->
                transactions(store, call.user, List.of(own(store, call, call.require("identifier")))));

        // The user's purchases, 10 a page (page from 0). Flags: successOnly=true keeps the paid
        // ones; any other flag set true names a kind to keep (airlineTicket, bill, topUp...).
        server.guarded("GET", "transaction", call -> {
            int page = Math.max(0, call.intParam("page", 0));
            List<Store.Purchase> all = store.purchasesOf(call.user);
            List<String> kinds = new ArrayList<>();
            call.query.forEach((k, v) -> {
                if ("true".equals(v) && !k.equals("successOnly")) kinds.add(k);
            });
            if ("true".equals(call.query.get("successOnly"))) all.removeIf(p -> !p.paid);
            if (!kinds.isEmpty()) all.removeIf(p -> !kinds.contains(p.kind));
            int from = Math.min(all.size(), page * 10);
            Map<String, Object> answer = transactions(store, call.user, all.subList(from, Math.min(all.size(), from + 10)));
            @SuppressWarnings("unchecked")
            Map<String, Object> data = (Map<String, Object>) answer.get("data");
            data.put("totalTransactionsCount", all.size());
            return answer;
        });

        // The mobile gateway (Parsian MPL), offered to the accounts not offered Iran Kish's: init
        // gives a token for an unpaid purchase; validate with that token pays it by card, as the
        // bank's SDK would after the user paid.
        server.guarded("POST", "mpl/parsian/init", call -> {
            Store.Purchase p = own(store, call, call.require("identifier"));
            if (p.paid) throw new StubServer.ApiError(400, "alreadyPaid", "This purchase is already paid");
            String token = "MPL" + Math.abs(CarRoutes.seed(p.identifier + store.now()) % 1_000_000_000_000L);
            long expires = store.now() + 10 * 60_000L;
            synchronized (store) {
                p.mplToken = token;
                p.mplTokenExpiresAt = expires;
            }
            return obj("success", true, "data", obj("token", token, "expiryDate", String.valueOf(expires), "type", "parsian"));
        });

        server.guarded("POST", "mpl/parsian/validate", call -> {
            Store.Purchase p = own(store, call, call.require("identifier"));
            String token = call.require("token");
            synchronized (store) {
                if (!token.equals(p.mplToken) || p.mplTokenExpiresAt < store.now()) {
                    throw new StubServer.ApiError(400, "invalidToken", "The payment token is unknown or expired");
                }
                if (p.amountRial == 0) throw new StubServer.ApiError(400, "transferNotMade", "The transfer has not been made at the bank yet");
                p.mplToken = null;
                settle(store, call.user, p, false);
                p.gateway = "parsian";
            }
            return transactions(store, call.user, List.of(p));
        });

        // The bank's side of a card transfer made on the MPL page: the page sends the cards and the
        // amount with its token, which fill in the blind transfer that the token was given for, so
        // that validate can pay it.
        server.open("POST", "mpl/parsian/bank/transfer", call -> {
            String token = call.require("token");
            synchronized (store) {
                Store.Purchase p = store.allPurchases().stream().filter(q -> token.equals(q.mplToken)).findFirst().orElse(null);
                if (p == null || p.mplTokenExpiresAt < store.now()) {
                    throw new StubServer.ApiError(400, "invalidToken", "The payment token is unknown or expired");
                }
                if (!p.kind.equals("moneyTransfer") || p.amountRial != 0) {
                    throw new StubServer.ApiError(400, "notATransfer", "The token is not of a transfer still to be made");
                }
                TransferRoutes.makeBlind(store, p, call.require("sourcePan"), call.require("destinationPan"), longParam(call, "amountRial"));
                return obj("success", true, "info", p.title + ": " + p.amountRial + " rial");
            }
        });

        // Drops an unpaid purchase.
        server.guarded("DELETE", "transaction/{identifier}", call -> {
            store.removePurchase(own(store, call, call.require("identifier")));
            return obj("success", true, "info", "The purchase is removed");
        });

        // Profit out of the wallet: type "wallet" turns profit into spendable credit (at least
        // the limit of transaction/credit/profitToCreditConvert/limits); type "bank" pays credit
        // out to one of the user's accounts (iban), once the identity is verified.
        server.guarded("POST", "transaction/credit/withdrawal", call -> {
            long rial = longParam(call, "amountRial");
            String type = call.get("type") == null ? "bank" : call.get("type");
            Store.User u = call.user;
            String info;
            synchronized (store) {
                if (rial <= 0) throw new StubServer.ApiError(400, "badAmount", "The amount must be positive");
                if (type.equals("wallet")) {
                    if (rial < UserRoutes.MIN_PROFIT_TO_CREDIT_RIAL) {
                        throw new StubServer.ApiError(400, "belowLimit", "At least " + UserRoutes.MIN_PROFIT_TO_CREDIT_RIAL + " rial");
                    }
                    if (rial > u.profitedCredit) throw new StubServer.ApiError(400, "insufficientProfit", "Your profit is " + u.profitedCredit + " rial");
                    u.profitedCredit -= rial;
                    info = rial + " rial of profit is now credit";
                    store.addMessage(u, "Wallet", info, false);
                } else if (type.equals("bank")) {
                    if (!u.verificationStatus.equals("verified")) throw new StubServer.ApiError(403, "notVerified", "Verify your identity first");
                    String iban = call.require("iban").toUpperCase().replace(" ", "");
                    String account = iban.startsWith("IR") ? iban : "IR" + iban;
                    if (u.ibans.stream().noneMatch(a -> a.get("iban").equals(account))) {
                        throw new StubServer.ApiError(404, "ibanNotFound", "Add the account " + account + " first");
                    }
                    store.addToWallet(u, -rial, "برداشت به " + account, false);
                    u.profitedCredit = Math.max(0, u.profitedCredit - rial);
                    info = rial + " rial is on its way to " + account;
                } else {
                    throw new StubServer.ApiError(400, "badType", "type is bank or wallet");
                }
                // the wallet's credit after it (app/invite/UserCredit.kt)
                return obj("success", true, "data", obj("withdrawalAmountRial", rial, "info", info,
                        "credit", obj("current", u.credit, "allTime", u.allTimeCredit, "blockedCredit", u.blockedCredit)));
            }
        });

        // The ticket of a paid flight purchase, as a page to download.
        server.guarded("GET", "ticket/flight/generateTicketDownloadLink/{id}", call -> {
            Store.Purchase p = own(store, call, call.require("id"));
            if (!p.kind.equals("airlineTicket") || !p.paid) throw new StubServer.ApiError(400, "noTicket", "No issued ticket for " + p.identifier);
            String host = call.headers.getOrDefault("host", "127.0.0.1:" + StubServer.DEFAULT_PORT);
            return obj("success", true, "data", obj("url", "http://" + host + "/api/files/ticket/" + p.identifier));
        });

        server.open("GET", "files/ticket/{id}", call -> {
            Store.Purchase p = store.purchase(call.require("id"));
            if (p == null || !p.paid || !p.kind.equals("airlineTicket")) throw new StubServer.ApiError(404, "noTicket", "No such ticket");
            String html = "<html><body><h2>" + p.title + "</h2><pre>" + StubServer.GSON.toJson(p.info).replace("<", "&lt;")
                    + "</pre></body></html>";
            return new StubServer.Binary("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });

        // Shortcuts: paid purchases the user keeps for repeating them.
        server.guarded("GET", "user/shortcuts", call -> shortcuts(store, call.user));

        server.guarded("POST", "user/shortcuts", call -> {
            Store.Purchase p = own(store, call, call.require("transactionId"));
            if (!p.paid) throw new StubServer.ApiError(400, "notPaid", "Only a paid purchase can be a shortcut");
            synchronized (store) {
                if (!call.user.shortcuts.contains(p.identifier)) call.user.shortcuts.add(0, p.identifier);
            }
            return shortcuts(store, call.user);
        });

        server.guarded("DELETE", "user/shortcuts/{identifier}", call -> {
            synchronized (store) {
                if (!call.user.shortcuts.remove(call.require("identifier"))) {
                    throw new StubServer.ApiError(404, "shortcutNotFound", "No shortcut " + call.get("identifier"));
                }
            }
            return shortcuts(store, call.user);
        });

        // The bank's page: opening it pays the purchase, as a card payment would.
        server.open("GET", "pay/gateway/{identifier}", call -> {
            Store.Purchase p = store.purchase(call.require("identifier"));
            if (p == null) throw new StubServer.ApiError(404, "transactionNotFound", "No such purchase");
            Store.User user = store.user(p.phone);
            String text;
            if (!p.paid && p.amountRial == 0) {
                // A blind card-to-card transfer: the page asks for the cards and the amount first.
                if (call.get("amountRial") == null) {
                    String form = "<html><body><h3>کارت به کارت</h3><form method=\"get\">"
                            + "<input name=\"sourcePan\" placeholder=\"source card\"/><input name=\"destinationPan\" placeholder=\"destination card\"/>"
                            + "<input name=\"amountRial\" placeholder=\"amount (rial)\"/><button type=\"submit\">Pay</button></form></body></html>";
                    return new StubServer.Binary("text/html; charset=utf-8", form.getBytes(StandardCharsets.UTF_8));
                }
                TransferRoutes.makeBlind(store, p, call.require("sourcePan"), call.require("destinationPan"), longParam(call, "amountRial"));
            }
            if (p.paid) {
                text = "Already paid: " + p.title;
            } else {
                settle(store, user, p, false);
                text = "Paid " + p.amountRial + " rial: " + p.title;
            }
            String html = "<html><body><h3>" + text.replace("<", "&lt;") + "</h3><p>" + p.identifier + "</p></body></html>";
            return new StubServer.Binary("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /**
     * The PaymentOptionsResponse of an unpaid purchase: the gateway page, and the wallet when
     * payableViaCredit (sufficientCredit when the balance covers it), with the user's profit.
     */
    static Map<String, Object> options(Store store, StubServer.Call call, Store.Purchase p, boolean payableViaCredit) {
        String host = call.headers.getOrDefault("host", "127.0.0.1:" + StubServer.DEFAULT_PORT);
        String url = "http://" + host + "/api/pay/gateway/" + p.identifier;
        Store.User u = call.user;
        synchronized (store) {
            long credit = u.credit;
            boolean sufficient = payableViaCredit && credit >= p.amountRial;
            float percent = profitPercent(u, p);
            long profit = Math.round(p.amountRial * percent / 100);
            return obj("success", true, "data", obj(
                    "paymentUrl", url,
                    "identifier", p.identifier,
                    "isPayableViaIksMPG", store.mpgPhones.contains(u.phone),
                    "payableViaCredit", payableViaCredit,
                    "sufficientCredit", sufficient,
                    "payableViaDebitCard", true,
                    "message", payableViaCredit && !sufficient
                            ? "Your credit is " + (p.amountRial - credit) + " rial short of " + p.amountRial + " rial" : p.title,
                    "payment", obj("IPG", list(obj("isWallet", false, "isIksMPG", false, "name", "stubGateway",
                            "nameFa", "درگاه آزمایشی", "image", "", "imageSelected", "", "url", url, "isInternetPayWay", true))),
                    "profit", obj("self", obj("percent", Math.round(percent), "amount", profit / 10)),   // toman
                    "isMPLEnable", !store.mpgPhones.contains(u.phone),   // Parsian's mobile gateway for the others
                    "credit", String.valueOf(credit),
                    "creditNeedsToIncrease", String.valueOf(Math.max(0, p.amountRial - credit)),
                    "price", String.valueOf(p.amountRial)));
        }
    }

    private static float profitPercent(Store.User u, Store.Purchase p) {
        if (p.profitCategory == null) return 0;
        Map<String, Object> rule = UserRoutes.profitRule(p.profitCategory, UserRoutes.roleIndex(u));
        if (rule == null) return 0;
        @SuppressWarnings("unchecked")
        Map<String, Object> profit = (Map<String, Object>) rule.get("profit");
        return (float) profit.get("profitPercentage");
    }

    private static Store.Purchase own(Store store, StubServer.Call call, String identifier) {
        Store.Purchase p = store.purchase(identifier);
        if (p == null || !p.phone.equals(call.user.phone)) {
            throw new StubServer.ApiError(404, "transactionNotFound", "No purchase " + identifier);
        }
        return p;
    }

    /**
     * Pays a purchase: from the wallet or at the gateway. Then the user's profit goes to the
     * wallet (or to the charity the user gives cashback to), and the inviter gets the referral
     * share of it (or gives it to a charity in turn).
     */
    static void settle(Store store, Store.User u, Store.Purchase p, boolean viaCredit) {
        synchronized (store) {
            if (p.paid) throw new StubServer.ApiError(400, "alreadyPaid", "This purchase is already paid");
            if (viaCredit) store.addToWallet(u, -p.amountRial, p.title, false);
            if (p.kind.equals("addCredit")) store.addToWallet(u, p.amountRial, p.title, false);
            if (p.info.get("bills") instanceof List<?> bills) u.billCart.removeAll(bills);   // a paid batch
            if (p.kind.equals("shopping") && p.info.get("items") instanceof Map<?, ?> items) {
                items.forEach((id, q) -> u.shopCart.computeIfPresent((String) id, (k, n) -> n - (Integer) q > 0 ? n - (Integer) q : null));
                u.shopCartFields.keySet().retainAll(u.shopCart.keySet());
            }
            if (p.kind.equals("charity")) store.addDonation(u, (String) p.info.get("charityId"), p.amountRial, "direct");
            if (p.kind.equals("topUp") && !(boolean) p.info.get("isDirect")) {
                p.info.put("pin", String.format(Locale.ROOT, "%016d", CarRoutes.seed(p.identifier) % 10_000_000_000_000_000L));   // the card's code
            }
            p.paid = true;
            p.viaCredit = viaCredit;
            p.paidAt = store.now();
            p.profitRial = Math.round(p.amountRial * profitPercent(u, p) / 100);
            if (p.profitRial > 0) {
                String charity = u.giveaways.get("cashback");
                if (charity != null) store.addDonation(u, charity, p.profitRial, "cashback");
                else store.addToWallet(u, p.profitRial, "سود " + p.title, true);
                Store.User inviter = u.referrer.isEmpty() ? null : store.userOfReferId(u.referrer);
                long share = Math.round(p.profitRial * UserRoutes.REFERRAL_PERCENT / 100);
                if (inviter != null && share > 0) {
                    String given = inviter.giveaways.get("referralProfit");
                    if (given != null) store.addDonation(inviter, given, share, "referralProfit");
                    else store.addToWallet(inviter, share, "سود دعوت: " + u.phone, true);
                }
            }
            store.addMessage(u, "Payment", p.title + ": " + p.amountRial + " rial paid" + (viaCredit ? " from your wallet" : ""), false);
        }
    }

    /** ShortcutsResponse: the shortcut purchases as Transactions, marked favorite. */
    private static Map<String, Object> shortcuts(Store store, Store.User u) {
        List<Object> items = new ArrayList<>();
        synchronized (store) {
            for (String id : u.shortcuts) {
                Map<String, Object> t = transaction(store.purchase(id));
                t.put("isFavorite", true);
                items.add(t);
            }
        }
        return obj("success", true, "data", obj("shortcuts", items));
    }

    /** TransactionResponse {success, data: {transactions, totalTransactionsCount}}. */
    static Map<String, Object> transactions(Store store, Store.User u, List<Store.Purchase> purchases) {
        List<Object> items = new ArrayList<>();
        synchronized (store) {
            for (Store.Purchase p : purchases) items.add(transaction(p));
        }
        return obj("success", true, "data", obj("transactions", items, "totalTransactionsCount", items.size()));
    }

    /** The app's Transaction of a purchase (ir.mimelin.android.data.model.api.transaction.Transaction). */
    static Map<String, Object> transaction(Store.Purchase p) {
        String tracking = p.paid ? String.valueOf(Math.abs((p.identifier + p.paidAt).hashCode())) : "";
        return obj(
                "issuedAt", String.valueOf(p.issuedAt),
                "identifier", p.identifier,
                "priceRial", String.valueOf(p.amountRial),
                "persianDescription", p.title,
                "payUrl", "",
                "paymentDetails", obj("payed", p.paid, "payedViaCredit", p.viaCredit, "payedButReturned", false,
                        "payedViaMPL", "parsian".equals(p.gateway), "bankTrackingId", p.paid && !p.viaCredit ? tracking : "",
                        "bankTraceNumber", p.paid && !p.viaCredit ? tracking : "",
                        "paymentGateway", p.paid ? (p.viaCredit ? "credit" : p.gateway != null ? p.gateway : "stubGateway") : "",
                        "payedAt", p.paid ? String.valueOf(p.paidAt) : ""),
                "info", obj(p.kind, p.info),
                "transactionType", p.kind,
                "internalTrackingNumber", tracking,
                "isFavorite", false,
                "state", p.paid ? obj("color", "#2E7D32", "persian", "موفق", "key", "successful")
                        : obj("color", "#F9A825", "persian", "در انتظار پرداخت", "key", "waiting"),
                "userProfitRial", p.paid ? p.profitRial : 0);
    }

    static long longParam(StubServer.Call call, String name) {
        String v = Store.toLatinDigits(call.require(name)).replace(",", "");
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "badParameter", "Not a number: " + name);
        }
    }
}
