package com.cyvelor.theory_learning.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 网络工具类
 */
public class NetUtil {

    /**
     * 本机IP：the first IPv4 address of an interface that is up and not loopback; the loopback
     * address when there is none. Reads the network interfaces, so call it off the main thread.
     */
    public static String getNetIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            LogTool.e("NetUtil", "getNetIp: ", e);
        }
        return "127.0.0.1";
    }
}
