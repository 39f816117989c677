// Part of a stand-in for the app's REST server, for local runs and tests: the shop.
package stubs.server;

import static stubs.server.Json.list;
import static stubs.server.Json.obj;
import static stubs.server.Json.ok;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small shop: a few stores, categories and products with limited stock. shop/showcase rows,
 * shop/products, shop/basedOnTag, shop/stores, shop/categories, the user's carts (one per store,
 * shop/carts GET/PUT/DELETE) and their payment (transaction/shop/carts). Stock goes down when
 * a cart is paid.
 */
final class ShopRoutes {

    /** id, title, category id, description, color. */
    static final String[][] STORES = {
            {"ketabsara", "کتاب‌سرا", "books", "کتاب و لوازم‌التحریر", "5D4037"},
            {"digikala", "دیجی‌خانه", "electronics", "کالای دیجیتال", "1565C0"},
            {"sabzi", "سبزی‌بار", "groceries", "خواربار و میوه", "2E7D32"},
    };
    static final String[][] CATEGORIES = {{"books", "کتاب"}, {"electronics", "کالای دیجیتال"}, {"groceries", "خواربار"}};
    /** id, store id, title, price rial, discount percent, stock. */
    static final Object[][] PRODUCTS = {
            {"p-book-1", "ketabsara", "کتاب شازده کوچولو", 1_200_000L, 10, 20},
            {"p-book-2", "ketabsara", "دفتر ۱۰۰ برگ", 450_000L, 0, 50},
            {"p-book-3", "ketabsara", "مداد رنگی ۲۴ رنگ", 2_300_000L, 15, 8},
            {"p-dig-1", "digikala", "هندزفری بلوتوث", 9_800_000L, 5, 5},
            {"p-dig-2", "digikala", "شارژر ۲۰ وات", 4_500_000L, 0, 12},
            {"p-dig-3", "digikala", "کابل USB-C", 1_500_000L, 20, 30},
            {"p-food-1", "sabzi", "برنج ایرانی ۵ کیلو", 18_000_000L, 0, 10},
            {"p-food-2", "sabzi", "زعفران یک مثقال", 12_000_000L, 8, 6},
            {"p-food-3", "sabzi", "خرما مضافتی", 3_200_000L, 0, 25},
    };
    static final long SHIPPING_RIAL = 350_000L;
    /** The special fields a buyer fills in before a product goes to the cart: product id, its text fields' titles. */
    static final Map<String, List<String>> SPECIAL_FIELDS = Map.of("p-book-2", List.of("نام روی جلد"));
    /** A store's terms of service (title, description): the store page's terms button shows them. */
    static final Map<String, List<String[]>> TERMS = Map.of("ketabsara", List.<String[]>of(
            new String[] {"مرجوعی", "کالای سالم تا هفت روز پس از تحویل پس گرفته می‌شود."}));
    /** A product's specifications (title, value); the product page lists the first eight. */
    static final Map<String, List<String[]>> SPECIFICATIONS = Map.of("p-dig-1", List.of(
            new String[]{"نسخه بلوتوث", "5.3"}, new String[]{"برد", "۱۰ متر"}, new String[]{"باتری", "۴۰۰ میلی‌آمپر"},
            new String[]{"زمان شارژ", "۱.۵ ساعت"}, new String[]{"پخش موسیقی", "۸ ساعت"}, new String[]{"وزن", "۴۵ گرم"},
            new String[]{"رنگ", "مشکی"}, new String[]{"ضد آب", "IPX4"}, new String[]{"گارانتی", "۱۸ ماه"}));
    /** Sub categories: id, title, category id, the ids of the products they hold. */
    static final Object[][] SUBCATEGORIES = {
            {"books-novels", "رمان", "books", List.of("p-book-1")},
            {"books-stationery", "لوازم‌التحریر", "books", List.of("p-book-2", "p-book-3")},
    };

    private ShopRoutes() {
    }

