package alma.obsprep.guiutil.perspectives;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Holds serialized perspectives by name and can store them in,
 * and load them from, a directory.
 * 
 * 
 */
public class PerspectiveRepository {

	protected String storedPerspectivePrefix = "StoredPerspective_";

	protected String storedPerspectiveSuffix = ".ser";

	protected Perspective  repositoryListener;

	protected HashMap name2perspective = new HashMap();

	/**
	 * Writes any perspective managed by this instance into the given directory,
	 * one file per perspective.
	 */
	public synchronized void saveToDirectory(java.lang.String directoryName) {
		File directory = new File(directoryName);
		Iterator i = this.name2perspective.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry)i.next();
			String name = (String) entry.getKey();
			Perspective.PerspectiveDesc desc =(Perspective.PerspectiveDesc) entry.getValue();
			// The perspective name becomes part of the file name unchanged, so loadFromDirectory
			// can recover it by stripping prefix and suffix.
			String fname =  this.storedPerspectivePrefix + name + this.storedPerspectiveSuffix; 
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(new File(directory, fname));
				// Writes the current bytes whether or not the perspective is defined.
				out.write(desc.stream.toByteArray());
			} catch (IOException ex) {
				// A failure on one file shows only in debug output; the remaining files are still
				// written.
				Perspective.debug("could not store perspective " +fname + ": "+ ex);
			} finally {
				try { out.flush(); out.close(); } catch (Exception ex2) {}
			}
		}
	}

	/**
	 * Reads the stored perspectives from the given directory
	 * and notifies the listener about the loaded ones.
	 */
	public synchronized void loadFromDirectory(java.lang.String directoryName) {
		Vector loadedPerspectives = new Vector();
		// Only files with both the prefix and the suffix are read. listFiles returns null when the
		// directory cannot be listed, and the loop then reads nothing.
		File[] files = new File(directoryName).listFiles(new FilenameFilter(){
			public boolean accept(File dir, String name) {
				return 
					name.startsWith(PerspectiveRepository.this.storedPerspectivePrefix)
					&
					name.endsWith(PerspectiveRepository.this.storedPerspectiveSuffix);
			}
		});
		for (int n=0; files != null && n < files.length; n++) {
			File file = files[n];
			String name =  null;
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				// The buffer is sized to the file length, and the count is set to that length.
				Perspective.PerspectiveDesc desc = new Perspective.PerspectiveDesc((int) file.length());
				synchronized (desc.stream) {
					in.read(desc.stream.getBuffer());
					desc.stream.setCount((int) file.length());
				}
				// Strips prefix and suffix: "StoredPerspective_Main.ser" gives "Main".
				name = file.getName().substring(
					this.storedPerspectivePrefix.length(),
					file.getName().length() - this.storedPerspectiveSuffix.length()
				);
				// Marked defined without inspecting the bytes; the listener marks it undefined if
				// it cannot be deserialized.
				desc.isDefined = true;
				// Replaces any perspective already held under the same name.
				this.name2perspective.put(name,  desc);
				loadedPerspectives.add(name);
			} catch (Exception ex) {
				if (ex instanceof IOException)
					Perspective.debug("could not read stored perspective " +file.getName() + ": "+ ex);
			} finally {
				try { in.close(); } catch (Exception ex2) {}
			}
		}
		// Only names that were read are reported, and nothing is fired when none were.
		this.fireRepositoryChangedEvent(loadedPerspectives);
	}

	/**
	 * @return the names of all perspectives in this repository.
	 */
	protected synchronized String[] getPerspectiveNames() {
		Set s = this.name2perspective.keySet();
		return (String[]) s.toArray(new String[s.size()]);
	}

	/**
	 * Returns the perspective stored under the given name,
	 * creating an undefined one if there is none yet.
	 */
	synchronized Perspective.PerspectiveDesc givePerspective(String name) {
		Perspective.PerspectiveDesc desc = (Perspective.PerspectiveDesc)
			this.name2perspective.get(name);
		// Asking for any name creates an entry, so getPerspectiveNames also lists names that were
		// only queried.
		if (desc==null) {
			desc = new Perspective.PerspectiveDesc();
			this.name2perspective.put(name,  desc);
		}
		return desc;
	}



	synchronized void removePerspective(String name) {
		this.name2perspective.remove(name);
	}



	protected synchronized void setRepositoryListener(
		Perspective receiver
	) {
		this.repositoryListener = receiver;
	}

	/**
	 * Notifies the listener, if any, about the perspectives that have changed.
	 */
	protected void fireRepositoryChangedEvent(Vector changedPerspectiveDescIds) {
		if (this.repositoryListener==null) return;
		if (changedPerspectiveDescIds.size()<=0) return;
		
		String[] ids = new String[changedPerspectiveDescIds.size()];
		changedPerspectiveDescIds.copyInto(ids);
		this.repositoryListener.perspectiveRepositoryChanged(ids);
	}



}
