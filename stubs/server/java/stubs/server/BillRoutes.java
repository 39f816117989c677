// Part of a stand-in for the app's REST server, for local runs and tests: utility bills.
package stubs.server;

import static stubs.server.Json.list;
import static stubs.server.Json.obj;
import static stubs.server.Json.ok;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Locale;

/**
 * Bill inquiries (services/bill*), the user's saved bills (user/bills), the batch payment cart
 * (billCart) and bill payments (transaction/bill/*). Bill and payment ids follow the national
 * rules: the bill id's last digit checks it and the one before names the service; the payment
 * id holds the amount in thousands of rial, year and period, and two check digits. A bill
 * inquired by the subscriber's id is this period's bill, its amount worked out from the id.
 */
final class BillRoutes {

    /** typeId, type key, Persian name. */
    private static final Object[][] TYPES = {
            {1, "water", "آب"}, {2, "electricity", "برق"}, {3, "gas", "گاز"}, {4, "landline", "تلفن ثابت"},
            {5, "mobile", "تلفن همراه"}, {6, "municipality", "عوارض شهرداری"}, {8, "tax", "مالیات"},
            {9, "ticket", "جریمه رانندگی"},
    };
    static final String CART = "BillBatch";
    static final long CART_MAX_RIAL = 500_000_000L;
    private static final String[] CITIES = {"تهران", "کرج", "اصفهان", "مشهد", "شیراز"};

    private BillRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.guarded("GET", "user/bills", call -> savedBills(store, call.user));

        server.guarded("DELETE", "user/bills/{identifier}", call -> {
            String id = call.require("identifier");
            synchronized (store) {
                if (!call.user.bills.removeIf(b -> b.get("identifier").equals(id))) {
                    throw new StubServer.ApiError(404, "billNotFound", "No saved bill " + id);
                }
            }
            return savedBills(store, call.user);
        });

        // A bill of known ids: its service and amount.
        server.guarded("GET", "services/bill/inquiry/{billid}/{paymentid}", call -> {
            String billId = digits(call.require("billid"));
            String paymentId = digits(call.require("paymentid"));
            Object[] type = check(billId, paymentId);
            long rial = amountRial(paymentId);
            return ok(obj("info", obj("type", type[1], "typeId", type[0], "priceToman", String.valueOf(rial / 10),
                    "priceRial", String.valueOf(rial))));
        });

        server.guarded("GET", "services/bill/v2/inquiry/water/{billId}", call -> {
            String billId = subscriberBillId(call.require("billId"), 1);
            save(store, call.user, "water", billId, obj("water", obj("billId", billId)));
            return ok(obj("bills", list(utility(store, billId, 1, obj("province", city(billId), "postalCode",
                    String.valueOf(1000000000L + CarRoutes.seed(billId) % 8999999999L))))));
        });

        server.guarded("GET", "services/bill/v2/inquiry/electricity/{billId}", call -> {
            String billId = subscriberBillId(call.require("billId"), 2);
            save(store, call.user, "electricity", billId, obj("electricity", obj("billId", billId)));
            Map<String, Object> bill = utility(store, billId, 2, obj());
            long rial = ((Number) bill.get("priceRial")).longValue();
            bill.putAll(obj("billPdfUrl", "", "customerType", "خانگی", "cycle", String.valueOf(period(store)),
                    "insuranceAmount", String.valueOf(rial / 100), "paytollAmount", String.valueOf(rial * 9 / 10),
                    "powerPaytollAmount", String.valueOf(rial * 8 / 10), "saleYear", String.valueOf(year(store)),
                    "tariffType", "عادی", "taxAmount", String.valueOf(rial * 9 / 100), "totalDays", "30"));
            return ok(obj("bills", list(bill)));
        });