    static void register(StubServer server, Store store) {
        // Products of a store (type shopId), a category (categoryId) or all (noIdId), paged.
        server.guarded("GET", "shop/products", call -> {
            String type = call.get("type") == null ? "noIdId" : call.get("type");
            String id = call.get("id");
            int page = Math.max(0, call.intParam("page", 0));
            int size = Math.max(1, call.intParam("pageSize", 20));
            if ("charity".equals(call.get("productType"))) return obj("success", true, "data", list());   // charities sell nothing
            List<Object> found = new ArrayList<>();
            for (Object[] p : PRODUCTS) {
                String[] s = store((String) p[1]);
                boolean match = switch (type) {
                    case "shopId" -> s[0].equals(id);
                    case "categoryId" -> s[2].equals(id);
                    case "subCategoryId" -> inSubCategory(id, (String) p[0]);
                    default -> true;
                };
                if (match) found.add(product(store, call, p));
            }
            return obj("success", true, "data", page(found, page, size));
        });

        // Tagged lists: componentType product or shop; tag "discount" keeps discounted products,
        // "new" the newest; categoryId narrows; sort priceAsc / priceDesc.
        server.guarded("GET", "shop/basedOnTag", call -> {
            if ("charity".equals(call.get("productType"))) return CharityRoutes.basedOnTag(store, call);
            String component = call.get("componentType") == null ? "product" : call.get("componentType");
            String tag = call.get("tag") == null ? "" : call.get("tag");
            String category = call.get("categoryId");
            int page = Math.max(0, call.intParam("page", 0));
            int size = Math.max(1, call.intParam("numberInPage", 20));
            if (component.equals("shop")) {
                List<Object> stores = new ArrayList<>();
                for (String[] s : STORES) if (category == null || category.isBlank() || s[2].equals(category)) stores.add(storeJson(store, call, s));
                return obj("success", true, "data", page(stores, page, size));
            }
            List<Object[]> rows = new ArrayList<>();
            for (Object[] p : PRODUCTS) {
                if (category != null && !category.isBlank() && !store((String) p[1])[2].equals(category)) continue;
                if (tag.equals("discount") && (int) p[4] == 0) continue;
                rows.add(p);
            }
            if (tag.equals("new")) java.util.Collections.reverse(rows);
            String sort = call.get("sort") == null ? "" : call.get("sort");
            if (sort.equals("priceAsc")) rows.sort((a, b) -> Long.compare(finalPrice(a), finalPrice(b)));
            if (sort.equals("priceDesc")) rows.sort((a, b) -> Long.compare(finalPrice(b), finalPrice(a)));
            List<Object> products = new ArrayList<>();
            for (Object[] p : rows) products.add(product(store, call, p));
            return obj("success", true, "data", page(products, page, size));
        });

        server.guarded("GET", "shop/stores", call -> {
            List<Object> stores = new ArrayList<>();
            for (String[] s : STORES) stores.add(storeJson(store, call, s));
            return obj("success", true, "data", page(stores, Math.max(0, call.intParam("page", 0)), Math.max(1, call.intParam("pageSize", 20))));
        });

        server.guarded("GET", "shop/categories", call -> {
            List<Object> categories = new ArrayList<>();
            for (int i = 0; i < CATEGORIES.length; i++) categories.add(category(call, CATEGORIES[i], i));
            return obj("success", true, "data", page(categories, Math.max(0, call.intParam("page", 0)), Math.max(1, call.intParam("pageSize", 20))));
        });

        server.guarded("GET", "shop/sortConfig", call -> obj("success", true, "data", list(
                obj("key", "newest", "persian", "جدیدترین"), obj("key", "priceAsc", "persian", "ارزان‌ترین"),
                obj("key", "priceDesc", "persian", "گران‌ترین"))));

        server.guarded("GET", "shop/wishlist", call -> {
            List<Object> products = new ArrayList<>();
            synchronized (store) {
                for (String id : call.user.wishlist) products.add(product(store, call, productRow(id)));
            }
            return obj("success", true, "data", products);
        });

        // Toggles a product (type product, id) on the wish list.
        server.guarded("POST", "shop/wishlist", call -> {
            String id = productRow(call.require("id"))[0].toString();
            boolean now;
            synchronized (store) {
                now = !call.user.wishlist.remove(id);
                if (now) call.user.wishlist.add(0, id);
            }
            return obj("success", true, "data", obj("id", id, "isFavorite", now));
        });

        // Products whose title, store or category holds q, paged (page from 0); remembered as a recent search.
        server.guarded("GET", "shop/search", call -> {
            String q = call.get("q") == null ? "" : call.get("q").trim();
            int page = Math.max(0, call.intParam("page", 0));
            int size = Math.max(1, call.intParam("numberInPage", 10));
            if ("charity".equals(call.get("productType"))) return obj("success", true, "data", list());
            List<Object> found = new ArrayList<>();
            for (Object[] p : PRODUCTS) if (matches(p, q)) found.add(product(store, call, p));
            if (!q.isEmpty()) {
                synchronized (store) {
                    call.user.searches.remove(q);
                    call.user.searches.add(0, q);
                    if (call.user.searches.size() > 10) call.user.searches.remove(10);
                }
            }
            return obj("success", true, "data", page(found, page, size));
        });

        // Suggestions for q: the user's latest searches, stores, products and categories that match (none for an empty q).
        server.guarded("GET", "shop/autoComplete", call -> {
            String q = call.get("q") == null ? "" : call.get("q").trim();
            List<Object> shops = new ArrayList<>();
            for (String[] s : STORES) if (!q.isEmpty() && (s[1].contains(q) || s[3].contains(q))) shops.add(storeJson(store, call, s));
            List<Object> products = new ArrayList<>();
            for (Object[] p : PRODUCTS) if (!q.isEmpty() && matches(p, q) && products.size() < 5) products.add(product(store, call, p));
            List<Object> categories = new ArrayList<>();
            for (int i = 0; i < CATEGORIES.length; i++) if (!q.isEmpty() && CATEGORIES[i][1].contains(q)) categories.add(category(call, CATEGORIES[i], i));
            List<Object> latest;
            synchronized (store) {
                latest = new ArrayList<>(call.user.searches);
            }
            return obj("success", true, "data", obj("userLatestSearches", latest, "shops", shops, "products", products,
                    "categories", categories));
        });

        server.guarded("GET", "user/addresses", call -> addresses(store, call.user));

        // Adds (POST) or changes (PATCH, by addressId) a delivery address (JSON Address).
        server.guarded("POST", "user/addresses", call -> saveAddress(store, call, false));
        server.guarded("PATCH", "user/addresses", call -> saveAddress(store, call, true));

        server.guarded("DELETE", "user/addresses", call -> {
            String id = call.require("addressId");
            synchronized (store) {
                if (!call.user.addresses.removeIf(a -> a.get("addressId").equals(id))) {
                    throw new StubServer.ApiError(404, "addressNotFound", "No address " + id);
                }
            }
            return addresses(store, call.user);
        });

        // A category's stores (and sub-categories: none here).
        server.guarded("GET", "shop/category/{categoryId}", call -> {
            String id = call.require("categoryId");
            boolean known = false;
            for (String[] k : CATEGORIES) known |= k[0].equals(id);
            if (!known) throw new StubServer.ApiError(404, "categoryNotFound", "No category " + id);
            List<Object> stores = new ArrayList<>();
            for (String[] s : STORES) if (s[2].equals(id)) stores.add(storeJson(store, call, s));
            return ok(obj("stores", stores, "subCategories", subCategories(id)));
        });

        // Orders: without cartId, the paid orders grouped by state (processing for a day, then
        // sent, delivered after three days); with cartId, that order in detail.
        server.guarded("GET", "shop/transactions/carts", call -> {
            List<Map<String, Object>> orders = orders(store, call);
            String cartId = call.get("cartId");
            if (cartId == null) {
                List<Object> states = new ArrayList<>();
                String[][] kinds = {{"processing", "در حال آماده‌سازی", "#F9A825"}, {"sent", "ارسال شده", "#1E88E5"},
                        {"delivered", "تحویل شده", "#43A047"}};
                for (int i = 0; i < kinds.length; i++) {
                    List<Object> items = new ArrayList<>();
                    for (Map<String, Object> o : orders) if (o.get("state").equals(kinds[i][0])) items.add(o.get("summary"));
                    states.add(obj("backgroundColor", kinds[i][2], "cartTransactions", items, "name", kinds[i][0], "count", items.size(),
                            "nameFa", kinds[i][1], "iconUrl", "", "priority", i));
                }
                return ok(obj("purchaseStates", states));
            }
            for (Map<String, Object> o : orders) if (o.get("cartId").equals(cartId)) return ok(o.get("details"));
            throw new StubServer.ApiError(404, "orderNotFound", "No order " + cartId);
        });

        server.guarded("GET", "shop/carts", call -> carts(store, call));

        // Adds one of a product to its store's cart (isIncremented) or takes one out.
        server.guarded("PUT", "shop/carts", call -> {
            Object[] p = productRow(call.require("productId"));
            boolean up = !"false".equals(call.get("isIncremented"));
            synchronized (store) {
                Map<String, Integer> cart = call.user.shopCart;
                int now = cart.getOrDefault((String) p[0], 0);
                if (up) {
                    if (now + 1 > remained(store, p)) throw new StubServer.ApiError(400, "outOfStock", p[2] + " is out of stock");
                    cart.put((String) p[0], now + 1);
                } else if (now <= 1) {
                    cart.remove((String) p[0]);
                } else {
                    cart.put((String) p[0], now - 1);
                }
                // the special fields the buyer filled in for it (SpecialFieldFragment sends them with the product)
                Object fields = call.json == null ? null : CarRoutes.plain(call.json).get("specialFields");
                if (up && fields instanceof List<?> l && !l.isEmpty()) call.user.shopCartFields.put((String) p[0], fields);
                if (!cart.containsKey((String) p[0])) call.user.shopCartFields.remove((String) p[0]);
            }
            return carts(store, call);
        });

        // Removes a store's cart (type cart, deleteId = cartId) or a product (type item).
        server.guarded("DELETE", "shop/carts", call -> {
            String type = call.require("type");
            String id = call.require("deleteId");
            synchronized (store) {
                Map<String, Integer> cart = call.user.shopCart;
                boolean removed = type.equals("item") ? cart.remove(id) != null
                        : cart.keySet().removeIf(pid -> cartId(call.user, (String) productRow(pid)[1]).equals(id));
                if (!removed) throw new StubServer.ApiError(404, "cartNotFound", "Nothing to remove for " + id);
                call.user.shopCartFields.keySet().retainAll(cart.keySet());
            }
            return carts(store, call);
        });

        // Pays the named carts: their products plus shipping per store.
        server.guarded("POST", "transaction/shop/carts", call -> {
            if (call.json == null || !call.json.has("cartIds") || !call.json.get("cartIds").isJsonArray()) {
                throw new StubServer.ApiError(400, "missingParameter", "Missing parameter: cartIds");
            }
            List<String> ids = new ArrayList<>();
            call.json.getAsJsonArray("cartIds").forEach(e -> ids.add(e.getAsString()));
            Map<String, Object> items = new LinkedHashMap<>();
            Map<String, Object> fields = new LinkedHashMap<>();
            long sum = 0;
            synchronized (store) {
                for (String[] s : STORES) {
                    if (!ids.contains(cartId(call.user, s[0]))) continue;
                    boolean any = false;
                    for (Object[] p : PRODUCTS) {
                        int q = call.user.shopCart.getOrDefault((String) p[0], 0);
                        if (q == 0 || !p[1].equals(s[0])) continue;
                        if (q > remained(store, p)) throw new StubServer.ApiError(400, "outOfStock", p[2] + " is out of stock");
                        items.put((String) p[0], q);
                        if (call.user.shopCartFields.get((String) p[0]) != null) fields.put((String) p[0], call.user.shopCartFields.get((String) p[0]));
                        sum += finalPrice(p) * q;
                        any = true;
                    }
                    if (any) sum += SHIPPING_RIAL;
                }
            }
            if (items.isEmpty()) throw new StubServer.ApiError(400, "cartEmpty", "These carts are empty");
            Store.Purchase p = store.newPurchase(call.user, sum, "shopping", null, "خرید از فروشگاه (" + items.size() + " کالا)",
                    obj("cartIds", ids, "items", items, "specialFields", fields, "delivery", CheckoutRoutes.EXTRA_INFO.get(call.user.phone)));
            return PaymentRoutes.options(store, call, p, true);
        });
    }

