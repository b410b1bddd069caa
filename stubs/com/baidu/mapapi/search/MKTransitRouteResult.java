/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.MKTransitRouteResult: a result type named by
 * MKSearchListener; the stand-in MKSearch never produces one.
 */
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
