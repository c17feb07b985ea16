// Stand-in for the B4J runtime (not the original runtime): file access. The assets folder is a marker;
// reading from it reads the classpath resource /Files/<name>.
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirTemp() {
		return System.getProperty("java.io.tmpdir");
	}

	public static String DirData(String name) {
		// This stub always gives the named folder under the user's home folder, unlike the B4J
		// runtime, whose DirData gives the application folder on systems other than Windows and a
		// folder under the user's roaming application data on Windows.
		return new java.io.File(System.getProperty("user.home"), name).getPath();
	}

	public static String Combine(String dir, String name) {
		return new java.io.File(dir, name).getPath();
	}

	public static String GetFileParent(String path) {
		String p = new java.io.File(path).getParent();
		return p == null ? "" : p;
	}

	public static String GetName(String path) {
		return new java.io.File(path).getName();
	}

	public static boolean Exists(String dir, String name) {
		if (ASSETS.equals(dir)) return File.class.getResource("/Files/" + name) != null;
		return new java.io.File(dir, name).exists();
	}

	public static boolean Delete(String dir, String name) {
		return new java.io.File(dir, name).delete();
	}

	public static void MakeDir(String dir, String name) {
		new java.io.File(dir, name).mkdirs();
	}

	private static InputStream open(String dir, String name) throws IOException {
		if (ASSETS.equals(dir)) {
			InputStream in = File.class.getResourceAsStream("/Files/" + name);
			if (in == null) throw new FileNotFoundException("Asset not found: " + name);
			return in;
		}
		return new FileInputStream(new java.io.File(dir, name));
	}

	public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(open(dir, name));
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, name), append));
		return w;
	}

	public static String ReadString(String dir, String name) throws IOException {
		try (InputStream in = open(dir, name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static List ReadList(String dir, String name) throws IOException {
		ArrayList<Object> lines = new ArrayList<>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(open(dir, name), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) lines.add(line);
		}
		List l = new List();
		l.setObject(lines);
		return l;
	}

	/** Reads a map in the java.util.Properties format, keeping the order of the file. */
	public static Map ReadMap(String dir, String name) throws IOException {
		Map m = new Map();
		m.Initialize();
		// Properties.load stores each pair through put, and this subclass also passes each pair to
		// the Map, which is how the file's order is kept; the B4X runtime's own ReadMap does not
		// promise to keep that order.
		Properties p = new Properties() {
			@Override
			public synchronized Object put(Object key, Object value) {
				m.Put(key, value);
				return super.put(key, value);
			}
		};
		try (InputStreamReader r = new InputStreamReader(open(dir, name), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		return m;
	}

	public static void WriteMap(String dir, String name, Map map) throws IOException {
		try (BufferedWriter w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, name)), StandardCharsets.UTF_8))) {
			Properties p = new Properties();
			for (int i = 0; i < map.getSize(); i++)
				p.setProperty(String.valueOf(map.GetKeyAt(i)), anywheresoftware.b4a.BA.ObjectToString(map.GetValueAt(i)));
			p.store(w, null);
		}
	}

	public static void Copy(String dirFrom, String nameFrom, String dirTo, String nameTo) throws IOException {
		try (InputStream in = open(dirFrom, nameFrom); OutputStream out = new FileOutputStream(new java.io.File(dirTo, nameTo))) {
			in.transferTo(out);
		}
	}

	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		in.transferTo(out);
		in.close();
		out.close();
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
		public void Initialize(InputStream in) {
			setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}

		public String ReadLine() throws IOException {
			return getObject().readLine();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
		public void Initialize(OutputStream out) {
			setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
		}

		public void WriteLine(String line) throws IOException {
			getObject().write(line);
			getObject().write("\n");
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