        // Gas, by bill id or by subscription code (type customerId).
        server.guarded("GET", "services/bill/v2/inquiry/gas/{gasId}/{type}", call -> {
            String gasId = digits(call.require("gasId"));
            boolean bySubscription = !"billId".equals(call.require("type"));
            String billId = bySubscription ? withCheck(String.format(Locale.ROOT, "%011d", CarRoutes.seed(gasId) % 100_000_000_000L) + "3")
                    : subscriberBillId(gasId, 3);
            save(store, call.user, bySubscription ? "gasSubscriptionCode" : "gasBillId", gasId,
                    bySubscription ? obj("gasSubscriptionCode", obj("subscriptionCode", gasId))
                            : obj("gasBillId", obj("billId", gasId)));
            Map<String, Object> bill = utility(store, billId, 3, obj("subscriptionNumber", bySubscription ? gasId : billId));
            bill.put("tax", String.valueOf(((Number) bill.get("priceRial")).longValue() * 9 / 100));
            return ok(obj("bills", list(bill)));
        });

        // Landline (mokhaberat) bills by phone number: the mid-term and the final one.
        server.guarded("GET", "services/bill/v2/inquiry/phone/{phoneNumber}", call -> {
            String phone = digits(call.require("phoneNumber"));
            if (!phone.matches("0[1-8]\\d{9}")) throw new StubServer.ApiError(400, "invalidPhone", "A landline number has 11 digits");
            save(store, call.user, "landline", phone, obj("landline", obj("phoneNumber", phone)));
            return ok(obj("bills", phoneBills(store, phone, 4)));
        });

        server.guarded("GET", "services/bills/inquiry/phone/{operator}/{phoneNumber}", call -> {
            String operator = call.require("operator");
            String phone = Store.normalizePhone(call.require("phoneNumber"));
            save(store, call.user, "mobile", phone, obj("mobile", obj("provider", operator, "phoneNumber", phone)));
            return ok(obj("bills", phoneBills(store, phone, 5)));
        });

        // Traffic fines of a car by its barcode.
        server.guarded("GET", "services/bill/v2/inquiry/tickets/{barcode}", call -> {
            String barcode = Store.toLatinDigits(call.require("barcode")).toUpperCase();
            if (!barcode.matches("[A-Z0-9]{6,20}")) throw new StubServer.ApiError(400, "invalidBarcode", "Not a car barcode");
            long s = CarRoutes.seed(barcode);
            LocalDate today = CarRoutes.today(store);
            List<Object> tickets = new ArrayList<>();
            long total = 0;
            for (int i = 0; i < s % 4; i++) {
                long t = CarRoutes.seed(barcode + i);
                long rial = (5 + t % 60) * 100_000L;
                String billId = withCheck(String.format(Locale.ROOT, "%011d", t % 100_000_000_000L) + "9");
                total += rial;
                tickets.add(obj("price", rial / 10, "priceRial", rial, "billId", billId,
                        "paymentId", paymentId(billId, rial, year(store), period(store)),
                        "city", CITIES[(int) (t % CITIES.length)], "persianDate", Jalali.format(today.minusDays(t % 300), "/"),
                        "deliveryType", t % 2 == 0 ? "دوربین" : "پلیس", "location", CITIES[(int) (t % CITIES.length)],
                        "description", t % 2 == 0 ? "سرعت غیرمجاز" : "توقف ممنوع", "type", "ticket", "typeId", 9));
            }
            return ok(obj("info", obj("totalRial", total, "totalToman", total / 10,
                    "plateNumber", String.format(Locale.ROOT, "%02d ب %03d - %02d", 10 + s % 89, 100 + s % 899, 10 + s % 89), "tickets", tickets)));
        });

