// Stands in for the back end's term deposit (RalreNia) endpoints (part banking-accounts-cards): the
// offers an account can open a term deposit from, the terms and conditions, and opening a deposit from an
// offer, which moves the amount out of the account's available balance (refused 422 beyond it) and keeps
// the new deposit. Answered from state that this class keeps.
package server;

import static server.MarketplaceServer.json;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class TermDepositEndpoints {
    private static final Pattern PATH =
            Pattern.compile("/marketplace/api/bank/ralrenia/v1/accounts/([^/]+)/(offers|terms-and-conditions|ralrenias)");

    /** An account that term deposits are opened from. */
    private static final class Account {
        final String number;
        final String bsb;
        final String name;
        BigDecimal availableBalance;

        Account(String number, String bsb, String name, BigDecimal availableBalance) {
            this.number = number;
            this.bsb = bsb;
            this.name = name;
            this.availableBalance = availableBalance;
        }
    }

    /** A rate for a term; the term runs from the day the deposit is opened. */
    private static final class Offer {
        final String id;
        final BigDecimal rate;
        final String duration;
        final int months;
        final boolean special;
        final boolean primary;
        final String[] endPeriodOptions;

        Offer(String id, BigDecimal rate, String duration, int months, boolean special, boolean primary,
                String[] endPeriodOptions) {
            this.id = id;
            this.rate = rate;
            this.duration = duration;
            this.months = months;
            this.special = special;
            this.primary = primary;
            this.endPeriodOptions = endPeriodOptions;
        }
    }

    /** A term deposit opened from an offer. */
    public static final class Deposit {
        public final String id;
        public final String accountNumber;
        public final String offerId;
        public final BigDecimal amount;
        public final String endPeriodOption;

        Deposit(String id, String accountNumber, String offerId, BigDecimal amount, String endPeriodOption) {
            this.id = id;
            this.accountNumber = accountNumber;
            this.offerId = offerId;
            this.amount = amount;
            this.endPeriodOption = endPeriodOption;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, List<Offer>> offers = new LinkedHashMap<>();
    private final List<Deposit> deposits = new ArrayList<>();
    private JsonObject terms;

    public synchronized void addAccount(String number, String bsb, String name, String availableBalance) {
        accounts.put(number, new Account(number, bsb, name, new BigDecimal(availableBalance)));
    }

    /** Offers the account a rate for a term of the given months; endPeriodOptions are RENEW and/or RELEASE. */
    public synchronized void addOffer(String accountNumber, String id, String rate, String duration, int months,
            boolean special, boolean primary, String... endPeriodOptions) {
        offers.computeIfAbsent(accountNumber, number -> new ArrayList<>())
                .add(new Offer(id, new BigDecimal(rate), duration, months, special, primary, endPeriodOptions));
    }

    /** Publishes the terms and conditions: their statements and the action that accepts them. */
    public synchronized void setTerms(String statementsTitle, String actionName, String... statements) {
        terms = new JsonObject();
        terms.addProperty("statementsTitle", statementsTitle);
        JsonArray list = new JsonArray();
        for (String statement : statements) {
            list.add(statement);
        }
        terms.add("statements", list);
        terms.add("documents", new JsonArray());
        terms.addProperty("actionName", actionName);
    }

    /** The deposits opened from the account so far. */
    public synchronized List<Deposit> deposits(String accountNumber) {
        List<Deposit> found = new ArrayList<>();
        for (Deposit deposit : deposits) {
            if (deposit.accountNumber.equals(accountNumber)) {
                found.add(deposit);
            }
        }
        return found;
    }

    public synchronized BigDecimal availableBalance(String accountNumber) {
        return accounts.get(accountNumber).availableBalance;
    }

    public synchronized MockResponse answer(RecordedRequest request, String path) {
        Matcher matcher = PATH.matcher(path);
        if (!matcher.matches()) {
            return null;
        }
        Account account = accounts.get(matcher.group(1));
        if (account == null) {
            return json(404, error("404", "No such account"));
        }
        String method = request.getMethod();
        switch (matcher.group(2)) {
            case "offers":
                return "GET".equals(method) ? offers(account) : null;
            case "terms-and-conditions":
                if (!"GET".equals(method)) {
                    return null;
                }
                return terms == null ? json(404, error("404", "No terms and conditions")) : json(200, data(null, terms));
            default:
                return "POST".equals(method) ? open(account, request) : null;
        }
    }

    private MockResponse offers(Account account) {
        JsonArray list = new JsonArray();
        for (Offer offer : offers.getOrDefault(account.number, new ArrayList<>())) {
            JsonObject attributes = new JsonObject();
            attributes.addProperty("account", account.number);
            attributes.addProperty("rate", offer.rate);
            attributes.add("term", term(offer));
            attributes.addProperty("special", offer.special);
            attributes.addProperty("primary", offer.primary);
            JsonArray options = new JsonArray();
            for (String option : offer.endPeriodOptions) {
                options.add(option);
            }
            attributes.add("supportedEndPeriodOptions", options);
            list.add(data(offer.id, attributes).get("data"));
        }
        JsonObject body = new JsonObject();
        body.add("data", list);
        return json(200, body);
    }

    private MockResponse open(Account account, RecordedRequest request) {
        JsonObject attributes = JsonParser.parseString(request.getBody().readString(StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("attributes");
        String offerId = attributes.get("ralreNiaOfferId").getAsString();
        Offer offer = null;
        for (Offer candidate : offers.getOrDefault(account.number, new ArrayList<>())) {
            if (candidate.id.equals(offerId)) {
                offer = candidate;
            }
        }
        if (offer == null) {
            return json(404, error("404", "No such offer"));
        }
        BigDecimal amount = attributes.get("amount").getAsBigDecimal();
        if (amount.compareTo(account.availableBalance) > 0) {
            return json(422, error("422", "The amount is more than the available balance"));
        }
        account.availableBalance = account.availableBalance.subtract(amount);
        String endPeriodOption = attributes.get("endPeriodOption").getAsString();
        deposits.add(new Deposit(UUID.randomUUID().toString(), account.number, offerId, amount, endPeriodOption));

        JsonObject receipt = new JsonObject();
        SimpleDateFormat created = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        receipt.addProperty("createdDate", created.format(Calendar.getInstance().getTime()));
        receipt.addProperty("endPeriodOption", endPeriodOption);
        receipt.addProperty("amount", amount);
        receipt.addProperty("rate", offer.rate);
        receipt.add("term", term(offer));
        JsonObject from = new JsonObject();
        JsonObject number = new JsonObject();
        number.addProperty("value", account.number);
        number.addProperty("display", account.number);
        from.add("number", number);
        from.addProperty("bsb", account.bsb);
        from.addProperty("name", account.name);
        from.addProperty("availableBalance", account.availableBalance);
        receipt.add("account", from);
        return json(201, data(null, receipt));
    }

    /** The offer's term if opened today. */
    private static JsonObject term(Offer offer) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.ENGLISH);
        Calendar start = Calendar.getInstance(TimeZone.getDefault());
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, offer.months);
        JsonObject term = new JsonObject();
        term.addProperty("duration", offer.duration);
        term.addProperty("startDate", format.format(start.getTime()));
        term.addProperty("endDate", format.format(end.getTime()));
        return term;
    }

    private static JsonObject data(String id, JsonObject attributes) {
        JsonObject data = new JsonObject();
        if (id != null) {
            data.addProperty("id", id);
        }
        data.addProperty("type", "ralreNia");
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    private static JsonObject error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }
}
