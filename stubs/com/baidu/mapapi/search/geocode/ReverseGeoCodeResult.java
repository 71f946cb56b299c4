// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode): the answer to a point search.
// The code never asks for one; it only names the type in its callbacks.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
