// Stand-in for the Baidu location SDK's BDAbstractLocationListener: the listener base class callers subclass anonymously.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