    /** The shop's showcase rows: the categories, discounted products, all products, the stores. */
    static List<Object> showcase(Store store, StubServer.Call call) {
        List<Object> categories = new ArrayList<>();
        for (int i = 0; i < CATEGORIES.length; i++) categories.add(category(call, CATEGORIES[i], i));
        List<Object> discounted = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        for (Object[] p : PRODUCTS) {
            if ((int) p[4] > 0) discounted.add(product(store, call, p));
            all.add(product(store, call, p));
        }
        List<Object> stores = new ArrayList<>();
        for (String[] s : STORES) stores.add(storeJson(store, call, s));
        Map<String, Object> tag = obj("persian", "تخفیف‌دار", "primaryColor", "#E53935", "primaryDarkColor", "#B71C1C");
        return list(
                obj("type", "category", "hasMore", false, "numberInView", String.valueOf(categories.size()), "categoryItems", categories),
                obj("type", "product", "showType", "slider", "query", "discount", "hasMore", true, "tag", tag,
                        "numberInView", "2", "productItems", discounted),
                obj("type", "product", "showType", "row", "query", "new", "hasMore", true,
                        "tag", obj("persian", "همه کالاها", "primaryColor", "#00897B", "primaryDarkColor", "#00695C"),
                        "numberInView", "2", "productItems", all),
                obj("type", "shop", "hasMore", false, "numberInView", "3", "query", "componentType=shop",
                        "tag", obj("persian", "فروشگاه‌ها", "primaryColor", "#3949AB", "primaryDarkColor", "#283593"), "shopItems", stores));
    }

