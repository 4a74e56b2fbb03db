// Stand-in for AndPermission 2.x (permission library, not served): the result callback of a request.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
