package app.pelvetec.pro;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pelvetec.pro.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README): the app in its host, Robolectric, online and pointed at the API server
 * stand-in; the launcher activity is created and resumed and the texts it shows are printed.
 */
public class Start extends AppTestBase {

    @Test
    public void start() {
        online(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden views and views with nothing on screen are skipped together with all their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead, so inputs still show what they ask for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
