// Stand-in for the AMap search SDK (com.amap.api.services), which cannot be had here.
package com.amap.api.services.poisearch;

public class PoiResult {
}
