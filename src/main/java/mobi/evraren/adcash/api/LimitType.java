/*
 * Selects which notification limit setNotificationLimit sends: payout or funds.
 */
package mobi.evraren.adcash.api;

public enum LimitType {

    PAYOUT, FUNDS

}
