// Stand-in for the Lelink casting SDK (a device and its cloud sign-in, not served): the bind result.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
