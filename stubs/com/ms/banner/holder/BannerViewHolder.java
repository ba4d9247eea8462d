// Stand-in for com.ms.banner.holder.BannerViewHolder (library Banner): only the members this app calls.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
