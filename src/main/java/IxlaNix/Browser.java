/*
 * Opens a URL in a web browser by running an external command chosen for the operating system.
 * init must run first: it fills the shared commands array through detectCommands, which on
 * Unix-like systems probes candidate programs with which, and it reports whether a launcher is
 * usable. displayURL formats each command template with the URL and runs them in order until one
 * is still running or has exited with 0 after about 1.2 seconds. On a Mac with no command found,
 * it falls back to opening the URL through Cocoa's NSWorkspace by reflection. Every failure is
 * swallowed, so callers never see an error.
 */
package IxlaNix;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Cross-platform browser launcher
 */
public class Browser
{
	/**
	 * Null until init runs; each entry is a MessageFormat template where {0} becomes the URL, and
	 * array order is the order displayURL tries them.
	 */
	private static String[] commands = null;
	
	//***********************************************************************************************
	public static boolean init()
	{
		commands = detectCommands();
		return osSupported();
	}
	//***********************************************************************************************
	public static boolean osSupported()
	{
		boolean ok = (commands != null) && (commands.length > 0);
		// A Mac always counts as supported, because displayURL has the reflection fallback even
		// when no command was found.
		if (System.getProperty("os.name").startsWith("Mac")) { ok = true; } 
		return ok;
	}

	//***********************************************************************************************
	/**
	 * Searches for browser commands available on this system, and returns them
	 * (null if none was found).
	 */
	private static String[] detectCommands()
	{
		String[] commands = null;
		String osName = System.getProperty("os.name");
		
		// The Windows command is assumed present and is not probed.
		if (osName.startsWith("Windows"))
			commands = new String[] { "rundll32 url.dll,FileProtocolHandler \"{0}\"" };
		else if (osName.startsWith("Mac"))
		{
			if (isCommandAvailable("open"))
				commands = new String[] { "open {0}" };
		}
		else
		{
			Vector list = new Vector();
			
			if (isCommandAvailable("firebird"))
			{
				// Each browser's remote form is listed before its plain form, so it is tried
				// first.
				list.add("firebird -remote openURL({0})");
				list.add("firebird {0}");
			}
				
			if (isCommandAvailable("mozilla"))
			{
				list.add("mozilla -remote openURL({0})");
				list.add("mozilla {0}");
			}
			if (isCommandAvailable("opera"))
			{
				list.add("opera -remote openURL({0})");
				list.add("opera {0}");
			}
			if (isCommandAvailable("galeon"))
				list.add("galeon {0}");
			if (isCommandAvailable("konqueror"))
				list.add("konqueror {0}");
			if (isCommandAvailable("netscape"))
			{
				list.add("netscape -remote openURL({0})");
				list.add("netscape {0}");
			}
			
			// The text-mode browsers are only added when xterm exists, since they are run inside
			// an xterm window.
			if (isCommandAvailable("xterm"))
			{
				if (isCommandAvailable("links"))
					list.add("xterm -e links {0}");
				if (isCommandAvailable("lynx"))
					list.add("xterm -e lynx {0}");
			}
			
			// An empty list leaves commands null rather than an empty array, matching the null
			// return described above.
			if (list.size() > 0)
			{
				commands = (String[]) list.toArray(new String[0]);
			}
		}
		
		return commands;
	}
	//***********************************************************************************************
	/**
	 * Runs "which" on the command and waits for the exit value. Returns true if the exit value is 0
	 */
	private static boolean isCommandAvailable(String command)
	{
		boolean available = false;
		
		try
		{
			// Blocks until which exits; exit code 0 means found, and any exception, such as which
			// being absent, counts as not available.
			if (Runtime.getRuntime().exec("which " + command).waitFor() == 0)
				available = true;
		}
		catch (Exception ignored)
		{
		}
		
		return available;
	}

	//***********************************************************************************************
	/**
	 * Displays a URL using the default browser
	 */
	public static void displayURL(String url)
	{
		try
		{
			// Reached when init was never called or found nothing.
			if ((commands == null) || (commands.length == 0))
			{
				// Couldn't find a valid browser command so it may be a Mac System
				if (System.getProperty("os.name").startsWith("Mac"))
				{
					openWithMacWorkspace(url);
				}
			}
			else
			{
				Object browser = null;
				Process process = null;
				String[] parsedCommand = null;
				Vector vector = null;
				StringTokenizer tokens = null;
				
				// Try each browser until one exits successfully
				for (int count = 0; (count < commands.length) && (browser == null); count++)
				{
					try
					{
						// Build the command to exec
						vector = new Vector();
						// The URL must contain no spaces, because after substitution each space
						// starts a new argument; with template "open {0}" and URL u the array is
						// {"open", u}.
						tokens = new StringTokenizer(MessageFormat.format(commands[count], new Object[] { url }), " ");
						
						while (tokens.hasMoreTokens())
							vector.add(tokens.nextToken());
						
						parsedCommand = (String[])vector.toArray(new String[0]);
						
						process = Runtime.getRuntime().exec(parsedCommand);
						
						try
						{
							// Together with the sleep below, this gives each attempt about 1.2
							// seconds before its state is checked.
							Thread.sleep(200);
						}
						catch (InterruptedException ignored)
						{
						}
						
						// Let some time to the browser to finish
						try
						{
							Thread.sleep(1000);
						}
						catch (InterruptedException ignored)
						{
						}
						
						// a browser still running has started, as one that exited successfully
						if (process.isAlive() || process.exitValue() == 0)
						{
							browser = process;
						}
					}
					catch (Exception ignored)
					{
					}
				}
			}
		}
		catch (Exception exception)
		{
		}
	}

	//***********************************************************************************************
	private static void openWithMacWorkspace(String url) throws ClassNotFoundException, 
													IllegalAccessException, 
													NoSuchMethodException, 
													InvocationTargetException, 
													MalformedURLException
	{
		// Opens the URL through Cocoa's NSWorkspace via reflection, falling back to MRJFileUtils
		Class nsWork = null;
		// If the class file exists under /System/Library/Java, it is loaded through a class loader
		// rooted there; otherwise it must already be on the class path.
		File nsWorkFile = new File("/System/Library/Java/com/apple/cocoa/application/NSWorkspace.class");
		if (nsWorkFile.exists())
		{
			URLClassLoader ccl = new URLClassLoader(new URL[] { new File("/System/Library/Java").toURL() });
			nsWork = Class.forName("com.apple.cocoa.application.NSWorkspace", true, ccl);
		}
		else
			nsWork = Class.forName("com.apple.cocoa.application.NSWorkspace");
		
		// sharedWorkspace is static, so the receiver passed to invoke is ignored.
		Object workspace = nsWork.getMethod("sharedWorkspace", new Class[0]).invoke(nsWork, new Object[0]);
		
		// openURL returns a Boolean, and only false triggers the MRJFileUtils fallback; exceptions
		// propagate to displayURL, which drops them.
		if (!((Boolean)nsWork.getMethod("openURL", new Class[] { Class.forName("java.net.URL") }).invoke(
			workspace, new Object[] { new URL(url) })).booleanValue())
		{
			// Fall back to MRJFileUtils
			Class mrjFileUtils = Class.forName("com.apple.mrj.MRJFileUtils");
			mrjFileUtils.getMethod("openURL", new Class[] { Class.forName("java.lang.String") }).invoke(mrjFileUtils, new Object[] { url });
		}
	}
}
