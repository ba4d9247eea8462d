// Stand-in for com.tmall.ultraviewpager.IUltraIndicatorBuilder (library UltraViewPager): only the members this app calls.
package com.tmall.ultraviewpager;

public interface IUltraIndicatorBuilder {

    IUltraIndicatorBuilder setFocusColor(int focusColor);

    IUltraIndicatorBuilder setNormalColor(int normalColor);

    IUltraIndicatorBuilder setRadius(int radius);

    IUltraIndicatorBuilder setGravity(int gravity);

    IUltraIndicatorBuilder setOrientation(UltraViewPager.Orientation orientation);

    void build();
}
