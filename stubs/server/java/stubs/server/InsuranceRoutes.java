// Part of a stand-in for the app's REST server, for local runs and tests: car insurance (Bime Bazaar).
package stubs.server;

import static stubs.server.Json.list;
import static stubs.server.Json.obj;
import static stubs.server.Json.ok;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.Locale;

/**
 * products/bime/*: third-party and car-body insurance from a small table of insurers and cars.
 * configs/{thirdparty|carbody} (the choices), cars, cities, car/thirdParty/offers and
 * car/body/offers (a price per insurer, worked out from the car and the answers), car/thirdParty
 * and car/body (an order: an unpaid purchase of kind "insurance"), uploader (documents),
 * car/complete (the policy holder, documents and delivery: PATCH saves, PUT finalizes),
 * deliveryTimes/{id}, car/invoice/{id}, payment/{id} (PaymentOptionsResponse, once finalized)
 * and myInsurances. Prices are in toman; the purchase holds them in rial.
 */
final class InsuranceRoutes {

    /**
     * Insurers: urlName, name, market share %, solvency level, complaint response days, claim
     * centers, branches, agents, satisfaction, third-party price factor, car-body rate (per
     * thousand of the car's value), extra platform discount %, installments, life insurer.
     */
    private static final Object[][] COMPANIES = {
            {"iran", "بیمه ایران", 34, 1, 10, 450, 420, 9800, "4.1", 1.00, 22, 0, true, true},
            {"asia", "بیمه آسیا", 10, 1, 8, 160, 150, 3100, "3.9", 0.97, 20, 3, true, true},
            {"dana", "بیمه دانا", 7, 2, 12, 120, 110, 2800, "3.7", 0.95, 19, 5, false, true},
            {"alborz", "بیمه البرز", 5, 1, 9, 90, 95, 2100, "3.8", 0.96, 21, 2, true, false},
            {"parsian", "بیمه پارسیان", 6, 1, 7, 100, 105, 2500, "4.0", 0.99, 23, 0, false, true},
            {"saman", "بیمه سامان", 4, 1, 6, 60, 70, 1900, "4.2", 1.02, 24, 4, true, true},
    };

    /** Brands: nameEn, name, type (car|motorcycle), imported, models {nameEn, name, cylinders}. */
    private static final Object[][] CARS = {
            {"iran-khodro", "ایران خودرو", "car", false, new String[][] {
                    {"samand", "سمند", "4"}, {"peugeot-206", "پژو ۲۰۶", "4"}, {"dena", "دنا", "4"}, {"peugeot-pars", "پژو پارس", "4"}}},
            {"saipa", "سایپا", "car", false, new String[][] {
                    {"pride-131", "پراید ۱۳۱", "4"}, {"tiba", "تیبا", "4"}, {"saina", "ساینا", "4"}, {"quick", "کوییک", "4"}}},
            {"mvm", "ام وی ام", "car", false, new String[][] {{"x22", "ام وی ام X22", "4"}, {"x33", "ام وی ام X33", "4"}}},
            {"toyota", "تویوتا", "car", true, new String[][] {{"corolla", "کرولا", "4"}, {"camry", "کمری", "6"}}},
            {"honda", "هوندا", "motorcycle", false, new String[][] {{"cg-125", "سی جی ۱۲۵", "1"}}},
            {"bajaj", "باجاج", "motorcycle", true, new String[][] {{"pulsar-180", "پالس ۱۸۰", "1"}}},
    };

    /** Car usages: value, name, third-party price factor; the first three are sold. */
    private static final Object[][] USAGES = {
            {"personal", "شخصی", 1.0}, {"taxi", "تاکسی", 0.85}, {"agency", "آژانس", 1.15},
            {"educational", "آموزشی", 1.1}, {"ambulance", "آمبولانس", 0.9},
    };

    /** Provinces (name, Persian) and their cities; the first city is the province's center. */
    private static final String[][][] PROVINCES = {
            {{"tehran", "تهران"}, {"tehran", "تهران"}, {"shahriar", "شهریار"}, {"eslamshahr", "اسلامشهر"}},
            {{"isfahan", "اصفهان"}, {"isfahan", "اصفهان"}, {"kashan", "کاشان"}},
            {{"fars", "فارس"}, {"shiraz", "شیراز"}, {"marvdasht", "مرودشت"}},
            {{"khorasan-razavi", "خراسان رضوی"}, {"mashhad", "مشهد"}, {"neyshabur", "نیشابور"}},
            {{"gilan", "گیلان"}, {"rasht", "رشت"}, {"anzali", "بندر انزلی"}},
    };

