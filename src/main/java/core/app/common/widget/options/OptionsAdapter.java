package core.app.common.widget.options;

import shared.app.core.widget.list.OptionAdapter;

/**
 * The text row of OptionsDialog.
 */
public class OptionsAdapter extends OptionAdapter {
}