    private static Map<String, Object> addresses(Store store, Store.User u) {
        synchronized (store) {
            return ok(obj("addresses", new ArrayList<>(u.addresses)));
        }
    }

    private static Object saveAddress(Store store, StubServer.Call call, boolean edit) {
        String text = call.get("postalAddress") != null ? call.require("postalAddress") : call.require("address");
        String postal = Store.toLatinDigits(call.require("postalCode"));
        if (!postal.matches("\\d{10}")) throw new StubServer.ApiError(400, "invalidPostalCode", "A postal code has 10 digits");
        Store.User u = call.user;
        synchronized (store) {
            Map<String, Object> old = null;
            if (edit) {
                String id = call.get("addressId") != null ? call.get("addressId") : call.require("id");
                for (Map<String, Object> a : u.addresses) if (a.get("addressId").equals(id)) old = a;
                if (old == null) throw new StubServer.ApiError(404, "addressNotFound", "No address " + id);
            }
            String id = old != null ? (String) old.get("addressId") : store.newIdentifier();
            Map<String, Object> a = obj("addressId", id, "id", id, "title", call.get("title") == null ? "" : call.get("title"),
                    "province", call.json != null && call.json.has("province") && call.json.get("province").isJsonObject()
                            ? CarRoutes.plain(call.json.getAsJsonObject("province")) : null,
                    "city", call.json != null && call.json.has("city") && call.json.get("city").isJsonObject()
                            ? CarRoutes.plain(call.json.getAsJsonObject("city")) : null,
                    "address", text, "postalAddress", text, "postalCode", postal);
            if (old != null) u.addresses.set(u.addresses.indexOf(old), a);
            else u.addresses.add(a);
        }
        return addresses(store, u);
    }

