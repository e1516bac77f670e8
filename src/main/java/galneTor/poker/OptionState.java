package galneTor.poker;

import galneTor.gfx.AppUtils;
import galneTor.gfx.ScreenDrawer;

/**
 * Option values the option popup keeps beside its own: press mode (0 on, 1 off) and whether the
 * event badge shows.
 */
public final class OptionState
{
	public static int pressMode = 0;
	public static int eventActive = 0;

	/** Reads back the press mode that save() wrote (OptionPopup.load). */
	public static void load()
	{
		try
		{
			// Only the exact text "1" gives 1; any other content gives 0. An unreadable file
			// leaves pressMode unchanged.
			pressMode = AppUtils.readFileText(ScreenDrawer.context, "pressmode.txt").compareTo("1") == 0 ? 1 : 0;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static void save()
	{
		try
		{
			// Writes "0" or "1", the form load() reads back.
			AppUtils.writeFileText(ScreenDrawer.context, pressMode + "", "pressmode.txt");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
