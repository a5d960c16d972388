/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq): a small working replacement with only the
 * members this app calls - the platform's name for ShareSDK.getPlatform.
 */
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