    /** The user's paid orders, one per store of each paid cart purchase: cartId, state, summary, details. */
    private static List<Map<String, Object>> orders(Store store, StubServer.Call call) {
        List<Map<String, Object>> orders = new ArrayList<>();
        Store.User u = call.user;
        synchronized (store) {
            for (Store.Purchase p : store.purchasesOf(u)) {
                if (!p.paid || !p.kind.equals("shopping") || !(p.info.get("items") instanceof Map<?, ?> bought)) continue;
                // the receiver and address given at checkout (shop/cart/extraInfoForAllCarts); an order
                // paid without them: the user's first address and profile name
                Map<?, ?> sent = p.info.get("delivery") instanceof Map<?, ?> d ? d : Map.of();
                Map<?, ?> address = sent.get("address") instanceof Map<?, ?> a ? a : u.addresses.isEmpty() ? null : u.addresses.get(0);
                Map<?, ?> fields = p.info.get("specialFields") instanceof Map<?, ?> f ? f : Map.of();
                long days = (store.now() - p.paidAt) / 86_400_000L;
                String state = days < 1 ? "processing" : days < 3 ? "sent" : "delivered";
                String[] persian = {"در حال آماده‌سازی", "ارسال شده", "تحویل شده"};
                int si = days < 1 ? 0 : days < 3 ? 1 : 2;
                for (String[] s : STORES) {
                    List<Object> items = new ArrayList<>();
                    long base = 0;
                    long paid = 0;
                    int count = 0;
                    for (Object[] row : PRODUCTS) {
                        if (!row[1].equals(s[0]) || !(bought.get(row[0]) instanceof Integer q)) continue;
                        items.add(obj("productId", row[0], "productTitle", row[2], "productQuantity", q, "productBasePrice", row[3],
                                "totalItemPriceRial", (long) row[3] * q, "totalItemPriceRialWithDiscount", finalPrice(row) * q,
                                "shopTitle", s[1], "productIcon", picture(call, (String) row[2], s[4]), "productDiscountPercent", row[4],
                                "specialFields", fields.get(row[0])));
                        base += (long) row[3] * q;
                        paid += finalPrice(row) * q;
                        count += q;
                    }
                    if (items.isEmpty()) continue;
                    String cartId = "order-" + p.identifier + "-" + s[0];
                    String tracking = String.valueOf(Math.abs(cartId.hashCode()));
                    Map<String, Object> summary = obj("quantity", count, "cartId", cartId, "shopTitle", s[1], "issuedAt", p.paidAt,
                            "trackingNumber", tracking, "orderId", cartId, "totalPayedPriceRial", paid + SHIPPING_RIAL);
                    Map<String, Object> details = obj(
                            "deliveryInfo", obj("address", address == null ? null : obj("postalAddress", address.get("address"),
                                    "province", address.get("province") instanceof Map<?, ?> pr ? obj("name", pr.get("nameEn"), "nameFa", pr.get("nameFa")) : null,
                                    "city", address.get("city") instanceof Map<?, ?> c ? obj("name", c.get("nameEn"), "nameFa", c.get("nameFa")) : null,
                                    "postalCode", address.get("postalCode"), "title", address.get("title")),
                                    "userPhone", sent.get("phone") != null ? sent.get("phone") : u.phone, "userName", sent.get("name") != null ? sent.get("name")
                                            : ((u.name == null ? "" : u.name) + " " + (u.lastName == null ? "" : u.lastName)).trim()),
                            "orderInfo", obj("packDeliveryTrackingNumber", si > 0 ? tracking : "", "shippingCost", SHIPPING_RIAL,
                                    "shortIdentifier", tracking.substring(0, Math.min(6, tracking.length())), "issuedAt", p.paidAt),
                            "state", obj("color", si == 0 ? "#F9A825" : si == 1 ? "#1E88E5" : "#43A047", "key", state, "persian", persian[si]),
                            "paymentDetails", obj("totalDiscountRial", base - paid, "totalShippingCost", SHIPPING_RIAL,
                                    "totalPackPriceRial", base, "totalPayedPriceRial", paid + SHIPPING_RIAL),
                            "items", items,
                            "transactionInfo", obj("bankTrackingNumber", p.viaCredit ? "" : tracking, "issuedAt", p.paidAt,
                                    "trackingNumber", p.identifier, "totalPayedPriceRial", paid + SHIPPING_RIAL, "isPayed", true));
                    orders.add(obj("cartId", cartId, "state", state, "summary", summary, "details", details));
                }
            }
        }
        return orders;
    }

