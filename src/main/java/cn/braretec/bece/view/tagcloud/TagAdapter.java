package cn.braretec.bece.view.tagcloud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The tags of a TagCloudView.
 */
public abstract class TagAdapter {

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    /** The tag's weight, 0 to 6: heavier tags take more of the dark colour. */
    public abstract int getItemType(int position);

    /** Called for each tag view when the cloud drops it. */
    public abstract void releaseView(View view, TagItem item);
}
