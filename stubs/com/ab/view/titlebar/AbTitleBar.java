/*
 * Stand-in for AndBase's com.ab.view.titlebar.AbTitleBar (AndBase is not served by any registry):
 * only used as a field type (PreciseMainFragment), so a bare type.
 */
package com.ab.view.titlebar;

public class AbTitleBar {
}
