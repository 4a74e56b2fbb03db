package app.live.common.ui.mine.data.api;

import app.common.core.base.net.ApiClient;

/**
 * The backend client of the account screens.
 */
public class UserApiClient extends ApiClient {
}
