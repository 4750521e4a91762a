package mobi.evraren.adcash.core.types;

import java.io.Serializable;

/**
 * The bank details of a bank wire payout, kept until its amount is entered. Serializable, so it
 * survives in saved instance state.
 */
public class SaveBankDetailsCommand implements Serializable {

    /**
     * All fields are final Strings, so default serialization is enough and the details cannot
     * change between the form and the payout.
     */
    private final String accountHolder;

    private final String bankName;

    private final String bankAddress;

    private final String country;

    private final String accountNumber;

    private final String swiftCode;

    /**
     * Takes the fields in the order of the bank wire form.
     */
    public SaveBankDetailsCommand(String accountHolder, String bankName, String bankAddress,
                                  String country, String accountNumber, String swiftCode) {
        // This order differs from PaymentApi.withdrawToBank, which takes holder, number, bank
        // name, address, swift, country. Map the fields by getter, not by position.
        this.accountHolder = accountHolder;
        this.bankName = bankName;
        this.bankAddress = bankAddress;
        this.country = country;
        this.accountNumber = accountNumber;
        this.swiftCode = swiftCode;
    }

    /**
     * The name of the account owner.
     */
    public String getAccountHolder() {
        return accountHolder;
    }

    /**
     * The name of the bank.
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * The address of the bank.
     */
    public String getBankAddress() {
        return bankAddress;
    }

    /**
     * The country key of the bank.
     */
    public String getCountry() {
        return country;
    }

    /**
     * The IBAN.
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * The BIC.
     */
    public String getSwiftCode() {
        return swiftCode;
    }

}
