/*
 * Lets a Swing file chooser list folders and files whose extension matches a suffix ImageIO can
 * read, grouped under the description Images.
 */
package IxlaNix;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

/**
 * Shows the folders and the images that ImageIO reads.
 */
class BackgroundFileFilter extends FileFilter
{
	BackgroundFileFilter(final MainWin mainWin) {
	}

	public boolean accept(final File file) {
		final String name = file.getName().toLowerCase();
		// The suffixes are fetched on each call, so readers registered after construction are
		// included.
		final String[] suffixes = ImageIO.getReaderFileSuffixes();

		if (file.isDirectory()) return true;

		for (int i = 0; i < suffixes.length; ++i) {
			// Both sides are lowercased and a dot is prepended, so photo.JPG matches suffix jpg,
			// while a name ending in xjpg with no dot does not.
			if (name.endsWith("." + suffixes[i].toLowerCase())) return true;
		}
		return false;
	}

	public String getDescription() {
		return "Images";
	}
}
