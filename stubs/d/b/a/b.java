// Stand-in for the Flurry agent (obfuscated names kept): its builder a starts it with a key and its modules;
// the agent records its start and each event with android.util.Log under the tag "FlurryAgent".
package d.b.a;

import android.content.Context;
import android.util.Log;

import com.flurry.android.marketing.FlurryMarketingModule;

public class b {
    public static void logEvent(String eventName, String params) {
        Log.i("FlurryAgent", "event " + eventName + " " + params);
    }

    public static class a {
        private FlurryMarketingModule module;

        // Agent settings that change nothing here.
        public void b(boolean value) {
        }

        public void c(boolean value) {
        }

        public void d(boolean value) {
        }

        public void e(int value) {
        }

        public void g(f_2 value) {
        }

        public void f(FlurryMarketingModule module) {
            this.module = module;
        }

        public void a(Context context, String apiKey) {
            Log.i("FlurryAgent", "started with key " + apiKey);
            if (module != null) module.start(context);
        }
    }
}
