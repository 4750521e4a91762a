/*
 * Declares an empty package-private class with no fields or methods.
 */
package mobi.evraren.adcash.fragment;

class Placeholder {}