        // Pays one bill (form billid, paymentid[, carBarcode]).
        server.guarded("POST", "transaction/bill/utility", call -> {
            String billId = digits(call.require("billid"));
            String paymentId = digits(call.require("paymentid"));
            Object[] type = check(billId, paymentId);
            for (Store.Purchase p : store.purchasesOf(call.user)) {
                if (p.paid && billId.equals(p.info.get("billId")) && paymentId.equals(p.info.get("paymentId"))) {
                    throw new StubServer.ApiError(400, "billAlreadyPaid", "This bill is already paid");
                }
            }
            Store.Purchase p = store.newPurchase(call.user, amountRial(paymentId), "bill", "bill", "قبض " + type[2],
                    obj("billId", billId, "paymentId", paymentId, "billTypeId", String.valueOf(type[0]), "billType", type[1],
                            "phoneNumber", "", "carBarcode", call.get("carBarcode") == null ? "" : call.get("carBarcode")));
            return PaymentRoutes.options(store, call, p, true);
        });

        server.guarded("GET", "billCart", call -> cart(store, call.user));

        // Adds a bill to the batch (JSON BillBatchPaymentRequest).
        server.guarded("PUT", "billCart", call -> {
            String billId = digits(call.require("billId"));
            String payId = digits(call.require("payId"));
            Object[] type = check(billId, payId);
            if (paid(store, call.user, billId, payId)) throw new StubServer.ApiError(400, "billAlreadyPaid", "This bill is already paid");
            long rial = amountRial(payId);
            Map<String, Object> item;
            synchronized (store) {
                List<Map<String, Object>> items = call.user.billCart;
                if (items.stream().anyMatch(i -> i.get("billId").equals(billId) && i.get("payId").equals(payId))) {
                    throw new StubServer.ApiError(400, "billInCart", "This bill is already in the batch");
                }
                long sum = items.stream().mapToLong(i -> ((Number) i.get("priceRial")).longValue()).sum();
                if (sum + rial > CART_MAX_RIAL) throw new StubServer.ApiError(400, "cartFull", "The batch may hold up to " + CART_MAX_RIAL + " rial");
                item = obj("priceRial", rial, "billId", billId, "description", "قبض " + type[2], "payId", payId,
                        "cartName", CART, "billType", call.get("billType") == null ? type[1] : call.get("billType"),
                        "billOwner", call.get("billOwner") == null ? "" : call.get("billOwner"));
                items.add(item);
            }
            return ok(item);
        });

        server.guarded("DELETE", "billCart", call -> {
            String billId = digits(call.require("billId"));
            String payId = call.get("payId") == null ? null : digits(call.get("payId"));
            synchronized (store) {
                if (!call.user.billCart.removeIf(i -> i.get("billId").equals(billId) && (payId == null || i.get("payId").equals(payId)))) {
                    throw new StubServer.ApiError(404, "billNotInCart", "This bill is not in the batch");
                }
            }
            return obj("success", true, "info", "The bill is removed from the batch");
        });

