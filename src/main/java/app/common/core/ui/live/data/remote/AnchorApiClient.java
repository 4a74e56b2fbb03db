package app.common.core.ui.live.data.remote;

import app.common.core.base.net.ApiClient;

/**
 * The backend client of the anchor tab.
 */
public class AnchorApiClient extends ApiClient {
}
