package app.live.core.util;

import com.branezo.liveapp.ui.home.model.Navigate;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of the saved navigate list.
 */
public class NavigateListType extends TypeToken<List<Navigate>> {
}
