/*
 * Converts dp values to whole pixels for the context's display density.
 */
package welrolio.cloud.hackware.indicator.buildins;

import android.content.Context;

public final class UUtil {

    private UUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        // The cast truncates, so adding 0.5 rounds non-negative results: 3 dp at density 1.5 is
        // 4.5, plus 0.5 gives 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
