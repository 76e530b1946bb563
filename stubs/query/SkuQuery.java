// Billing service stand-in: the product ids whose details are asked for.
package query;

import java.util.ArrayList;

public final class SkuQuery {

    public ArrayList<String> skuList;
}
