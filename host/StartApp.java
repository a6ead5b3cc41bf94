/*
 * The start: runs the stand-in server at its default address and the app in its host, Robolectric,
 * from the manifest's launcher intent. It does the user's part (grants the permissions), keeps the
 * main looper running, opens each activity that the app starts and prints what each screen shows,
 * until MainActivity shows or the wait runs out. Run: mvn -q test -Dtest=StartApp
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cn.dorrivio.vod.SplashActivity;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static final long WAIT_MS = 60_000;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(18360);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(SplashActivity.permissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long end = System.currentTimeMillis() + WAIT_MS;
        String shown = "";
        Activity activity = null;
        while (System.currentTimeMillis() < end) {
            if (intent != null) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                intent = null;
                // The window manager's part: Robolectric's window is not app-visible until told so.
                ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
                        "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
            }
            shadowOf(Looper.getMainLooper()).idle();
            String screen = activity.getClass().getSimpleName() + ":" + describe(activity.getWindow().getDecorView());
            if (!screen.equals(shown)) {
                System.out.println(screen);
                shown = screen;
            }
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                System.out.println("The start reached MainActivity.");
                server.stop();
                return;
            }
            intent = shadowOf(app).getNextStartedActivity();
            Thread.sleep(50);
        }
        server.stop();
        System.out.println("The start stopped at " + activity.getClass().getSimpleName() + " after " + WAIT_MS + " ms.");
    }

    /** The visible views of a screen: each one's class, id name and text. */
    static String describe(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        boolean own = view.getId() > 0 && (view.getId() >>> 24) == 0x7f;
        if (own || view instanceof TextView) {
            out.append("\n  ").append(view.getClass().getSimpleName());
            if (own) {
                out.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
            }
            if (view instanceof TextView) {
                out.append(" \"").append(((TextView) view).getText()).append('"');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(describe(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
