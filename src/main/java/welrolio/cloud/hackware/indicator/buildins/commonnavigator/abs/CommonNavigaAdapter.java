package welrolio.cloud.hackware.indicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.view.View;

/**
 * Makes the titles of a CommonNaviga, one for each page.
 */
public abstract class CommonNavigaAdapter {

    public abstract int getCount();

    public abstract View getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
