package com.dorlato.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric plays Android and this class plays the game. It starts MainActivity (with
 * an ACTION_VIEW intent for -Dlink), calls the public methods that -Dplay lists, one JSON array
 * [method, arguments...] a line, and prints the log, each result and each activity started.
 * Run it with: mvn -q test -Dtest=Play -Dplay=play.txt [-Dlink=dorlato://open?param=7]
 */
@RunWith(RobolectricTestRunner.class)
public class Play
{
	@Test
	public void play() throws Exception
	{
		ShadowLog.stream = System.out;
		String link = System.getProperty("link");
		Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity activity = controller.get();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play", "play.txt"))))
		{
			if (line.trim().isEmpty()) continue;
			JSONArray call = new JSONArray(line);
			Object[] args = new Object[call.length() - 1];
			for (int i = 0; i < args.length; i++) args[i] = String.valueOf(call.get(i + 1));
			System.out.println("> " + line);
			for (Method method : MainActivity.class.getMethods())
			{
				if (method.getName().equals(call.getString(0)) && method.getParameterCount() == args.length)
				{
					Object result = method.invoke(activity, args);
					shadowOf(Looper.getMainLooper()).idle();
					if (method.getReturnType() != void.class) System.out.println("returned: " + result);
				}
			}
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
				System.out.println("started activity: " + started + " " + started.getExtras());
		}
		controller.pause().stop().destroy();
	}
}