    /** ShopMoreInfoResponse.Data of a store (type Shop), product (Product) or category (Category). */
    static Map<String, Object> moreInfo(Store store, StubServer.Call call, String type, String id) {
        switch (type.toLowerCase()) {
            case "shop", "store" -> {
                return obj("store", storeJson(store, call, store(id)));
            }
            case "product" -> {
                return obj("product", product(store, call, productRow(id)));
            }
            case "category" -> {
                for (int i = 0; i < CATEGORIES.length; i++) if (CATEGORIES[i][0].equals(id)) return obj("category", category(call, CATEGORIES[i], i));
                throw new StubServer.ApiError(404, "categoryNotFound", "No category " + id);
            }
            default -> throw new StubServer.ApiError(400, "badType", "Unknown type " + type);
        }
    }

    /** The user's carts (ShopCartsResponse), one per store with products in it. */
    static Map<String, Object> carts(Store store, StubServer.Call call) {
        Store.User u = call.user;
        List<Object> carts = new ArrayList<>();
        List<Object> ids = new ArrayList<>();
        long price = 0;
        long discount = 0;
        int packs = 0;
        synchronized (store) {
            for (String[] s : STORES) {
                List<Object> items = new ArrayList<>();
                long base = 0;
                long off = 0;
                int count = 0;
                for (Object[] p : PRODUCTS) {
                    int q = u.shopCart.getOrDefault((String) p[0], 0);
                    if (q == 0 || !p[1].equals(s[0])) continue;
                    long unitOff = (long) p[3] - finalPrice(p);
                    items.add(obj("basePriceRial", p[3], "itemId", p[0], "quantity", q, "productId", p[0],
                            "categoryTitle", categoryTitle(s[2]), "discountPercent", p[4], "discountRial", unitOff * q,
                            "productIcon", picture(call, (String) p[2], s[4]), "totalPriceRial", finalPrice(p) * q,
                            "productTitle", p[2], "needForSpecialFields", SPECIAL_FIELDS.containsKey((String) p[0]),
                            "isSpecialFieldsFilled", !SPECIAL_FIELDS.containsKey((String) p[0]) || filled(u.shopCartFields.get((String) p[0])),
                            "specialFields", u.shopCartFields.getOrDefault((String) p[0], specialFields((String) p[0])),
                            "productType", "shop"));
                    base += (long) p[3] * q;
                    off += unitOff * q;
                    count += q;
                }
                if (items.isEmpty()) continue;
                String id = cartId(u, s[0]);
                ids.add(id);
                carts.add(obj("cartId", id, "userPhone", u.phone, "hasDelivery", true, "shippingCostRial", SHIPPING_RIAL,
                        "totalProfitRial", 0, "packPriceRial", base, "overallPackPriceRial", base - off + SHIPPING_RIAL,
                        "shopTitle", s[1], "totalDiscount", off, "shopId", s[0],
                        "state", obj("color", "#F9A825", "key", "open", "persian", "باز"), "packItems", count, "items", items,
                        "packPriceRialWithDiscount", base - off, "shortIdentifier", id.substring(id.length() - 6),
                        "availableDeliveryMethods", obj("postal", obj("amountRial", SHIPPING_RIAL, "canBeSentAsPack", true, "enabled", true,
                                "description", list("پست پیشتاز")), "hasPhysicalDelivery", true)));
                price += base - off;
                discount += off;
                packs += count;
            }
        }
        long shipping = SHIPPING_RIAL * carts.size();
        return ok(obj("cartsCount", carts.size(), "carts", carts, "extraInfoForAll", CheckoutRoutes.EXTRA_INFO.get(u.phone),
                "preInvoice", obj("priceRial", price + shipping, "discountRial", discount, "preDiscountPrice", price + discount,
                        "shippingCost", shipping, "cartIds", ids, "canBePayed", !carts.isEmpty(), "totalProfit", 0, "packsCount", packs),
                "allPacks", obj("priceRial", price, "discountRial", discount, "preDiscountPrice", price + discount,
                        "totalProfit", 0, "packsCount", packs, "userProfit", 0),
                "maxCourierDeliveryDays", "0", "maxPostalDeliveryDays", "3"));
    }

