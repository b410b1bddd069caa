/*
 * Stand-in for net.dynamicandroid.listview.interfaces.Listener (the DynamicListView library is not
 * served by any registry): what a DynamicListLayout reports while its list is pulled.
 */
package net.dynamicandroid.listview.interfaces;

import net.dynamicandroid.listview.DynamicListLayout;

public interface Listener {
	void onScrollDirectionChanged(DynamicListLayout layout, DynamicListLayoutChild child,
			DynamicListLayout.ScrollDirection scrollDirection);

	void onRelease(DynamicListLayout layout, DynamicListLayoutChild child, DynamicListLayout.PullingMode pullingMode,
			DynamicListLayout.PullingStatus pullingStatus);

	void onPullingStatusChanged(DynamicListLayout layout, DynamicListLayoutChild child,
			DynamicListLayout.PullingStatus pullingStatus, DynamicListLayout.PullingMode pullingMode);

	void onCloesed(DynamicListLayout layout, DynamicListLayoutChild child, DynamicListLayout.PullingMode pullingMode,
			boolean completeClosed);
}
