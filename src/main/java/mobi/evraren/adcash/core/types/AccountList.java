package mobi.evraren.adcash.core.types;

import java.util.ArrayList;
import mobi.evraren.adcash.account.NamedValue;

/**
 * The no-argument form is a failure with a null list, not an empty one.
 */
public class AccountList extends BaseResponse {

    private final ArrayList<NamedValue> countries;

    public AccountList() {
        this(false, null);
    }

    /**
     * The list is stored by reference, so later edits by the caller show through the getter.
     */
    public AccountList(boolean success, ArrayList<NamedValue> countries) {
        super(success);
        this.countries = countries;
    }

    public ArrayList<NamedValue> getCountries() {
        return countries;
    }

}
