// Stands in for the back end's interest summary endpoint (part banking-accounts-cards): the interest
// each account earned or paid in the current and the previous financial year, with the totals summed from the
// accounts. Answered from state that this class keeps.
package server;

import static server.MarketplaceServer.json;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class InterestSummaryEndpoints {
    public static final String INTEREST_SUMMARY_PATH = "/marketplace/api/bank/account/v1/interestSummary";

    /** One account's interest in one financial year, earned (deposits) or paid (loans). */
    private static final class Entry {
        final boolean currentYear;
        final boolean paid;
        final String nickname;
        final String type;
        final String bsb;
        final String number;
        final BigDecimal interest;

        Entry(boolean currentYear, boolean paid, String nickname, String type, String bsb, String number,
                BigDecimal interest) {
            this.currentYear = currentYear;
            this.paid = paid;
            this.nickname = nickname;
            this.type = type;
            this.bsb = bsb;
            this.number = number;
            this.interest = interest;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    /** Records the interest that an account earned, or (paid) was charged, in the current or the previous year. */
    public synchronized void addInterest(boolean currentYear, boolean paid, String nickname, String type, String bsb,
            String number, BigDecimal interest) {
        entries.add(new Entry(currentYear, paid, nickname, type, bsb, number, interest));
    }

    public synchronized MockResponse answer(RecordedRequest request, String path) {
        if (!"GET".equals(request.getMethod()) || !INTEREST_SUMMARY_PATH.equals(path)) {
            return null;
        }
        JsonObject attributes = new JsonObject();
        attributes.add("currentFinancialPeriod", period(true));
        attributes.add("previousFinancialPeriod", period(false));
        JsonObject data = new JsonObject();
        data.addProperty("type", "interestSummary");
        data.add("attributes", attributes);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return json(200, body);
    }

    private JsonObject period(boolean currentYear) {
        JsonObject period = new JsonObject();
        period.add("earned", interest(currentYear, false));
        period.add("paid", interest(currentYear, true));
        return period;
    }

    private JsonObject interest(boolean currentYear, boolean paid) {
        JsonArray accounts = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (Entry entry : entries) {
            if (entry.currentYear != currentYear || entry.paid != paid) {
                continue;
            }
            JsonObject account = new JsonObject();
            account.addProperty("nickname", entry.nickname);
            account.addProperty("type", entry.type);
            account.addProperty("bsb", entry.bsb);
            account.addProperty("number", entry.number);
            account.addProperty("interest", entry.interest);
            accounts.add(account);
            total = total.add(entry.interest);
        }
        JsonObject interest = new JsonObject();
        interest.add("accounts", accounts);
        interest.addProperty("totalInterest", total);
        return interest;
    }
}
