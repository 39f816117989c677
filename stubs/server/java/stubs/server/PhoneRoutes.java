// Part of a stand-in for the app's REST server, for local runs and tests: top-ups and internet packages.
package stubs.server;

import static stubs.server.Json.list;
import static stubs.server.Json.obj;
import static stubs.server.Json.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * services/mobile/topUp (operators, charge types and prices), services/mobile/internet/{provider}/
 * {sim_type}/{phone} (the packages of the number's operator), and the purchases
 * transaction/mobile/topup and transaction/mobile/internet.
 */
final class PhoneRoutes {

    /** Operator, Persian name, number prefixes, direct charge types (key, Persian name). */
    private static final Object[][] OPERATORS = {
            {"irancell", "ایرانسل", List.of("0930", "0933", "0935", "0936", "0937", "0938", "0939", "0900", "0901", "0902", "0903", "0904", "0905", "0941"),
                    new String[][] {{"normal", "شارژ معمولی"}, {"amazing", "شارژ شگفت‌انگیز"}}},
            {"mci", "همراه اول", List.of("0910", "0911", "0912", "0913", "0914", "0915", "0916", "0917", "0918", "0919", "0990", "0991", "0992", "0993", "0994"),
                    new String[][] {{"normal", "شارژ معمولی"}, {"ladies", "شارژ بانوان"}, {"young", "شارژ جوانان"}}},
            {"rightel", "رایتل", List.of("0920", "0921", "0922"),
                    new String[][] {{"normal", "شارژ معمولی"}, {"shrewd", "شارژ شورانگیز"}}},
    };
    private static final List<Integer> PRICES = List.of(10_000, 20_000, 50_000, 100_000, 200_000, 500_000, 1_000_000);
    /** Package periods: key, Persian name, days, volumes in MB. */
    private static final Object[][] PERIODS = {
            {"daily", "روزانه", 1, new int[] {300, 1024, 3072}},
            {"weekly", "هفتگی", 7, new int[] {1024, 3072, 7168}},
            {"monthly", "ماهانه", 30, new int[] {5120, 15360, 30720, 61440}},
            {"threeMonths", "سه‌ماهه", 90, new int[] {30720, 102400}},
    };

    private PhoneRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.guarded("GET", "services/mobile/topUp", call -> {
            List<Object> direct = new ArrayList<>();
            List<Object> pin = new ArrayList<>();
            for (Object[] o : OPERATORS) {
                List<Object> types = new ArrayList<>();
                for (String[] t : (String[][]) o[3]) types.add(obj("en", t[0], "fa", t[1], "prices", PRICES));
                direct.add(obj("types", types, "en", o[0], "fa", o[1]));
                pin.add(obj("types", list(obj("en", "normal", "fa", "کارت شارژ", "prices", PRICES.subList(0, 5))), "en", o[0], "fa", o[1]));
            }
            return ok(obj("topUpDirect", obj("operators", direct), "topUpPin", obj("operators", pin)));
        });

        server.guarded("GET", "services/mobile/internet/{provider}/{sim_type}/{phone}", call -> {
            String provider = call.require("provider");
            String sim = simType(call.require("sim_type"));
            checkNumber(operator(provider), Store.normalizePhone(call.require("phone")));
            List<Object> categories = new ArrayList<>();
            for (Object[] period : PERIODS) {
                List<Object> packages = new ArrayList<>();
                for (int mb : (int[]) period[3]) packages.add(pack(provider, sim, period, mb));
                categories.add(obj("period", period[1], "packages", packages));
            }
            return obj("success", true, "data", obj("categories", categories));
        });

        // A charge: direct to a number (isdirect, mobile, type) or a PIN code. An Irancell postpaid
        // bill is paid as a direct charge of type postpaid, of the amount of one of the number's
        // unpaid bills, whose ids it carries so that the bill counts as paid once the charge is.
        server.guarded("POST", "transaction/mobile/topup", call -> {
            Object[] op = operator(call.require("operator"));
            long rial = PaymentRoutes.longParam(call, "priceRial");
            boolean direct = Boolean.parseBoolean(call.get("isdirect"));
            boolean bill = op[0].equals("irancell") && "postpaid".equals(call.get("type")) && direct;
            if (!bill && !PRICES.contains((int) Math.min(rial, Integer.MAX_VALUE))) throw new StubServer.ApiError(400, "badAmount", "The charge amounts are " + PRICES);
            String type = call.get("type") == null ? "normal" : call.get("type");
            String mobile = "";
            if (direct) {
                mobile = Store.normalizePhone(call.require("mobile"));
                checkNumber(op, mobile);
                boolean known = false;
                for (String[] t : (String[][]) op[3]) known |= t[0].equals(type);
                if (!known && !bill) throw new StubServer.ApiError(400, "badType", "No " + type + " charge for " + op[0]);
            } else if (rial > 200_000) {
                throw new StubServer.ApiError(400, "badAmount", "PIN codes go up to 200,000 rial");
            }
            Map<?, ?> due = bill ? BillRoutes.unpaidMobileBill(store, call.user, mobile, rial) : Map.of();
            Store.Purchase p = store.newPurchase(call.user, rial, "topUp", direct ? "topUpDirect" : "topUpPin",
                    (direct ? "شارژ مستقیم " + op[1] + " " + mobile : "کارت شارژ " + op[1]) + " " + rial / 10 + " تومان",
                    obj("operator", op[0], "pin", "", "isDirect", direct, "amazing", !type.equals("normal"),
                            "simcardNumber", mobile, "type", type, "billId", due.get("billId"), "paymentId", due.get("paymentId")));
            return PaymentRoutes.options(store, call, p, true);
        });

        server.guarded("POST", "transaction/mobile/internet", call -> {
            String provider = call.require("operator");
            Object[] op = operator(provider);
            String sim = simType(call.require("simType"));
            String mobile = Store.normalizePhone(call.require("mobile"));
            checkNumber(op, mobile);
            String id = call.require("packageId");
            Map<String, Object> found = null;
            for (Object[] period : PERIODS) {
                for (int mb : (int[]) period[3]) {
                    Map<String, Object> p = pack(provider, sim, period, mb);
                    if (p.get("id").equals(id)) found = p;
                }
            }
            if (found == null) throw new StubServer.ApiError(404, "packageNotFound", "No package " + id + " for " + provider + " " + sim);
            long rial = Long.parseLong((String) found.get("priceWithTaxRial"));
            String asked = call.get("priceRial");
            if (asked != null && !asked.isBlank() && PaymentRoutes.longParam(call, "priceRial") != rial) {
                throw new StubServer.ApiError(400, "priceChanged", "The package costs " + rial + " rial");
            }
            Store.Purchase p = store.newPurchase(call.user, rial, "mobileInternetPackage", "internet",
                    found.get("title") + " " + op[1] + " " + mobile,
                    obj("operator", provider, "phone", mobile, "name", found.get("title"), "packageId", id, "simType", sim));
            return PaymentRoutes.options(store, call, p, true);
        });
    }

    /** A package (PackagesResponse.ServicePackage); its price grows with volume and period. */
    private static Map<String, Object> pack(String provider, String sim, Object[] period, int mb) {
        int days = (int) period[2];
        long rial = Math.round((mb * 45.0 + days * 2_000) * (sim.equals("postpaid") ? 0.95 : 1) * 1.1 / 1000) * 1000;
        String volume = mb >= 1024 ? (mb / 1024) + " گیگابایت" : mb + " مگابایت";
        return obj("volume", volume, "nightlyVolume", days >= 30 ? volume : "", "type", sim, "operator", provider,
                "id", provider + "-" + sim + "-" + period[0] + "-" + mb, "period", period[1],
                "priceWithTaxRial", String.valueOf(rial), "title", "بسته " + period[1] + " " + volume);
    }

    private static Object[] operator(String name) {
        for (Object[] o : OPERATORS) if (o[0].equals(name)) return o;
        throw new StubServer.ApiError(400, "badOperator", "Unknown operator " + name);
    }

    @SuppressWarnings("unchecked")
    private static void checkNumber(Object[] op, String phone) {
        if (!((List<String>) op[2]).contains(phone.substring(0, 4))) {
            throw new StubServer.ApiError(400, "wrongOperator", phone + " is not a " + op[1] + " number");
        }
    }

    private static String simType(String s) {
        return switch (s.toLowerCase()) {
            case "prepaid", "credit" -> "prepaid";
            case "postpaid", "permanent" -> "postpaid";
            default -> throw new StubServer.ApiError(400, "badSimType", "sim_type is prepaid (credit) or postpaid (permanent)");
        };
    }
}
