package IxlaNix;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows the folders and the decks: Wiz Solitaire's own (.deck) and PC-REKO's (.rkp).
 */
class OpenDeckFileFilter extends FileFilter
{
	OpenDeckFileFilter(final MainWin mainWin) {
	}

	public boolean accept(final File file) {
		final String name = file.getName().toLowerCase();

		return file.isDirectory() || name.endsWith(".deck") || name.endsWith(".rkp");
	}

	public String getDescription() {
		return "Card decks (*.deck, *.rkp)";
	}
}