        // Pays the whole batch; once paid, its bills leave the batch.
        server.guarded("GET", "transaction/bill/cart/{cartName}", call -> {
            if (!CART.equals(call.require("cartName"))) throw new StubServer.ApiError(404, "cartNotFound", "No cart " + call.get("cartName"));
            Store.Purchase p;
            synchronized (store) {
                List<Map<String, Object>> items = call.user.billCart;
                items.removeIf(i -> paid(store, call.user, i.get("billId"), i.get("payId")));   // a bill paid meanwhile is left out
                if (items.isEmpty()) throw new StubServer.ApiError(400, "cartEmpty", "The batch is empty");
                long sum = items.stream().mapToLong(i -> ((Number) i.get("priceRial")).longValue()).sum();
                p = store.newPurchase(call.user, sum, "bill", "bill", items.size() + " قبض",
                        obj("billId", items.get(0).get("billId"), "paymentId", items.get(0).get("payId"),
                                "billTypeId", "", "billType", CART, "phoneNumber", "", "carBarcode", "", "bills", new ArrayList<>(items)));
            }
            return PaymentRoutes.options(store, call, p, true);
        });
    }

    /** BillsResponse2: the bills the user has inquired, newest first. */
    private static Map<String, Object> savedBills(Store store, Store.User u) {
        synchronized (store) {
            return ok(obj("bills", new ArrayList<>(u.bills)));
        }
    }

    /** Keeps an inquired bill among the user's saved bills (SavedBill), once per id; a title the user gave stays. */
    private static void save(Store store, Store.User u, String billType, String identifier, Map<String, Object> info) {
        synchronized (store) {
            String persian = billType.startsWith("gas") ? "گاز" : (String) typeOf(billType)[2];
            Object title = "قبض " + persian + " " + identifier;
            for (Map<String, Object> b : u.bills) if (b.get("identifier").equals(identifier)) title = b.get("billTitle");
            u.bills.removeIf(b -> b.get("identifier").equals(identifier));
            u.bills.add(0, obj("billType", billType, "identifier", identifier, "billTitle", title,
                    "billTypePersian", persian, "info", info));
        }
    }

    /**
     * The saved bills as user/myInformation's bill items (InformationListResponse.BillItem): the
     * add-bill screen saves, edits and deletes the user's bills there, by the bill's identifier.
     */
    static List<Object> informationItems(Store.User u) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> b : u.bills) {
            String billType = (String) b.get("billType");
            String identifier = (String) b.get("identifier");
            Map<String, Object> bill = obj("title", b.get("billTitle"), "provider", billType);
            if (billType.equals("mobile") || billType.equals("landline")) bill.put("phoneNumber", identifier);
            else if (billType.equals("gasSubscriptionCode")) bill.put("subscriptionCode", identifier);
            else bill.put("billId", identifier);
            items.add(obj("id", identifier, "type", "bill", "title", b.get("billTitle"), "bill", bill));
        }
        return items;
    }

    /**
     * Saves a bill of user/myInformation (PaymentRequest.Bill2: title, provider, and the number in
     * phone, billId, or type for a gas subscription code); id names the saved bill it replaces.
     */
    static void keep(Store store, Store.User u, String id, Map<String, Object> bill) {
        String billType = String.valueOf(bill.get("provider"));
        Object number = switch (billType) {
            case "mobile", "landline" -> bill.get("phone");
            case "gasSubscriptionCode" -> bill.get("type");
            default -> bill.get("billId");
        };
        String identifier = number == null ? "" : digits(String.valueOf(number));
        if (identifier.isEmpty()) throw new StubServer.ApiError(400, "missingParameter", "Missing the bill's number");
        Map<String, Object> info = switch (billType) {
            case "water", "electricity", "gasBillId" -> obj(billType, obj("billId", identifier));
            case "gasSubscriptionCode" -> obj(billType, obj("subscriptionCode", identifier));
            case "mobile" -> obj("mobile", obj("provider", bill.get("type"), "phoneNumber", identifier));
            case "landline" -> obj("landline", obj("phoneNumber", identifier));
            default -> throw new StubServer.ApiError(400, "badBillType", "Unknown bill type " + billType);
        };
        synchronized (store) {
            int at = 0;
            if (id != null && !id.isBlank()) {
                at = -1;
                for (int i = 0; i < u.bills.size(); i++) if (u.bills.get(i).get("identifier").equals(id)) at = i;
                if (at < 0) throw new StubServer.ApiError(404, "billNotFound", "No saved bill " + id);
                u.bills.remove(at);
            }
            u.bills.removeIf(b -> b.get("identifier").equals(identifier));
            String persian = billType.startsWith("gas") ? "گاز" : (String) typeOf(billType)[2];
            Object title = bill.get("title") == null ? "قبض " + persian + " " + identifier : bill.get("title");
            u.bills.add(Math.min(at, u.bills.size()), obj("billType", billType, "identifier", identifier, "billTitle", title,
                    "billTypePersian", persian, "info", info));
        }
    }

    /** Deletes a saved bill by its identifier; false when the user has none of that id. */
    static boolean forget(Store store, Store.User u, String identifier) {
        synchronized (store) {
            return u.bills.removeIf(b -> b.get("identifier").equals(identifier));
        }
    }

    /** Whether the user has paid this bill (billId, payId), on its own, in a batch or as an Irancell top-up. */
    private static boolean paid(Store store, Store.User u, Object billId, Object payId) {
        for (Store.Purchase p : store.purchasesOf(u)) {
            if (!p.paid) continue;
            if (billId.equals(p.info.get("billId")) && payId.equals(p.info.get("paymentId"))) return true;
            if (p.info.get("bills") instanceof List<?> bills) {
                for (Object b : bills) if (b instanceof Map<?, ?> m && billId.equals(m.get("billId")) && payId.equals(m.get("payId"))) return true;
            }
        }
        return false;
    }

    private static Map<String, Object> cart(Store store, Store.User u) {
        synchronized (store) {
            u.billCart.removeIf(i -> paid(store, u, i.get("billId"), i.get("payId")));   // a bill paid since it was added leaves the batch
            long sum = u.billCart.stream().mapToLong(i -> ((Number) i.get("priceRial")).longValue()).sum();
            return ok(obj("overallPriceRial", sum, "cartNames", list(CART), CART, new ArrayList<>(u.billCart),
                    "extraInfo", obj("textToShow", "تا " + CART_MAX_RIAL / 10 + " تومان در هر پرداخت گروهی",
                            "isEnabled", true, "overallMaxRial", CART_MAX_RIAL)));   // batch payment is offered to every user, an empty batch too
        }
    }

    /** This period's bill of a subscriber (water, electricity, gas): BillWater / BillElectricity / BillGas. */
    private static Map<String, Object> utility(Store store, String billId, int typeId, Map<String, Object> extra) {
        int year = year(store);
        int period = period(store);
        long rial = (30 + CarRoutes.seed(billId + year + period) % 1500) * 1000L;
        Object[] type = TYPES[typeId - 1];
        LocalDate today = CarRoutes.today(store);
        Map<String, Object> bill = obj("billId", billId, "paymentId", paymentId(billId, rial, year, period),
                "price", rial / 10, "priceRial", rial, "ownerName", "مشترک " + billId.substring(0, 4),
                "address", city(billId) + "، خیابان " + (1 + CarRoutes.seed(billId) % 90),
                "type", type[1], "typeId", type[0], "currentDate", Jalali.format(today, "/"),
                "previousDate", Jalali.format(today.minusDays(30), "/"), "persianDate", Jalali.format(today.plusDays(10), "/"),
                "extraInfo", list(obj("title", "دوره", "description", year + "/" + period),
                        obj("title", "مهلت پرداخت", "description", Jalali.format(today.plusDays(10), "/"))));
        bill.putAll(extra);
        return bill;
    }

    private static List<Object> phoneBills(Store store, String phone, int typeId) {
        String billId = withCheck(String.format(Locale.ROOT, "%011d", CarRoutes.seed(phone) % 100_000_000_000L) + typeId);
        int year = year(store);
        int period = period(store);
        List<Object> bills = list();
        String[] kinds = {"میان‌دوره", "پایان‌دوره"};
        for (int i = 0; i < 2; i++) {
            long rial = (i == 0 ? 10 : 25) * 1000L + CarRoutes.seed(phone + year + period + i) % 400 * 1000L;
            bills.add(obj("billId", billId, "paymentId", paymentId(billId, rial, year, period * 2 - 1 + i),
                    "price", rial / 10, "priceRial", rial, "type", TYPES[typeId - 1][1], "typeId", typeId,
                    "persianDescription", "قبض " + kinds[i] + " " + TYPES[typeId - 1][2] + " " + phone,
                    "extraInfo", list(obj("title", "شماره", "description", phone))));
        }
        return bills;
    }

    /** The mobile number's unpaid bill of this amount, as its inquiry answers it, for an Irancell top-up to pay. */
    static Map<?, ?> unpaidMobileBill(Store store, Store.User u, String phone, long rial) {
        boolean paidOne = false;
        for (Object o : phoneBills(store, phone, 5)) {
            Map<?, ?> b = (Map<?, ?>) o;
            if (((Number) b.get("priceRial")).longValue() != rial) continue;
            if (!paid(store, u, b.get("billId"), b.get("paymentId"))) return b;
            paidOne = true;
        }
        throw paidOne ? new StubServer.ApiError(400, "billAlreadyPaid", "This bill is already paid")
                : new StubServer.ApiError(404, "billNotFound", "No unpaid bill of " + rial + " rial for " + phone);
    }

    /** A bill id of a subscriber: the id sent when it is a valid bill id of that service. */
    private static String subscriberBillId(String raw, int typeId) {
        String billId = digits(raw);
        if (!billId.matches("\\d{6,13}") || !withCheck(billId.substring(0, billId.length() - 1)).equals(billId)
                || billId.charAt(billId.length() - 2) - '0' != typeId) {
            throw new StubServer.ApiError(400, "invalidBillId", "Not a " + TYPES[typeId - 1][1] + " bill id: " + raw);
        }
        return billId;
    }

    /** Checks a bill id and payment id pair; returns the bill's type row. */
    private static Object[] check(String billId, String paymentId) {
        if (!billId.matches("\\d{6,13}") || !withCheck(billId.substring(0, billId.length() - 1)).equals(billId)) {
            throw new StubServer.ApiError(400, "invalidBillId", "The bill id is not valid");
        }
        if (!paymentId.matches("\\d{6,13}") || !paymentId.substring(paymentId.length() - 2, paymentId.length() - 1)
                .equals(checkDigit(paymentId.substring(0, paymentId.length() - 2)))
                || !paymentId.substring(paymentId.length() - 1).equals(checkDigit(billId + paymentId.substring(0, paymentId.length() - 1)))) {
            throw new StubServer.ApiError(400, "invalidPaymentId", "The payment id is not valid for this bill");
        }
        int typeId = billId.charAt(billId.length() - 2) - '0';
        for (Object[] t : TYPES) if ((int) t[0] == typeId) return t;
        throw new StubServer.ApiError(400, "invalidBillId", "Unknown bill service " + typeId);
    }

    private static Object[] typeOf(String key) {
        for (Object[] t : TYPES) if (t[1].equals(key)) return t;
        return new Object[] {0, key, key};
    }

    /** Amount (thousands of rial), year's last digit, period, then the two check digits. */
    static String paymentId(String billId, long rial, int year, int period) {
        String body = (rial / 1000) + String.valueOf(year % 10) + String.format(Locale.ROOT, "%02d", period % 100);
        String first = body + checkDigit(body);
        return first + checkDigit(billId + first);
    }

    static long amountRial(String paymentId) {
        return Long.parseLong(paymentId.substring(0, paymentId.length() - 5)) * 1000L;
    }

    static String withCheck(String body) {
        return body + checkDigit(body);
    }

    /** The mod-11 check digit, weights 2-7 from the right. */
    static String checkDigit(String digits) {
        int sum = 0;
        int weight = 2;
        for (int i = digits.length() - 1; i >= 0; i--) {
            sum += (digits.charAt(i) - '0') * weight;
            weight = weight == 7 ? 2 : weight + 1;
        }
        int r = sum % 11;
        return String.valueOf(r < 2 ? 0 : 11 - r);
    }

    private static String digits(String s) {
        String d = Store.toLatinDigits(s.trim()).replace(" ", "");
        if (!d.matches("\\d+")) throw new StubServer.ApiError(400, "badParameter", "Not a number: " + s);
        return d;
    }

    private static String city(String id) {
        return CITIES[(int) (CarRoutes.seed(id) % CITIES.length)];
    }

    private static int year(Store store) {
        return Jalali.fromGregorian(CarRoutes.today(store))[0];
    }

    /** The bill period: the Jalali month. */
    private static int period(Store store) {
        return Jalali.fromGregorian(CarRoutes.today(store))[1];
    }
}
