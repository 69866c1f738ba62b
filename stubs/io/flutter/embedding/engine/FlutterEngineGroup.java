// Stand-in for Flutter's engine group (the Flutter engine can't run here): the group exists, but no
// engine can be made from it.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngineGroup {
    public FlutterEngineGroup(Context context) {
    }
}