    /** Stock left: the stock less what paid purchases took. */
    static int remained(Store store, Object[] p) {
        int sold = 0;
        for (Store.Purchase x : store.allPurchases()) {
            if (x.paid && x.kind.equals("shopping") && x.info.get("items") instanceof Map<?, ?> items && items.get(p[0]) instanceof Integer q) {
                sold += q;
            }
        }
        return (int) p[5] - sold;
    }

    private static Map<String, Object> product(Store store, StubServer.Call call, Object[] p) {
        String[] s = store((String) p[1]);
        int left = remained(store, p);
        return obj("images", list(picture(call, (String) p[2], s[4])), "finite", obj("quotaNumber", left, "quota", true,
                        "remained", left, "isFinite", true),
                "hasPostalDelivery", true, "hasCourierDelivery", false, "discount", (float) (int) p[4],
                "description", p[2] + " از " + s[1], "store", storeJson(store, call, s), "relatedStore", list(storeJson(store, call, s)),
                "categoryPersian", categoryTitle(s[2]),
                "persianCategory", categoryTitle(s[2]), "priority", 0, "title", p[2], "specifications", specifications((String) p[0]), "enabled", left > 0,
                "colors", list(), "requiredFields", list(), "price", p[3], "id", p[0], "productId", p[0], "categoryId", s[2],
                "icon", picture(call, (String) p[2], s[4]), "userProfit", 0f, "canBeAddedFromShowcase", left > 0,
                "postalDeliveryPrice", (float) SHIPPING_RIAL, "isFavorite", call.user.wishlist.contains((String) p[0]), "deepId", p[0], "productType", "shop",
                "isShippingFree", false, "specialFields", specialFields((String) p[0]));
    }

