// Part of a stand-in for the app's REST server, for local runs and tests: banners, markups, invites.
package stubs.server;

import static stubs.server.Json.list;
import static stubs.server.Json.obj;
import static stubs.server.Json.ok;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * services/elements, services/markup, services/inAppMessaging, user/DetailedMyReferIds,
 * user/invitees, user/preregisterFriends, user/latestInvitees(Count), shop/showcase, shop/carts,
 * files/banner.png: banners, texts and lists computed from the user's
 * state and the server's profit rules.
 */
final class ContentRoutes {

    /** Links of this form open a screen of the app, named by the last path segment. */
    static final String LINKS = "https://links.example/";

    private ContentRoutes() {
    }

    static void register(StubServer server, Store store) {
        // The banners and slides of a home section, optionally only those of one type
        // (slider, banner, icon, logo). An unknown section has none.
        server.guarded("GET", "services/elements/{section}", call -> {
            String host = call.headers.getOrDefault("host", "127.0.0.1:" + StubServer.DEFAULT_PORT);
            List<Map<String, Object>> elements = elements(store, call.user, call.require("section"), host);
            String type = call.get("type");
            if (type != null) elements.removeIf(e -> !type.equals(e.get("type")));
            return ok(obj("elements", elements));
        });

        // The shop's home rows for a product type (shop, brand, charity). This server sells
        // nothing, so only the profit slides of the home showcase are shown there.
        server.guarded("GET", "shop/showcase", call -> {
            String productType = call.get("productType") == null ? "shop" : call.get("productType");
            if (!List.of("shop", "brand", "charity").contains(productType)) {
                throw new StubServer.ApiError(400, "badProductType", "Unknown productType " + productType);
            }
            String host = call.headers.getOrDefault("host", "127.0.0.1:" + StubServer.DEFAULT_PORT);
            List<Map<String, Object>> slides = elements(store, call.user, "showcase", host);
            List<Object> rows = new ArrayList<>();
            if (productType.equals("shop") && !slides.isEmpty()) {
                rows.add(obj("type", "slider", "hasMore", false, "numberInView", String.valueOf(slides.size()),
                        "elementItems", slides));
            }
            return ok(obj("showcaseItems", rows));
        });

        // The user's shopping carts. This server sells nothing, so they are always empty.
        server.guarded("GET", "shop/carts", call -> {
            Map<String, Object> zero = obj("priceRial", 0, "discountRial", 0, "preDiscountPrice", 0,
                    "totalProfit", 0, "packsCount", 0);
            Map<String, Object> preInvoice = obj("shippingCost", 0, "cartIds", list(), "canBePayed", false);
            preInvoice.putAll(zero);
            Map<String, Object> allPacks = obj("userProfit", 0);
            allPacks.putAll(zero);
            return ok(obj("cartsCount", 0, "carts", list(), "preInvoice", preInvoice, "allPacks", allPacks));
        });

        // The picture of a banner: its text on a colored card, drawn on request.
        server.open("GET", "files/banner.png", call -> new StubServer.Binary("image/png",
                picture(call.get("text") == null ? "" : call.get("text"),
                        call.get("color") == null ? "1565C0" : call.get("color"))));

        // A help page: "profit_<category>" pages are written from the profit rules.
        server.guarded("GET", "services/markup/{key}", call -> {
            String key = call.require("key");
            List<Object> items = markup(key, UserRoutes.roleIndex(call.user));
            if (items == null) throw new StubServer.ApiError(404, "markupNotFound", "No markup named " + key);
            return ok(obj("markups", items));
        });

        // Notices for this user: a missing password, unread messages.
        server.guarded("GET", "services/inAppMessaging/general", call -> {
            List<Object> notices = new ArrayList<>();
            Store.User u = call.user;
            synchronized (store) {
                if (u.passwordHash == null) {
                    notices.add(notice("setPassword-" + u.id, "Set a password",
                            "Set a password to sign in without a code", null));
                }
                long unread = u.messages.stream().filter(m -> !m.read()[0]).count();
                if (unread > 0) {
                    notices.add(notice("unread-" + unread, "Messages",
                            "You have " + unread + " unread message(s)", null));
                }
            }
            return ok(obj("inAppMessages", notices));
        });

        server.guarded("GET", "user/DetailedMyReferIds", call -> {
            int max = UserRoutes.roleMaxReferIds(call.user);
            return ok(obj(
                    "referIds", list(obj("referralLink", LINKS + "invite?referId=" + call.user.id, "id", call.user.id)),
                    "referIdsCountInfo", obj("maxReferIds", max, "referIdsCount", 1)));
        });

        // The user's refer ids with the invitees each brought (this server never deletes refer ids).
        server.guarded("GET", "user/invitees", call -> {
            Store.User u = call.user;
            return ok(obj("invitees", list(obj("referId", u.id, "referalLink", LINKS + "invite?referId=" + u.id,
                    "directInviteesCount", u.invitees.size(), "inviteesCount", UserRoutes.allInvitees(store, u))),
                    "inviteesForDeletedReferIds", list()));
        });

        // Friends who joined with the user's refer id, against the quota of the user's role.
        server.guarded("GET", "user/preregisterFriends", call -> {
            Store.User u = call.user;
            List<Object> friends = new ArrayList<>();
            synchronized (store) {
                for (String phone : u.invitees) friends.add(obj("phoneNumber", phone, "referralId", u.id, "registered", true));
            }
            int quota = 10 * UserRoutes.roleMaxReferIds(u);
            return ok(obj("quota", quota, "remainedQuota", Math.max(0, quota - friends.size()),
                    "items", friends.size(), "registered", friends.size(), "friends", friends));
        });

        // Invitees who joined in the last period: type weekly (7 days) or monthly (30), period
        // counting back from the current one (0).
        server.guarded("GET", "user/latestInviteesCount", call -> {
            long days = "monthly".equals(call.get("type")) ? 30 : 7;
            int period = call.intParam("period", 0);
            long to = store.now() - period * days * 86_400_000L;
            long from = to - days * 86_400_000L;
            int number = 0;
            synchronized (store) {
                for (String phone : call.user.invitees) {
                    long at = store.user(phone).registeredAt;
                    if (at > from && at <= to) number++;
                }
            }
            return obj("success", true, "data", obj("number", number));
        });

        // The newest invitees, page by page (number per page, 3 unless given).
        server.guarded("GET", "user/latestInvitees", call -> {
            int number = call.intParam("number", 3);
            int page = call.intParam("page", 1);
            List<Object> people = new ArrayList<>();
            synchronized (store) {
                List<String> invitees = call.user.invitees;
                for (int i = invitees.size() - 1 - (page - 1) * number; i >= 0 && people.size() < number; i--) {
                    Store.User invitee = store.user(invitees.get(i));
                    people.add(obj("phone", invitee.phone, "joinedAt", String.valueOf(invitee.registeredAt),
                            "referrerId", invitee.referrer, "inviteesCount", invitee.invitees.size()));
                }
            }
            return obj("success", true, "data", people);
        });
    }

