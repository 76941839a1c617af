// Stand-in for DBFlow 4 (no registry here serves it): called members only, doing the real work
// on Android's SQLite through the app's own generated-style table adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowConfig {

    public final Context context;

    FlowConfig(Context context) {
        this.context = context;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public FlowConfig build() {
            return new FlowConfig(context);
        }
    }
}
