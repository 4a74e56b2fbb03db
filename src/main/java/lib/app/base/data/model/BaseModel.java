package lib.app.base.data.model;

/**
 * Base of the app's data models; holds no fields, so that Gson adds nothing.
 */
public class BaseModel {
}
