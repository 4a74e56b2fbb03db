// Stand-in for AndPermission 2.x (permission library, not served): explains a request, then executes or
// cancels it.
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
