/*
 * Callback pair through which constraint tracking reports changed and satisfied work spec lists.
 */
package work.constraints;

import java.util.ArrayList;
import java.util.List;

public interface WorkConstraintsCallback {
    void onConstraintsChanged(List workSpecs);

    void onConstraintsMet(ArrayList workSpecs);
}
