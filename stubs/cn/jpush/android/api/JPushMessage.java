// Stand-in for JPush's JPushMessage: the result of an alias, tag or mobile-number operation.
package cn.jpush.android.api;

import java.io.Serializable;

public class JPushMessage implements Serializable {
}
