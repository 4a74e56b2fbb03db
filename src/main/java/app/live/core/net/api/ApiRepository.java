package app.live.core.net.api;

import app.common.core.base.net.ApiClient;

/**
 * The backend client under the name the start screens use.
 */
public class ApiRepository extends ApiClient {
}
