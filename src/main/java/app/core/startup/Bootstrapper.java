package app.core.startup;

import android.app.Application;

import java.util.function.Function;

/**
 * Runs the app's start-up task, made for the application by the given factory.
 */
public class Bootstrapper {

    public static void start(Application application, Function<Application, ? extends Runnable> factory) {
        factory.apply(application).run();
    }
}
