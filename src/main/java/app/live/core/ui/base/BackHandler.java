package app.live.core.ui.base;

/**
 * A page that can take the back key: true when it used it.
 */
public interface BackHandler {

    boolean handleBackPressed();
}
