// Part of a stand-in for the app's REST server, for local runs and tests: charities and donations.
package stubs.server;

import static stubs.server.Json.list;
import static stubs.server.Json.obj;
import static stubs.server.Json.ok;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The charity shop: its showcase (shop/showcase?productType=charity), a charity's page
 * (shop/moreInfo/Shop?id=), one-off donations (transaction/goodwill/charity), giving one's
 * cashback or referral profit away (user/giveaway) and recurrent donations from the wallet
 * (schedule/payment/recurrent). Sums raised are worked out from the donations made.
 */
final class CharityRoutes {

    /** id, title, category id, description, card color. */
    static final String[][] CHARITIES = {
            {"mahak", "محک", "health", "حمایت از کودکان مبتلا به سرطان", "C62828"},
            {"behnam", "بهنام دهش‌پور", "health", "پیشگیری و درمان سرطان", "AD1457"},
            {"kahrizak", "کهریزک", "elderly", "نگهداری از سالمندان و معلولان", "4527A0"},
            {"ehsan", "احسان", "education", "تحصیل کودکان بی‌سرپرست", "1565C0"},
            {"tabiat", "طبیعت‌یار", "environment", "کاشت درخت و حفاظت از جنگل", "2E7D32"},
            {"sayeh", "سایه", "children", "سرپرستی کودکان بی‌سرپرست", "EF6C00"},
    };

    /** Category id and Persian title. */
    static final String[][] CATEGORIES = {
            {"health", "سلامت"}, {"children", "کودکان"}, {"education", "آموزش"}, {"elderly", "سالمندان"},
            {"environment", "محیط زیست"},
    };

    private CharityRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.guarded("GET", "shop/moreInfo/{type}", call -> {
            String type = call.require("type");
            String id = call.require("id");
            boolean isCharity = false;
            for (String[] c : CHARITIES) isCharity |= c[0].equals(id);
            if (!isCharity) return obj("success", true, "data", ShopRoutes.moreInfo(store, call, type, id));   // the shop's own
            if (!type.equalsIgnoreCase("shop")) throw new StubServer.ApiError(404, "notFound", "No " + type + " pages here");
            return obj("success", true, "data", obj("store", store(store, call, charity(id))));
        });

        // A one-off donation (amountToman, charityId): a purchase paid from the wallet or at the gateway.
        server.guarded("POST", "transaction/goodwill/charity", call -> {
            String[] c = charity(call.require("charityId"));
            long toman = PaymentRoutes.longParam(call, "amountToman");
            if (toman < 1000) throw new StubServer.ApiError(400, "badAmount", "A donation is at least 1,000 toman");
            Store.Purchase p = store.newPurchase(call.user, toman * 10, "charity", "charity", "کمک به " + c[1],
                    obj("charityType", 0, "charityId", c[0], "charityName", c[1]));
            return PaymentRoutes.options(store, call, p, true);
        });

        server.guarded("GET", "user/giveaway", call -> {
            String[] c = charity(call.require("charityId"));
            Store.User u = call.user;
            synchronized (store) {
                runSchedules(store, u);
                Map<String, Object> recurrent = null;
                for (Map<String, Object> r : u.recurrentDonations) if (r.get("charityId").equals(c[0])) recurrent = r;
                return ok(obj(
                        "recurrentPayment", obj("enabled", recurrent != null, "details", recurrent == null ? null : recurrentView(store, u, recurrent)),
                        "giveaway", obj("referralProfit", giveaway(store, call, u, "referralProfit", c[0]),
                                "cashback", giveaway(store, call, u, "cashback", c[0]))));
            }
        });

        server.guarded("GET", "user/giveaway/details", call -> {
            Store.User u = call.user;
            synchronized (store) {
                return ok(obj("referralProfit", giveaway(store, call, u, "referralProfit", null),
                        "cashback", giveaway(store, call, u, "cashback", null)));
            }
        });

        // Gives the cashback (recurrent) or the referral profit (special) to a charity, or stops it.
        server.guarded("PATCH", "user/giveaway", call -> {
            boolean cashback = call.json != null && call.json.has("recurrent") && call.json.get("recurrent").isJsonObject();
            String key = cashback ? "recurrent" : "special";
            if (call.json == null || !call.json.has(key) || !call.json.get(key).isJsonObject()) {
                throw new StubServer.ApiError(400, "missingParameter", "Missing parameter: recurrent or special");
            }
            var giveaway = call.json.getAsJsonObject(key);
            String[] c = charity(giveaway.has("charityId") ? giveaway.get("charityId").getAsString() : "");
            boolean on = giveaway.has("notify") && giveaway.get("notify").getAsBoolean();
            synchronized (store) {
                String kind = cashback ? "cashback" : "referralProfit";
                if (on) call.user.giveaways.put(kind, c[0]);
                else if (c[0].equals(call.user.giveaways.get(kind))) call.user.giveaways.remove(kind);
            }
            return obj("success", true, "info", on ? "From now on your " + (cashback ? "cashback" : "referral profit")
                    + " goes to " + c[1] : "Your " + (cashback ? "cashback" : "referral profit") + " stays yours");
        });

