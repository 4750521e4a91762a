package mobi.evraren.adcash.core.types;

/**
 * The order of the payment method whose row was tapped.
 */
public class RetryCount {

    private final int methodOrder;

    public RetryCount(int methodOrder) {
        this.methodOrder = methodOrder;
    }

    public int getMethodOrder() {
        return methodOrder;
    }

}
