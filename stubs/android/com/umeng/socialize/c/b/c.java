// Stand-in for the umeng share SDK (com.umeng.umsdk, not served): the holder of its cache directory path.
package com.umeng.socialize.c.b;

public class c {
    public static String d;
}
