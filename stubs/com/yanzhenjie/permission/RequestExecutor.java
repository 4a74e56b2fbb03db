// Stand-in for AndPermission 2.x (permission library, not served): goes on with a request or drops it.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}
