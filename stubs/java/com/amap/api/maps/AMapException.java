// Stand-in for the AMap map SDK (com.amap.api.maps), which cannot be had here.
package com.amap.api.maps;

public class AMapException extends Exception {
}