    /** Liability cover for property damage, toman; the first is the legal minimum. */
    private static final List<String> PROPERTY_COVERS = List.of("20000000", "40000000", "80000000", "160000000");
    /** Policy terms in months and their share of a year's price. */
    private static final int[] TERMS = {12, 6, 3};
    private static final double[] TERM_SHARE = {1.0, 0.6, 0.35};
    private static final double TAX = 0.10;
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT);

    private InsuranceRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.guarded("GET", "products/bime/configs/{type}", call -> {
            String host = host(call);
            List<Object> all = new ArrayList<>();
            List<Object> life = new ArrayList<>();
            for (Object[] c : COMPANIES) {
                all.add(company(host, c));
                if ((boolean) c[13]) life.add(company(host, c));
            }
            List<Object> usages = new ArrayList<>();
            for (Object[] u : USAGES) usages.add(obj("value", u[0], "name", u[1], "isSelected", false));
            List<Object> states = new ArrayList<>();
            for (String[][] p : PROVINCES) states.add(obj("value", p[0][0], "name", p[0][1], "isSelected", false));
            List<Object> active = list("personal", "taxi", "agency");
            return switch (type(call.require("type"))) {
                case "thirdparty" -> {
                    List<Object> factors = new ArrayList<>();
                    for (int f = 0; f <= 70; f += 5) factors.add(String.valueOf(f / 100.0));
                    yield ok(obj("liabilityPropertyDamage", PROPERTY_COVERS,
                            "policyTerm", List.of(TERMS[0], TERMS[1], TERMS[2]),
                            "carUsage", usages, "activeCarUsage", active,
                            "previousCompany", all, "allCompanies", all,
                            "cylinderTypes", list(obj("value", "1", "name", "موتورسیکلت"), obj("value", "4", "name", "چهار سیلندر"),
                                    obj("value", "6", "name", "شش سیلندر")),
                            "policyStatus", policyStatuses(),
                            "driverNoDamageFactor", factors, "noDamageFactor", factors, "states", states));
                }
                default -> {
                    List<Object> years = new ArrayList<>();
                    for (int y = 0; y <= 10; y++) years.add(y);
                    List<Object> thirdYears = new ArrayList<>();
                    for (int y = 0; y <= 14; y++) thirdYears.add(y);
                    yield ok(obj("carUsage", usages, "activeCarUsage", active, "companies", all,
                            "carbodyYearsWithoutIncident", years, "thirdpartyYearsWithoutIncident", thirdYears,
                            "isThirdpartyCompanyRequiredForCarbody", true, "thirdpartyCompanies", all,
                            "lifeCompanies", life, "allCompanies", all, "policyStatus", policyStatuses(),
                            "states", states, "previousCompany", all));
                }
            };
        });

        // Every model with its brand (CarsResponse: Model).
        server.guarded("GET", "products/bime/cars", call -> {
            List<Object> models = new ArrayList<>();
            for (Object[] b : CARS) {
                for (String[] m : (String[][]) b[4]) {
                    models.add(obj("id", b[0] + "/" + m[0], "name", m[1], "nameEn", m[0], "carBrand", b[0],
                            "carBrandName", b[1], "type", b[2],
                            "logo", "http://" + host(call) + "/api/files/banner.png?color=37474F&text=" + b[0]));
                }
            }
            return ok(models);
        });

        // Provinces with their cities; users counts the insurance orders delivered there.
        server.guarded("GET", "products/bime/cities", call -> {
            List<Object> provinces = new ArrayList<>();
            List<Store.Purchase> orders = store.allPurchases();
            for (String[][] p : PROVINCES) {
                List<Object> cities = new ArrayList<>();
                long users = 0;
                for (int i = 1; i < p.length; i++) {
                    cities.add(obj("name", p[i][0], "nameFa", p[i][1]));
                    for (Store.Purchase o : orders) {
                        if (o.kind.equals("insurance") && p[i][0].equals(o.info.get("deliveryCity"))) users++;
                    }
                }
                provinces.add(obj("cities", cities, "name", p[0][0], "nameFa", p[0][1], "users", users));
            }
            return ok(provinces);
        });

        server.guarded("POST", "products/bime/car/thirdParty/offers", call -> {
            ThirdParty car = thirdParty(store, call);
            List<Object> offers = new ArrayList<>();
            for (Object[] c : COMPANIES) offers.add(thirdPartyOffer(host(call), car, c));
            offers.sort((a, b) -> Long.compare(tariff(a), tariff(b)));
            return ok(offers);
        });

        // A third-party order from the chosen insurer's offer: answers the Transaction.
        server.guarded("POST", "products/bime/car/thirdParty", call -> {
            ThirdParty car = thirdParty(store, call);
            Object[] c = companyOf(call.require("company"));
            Map<String, Object> offer = thirdPartyOffer(host(call), car, c);
            Map<String, Object> details = obj("type", "thirdparty", "company", company(host(call), c),
                    "carModel", obj("id", car.brand[0] + "/" + car.model[0], "name", car.model[1], "nameEn", car.model[0]),
                    "carBrand", car.brand[0], "carProductionYear", car.year, "policyTerm", car.term,
                    "carUsage", car.usage[0], "carUsageFa", car.usage[1], "liabilityPropertyDamage", car.cover,
                    "policyStatus", car.status, "hasPreviousPolicy", car.hadPolicy,
                    "previousCompany", car.previous == null ? null : company(host(call), car.previous),
                    "noDamageFactor", String.valueOf(car.noDamage), "driverNoDamageFactor", String.valueOf(car.driverNoDamage),
                    "newNoDamageFactor", String.valueOf(offer.get("newNoDamageFactor")),
                    "newDriverNoDamageFactor", String.valueOf(offer.get("newDriverNoDamageFactor")),
                    "lifeDamageCount", car.lifeDamages, "propertyDamageCount", car.propertyDamages,
                    "driverDamageCount", car.driverDamages, "hasDamage", car.lifeDamages + car.propertyDamages + car.driverDamages > 0,
                    "lastPolicyExpDate", car.lastExpiry, "lastPolicyStartDate", call.get("lastPolicyStartDate"));
            List<Object> images = list(image("carIdCardFront", "روی کارت خودرو", true), image("carIdCardBack", "پشت کارت خودرو", true));
            if (car.hadPolicy) images.add(image("lastPolicyImage", "بیمه‌نامه قبلی", true));
            Store.Purchase p = order(store, call.user, c, "thirdparty", "insuranceThirdparty",
                    "بیمه شخص ثالث " + car.brand[1] + " " + car.model[1], offer, details, images);
            return obj("success", true, "data", PaymentRoutes.transaction(p));
        });

        server.guarded("POST", "products/bime/car/body/offers", call -> {
            CarBody car = carBody(store, call::get);
            List<Object> offers = new ArrayList<>();
            for (Object[] c : COMPANIES) offers.add(carBodyOffer(store, host(call), car, c));
            offers.sort((a, b) -> Long.compare(tariff(a), tariff(b)));
            return ok(offers);
        });

        // A car-body order (CarBodyInitializeResponse: its identifier); PUT changes an unpaid one.
        // The fields each car-body order was asked with, so that a PUT need send only changes.
        Map<String, Map<String, String>> bodyRequests = new LinkedHashMap<>();

        server.guarded("POST", "products/bime/car/body", call -> {
            CarBody car = carBody(store, call::get);
            Object[] c = companyOf(call.require("company"));
            Store.Purchase p = order(store, call.user, c, "carbody", "insuranceBody",
                    "بیمه بدنه " + car.brand[1] + " " + car.model[1], carBodyOffer(store, host(call), car, c),
                    carBodyDetails(call, car, c), carBodyImages());
            synchronized (store) {
                bodyRequests.put(p.identifier, fields(call));
            }
            return obj("success", true, "data", obj("identifier", p.identifier));
        });

        server.guarded("PUT", "products/bime/car/body", call -> {
            Store.Purchase p = own(store, call, call.require("identifier"));
            if (!"carbody".equals(details(p).get("type"))) throw new StubServer.ApiError(400, "notCarBody", p.identifier + " is not a car-body order");
            synchronized (store) {
                if (p.paid) throw new StubServer.ApiError(400, "alreadyPaid", "A paid order can't be changed");
                Map<?, ?> offer = (Map<?, ?>) p.info.get("offer");
                Object[] c = companyOf(call.get("company") != null ? call.get("company") : (String) offer.get("companyUrlName"));
                Map<String, String> asked = bodyRequests.computeIfAbsent(p.identifier, k -> new LinkedHashMap<>());
                Map<String, String> merged = new LinkedHashMap<>(asked);
                merged.putAll(fields(call));
                CarBody car = carBody(store, merged::get);
                asked.putAll(merged);
                Map<String, Object> fresh = carBodyOffer(store, host(call), car, c);
                p.info.put("offer", fresh);
                Map<String, Object> d = details(p);
                Map<String, Object> next = carBodyDetails(call, car, c);
                next.put("hasPreviousPolicy", Boolean.parseBoolean(merged.get("hasPreviousPolicy")));
                next.put("discountThirdParty", merged.get("discountThirdParty"));
                next.forEach(d::put);
                d.put("isFinalized", false);
                price(p);
            }
            return obj("success", true, "data", obj("identifier", p.identifier));
        });

        // A document for an order: the first file of a multipart body, or the raw body.
        server.guarded("POST", "products/bime/uploader", call -> {
            byte[] bytes = call.files.isEmpty() ? null : call.files.values().iterator().next();
            if (bytes == null || bytes.length == 0) throw new StubServer.ApiError(400, "noFile", "Send the file as a multipart part");
            if (bytes.length > 5 * 1024 * 1024) throw new StubServer.ApiError(400, "fileTooLarge", "Files go up to 5 MB");
            String id = store.saveUpload(call.user, bytes);
            return obj("success", true, "info", bytes.length + " bytes",
                    "data", obj("filePathForRequestBody", "bime/" + id,
                            "filePathToShow", "http://" + host(call) + "/api/files/bime/" + id));
        });

        server.open("GET", "files/bime/{id}", call -> {
            byte[] bytes = store.upload(call.require("id"));
            if (bytes == null) throw new StubServer.ApiError(404, "fileNotFound", "No such file");
            boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            boolean pdf = bytes.length > 3 && bytes[0] == '%' && bytes[1] == 'P';
            return new StubServer.Binary(png ? "image/png" : pdf ? "application/pdf" : "image/jpeg", bytes);
        });

        // PATCH saves what is sent; PUT also finalizes, once nothing required is missing.
        server.guarded("PATCH", "products/bime/car/complete", call -> complete(store, call, false));
        server.guarded("PUT", "products/bime/car/complete", call -> complete(store, call, true));

        // Delivery slots for the order in that city: two a working day, from tomorrow in a
        // province's center (the day after elsewhere), for 5 working days.
        server.guarded("GET", "products/bime/deliveryTimes/{identifier}", call -> {
            own(store, call, call.require("identifier"));
            return ok(deliveryTimes(store, city(call.require("city"))));
        });

        server.guarded("GET", "products/bime/car/invoice/{identifier}", call -> {
            Store.Purchase p = own(store, call, call.require("identifier"));
            synchronized (store) {
                return ok(price(p));
            }
        });

        server.guarded("GET", "products/bime/payment/{identifier}", call -> {
            Store.Purchase p = own(store, call, call.require("identifier"));
            synchronized (store) {
                if (p.paid) throw new StubServer.ApiError(400, "alreadyPaid", "This order is already paid");
                if (!Boolean.TRUE.equals(details(p).get("isFinalized"))) {
                    throw new StubServer.ApiError(400, "notFinalized", "Complete the order first; missing: " + missing(p));
                }
            }
            return PaymentRoutes.options(store, call, p, true);
        });

        // The user's insurance orders as Transactions, newest first.
        server.guarded("GET", "products/bime/myInsurances", call -> {
            List<Object> items = new ArrayList<>();
            synchronized (store) {
                for (Store.Purchase p : store.purchasesOf(call.user)) {
                    if (!p.kind.equals("insurance")) continue;
                    refresh(store, p);
                    items.add(PaymentRoutes.transaction(p));
                }
            }
            return ok(items);
        });
    }

    // ---- third party ----

    /** The car and answers of a third-party request (ThirdPartyOfferRequest.toFieldMap). */
    private static final class ThirdParty {
        Object[] brand;
        String[] model;
        int year;
        int age;
        Object[] usage;
        long cover;
        int term;
        String status;
        boolean hadPolicy;
        Object[] previous;
        String lastExpiry;
        long daysUninsured;
        int noDamage;
        int driverNoDamage;
        int lifeDamages;
        int propertyDamages;
        int driverDamages;
    }

    private static ThirdParty thirdParty(Store store, StubServer.Call call) {
        ThirdParty t = new ThirdParty();
        t.brand = brand(call.require("carBrand"));
        t.model = model(t.brand, call.require("carModel"));
        t.year = number(call.require("carProductionYear"), "carProductionYear");
        t.age = age(store, t.year);
        t.usage = usage(call.get("carUsage") == null ? "personal" : call.get("carUsage"));
        String cover = call.get("liabilityPropertyDamage") == null ? PROPERTY_COVERS.get(0) : Store.toLatinDigits(call.get("liabilityPropertyDamage")).replace(",", "");
        if (!PROPERTY_COVERS.contains(cover)) throw new StubServer.ApiError(400, "badCover", "liabilityPropertyDamage is one of " + PROPERTY_COVERS);
        t.cover = Long.parseLong(cover);
        t.term = call.get("policyTerm") == null ? 12 : number(call.get("policyTerm"), "policyTerm");
        termShare(t.term);
        t.status = call.get("policyStatus") == null ? "with_policy" : call.get("policyStatus");
        if (!List.of("new", "without", "with_policy", "ownership_change").contains(t.status)) {
            throw new StubServer.ApiError(400, "badPolicyStatus", "policyStatus is new, without, with_policy or ownership_change");
        }
        if (t.status.equals("new") && t.age > 1) throw new StubServer.ApiError(400, "notNew", "A car made in " + t.year + " is not new");
        t.hadPolicy = t.status.equals("with_policy") || t.status.equals("ownership_change");
        LocalDate today = CarRoutes.today(store);
        if (!t.status.equals("new")) {
            t.lastExpiry = call.get("lastPolicyExpDate");
            if (t.lastExpiry != null) {
                LocalDate expiry = Jalali.parse(t.lastExpiry);
                t.daysUninsured = Math.max(0, today.toEpochDay() - expiry.toEpochDay());
                if (t.hadPolicy && expiry.isAfter(today.plusDays(30))) {
                    throw new StubServer.ApiError(400, "tooEarly", "A policy is renewed at most 30 days before it ends");
                }
            }
        }
        if (t.hadPolicy) {
            t.previous = companyOf(call.require("previousCompany"));
            t.noDamage = factor(call.get("noDamageFactor"), "noDamageFactor");
            t.driverNoDamage = factor(call.get("driverNoDamageFactor"), "driverNoDamageFactor");
            t.lifeDamages = number(call.get("lifeDamageCount") == null ? "0" : call.get("lifeDamageCount"), "lifeDamageCount");
            t.propertyDamages = number(call.get("propertyDamageCount") == null ? "0" : call.get("propertyDamageCount"), "propertyDamageCount");
            t.driverDamages = number(call.get("driverDamageCount") == null ? "0" : call.get("driverDamageCount"), "driverDamageCount");
        }
        return t;
    }

    /**
     * An insurer's third-party price (OfferData): a year's base by cylinders, times usage, age,
     * cover and term; no-damage discounts off, damages and days uninsured on; then the
     * insurer's factor, its extra discount and tax.
     */
    private static Map<String, Object> thirdPartyOffer(String host, ThirdParty t, Object[] c) {
        int cylinders = Integer.parseInt(t.model[2]);
        double year = cylinders == 1 ? 1_100_000 : cylinders == 4 ? 3_200_000 : 4_100_000;
        year *= (double) t.usage[2];
        if (t.age > 15) year *= 1 + 0.02 * (t.age - 15);
        year += (t.cover - 20_000_000L) / 20_000_000.0 * 0.03 * year;
        double base = year * termShare(t.term);
        if (t.status.equals("without")) base += year / 365 * Math.min(365, t.daysUninsured);
        base *= (double) c[9];
        double damages = t.lifeDamages * 0.20 + t.propertyDamages * 0.10 + t.driverDamages * 0.15;
        long baseTariff = round(base * (1 + damages));
        long discountValue = round(baseTariff * t.noDamage / 100.0 + baseTariff * t.driverNoDamage / 100.0 * 0.1);
        long extra = round((baseTariff - discountValue) * (int) c[11] / 100.0);
        long preTax = baseTariff - discountValue - extra;
        long tax = round(preTax * TAX);
        int newNoDamage = t.lifeDamages + t.propertyDamages > 0 ? Math.max(0, t.noDamage - 20 * (t.lifeDamages + t.propertyDamages)) : Math.min(70, t.noDamage + 5);
        int newDriver = t.driverDamages > 0 ? Math.max(0, t.driverNoDamage - 20 * t.driverDamages) : Math.min(70, t.driverNoDamage + 5);
        return obj("companyName", c[1], "companyUrlName", c[0], "companyLogo", logo(host, c), "cid", "tp-" + c[0],
                "indicator", (int) c[2] * 2 + 10 - (int) c[4], "baseTariff", baseTariff, "tariff", preTax + tax,
                "discount", baseTariff == 0 ? 0 : Math.round(100.0 * (discountValue + extra) / baseTariff),
                "discountValue", discountValue, "extraBimebazarDiscountValue", extra, "totalDiscountValue", discountValue + extra,
                "discountAmount", discountValue + extra, "specialDiscountRate", c[11], "specialDiscount", extra, "tax", tax,
                "hasActiveAgency", true, "hasInstallmentPayment", c[12], "hasPaymentOnDelivery", (int) c[2] >= 10,
                "hasMobileCompensation", (int) c[5] >= 100, "hasInsurerPromotion", (int) c[11] > 0, "hasExpress", (int) c[4] <= 8,
                "chequeImageRequired", false, "marketShare", c[2], "solvencyLevel", c[3], "complaintResponseTime", c[4],
                "claimCenterNum", c[5], "deliveryOption", "delivery", "delay", t.status.equals("without") ? Math.min(365, t.daysUninsured) : 0,
                "dailyDelayCost", t.status.equals("without") ? round(year / 365 * (double) c[9]) : 0,
                "delayPenalty", t.status.equals("without") ? round(year / 365 * Math.min(365, t.daysUninsured) * (double) c[9]) : 0,
                "newNoDamageFactor", newNoDamage, "newDriverNoDamageFactor", newDriver,
                "description", c[1] + "، " + t.term + " ماهه، پوشش مالی " + t.cover / 1_000_000 + " میلیون تومان");
    }

    // ---- car body ----

    /** The car and covers of a car-body request (CarBodyOfferRequest.toMap). */
    private static final class CarBody {
        Object[] brand;
        String[] model;
        int year;
        int age;
        long value;
        long accessories;
        boolean imported;
        int noDamageYears;
        Object[] thirdPartyCompany;
        Map<String, Boolean> covers = new LinkedHashMap<>();
        int theftOfParts;
        int priceFluctuation;
    }

    private static CarBody carBody(Store store, Function<String, String> get) {
        CarBody b = new CarBody();
        b.brand = brand(need(get, "carBrand"));
        b.model = model(b.brand, need(get, "carModel"));
        if (!"car".equals(b.brand[2])) throw new StubServer.ApiError(400, "notACar", "Car-body insurance is for cars");
        b.year = number(need(get, "carProductionYear"), "carProductionYear");
        b.age = age(store, b.year);
        if (b.age > 20) throw new StubServer.ApiError(400, "tooOld", "Cars older than 20 years are not insured");
        b.value = amount(need(get, "carValue"), "carValue");
        if (b.value < 50_000_000) throw new StubServer.ApiError(400, "badCarValue", "carValue is in toman, at least 50,000,000");
        b.accessories = get.apply("carAccessoriesValue") == null ? 0 : amount(get.apply("carAccessoriesValue"), "carAccessoriesValue");
        if (b.accessories > b.value / 5) throw new StubServer.ApiError(400, "badAccessoriesValue", "Accessories go up to a fifth of the car's value");
        b.imported = Boolean.parseBoolean(get.apply("carIsImported")) || (boolean) b.brand[3];
        String years = get.apply("carBodyNoDamageYears") != null ? get.apply("carBodyNoDamageYears") : get.apply("discountThirdParty");
        b.noDamageYears = years == null ? 0 : Math.min(10, number(years, "carBodyNoDamageYears"));
        if (get.apply("thirdPartyCompany") != null) b.thirdPartyCompany = companyOf(get.apply("thirdPartyCompany"));
        for (String cover : List.of("coverNaturalDisasters", "coverGlassBreak", "coverChemical", "coverTransportation")) {
            b.covers.put(cover, Boolean.parseBoolean(get.apply(cover)));
        }
        b.theftOfParts = get.apply("coverTheftOfParts") == null || get.apply("coverTheftOfParts").equals("false") ? 0
                : get.apply("coverTheftOfParts").equals("true") ? 100 : Math.min(100, number(get.apply("coverTheftOfParts"), "coverTheftOfParts"));
        b.priceFluctuation = get.apply("coverPriceFluctuation") == null || get.apply("coverPriceFluctuation").equals("false") ? 0
                : get.apply("coverPriceFluctuation").equals("true") ? 25 : Math.min(100, number(get.apply("coverPriceFluctuation"), "coverPriceFluctuation"));
        return b;
    }

    /** A value of the request, as StubServer.Call.require: a missing or blank one is a 400. */
    private static String need(Function<String, String> get, String name) {
        String v = get.apply(name);
        if (v == null || v.isBlank()) throw new StubServer.ApiError(400, "missingParameter", "Missing parameter: " + name);
        return v.trim();
    }

    /** Extra premium of each optional cover, as a share of the base premium. */
    private static final Map<String, Double> COVER_SHARE = Map.of("coverNaturalDisasters", 0.10, "coverGlassBreak", 0.05,
            "coverChemical", 0.05, "coverTransportation", 0.03);

    /**
     * An insurer's car-body price (CarBodyOfferResponse.CompanyOffer): its rate of the car's and
     * accessories' value, more for imported or older cars, plus the covers; a discount for
     * years without a claim (25% after one, 10% more a year, at most 60%); the insurer's extra
     * discount when the car's third party is with it; then tax.
     */
    private static Map<String, Object> carBodyOffer(Store store, String host, CarBody b, Object[] c) {
        double base = (b.value + b.accessories) * (int) c[10] / 1000.0;
        if (b.imported) base *= 1.2;
        if (b.age > 10) base *= 1 + 0.03 * (b.age - 10);
        double covers = 0;
        for (Map.Entry<String, Boolean> e : b.covers.entrySet()) if (e.getValue()) covers += COVER_SHARE.get(e.getKey());
        covers += b.theftOfParts / 100.0 * 0.10 + b.priceFluctuation / 100.0 * 0.4;
        long baseTariff = round(base * (1 + covers));
        int percent = b.noDamageYears == 0 ? 0 : Math.min(60, 25 + (b.noDamageYears - 1) * 10);
        long discountValue = round(baseTariff * percent / 100.0);
        boolean sameInsurer = b.thirdPartyCompany != null && b.thirdPartyCompany[0].equals(c[0]);
        int extraPercent = (int) c[11] + (sameInsurer ? 5 : 0);
        long extra = round((baseTariff - discountValue) * extraPercent / 100.0);
        long preTax = baseTariff - discountValue - extra;
        long tax = round(preTax * TAX);
        long tariff = preTax + tax;
        Map<String, Object> installment = null;
        if ((boolean) c[12]) {
            long total = round(tariff * 1.1);
            List<Object> dues = new ArrayList<>();
            LocalDate today = CarRoutes.today(store);
            for (int i = 0; i < 4; i++) {
                dues.add(obj("date", Jalali.format(today.plusMonths(i), "-"), "amount", i < 3 ? total / 4 : total - 3 * (total / 4)));
            }
            installment = obj("dues", dues, "description", "۴ قسط ماهانه، ۱۰٪ بیشتر از نقدی", "tariff", total);
        }
        return obj("companyName", c[1], "companyNameDetail", c[1] + " (" + c[2] + "٪ بازار)", "companyUrlName", c[0],
                "companyLogo", logo(host, c), "cid", "cb-" + c[0], "indicator", (int) c[2] * 2 + 10 - (int) c[4],
                "baseTariff", baseTariff, "tariff", tariff, "discount", (double) percent, "discountValue", discountValue,
                "extraBimebazarDiscountValue", extra, "totalDiscountValue", discountValue + extra, "discountAmount", discountValue + extra,
                "specialDiscountRate", extraPercent, "specialDiscount", extra, "tax", tax,
                "popupDescription", list("تخفیف عدم خسارت: " + percent + "٪", sameInsurer ? "تخفیف ثالث همان بیمه‌گر: ۵٪" : "ثالث با بیمه‌گر دیگر"),
                "description", c[1] + "، ارزش خودرو " + b.value / 1_000_000 + " میلیون تومان",
                "chequeImageRequired", false, "hasInsurerPromotion", extraPercent > 0, "marketShare", c[2],
                "hasCarbodyProvinces", true, "hasMobileCompensation", (int) c[5] >= 100, "hasPaymentOnDelivery", false,
                "solvencyLevel", c[3], "solvencyRate", c[3], "complaintResponseTime", c[4], "hasExpress", (int) c[4] <= 8 ? "true" : "false",
                "hasInstallmentPayment", c[12], "hasActiveAgency", true, "deliveryOption", "delivery",
                "satisfactionRate", c[8], "installmentTariff", installment == null ? null : installment.get("tariff"),
                "installment", installment, "faqUrl", "http://" + host + "/api/services/markup/insurance_" + c[0],
                "complaintOverShareRatio", Math.round(10.0 * (int) c[4] / (int) c[2]), "claimCenterNum", c[5],
                "branchesNum", c[6], "agentsNum", c[7]);
    }

    private static Map<String, Object> carBodyDetails(StubServer.Call call, CarBody b, Object[] c) {
        Map<String, Object> d = obj("type", "carbody", "company", company(host(call), c),
                "carModel", obj("id", b.brand[0] + "/" + b.model[0], "name", b.model[1], "nameEn", b.model[0]),
                "carBrand", b.brand[0], "carProductionYear", b.year, "carValue", b.value, "carAccessoriesValue", b.accessories,
                "carIsImported", b.imported, "carIsNew", b.age <= 1, "yearsWithoutIncident", b.noDamageYears,
                "thirdPartyCompany", b.thirdPartyCompany == null ? null : company(host(call), b.thirdPartyCompany),
                "coverTheftOfParts", b.theftOfParts > 0, "coverPriceFluctuation", b.priceFluctuation > 0,
                "hasPreviousPolicy", Boolean.parseBoolean(call.get("hasPreviousPolicy")),
                "discountThirdParty", call.get("discountThirdParty"));
        d.putAll(b.covers);
        return d;
    }

    private static List<Object> carBodyImages() {
        return list(image("carIdCardFront", "روی کارت خودرو", true), image("carIdCardBack", "پشت کارت خودرو", true),
                image("lastThirdPartyImage", "بیمه‌نامه شخص ثالث", true));
    }

    // ---- orders ----

    /** Opens the order: an unpaid purchase whose info is the insurance (Transaction.Info.insurance). */
    private static Store.Purchase order(Store store, Store.User u, Object[] c, String type, String category, String title,
                                        Map<String, Object> offer, Map<String, Object> details, List<Object> images) {
        long toman = ((Number) offer.get("tariff")).longValue();
        Map<String, Object> info = obj("insuranceType", type, "persianInsuranceType", type.equals("thirdparty") ? "شخص ثالث" : "بدنه",
                "offer", offer, "details", details, "deliveryType", "required");
        details.put("imageFields", images);
        details.put("isFinalized", false);
        details.put("hasDelivery", false);
        synchronized (store) {
            Store.Purchase p = store.newPurchase(u, toman * 10, "insurance", category, title + " - " + c[1], info);
            details.put("uid", p.identifier);
            refresh(store, p);
            return p;
        }
    }

    /** Saves the policy holder, documents and delivery of an order; finalizing checks them all. */
    private static Object complete(Store store, StubServer.Call call, boolean finalize) {
        Store.Purchase p = own(store, call, call.require("identifier"));
        synchronized (store) {
            if (p.paid) throw new StubServer.ApiError(400, "alreadyPaid", "A paid order can't be changed");
            Map<String, Object> d = details(p);
            @SuppressWarnings("unchecked")
            Map<String, Object> holder = (Map<String, Object>) d.computeIfAbsent("policyHolder", k -> obj());
            for (String f : List.of("firstName", "lastName")) if (call.get(f) != null) holder.put(f, call.require(f));
            if (call.get("nationalId") != null) {
                String id = Store.toLatinDigits(call.require("nationalId"));
                if (!AccountRoutes.validNationalId(id)) throw new StubServer.ApiError(400, "invalidNationalId", "The national id is not valid");
                holder.put("nationalId", id);
            }
            if (call.get("birthDate") != null) {
                LocalDate born = Jalali.parse(call.require("birthDate"));
                if (born.plusYears(18).isAfter(CarRoutes.today(store))) throw new StubServer.ApiError(400, "tooYoung", "The policy holder must be 18 or older");
                holder.put("birthDate", Jalali.format(born, "-"));
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> address = (Map<String, Object>) holder.computeIfAbsent("address", k -> obj());
            if (call.get("phoneNumber") != null) address.put("phone", Store.normalizePhone(call.require("phoneNumber")));
            if (call.get("address") != null) address.put("address", call.require("address"));
            if (call.get("city") != null) {
                String[][] city = city(call.require("city"));
                address.put("city", city[1][1]);
                address.put("province", city[0][1]);
            }
            if (call.get("hasDelivery") != null) d.put("hasDelivery", Boolean.parseBoolean(call.get("hasDelivery")));
            else if (call.get("cityToDeliver") != null) d.put("hasDelivery", true);
            if (address.get("city") == null && call.get("city") == null && call.get("cityToDeliver") != null) {
                String[][] city = city(call.require("cityToDeliver"));
                address.put("city", city[1][1]);
                address.put("province", city[0][1]);
            }
            if (Boolean.TRUE.equals(d.get("hasDelivery"))) {
                String cityName = call.get("cityToDeliver") != null ? call.get("cityToDeliver") : call.get("city");
                if (cityName != null) {
                    String[][] city = city(cityName);
                    p.info.put("deliveryCity", city[1][0]);
                    d.put("deliveryAddress", obj("province", city[0][1], "city", city[1][1],
                            "address", call.get("addressToDeliver") != null ? call.get("addressToDeliver") : address.get("address"),
                            "phone", address.get("phone")));
                }
                if (call.get("deliveryTimeStart") != null || call.get("deliveryTime") != null) {
                    if (p.info.get("deliveryCity") == null) throw new StubServer.ApiError(400, "noDeliveryCity", "Name cityToDeliver first");
                    String start = call.require("deliveryTimeStart");
                    String end = call.require("deliveryTime");
                    boolean offered = false;
                    for (Object slot : deliveryTimes(store, city((String) p.info.get("deliveryCity")))) {
                        Map<?, ?> s = (Map<?, ?>) slot;
                        offered |= slotStart(s).equals(start) && slotEnd(s).equals(end);
                    }
                    if (!offered) throw new StubServer.ApiError(400, "badDeliveryTime", "Pick a slot of products/bime/deliveryTimes");
                    d.put("deliveryTimeStart", start);
                    d.put("deliveryTime", end);
                }
            } else {
                p.info.remove("deliveryCity");
                d.remove("deliveryAddress");
                d.remove("deliveryTimeStart");
                d.remove("deliveryTime");
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> images = (List<Map<String, Object>>) d.get("imageFields");
            for (Map<String, Object> image : images) {
                String url = call.get((String) image.get("field"));
                if (url == null) continue;
                String id = url.substring(url.lastIndexOf('/') + 1);
                if (!store.uploadedBy(call.user, id)) throw new StubServer.ApiError(400, "unknownFile", image.get("field") + ": upload the file first");
                image.put("url", "bime/" + id);
                d.put((String) image.get("field"), "bime/" + id);
            }
            if (finalize) {
                List<String> missing = missing(p);
                if (!missing.isEmpty()) throw new StubServer.ApiError(400, "incompleteOrder", "Missing: " + String.join(", ", missing));
                d.put("isFinalized", true);
            }
            refresh(store, p);
        }
        return obj("success", true, "data", obj("identifier", p.identifier));
    }

    /** What an order still needs before payment. */
    @SuppressWarnings("unchecked")
    private static List<String> missing(Store.Purchase p) {
        Map<String, Object> d = details(p);
        Map<String, Object> holder = (Map<String, Object>) d.getOrDefault("policyHolder", obj());
        Map<String, Object> address = (Map<String, Object>) holder.getOrDefault("address", obj());
        List<String> missing = new ArrayList<>();
        for (String f : List.of("firstName", "lastName", "nationalId", "birthDate")) if (holder.get(f) == null) missing.add(f);
        if (address.get("phone") == null) missing.add("phoneNumber");
        if (address.get("city") == null) missing.add("city");
        if (address.get("address") == null) missing.add("address");
        for (Map<String, Object> image : (List<Map<String, Object>>) d.get("imageFields")) {
            if (Boolean.TRUE.equals(image.get("required")) && image.get("url") == null) missing.add((String) image.get("field"));
        }
        if (Boolean.TRUE.equals(d.get("hasDelivery"))) {
            if (d.get("deliveryAddress") == null) missing.add("cityToDeliver");
            if (d.get("deliveryTimeStart") == null) missing.add("deliveryTimeStart");
        }
        d.put("requiredFields", missing);
        return missing;
    }

    /** Works out the order's invoice (toman) from its offer and delivery; the purchase follows it. */
    private static Map<String, Object> price(Store.Purchase p) {
        @SuppressWarnings("unchecked")
        Map<String, Object> offer = (Map<String, Object>) p.info.get("offer");
        Map<String, Object> d = details(p);
        long base = ((Number) offer.get("baseTariff")).longValue();
        long discount = ((Number) offer.get("totalDiscountValue")).longValue();
        long tax = ((Number) offer.get("tax")).longValue();
        long delivery = 0;
        if (Boolean.TRUE.equals(d.get("hasDelivery"))) {
            String city = (String) p.info.get("deliveryCity");
            delivery = city == null ? 0 : city.equals("tehran") ? 50_000 : 80_000;
        }
        long total = base - discount + tax + delivery;
        if (!p.paid) p.amountRial = total * 10;
        long paid = p.paid ? p.amountRial / 10 : 0;
        Map<String, Object> invoice = obj("date", ISO.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(p.paid ? p.paidAt : p.issuedAt), ZoneOffset.UTC)),
                "preTaxPrice", base - discount, "totalPrice", total, "price", base, "discount", discount, "taxCost", tax,
                "paidAmount", paid, "payableAmount", total - paid, "deliveryCost", delivery);
        p.info.put("invoice", invoice);
        d.put("price", base);
        d.put("totalPrice", total);
        d.put("payableAmount", total - paid);
        d.put("paidAmount", paid);
        d.put("deliveryCost", delivery);
        d.put("amount", (double) total);
        return invoice;
    }

    /** The order's state, worked out from payment and the clock: waiting, issued, sent, delivered. */
    private static void refresh(Store store, Store.Purchase p) {
        price(p);
        Map<String, Object> d = details(p);
        List<String> missing = missing(p);
        boolean finalized = Boolean.TRUE.equals(d.get("isFinalized"));
        boolean delivery = Boolean.TRUE.equals(d.get("hasDelivery"));
        String status;
        String title;
        String progress;
        if (p.paid) {
            String receipt = String.valueOf(CarRoutes.seed(p.identifier) % 10_000_000_000L);
            p.info.put("receiptId", receipt);
            d.put("trackingCode", receipt);
            d.put("agentCode", (int) (CarRoutes.seed(p.identifier + "agent") % 90_000) + 10_000);
            boolean issued = store.now() - p.paidAt >= 3_600_000L;
            LocalDate deliveryDay = d.get("deliveryTimeStart") == null ? null : Jalali.parse(((String) d.get("deliveryTimeStart")).split("[T ]")[0]);
            if (!issued) {
                status = "issuing"; title = "در حال صدور"; progress = "issuing";
            } else if (!delivery) {
                status = "issued"; title = "صادر شده"; progress = "issued";
            } else if (deliveryDay != null && !CarRoutes.today(store).isBefore(deliveryDay.plusDays(1))) {
                status = "delivered"; title = "تحویل شده"; progress = "delivered";
            } else {
                status = "sending"; title = "در حال ارسال"; progress = "sending";
            }
        } else if (finalized) {
            status = "waitingForPayment"; title = "در انتظار پرداخت"; progress = "payment";
        } else {
            status = "incomplete"; title = "تکمیل اطلاعات"; progress = "information";
        }
        p.info.put("status", status);
        p.info.put("statusTitle", title);
        p.info.put("progress", progress);
        p.info.put("hasDelivery", delivery);
        p.info.put("deliveryOption", delivery ? "delivery" : "online");
        p.info.put("summary", p.title + " - " + title);
        d.put("isPaid", p.paid);
        d.put("isPayable", finalized && !p.paid);
        d.put("isEditable", !p.paid);
        d.put("isDeletable", !p.paid);
        d.put("state", obj("name", status));
        d.put("progress", p.paid ? 100 : finalized ? 75 : 25 + (missing.isEmpty() ? 25 : 0));
    }

    private static List<Object> deliveryTimes(Store store, String[][] city) {
        boolean center = false;
        for (String[][] p : PROVINCES) center |= p[0] == city[0] && p[1] == city[1];
        LocalDate day = CarRoutes.today(store).plusDays(center ? 1 : 2);
        List<Object> slots = new ArrayList<>();
        for (int n = 0; n < 5; day = day.plusDays(1)) {
            if (day.getDayOfWeek() == DayOfWeek.FRIDAY) continue;
            String date = Jalali.format(day, "-");
            slots.add(obj("date", date, "start", date + "T09:00", "end", date + "T13:00",
                    "startFa", persian(day, 9), "endFa", persian(day, 13)));
            slots.add(obj("date", date, "start", date + "T13:00", "end", date + "T17:00",
                    "startFa", persian(day, 13), "endFa", persian(day, 17)));
            n++;
        }
        return slots;
    }

    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private static final String[] WEEKDAYS = {"دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه", "یکشنبه"};

    /** A slot's day and hour in the Persian calendar (DeliveryTimesResponse.PersianDateTime). */
    private static Map<String, Object> persian(LocalDate day, int hour) {
        int[] j = Jalali.fromGregorian(day);
        return obj("weekDay", WEEKDAYS[day.getDayOfWeek().getValue() - 1], "day", j[2], "month", MONTHS[j[1] - 1],
                "year", j[0], "hour", hour, "minute", 0);
    }

    private static String slotStart(Map<?, ?> s) {
        return (String) s.get("start");
    }

    private static String slotEnd(Map<?, ?> s) {
        return (String) s.get("end");
    }

    // ---- lookups ----

    /** {province, city} of a city by its name or Persian name. */
    private static String[][] city(String name) {
        for (String[][] p : PROVINCES) {
            for (int i = 1; i < p.length; i++) {
                if (p[i][0].equalsIgnoreCase(name.trim()) || p[i][1].equals(name.trim())) return new String[][] {p[0], p[i]};
            }
        }
        throw new StubServer.ApiError(400, "unknownCity", "No delivery to " + name);
    }

    private static Object[] brand(String name) {
        for (Object[] b : CARS) if (b[0].equals(name) || b[1].equals(name)) return b;
        throw new StubServer.ApiError(400, "unknownCarBrand", "No car brand " + name);
    }

    private static String[] model(Object[] brand, String name) {
        for (String[] m : (String[][]) brand[4]) if (m[0].equals(name) || m[1].equals(name) || (brand[0] + "/" + m[0]).equals(name)) return m;
        throw new StubServer.ApiError(400, "unknownCarModel", brand[1] + " has no model " + name);
    }

    private static Object[] usage(String value) {
        for (Object[] u : USAGES) if (u[0].equals(value)) return u;
        throw new StubServer.ApiError(400, "badCarUsage", "No car usage " + value);
    }

    private static Object[] companyOf(String urlName) {
        for (Object[] c : COMPANIES) if (c[0].equals(urlName)) return c;
        throw new StubServer.ApiError(400, "unknownCompany", "No insurer " + urlName);
    }

    private static Map<String, Object> company(String host, Object[] c) {
        String logo = logo(host, c);
        return obj("name", c[1], "urlName", c[0], "logo", logo, "logoPng", logo);
    }

    private static String logo(String host, Object[] c) {
        return "http://" + host + "/api/files/banner.png?color=1565C0&text=" + URLEncoder.encode((String) c[0], StandardCharsets.UTF_8);
    }

    /** Policy statuses, shaped both as ValueName and as Company (the car-body config's type). */
    private static List<Object> policyStatuses() {
        return list(obj("value", "new", "name", "خودروی صفر", "urlName", "new"),
                obj("value", "without", "name", "بدون بیمه‌نامه قبلی", "urlName", "without"),
                obj("value", "with_policy", "name", "دارای بیمه‌نامه", "urlName", "with_policy"),
                obj("value", "ownership_change", "name", "دارای بیمه‌نامه، با تغییر مالکیت", "urlName", "ownership_change"));
    }

    private static Map<String, Object> image(String field, String label, boolean required) {
        return obj("field", field, "label", label, "required", required);
    }

    private static String type(String raw) {
        String t = raw.toLowerCase().replace("_", "").replace("-", "");
        if (t.equals("thirdparty") || t.equals("carbody")) return t;
        throw new StubServer.ApiError(404, "unknownType", "Insurance types are thirdparty and carbody");
    }

    /** Years since production; Jalali years (below 1700) against the Jalali year, others the Gregorian. */
    private static int age(Store store, int year) {
        LocalDate today = CarRoutes.today(store);
        int now = year < 1700 ? Jalali.fromGregorian(today)[0] : today.getYear();
        if (year > now || year < now - 40) throw new StubServer.ApiError(400, "badProductionYear", "No such production year: " + year);
        return now - year;
    }

    private static double termShare(int months) {
        for (int i = 0; i < TERMS.length; i++) if (TERMS[i] == months) return TERM_SHARE[i];
        throw new StubServer.ApiError(400, "badPolicyTerm", "policyTerm is 12, 6 or 3 months");
    }

    private static int factor(String raw, String name) {
        if (raw == null) return 0;
        double f;
        try {
            f = Double.parseDouble(Store.toLatinDigits(raw.trim()));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "badParameter", "Not a number: " + name);
        }
        if (f > 0 && f < 1) f *= 100;   // 0.35 means 35%
        if (f < 0 || f > 70) throw new StubServer.ApiError(400, "badParameter", name + " goes from 0 to 70");
        return (int) Math.round(f);
    }

    private static int number(String raw, String name) {
        try {
            return Integer.parseInt(Store.toLatinDigits(raw.trim()));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "badParameter", "Not a number: " + name);
        }
    }

    private static long amount(String raw, String name) {
        try {
            return Long.parseLong(Store.toLatinDigits(raw.trim()).replace(",", ""));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "badParameter", "Not a number: " + name);
        }
    }

    private static long round(double toman) {
        return Math.round(toman / 1000) * 1000;
    }

    private static long tariff(Object offer) {
        return ((Number) ((Map<?, ?>) offer).get("tariff")).longValue();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> details(Store.Purchase p) {
        return (Map<String, Object>) p.info.get("details");
    }

    private static Store.Purchase own(Store store, StubServer.Call call, String identifier) {
        Store.Purchase p = store.purchase(identifier);
        if (p == null || !p.phone.equals(call.user.phone) || !p.kind.equals("insurance")) {
            throw new StubServer.ApiError(404, "insuranceNotFound", "No insurance order " + identifier);
        }
        return p;
    }

    /** The request's form (or JSON) fields as text. */
    private static Map<String, String> fields(StubServer.Call call) {
        Map<String, String> map = new LinkedHashMap<>(call.form);
        if (call.json != null) call.json.keySet().forEach(k -> map.put(k, call.get(k)));
        map.remove("identifier");
        return map;
    }

    private static String host(StubServer.Call call) {
        return call.headers.getOrDefault("host", "127.0.0.1:" + StubServer.DEFAULT_PORT);
    }
}
