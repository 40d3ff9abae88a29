/*
 * Robolectric checks of navigation. The launch intent opens MainActivity, whose first two buttons
 * start the English and Urdu menus. Each menu button starts its prayer screen, which must show the
 * given title and hold a given view. After the 15-second wait, openEach reads each screen's
 * banner0 field by reflection: it must be set on the screens still open and null on those already
 * destroyed.
 */
package islamic.azan.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @Test
    public void startScreenOpensBothMenus() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher entry must resolve to MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        List<Button> buttons = UserSteps.views(main, Button.class);

        buttons.get(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked on its
        // own.
        assertEquals(english.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        buttons.get(1).performClick();
        assertEquals(urdu.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void englishMenuOpensEachPrayerScreen() throws Exception {
        // Each row holds the menu button id, the screen it must start, that screen's title and a
        // view id the screen must contain.
        openEach(english.class, "Azan Alarm (English)", new Object[][]{
                {R.id.fajarb, classfajar.class, "Fajar", R.id.switchflash},
                {R.id.zoharb, setting.class, "Zohar", R.id.fajarClock},
                {R.id.asarb, classasar.class, "Asar", R.id.asarClock},
                {R.id.maghribb, classmagrib.class, "Maghrib", R.id.magribClock},
                {R.id.ishab, classisha.class, "Isha", R.id.ishaClock}});
    }

    @Test
    public void urduMenuOpensEachPrayerScreen() throws Exception {
        openEach(urdu.class, " اذان الارم(اردو)", new Object[][]{
                {R.id.fajarb, urdufajar.class, "فجر", R.id.switch1uflash},
                {R.id.zoharb, urduzohar.class, "ظہر", R.id.fajarClocku},
                {R.id.asarb, urduasar.class, "عصر", R.id.fajarClocku},
                {R.id.maghribb, urdumagrib.class, "مغرب ", R.id.magriburduclock},
                {R.id.ishab, urduisha.class, "عشاء", R.id.fajarClocku}});
    }

    /**
     * Taps each menu button, opens the screen it asks for, then lets the screens' 15-second ad
     * refresh run and checks that every screen still stands, and that screens already closed
     * (a menu and one of each prayer screen) refresh nothing.
     */
    private void openEach(Class<? extends AppCompatActivity> menuClass, String menuTitle, Object[][] rows) throws Exception {
        AppCompatActivity menu = Robolectric.buildActivity(menuClass).setup().get();
        assertEquals(menuTitle, menu.getSupportActionBar().getTitle());
        List<AppCompatActivity> screens = new ArrayList<>();
        List<AppCompatActivity> closed = new ArrayList<>();
        screens.add(menu);
        // A second menu taken through destroy, so its banner0 can be checked after the wait.
        closed.add(Robolectric.buildActivity(menuClass).setup().pause().stop().destroy().get());
        for (Object[] row : rows) {
            menu.findViewById((Integer) row[0]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            // The screen is built from the intent the menu sent, as the system would start it.
            AppCompatActivity screen = Robolectric.buildActivity(((Class<?>) row[1]).asSubclass(AppCompatActivity.class), next).setup().get();
            assertEquals(row[2], screen.getSupportActionBar().getTitle());
            assertNotNull(screen.findViewById((Integer) row[3]));
            screens.add(screen);
            // A second instance of each screen, destroyed right away.
            closed.add(Robolectric.buildActivity(screen.getClass(), next).setup().pause().stop().destroy().get());
        }

        // Sleeps 16000 ms, one second past the 15-second refresh. It then idles the main looper so
        // the work queued by then runs before the checks.
        Thread.sleep(16000);
        shadowOf(getMainLooper()).idle();
        for (Activity screen : screens) {
            assertNotNull(screen.getClass().getSimpleName(), field(screen, "banner0"));
            assertFalse(screen.isFinishing());
        }
        for (Activity screen : closed) {
            assertNull(screen.getClass().getSimpleName(), field(screen, "banner0"));
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the screen's own class, not its superclasses. If no such
        // field is there, it throws and the test fails.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
