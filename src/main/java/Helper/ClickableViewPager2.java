package Helper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager that FragmentMain's layout holds for its two tabs.
 */
public class ClickableViewPager2 extends ViewPager {

    public ClickableViewPager2(Context context) {
        super(context);
    }

    public ClickableViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
