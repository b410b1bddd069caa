/*
 * Stand-in for AndBase's com.ab.bitmap.AbImageDownloader (AndBase is not served by any registry):
 * only used as a field type (PreciseMainAdapter), so a bare type.
 */
package com.ab.bitmap;

public class AbImageDownloader {
}
