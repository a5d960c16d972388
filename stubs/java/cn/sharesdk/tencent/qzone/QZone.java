/*
 * Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone): a small working replacement with only the
 * members this app calls - the platform's name for ShareSDK.getPlatform.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
