// Stands in for the banking back end's pay-someone endpoints (transfer to others): the BSB look-up
// and the saved payees, answered from the banks and payees this class keeps; and the BPAY biller
// name look-up and the saved billers.
// Also the transfer-to-self account lists: the own accounts, less the one a transfer goes from;
// and transfers between them, which move the amount from one account's balance to the other's,
// after the check the details screen makes before the summary (transfer/v1/validate); and the
// scheduled payments (standing instructions) between them.
// Payments to payees and to billers leave the account they are made from (refused beyond its
// available balance, or to an unknown BSB or biller code); the transfers the customer is entitled
// to; and scheduled payments added, changed and cancelled to own accounts, payees and billers.
// The own accounts are the bank's accounts (BankingAccountsCardsEndpoints), which the account
// screens read: a transfer or payment moves their balances and adds its transactions there.
package server;

import static server.MarketplaceServer.json;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class BankingPaymentsEndpoints {
    private static final String OTHER = "/marketplace/api/bank/transfer/v1/other";
    private static final String BSB_INFORMATION = OTHER + "/bsbInformation/";
    private static final String PAYEES = OTHER + "/payees";
    private static final String PAYID_INFORMATION = OTHER + "/payid-information/";
    private static final String BPAY = "/marketplace/api/bank/transfer/v1/bpay";
    private static final String BILLER_NAME = BPAY + "/billerName/";
    private static final String BILLERS = BPAY + "/billers";
    private static final String CANDIDATE_PAY_IDS = "/marketplace/api/bank/payid/v1/candidatePayIds";
    private static final String SELF = "/marketplace/api/bank/transfer/v1/self";
    private static final String SELF_FROM_ACCOUNTS = SELF + "/fromAccounts";
    private static final String SELF_TO_ACCOUNTS = SELF + "/toAccounts";
    private static final String VALIDATE = "/marketplace/api/bank/transfer/v1/validate";
    private static final String STANDING_INSTRUCTIONS = "/marketplace/api/bank/transfer/v1/standingInstructions";
    private static final String ENTITLEMENT = "/marketplace/api/bank/transfer/v1/my/entitlement";

    /** A financial institution that answers for a BSB. */
    public static final class Bank {
        public final String name;
        public final boolean acceptsRealTimeExternalPayment;
        public final boolean requiresPaymentDescription;

        Bank(String name, boolean acceptsRealTimeExternalPayment, boolean requiresPaymentDescription) {
            this.name = name;
            this.acceptsRealTimeExternalPayment = acceptsRealTimeExternalPayment;
            this.requiresPaymentDescription = requiresPaymentDescription;
        }
    }

    /** A payee saved to the customer's address book. */
    public static final class Payee {
        public final String id;
        public final String bsb;
        public final String accountNumber;
        public final String name;

        Payee(String id, String bsb, String accountNumber, String name) {
            this.id = id;
            this.bsb = bsb;
            this.accountNumber = accountNumber;
            this.name = name;
        }
    }

    private final Map<String, Bank> banks = new LinkedHashMap<>();
    private final List<Payee> payees = new ArrayList<>();
    private final Map<String, String> billerNames = new LinkedHashMap<>();
    /** The saved billers, each as the API's resource (id and attributes). */
    private final List<JsonObject> billers = new ArrayList<>();
    /** The bank's accounts, which are the customer's own accounts here. */
    private final BankingAccountsCardsEndpoints bank;

    public BankingPaymentsEndpoints(BankingAccountsCardsEndpoints bank) {
        this.bank = bank;
    }

    /** Opens one of the signed-in customer's own accounts at the bank, at its BSB; transfers to self move money between them. */
    public synchronized void addOwnAccount(String type, String bsb, String number, String name,
            String availableBalance) {
        bank.addAccount(number, type, name, availableBalance, availableBalance);
        bank.setBsb(number, bsb);
    }

    /** The customer's own accounts: the bank's accounts, each as the transfer endpoints give it. */
    private List<JsonObject> ownAccounts() {
        List<JsonObject> own = new ArrayList<>();
        bank.accountList().forEach(account -> own.add(ownAccountJson(account)));
        return own;
    }

    private static JsonObject ownAccountJson(BankingAccountsCardsEndpoints.Account account) {
        String type = account.type;
        String number = account.number;
        JsonObject accountNumber = new JsonObject();
        accountNumber.addProperty("value", number);
        accountNumber.addProperty("display", number);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("type", type);
        attributes.addProperty("bsb", account.bsb);
        attributes.add("number", accountNumber);
        attributes.addProperty("name", account.nickname != null ? account.nickname : account.name);
        if (account.availableBalance != null) {
            attributes.addProperty("availableBalance", account.availableBalance);
        }
        boolean[] payments = paymentsFrom(type);
        JsonObject scheduledPayments = new JsonObject();
        scheduledPayments.addProperty("supportsPaySelf", payments[0]);
        scheduledPayments.addProperty("supportsPayOther", payments[1]);
        scheduledPayments.addProperty("supportsPayBiller", payments[2]);
        JsonObject features = new JsonObject();
        features.add("scheduledPayments", scheduledPayments);
        attributes.add("features", features);
        JsonObject data = new JsonObject();
        data.addProperty("type", "account");
        data.addProperty("id", number);
        data.add("attributes", attributes);
        return data;
    }

    /** Makes a BPAY biller code known under the biller's registered name. */
    public synchronized void addBillerName(String billerCode, String name) {
        billerNames.put(billerCode, name);
    }

    /** The billers saved so far (code, reference, name, nickname), in order. */
    public synchronized List<JsonObject> billers() {
        List<JsonObject> saved = new ArrayList<>();
        billers.forEach(biller -> saved.add(biller.getAsJsonObject("attributes")));
        return saved;
    }

    /** Saves a biller (its code must be known) to the customer's billers, with its reference and nickname. */
    public synchronized void addBiller(String billerCode, String reference, String nickname) {
        keepBiller(billerCode, reference, billerNames.get(billerCode), nickname);
    }

    /** Keeps a saved biller under a new id; returns it as the API's resource. */
    private JsonObject keepBiller(String code, String reference, String name, String nickname) {
        JsonObject biller = new JsonObject();
        biller.addProperty("code", code);
        biller.addProperty("reference", reference);
        biller.addProperty("name", name);
        biller.addProperty("nickname", nickname);
        JsonObject data = new JsonObject();
        data.addProperty("type", "biller");
        data.addProperty("id", UUID.randomUUID().toString());
        data.add("attributes", biller);
        billers.add(data);
        return data;
    }

    /** Makes a BSB known, in the form "123-456", under the bank's name. */
    public synchronized void addBank(String bsb, String name, boolean acceptsRealTimeExternalPayment,
            boolean requiresPaymentDescription) {
        banks.put(bsb, new Bank(name, acceptsRealTimeExternalPayment, requiresPaymentDescription));
    }

    /** Saves a payee to the customer's address book (its BSB made known with addBank). */
    public synchronized void addPayee(String bsb, String accountNumber, String name) {
        payees.add(new Payee(UUID.randomUUID().toString(), bsb, accountNumber, name));
    }

    /** The payees saved so far, in order. */
    public synchronized List<Payee> payees() {
        return new ArrayList<>(payees);
    }

    /** A PayID the customer may still create: its alias (phone number, email ...) and the accounts it may be linked to. */
    public static final class CandidatePayId {
        public final String aliasId;
        public final String type;
        public final String value;
        public final List<JsonObject> eligibleAccounts = new ArrayList<>();

        CandidatePayId(String aliasId, String type, String value) {
            this.aliasId = aliasId;
            this.type = type;
            this.value = value;
        }
    }

    private final List<CandidatePayId> candidatePayIds = new ArrayList<>();
    /** Other people's PayIDs that payments can be addressed to: the PayID, then its type and holder's name. */
    private final Map<String, String[]> payIdHolders = new LinkedHashMap<>();

    /** Registers someone's PayID (type as the back end names it: "Phone", "Email", "ABNACN" ...) under their name. */
    public synchronized void addPayIdHolder(String payId, String type, String name) {
        payIdHolders.put(payId, new String[] {type, name});
    }
    private JsonObject candidatePayIdsError;

    /**
     * Makes a PayID available to create; type is the back end's name for its kind ("Phone", "Email",
     * "ABNACN" or another for an organisation id).
     */
    public synchronized CandidatePayId addCandidatePayId(String aliasId, String type, String value) {
        CandidatePayId candidate = new CandidatePayId(aliasId, type, value);
        candidatePayIds.add(candidate);
        return candidate;
    }

    /** Lets a candidate PayID be linked to an account (its id, BSB, number, name and available balance). */
    public synchronized void addEligibleAccount(CandidatePayId candidate, String accountId, String bsb,
            String accountNumber, String name, String availableBalance) {
        JsonObject number = new JsonObject();
        number.addProperty("value", accountNumber);
        number.addProperty("display", accountNumber);
        JsonObject balance = new JsonObject();
        balance.addProperty("available", availableBalance);
        balance.addProperty("current", availableBalance);
        JsonObject attributes = new JsonObject();
        attributes.add("number", number);
        attributes.addProperty("bsb", bsb);
        attributes.addProperty("type", "TRANSACTION");
        attributes.addProperty("name", name);
        attributes.addProperty("accountTitle", name);
        attributes.add("balance", balance);
        JsonObject account = new JsonObject();
        account.addProperty("id", accountId);
        account.add("attributes", attributes);
        candidate.eligibleAccounts.add(account);
    }

    /**
     * From now on the candidate PayIDs can't be read: the back end refuses with this error code,
     * title and detail (422), as it does when the customer can't have a PayID.
     */
    public synchronized void refuseCandidatePayIds(String code, String title, String detail) {
        candidatePayIdsError = bankingError("422", code, title, detail);
    }

    /** The available balance the server holds for one of the own accounts (by number), or null. */
    public synchronized java.math.BigDecimal balance(String number) {
        BankingAccountsCardsEndpoints.Account account = number == null ? null : bank.account(number);
        return account == null ? null : account.availableBalance;
    }

    private JsonObject ownAccount(String number) {
        BankingAccountsCardsEndpoints.Account account = number == null ? null : bank.account(number);
        return account == null ? null : ownAccountJson(account);
    }

    private static String idOf(JsonObject account) {
        return account.get("id").getAsString();
    }

    private static String nameOf(JsonObject account) {
        return account.getAsJsonObject("attributes").get("name").getAsString();
    }

    private int receipts;

    /**
     * A transfer between two own accounts: refused (422) when either account is unknown, they are
     * the same, or the amount is not positive or more than the from account holds; otherwise both
     * balances move and the receipt is answered.
     */
    private MockResponse transferToSelf(String requestBody) {
        JsonObject attributes;
        try {
            attributes = JsonParser.parseString(requestBody).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("attributes");
        } catch (RuntimeException e) {
            return json(400, bankingError("400", "INVALID_REQUEST", "Invalid request", "The request has no transfer"));
        }
        JsonObject from = ownAccount(accountNumber(attributes, "fromAccount"));
        JsonObject to = ownAccount(accountNumber(attributes, "toAccount"));
        java.math.BigDecimal amount = attributes.has("amount") ? attributes.get("amount").getAsBigDecimal() : null;
        if (from == null || to == null || idOf(from).equals(idOf(to)) || amount == null || amount.signum() <= 0) {
            return json(422, bankingError("422", "INVALID_TRANSFER", "Transfer not made", "The transfer can't be made"));
        }
        java.math.BigDecimal available = balance(idOf(from));
        if (available == null || available.compareTo(amount) < 0) {
            return json(422, bankingError("422", "INSUFFICIENT_FUNDS", "Not enough money",
                    "The account doesn't have enough money for this transfer"));
        }
        bank.post(idOf(from), amount.negate(), "Transfer to " + nameOf(to));
        bank.post(idOf(to), amount, "Transfer from " + nameOf(from));
        JsonObject fromAttributes = ownAccount(idOf(from)).getAsJsonObject("attributes");
        JsonObject toAttributes = ownAccount(idOf(to)).getAsJsonObject("attributes");
        JsonObject receipt = new JsonObject();
        receipt.addProperty("receiptNumber", String.format("R%08d", ++receipts));
        receipt.addProperty("receiptDate", java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")));
        receipt.addProperty("amount", amount);
        receipt.add("fromAccount", fromAttributes.deepCopy());
        receipt.add("toAccount", toAttributes.deepCopy());
        if (attributes.has("description") && !attributes.get("description").isJsonNull()) {
            receipt.addProperty("description", attributes.get("description").getAsString());
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "transferReceipt");
        data.add("attributes", receipt);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(201, body);
    }

    private static String accountNumber(JsonObject attributes, String name) {
        try {
            return attributes.getAsJsonObject(name).getAsJsonObject("number").get("value").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The account number value under attributes.name.field (e.g. a scheduled payment's source.accountNumber). */
    private static String accountNumber(JsonObject attributes, String name, String field) {
        try {
            return attributes.getAsJsonObject(name).getAsJsonObject(field).get("value").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private final List<JsonObject> scheduledPayments = new ArrayList<>();

    /** The scheduled payments kept now (title, amount, source, destination, recurrence), in order. */
    public synchronized List<JsonObject> scheduledPayments() {
        List<JsonObject> kept = new ArrayList<>();
        scheduledPayments.forEach(payment -> kept.add(payment.getAsJsonObject("attributes").deepCopy()));
        return kept;
    }

    /**
     * Adds a standing instruction from one own account to another (both by their number, as
     * addOwnAccount made them): its title, amount, frequency and ISO start date.
     */
    public synchronized void addScheduledTransferToSelf(String title, String fromNumber, String toNumber,
            String amount, String frequency, String startDate) {
        JsonObject from = ownAccount(fromNumber).getAsJsonObject("attributes");
        JsonObject to = ownAccount(toNumber).getAsJsonObject("attributes");
        JsonObject source = new JsonObject();
        source.add("name", from.get("name"));
        source.add("bsb", from.get("bsb"));
        source.add("accountNumber", from.get("number"));
        source.add("availableBalance", from.get("availableBalance"));
        JsonObject destination = new JsonObject();
        destination.add("name", to.get("name"));
        destination.addProperty("destinationType", "TRANSFER");
        destination.addProperty("type", "MY");
        destination.add("bsb", to.get("bsb"));
        destination.add("accountNumber", to.get("number"));
        JsonObject recurrence = new JsonObject();
        recurrence.addProperty("recurring", true);
        recurrence.addProperty("frequency", frequency);
        recurrence.addProperty("startDate", startDate);
        recurrence.addProperty("nextPaymentDate", startDate);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("title", title);
        attributes.addProperty("editable", true);
        attributes.addProperty("amount", new java.math.BigDecimal(amount));
        attributes.add("source", source);
        attributes.add("destination", destination);
        attributes.add("recurrence", recurrence);
        JsonObject data = new JsonObject();
        data.addProperty("type", "standingInstruction");
        data.addProperty("id", "SI" + (scheduledPayments.size() + 1));
        data.add("attributes", attributes);
        scheduledPayments.add(data);
    }

    /**
     * The check before a transfer's summary: refused (422) when the account it goes from is not one
     * of the customer's own; otherwise answered with its disclaimers (none are kept here).
     */
    private MockResponse validateTransfer(RecordedRequest request) {
        String fromAccount = request.getRequestUrl() == null ? null
                : request.getRequestUrl().queryParameter("filter[fromAccount.number.value]");
        if (fromAccount == null || ownAccount(fromAccount) == null) {
            return json(422, bankingError("422", "INVALID_FROM_ACCOUNT", "Transfer not made",
                    "The transfer can't be made from this account"));
        }
        JsonObject attributes = new JsonObject();
        attributes.add("disclaimers", new JsonArray());
        JsonObject data = new JsonObject();
        data.addProperty("type", "transferDisclaimers");
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    /**
     * What an account of a product type can pay (to own accounts, to others, to billers): everyday
     * accounts all three, savings only to own accounts, credit cards and lines of credit to own
     * accounts and billers; loans, term deposits and the rest nothing.
     */
    static boolean[] paymentsFrom(String type) {
        switch (type == null ? "" : type) {
            case "DemandDepositAccount":
                return new boolean[] {true, true, true};
            case "SavingsDepositAccount":
                return new boolean[] {true, false, false};
            case "CreditCardAccount":
            case "LineOfCreditAccount":
                return new boolean[] {true, false, true};
            default:
                return new boolean[] {false, false, false};
        }
    }

    private static String receiptDate() {
        return java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
    }

    private static JsonObject attributesOf(String requestBody) {
        try {
            return JsonParser.parseString(requestBody).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("attributes");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static java.math.BigDecimal amountOf(JsonObject attributes) {
        try {
            return attributes.get("amount").getAsBigDecimal();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The refusal (422) of a payment from an own account that is unknown, of an amount that is not
     * positive or more than the account's available balance; null when it may be made.
     */
    private MockResponse refusePayment(JsonObject from, java.math.BigDecimal amount) {
        if (from == null || amount == null || amount.signum() <= 0) {
            return json(422, bankingError("422", "INVALID_TRANSFER", "Payment not made", "The payment can't be made"));
        }
        java.math.BigDecimal available = balance(idOf(from));
        if (available == null || available.compareTo(amount) < 0) {
            return json(422, bankingError("422", "INSUFFICIENT_FUNDS", "Not enough money",
                    "The account doesn't have enough money for this payment"));
        }
        return null;
    }

    /** Takes the amount from the own account, with a transaction described as given; the account as it is then. */
    private JsonObject debit(JsonObject from, java.math.BigDecimal amount, String description) {
        bank.post(idOf(from), amount.negate(), description);
        return ownAccount(idOf(from)).getAsJsonObject("attributes");
    }

    /** Pays a payee (by BSB and account number) from an own account; an unknown BSB is refused (422). */
    private MockResponse transferToOthers(String requestBody) {
        JsonObject attributes = attributesOf(requestBody);
        if (attributes == null || !attributes.has("toAccount") || !attributes.get("toAccount").isJsonObject()) {
            return json(400, bankingError("400", "INVALID_REQUEST", "Invalid request", "The request has no payment"));
        }
        JsonObject payee = attributes.getAsJsonObject("toAccount");
        String bsb = string(payee, "bsb");
        String number = accountNumber(attributes, "toAccount");
        if (bsb == null || !banks.containsKey(bsb) || number == null || string(payee, "name") == null) {
            return json(422, bankingError("422", "INVALID_PAYEE", "Payment not made",
                    "No account can be paid at this BSB and account number"));
        }
        JsonObject from = ownAccount(accountNumber(attributes, "fromAccount"));
        java.math.BigDecimal amount = amountOf(attributes);
        MockResponse refused = refusePayment(from, amount);
        if (refused != null) {
            return refused;
        }
        boolean realTime = attributes.has("realTime") && attributes.get("realTime").getAsBoolean()
                && banks.get(bsb).acceptsRealTimeExternalPayment;
        JsonObject receipt = new JsonObject();
        receipt.addProperty("receiptNumber", String.format("R%08d", ++receipts));
        receipt.addProperty("receiptDate", receiptDate());
        receipt.addProperty("amount", amount);
        receipt.add("fromAccount", debit(from, amount, "Payment to " + string(payee, "name")));
        receipt.add("toAccount", payee.deepCopy());
        receipt.add("description", attributes.get("description"));
        receipt.add("endToEndId", attributes.get("endToEndId"));
        receipt.addProperty("showOskoLogo", realTime);
        return json(201, MarketplaceServer.envelope("transferReceipt", null, receipt));
    }

    /** Pays a biller (code and reference) from an own account; an unknown biller code is refused (422). */
    private MockResponse transferToBiller(String requestBody) {
        JsonObject attributes = attributesOf(requestBody);
        if (attributes == null || !attributes.has("toBiller") || !attributes.get("toBiller").isJsonObject()) {
            return json(400, bankingError("400", "INVALID_REQUEST", "Invalid request", "The request has no payment"));
        }
        JsonObject toBiller = attributes.getAsJsonObject("toBiller");
        String code = string(toBiller, "code");
        String name = code == null ? null : billerNames.get(code);
        if (name == null) {
            return json(422, bankingError("422", "INVALID_BILLER_CODE", "Biller not found",
                    "No biller has the code " + code));
        }
        String reference = string(toBiller, "reference");
        if (reference == null || reference.isEmpty()) {
            return json(422, bankingError("422", "INVALID_BILLER_REFERENCE", "Payment not made",
                    "The biller needs your reference number"));
        }
        JsonObject from = ownAccount(accountNumber(attributes, "fromAccount"));
        java.math.BigDecimal amount = amountOf(attributes);
        MockResponse refused = refusePayment(from, amount);
        if (refused != null) {
            return refused;
        }
        JsonObject biller = new JsonObject();
        biller.addProperty("code", code);
        biller.addProperty("reference", reference);
        biller.addProperty("name", name);
        biller.add("nickname", toBiller.get("nickname"));
        JsonObject receipt = new JsonObject();
        receipt.addProperty("receiptNumber", String.format("R%08d", ++receipts));
        receipt.addProperty("receiptDate", receiptDate());
        receipt.addProperty("amount", amount);
        receipt.add("fromAccount", debit(from, amount, "BPAY " + name));
        receipt.add("toBiller", biller);
        return json(201, MarketplaceServer.envelope("bpayReceipt", null, receipt));
    }

    /** The transfers the customer may make: between own accounts, to others and to billers, as their accounts allow. */
    private MockResponse entitlement() {
        int self = 0;
        boolean others = false;
        boolean toBillers = false;
        List<JsonObject> ownAccounts = ownAccounts();
        for (JsonObject account : ownAccounts) {
            boolean[] payments = paymentsFrom(account.getAsJsonObject("attributes").get("type").getAsString());
            self += payments[0] ? 1 : 0;
            others |= payments[1];
            toBillers |= payments[2];
        }
        JsonObject attributes = new JsonObject();
        attributes.addProperty("transferToSelfButton", self > 0 && ownAccounts.size() > 1);
        attributes.addProperty("transferToOtherButton", others);
        attributes.addProperty("transferBpayButton", toBillers);
        return json(200, MarketplaceServer.envelope("transferEntitlement", null, attributes));
    }

    private int scheduledPaymentIds;

    /**
     * A scheduled payment as the app sends it (source, destination, amount, recurrence) made into the
     * kept standing instruction's attributes; an answer refusing it when the source is not an own
     * account that may pay such a destination, the destination is unknown (own account, BSB or
     * biller code), or the amount or start date is missing.
     */
    private Object standingInstruction(String requestBody) {
        JsonObject request = attributesOf(requestBody);
        if (request == null || !request.has("source") || !request.has("destination") || !request.has("recurrence")) {
            return json(400, bankingError("400", "INVALID_REQUEST", "Invalid request", "The request has no scheduled payment"));
        }
        JsonObject source = ownAccount(accountNumber(request, "source", "accountNumber"));
        JsonObject destination = request.getAsJsonObject("destination");
        String type = string(destination, "destinationType");
        java.math.BigDecimal amount = amountOf(request);
        String startDate = string(request.getAsJsonObject("recurrence"), "startDate");
        if (source == null || amount == null || amount.signum() <= 0 || startDate == null || startDate.length() < 10) {
            return json(422, bankingError("422", "INVALID_SCHEDULED_PAYMENT", "Payment not scheduled",
                    "The payment can't be scheduled"));
        }
        JsonObject sourceAttributes = source.getAsJsonObject("attributes");
        boolean[] payments = paymentsFrom(sourceAttributes.get("type").getAsString());
        JsonObject kept = new JsonObject();
        if ("Self".equals(type) && payments[0]) {
            JsonObject to = ownAccount(accountNumber(request, "destination", "accountNumber"));
            if (to == null || idOf(to).equals(idOf(source))) {
                return json(422, bankingError("422", "INVALID_TO_ACCOUNT", "Payment not scheduled",
                        "The payment can't go to this account"));
            }
            JsonObject toAttributes = to.getAsJsonObject("attributes");
            kept.addProperty("destinationType", "TRANSFER");
            kept.addProperty("type", "MY");
            kept.add("name", toAttributes.get("name"));
            kept.add("bsb", toAttributes.get("bsb"));
            kept.add("accountNumber", toAttributes.get("number"));
        } else if ("Other".equals(type) && payments[1]) {
            String bsb = string(destination, "bsb");
            if (bsb == null || !banks.containsKey(bsb) || accountNumber(request, "destination", "accountNumber") == null) {
                return json(422, bankingError("422", "INVALID_PAYEE", "Payment not scheduled",
                        "No account can be paid at this BSB and account number"));
            }
            kept.addProperty("destinationType", "DIRECTENTRY");
            kept.add("name", destination.get("name"));
            kept.addProperty("bsb", bsb);
            kept.add("accountNumber", destination.get("accountNumber"));
        } else if ("Bpay".equals(type) && payments[2]) {
            String code = string(destination, "billerCode");
            if (code == null || !billerNames.containsKey(code)) {
                return json(422, bankingError("422", "INVALID_BILLER_CODE", "Biller not found",
                        "No biller has the code " + code));
            }
            kept.addProperty("destinationType", "BPAY");
            kept.addProperty("name", billerNames.get(code));
            kept.addProperty("billerCode", code);
            kept.add("customerReferenceNumber", destination.get("customerReferenceNumber"));
        } else {
            return json(422, bankingError("422", "INVALID_SCHEDULED_PAYMENT", "Payment not scheduled",
                    "This account can't schedule this payment"));
        }
        JsonObject from = new JsonObject();
        from.add("name", sourceAttributes.get("name"));
        from.add("bsb", sourceAttributes.get("bsb"));
        from.add("accountNumber", sourceAttributes.get("number"));
        from.add("availableBalance", sourceAttributes.get("availableBalance"));
        String frequency = string(request.getAsJsonObject("recurrence"), "frequency");
        String endDate = string(request.getAsJsonObject("recurrence"), "endDate");
        JsonObject recurrence = new JsonObject();
        recurrence.addProperty("recurring", frequency != null && !frequency.isEmpty());
        recurrence.addProperty("frequency", frequency == null ? "" : frequency);
        recurrence.addProperty("startDate", startDate.substring(0, 10));
        if (endDate != null && endDate.length() >= 10) {
            recurrence.addProperty("endDate", endDate.substring(0, 10));
        }
        recurrence.addProperty("nextPaymentDate", startDate.substring(0, 10));
        JsonObject attributes = new JsonObject();
        attributes.add("title", kept.get("name"));
        attributes.add("description", request.get("description"));
        attributes.addProperty("editable", true);
        attributes.addProperty("amount", amount);
        attributes.add("source", from);
        attributes.add("destination", kept);
        attributes.add("recurrence", recurrence);
        return attributes;
    }

    private JsonObject scheduledPayment(String encodedId) {
        String id;
        try {
            id = new String(java.util.Base64.getUrlDecoder().decode(encodedId), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        for (JsonObject payment : scheduledPayments) {
            if (payment.get("id").getAsString().equals(id)) {
                return payment;
            }
        }
        return null;
    }

    /** Adds (POST), changes (PUT, by its id as the app sends it, base64url) or cancels (DELETE) a scheduled payment. */
    private MockResponse changeScheduledPayments(RecordedRequest request, String path) {
        if ("POST".equals(request.getMethod()) && STANDING_INSTRUCTIONS.equals(path)) {
            Object attributes = standingInstruction(request.getBody().readUtf8());
            if (attributes instanceof MockResponse) {
                return (MockResponse) attributes;
            }
            JsonObject data = MarketplaceServer.envelope("standingInstruction", "SP" + (++scheduledPaymentIds),
                    (JsonObject) attributes).getAsJsonObject("data");
            scheduledPayments.add(data);
            JsonObject body = new JsonObject();
            body.add("data", data);
            return json(201, body);
        }
        JsonObject payment = scheduledPayment(path.substring(STANDING_INSTRUCTIONS.length() + 1));
        if (payment == null) {
            return json(404, bankingError("404", "SCHEDULED_PAYMENT_NOT_FOUND", "Scheduled payment not found",
                    "No scheduled payment has this id"));
        }
        if ("DELETE".equals(request.getMethod())) {
            scheduledPayments.remove(payment);
            return new MockResponse().setResponseCode(204);
        }
        Object attributes = standingInstruction(request.getBody().readUtf8());
        if (attributes instanceof MockResponse) {
            return (MockResponse) attributes;
        }
        ((JsonObject) attributes).add("title", payment.getAsJsonObject("attributes").get("title"));
        payment.add("attributes", (JsonObject) attributes);
        return new MockResponse().setResponseCode(204);
    }

    synchronized MockResponse answer(RecordedRequest request, String path) {
        if ("POST".equals(request.getMethod()) && VALIDATE.equals(path)) {
            return validateTransfer(request);
        }
        if ("GET".equals(request.getMethod()) && STANDING_INSTRUCTIONS.equals(path)) {
            JsonArray data = new JsonArray();
            scheduledPayments.forEach(data::add);
            JsonObject body = new JsonObject();
            body.add("data", data);
            return json(200, body);
        }
        if (("POST".equals(request.getMethod()) && STANDING_INSTRUCTIONS.equals(path))
                || (("PUT".equals(request.getMethod()) || "DELETE".equals(request.getMethod()))
                        && path.startsWith(STANDING_INSTRUCTIONS + "/"))) {
            return changeScheduledPayments(request, path);
        }
        if ("GET".equals(request.getMethod()) && ENTITLEMENT.equals(path)) {
            return entitlement();
        }
        if ("POST".equals(request.getMethod()) && OTHER.equals(path)) {
            return transferToOthers(request.getBody().readUtf8());
        }
        if ("POST".equals(request.getMethod()) && BPAY.equals(path)) {
            return transferToBiller(request.getBody().readUtf8());
        }
        if ("GET".equals(request.getMethod()) && BILLERS.equals(path)) {
            JsonArray data = new JsonArray();
            billers.forEach(data::add);
            JsonObject body = new JsonObject();
            body.add("data", data);
            return json(200, body);
        }
        if ("GET".equals(request.getMethod()) && (OTHER + "/fromAccounts").equals(path)) {
            return ownAccountsPaying(1);
        }
        if ("GET".equals(request.getMethod()) && (BPAY + "/fromAccounts").equals(path)) {
            return ownAccountsPaying(2);
        }
        if ("POST".equals(request.getMethod()) && SELF.equals(path)) {
            return transferToSelf(request.getBody().readUtf8());
        }
        if ("GET".equals(request.getMethod()) && SELF_FROM_ACCOUNTS.equals(path)) {
            return ownAccountsPaying(0);
        }
        if ("GET".equals(request.getMethod()) && SELF_TO_ACCOUNTS.equals(path)) {
            String fromAccount = request.getRequestUrl() == null ? null
                    : request.getRequestUrl().queryParameter("fromAccount");
            if (fromAccount == null || fromAccount.isEmpty()) {
                return json(400, bankingError("400", "INVALID_FROM_ACCOUNT", "Bad request",
                        "The fromAccount query parameter is required"));
            }
            return ownAccountsExcept(fromAccount);
        }
        if ("GET".equals(request.getMethod()) && path.startsWith(PAYID_INFORMATION)) {
            return payIdInformation(path.substring(PAYID_INFORMATION.length()));
        }
        if ("GET".equals(request.getMethod()) && CANDIDATE_PAY_IDS.equals(path)) {
            return candidatePayIds();
        }
        if (path.startsWith(PAY_ID)) {
            MockResponse payId = payIdAnswer(request, path.substring(PAY_ID.length()).split("/"));
            if (payId != null) return payId;
        }
        if ("GET".equals(request.getMethod()) && path.startsWith(BSB_INFORMATION)) {
            return bsbInformation(path.substring(BSB_INFORMATION.length()));
        }
        if ("POST".equals(request.getMethod()) && PAYEES.equals(path)) {
            return savePayee(request.getBody().readUtf8());
        }
        if ("GET".equals(request.getMethod()) && path.startsWith(BILLER_NAME)) {
            String name = billerNames.get(path.substring(BILLER_NAME.length()));
            if (name == null) {
                return json(404, bankingError("404", "INVALID_BILLER_CODE", "Biller not found",
                        "No biller has the code " + path.substring(BILLER_NAME.length())));
            }
            JsonObject attributes = new JsonObject();
            attributes.addProperty("name", name);
            JsonObject data = new JsonObject();
            data.addProperty("type", "billerName");
            data.add("attributes", attributes);
            JsonObject body = new JsonObject();
            body.add("data", data);
            return json(200, body);
        }
        if ("POST".equals(request.getMethod()) && BILLERS.equals(path)) {
            return saveBiller(request.getBody().readUtf8());
        }
        if ("GET".equals(request.getMethod()) && PAYEES.equals(path)) {
            JsonArray data = new JsonArray();
            for (Payee payee : payees) {
                data.add(payeeData(payee));
            }
            JsonObject body = new JsonObject();
            body.add("data", data);
            return json(200, body);
        }
        return null;
    }

    /** The own accounts that may pay own accounts (kind 0), others (kind 1) or billers (kind 2), as paymentsFrom says. */
    private MockResponse ownAccountsPaying(int kind) {
        JsonArray data = new JsonArray();
        for (JsonObject account : ownAccounts()) {
            if (paymentsFrom(account.getAsJsonObject("attributes").get("type").getAsString())[kind]) {
                data.add(account);
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    /** The own accounts, less the one a transfer goes from (the server never offers it as a destination). */
    private MockResponse ownAccountsExcept(String fromAccount) {
        JsonArray data = new JsonArray();
        for (JsonObject account : ownAccounts()) {
            if (!account.get("id").getAsString().equals(fromAccount)) {
                data.add(account);
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    private MockResponse candidatePayIds() {
        if (candidatePayIdsError != null) {
            return json(422, candidatePayIdsError);
        }
        JsonArray candidates = new JsonArray();
        for (CandidatePayId candidate : candidatePayIds) {
            JsonObject alias = new JsonObject();
            alias.addProperty("value", candidate.value);
            JsonArray accounts = new JsonArray();
            for (JsonObject account : candidate.eligibleAccounts) {
                accounts.add(account);
            }
            JsonObject attributes = new JsonObject();
            attributes.add("alias", alias);
            attributes.addProperty("type", candidate.type);
            attributes.add("eligibleAccounts", accounts);
            JsonObject item = new JsonObject();
            item.addProperty("id", candidate.aliasId);
            item.add("attributes", attributes);
            candidates.add(item);
        }
        JsonObject footer = new JsonObject();
        footer.addProperty("title", "PayID terms and conditions");
        footer.addProperty("buttonText", "I agree");
        footer.addProperty("termsAndConditionsUrl", "/marketplace/documents/payid-terms");
        JsonArray conditions = new JsonArray();
        conditions.add("Your PayID is linked to one account at a time.");
        conditions.add("Payments made to your PayID go into the linked account.");
        JsonObject terms = new JsonObject();
        terms.addProperty("title", "Create your PayID");
        terms.addProperty("subTitle", "Before you start");
        terms.add("conditions", conditions);
        terms.add("footer", footer);
        JsonObject attributes = new JsonObject();
        attributes.add("candidatePayId", candidates);
        attributes.add("termsAndConditions", terms);
        JsonObject data = new JsonObject();
        data.addProperty("type", "candidatePayIds");
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    // The customer's PayIDs: a candidate is registered to one of its eligible accounts with the
    // code sent by SMS for it; a registered PayID is closed (a candidate again) or moved to another of
    // its accounts with a fresh code. A wrong or used code is refused (422).
    private static final String PAY_ID = "/marketplace/api/bank/payid/v1/";
    /** Registered PayIDs by alias id: the candidate each was made from and the account it is linked to. */
    private final Map<String, CandidatePayId> registeredPayIds = new LinkedHashMap<>();
    private final Map<String, JsonObject> linkedAccounts = new LinkedHashMap<>();
    /** The code last sent by SMS for each PayID (alias id), until it is used. */
    private final Map<String, String> payIdCodes = new LinkedHashMap<>();
    private final java.util.Random random = new java.util.Random();

    /** The code last sent by SMS for the PayID (alias id) and not used yet, or null. */
    public synchronized String payIdCodeSentFor(String aliasId) {
        return payIdCodes.get(aliasId);
    }

    /** The number of the account the PayID (alias id) is registered to, or null while it is not registered. */
    public synchronized String payIdAccount(String aliasId) {
        JsonObject account = linkedAccounts.get(aliasId);
        return account == null ? null
                : account.getAsJsonObject("attributes").getAsJsonObject("number").get("value").getAsString();
    }

    private CandidatePayId candidate(String aliasId) {
        return candidatePayIds.stream().filter(c -> c.aliasId.equals(aliasId)).findFirst().orElse(null);
    }

    private static JsonObject eligibleAccount(CandidatePayId payId, String accountId) {
        return payId.eligibleAccounts.stream().filter(a -> a.get("id").getAsString().equals(accountId))
                .findFirst().orElse(null);
    }

    private MockResponse payIdAnswer(RecordedRequest request, String[] path) {
        String method = request.getMethod();
        if ("GET".equals(method) && path.length == 1 && "registeredPayIds".equals(path[0])) {
            JsonArray data = new JsonArray();
            registeredPayIds.keySet().forEach(aliasId -> data.add(registeredPayIdJson(aliasId)));
            JsonObject body = new JsonObject();
            body.add("data", data);
            return json(200, body);
        }
        if ("POST".equals(method) && path.length == 1 && "enrolPayId".equals(path[0])) {
            return enrolPayId(request);
        }
        if (path.length != 3) {
            return null;
        }
        String id = path[1];
        CandidatePayId registered = registeredPayIds.get(id);
        if ("candidatePayId".equals(path[0]) && "POST".equals(method) && "requestOtp".equals(path[2])) {
            if (registered == null && candidate(id) == null) {
                return json(404, bankingError("404", "PAYID_NOT_FOUND", "PayID not found", "No such PayID"));
            }
            payIdCodes.put(id, String.format("%06d", random.nextInt(1_000_000)));
            return new MockResponse().setResponseCode(204);
        }
        if ("candidatePayId".equals(path[0]) && "GET".equals(method) && "name".equals(path[2])) {
            // The name payers see: the title of the account the PayID goes to.
            JsonObject account = candidatePayIds.stream().map(c -> eligibleAccount(c, id)).filter(a -> a != null)
                    .findFirst().orElse(null);
            if (account == null) {
                return json(404, bankingError("404", "ACCOUNT_NOT_FOUND", "Account not found", "No such account"));
            }
            JsonObject name = new JsonObject();
            name.addProperty("name", account.getAsJsonObject("attributes").get("accountTitle").getAsString());
            return json(200, body("candidatePayIdName", id, name));
        }
        if (registered == null || !"registeredPayIds".equals(path[0])) {
            return null;
        }
        if ("GET".equals(method) && "availableAccounts".equals(path[2])) {
            JsonArray data = new JsonArray();
            registered.eligibleAccounts.forEach(data::add);
            JsonObject body = new JsonObject();
            body.add("data", data);
            return json(200, body);
        }
        if (!"PATCH".equals(method)) {
            return null;
        }
        JsonObject sent = attributesOf(request.getBody().readUtf8());
        if (!usePayIdCode(id, sent)) {
            return json(422, wrongPayIdCode());
        }
        JsonObject attributes = payIdOutcome("Completed", registered.value);
        if ("status".equals(path[2])) {
            registeredPayIds.remove(id);
            linkedAccounts.remove(id);
            candidatePayIds.add(registered);
            attributes.add("targetStatus", sent.get("targetStatus"));
            return json(200, body("PayIdStatusUpdate", id, attributes));
        }
        if ("account".equals(path[2])) {
            JsonObject account = eligibleAccount(registered,
                    sent.getAsJsonObject("targetAccount").getAsJsonObject("data").get("id").getAsString());
            if (account == null) {
                return json(422, bankingError("422", "INVALID_ACCOUNT", "PayID not moved", "The account can't take the PayID"));
            }
            linkedAccounts.put(id, account);
            JsonObject payId = new JsonObject();
            payId.addProperty("id", id);
            payId.add("attributes", registeredPayIdJson(id).get("attributes"));
            attributes.add("payId", payId);
            return json(200, body("PayIdAccountUpdate", id, attributes));
        }
        return null;
    }

    /** Registers a candidate PayID to the eligible account it names, against the code sent for it. */
    private MockResponse enrolPayId(RecordedRequest request) {
        JsonObject sent = attributesOf(request.getBody().readUtf8());
        JsonObject alias = sent.getAsJsonObject("alias");
        String aliasId = alias.get("id").getAsString();
        CandidatePayId candidate = candidate(aliasId);
        JsonObject account = candidate == null ? null
                : eligibleAccount(candidate, alias.getAsJsonObject("account").get("id").getAsString());
        if (account == null) {
            return json(422, bankingError("422", "INVALID_PAYID", "PayID not created", "The PayID can't be created"));
        }
        if (!usePayIdCode(aliasId, sent)) {
            return json(422, wrongPayIdCode());
        }
        candidatePayIds.remove(candidate);
        registeredPayIds.put(aliasId, candidate);
        linkedAccounts.put(aliasId, account);
        return json(200, body("PayIdEnrolment", aliasId, payIdOutcome("Completed", candidate.value)));
    }

    /** Whether the request's challenge is the code sent for the PayID; a matching code is used up. */
    private boolean usePayIdCode(String aliasId, JsonObject sent) {
        String code = payIdCodes.get(aliasId);
        if (code == null || !sent.has("challenge") || !code.equals(sent.get("challenge").getAsString())) {
            return false;
        }
        payIdCodes.remove(aliasId);
        return true;
    }

    private static JsonObject wrongPayIdCode() {
        return bankingError("422", "INVALID_OTP", "Wrong code", "The code is not the one sent to you");
    }

    private static JsonObject payIdOutcome(String status, String payId) {
        JsonObject message = new JsonObject();
        message.addProperty("title", payId);
        message.addProperty("detail", "Your PayID " + payId + " is up to date.");
        JsonObject attributes = new JsonObject();
        attributes.addProperty("status", status);
        attributes.add("message", message);
        return attributes;
    }

    private JsonObject registeredPayIdJson(String aliasId) {
        CandidatePayId payId = registeredPayIds.get(aliasId);
        JsonObject account = linkedAccounts.get(aliasId).getAsJsonObject("attributes");
        JsonObject alias = new JsonObject();
        alias.addProperty("value", payId.value);
        alias.addProperty("actualValue", payId.value);
        JsonObject status = new JsonObject();
        status.addProperty("value", "ACTV");
        status.addProperty("display", "Active");
        JsonObject attributes = new JsonObject();
        attributes.add("alias", alias);
        attributes.addProperty("type", payId.type);
        attributes.add("account", account);
        attributes.add("name", account.get("accountTitle"));
        attributes.add("status", status);
        return data("registeredPayId", aliasId, attributes);
    }

    private static JsonObject body(String type, String id, JsonObject attributes) {
        JsonObject body = new JsonObject();
        body.add("data", data(type, id, attributes));
        return body;
    }

    private static JsonObject data(String type, String id, JsonObject attributes) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("id", id);
        data.add("attributes", attributes);
        return data;
    }

    /** Looks a PayID up; the app sends it base64url-encoded in the path. */
    private MockResponse payIdInformation(String encodedPayId) {
        String payId = new String(java.util.Base64.getUrlDecoder().decode(encodedPayId),
                java.nio.charset.StandardCharsets.UTF_8);
        String[] holder = payIdHolders.get(payId);
        if (holder == null) {
            return json(404, bankingError("404", "PAYID_NOT_FOUND", "PayID not found",
                    "No account is registered to the PayID " + payId));
        }
        JsonObject attributes = new JsonObject();
        attributes.addProperty("name", holder[1]);
        attributes.addProperty("alias", payId);
        attributes.addProperty("type", holder[0]);
        JsonObject data = new JsonObject();
        data.addProperty("type", "payIdInformation");
        data.addProperty("id", payId);
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    private MockResponse bsbInformation(String bsb) {
        Bank bank = banks.get(bsb);
        if (bank == null) {
            return json(404, bankingError("404", "FINANCIAL_INSTITUTION_NOT_FOUND", "BSB not found",
                    "No financial institution has the BSB " + bsb));
        }
        JsonObject features = new JsonObject();
        features.addProperty("acceptsRealTimeExternalPayment", bank.acceptsRealTimeExternalPayment);
        features.addProperty("requiresPaymentDescription", bank.requiresPaymentDescription);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("name", bank.name);
        attributes.add("features", features);
        JsonObject data = new JsonObject();
        data.addProperty("type", "bsbInformation");
        data.addProperty("id", bsb);
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    private MockResponse savePayee(String requestBody) {
        JsonObject attributes;
        try {
            attributes = JsonParser.parseString(requestBody).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("attributes");
        } catch (RuntimeException e) {
            return json(400, bankingError("400", "INVALID_REQUEST", "Invalid request", "The request has no payee"));
        }
        String bsb = string(attributes, "bsb");
        String name = string(attributes, "name");
        JsonObject number = attributes.has("number") && attributes.get("number").isJsonObject()
                ? attributes.getAsJsonObject("number") : null;
        String accountNumber = number == null ? null : string(number, "value");
        if (bsb == null || name == null || accountNumber == null || !banks.containsKey(bsb)) {
            return json(422, bankingError("422", "FAIL_SAVING_PAYEE", "Payee not saved", "The payee can't be saved"));
        }
        Payee payee = new Payee(UUID.randomUUID().toString(), bsb, accountNumber, name);
        payees.add(payee);
        JsonObject body = new JsonObject();
        body.add("data", payeeData(payee));
        return json(201, body);
    }

    private MockResponse saveBiller(String requestBody) {
        JsonObject attributes;
        try {
            attributes = JsonParser.parseString(requestBody).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("attributes");
        } catch (RuntimeException e) {
            return json(400, bankingError("400", "INVALID_REQUEST", "Invalid request", "The request has no biller"));
        }
        String code = string(attributes, "code");
        String name = code == null ? null : billerNames.get(code);
        if (name == null || string(attributes, "reference") == null) {
            return json(422, bankingError("422", "FAIL_ADDING_BILLER", "Biller not added", "The biller can't be added"));
        }
        JsonObject body = new JsonObject();
        body.add("data", keepBiller(code, string(attributes, "reference"), name, string(attributes, "nickname")));
        return json(201, body);
    }

    private static JsonObject payeeData(Payee payee) {
        JsonObject number = new JsonObject();
        number.addProperty("value", payee.accountNumber);
        number.addProperty("display", payee.accountNumber);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("bsb", payee.bsb);
        attributes.add("number", number);
        attributes.addProperty("name", payee.name);
        JsonObject data = new JsonObject();
        data.addProperty("type", "payee");
        data.addProperty("id", payee.id);
        data.add("attributes", attributes);
        return data;
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonPrimitive() ? object.get(name).getAsString() : null;
    }

    /** The banking API's error body: a list of errors, each with status, code, title and detail. */
    private static JsonObject bankingError(String status, String code, String title, String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("code", code);
        error.addProperty("title", title);
        error.addProperty("detail", detail);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return body;
    }
}
