/*
 * Stand-in for the vendor library com.baoyz.swipemenulistview, which is not served by any registry.
 * Written from the app's callers: the list calls create() once for each row it shows, and the creator
 * fills that row's menu with addMenuItem().
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