        server.guarded("GET", "schedule/payment/recurrent", call -> {
            List<Object> items = new ArrayList<>();
            synchronized (store) {
                runSchedules(store, call.user);
                for (Map<String, Object> r : call.user.recurrentDonations) items.add(recurrentView(store, call.user, r));
            }
            return obj("success", true, "data", items);
        });

        server.guarded("POST", "schedule/payment/recurrent/charity", call -> saveRecurrent(store, call, false));
        server.guarded("PUT", "schedule/payment/recurrent/charity", call -> saveRecurrent(store, call, true));

        server.guarded("DELETE", "schedule/payment/recurrent/all/{id}", call -> {
            String id = call.require("id");
            synchronized (store) {
                if (!call.user.recurrentDonations.removeIf(r -> r.get("id").equals(id))) {
                    throw new StubServer.ApiError(404, "recurrentNotFound", "No recurrent payment " + id);
                }
            }
            return obj("success", true, "info", "The recurrent payment is stopped");
        });
    }

    /**
     * shop/basedOnTag?componentType=shop&productType=charity (ShopRoutes hands it on): a page of the
     * charities, of one category when categoryId is given.
     */
    static Object basedOnTag(Store store, StubServer.Call call) {
        String category = call.get("categoryId");
        int page = Math.max(0, call.intParam("page", 0));
        int size = Math.max(1, call.intParam("numberInPage", 20));
        List<Object> charities = new ArrayList<>();
        for (String[] c : CHARITIES) if (category == null || category.isBlank() || c[2].equals(category)) charities.add(store(store, call, c));
        int from = Math.min(charities.size(), page * size);
        return obj("success", true, "data", new ArrayList<>(charities.subList(from, Math.min(charities.size(), from + size))));
    }

    /** The showcase of the charity shop: a slider of charities, the categories, the charities. */
    static List<Object> showcase(Store store, StubServer.Call call) {
        List<Object> slides = new ArrayList<>();
        List<Object> stores = new ArrayList<>();
        for (String[] c : CHARITIES) {
            slides.add(obj("id", "charity-" + c[0], "type", "slider", "title", c[1],
                    "picture", obj("url", picture(call, c[1] + ": " + raised(store, c[0]) / 10 + " تومان", c[4]),
                            "placeholder", picture(call, "", c[4])),
                    "link", ContentRoutes.LINKS + "baseCharity?charityId=" + c[0], "isVideo", false, "isVideoPreview", false));
            stores.add(store(store, call, c));
        }
        List<Object> categories = new ArrayList<>();
        for (int i = 0; i < CATEGORIES.length; i++) {
            String[] k = CATEGORIES[i];
            categories.add(obj("icon", picture(call, k[1], "546E7A"), "description", k[1], "categoryId", k[0], "id", k[0],
                    "priority", i, "title", k[1], "enabled", true, "subCategories", list(), "hasProduct", false));
        }
        return list(
                obj("type", "slider", "hasMore", false, "numberInView", "1", "elementItems", slides),
                obj("type", "category", "hasMore", false, "numberInView", String.valueOf(categories.size()), "categoryItems", categories),
                obj("type", "shop", "hasMore", true, "numberInView", "2", "query", "charities",
                        "tag", obj("persian", "مؤسسه‌های خیریه", "primaryColor", "#00897B", "primaryDarkColor", "#00695C"),
                        "shopItems", stores));
    }

    /** A charity as the app's Store. */
    private static Map<String, Object> store(Store store, StubServer.Call call, String[] c) {
        long raised = raised(store, c[0]);
        int donors = donors(store, c[0]);
        String category = c[2];
        for (String[] k : CATEGORIES) if (k[0].equals(c[2])) category = k[1];
        return obj("icon", picture(call, c[1], c[4]), "numberOfProducts", 0, "priority", 0, "title", c[1], "enabled", true,
                "productCategories", list(c[2]), "shopId", c[0], "id", c[0], "deepId", c[0],
                "description", c[3] + " — " + donors + " نیکوکار، " + raised / 10 + " تومان",
                "banner", picture(call, c[3], c[4]), "persianCategory", category, "termsOfServices", list());
    }

    private static String picture(StubServer.Call call, String text, String color) {
        String host = call.headers.getOrDefault("host", "127.0.0.1:" + StubServer.DEFAULT_PORT);
        return "http://" + host + "/api/files/banner.png?color=" + color + "&text=" + URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    static String[] charity(String id) {
        for (String[] c : CHARITIES) if (c[0].equals(id)) return c;
        throw new StubServer.ApiError(404, "charityNotFound", "No charity " + id);
    }

    /** All that everyone gave the charity, in rial. */
    private static long raised(Store store, String charityId) {
        long sum = 0;
        for (Store.Donation d : store.donations()) if (d.charityId().equals(charityId)) sum += d.amountRial();
        return sum;
    }

    private static int donors(Store store, String charityId) {
        return (int) store.donations().stream().filter(d -> d.charityId().equals(charityId)).map(Store.Donation::phone).distinct().count();
    }

    /** ProfitDonationResponse.Cashback / ReferralProfit: where that profit goes, and what it gave. */
    private static Map<String, Object> giveaway(Store store, StubServer.Call call, Store.User u, String kind, String askedId) {
        String chosen = u.giveaways.get(kind);
        String target = askedId != null ? askedId : chosen;
        int count = 0;
        long sum = 0;
        for (Store.Donation d : store.donations()) {
            if (d.phone().equals(u.phone) && d.kind().equals(kind) && d.charityId().equals(target)) {
                count++;
                sum += d.amountRial();
            }
        }
        String[] c = chosen == null ? null : charity(chosen);
        return obj("hasDonated", chosen != null, "shopCharityId", chosen,
                "icon", c == null ? null : picture(call, c[1], c[4]), "title", c == null ? null : c[1],
                "sumOfGiveawayToRequestedCharity", obj("count", count, "sum", sum),
                "isThisRequestedCharity", chosen != null && chosen.equals(askedId));
    }

    /** Starts (POST) or changes (PUT, by id) a recurrent donation: priceRial every period days. */
    private static Object saveRecurrent(Store store, StubServer.Call call, boolean edit) {
        // The app's edit form names the donation it changes in charityId (the donation's id).
        String editId = edit ? (call.get("id") != null ? call.get("id") : call.require("charityId")) : null;
        String[] c = edit ? null : charity(call.require("charityId"));
        int period = call.intParam("period", 0);
        if (period != 1 && period != 7 && period != 30) throw new StubServer.ApiError(400, "badPeriod", "period is 1, 7 or 30 days");
        long price = Long.parseLong(Store.toLatinDigits(call.require("priceRial")));
        if (price < 10_000) throw new StubServer.ApiError(400, "badAmount", "At least 10,000 rial a time");
        boolean notifyPayment = Boolean.parseBoolean(call.get("notifyOnPayment"));
        boolean notifyLow = Boolean.parseBoolean(call.get("notifyOnLowCredit"));
        Store.User u = call.user;
        synchronized (store) {
            Map<String, Object> r = null;
            if (edit) {
                for (Map<String, Object> x : u.recurrentDonations) if (x.get("id").equals(editId)) r = x;
                if (r == null) throw new StubServer.ApiError(404, "recurrentNotFound", "No recurrent payment " + editId);
                c = charity((String) r.get("charityId"));
            } else {
                for (Map<String, Object> x : u.recurrentDonations) {
                    if (x.get("charityId").equals(c[0])) throw new StubServer.ApiError(400, "recurrentExists", "You already give to " + c[1] + " regularly");
                }
                long now = store.now();
                r = obj("id", store.newIdentifier(), "startedAt", now, "nextAt", now, "finishAt", now + 365L * 86_400_000L);
                u.recurrentDonations.add(r);
            }
            r.put("charityId", c[0]);
            r.put("period", period);
            r.put("priceRial", price);
            r.put("notifyOnPayment", notifyPayment);
            r.put("notifyOnLowCredit", notifyLow);
            runSchedules(store, u);
        }
        return obj("success", true, "info", (edit ? "Changed: " : "Started: ") + price + " rial to " + c[1] + " every " + period + " day(s)");
    }

    /** ProfitDonationResponse.CharityRecurrentPayment of a stored one, with its last payment. */
    private static Map<String, Object> recurrentView(Store store, Store.User u, Map<String, Object> r) {
        String[] c = charity((String) r.get("charityId"));
        Map<String, Object> last = null;
        if (r.get("lastPurchase") != null) {
            last = PaymentRoutes.transaction(store.purchase((String) r.get("lastPurchase")));
            last.put("detail", obj("title", c[1]));
        }
        return obj("id", r.get("id"), "period", r.get("period"), "finishAt", r.get("finishAt"), "priceRial", r.get("priceRial"),
                "notifyOnPayment", r.get("notifyOnPayment"), "notifyOnLowCredit", r.get("notifyOnLowCredit"), "transaction", last);
    }

    /** Pays the recurrent donations that are due, from the wallet, while it has enough credit. */
    static void runSchedules(Store store, Store.User u) {
        synchronized (store) {
            long now = store.now();
            for (Map<String, Object> r : u.recurrentDonations) {
                long next = (long) r.get("nextAt");
                long price = (long) r.get("priceRial");
                String[] c = charity((String) r.get("charityId"));
                while (next <= now && next <= (long) r.get("finishAt")) {
                    if (u.credit < price) {
                        if ((boolean) r.get("notifyOnLowCredit") && !Boolean.TRUE.equals(r.get("warned"))) {
                            store.addMessage(u, "Recurrent donation", "Not enough credit for " + price + " rial to " + c[1], true);
                            r.put("warned", true);
                        }
                        break;
                    }
                    Store.Purchase p = store.newPurchase(u, price, "charity", null, "کمک دوره‌ای به " + c[1],
                            obj("charityType", 1, "charityId", c[0], "charityName", c[1]));
                    PaymentRoutes.settle(store, u, p, true);
                    r.put("lastPurchase", p.identifier);
                    r.put("warned", false);
                    next += (int) r.get("period") * 86_400_000L;
                }
                r.put("nextAt", next);
            }
        }
    }
}
