// Stand-in for Baidu Map SDK's CoordType: the coordinate system positions are given in.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
