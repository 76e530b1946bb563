// Billing service stand-in: the result of a billing call (0 ok, 1 the user cancelled, 7 item already owned).
package billing;

public final class ResultInfo {

    public final int responseCode;

    public ResultInfo(int responseCode) {
        this.responseCode = responseCode;
    }
}
