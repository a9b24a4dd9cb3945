// Stands in for the back end's banking accounts and cards endpoints (part banking-accounts-cards),
// answered from state that this class keeps; MarketplaceServer asks it first for every path.
package server;

import static server.MarketplaceServer.errorBody;
import static server.MarketplaceServer.envelope;
import static server.MarketplaceServer.json;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.MGF1ParameterSpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class BankingAccountsCardsEndpoints {
    public static final String QUICK_BALANCE_PATH = "/marketplace/api/bank/quick-balance/v1/quick-balance";

    /** One bank account, with what the quick balance shows of it. */
    public static final class Account {
        final String number;
        final String type;
        final String name;
        BigDecimal availableBalance;
        BigDecimal currentBalance;
        /** The name the customer gave the account, or null. */
        String nickname;
        String bsb = ACCOUNT_BSB;

        Account(String number, String type, String name, BigDecimal availableBalance, BigDecimal currentBalance) {
            this.number = number;
            this.type = type;
            this.name = name;
            this.availableBalance = availableBalance;
            this.currentBalance = currentBalance;
        }
    }

    public static final String LOAN_MANAGEMENT_PATH = "/marketplace/api/bank/account/v1/loanManagement/";

    /** A loan's cashback offer: how to get it (steps of a title and a description) and the link that applies. */
    private static final class CashbackOffer {
        final String title;
        final String description;
        final String applyTitle;
        final String applyUrl;
        final java.util.List<String[]> steps = new java.util.ArrayList<>();

        CashbackOffer(String title, String description, String applyTitle, String applyUrl) {
            this.title = title;
            this.description = description;
            this.applyTitle = applyTitle;
            this.applyUrl = applyUrl;
        }
    }

    private final Map<String, CashbackOffer> cashbackOffers = new LinkedHashMap<>();

    /** Gives a loan account a cashback offer; steps are pairs of a title and a description. */
    public synchronized void addCashbackOffer(String loanAccountId, String title, String description,
            String applyTitle, String applyUrl, String... steps) {
        CashbackOffer offer = new CashbackOffer(title, description, applyTitle, applyUrl);
        for (int i = 0; i + 1 < steps.length; i += 2) {
            offer.steps.add(new String[] {steps[i], steps[i + 1]});
        }
        cashbackOffers.put(loanAccountId, offer);
    }

    private final Map<String, com.google.gson.JsonArray> loanActions = new LinkedHashMap<>();

    /** Adds an action to a loan's management page; actionType is NEXT (opens its request) or DONE. */
    public synchronized void addLoanAction(String loanAccountId, String title, String description,
            String actionType, String style) {
        JsonObject action = new JsonObject();
        action.addProperty("title", title);
        action.addProperty("description", description);
        action.addProperty("actionType", actionType);
        action.addProperty("style", style);
        loanActions.computeIfAbsent(loanAccountId, id -> new com.google.gson.JsonArray()).add(action);
    }

    private synchronized com.google.gson.JsonArray loanActionsOf(String loanAccountId) {
        com.google.gson.JsonArray actions = loanActions.get(loanAccountId);
        return actions == null ? new com.google.gson.JsonArray() : actions.deepCopy();
    }

    /** A loan's management page: the loan's heading and its cashback request (rows and actions). */
    private MockResponse loanManagement(String loanAccountId) {
        CashbackOffer offer = cashbackOffers.get(loanAccountId);
        if (offer == null) {
            return json(404, errorBody("404", "No such loan"));
        }
        JsonObject manageLoan = new JsonObject();
        manageLoan.addProperty("title", "Manage loan");
        manageLoan.addProperty("description", "Loan " + loanAccountId);
        manageLoan.add("actions", new com.google.gson.JsonArray());
        manageLoan.add("actions", loanActionsOf(loanAccountId));
        com.google.gson.JsonArray steps = new com.google.gson.JsonArray();
        for (String[] step : offer.steps) {
            JsonObject row = new JsonObject();
            row.addProperty("title", step[0]);
            row.addProperty("description", step[1]);
            steps.add(row);
        }
        JsonObject howItWorks = new JsonObject();
        howItWorks.addProperty("type", "STEPS");
        howItWorks.addProperty("title", "How it works");
        howItWorks.add("steps", steps);
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        items.add(howItWorks);
        JsonObject apply = new JsonObject();
        apply.addProperty("title", offer.applyTitle);
        apply.addProperty("actionType", "NEXT");
        apply.addProperty("style", "PRIMARY");
        apply.addProperty("actionUrl", offer.applyUrl);
        com.google.gson.JsonArray actions = new com.google.gson.JsonArray();
        actions.add(apply);
        JsonObject cashbackRequest = new JsonObject();
        cashbackRequest.addProperty("title", offer.title);
        cashbackRequest.addProperty("description", offer.description);
        cashbackRequest.add("items", items);
        cashbackRequest.add("actions", actions);
        JsonObject attributes = new JsonObject();
        attributes.add("manageLoan", manageLoan);
        attributes.add("cashbackRequest", cashbackRequest);
        return json(200, envelope("loanManagement", loanAccountId, attributes));
    }

    public static final String ACCOUNTS_PATH = "/marketplace/api/bank/account/v1/accounts/";
    private static final String ACCOUNT_BSB = "633-000";

    public static final String CARDS_PATH = "/marketplace/api/bank/card/v1/cards/";
    private static final String PIN_CHANGE_PATH = CARDS_PATH + "pin-change/";
    private static final String PIN_CHANGE_REQUEST = "/pin-change-request";
    /** The PIN block that the app builds: prefix, the PIN's digits as hex, padding, then the nonce. */
    private static final String PIN_BLOCK_PREFIX = "01C104";
    private static final String PIN_BLOCK_PADDING = "FFFF";

    /** A PIN change that a card's owner started: the card, the nonce and the key pair handed out. */
    private static final class PinChange {
        final String cardId;
        final String nonce;
        final KeyPair keys;

        PinChange(String cardId, String nonce, KeyPair keys) {
            this.cardId = cardId;
            this.nonce = nonce;
            this.keys = keys;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private String quickBalanceAccount;
    private final Map<String, String> cardPins = new LinkedHashMap<>();
    private final Map<String, PinChange> pinChanges = new LinkedHashMap<>();
    /** Each card's gambling block: "Locked", "CoolOff" (unblocked, waiting out the cool-off) or "Unlocked". */
    private final Map<String, String> gamblingLocks = new LinkedHashMap<>();
    private static final String GAMBLING_LOCK_DISCLAIMER = "/gambling-lock-disclaimer";
    private static final String GAMBLING_LOCK = "/gambling-lock";
    private static final String LOCKED = "Locked";
    private static final String COOL_OFF = "CoolOff";
    private static final String UNLOCKED = "Unlocked";

    /** Opens an account; availableBalance may be null. */
    public synchronized void addAccount(String number, String type, String name, String availableBalance,
            String currentBalance) {
        accounts.put(number, new Account(number, type, name,
                availableBalance == null ? null : new BigDecimal(availableBalance), new BigDecimal(currentBalance)));
    }

    /** Puts an open account at a BSB of its own. */
    synchronized void setBsb(String number, String bsb) {
        accounts.get(number).bsb = bsb;
    }

    /** The open account with this number, or null. */
    synchronized Account account(String number) {
        return accounts.get(number);
    }

    /** The open accounts, in the order they were opened. */
    synchronized java.util.List<Account> accountList() {
        return new java.util.ArrayList<>(accounts.values());
    }

    /**
     * Posts an amount to an account now (a negative one leaves it): its balances move and its
     * transactions gain one, described as given.
     */
    synchronized void post(String number, BigDecimal amount, String description) {
        Account account = accounts.get(number);
        account.currentBalance = account.currentBalance.add(amount);
        if (account.availableBalance != null) {
            account.availableBalance = account.availableBalance.add(amount);
        }
        keepTransaction(number, "tx-" + UUID.randomUUID(), description, amount.abs(),
                amount.signum() < 0 ? "debit" : "credit", java.time.LocalDateTime.now());
    }

    /** The account's nickname as last set through the app, or null. */
    public synchronized String nickname(String number) {
        Account account = accounts.get(number);
        return account == null ? null : account.nickname;
    }

    /** The account the customer chose for the quick balance, or null. */
    public synchronized String quickBalanceAccount() {
        return quickBalanceAccount;
    }

    /** Issues a card; its PIN is unset until the owner sets one. */
    public synchronized void addCard(String cardId) {
        cardPins.put(cardId, null);
    }

    /** Issues a card whose gambling block is in the given state ("Locked", "CoolOff" or "Unlocked"). */
    public synchronized void addCard(String cardId, String gamblingLockState) {
        cardPins.put(cardId, null);
        gamblingLocks.put(cardId, gamblingLockState);
    }

    /** The card's gambling block as last set, or null for no such card. */
    public synchronized String gamblingLockState(String cardId) {
        return gamblingLocks.get(cardId);
    }

    /** The card's PIN as last set through the app, or null. */
    public synchronized String cardPin(String cardId) {
        return cardPins.get(cardId);
    }

    public synchronized MockResponse answer(RecordedRequest request, String path) {
        MockResponse wealth = wealthAnswer(request, path); if (wealth != null) return wealth;
        MockResponse products = bankProducts(request, path); if (products != null) return products;
        MockResponse carbonChoice = carbonInsightsChoice(request, path); if (carbonChoice != null) return carbonChoice;
        MockResponse redraw = redrawAnswer(request, path); if (redraw != null) return redraw;
        MockResponse deposit = termDepositAnswer(request, path); if (deposit != null) return deposit;
        if (path.startsWith(BNPL_PATH)) {
            return purchaseAnswer(request, path.substring(BNPL_PATH.length()));
        }
        if ("POST".equals(request.getMethod()) && path.startsWith(CARDS_PATH) && path.endsWith(PIN_CHANGE_REQUEST)) {
            return startPinChange(path.substring(CARDS_PATH.length(), path.length() - PIN_CHANGE_REQUEST.length()));
        }
        if ("PUT".equals(request.getMethod()) && path.startsWith(PIN_CHANGE_PATH)) {
            return changePin(request, path.substring(PIN_CHANGE_PATH.length()));
        }
        if ("GET".equals(request.getMethod()) && path.startsWith(CARDS_PATH) && path.endsWith(GAMBLING_LOCK_DISCLAIMER)) {
            return gamblingLockDisclaimer(path.substring(CARDS_PATH.length(), path.length() - GAMBLING_LOCK_DISCLAIMER.length()));
        }
        if ("PATCH".equals(request.getMethod()) && path.startsWith(CARDS_PATH) && path.endsWith(GAMBLING_LOCK)) {
            return updateGamblingLock(request, path.substring(CARDS_PATH.length(), path.length() - GAMBLING_LOCK.length()));
        }
        if ("GET".equals(request.getMethod()) && path.startsWith(CARDS_PATH) && path.endsWith(CARD_REPLACEMENT_REQUEST)) {
            return cardReplacement(path.substring(CARDS_PATH.length(), path.length() - CARD_REPLACEMENT_REQUEST.length()));
        }
        if ("POST".equals(request.getMethod()) && path.startsWith(CARDS_PATH) && path.endsWith(CARD_REPLACEMENT_CONFIRMATION)) {
            return confirmCardReplacement(path.substring(CARDS_PATH.length(), path.length() - CARD_REPLACEMENT_CONFIRMATION.length()));
        }
        if ("GET".equals(request.getMethod()) && CARDS_LIST_PATH.equals(path)) {
            return managedCards();
        }
        if ("GET".equals(request.getMethod()) && path.startsWith(CARDS_PATH) && path.endsWith(CARD_SETTINGS)) {
            return cardSettings(path.substring(CARDS_PATH.length(), path.length() - CARD_SETTINGS.length()));
        }
        if ("PATCH".equals(request.getMethod()) && path.startsWith(CARDS_PATH) && path.endsWith(CARD_SETTINGS)) {
            return updateCardSettings(request, path.substring(CARDS_PATH.length(), path.length() - CARD_SETTINGS.length()));
        }
        if ("GET".equals(request.getMethod()) && path.startsWith(LOAN_MANAGEMENT_PATH)) {
            return loanManagement(path.substring(LOAN_MANAGEMENT_PATH.length()));
        }
        if ("GET".equals(request.getMethod()) && path.startsWith(ACCOUNTS_PATH)) {
            return accountDetails(path.substring(ACCOUNTS_PATH.length()));
        }
        if ("PATCH".equals(request.getMethod()) && path.startsWith(ACCOUNTS_PATH)) {
            return updateNickname(request, path.substring(ACCOUNTS_PATH.length()));
        }
        if ("POST".equals(request.getMethod()) && QUICK_BALANCE_PATH.equals(path)) {
            return saveQuickBalance(request);
        }
        if ("GET".equals(request.getMethod()) && path.startsWith(QUICK_BALANCE_PATH + "/")) {
            Account account = accounts.get(path.substring(QUICK_BALANCE_PATH.length() + 1));
            if (account == null) {
                return json(404, errorBody("404", "No such account"));
            }
            JsonObject attributes = new JsonObject();
            attributes.addProperty("type", account.type);
            attributes.addProperty("name", account.name);
            if (account.availableBalance != null) {
                attributes.addProperty("availableBalance", account.availableBalance);
            }
            attributes.addProperty("currentBalance", account.currentBalance);
            return json(200, envelope("braraVio", account.number, attributes));
        }
        if ("GET".equals(request.getMethod()) && DOCUMENTS_PATH.equals(path)) {
            return documents(request.getRequestUrl().queryParameter("accountId"));
        }
        if ("POST".equals(request.getMethod()) && DOCUMENT_URL_PATH.equals(path)) {
            return documentUrl(request);
        }
        if ("GET".equals(request.getMethod()) && path.startsWith(DOCUMENT_FILES_PATH) && path.endsWith(".pdf")) {
            return statementPdf(path.substring(DOCUMENT_FILES_PATH.length(), path.length() - ".pdf".length()));
        }
        if ("GET".equals(request.getMethod()) && DOCUMENT_PREFERENCES_PATH.equals(path)) {
            return documentPreferences();
        }
        if ("PATCH".equals(request.getMethod()) && DOCUMENT_PREFERENCES_PATH.equals(path)) {
            return updateDocumentPreferences(request);
        }
        if ("GET".equals(request.getMethod()) && TRANSACTION_HISTORY_PATH.equals(path)) {
            return transactionHistory(request.getRequestUrl());
        }
        if ("GET".equals(request.getMethod()) && path.startsWith(TRANSACTION_DETAILS_PATH)) {
            return transactionDetails(path.substring(TRANSACTION_DETAILS_PATH.length()));
        }
        return null;
    }

    public static final String BNPL_PATH = "/marketplace/api/bank/bnpl/v1/";

    /** A purchase on a purchase (JalroBex) account, with its coming repayment. */
    private static final class Purchase {
        final String merchant;
        final String amount;
        final String repaymentId;
        final String originalDate;
        String repaymentDate;

        Purchase(String merchant, String amount, String repaymentId, String originalDate) {
            this.merchant = merchant;
            this.amount = amount;
            this.repaymentId = repaymentId;
            this.originalDate = originalDate;
            this.repaymentDate = originalDate;
        }
    }

    private final Map<String, Purchase> purchases = new LinkedHashMap<>();

    /** A purchase whose next repayment (repaymentId) falls on originalDate (yyyy-MM-dd). */
    public synchronized void addPurchase(String accountNumber, String purchaseId, String merchant, String amount,
            String repaymentId, String originalDate) {
        purchases.put(accountNumber + "/purchases/" + purchaseId, new Purchase(merchant, amount, repaymentId, originalDate));
    }

    /** The day (yyyy-MM-dd) the purchase's next repayment is now due. */
    public synchronized String repaymentDate(String accountNumber, String purchaseId) {
        return purchases.get(accountNumber + "/purchases/" + purchaseId).repaymentDate;
    }

    /** GET an account's purchases or a purchase; PATCH .../repayments/{id}/rescheduleDate moves its next repayment. */
    private MockResponse purchaseAnswer(RecordedRequest request, String rest) {
        String reschedule = "/rescheduleDate";
        if ("PATCH".equals(request.getMethod()) && rest.endsWith(reschedule)) {
            int repayments = rest.indexOf("/repayments/");
            String key = rest.substring(0, repayments);
            Purchase purchase = purchases.get(key);
            String repaymentId = rest.substring(repayments + "/repayments/".length(), rest.length() - reschedule.length());
            if (purchase == null || !purchase.repaymentId.equals(repaymentId)) {
                return json(404, errorBody("404", "No such repayment"));
            }
            JsonObject body = JsonParser.parseString(request.getBody().readString(StandardCharsets.UTF_8)).getAsJsonObject();
            purchase.repaymentDate = body.getAsJsonObject("data").getAsJsonObject("attributes").get("paymentDate").getAsString();
            return json(200, envelope("purchase", key, purchaseJson(key, purchase)));
        }
        if ("GET".equals(request.getMethod()) && rest.endsWith("/purchases")) {
            return json(200, envelope("purchasesSummary", rest, purchasesSummaryJson(rest + "/")));
        }
        if ("GET".equals(request.getMethod()) && purchases.containsKey(rest)) {
            return json(200, envelope("purchase", rest, purchaseJson(rest, purchases.get(rest))));
        }
        return null;
    }

    /** The account's purchases (keys under prefix), all still being repaid: one active group due next. */
    private JsonObject purchasesSummaryJson(String prefix) {
        com.google.gson.JsonArray details = new com.google.gson.JsonArray();
        BigDecimal due = BigDecimal.ZERO;
        for (Map.Entry<String, Purchase> entry : purchases.entrySet()) {
            if (!entry.getKey().startsWith(prefix)) continue;
            JsonObject purchase = purchaseJson(entry.getKey(), entry.getValue());
            details.add(purchase);
            due = due.add(purchase.getAsJsonObject("repaymentStatus").get("nextRepaymentAmount").getAsBigDecimal());
        }
        JsonObject group = new JsonObject();
        group.addProperty("summary", "Due next");
        group.addProperty("amount", due);
        group.add("purchases", details);
        com.google.gson.JsonArray active = new com.google.gson.JsonArray();
        if (details.size() > 0) active.add(group);
        JsonObject attributes = new JsonObject();
        attributes.add("activePurchases", active);
        attributes.add("completedPurchases", new com.google.gson.JsonArray());
        return attributes;
    }

    private static JsonObject purchaseJson(String key, Purchase purchase) {
        String purchaseId = key.substring(key.indexOf("/purchases/") + "/purchases/".length());
        String repaymentDateTime = purchase.repaymentDate + "T00:00:00.000Z";
        JsonObject repayment = new JsonObject();
        repayment.addProperty("repaymentId", purchase.repaymentId);
        repayment.addProperty("repaymentDescription", "Repayment 2 of 4");
        repayment.addProperty("originalDate", purchase.originalDate + "T00:00:00.000Z");
        repayment.addProperty("repaymentDate", repaymentDateTime);
        repayment.addProperty("displayDate", repaymentDateTime);
        repayment.addProperty("repaymentAmount", new BigDecimal(purchase.amount).divide(BigDecimal.valueOf(4)));
        repayment.addProperty("lateFee", BigDecimal.ZERO);
        repayment.addProperty("status", "NextScheduled");
        repayment.addProperty("currentInstallment", true);
        com.google.gson.JsonArray repayments = new com.google.gson.JsonArray();
        repayments.add(repayment);
        JsonObject status = new JsonObject();
        status.addProperty("repaymentNumber", "2");
        status.addProperty("status", "NextScheduled");
        com.google.gson.JsonArray statuses = new com.google.gson.JsonArray();
        statuses.add(status);
        JsonObject repaymentStatus = new JsonObject();
        repaymentStatus.add("statuses", statuses);
        repaymentStatus.addProperty("nextRepaymentDate", repaymentDateTime);
        repaymentStatus.addProperty("nextRepaymentAmount", new BigDecimal(purchase.amount).divide(BigDecimal.valueOf(4)));
        JsonObject attributes = new JsonObject();
        attributes.addProperty("id", purchaseId);
        attributes.addProperty("displayPurchaseId", purchaseId);
        attributes.addProperty("merchant", purchase.merchant);
        attributes.addProperty("purchaseAmount", new BigDecimal(purchase.amount));
        attributes.addProperty("repaymentAmount", new BigDecimal(purchase.amount).divide(BigDecimal.valueOf(4)));
        attributes.addProperty("balance", new BigDecimal(purchase.amount).multiply(BigDecimal.valueOf(3)).divide(BigDecimal.valueOf(4)));
        attributes.addProperty("canUpdateRepaymentDate", true);
        attributes.addProperty("nextRepaymentId", purchase.repaymentId);
        attributes.add("repaymentStatus", repaymentStatus);
        attributes.add("repayments", repayments);
        return attributes;
    }

    public static final String DOCUMENTS_PATH = "/marketplace/api/document/v1/documents";
    public static final String DOCUMENT_URL_PATH = "/marketplace/api/document/v1/document-url";
    public static final String DOCUMENT_PREFERENCES_PATH = "/marketplace/api/document/v1/preferences";
    /** Where the statements' PDFs are served, at the links that document-url hands out. */
    public static final String DOCUMENT_FILES_PATH = "/documents/";

    /** One statement of an account, as the documents list shows it (issueDate as yyyy-MM-dd). */
    private static final class Statement {
        final String documentId;
        final String title;
        final String issueDate;

        Statement(String documentId, String title, String issueDate) {
            this.documentId = documentId;
            this.title = title;
            this.issueDate = issueDate;
        }
    }

    /** An account's delivery preference: paperless or posted statements. */
    private static final class DocumentPreference {
        final String accountNumber;
        final String description;
        final String productClass;
        boolean paperless;

        DocumentPreference(String accountNumber, String description, String productClass, boolean paperless) {
            this.accountNumber = accountNumber;
            this.description = description;
            this.productClass = productClass;
            this.paperless = paperless;
        }
    }

    private final Map<String, java.util.List<Statement>> statements = new LinkedHashMap<>();
    private final java.util.Set<String> documentsDisabled = new java.util.HashSet<>();
    private final Map<String, DocumentPreference> documentPreferences = new LinkedHashMap<>();
    private String documentEmail = "";

    public synchronized void addStatement(String accountNumber, String documentId, String title, String issueDate) {
        statements.computeIfAbsent(accountNumber, k -> new java.util.ArrayList<>()).add(new Statement(documentId, title, issueDate));
    }

    /** The account's documents answer 422 ELECTRONIC_DOCUMENT_DISABLED from now on. */
    public synchronized void disableElectronicDocuments(String accountNumber) {
        documentsDisabled.add(accountNumber);
    }

    public synchronized void addDocumentPreference(String documentPreferenceId, String accountNumber, String description,
            String productClass, boolean paperless) {
        documentPreferences.put(documentPreferenceId, new DocumentPreference(accountNumber, description, productClass, paperless));
    }

    public synchronized boolean paperless(String documentPreferenceId) {
        return documentPreferences.get(documentPreferenceId).paperless;
    }

    public synchronized void setDocumentEmail(String email) {
        documentEmail = email;
    }

    public synchronized String documentEmail() {
        return documentEmail;
    }

    /** The account's statements, or 422 with the reason the account has none. */
    private MockResponse documents(String accountNumber) {
        if (accountNumber == null || documentsDisabled.contains(accountNumber)) {
            JsonObject error = new JsonObject();
            error.addProperty("code", "ELECTRONIC_DOCUMENT_DISABLED");
            error.addProperty("title", "eStatements are turned off");
            error.addProperty("detail", "Statements for this account are sent to you by post.");
            com.google.gson.JsonArray errors = new com.google.gson.JsonArray();
            errors.add(error);
            JsonObject body = new JsonObject();
            body.add("errors", errors);
            return json(422, body);
        }
        com.google.gson.JsonArray documents = new com.google.gson.JsonArray();
        for (Statement statement : statements.getOrDefault(accountNumber, java.util.Collections.emptyList())) {
            JsonObject document = new JsonObject();
            document.addProperty("documentType", "Statement");
            document.addProperty("documentId", statement.documentId);
            document.addProperty("title", statement.title);
            document.addProperty("issueDate", statement.issueDate);
            documents.add(document);
        }
        JsonObject banking = new JsonObject();
        banking.addProperty("jointNomination", false);
        banking.add("documents", documents);
        com.google.gson.JsonArray bankingList = new com.google.gson.JsonArray();
        bankingList.add(banking);
        JsonObject attributes = new JsonObject();
        attributes.add("banking", bankingList);
        return json(200, envelope("documents", accountNumber, attributes));
    }

    /** A link to one known statement, served from this server's own address. */
    private MockResponse documentUrl(RecordedRequest request) {
        JsonObject body = JsonParser.parseString(request.getBody().readString(StandardCharsets.UTF_8)).getAsJsonObject();
        String documentId = body.getAsJsonObject("data").getAsJsonObject("attributes").get("documentId").getAsString();
        boolean known = statements.values().stream().anyMatch(list -> list.stream().anyMatch(s -> s.documentId.equals(documentId)));
        if (!known) {
            return json(404, errorBody("404", "No such document"));
        }
        JsonObject attributes = new JsonObject();
        attributes.addProperty("url", request.getRequestUrl().newBuilder().encodedPath(DOCUMENT_FILES_PATH + documentId + ".pdf").query(null).build().toString());
        return json(200, envelope("document-url", documentId, attributes));
    }

    /** A statement as a one-page PDF that names its account, title, issue date and document id. */
    private MockResponse statementPdf(String documentId) {
        for (Map.Entry<String, java.util.List<Statement>> account : statements.entrySet()) {
            for (Statement statement : account.getValue()) {
                if (statement.documentId.equals(documentId)) {
                    okio.Buffer pdf = new okio.Buffer().write(onePagePdf(statement.title, "Account " + ACCOUNT_BSB + " "
                            + account.getKey(), "Issued " + statement.issueDate, "Document " + documentId));
                    return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/pdf").setBody(pdf);
                }
            }
        }
        return json(404, errorBody("404", "No such document"));
    }

    /** A minimal PDF 1.4 document: one A4 page with the lines in Helvetica, one under the other. */
    private static byte[] onePagePdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 56 780 Td 18 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private MockResponse documentPreferences() {
        com.google.gson.JsonArray accountList = new com.google.gson.JsonArray();
        for (Map.Entry<String, DocumentPreference> entry : documentPreferences.entrySet()) {
            DocumentPreference preference = entry.getValue();
            JsonObject account = new JsonObject();
            account.addProperty("documentPreferenceId", entry.getKey());
            account.addProperty("accountNumber", preference.accountNumber);
            account.addProperty("bsb", ACCOUNT_BSB);
            account.addProperty("description", preference.description);
            account.addProperty("type", preference.productClass);
            account.addProperty("eStatementsEligible", true);
            account.addProperty("paperless", preference.paperless);
            account.addProperty("isEstatementLocked", false);
            accountList.add(account);
        }
        JsonObject banking = new JsonObject();
        banking.addProperty("email", documentEmail);
        banking.add("accounts", accountList);
        JsonObject attributes = new JsonObject();
        attributes.add("banking", banking);
        return json(200, envelope("preferences", "banking", attributes));
    }

    /** Saves the statement email, or one account's paperless choice, from the request body. */
    private MockResponse updateDocumentPreferences(RecordedRequest request) {
        JsonObject body = JsonParser.parseString(request.getBody().readString(StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject banking = body.getAsJsonObject("data").getAsJsonObject("attributes").getAsJsonObject("banking");
        if (banking.has("email")) {
            documentEmail = banking.get("email").getAsString();
            return new MockResponse().setResponseCode(204);
        }
        JsonObject account = banking.getAsJsonObject("account");
        DocumentPreference preference = documentPreferences.get(account.get("documentPreferenceId").getAsString());
        if (preference == null) {
            return json(404, errorBody("404", "No such account"));
        }
        preference.paperless = account.get("paperless").getAsBoolean();
        return new MockResponse().setResponseCode(204);
    }

    /** An account's details: its number, BSB, product, nickname and balances. */
    private MockResponse accountDetails(String number) {
        Account account = accounts.get(number);
        if (account == null) {
            return json(404, errorBody("404", "No such account"));
        }
        JsonObject accountNumber = new JsonObject();
        accountNumber.addProperty("value", account.number);
        accountNumber.addProperty("display", account.number);
        JsonObject balances = new JsonObject();
        if (account.availableBalance != null) {
            balances.addProperty("available", account.availableBalance);
        }
        balances.addProperty("current", account.currentBalance);
        JsonObject summary = new JsonObject();
        summary.add("number", accountNumber);
        summary.addProperty("bsb", account.bsb);
        // The product's name, which the app shows where the account has no nickname; its category is the type.
        summary.addProperty("productType", account.name);
        summary.addProperty("productIconCategory", account.type);
        if (account.nickname != null) {
            summary.addProperty("nickname", account.nickname);
        }
        summary.add("balances", balances);
        JsonObject attributes = new JsonObject();
        attributes.add("summary", summary);
        // What the account supports; the app requires the two payment-identifier flags.
        JsonObject features = new JsonObject();
        features.addProperty("supportsRealTimeExternalPayment", false);
        features.addProperty("supportsEndToEndId", false);
        // Every account's quick balance is served (QUICK_BALANCE_PATH), so each may be chosen for it.
        features.addProperty("supportsBraraVio", true);
        attributes.add("features", features);
        // The buttons its product type allows: the transfers it may pay, the transactions, a nickname,
        // its details, the interest summary of an account that earns or is charged interest, and a
        // loan's management.
        boolean loan = account.type.endsWith("LoanAccount");
        boolean[] payments = BankingPaymentsEndpoints.paymentsFrom(account.type);
        JsonObject buttonToggle = new JsonObject();
        buttonToggle.addProperty("transferToSelfButton", payments[0]);
        buttonToggle.addProperty("transferToOtherButton", payments[1]);
        buttonToggle.addProperty("transferBpayButton", payments[2]);
        buttonToggle.addProperty("transactionButton", true);
        buttonToggle.addProperty("canEditNickname", true);
        buttonToggle.addProperty("accountDetailsButton", true);
        buttonToggle.addProperty("belleRenButton", loan || account.type.endsWith("DepositAccount"));
        buttonToggle.addProperty("canManageLoan", loan);
        attributes.add("buttonToggle", buttonToggle);
        if (loan) {
            // A loan's management: whether it is a business loan, which its cashback offer is filtered by.
            JsonObject manageLoan = new JsonObject();
            manageLoan.addProperty("label", "Manage loan");
            manageLoan.addProperty("isBusinessLoan", account.type.contains("Business") || account.type.startsWith("Commercial"));
            manageLoan.addProperty("nextScreenTitle", "Manage loan");
            features.add("manageLoan", manageLoan);
        }
        addTermDeposits(account, attributes, features);
        return json(200, envelope("accountDetails", account.number, attributes));
    }

    /** Sets the account's nickname; an empty nickname clears it. */
    private MockResponse updateNickname(RecordedRequest request, String number) {
        Account account = accounts.get(number);
        if (account == null) {
            return json(404, errorBody("404", "No such account"));
        }
        JsonObject body = JsonParser.parseString(request.getBody().readString(StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject attributes = body.getAsJsonObject("data").getAsJsonObject("attributes");
        if (attributes == null || !attributes.has("nickname")) {
            return json(400, errorBody("400", "nickname is required"));
        }
        String nickname = attributes.get("nickname").getAsString();
        account.nickname = nickname.isEmpty() ? null : nickname;
        return new MockResponse().setResponseCode(204);
    }

    private MockResponse gamblingLockDisclaimer(String cardId) {
        String state = gamblingLocks.get(cardId);
        if (state == null) {
            return json(404, errorBody("404", "No such card"));
        }
        JsonObject lock = new JsonObject();
        lock.addProperty("lockState", state);
        lock.addProperty("maskedCardNumber", maskedCardNumber(cardId));
        lock.add("additionalInformation", gamblingLockInformation(state));
        com.google.gson.JsonArray disclaimers = new com.google.gson.JsonArray();
        disclaimers.add(disclaimer("How the block works", "chatbot",
                "Card payments to gambling merchants are declined while the block is on.", null));
        disclaimers.add(disclaimer("Turning it off", "clock",
                "When you turn the block off, it stays on for a cool-off period first.",
                new String[] {"The cool-off lasts 48 hours", "You can turn the block back on at any time"}));
        JsonObject attributes = new JsonObject();
        attributes.addProperty("title", "Gambling block");
        attributes.addProperty("description", "Block gambling transactions on this card.");
        attributes.add("gamblingLock", lock);
        attributes.add("disclaimers", disclaimers);
        attributes.addProperty("moreAbout", "Find out more about gambling support services.");
        return json(200, envelope("gamblingLockDisclaimer", cardId, attributes));
    }

    /** Turning the block on locks at once; turning a locked card's block off starts its cool-off. */
    private MockResponse updateGamblingLock(RecordedRequest request, String cardId) {
        String state = gamblingLocks.get(cardId);
        if (state == null) {
            return json(404, errorBody("404", "No such card"));
        }
        JsonObject body = JsonParser.parseString(request.getBody().readString(StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject attributes = body.getAsJsonObject("data").getAsJsonObject("attributes");
        if (attributes == null || !attributes.has("enabled")) {
            return json(400, errorBody("400", "enabled is required"));
        }
        String next = attributes.get("enabled").getAsBoolean() ? LOCKED : (LOCKED.equals(state) ? COOL_OFF : state);
        gamblingLocks.put(cardId, next);
        JsonObject answer = new JsonObject();
        answer.addProperty("lockState", next);
        answer.addProperty("maskedCardNumber", maskedCardNumber(cardId));
        JsonObject information = gamblingLockInformation(next);
        if (information == null) {
            information = new JsonObject();
            information.addProperty("iconType", "tick_circle_filled");
            information.addProperty("description", "Gambling transactions are allowed on this card.");
        }
        answer.add("additionalInformation", information);
        return json(200, envelope("gamblingLock", cardId, answer));
    }

    private static JsonObject gamblingLockInformation(String state) {
        JsonObject information = new JsonObject();
        if (LOCKED.equals(state)) {
            information.addProperty("iconType", "tick_circle_filled");
            information.addProperty("description", "Gambling transactions are blocked on this card.");
        } else if (COOL_OFF.equals(state)) {
            information.addProperty("iconType", "warning_circle_filled");
            information.addProperty("description", "The block comes off when the cool-off period ends.");
        } else {
            return null;
        }
        return information;
    }

    private static JsonObject disclaimer(String title, String iconType, String description, String[] items) {
        JsonObject enriched = new JsonObject();
        enriched.addProperty("description", description);
        if (items != null) {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (String item : items) {
                list.add(item);
            }
            enriched.add("items", list);
        }
        JsonObject disclaimer = new JsonObject();
        disclaimer.addProperty("title", title);
        disclaimer.addProperty("iconType", iconType);
        disclaimer.add("enrichedDescription", enriched);
        return disclaimer;
    }

    // Cards the customer manages: the list, each card's settings, locking and its controls.
    private static final String CARDS_LIST_PATH = "/marketplace/api/bank/card/v1/cards";
    private static final String CARD_SETTINGS = "/card-settings";

    /** A card as the manage-cards screens see it; controls are its on/off settings by title. */
    private static final class ManagedCard {
        final String id;
        final String number;
        final String description;
        final boolean canEditSettings;
        boolean locked;
        final Map<String, Boolean> controls = new LinkedHashMap<>();
        /** Each control's setting type as the app reads it (e.g. "RestrictInternetTransactions"), by title. */
        final Map<String, String> controlTypes = new LinkedHashMap<>();

        ManagedCard(String id, String number, String description, boolean canEditSettings) {
            this.id = id;
            this.number = number;
            this.description = description;
            this.canEditSettings = canEditSettings;
        }
    }

    private final Map<String, ManagedCard> managedCards = new LinkedHashMap<>();

    /** Issues a card the customer can see in Manage cards; only one whose settings can be edited opens them. */
    public synchronized void addManagedCard(String cardId, String number, String description, boolean canEditSettings) {
        managedCards.put(cardId, new ManagedCard(cardId, number, description, canEditSettings));
    }

    /**
     * Gives the card an on/off control (e.g. "Online purchases", "RestrictInternetTransactions") in
     * the given state.
     */
    public synchronized void addCardControl(String cardId, String title, String settingType, boolean enabled) {
        managedCards.get(cardId).controls.put(title, enabled);
        managedCards.get(cardId).controlTypes.put(title, settingType);
    }

    /** The wallet side (AppShellDiEndpoints): which cards may be added to Google Pay, and their tokens. */
    AppShellDiEndpoints wallet;

    private static JsonObject control(String title, String description, String iconType, boolean enabled,
            String settingType) {
        JsonObject setting = new JsonObject();
        setting.addProperty("title", title);
        setting.addProperty("description", description);
        setting.addProperty("iconType", iconType);
        setting.addProperty("enabled", enabled);
        setting.addProperty("settingType", settingType);
        return setting;
    }

    /** The row that reports the card lost or stolen; off once a replacement was ordered. */
    private JsonObject lostOrStolenControl(ManagedCard card) {
        JsonObject setting = control("Report lost or stolen", "Cancel this card and order a new one",
                "card_lost_or_stolen", !replacedCards.contains(card.id), "ReportCardLostStolen");
        setting.addProperty("nextScreenTitle", "Report card lost or stolen");
        return setting;
    }

    /** Whether the card is locked, as last set through the app; null for no such card. */
    public synchronized Boolean cardLocked(String cardId) {
        ManagedCard card = managedCards.get(cardId);
        return card == null ? null : card.locked;
    }

    /** The card's control as last set through the app; null when it has no such control. */
    public synchronized Boolean cardControl(String cardId, String title) {
        ManagedCard card = managedCards.get(cardId);
        return card == null ? null : card.controls.get(title);
    }

    private MockResponse managedCards() {
        com.google.gson.JsonArray data = new com.google.gson.JsonArray();
        for (ManagedCard card : managedCards.values()) {
            JsonObject attributes = new JsonObject();
            attributes.addProperty("canEditSettings", card.canEditSettings);
            attributes.addProperty("locked", card.locked);
            attributes.addProperty("cardNumber", card.number);
            attributes.addProperty("description", card.description);
            attributes.add("linkedAccounts", new com.google.gson.JsonArray());
            data.add(envelope("cards", card.id, attributes).getAsJsonObject("data"));
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    private MockResponse cardSettings(String cardId) {
        ManagedCard card = managedCards.get(cardId);
        if (card == null) {
            return json(404, errorBody("404", "No such card"));
        }
        JsonObject details = new JsonObject();
        details.addProperty("id", card.id);
        details.addProperty("number", card.number);
        details.addProperty("description", card.description);
        details.addProperty("cardHolderName", "Card holder");
        // Google Pay: offered for a card the wallet side lets customers add, with the tokens issued for it.
        com.google.gson.JsonArray inAppProvisioning = new com.google.gson.JsonArray();
        com.google.gson.JsonArray googleTokens = new com.google.gson.JsonArray();
        if (wallet != null && wallet.isWalletCard(card.id)) {
            inAppProvisioning.add("Google");
            for (String tokenReference : wallet.tokenReferences(card.id)) {
                JsonObject token = new JsonObject();
                token.addProperty("tokenReferenceId", tokenReference);
                googleTokens.add(token);
            }
        }
        details.add("inAppProvisioning", inAppProvisioning);
        JsonObject cardTokens = new JsonObject();
        cardTokens.add("google", googleTokens);
        com.google.gson.JsonArray controls = new com.google.gson.JsonArray();
        for (Map.Entry<String, Boolean> control : card.controls.entrySet()) {
            String settingType = card.controlTypes.get(control.getKey());
            controls.add(control(control.getKey(), control.getValue() ? "Allowed on this card" : "Blocked on this card",
                    "RestrictOverseasInStorePayments".equals(settingType) ? "plane"
                            : "RestrictVisaPayWavePayments".equals(settingType) ? "card_in_hand" : "cart",
                    control.getValue(), settingType));
        }
        String gamblingLock = gamblingLocks.get(card.id);
        if (gamblingLock != null) {
            JsonObject gambling = control("Gambling block",
                    UNLOCKED.equals(gamblingLock) ? "Gambling payments are allowed" : "Gambling payments are blocked",
                    "gambling_lock", !UNLOCKED.equals(gamblingLock), "RestrictGamblingTransactions");
            gambling.addProperty("nextScreenTitle", "Gambling block");
            gambling.addProperty("cardControlState", gamblingLock);
            controls.add(gambling);
        }
        controls.add(lostOrStolenControl(card));
        JsonObject attributes = new JsonObject();
        attributes.add("cardTokens", cardTokens);
        attributes.addProperty("canEditSettings", card.canEditSettings);
        attributes.addProperty("locked", card.locked);
        attributes.add("cardDetails", details);
        if (card.locked) {
            JsonObject locked = new JsonObject();
            locked.addProperty("title", card.number);
            locked.addProperty("iconType", "locked_padlock");
            com.google.gson.JsonArray notes = new com.google.gson.JsonArray();
            notes.add("Purchases, ATM withdrawals and payments are declined while the card is locked.");
            locked.add("lockedStatusNotes", notes);
            com.google.gson.JsonArray lockedControls = new com.google.gson.JsonArray();
            lockedControls.add(lostOrStolenControl(card));
            locked.add("otherControlSettings", lockedControls);
            attributes.add("lockedDetails", locked);
        } else {
            JsonObject unlocked = new JsonObject();
            unlocked.addProperty("title", "Lock card");
            unlocked.addProperty("description", "Lock the card while you look for it.");
            unlocked.addProperty("iconType", "unlocked_padlock");
            unlocked.add("otherControlSettings", controls);
            attributes.add("unlockedDetails", unlocked);
        }
        return json(200, envelope("card-settings", card.id, attributes));
    }

    /** Locks or unlocks the card ({"locked": ...}) or turns one of its controls on or off. */
    private MockResponse updateCardSettings(RecordedRequest request, String cardId) {
        ManagedCard card = managedCards.get(cardId);
        if (card == null) {
            return json(404, errorBody("404", "No such card"));
        }
        JsonObject attributes;
        try {
            attributes = JsonParser.parseString(request.getBody().readString(StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("attributes");
        } catch (RuntimeException e) {
            return json(400, errorBody("400", "Malformed card settings request"));
        }
        if (attributes != null && attributes.has("locked")) {
            card.locked = attributes.get("locked").getAsBoolean();
            return new MockResponse().setResponseCode(204);
        }
        JsonObject control = attributes == null ? null : attributes.getAsJsonObject("otherControlSettings");
        if (control == null || !card.controls.containsKey(control.get("title").getAsString())) {
            return json(400, errorBody("400", "locked or a known control is required"));
        }
        if (card.locked) {
            return json(409, errorBody("409", "Unlock the card to change its controls"));
        }
        card.controls.put(control.get("title").getAsString(), control.get("enabled").getAsBoolean());
        return new MockResponse().setResponseCode(204);
    }

    // Reporting a managed card lost or stolen: what happens next, then the replacement itself.
    private static final String CARD_REPLACEMENT_REQUEST = "/card-replacement-request";
    private static final String CARD_REPLACEMENT_CONFIRMATION = "/card-replacement-confirmation";
    private final java.util.Set<String> replacedCards = new java.util.HashSet<>();

    /** Whether the card was reported lost or stolen and a replacement ordered through the app. */
    public synchronized boolean cardReplaced(String cardId) {
        return replacedCards.contains(cardId);
    }

    private static JsonObject replacementAction(String title, String actionType, String style) {
        JsonObject action = new JsonObject();
        action.addProperty("title", title);
        action.addProperty("actionType", actionType);
        action.addProperty("style", style);
        return action;
    }

    private static JsonObject replacementItem(String type, String title, String description) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("title", title);
        item.addProperty("description", description);
        return item;
    }

    private MockResponse cardReplacement(String cardId) {
        ManagedCard card = managedCards.get(cardId);
        if (card == null) {
            return json(404, errorBody("404", "No such card"));
        }
        com.google.gson.JsonArray steps = new com.google.gson.JsonArray();
        steps.add(replacementItem("GENERAL", "We cancel card " + card.number,
                "It can't be used again, even if you find it."));
        steps.add(replacementItem("GENERAL", "We send you a new " + card.description,
                "It has a new number and arrives in 5 to 7 business days."));
        com.google.gson.JsonArray next = new com.google.gson.JsonArray();
        next.add(replacementAction("Next", "NEXT", "PRIMARY"));
        JsonObject whatsNext = new JsonObject();
        whatsNext.addProperty("title", "What happens next");
        whatsNext.addProperty("description", "Reporting " + card.number + " lost or stolen");
        whatsNext.add("items", steps);
        whatsNext.add("actions", next);
        com.google.gson.JsonArray numbers = new com.google.gson.JsonArray();
        JsonObject local = new JsonObject();
        local.addProperty("title", "Call us in Australia");
        local.addProperty("number", "13 22 44");
        numbers.add(local);
        JsonObject overseas = new JsonObject();
        overseas.addProperty("title", "Call us from overseas");
        overseas.addProperty("number", "+61 7 3000 0000");
        numbers.add(overseas);
        com.google.gson.JsonArray confirmActions = new com.google.gson.JsonArray();
        confirmActions.add(replacementAction("Confirm", "PROCEED", "PRIMARY"));
        confirmActions.add(replacementAction("Cancel", "DONE", "DEFAULT"));
        JsonObject confirmation = new JsonObject();
        confirmation.addProperty("title", "Cancel " + card.number + "?");
        confirmation.addProperty("description", "The card is cancelled straight away and a new one sent.");
        confirmation.add("actions", confirmActions);
        JsonObject delivery = new JsonObject();
        delivery.addProperty("title", "Where we send your new card");
        delivery.addProperty("description", "We post your new " + card.description + " to the address we hold for you.");
        delivery.add("supportNumbers", numbers);
        delivery.add("items", new com.google.gson.JsonArray());
        delivery.add("actions", next.deepCopy());
        delivery.add("confirmationMessage", confirmation);
        JsonObject attributes = new JsonObject();
        attributes.add("whatsNext", whatsNext);
        attributes.add("deliveryDetails", delivery);
        return json(200, envelope("card-replacement-request", cardId, attributes));
    }

    /** Cancels the card (it stays locked) and orders its replacement. */
    private MockResponse confirmCardReplacement(String cardId) {
        ManagedCard card = managedCards.get(cardId);
        if (card == null) {
            return json(404, errorBody("404", "No such card"));
        }
        replacedCards.add(cardId);
        card.locked = true;
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        JsonObject header = new JsonObject();
        header.addProperty("type", "HEADER");
        header.addProperty("title", "Card " + card.number + " cancelled");
        header.addProperty("description", "Your new card is on its way.");
        items.add(header);
        com.google.gson.JsonArray actions = new com.google.gson.JsonArray();
        actions.add(replacementAction("Done", "DONE", "PRIMARY"));
        JsonObject attributes = new JsonObject();
        attributes.addProperty("screenTitle", "Card replaced");
        attributes.add("items", items);
        attributes.add("actions", actions);
        return json(200, envelope("card-replacement-confirmation", cardId, attributes));
    }

    private static String maskedCardNumber(String cardId) {
        return "\u2022\u2022\u2022\u2022 " + cardId.substring(Math.max(0, cardId.length() - 4));
    }

    private MockResponse saveQuickBalance(RecordedRequest request) {
        String number;
        try {
            number = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("attributes")
                    .getAsJsonObject("number").get("value").getAsString();
        } catch (RuntimeException e) {
            return json(400, errorBody("400", "Malformed quick balance request"));
        }
        if (!accounts.containsKey(number)) {
            return json(404, errorBody("404", "No such account"));
        }
        quickBalanceAccount = number;
        return new MockResponse().setResponseCode(204);
    }

    /** Hands out a one-off RSA key and nonce with which the app encrypts the new PIN block. */
    private MockResponse startPinChange(String cardId) {
        if (!cardPins.containsKey(cardId)) {
            return json(404, errorBody("404", "No such card"));
        }
        KeyPair keys;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            return json(500, errorBody("500", "No key for the PIN change"));
        }
        String processId = UUID.randomUUID().toString();
        String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 14).toUpperCase();
        pinChanges.put(processId, new PinChange(cardId, nonce, keys));
        JsonObject attributes = new JsonObject();
        attributes.addProperty("nonce", nonce);
        attributes.addProperty("pem", "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder().encodeToString(keys.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----");
        attributes.addProperty("tat", UUID.randomUUID().toString());
        return json(200, envelope("pin-change-request", processId, attributes));
    }

    /** Decrypts the PIN block; a block that does not carry the process's nonce is refused. */
    private MockResponse changePin(RecordedRequest request, String processId) {
        PinChange change = pinChanges.get(processId);
        if (change == null) {
            return json(404, errorBody("404", "No such PIN change"));
        }
        String pinBlock;
        try {
            String cipherText = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("attributes").get("cipherText").getAsString();
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            cipher.init(Cipher.DECRYPT_MODE, change.keys.getPrivate(), new OAEPParameterSpec("SHA-256", "MGF1",
                    MGF1ParameterSpec.SHA256, new PSource.PSpecified(new byte[16])));
            pinBlock = hex(cipher.doFinal(Base64.getDecoder().decode(cipherText)));
        } catch (RuntimeException | GeneralSecurityException e) {
            return json(400, errorBody("400", "Unreadable PIN block"));
        }
        if (pinBlock.length() != 32 || !pinBlock.startsWith(PIN_BLOCK_PREFIX)
                || !pinBlock.substring(14, 18).equals(PIN_BLOCK_PADDING) || !pinBlock.endsWith(change.nonce)) {
            return json(422, errorBody("422", "Invalid PIN block"));
        }
        pinChanges.remove(processId);
        cardPins.put(change.cardId, new String(unhex(pinBlock.substring(6, 14)), StandardCharsets.UTF_8));
        return new MockResponse().setResponseCode(204);
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }

    private static byte[] unhex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    // Superannuation (wealth) accounts: an account's fund details and its investments.
    public static final String WEALTH_ACCOUNTS_PATH = "/marketplace/api/wealth-account/v1/wealth-accounts/";

    private final Map<String, JsonObject> wealthAccounts = new LinkedHashMap<>();

    /** Opens a superannuation account with its fund's details and no investments yet. */
    public synchronized void addWealthAccount(String accountNumber, String description, String balance,
            String usi, String abn, String customerCareEmail) {
        JsonObject account = new JsonObject();
        account.addProperty("accountNumber", accountNumber);
        account.addProperty("description", description);
        account.addProperty("accountBalance", new BigDecimal(balance));
        account.addProperty("usi", usi);
        account.addProperty("abn", abn);
        account.addProperty("customerCareEmail", customerCareEmail);
        account.add("investments", new com.google.gson.JsonArray());
        wealthAccounts.put(accountNumber, account);
    }

    /** Invests part of a superannuation account in a fund, with the share of the balance it holds. */
    public synchronized void addWealthInvestment(String accountNumber, String fundName, String value, String allocatedPercentage) {
        JsonObject investment = new JsonObject();
        investment.addProperty("fundName", fundName);
        investment.addProperty("valueAmount", new BigDecimal(value));
        investment.addProperty("allocatedPercentage", new BigDecimal(allocatedPercentage));
        wealthAccounts.get(accountNumber).getAsJsonArray("investments").add(investment);
    }

    private synchronized MockResponse wealthAnswer(RecordedRequest request, String path) {
        if (!"GET".equals(request.getMethod()) || !path.startsWith(WEALTH_ACCOUNTS_PATH)) {
            return null;
        }
        String accountNumber = path.substring(WEALTH_ACCOUNTS_PATH.length());
        JsonObject account = wealthAccounts.get(accountNumber);
        if (account == null) {
            return json(404, errorBody("404", "No such account"));
        }
        return json(200, envelope("wealthAccount", accountNumber, account.deepCopy()));
    }

    // The bank's products: the accounts above (home's money tab lists them) and the superannuation
    // accounts; and for the carbon-emissions insight the accounts with their carbon-insights
    // flags, and the summary that explains the insights.
    public static final String BANK_PRODUCTS_PATH = "/marketplace/api/bank/product/v1/products";

    private final com.google.gson.JsonArray carbonProducts = new com.google.gson.JsonArray();
    private JsonObject linkedAccountComponent;

    /** The bank holds a transaction account that can show carbon insights, with the customer's choice. */
    public synchronized void addCarbonInsightsAccount(String id, String bsb, String accountNumber, String name,
            boolean carbonInsightsPreference) {
        JsonObject features = new JsonObject();
        features.addProperty("supportsCarbonInsightsInformation", true);
        JsonObject product = new JsonObject();
        product.addProperty("id", id);
        product.addProperty("brand", "Mivozo");
        product.addProperty("type", "DemandDepositAccount");
        product.addProperty("bsb", bsb);
        product.addProperty("accountNumber", accountNumber);
        product.addProperty("name", name);
        product.addProperty("carbonInsightsPreference", carbonInsightsPreference);
        product.addProperty("ciaAccount", false);
        product.add("features", features);
        carbonProducts.add(product);
    }

    /** The summary above the accounts: heading, description, footer lines and how an estimate is made. */
    public synchronized void setCarbonInsightsSummary(String header, String description, String footer,
            String estimateTitle, String estimateSubtitle, String estimateMessage) {
        JsonObject action = new JsonObject();
        action.addProperty("title", estimateTitle);
        action.addProperty("subtitle", estimateSubtitle);
        action.addProperty("message", estimateMessage);
        com.google.gson.JsonArray footerLines = new com.google.gson.JsonArray();
        footerLines.add(footer);
        linkedAccountComponent = new JsonObject();
        linkedAccountComponent.addProperty("header", header);
        linkedAccountComponent.addProperty("description", description);
        linkedAccountComponent.add("footer", footerLines);
        linkedAccountComponent.add("action", action);
    }

    /**
     * The carbon insight's switch for an account (PATCH of the customer's notification preferences,
     * by user, naming bank.carbonInsightsPreference): kept as the account's carbon-insights choice.
     * Other preference changes are left to SharedServicesEndpoints.
     */
    private MockResponse carbonInsightsChoice(RecordedRequest request, String path) {
        String prefix = SharedServicesEndpoints.NOTIFICATION_PREFERENCES_PATH + "/";
        if (!"PATCH".equals(request.getMethod()) || !path.startsWith(prefix) || path.length() == prefix.length()) {
            return null;
        }
        JsonObject choice;
        try {
            choice = JsonParser.parseString(request.getBody().clone().readUtf8()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("attributes").getAsJsonObject("bank")
                    .getAsJsonObject("carbonInsightsPreference");
        } catch (RuntimeException e) {
            return null;
        }
        if (choice == null) {
            return null;
        }
        for (com.google.gson.JsonElement element : carbonProducts) {
            JsonObject product = element.getAsJsonObject();
            if (product.get("accountNumber").getAsString().equals(choice.get("accountId").getAsString())) {
                product.addProperty("carbonInsightsPreference", choice.get("enabled").getAsBoolean());
                return new MockResponse().setResponseCode(204);
            }
        }
        return json(404, errorBody("404", "No carbon insights account " + choice.get("accountId").getAsString()));
    }

    private synchronized MockResponse bankProducts(RecordedRequest request, String path) {
        // Until accounts or carbon-insights products are set up, the product list is left to the other parts.
        if (!"GET".equals(request.getMethod()) || !BANK_PRODUCTS_PATH.equals(path)
                || (carbonProducts.size() == 0 && linkedAccountComponent == null && accounts.isEmpty()
                    && wealthAccounts.isEmpty())) {
            return null;
        }
        com.google.gson.JsonArray products = carbonProducts.deepCopy();
        for (Account account : accounts.values()) {
            JsonObject features = new JsonObject();
            features.addProperty("hasTransactions", transactions.containsKey(account.number));
            // A PayTo agreement may be paid from a transaction or savings (deposit) account.
            features.addProperty("isPayToEligible", account.type.endsWith("DepositAccount"));
            JsonObject product = new JsonObject();
            product.addProperty("id", account.number);
            product.addProperty("brand", "Mivozo");
            product.addProperty("type", account.type);
            product.addProperty("bsb", account.bsb.replace("-", ""));
            product.addProperty("accountNumber", account.number);
            product.addProperty("name", account.nickname != null ? account.nickname : account.name);
            product.addProperty("currentBalance", account.currentBalance);
            if (account.availableBalance != null) {
                product.addProperty("availableBalance", account.availableBalance);
            }
            product.add("features", features);
            products.add(product);
        }
        com.google.gson.JsonArray wealthProducts = new com.google.gson.JsonArray();
        for (JsonObject wealthAccount : wealthAccounts.values()) {
            JsonObject product = new JsonObject();
            product.addProperty("id", wealthAccount.get("accountNumber").getAsString());
            product.addProperty("brand", "Mivozo");
            product.add("accountNumber", wealthAccount.get("accountNumber"));
            product.add("description", wealthAccount.get("description"));
            product.add("accountBalance", wealthAccount.get("accountBalance"));
            wealthProducts.add(product);
        }
        JsonObject attributes = new JsonObject();
        attributes.add("dallaLin", products);
        attributes.add("wealthProducts", wealthProducts);
        JsonObject body = envelope("products", null, attributes);
        JsonObject meta = new JsonObject();
        meta.addProperty("carbonInsightsFeatureAvailable", carbonProducts.size() > 0 || linkedAccountComponent != null);
        if (linkedAccountComponent != null) {
            meta.add("linkedAccountComponent", linkedAccountComponent.deepCopy());
        }
        body.add("meta", meta);
        return json(200, body);
    }

    // An account's transactions, each kept with the day it was made, answered a window of
    // days ago at a time (startDay to endDay, as the app asks).
    public static final String TRANSACTION_HISTORY_PATH = "/marketplace/api/bank/account/v1/transactionHistory";

    private final Map<String, java.util.List<JsonObject>> transactions = new LinkedHashMap<>();

    /** Adds a posted transaction, made daysAgo days before today; type is debit or credit. */
    public synchronized void addTransaction(String accountNumber, String id, String description, String amount,
            String type, int daysAgo) {
        keepTransaction(accountNumber, id, description, new BigDecimal(amount), type,
                java.time.LocalDate.now().minusDays(daysAgo).atTime(10, 0));
    }

    private static final java.time.format.DateTimeFormatter TRANSACTION_DATE =
            java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSS");

    private void keepTransaction(String accountNumber, String id, String description, BigDecimal amount, String type,
            java.time.LocalDateTime made) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", id);
        transaction.addProperty("description", description);
        transaction.addProperty("amount", amount);
        transaction.addProperty("type", type);
        transaction.addProperty("formattedDate", made.format(TRANSACTION_DATE));
        transaction.addProperty("hasTransactionDetails", true);
        transaction.addProperty("daysAgo", java.time.temporal.ChronoUnit.DAYS.between(made.toLocalDate(), java.time.LocalDate.now()));
        transactions.computeIfAbsent(accountNumber, number -> new java.util.ArrayList<>()).add(transaction);
    }

    /**
     * Marks a transaction as made with a card, which the customer may dispute as not theirs or as
     * not right (with the other transactions at its merchant, the merchant named by its description).
     */
    public synchronized void setDisputableWithCard(String accountNumber, String id, String cardId, String maskedNumber) {
        for (JsonObject transaction : transactions.getOrDefault(accountNumber, java.util.Collections.emptyList())) {
            if (transaction.get("id").getAsString().equals(id)) {
                JsonObject card = new JsonObject();
                card.addProperty("id", cardId);
                card.addProperty("maskedNumber", maskedNumber);
                card.addProperty("provider", "VISA");
                transaction.add("linkedCard", card);
                transaction.addProperty("canDisputeNotMe", true);
                transaction.addProperty("canDisputeNotRight", true);
                transaction.addProperty("merchantGuid", UUID.nameUUIDFromBytes(
                        transaction.get("description").getAsString().getBytes(StandardCharsets.UTF_8)).toString());
            }
        }
    }

    private MockResponse transactionHistory(okhttp3.HttpUrl url) {
        String accountId = url.queryParameter("filterAccountId");
        if (accountId == null || !accounts.containsKey(accountId)) {
            return json(404, errorBody("404", "No such account"));
        }
        int startDay = Integer.parseInt(url.queryParameter("startDay"));
        int endDay = Integer.parseInt(url.queryParameter("endDay"));
        com.google.gson.JsonArray posted = new com.google.gson.JsonArray();
        for (JsonObject transaction : transactions.getOrDefault(accountId, java.util.Collections.emptyList())) {
            int daysAgo = transaction.get("daysAgo").getAsInt();
            if (daysAgo >= startDay && daysAgo <= endDay) {
                posted.add(transaction);
            }
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("totalResults", posted.size());
        meta.addProperty("startDay", startDay);
        meta.addProperty("endDay", endDay);
        JsonObject attributes = new JsonObject();
        attributes.add("meta", meta);
        attributes.add("pendingTransactions", new com.google.gson.JsonArray());
        attributes.add("postedTransactions", posted);
        return json(200, envelope("transactionHistory", accountId, attributes));
    }

    // A loan's redraw: the loan's management page offers redraw; registering for it is kept
    // with a reference number, which the confirmation shows.
    public static final String LOAN_REDRAW_PATH = "/marketplace/api/bank/loanManagement/v1/";
    private static final String MANAGE_LOAN = "manageLoan/";
    private static final String REGISTER_REDRAW = "registerRedraw/";

    /** Loan account to its name, for the loans whose management page offers redraw. */
    private final Map<String, String> redrawLoans = new LinkedHashMap<>();
    /** Loan account to the reference number of its redraw registration. */
    private final Map<String, String> redrawRegistrations = new LinkedHashMap<>();

    /** Offers redraw on a loan's management page. */
    public synchronized void addRedrawLoan(String loanAccountId, String name) {
        redrawLoans.put(loanAccountId, name);
    }

    /** The reference number of the loan's redraw registration, or null while it has none. */
    public synchronized String redrawRegistrationOf(String loanAccountId) {
        return redrawRegistrations.get(loanAccountId);
    }

    private static JsonObject redrawItem(String type, String title, String description) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("title", title);
        item.addProperty("description", description);
        return item;
    }

    private synchronized MockResponse redrawAnswer(RecordedRequest request, String path) {
        if (!path.startsWith(LOAN_REDRAW_PATH)) {
            return null;
        }
        String rest = path.substring(LOAN_REDRAW_PATH.length());
        String loan = rest.substring(rest.indexOf('/') + 1);
        String name = redrawLoans.get(loan);
        if (name == null) {
            return json(404, errorBody("404", "No such loan"));
        }
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        com.google.gson.JsonArray actions = new com.google.gson.JsonArray();
        JsonObject attributes = new JsonObject();
        if ("GET".equals(request.getMethod()) && rest.startsWith(MANAGE_LOAN)) {
            items.add(redrawItem("General", "Register for redraw", null));
            JsonObject manageLoan = new JsonObject();
            manageLoan.addProperty("title", name);
            manageLoan.addProperty("description", "Loan " + loan);
            manageLoan.add("items", items);
            attributes.add("manageLoan", manageLoan);
            return json(200, envelope("manageLoan", loan, attributes));
        }
        if ("GET".equals(request.getMethod()) && rest.startsWith(REGISTER_REDRAW)) {
            items.add(redrawItem("General", "Use your extra repayments",
                    "Redraw lets you take out the extra repayments you made on " + name + "."));
            actions.add(replacementAction("Register for redraw", "NEXT", "PRIMARY"));
            JsonObject registration = new JsonObject();
            registration.addProperty("title", "Redraw");
            registration.addProperty("description", "Register " + name + " for redraw.");
            registration.add("items", items);
            registration.add("actions", actions);
            attributes.add("redrawRegistration", registration);
            return json(200, envelope("registerRedraw", loan, attributes));
        }
        if ("POST".equals(request.getMethod()) && rest.startsWith(REGISTER_REDRAW)) {
            String reference = redrawRegistrations.computeIfAbsent(loan,
                    l -> "RD" + (100000 + redrawRegistrations.size()));
            items.add(redrawItem("HEADER", "You're registered for redraw", reference));
            items.add(redrawItem("NOTES", "Redraw is available once your registration is processed.", null));
            actions.add(replacementAction("Done", "DONE", "PRIMARY"));
            JsonObject submission = new JsonObject();
            submission.add("items", items);
            submission.add("actions", actions);
            attributes.add("redrawSubmission", submission);
            return json(200, envelope("registerRedraw", loan, attributes));
        }
        return null;
    }

    // A transaction's details: a kept transaction, as a posted purchase from the merchant it names.
    public static final String TRANSACTION_DETAILS_PATH = "/marketplace/api/bank/account/v1/transactions/";

    private MockResponse transactionDetails(String id) {
        for (java.util.List<JsonObject> kept : transactions.values()) {
            for (JsonObject transaction : kept) {
                if (transaction.get("id").getAsString().equals(id)) {
                    JsonObject attributes = new JsonObject();
                    attributes.addProperty("category", "Merchant");
                    attributes.addProperty("status", "Posted");
                    attributes.add("name", transaction.get("description"));
                    // Signed as the app shows it: a debit leaves the account.
                    BigDecimal amount = transaction.get("amount").getAsBigDecimal();
                    attributes.addProperty("amount",
                            "debit".equalsIgnoreCase(transaction.get("type").getAsString()) ? amount.negate() : amount);
                    // As the app shows a date and time (its "d MMM yyyy hh:mm a").
                    attributes.addProperty("displayDateTime", java.time.LocalDateTime.parse(
                            transaction.get("formattedDate").getAsString(), TRANSACTION_DATE).format(
                            java.time.format.DateTimeFormatter.ofPattern("d MMM yyyy hh:mm a", java.util.Locale.ENGLISH)));
                    if (transaction.has("linkedCard")) {
                        // The customer's own card, active unless locked; "not me" and "not right" (the dispute
                        // types the app maps) are offered as it is disputable.
                        attributes.add("linkedCard", transaction.get("linkedCard"));
                        attributes.add("merchantGuid", transaction.get("merchantGuid"));
                        String cardId = transaction.getAsJsonObject("linkedCard").get("id").getAsString();
                        attributes.addProperty("isCardOwned", true);
                        attributes.addProperty("isCardActive", !Boolean.TRUE.equals(cardLocked(cardId)));
                        com.google.gson.JsonArray options = new com.google.gson.JsonArray();
                        if (transaction.has("canDisputeNotMe")) {
                            JsonObject notMe = new JsonObject();
                            notMe.addProperty("title", "I didn't make this transaction");
                            notMe.addProperty("type", "NotMe");
                            options.add(notMe);
                            JsonObject notRight = new JsonObject();
                            notRight.addProperty("title", "Something's not right with this transaction");
                            notRight.addProperty("type", "NotRight");
                            options.add(notRight);
                        }
                        attributes.add("disputeOptions", options);
                    }
                    return json(200, envelope("transactionDetails", id, attributes));
                }
            }
        }
        return json(404, errorBody("404", "No such transaction"));
    }

    // Term deposits held in an account: listed in its details, their maturity option changed,
    // or released early against a quote (the amount and the interest kept go back to the account).
    private static final java.util.regex.Pattern TERM_DEPOSIT = java.util.regex.Pattern.compile(
            "/marketplace/api/bank/ralrenia/v1/accounts/([^/]+)/(ralrenias|release-quotes)/([^/]+)(/release)?");
    private static final int TERM_DEPOSITS_ALLOWED = 5;

    /** A term deposit: its amount, rate, term and what happens at its end (Renew or Release). */
    private static final class TermDeposit {
        final String id;
        final BigDecimal amount;
        final BigDecimal rate;
        final String duration;
        final java.time.LocalDate start;
        final java.time.LocalDate end;
        final String[] supportedOptions;
        String endPeriodOption;

        TermDeposit(String id, BigDecimal amount, BigDecimal rate, String duration, java.time.LocalDate start,
                java.time.LocalDate end, String endPeriodOption, String[] supportedOptions) {
            this.id = id;
            this.amount = amount;
            this.rate = rate;
            this.duration = duration;
            this.start = start;
            this.end = end;
            this.endPeriodOption = endPeriodOption;
            this.supportedOptions = supportedOptions;
        }

        /** Interest kept on an early release: the rate for the days run, halved. */
        BigDecimal interestToBePaid() {
            long days = java.time.temporal.ChronoUnit.DAYS.between(start, java.time.LocalDate.now());
            return amount.multiply(rate).multiply(BigDecimal.valueOf(days))
                    .divide(BigDecimal.valueOf(100L * 365 * 2), 2, java.math.RoundingMode.HALF_UP);
        }
    }

    private final Map<String, Map<String, TermDeposit>> termDeposits = new LinkedHashMap<>();

    /** Opens a term deposit in the account, started monthsAgo months ago for a term of months. */
    public synchronized void addTermDeposit(String accountNumber, String id, String amount, String rate, int months,
            int monthsAgo, String endPeriodOption, String... supportedOptions) {
        java.time.LocalDate start = java.time.LocalDate.now().minusMonths(monthsAgo);
        termDeposits.computeIfAbsent(accountNumber, number -> new LinkedHashMap<>()).put(id, new TermDeposit(id,
                new BigDecimal(amount), new BigDecimal(rate), months + " months", start, start.plusMonths(months),
                endPeriodOption, supportedOptions));
    }

    /** The deposit's maturity option as last set, or null once it is released (or for none). */
    public synchronized String termDepositEndPeriodOption(String accountNumber, String id) {
        TermDeposit deposit = termDeposits.getOrDefault(accountNumber, new LinkedHashMap<>()).get(id);
        return deposit == null ? null : deposit.endPeriodOption;
    }

    private void addTermDeposits(Account account, JsonObject attributes, JsonObject features) {
        Map<String, TermDeposit> held = termDeposits.get(account.number);
        if (held == null) {
            return;
        }
        java.time.format.DateTimeFormatter shown = java.time.format.DateTimeFormatter.ofPattern("d MMM yyyy", java.util.Locale.ENGLISH);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (TermDeposit deposit : held.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", deposit.id);
            item.addProperty("amount", deposit.amount);
            item.addProperty("interestRate", deposit.rate);
            item.addProperty("endPeriodOption", deposit.endPeriodOption);
            com.google.gson.JsonArray options = new com.google.gson.JsonArray();
            for (String option : deposit.supportedOptions) {
                options.add(option);
            }
            item.add("supportedEndPeriodOptions", options);
            JsonObject period = new JsonObject();
            period.addProperty("duration", deposit.duration);
            period.addProperty("endDate", deposit.end.format(shown));
            period.addProperty("dateRange", deposit.start.format(shown) + " - " + deposit.end.format(shown));
            item.add("period", period);
            list.add(item);
        }
        attributes.add("flexiRates", list);
        JsonObject eligibility = new JsonObject();
        eligibility.addProperty("isEligible", true);
        eligibility.addProperty("maximumFlexiRatesAllowed", TERM_DEPOSITS_ALLOWED);
        features.add("flexiRates", eligibility);
    }

    private MockResponse termDepositAnswer(RecordedRequest request, String path) {
        java.util.regex.Matcher matcher = TERM_DEPOSIT.matcher(path);
        if (!matcher.matches()) {
            return null;
        }
        Account account = accounts.get(matcher.group(1));
        TermDeposit deposit = termDeposits.getOrDefault(matcher.group(1), new LinkedHashMap<>()).get(matcher.group(3));
        if (account == null || deposit == null) {
            return json(404, errorBody("404", "No such term deposit"));
        }
        boolean quote = "release-quotes".equals(matcher.group(2));
        boolean release = matcher.group(4) != null;
        if (quote && "GET".equals(request.getMethod()) && !release) {
            JsonObject attributes = new JsonObject();
            attributes.addProperty("amount", deposit.amount);
            attributes.addProperty("rate", deposit.rate);
            attributes.addProperty("interestToBePaid", deposit.interestToBePaid());
            attributes.addProperty("confirmationCode", confirmationCode(deposit));
            return json(200, envelope("releaseQuote", deposit.id, attributes));
        }
        if (quote) {
            return null;
        }
        JsonObject sent = com.google.gson.JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("attributes");
        if (release && "POST".equals(request.getMethod())) {
            if (!deposit.id.equals(sent.get("quoteId").getAsString())
                    || !confirmationCode(deposit).equals(sent.get("confirmationCode").getAsString())) {
                return json(422, errorBody("422", "The release quote does not match"));
            }
            BigDecimal paid = deposit.amount.add(deposit.interestToBePaid());
            termDeposits.get(account.number).remove(deposit.id);
            account.currentBalance = account.currentBalance.add(paid);
            if (account.availableBalance != null) {
                account.availableBalance = account.availableBalance.add(paid);
            }
            return new MockResponse().setResponseCode(204);
        }
        if (release || !"PATCH".equals(request.getMethod())) {
            return null;
        }
        deposit.endPeriodOption = sent.get("endPeriodOption").getAsString();
        java.time.format.DateTimeFormatter iso = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSS");
        JsonObject term = new JsonObject();
        term.addProperty("duration", deposit.duration);
        term.addProperty("startDate", deposit.start.atStartOfDay().format(iso));
        term.addProperty("endDate", deposit.end.atStartOfDay().format(iso));
        JsonObject number = new JsonObject();
        number.addProperty("value", account.number);
        number.addProperty("display", account.number);
        JsonObject from = new JsonObject();
        from.add("number", number);
        from.addProperty("bsb", account.bsb);
        from.addProperty("name", account.name);
        from.addProperty("availableBalance", account.availableBalance);
        JsonObject receipt = new JsonObject();
        receipt.addProperty("createdDate", java.time.LocalDateTime.now()
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")));
        receipt.addProperty("endPeriodOption", deposit.endPeriodOption);
        receipt.addProperty("amount", deposit.amount);
        receipt.addProperty("rate", deposit.rate);
        receipt.add("term", term);
        receipt.add("account", from);
        return json(200, envelope("ralreNia", deposit.id, receipt));
    }

    /** The code a release quote is confirmed with: fixed for the deposit on the day it is quoted. */
    private static String confirmationCode(TermDeposit deposit) {
        return Integer.toHexString((deposit.id + java.time.LocalDate.now()).hashCode());
    }
}
