// Billing service stand-in: a mode handed to the billing client and its flow builder.
package billing;

public final class SubscriptionUpdate {

    public final int mode;

    public SubscriptionUpdate(int mode) {
        this.mode = mode;
    }
}