    /**
     * Element of the app (id, title, type, picture {url, placeholder}, link, markupKey, isVideo):
     * its picture is the title on a colored card, its placeholder the bare card.
     */
    private static Map<String, Object> element(String id, String type, String title, String color,
                                               String markupKey, String link, String host) {
        String card = "http://" + host + "/api/files/banner.png?color=" + color;
        return obj("id", id, "type", type, "title", title,
                "picture", obj("url", card + "&text=" + URLEncoder.encode(title, StandardCharsets.UTF_8),
                        "placeholder", card),
                "link", link, "markupKey", markupKey, "isVideo", false, "isVideoPreview", false);
    }

    private static List<Map<String, Object>> elements(Store store, Store.User u, String section, String host) {
        List<Map<String, Object>> list = new ArrayList<>();
        int role = UserRoutes.roleIndex(u);
        synchronized (store) {
            switch (section) {
                case "showcase" -> {
                    // One slide per category that earns, best share first.
                    List<Map<String, Object>> rules = new ArrayList<>();
                    for (String category : UserRoutes.profitCategories()) {
                        Map<String, Object> rule = UserRoutes.profitRule(category, role);
                        if ((boolean) rule.get("hasProfit")) rules.add(obj("category", category, "rule", rule));
                    }
                    rules.sort(Comparator.comparingDouble(r -> -percent(r.get("rule"))));
                    for (Map<String, Object> r : rules) {
                        String category = (String) r.get("category");
                        list.add(element("slide-" + category, "slider",
                                percent(r.get("rule")) + "% back on " + category, "00897B",
                                "profit_" + category, screenLink(category), host));
                    }
                }
                case "mainShowcase" -> list.add(element("balance", "banner",
                        "Wallet: " + u.credit + " rial, profit: " + u.allTimeProfit + " rial", "1565C0",
                        null, null, host));
                case "earnIncomeInviteIds" -> list.add(element("referId", "banner",
                        "Your refer id is " + u.id + ": share it to earn " + UserRoutes.REFERRAL_PERCENT + "%",
                        "6A1B9A", null, LINKS + "invite?referId=" + u.id, host));
                case "earnIncomeInviteFriends" -> list.add(element("invitees", "banner",
                        u.invitees.size() + " friend(s) joined with your refer id", "EF6C00",
                        null, LINKS + "invite", host));
                case "earnIncomeMyIncome" -> list.add(element("income", "banner",
                        "All-time profit: " + u.allTimeProfit + " rial", "2E7D32", null, null, host));
                default -> {
                }
            }
        }
        return list;
    }

