package soco.mortalskies2_10086;

import android.view.KeyEvent;

import java.nio.file.Files;
import java.nio.file.Paths;

import cn.cmgame.gamepad.api.Gamepad;
import cn.cmgame.gamepad.api.KeyState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app and plays a script of input lines (not a test; surefire runs it only when asked):
 * mvn -B -q test -Dtest=Launcher -Dscript=examples/start.txt
 * Lines: tap X Y | drag X1 Y1 X2 Y2 | key NAME | wait SECONDS | dialog TEXT | pad CODE | pad KEY STATE;
 * # starts a comment.
 * After each line it prints the line and what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
	@Test
	public void play() throws Exception
	{
		AppDriver d = new AppDriver();
		System.out.println("start -> " + d.describe());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "examples/start.txt"))))
		{
			String[] w = line.trim().split("\\s+", 2);
			String[] a = w.length > 1 ? w[1].split("\\s+") : new String[0];
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			if (w[0].equals("tap"))
				d.tap(Float.parseFloat(a[0]), Float.parseFloat(a[1]));
			else if (w[0].equals("drag"))
				d.drag(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]));
			else if (w[0].equals("key"))
				d.key(a[0]);
			else if (w[0].equals("wait"))
				d.waitSeconds(Double.parseDouble(a[0]));
			else if (w[0].equals("dialog"))
				d.pressDialog(w[1]);
			else if (w[0].equals("pad"))
			{
				// The gamepad stand-in hands a connection state or one key state on, then a frame runs.
				if (a.length == 1)
					Gamepad.connectionState(Integer.parseInt(a[0]));
				else
					Gamepad.receiveData(new KeyState(KeyEvent.keyCodeFromString("KEYCODE_" + a[0]), Integer.parseInt(a[1])));
				d.waitSeconds(AppDriver.FRAME.toMillis() / 1000.0);
			}
			else
				throw new IllegalArgumentException("unknown command: " + line);
			System.out.println(line.trim() + " -> " + d.describe());
		}
	}
}
