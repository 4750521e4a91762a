package mobi.evraren.adcash.core;

/**
 * The base abstract class for managers, which dispatch and control events
 */
public abstract class BaseModule {

}