    /** The app's own link to the screen of a profit category (app/deeplink/DeepLinkRouter.kt). */
    private static String screenLink(String category) {
        return switch (category) {
            case "topUpDirect", "topUpPin" -> LINKS + "mobileCharge";
            case "internet" -> LINKS + "internetPackage";
            case "bill" -> LINKS + "bill";
            case "flightCharter", "flightSystem" -> LINKS + "flight";
            case "charity" -> LINKS + "baseCharity";
            default -> null;
        };
    }

    @SuppressWarnings("unchecked")
    private static float percent(Object rule) {
        return (float) ((Map<String, Object>) ((Map<String, Object>) rule).get("profit")).get("profitPercentage");
    }

    private static byte[] picture(String text, String color) {
        BufferedImage image = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Color background;
        try {
            background = new Color(Integer.parseInt(color.replace("#", ""), 16));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "badParameter", "color must be hex RGB");
        }
        g.setColor(background);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        int width = g.getFontMetrics().stringWidth(text);
        g.drawString(text, Math.max(16, (image.getWidth() - width) / 2), image.getHeight() / 2 + 10);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static Map<String, Object> notice(String id, String title, String text, String url) {
        return obj("id", id, "section", "general", "type", "banner", "title", title, "text", text,
                "color", "#1565C0", "url", url, "enabled", true);
    }

    /** The markup items of a page, or null for an unknown key. */
    private static List<Object> markup(String key, int roleIndex) {
        if (key.startsWith("profit_")) {
            Map<String, Object> rule = UserRoutes.profitRule(key.substring("profit_".length()), roleIndex);
            if (rule == null) return null;
            @SuppressWarnings("unchecked")
            Map<String, Object> profit = (Map<String, Object>) rule.get("profit");
            return list(
                    obj("type", "heading1", "heading1", obj("text", "Your profit", "color", "#212121")),
                    obj("type", "normalText", "normalText", obj("text",
                            "You get " + profit.get("profitPercentage") + "% back: " + profit.get("profitRial")
                                    + " rial on every " + profit.get("baseRial") + " rial you pay.", "color", "#424242")),
                    obj("type", "bullet", "bullet", obj("texts", list(
                            "Profit is added to your wallet after payment",
                            "Invite friends to reach a higher role and a bigger share"), "color", "#424242")));
        }
        return null;
    }
}
