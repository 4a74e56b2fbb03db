package app.live.core.ui.home.data.repository;

import app.common.core.base.net.ApiClient;

/**
 * The backend client of the search screen.
 */
public class SearchRepository extends ApiClient {
}
