// Billing service stand-in: the fixed failure results.
package billing;

public final class BillingResults {

    public static final ResultInfo serviceDisconnected = new ResultInfo(-1);
    public static final ResultInfo invalidProductType  = new ResultInfo(5);
}
