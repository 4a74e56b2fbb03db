package app.core.common.ui.mine.data.repository;

import app.common.core.base.net.ApiClient;

/**
 * The backend client of the feedback screen.
 */
public class FeedBackRepository extends ApiClient {
}
