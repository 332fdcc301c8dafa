/*
 * Stand-in for Flutter's embedding (FlutterEngineGroup): the Flutter engine can't be had here.
 * The group hands out engines that share its context, as the real one does.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FlutterEngineGroup {

    private final Context context;
    private final List<FlutterEngine> engines = new ArrayList<>();

    public FlutterEngineGroup(Context context) {
        this.context = context.getApplicationContext();
    }

    public FlutterEngine createAndRunDefaultEngine(Context context) {
        return createAndRunEngine(new Options(context));
    }

    /**
     * Unlike Flutter's group, no Dart entrypoint runs and engines are not spawned from a shared
     * first engine; destroyed engines also stay in the list.
     */
    public FlutterEngine createAndRunEngine(Options options) {
        FlutterEngine engine = new FlutterEngine(options.getContext(), options.getDartEntrypointArgs());
        engines.add(engine);
        return engine;
    }

    public static class Options {

        private final Context context;
        private List<String> dartEntrypointArgs;

        public Options(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public List<String> getDartEntrypointArgs() {
            return dartEntrypointArgs;
        }

        public void setDartEntrypointArgs(List<String> dartEntrypointArgs) {
            this.dartEntrypointArgs = dartEntrypointArgs;
        }
    }
}
