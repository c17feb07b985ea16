// Stand-in for the B4X OkHttpUtils2 library's HttpJob (not the original library).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class httpjob {
	public boolean _success;
	public String _errormessage = "";

	public String _initialize(BA ba, String name, Object target) {
		return "";
	}

	public String _download(String url) {
		return "";
	}

	public String _getstring() {
		return "";
	}

	public File.InputStreamWrapper _getinputstream() {
		return new File.InputStreamWrapper();
	}

	public String _release() {
		return "";
	}
}
