// Stand-in for the unserved FlycoTabLayout library (com.flyco.tablayout).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable resource shown above the title while selected; 0 for none. */
    int getTabSelectedIcon();

    /** Drawable resource shown above the title while not selected; 0 for none. */
    int getTabUnselectedIcon();
}
