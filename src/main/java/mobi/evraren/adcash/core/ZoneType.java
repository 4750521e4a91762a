/*
 * Selects which of ZoneManager's three zone caches a call uses.
 */
package mobi.evraren.adcash.core;

public enum ZoneType {
	SITES,
	APPS,
	CAMPAIGNS
}
