/*
 * Stand-in for net.dynamicandroid.listview.interfaces.DynamicListLayoutChild (the DynamicListView
 * library is not served by any registry): marks the list that a DynamicListLayout wraps.
 */
package net.dynamicandroid.listview.interfaces;

public interface DynamicListLayoutChild {
}