    private static List<Object> specifications(String productId) {
        List<Object> list = new ArrayList<>();
        List<String[]> rows = SPECIFICATIONS.getOrDefault(productId, List.of());
        for (int i = 0; i < rows.size(); i++) list.add(obj("id", productId + "-s" + i, "key", rows.get(i)[0], "value", rows.get(i)[1]));
        return list;
    }

    /** The product's required text fields, empty as the buyer first sees them. */
    private static List<Object> specialFields(String productId) {
        List<Object> fields = new ArrayList<>();
        for (String title : SPECIAL_FIELDS.getOrDefault(productId, List.of())) {
            fields.add(obj("viewType", "text", "title", title, "hint", title, "result", list()));
        }
        return fields;
    }

    /** Whether each of the special fields sent has a value (its result). */
    private static boolean filled(Object fields) {
        if (!(fields instanceof List<?> l) || l.isEmpty()) return false;
        for (Object f : l) if (!(f instanceof Map<?, ?> m) || !(m.get("result") instanceof List<?> r) || r.isEmpty()) return false;
        return true;
    }

    private static List<Object> terms(String storeId) {
        List<Object> out = new ArrayList<>();
        for (String[] t : TERMS.getOrDefault(storeId, List.of())) out.add(obj("_id", storeId + "-" + out.size(), "title", t[0], "description", t[1]));
        return out;
    }

    private static Map<String, Object> storeJson(Store store, StubServer.Call call, String[] s) {
        int count = 0;
        for (Object[] p : PRODUCTS) if (p[1].equals(s[0])) count++;
        return obj("icon", picture(call, s[1], s[4]), "numberOfProducts", count, "priority", 0, "title", s[1], "enabled", true,
                "productCategories", list(s[2]), "shopId", s[0], "id", s[0], "deepId", s[0], "description", s[3],
                "banner", picture(call, s[3], s[4]), "persianCategory", categoryTitle(s[2]), "termsOfServices", terms(s[0]));
    }

    private static Map<String, Object> category(StubServer.Call call, String[] k, int priority) {
        return obj("icon", picture(call, k[1], "546E7A"), "description", k[1], "categoryId", k[0], "id", k[0], "deepId", k[0],
                "priority", priority, "title", k[1], "enabled", true, "subCategories", list(), "hasProduct", true);
    }

    /** The sub categories of a category, as the shop's SubCategory. */
    private static List<Object> subCategories(String categoryId) {
        List<Object> found = new ArrayList<>();
        for (Object[] sub : SUBCATEGORIES) {
            if (sub[2].equals(categoryId)) {
                found.add(obj("subCategoryId", sub[0], "title", sub[1], "otherDeepIds", list(sub[0]), "productType", "shop",
                        "enabled", true));
            }
        }
        return found;
    }

    private static boolean inSubCategory(String subCategoryId, String productId) {
        for (Object[] sub : SUBCATEGORIES) if (sub[0].equals(subCategoryId)) return ((List<?>) sub[3]).contains(productId);
        return false;
    }

    private static String categoryTitle(String id) {
        for (String[] k : CATEGORIES) if (k[0].equals(id)) return k[1];
        return id;
    }

    static long finalPrice(Object[] p) {
        return (long) p[3] * (100 - (int) p[4]) / 100 / 1000 * 1000;
    }

    private static boolean matches(Object[] p, String q) {
        String[] s = store((String) p[1]);
        return ((String) p[2]).contains(q) || s[1].contains(q) || categoryTitle(s[2]).contains(q);
    }

    private static Object[] productRow(String id) {
        for (Object[] p : PRODUCTS) if (p[0].equals(id)) return p;
        throw new StubServer.ApiError(404, "productNotFound", "No product " + id);
    }

    private static String[] store(String id) {
        for (String[] s : STORES) if (s[0].equals(id)) return s;
        throw new StubServer.ApiError(404, "storeNotFound", "No store " + id);
    }

    private static String cartId(Store.User u, String storeId) {
        return "cart-" + storeId + "-" + u.id;
    }

    private static List<Object> page(List<Object> all, int page, int size) {
        int from = Math.min(all.size(), page * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static String picture(StubServer.Call call, String text, String color) {
        String host = call.headers.getOrDefault("host", "127.0.0.1:" + StubServer.DEFAULT_PORT);
        return "http://" + host + "/api/files/banner.png?color=" + color + "&text=" + URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
