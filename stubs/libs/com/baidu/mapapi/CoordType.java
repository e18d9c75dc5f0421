// Stand-in for the Baidu map SDK's CoordType: the coordinate types an app can ask the SDK for.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
