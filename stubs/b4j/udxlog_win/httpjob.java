// Stand-in for the B4X OkHttpUtils2 library's HttpJob (not the original library): a GET on a worker
// thread whose result is raised as JobDone(job) on the target's module on the JavaFX thread.
// The system property httpjob.hostmap (host=127.0.0.1:port[,host2=...]) sends a mapped host to that
// loopback address over plain http.
package b4j.udxlog_win;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class httpjob {
	public boolean _success;
	public String _errormessage = "";
	private Object target;
	private byte[] body = new byte[0];

	public String _initialize(BA ba, String name, Object target) {
		this.target = target;
		return "";
	}

	public String _download(String url) {
		new Thread(() -> {
			try {
				String link = url.replace(" ", "%20");
				URI u = new URI(link);
				for (String m : System.getProperty("httpjob.hostmap", "").split(","))
					if (m.startsWith(u.getHost() + "=")) link = "http://" + m.substring(m.indexOf('=') + 1) + u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
				HttpURLConnection c = (HttpURLConnection) new URI(link).toURL().openConnection();
				c.setConnectTimeout(10000);
				c.setReadTimeout(30000);
				int code = c.getResponseCode();
				_success = code / 100 == 2;
				if (_success) body = c.getInputStream().readAllBytes();
				else _errormessage = "HTTP " + code + " " + c.getResponseMessage();
			} catch (Exception e) {
				_success = false;
				_errormessage = e.toString();
			}
			// JobDone(job) on the target's module, on the JavaFX thread
			Common.runOnMain(() -> BA.callSubTo(target, this, "JobDone", this));
		}, "httpjob").start();
		return "";
	}

	public String _getstring() {
		return new String(body, StandardCharsets.UTF_8);
	}

	public File.InputStreamWrapper _getinputstream() {
		File.InputStreamWrapper w = new File.InputStreamWrapper();
		w.setObject(new ByteArrayInputStream(body));
		return w;
	}

	public String _release() {
		return "";
	}
}
