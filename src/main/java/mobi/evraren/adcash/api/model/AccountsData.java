/*
 * Payload of an account reply: a person number plus every account, keyed by id.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AccountsData {
    @SerializedName("person")
    private int person;
    @SerializedName("accounts")
    private HashMap<Long, AccountDetails> accounts;

    public int getPerson() {
        return person;
    }

    public HashMap<Long, AccountDetails> getAccounts() {
        return accounts;
    }
}
