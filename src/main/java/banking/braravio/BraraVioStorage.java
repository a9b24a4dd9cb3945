package banking.braravio;

/**
 * Declares synchronous storage operations for an account ID and for refresh-token data. The store
 * and clear methods return boolean, and the getters return String.
 */
public interface BraraVioStorage {

    boolean storeBraraVioAccountId(String accountId);

    String getBraraVioAccountId();

    boolean clearBraraVioAccountId();

    boolean clearBraraVioRefreshToken();

    String getBraraVioRefreshTokenLastRefreshedTime();

    boolean clearBraraVioRefreshTokenLastRefreshedTime();

}
