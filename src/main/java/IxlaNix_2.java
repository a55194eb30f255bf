/*
 * Program entry point: main builds the main window and shows it, and the constructor does all the
 * work.
 */
import IxlaNix.MainWin;

public class IxlaNix_2
{   
        public IxlaNix_2()
        {
                MainWin mainWin;
                mainWin = new MainWin();
                /*
                 * Show the window
                 */
                mainWin.show();
        }
        /**
         * @param args Unused
         */
        public static void main(String[] args)
        {
		new IxlaNix_2();
        }
}
